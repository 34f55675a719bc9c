/*
 * Loads practice question sets from a backend and turns each returned question into an
 * AnswerFragment, which it hands to its presenter together with the total count, loading state and
 * error messages. Each fetch method builds a parameter map from UserUtils session values, shows
 * loading through the presenter and posts to a named endpoint. Successful replies go through
 * sortOutFr, either directly or, for chapter practice, through nextLogic first. The fragments
 * list, iscontinue and offsetnumber are shared across calls, and GetAllTheQuestions carries
 * next-section ids between chapter requests. setContext must be called before any reply that opens
 * a dialog.
 */
package com.galnovik.finance.answer.model;

import android.content.Context;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.presenter.BaseAnswerPresenter;
import com.galnovik.finance.answer.ui.AnswerFragment;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model half of the answer screen: all network work and dialog decisions live here, and the
 * presenter only receives results or loading and empty-state signals.
 */
public class BaseAnswerModel extends BaseModel<BaseAnswerPresenter> {

    /**
     * Sent as is_continue by the two AI test requests. sortOutFr sets it to 1 when the user
     * confirms the tips dialog, and nothing in this class sets it back to 0.
     */
    public int iscontinue=0;
    /**
     * Running count of wrong-question items already received, used as the next offset_number when
     * paging. getWrongTest() resets it to 0.
     */
    private int offsetnumber;
    /**
     * Used only to build DialogUtils instances, so it must be set before a reply triggers the tips
     * dialog or the end-of-section dialog.
     */
    private Context context;
    public BaseAnswerModel(BaseAnswerPresenter mprsenter) {
        super(mprsenter);
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public void getAnserData() {
    }

    /**
     * Every fragment built by sortOutFr is appended here, and the whole list is passed to the
     * presenter each time. Later pages therefore extend the earlier ones rather than replacing
     * them.
     */
    ArrayList<AnswerFragment> fragments = new ArrayList<>();

    /**
     * Builds a fixed sample bean locally without any network call. Type 1 gives one result with
     * four options, only D marked right. Type 2 gives one result with A and D marked right. Any
     * other value gives a type-4 case result holding five sub-questions, each with four options.
     */
    public AnswerMutiBean getAnswerData(int type) {
        AnswerMutiBean answerMutiBean = new AnswerMutiBean();
        ArrayList<AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean> answerArrays;
        if (type == 1) {
            answerArrays = new ArrayList<>();
            AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean A = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
            A.setId("A");
            A.setContent("《在山的那边》一文中所说的“用信念凝成的海”，这里的“海”指的是理想的境界。");
            A.setIs_right("0");

            AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean B = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
            B.setId("B");
            B.setContent("《童趣》一文的主旨是写作者儿时的“物外之趣”。作者通过自己的联想和想象，将眼前的事物放大了千万倍，从而享受到一种独有的乐趣。");
            B.setIs_right("0");

            AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean C = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
            C.setId("C");
            C.setContent("《紫藤萝瀑布》为了告诉我们花和人一样总是要遭受不幸，你无法改变");
            C.setIs_right("0");

            AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean D = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
            D.setId("D");
            D.setContent("《走一步，再走一步》告诉人一个哲理：大困难是由小困难组成的，只要一步步战胜。");
            D.setIs_right("1");

            answerArrays.add(A);
            answerArrays.add(B);
            answerArrays.add(C);
            answerArrays.add(D);

            List<AnswerMutiBean.ResultBean> results = new ArrayList<>();
            AnswerMutiBean.ResultBean result = new AnswerMutiBean.ResultBean();
            result.setType(1);
            result.setContent("下列选项中对课文理解不当的一项是 ");

            result.setAnswer_array(answerArrays);
            results.add(result);


            answerMutiBean.setResult(results);
        } else if (type == 2) {
            answerArrays = new ArrayList<>();
            AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean A = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
            A.setId("A");
            A.setContent("甲公司是支票的保证人");
            A.setIs_right("1");

            AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean B = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
            B.setId("B");
            B.setContent("因出票时未记载付款的金额，支票无效");
            B.setIs_right("0");

            AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean C = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
            C.setId("C");
            C.setContent("银行是支票的付款人");
            C.setIs_right("0");

            AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean D = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
            D.setId("D");
            D.setContent("因出票时未记载付款的金额，支票无效");
            D.setIs_right("1");
            answerArrays.add(A);
            answerArrays.add(B);
            answerArrays.add(C);
            answerArrays.add(D);

            List<AnswerMutiBean.ResultBean> results = new ArrayList<>();
            AnswerMutiBean.ResultBean result = new AnswerMutiBean.ResultBean();
            result.setType(2);
            result.setContent("关于甲公司签发支票行为的效力及票据当事人的下列表述中，符合法律规定的是（）。" +
                    "关于甲公司签发支票行为的效力及票据当事人的下列表述中，符合法律规定的是（）。" +
                    "关于甲公司签发支票行为的效力及票据当事人的下列表述中，符合法律规定的是（）。" +
                    "关于甲公司签发支票行为的效力及票据当事人的下列表述中，符合法律规定的是（）。" +
                    "关于甲公司签发支票行为的效力及票据当事人的下列表述中，符合法律规定的是（）。" +
                    "关于甲公司签发支票行为的效力及票据当事人的下列表");
            result.setAnswer_array(answerArrays);
            results.add(result);

            answerMutiBean.setResult(results);
        } else {/**案例分析 */
            // In this branch the options hang off sub-questions through setSub_array, not off the
            // result itself.
            List<AnswerMutiBean.ResultBean> results = new ArrayList<>();
            AnswerMutiBean.ResultBean result = new AnswerMutiBean.ResultBean();
            result.setType(4);
            result.setContent("晓月公司2014年2月底总账期末余额如下："
                    + "账户名称金额账户名称金额"
                    + "固定资产418 000短期借款8 000"
                    + "原材料 110 000应付账款90 600"
                    + "应收账款38 000应交税费21 000"
                    + "其他应收款4 000实收资本460 000"
                    + "库存现金1 000银行存款8 600"
                    + "合计579 600合计579 600（1）3月2日，收到客户的欠款35 000元，存入银行。\\n"
                    + "（2）3月8日，从银行提取现金2 000元。\\n"
                    + "（3）3月11日，生产车间领用原材料8 000元，生产甲产品。\\n"
                    + "（4）3月15日，用银行存款缴纳税金20 000元。\\n"
                    + "（5）3月18日，采购员出差回来，报销差旅费3 000元，并交回现金1 000元。 \\n"
                    + "（6）3月22日，用银行存款偿还欠款9 000元。\\n"
                    + "（7）3月23日，用银行存款8 000元偿还短期借款。\\n"
                    + "（8）3月25日，从银行提取现金2 000元备用。\\n"
                    + "（9）3月28日，购入材料12 000元，已验收入库，款项尚未支付。" + "根据以上资料，不考虑其他因素，分析回答下列问题。");

            List<AnswerMutiBean.ResultBean.SubArrayBean> subArrays = new ArrayList<>();

            // Builds five sub-questions. The number prefix comes from i + 1, giving 1 to 5, and
            // each sub-question is a type-1 item with its own option list.
            for (int i = 0; i < 5; i++) {
                AnswerMutiBean.ResultBean.SubArrayBean subArray = new AnswerMutiBean.ResultBean.SubArrayBean();

                subArray.setContent((i + 1) + ".下列各项中，属于业务（"+"1"+"）的会计分录是（    ）。");
                subArray.setType(1);

                ArrayList<AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean> answerArray = new ArrayList<>();

                AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean A = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
                A.setId("A");
                A.setContent("甲公司是支票的保证人");
                A.setIs_right("0");

                AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean B = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
                B.setId("B");
                B.setContent("因出票时未记载付款的金额，支票无效");
                B.setIs_right("0");

                AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean C = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
                C.setId("C");
                C.setContent("银行是支票的付款人");
                C.setIs_right("0");

                AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean D = new AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean();
                D.setId("D");
                D.setContent("因出票时未记载付款的金额，支票无效");
                D.setIs_right("1");

                answerArray.add(A);
                answerArray.add(B);
                answerArray.add(C);
                answerArray.add(D);

                subArray.setAnswer_array(answerArray);

                subArrays.add(subArray);
            }
            result.setSub_array(subArrays);

            results.add(result);
            answerMutiBean.setResult(results);
        }

        return answerMutiBean;
    }

    /**
     * 智能练习
     */
    public void getTabIntelligentLearnAITest() {
        // The session user, token and course are sent with every request in this class, and this
        // one also adds year, month and day from UserUtils.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id", UserUtils.getCurrentCourseId());

        // Sends 0 on a first request. After the user confirms the tips dialog it sends 1, and the
        // presenter re-requests through getData.
        params.put("is_continue", String.valueOf(iscontinue));
        params.put("year", UserUtils.getYear());
        params.put("month",UserUtils.getMonth());
        params.put("day",UserUtils.getDay());
        // Loading is shown before the post. The success path relies on sortOutFr to dismiss it,
        // and the error path dismisses it directly.
        mPresenter.showLoding();
        HttpManager.doPost(AnswerMutiBean.class, "TabIntelligentLearnAITest", params, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean mlistbean) {
                sortOutFr(mlistbean);
            }

            @Override
            public void onError(String msg) {
                // On failure the loader is closed, the message is shown as a toast and also as an
                // empty-state view, so the screen does not stay blank.
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, msg);
            }
        });
    }

    /**
     * 弱点强化练习
     *
     */
    public void getWeakreinAITest() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id", UserUtils.getCurrentCourseId());
        // Unlike the intelligent-practice request, this one sends no date fields, only the shared
        // session values and is_continue.
        params.put("is_continue", String.valueOf(iscontinue));
        mPresenter.showLoding();
        HttpManager.doPost(AnswerMutiBean.class, "NewDaysMonthsWeakReinforcementExercise", params, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean mlistbean) {
                sortOutFr(mlistbean);
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, msg);
            }
        });
    }

    /**
     * 错题重练
     *
     */
    public void getWrongTest() {
        // Resets the paging counter so that a fresh wrong-question run starts from the first item.
        offsetnumber=0;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id", UserUtils.getCurrentCourseId());
        // The first page asks for only 10 items so something can be shown quickly. The rest is
        // fetched afterwards by getWrongTest(int).
        params.put("take_number", "10");
        params.put("offset_number", "0");
        mPresenter.showLoding();
        HttpManager.doPost(AnswerMutiBean.class, "NewSpecialBreakWrongCollectionExercise", params, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean mlistbean) {
                sortOutFr(mlistbean);
                // The first page is shown first, then any remaining items are fetched starting
                // after it. For example, 10 items set offsetnumber to 10 and request from offset
                // 10.
                if (VerificationUtil.noEmpty(mlistbean.getResult()) && mlistbean.getResult().size() > 0) {
                    offsetnumber = mlistbean.getResult().size();
                    getWrongTest(offsetnumber);
                }
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, msg);
            }
        });
    }

    /**
     * Background continuation of the wrong-question fetch. It shows no loader and, on error, only
     * toasts. It keeps requesting from the running offset until a reply has no results, which ends
     * the chain.
     */
    public void getWrongTest(int offset) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id", UserUtils.getCurrentCourseId());
        // Asks for up to 10000 items per page, so one follow-up call usually returns everything
        // left.
        params.put("take_number", "10000");
        params.put("offset_number", offset + "");
        HttpManager.doPost(AnswerMutiBean.class, "NewSpecialBreakWrongCollectionExercise", params, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean mlistbean) {

                if (VerificationUtil.noEmpty(mlistbean.getResult()) && mlistbean.getResult().size() > 0) {
                    // Offset grows by each page size. For example, 10 from the first page plus 25
                    // here gives 35, and the next call requests from 35. An empty reply then stops
                    // the recursion.
                    offsetnumber = offsetnumber+mlistbean.getResult().size();
                    sortOutFr(mlistbean);
                    getWrongTest(offsetnumber);
                }
            }

            @Override
            public void onError(String msg) {
                // No dismiss or empty-state view here, because the first page has already been
                // handled by sortOutFr.
                ShowToast.showToast(msg);
            }
        });
    }

    /**
     * 章节练习
     *
     */
    public void getTabUserDefinedChapterExercise() {
        // Chapter practice asks for up to 1000 questions of the chosen outline and knowledge
        // point. The type and difficulty filters are sent empty.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id", UserUtils.getCurrentCourseId());
        params.put("take_number", "1000");
        // Reads the restart flag set by the redo button in nextLogic. Both callbacks reset it to
        // "0" after the reply, so a restart applies to one request only.
        params.put("is_start", UserUtils.getIsRestartIndex());
        // When the user chose the next section, the ids stored from the previous reply are used
        // and also saved as the new custom point. Otherwise the last saved outline and knowledge
        // point are sent.
        if (GetAllTheQuestions.getInstance().isNext()) {
            params.put("dagang", String.valueOf(GetAllTheQuestions.getInstance().getNext_ppp_id()));
            params.put("zhishidian", String.valueOf(GetAllTheQuestions.getInstance().getNext_p_id()));

            UserUtils.saveCustomizePint(String.valueOf(GetAllTheQuestions.getInstance().getNext_p_id()),
                    String.valueOf(GetAllTheQuestions.getInstance().getNext_ppp_id()));
        } else {
            params.put("dagang", UserUtils.getOutlinePint());
            params.put("zhishidian", UserUtils.getKnowledgePint());
        }
        params.put("tixing", "");
        params.put("nanyidu", "");
        mPresenter.showLoding();
        HttpManager.doPost(AnswerMutiBean.class, "TabUserDefinedChapterExercise", params, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean mlistbean) {
                // Clearing comes before nextLogic, so the next-section ids stored there from this
                // reply are the ones that remain afterwards.
                GetAllTheQuestions.getInstance().clearData();
                GetAllTheQuestions.getInstance().setNext(false);
                nextLogic(mlistbean);
                UserUtils.saveIsRestartIndex("0");
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                GetAllTheQuestions.getInstance().clearData();
                GetAllTheQuestions.getInstance().setNext(false);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, msg);
                UserUtils.saveIsRestartIndex("0");
            }
        });
    }

    /**
     * Handles a chapter reply. It first stores the reply's next-section ids, then shows questions
     * if there are any. If there are none it asks whether to redo or move on, and both choices
     * call getTabUserDefinedChapterExercise again.
     */
    private void nextLogic(AnswerMutiBean mlistbean) {
        if (VerificationUtil.noEmpty(mlistbean)) {
            GetAllTheQuestions.getInstance().setNext_p_id(mlistbean.getNext_p_id());
            GetAllTheQuestions.getInstance().setNext_ppp_id(mlistbean.getNext_ppp_id());
            if (VerificationUtil.noEmpty(mlistbean.getResult()) && mlistbean.getResult().size() > 0) {

                sortOutFr(mlistbean);

            } else {
                mPresenter.dissmiss();
                // The three buttons map in order to oneClick, twoClick and threeClick: cancel,
                // redo and next section.
                final DialogUtils dialogUtils = new DialogUtils(context, "取消", "重做", "下一节");
                dialogUtils.setTitile("当前小节题目已全部做完\n\r  是否进入下一小节");
                dialogUtils.setOnThreecheck(new DialogUtils.onThreecheck() {
                    @Override
                    public void oneClick() {
                        dialogUtils.dismiss();
                        mPresenter.dissmiss();
                    }

                    @Override
                    public void twoClick() {
                        // Redo keeps the current section (next is false) and sets the restart flag
                        // to "1", so the repeated request sends is_start "1".
                        dialogUtils.dismiss();
                        GetAllTheQuestions.getInstance().setNext(false);
                        UserUtils.saveIsRestartIndex("1");
                        getTabUserDefinedChapterExercise();
                        UserUtils.savevoluntarilyIndex(-1);
                    }

                    @Override
                    public void threeClick() {
                        dialogUtils.dismiss();
                        // Setting next to true makes the repeated request use the next_ppp_id and
                        // next_p_id stored at the top of this method.
                        GetAllTheQuestions.getInstance().setNext(true);
                        getTabUserDefinedChapterExercise();
                        UserUtils.savevoluntarilyIndex(-1);
                    }
                });
                dialogUtils.show();
            }
        } else {
            // A null reply is shown as an empty exercise set.
            mPresenter.dissmiss();
            mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, "习题为空");
        }
    }


    /**
     * Common success path for every fetch. It closes the loader, then either shows the tips
     * dialog, builds and passes on fragments, or shows the empty state. A null bean and a bean
     * with no results both lead to the same empty message.
     */
    public void sortOutFr(AnswerMutiBean mlistbean) {

        if (VerificationUtil.noEmpty(mlistbean)) {
            // A tips value of 1 means the server wants confirmation before it continues.
            // Confirming sets iscontinue to 1 and asks the presenter to reload. Cancelling only
            // closes the dialog.
            if (mlistbean.getTips() == 1) {
                mPresenter.dissmiss();
                DialogUtils dialogUtils = new DialogUtils(context);
                dialogUtils.setTitile(mlistbean.getInfo());
                dialogUtils.show();
                dialogUtils.setOncheck(new DialogUtils.oncheck() {
                    @Override
                    public void confirm() {

                        dialogUtils.dismiss();
                        iscontinue=1;
                        mPresenter.getData();
                    }

                    @Override
                    public void cancel() {

                        dialogUtils.dismiss();

                    }
                });
                // Returns so that no fragments are built from a reply that only carried the tips
                // prompt.
                return;
            }

            if (VerificationUtil.noEmpty(mlistbean.getResult()) && mlistbean.getResult().size() > 0) {

                // One fragment per result entry, in reply order, appended after any fragments from
                // earlier calls.
                for (int i = 0; i < mlistbean.getResult().size(); i++) {
                    fragments.add(AnswerFragment.newInstance(mlistbean.getResult().get(i)));
                }

                //设置数据的地方
                mPresenter.dissmiss();
                mPresenter.resultData(fragments);
                // The total comes from the reply's total_count, not from the fragment list size.
                // When pages accumulate, the two can differ.
                mPresenter.resultTotleCount(mlistbean.getTotal_count());
            } else {
                mPresenter.dissmiss();
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, "习题为空");
            }
        } else {
            mPresenter.dissmiss();
            mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, "习题为空");
        }
    }

    /**
     * 题目的收藏处理
     *
     * @param id      题目id
     * @param isStore 1 添加收藏，0 删除收藏
     */
    public void collectHandle(int id, final int isStore) {
        // Toggles a stored question for the session user and course. The presenter receives true
        // only when the reply state is 1.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id", UserUtils.getCurrentCourseId());
        params.put("id", String.valueOf(id));
        // Sent as given: 1 adds the question and 0 removes it, as the method's own doc says.
        params.put("is_store", String.valueOf(isStore));
        mPresenter.showLoding();
        HttpManager.doPost(ResponseBean.class, "NewSpecialBreakQuestStoreOp", params, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                mPresenter.dissmiss();
                boolean success = false;
                // Any state other than 1 is reported as failure, the same as a network error.
                if (responseBean.getState() == 1)
                    success = true;

                mPresenter.resultcollectHandle(success);
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                // Errors report false as well, so the presenter gets exactly one result for each
                // call.
                mPresenter.resultcollectHandle(false);
            }
        });
    }
}
