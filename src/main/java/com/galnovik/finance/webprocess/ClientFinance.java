/*
 * Bridges script in a web answering page to the native host screen. getOpInfo reads the current
 * answer mode and session values from UserUtils, picks request parameters, an operation type and a
 * look-back flag for that mode, and returns them as JSON for the page. The finish callbacks
 * forward page results to whichever of the two host activity types built the bridge. jumpWebAc is
 * a native-only helper that opens BaseAnswerActivity with optional extras and a slide transition.
 */
package com.galnovik.finance.webprocess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.SubmitSpurtTestPaperResultBean;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseMvpActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ClientFinance {

    /**
     * Exactly one of these two fields is set by the constructor, and every callback checks the
     * first for null to choose its target.
     */
    private WebProcessActivity_back webProcessActivity_back;
    private WebProcessActivity webProcessActivity;

    /**
     * The argument must be a WebProcessActivity_back or a WebProcessActivity; anything else fails
     * the cast with a ClassCastException.
     */
    ClientFinance(BaseMvpActivity webProcessActivity) {
        if (webProcessActivity instanceof WebProcessActivity_back) {
            webProcessActivity_back = (WebProcessActivity_back) webProcessActivity;
        } else {
            this.webProcessActivity = (WebProcessActivity) webProcessActivity;
        }
    }


    /**
     * The annotation exposes the method to page script under the name the host registers the
     * bridge with, such as ClientFinance in WebProcessActivity_back.
     */
    @JavascriptInterface
    public String getOpInfo()
    {
        WebJSOpinfoBean opinfoBean = new WebJSOpinfoBean();
        // The stored answer mode selects the case below; a mode matching no case leaves the map
        // empty, opType 0 and isLookBack false, so the page gets an empty linkPar.
        String model = UserUtils.getAnswerModel();
        int opType = 0;
        // Read before the switch and reset to -1 after the bean is filled, so the stored index is
        // not left in place for a later call.
        int voluntarilyIndex = UserUtils.getvoluntarilyIndex();
        boolean isLookBack = false;
        HashMap<String, String> onlineMap = new HashMap<>();
        switch (model) {
            case "TabUserDefinedChapterExercise": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("token", UserUtils.getUserToken());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("take_number", "10000");
                onlineMap.put("is_start", UserUtils.getIsRestartIndex());
                // When GetAllTheQuestions reports a next item, its ids become the request's dagang
                // and zhishidian and are also saved through saveCustomizePint (next_p_id first,
                // then next_ppp_id); otherwise the stored outline and knowledge points are sent
                // unchanged.
                if (GetAllTheQuestions.getInstance().isNext()) {
                    onlineMap.put("dagang", GetAllTheQuestions.getInstance().getNext_ppp_id() + "");
                    onlineMap.put("zhishidian", GetAllTheQuestions.getInstance().getNext_p_id() + "");
                    UserUtils.saveCustomizePint(GetAllTheQuestions.getInstance().getNext_p_id() + "",
                            GetAllTheQuestions.getInstance().getNext_ppp_id() + "");
                } else {
                    onlineMap.put("dagang", UserUtils.getOutlinePint());
                    onlineMap.put("zhishidian", UserUtils.getKnowledgePint());
                }
                onlineMap.put("tixing", "");
                onlineMap.put("nanyidu", "");
                opType = OpType.OPTYPE_CHAPTER;
            }
            break;
            case "NewSpecialBreakWrongCollectionExercise": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("token", UserUtils.getUserToken());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("take_number", "10");
                onlineMap.put("offset_number", "0");
                opType = OpType.OPTYPE_WRONG;
            }
            break;
            case "TabIntelligentLearnAITest": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("token", UserUtils.getUserToken());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("is_continue", String.valueOf(0));
                onlineMap.put("year", UserUtils.getYear());
                onlineMap.put("month", UserUtils.getMonth());
                onlineMap.put("day", UserUtils.getDay());
                opType = OpType.OPTYPE_TODAY;
            }
            break;
            case "NewDaysMonthsWeakReinforcementExercise": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("token", UserUtils.getUserToken());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("is_continue", String.valueOf(0));
                opType = OpType.OPTYPE_WEAK;
            }
            break;
            // This and the later cases that set isLookBack to true are the ones the page is told
            // to treat as look-back views.
            case "TabUserDefinedWrongList": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("take_number", "10000");
                onlineMap.put("zhishidian", UserUtils.getKnowledgePint());
                onlineMap.put("dagang", UserUtils.getOutlinePint());
                onlineMap.put("year", UserUtils.getYear());
                onlineMap.put("month", UserUtils.getMonth());
                onlineMap.put("day", UserUtils.getDay());
                onlineMap.put("token", UserUtils.getUserToken());
                opType = OpType.OPTYPE_WRONG;
                isLookBack = true;
            }
            break;
            case "ReViewTabIntelligentLearnAITest": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("take_number", UserUtils.getQuestionNumber());
                onlineMap.put("year", UserUtils.getYear());
                onlineMap.put("month", UserUtils.getMonth());
                onlineMap.put("day", UserUtils.getDay());
                onlineMap.put("token", UserUtils.getUserToken());
                opType = OpType.OPTYPE_TODAY;
                isLookBack = true;
            }
            break;
            case "NewSpecialBreakQuestStoreGetList": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("token", UserUtils.getUserToken());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("offset_number", "0");
                onlineMap.put("take_number", "10000");
                opType = OpType.OPTYPE_COLLECT;
                isLookBack = true;
            }
            break;
            case "NewSpecialBreakQuickSearchStart": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("token", UserUtils.getUserToken());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("take_number", "10000");
                onlineMap.put("offset_number", "0");
                onlineMap.put("tag_name", UserUtils.getQuickSearchTagWord());
                onlineMap.put("quest_type", UserUtils.getQuickSearchTypeWord());
                onlineMap.put("quest_difficulty", UserUtils.getQuickSearchDiffcultyWord());
                opType = OpType.OPTYPE_RETRIEVAL;
                isLookBack = true;
            }
            break;
            case "NewSpecialBreakRecyclebin": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("token", UserUtils.getUserToken());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("offset_number", "0");
                onlineMap.put("take_number", "10000");
                opType = OpType.OPTYPE_RECYCLE;
                isLookBack = true;
            }
            break;
            case "NewReViewDaysMonthsWeekTest": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("take_number", "10000");
                onlineMap.put("paper_id", UserUtils.getPaperId());
                onlineMap.put("token", UserUtils.getUserToken());
                opType = OpType.OPTYPE_WEEKLY;
                isLookBack = true;
            }
            break;
            case "ReViewNewDaysMonthsSprintPaper": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("take_number", "10000");
                onlineMap.put("paper_id", UserUtils.getPaperId());
                onlineMap.put("token", UserUtils.getUserToken());
                opType = OpType.OPTYPE_SPRINT;
                isLookBack = true;
            }
            break;
            // Unlike its review counterpart NewReViewDaysMonthsWeekTest, this case sends no
            // take_number and leaves isLookBack false; NewDaysMonthsSprintPaper mirrors this for
            // sprint papers.
            case "TabIntelligentLearnDaysMonths": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("paper_id", UserUtils.getPaperId());
                onlineMap.put("token", UserUtils.getUserToken());
                opType = OpType.OPTYPE_WEEKLY;
            }
            break;
            case "NewDaysMonthsSprintPaper": {
                onlineMap.put("user_id", UserUtils.getUserUid());
                onlineMap.put("course_id", UserUtils.getCurrentCourseId());
                onlineMap.put("paper_id", UserUtils.getPaperId());
                onlineMap.put("token", UserUtils.getUserToken());
                opType = OpType.OPTYPE_SPRINT;
            }
            break;
        }
        // Joins the pairs as key=value&key=value; the order follows HashMap iteration rather than
        // insertion order, e.g. user_id=7 and token=t may come out as token=t&user_id=7.
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> keys = onlineMap.keySet();
        for (Iterator iter = keys.iterator(); iter.hasNext();) {
            String strKey = (String) iter.next();
            String strValue = onlineMap.get(strKey);
            stringBuilder.append(strKey);
            stringBuilder.append("=");
            stringBuilder.append(strValue);
            stringBuilder.append("&");
        }

        // The length check skips the trim for an empty map, where deleteCharAt(-1) would throw;
        // otherwise it drops the trailing ampersand left by the loop.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        // The raw mode string goes out as datalink next to the joined parameters, so the page sees
        // which mode produced them.
        opinfoBean.setDatalink(model);
        opinfoBean.setLinkPar(stringBuilder.toString());
        opinfoBean.setOpType(opType);
        opinfoBean.setIsLookBack(isLookBack);
        opinfoBean.setVoluntarilyIndex(voluntarilyIndex);
        UserUtils.savevoluntarilyIndex(-1);
        Gson gson = new Gson();
        // Gson turns the bean's fields into the JSON string that the page script receives as this
        // call's return value.
        return gson.toJson(opinfoBean);
    }


    /**
     * The page's paper id is forwarded as text; WebProcessActivity_back parses it as an integer,
     * so a non-numeric id fails there.
     */
    @JavascriptInterface
    public void weeklyFinish(String paperId) {
        if (webProcessActivity_back != null) {
            webProcessActivity_back.resultExaminationData(paperId);
        } else {
            webProcessActivity.resultExaminationData(paperId);
        }
    }

    /**
     * The page sends the sprint result as JSON; Gson parses it into SubmitSpurtTestPaperResultBean
     * before the host reads its result.
     */
    @JavascriptInterface
    public void sprintFindish(String mResult) {
        if (this.webProcessActivity_back != null) {
            webProcessActivity_back.resultSpurtExaminationData(new Gson().fromJson(mResult, SubmitSpurtTestPaperResultBean.class));
        } else {
            webProcessActivity.resultSpurtExaminationData(new Gson().fromJson(mResult, SubmitSpurtTestPaperResultBean.class));
        }
    }

    /**
     * Both arguments are passed to the host unchanged; the host decides what to do with them.
     */
    @JavascriptInterface
    public void chapterFindish(String objectId, String dataStr) {
        if (webProcessActivity_back != null) {
            webProcessActivity_back.chapterFindish(objectId, dataStr);
        } else {
            webProcessActivity.chapterFindish(objectId, dataStr);
        }
    }

    /**
     * Lets the page close the native host screen directly.
     */
    @JavascriptInterface
    public void opFinish() {
        if (webProcessActivity_back != null) {
            webProcessActivity_back.finish();
        } else {
            webProcessActivity.finish();
        }
    }


    /**
     * Not annotated, so only native code can call it; a null bundle starts the activity with no
     * extras, and the transition is set after startActivity so it applies to this launch.
     */
    public static void jumpWebAc(Activity ac, Bundle bundle) {
        Intent intent = new Intent(ac, BaseAnswerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ac.startActivity(intent);
        ac.overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
    }

}
