/*
 * Binds a mixed list of question items for an answering screen: objective questions, their
 * correct-rate and analysis rows, subjective question stems, and the sub-questions under them,
 * each type mapped to its own layout. convert dispatches by item type, and binding an objective
 * question wires its answer view to the current problem model (0, 1 or 2 from UserUtils).
 * Answering or reviewing appends a correct-rate item and an analysis item to the same list. The
 * fields as_view and issubjective are overwritten by each question bind, so getUserAnswerData and
 * correctRateLogic read whichever question view was bound last. Where an answer is submitted, a
 * SubmitQuestionBean is first stored in the GetAllTheQuestions singleton and only then is the
 * submitQuestion callback run.
 */
package com.galnovik.finance.answer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.bean.AnswerMutiType;
import com.galnovik.finance.answer.bean.CorrectRateBean;
import com.galnovik.finance.answer.bean.SingleSelectionAnalysisBean;
import com.galnovik.finance.answer.bean.SingleSelectionBean;
import com.galnovik.finance.answer.bean.SubjectiveItemContentBean;
import com.galnovik.finance.answer.bean.SubjectiveSingleSelectionBean;
import com.galnovik.finance.answer.bean.SubmitQuestionBean;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.event.MarkerIsDoneEvent;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.AnswerAnalysisView;
import com.galnovik.finance.view.AnswerButtonView;
import com.galnovik.finance.view.answerimg.AnswerImgShowView;
import com.galnovik.finance.view.answerimg.PictureViewDialogFragment;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerMultipleLayoutAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final Context context;
    private final FragmentManager fragmentManager;

    /**
     * Answer-button view of the question bound most recently; binding any objective question or
     * subjective sub-question replaces it, and correctRateLogic and getUserAnswerData read it
     * afterwards.
     */
    private AnswerButtonView as_view;
    /**
     * Optional callback. When it is null, answers are still stored in GetAllTheQuestions but no
     * submit call follows.
     */
    private submitQuestion submitQuestion;

    /**
     * createSubjectiveSubmitBean builds one answer entry per bean in this list and marks each bean
     * as answered, so the list should hold the sub-questions of the subjective question being
     * submitted.
     */
    public void setSubjectiveSingleSelectionBeans(List<SubjectiveSingleSelectionBean> subjectiveSingleSelectionBeans) {
        this.subjectiveSingleSelectionBeans = subjectiveSingleSelectionBeans;
    }

    public List<SubjectiveSingleSelectionBean> getSubjectiveSingleSelectionBeans() {
        return subjectiveSingleSelectionBeans;
    }

    private List<SubjectiveSingleSelectionBean> subjectiveSingleSelectionBeans;

    /**
     * Registers one layout per item type; BaseMultiItemQuickAdapter inflates the layout that
     * matches each item's getItemType, and convert then casts the item to the bean class for that
     * type.
     */
    public AnswerMultipleLayoutAdapter(List<MultiItemEntity> data, FragmentManager manager, Context context) {
        super(data);
        this.context = context;
        addItemType(AnswerMutiType.TYPE_CORRECT_RATE, R.layout.answer_correct_rate_item);
        addItemType(AnswerMutiType.TYPE_SINGLE_SELECTION, R.layout.answer_single_seletion_item);
        addItemType(AnswerMutiType.TYPE_SINGLE_SELECTION_ANSWER_ANALYSIS, R.layout.answer_single_ans_analyis_layout);
        addItemType(AnswerMutiType.TYPE_SUBJECTIVE_ITEM_CONTENT, R.layout.subjective_item_content_layout);
        addItemType(AnswerMutiType.TYPE_SUBJECTIVE_SINGLE_SELECTION, R.layout.subjective_single_selection_layout);
        this.fragmentManager = manager;
    }


    public void setSubmitQuestion(AnswerMultipleLayoutAdapter.submitQuestion submitQuestion) {
        this.submitQuestion = submitQuestion;
    }

    /**
     * Takes no arguments, so the implementer reads the answer from GetAllTheQuestions, where it is
     * stored just before each call.
     */
    public interface submitQuestion{
        public void submit();
    }

    /**
     * True when the last bound question was a subjective sub-question; it decides whether
     * getUserAnswerData builds a subjective bean or reads as_view's selection.
     */
    private boolean issubjective = false;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Each branch casts item to the bean class for its type, so an item must report the type
        // its class expects or the cast throws.
        switch (item.getItemType()){
            //正确率
            case AnswerMutiType.TYPE_CORRECT_RATE:
                correctRateLogic(helper, item);
                break;
            //选择题
            case AnswerMutiType.TYPE_SINGLE_SELECTION:
                singleSelectionLogic(helper,item);
                break;
            //选择题解析
            case AnswerMutiType.TYPE_SINGLE_SELECTION_ANSWER_ANALYSIS:
                singleSelectionAnswerAnalysisLogic(helper,item);
                break;
            //主观题内容
            case AnswerMutiType.TYPE_SUBJECTIVE_ITEM_CONTENT:
                setSubjectiveContent(helper,item);
                break;
            //主观题小题
            case AnswerMutiType.TYPE_SUBJECTIVE_SINGLE_SELECTION:
                setSubjectiveQuestion(helper,item);
                break;
            default:
                break;
        }
    }


    /**
     * Sets the question text and content images, then hands the answer area to the handler for the
     * bean's type.
     */
    private void singleSelectionLogic(BaseViewHolder helper, MultiItemEntity item) {

        issubjective = false;

        SingleSelectionBean bean = (SingleSelectionBean) item;
        TextView question = helper.getView(R.id.tv_content);
        question.setText(bean.getContent());
        AnswerImgShowView aisv = helper.getView(R.id.aisv_singleitem);
        AnswerMutiBean.ResultBean.ImgUrl imgUrl = bean.getImgUrl();
        if (imgUrl !=null) {
            aisv.setData(imgUrl.getContent_img(), fragmentManager);
        }

        View  lin_submit = helper.getView(R.id.lin_submit);

        // Types 1 and 3 are answered with one tap and need no submit row. For example, type 3 goes
        // to singleJudgeLogic, while any other value, such as 2, keeps the row and goes to
        // SelectionLogic.
        int type = bean.getType();
        if (type == 1 || type==3){ //判断题  type是1  或者 3

            lin_submit.setVisibility(View.GONE);

            singleJudgeLogic( helper,  item);

        }else{   //选择题

            lin_submit.setVisibility(View.VISIBLE);

            SelectionLogic( helper,  item);

        }
    }

    //选择题逻辑
    private void SelectionLogic(BaseViewHolder helper, MultiItemEntity item){

        // Handles multi-option questions: it refills the answer buttons from the bean, then by
        // problem model either waits for the submit tap (0), reports on each tap whether an answer
        // exists (1), or shows the recorded answer and its statistics at once (2).
        LinearLayout lin_submit = helper.getView(R.id.lin_submit);
        SingleSelectionBean bean =  (SingleSelectionBean) item;

        as_view = helper.getView(R.id.as_view);
        TextView tv_submit = helper.getView(R.id.tv_submit);
        as_view.setType(bean.getType());
        as_view.setfragmentManager(fragmentManager);
        // The reset and refill run on every bind, because a recycled holder may last have shown a
        // different question.
        as_view.clear();
        as_view.addView(bean.getAnswer_array());

        // The problem model is read at bind time, so a change takes effect when rows are next
        // bound.
        int model = UserUtils.getProblemModel();
        if (model == 0 ){      //正常做题模式

            lin_submit.setVisibility(View.VISIBLE);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Submission is blocked only when some entry in the user answer array is null
                    // or empty; a null bean or a null array goes straight on to grading. For
                    // example, answers ["A", ""] stop at the second entry and show the toast.
                    SubmitQuestionBean submitQuestionBean = as_view.getSelectQuestionData();

                    if (submitQuestionBean !=null) {

                            List<SubmitQuestionBean.UserAnswerArrayBean> user_answer_array =  submitQuestionBean.getUser_answer_array();

                            if (user_answer_array !=null){
                                for (int i = 0; i < user_answer_array.size(); i++) {
                                    if (user_answer_array.get(i).getUser_answer() == null || user_answer_array.get(i).getUser_answer().length() ==0) {
                                        ShowToast.showToast("请选择选项后继续操作");
                                        return ;
                                    }
                                }
                            }
                    }
                    //把 本题的用户选择情况展现出来
                    as_view.isCorrectAnswer(true);

                    // The right/wrong flag is read from as_view's current selection, and this item
                    // and the analysis item are built from the question bean's level, ratio,
                    // counts and explanation fields.
                    CorrectRateBean correctRateBean = new CorrectRateBean();
                    correctRateBean.setDifficult(bean.getLevel());
                    correctRateBean.setCorrectrate(bean.getCorrectRatio());
                    correctRateBean.setUserDoneCount(bean.getUserDoneCount());
                    correctRateBean.setUserDoWrongCount(bean.getUserDoWrongCount());
                    correctRateBean.setRight(as_view.selectionIsRight());


                    SingleSelectionAnalysisBean singleSelectionAnalysisBean = new SingleSelectionAnalysisBean();

                    singleSelectionAnalysisBean.setTextanalysis(bean.getTextanalysis());
                    singleSelectionAnalysisBean.setVideoalysis(bean.getVideoalysis());
                    singleSelectionAnalysisBean.setVideocontent(bean.getVideotext());
                    AnswerMutiBean.ResultBean.ImgUrl imgUrl =  bean.getImgUrl();

                    if (imgUrl !=null)
                        singleSelectionAnalysisBean.setAnalysisImgs(imgUrl.explain_img);

                    // addData appends at the end of the list, so both rows follow whatever item is
                    // last, which is the question when the list holds a single question.
                    addData(correctRateBean);
                    addData(singleSelectionAnalysisBean);

                    // Only these four answer models store the selection in GetAllTheQuestions and
                    // trigger submitQuestion; in any other model the answer is graded and shown on
                    // screen only.
                    if (UserUtils.getAnswerModel().equals("TabIntelligentLearnAITest") || UserUtils.getAnswerModel().equals("TabUserDefinedChapterExercise") || UserUtils.getAnswerModel().equals("NewDaysMonthsWeakReinforcementExercise")
                            || UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise")){
                        GetAllTheQuestions
                                .getInstance()
                                .setData(as_view.getSelectQuestionData());

                        //提交答案
                        if (submitQuestion !=null)
                            submitQuestion.submit();
                    }
                    // INVISIBLE keeps the button's space, so the layout does not shift once the
                    // answer is shown.
                    tv_submit.setVisibility(View.INVISIBLE);
                }
            });

        }else if (model == 1){

            lin_submit.setVisibility(View.GONE);

            // Model 1 does no grading. Each tap posts a MarkerIsDoneEvent carrying whether as_view
            // counts as done, for EventBus subscribers.
            as_view.setOnAnswerClick(new AnswerButtonView.onAnswerClick() {
                @Override
                public void click(HashMap<Integer, Boolean> booleanHashMap) {
                    EventBus.getDefault().post(new MarkerIsDoneEvent(as_view.isDone()));
                }
            });

        }else if (model == 2){

            lin_submit.setVisibility(View.GONE);
            //回忆状态
            as_view.isCorrectAnswer(true);

            // Review mode reveals the answer immediately and builds both statistic rows during
            // binding, with correctness taken from the selection that as_view shows.
            as_view.showReminisce();

            final CorrectRateBean correctRateBean = new CorrectRateBean();
            correctRateBean.setDifficult(bean.getLevel());
            correctRateBean.setCorrectrate(bean.getCorrectRatio());
            correctRateBean.setUserDoneCount(bean.getUserDoneCount());
            correctRateBean.setUserDoWrongCount(bean.getUserDoWrongCount());
            correctRateBean.setRight(as_view.selectionIsRight());





            final SingleSelectionAnalysisBean singleSelectionAnalysisBean = new SingleSelectionAnalysisBean();


            singleSelectionAnalysisBean.setTextanalysis(bean.getTextanalysis());

            singleSelectionAnalysisBean.setVideoalysis(bean.getVideoalysis());
            singleSelectionAnalysisBean.setVideocontent(bean.getVideotext());
            AnswerMutiBean.ResultBean.ImgUrl imgUrl =  bean.getImgUrl();

            if (imgUrl!=null)
                singleSelectionAnalysisBean.setAnalysisImgs(imgUrl.explain_img);

            // The append is posted to the main-thread queue so the list does not change while
            // RecyclerView is still binding this row. The size check makes it run once: a list
            // holding only this question (size 1) grows to 3, and a later bind sees size 3 and
            // returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //再次绑定时正确率和解析已在列表中
                    if (getData().size() > 1) return;
                    addData(correctRateBean);
                    addData(singleSelectionAnalysisBean);
                }
            });
        }
    }

    //单选判断题逻辑处理
    private void singleJudgeLogic(BaseViewHolder helper, MultiItemEntity item){

        // Handles types 1 and 3, where one tap is the whole answer. Model 0 therefore grades on
        // tap with no submit row, and models 1 and 2 behave as in SelectionLogic.
        LinearLayout lin_submit = helper.getView(R.id.lin_submit);
        SingleSelectionBean bean =  (SingleSelectionBean) item;

        as_view = helper.getView(R.id.as_view);
        as_view.setType(bean.getType());
        as_view.setfragmentManager(fragmentManager);
        as_view.clear();
        as_view.addView(bean.getAnswer_array());

        int model = UserUtils.getProblemModel();
        if (model == 0 ){     //正常做题模式

            lin_submit.setVisibility(View.GONE);
            // Each tap in model 0 reveals the answer and appends another correct-rate and analysis
            // pair. For the four listed answer models it then stores the selection and calls
            // submitQuestion.
            as_view.setOnAnswerClick(new AnswerButtonView.onAnswerClick(){

                @Override
                public void click(HashMap<Integer, Boolean> booleanHashMap) {

                    //把 本题的用户选择情况展现出来
                    as_view.isCorrectAnswer(true);

                    CorrectRateBean correctRateBean = new CorrectRateBean();
                    correctRateBean.setDifficult(bean.getLevel());
                    correctRateBean.setCorrectrate(bean.getCorrectRatio());
                    correctRateBean.setUserDoneCount(bean.getUserDoneCount());
                    correctRateBean.setUserDoWrongCount(bean.getUserDoWrongCount());
                    correctRateBean.setRight(as_view.selectionIsRight());

                    SingleSelectionAnalysisBean singleSelectionAnalysisBean = new SingleSelectionAnalysisBean();

                    singleSelectionAnalysisBean.setTextanalysis(bean.getTextanalysis());

                    singleSelectionAnalysisBean.setVideoalysis(bean.getVideoalysis());
                    singleSelectionAnalysisBean.setVideocontent(bean.getVideotext());
                    AnswerMutiBean.ResultBean.ImgUrl imgUrl =  bean.getImgUrl();

                    if (imgUrl!=null)
                        singleSelectionAnalysisBean.setAnalysisImgs(imgUrl.explain_img);

                    addData(correctRateBean);
                    addData(singleSelectionAnalysisBean);

                    if (UserUtils.getAnswerModel().equals("TabIntelligentLearnAITest") || UserUtils.getAnswerModel().equals("TabUserDefinedChapterExercise") || UserUtils.getAnswerModel().equals("NewDaysMonthsWeakReinforcementExercise")
                            || UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise")){
                        GetAllTheQuestions.getInstance().setData(as_view.getSelectQuestionData());

                        //提交答案
                        if (submitQuestion !=null)
                            submitQuestion.submit();

                        // Logs the accumulated data in GetAllTheQuestions after the callback has
                        // run.
                        Log.e("json",GetAllTheQuestions.getInstance().getQuestionsData());
                    }
                }
            });

        }else if (model == 1){

            lin_submit.setVisibility(View.GONE);

            as_view.setOnAnswerClick(new AnswerButtonView.onAnswerClick() {
                @Override
                public void click(HashMap<Integer, Boolean> booleanHashMap) {
                    EventBus.getDefault().post(new MarkerIsDoneEvent(as_view.isDone()));
                }
            });

        }else if (model ==2){   //回忆状态

            lin_submit.setVisibility(View.GONE);

            as_view.isCorrectAnswer(true);

            as_view.showReminisce();

            final CorrectRateBean correctRateBean = new CorrectRateBean();
            correctRateBean.setDifficult(bean.getLevel());
            correctRateBean.setUserDoneCount(bean.getUserDoneCount());
            correctRateBean.setUserDoWrongCount(bean.getUserDoWrongCount());
            correctRateBean.setCorrectrate(bean.getCorrectRatio());
            correctRateBean.setRight(as_view.selectionIsRight());

            final SingleSelectionAnalysisBean singleSelectionAnalysisBean = new SingleSelectionAnalysisBean();


            singleSelectionAnalysisBean.setVideoalysis(bean.getVideoalysis());

            singleSelectionAnalysisBean.setTextanalysis(bean.getTextanalysis());

            singleSelectionAnalysisBean.setVideocontent(bean.getVideotext());
            AnswerMutiBean.ResultBean.ImgUrl imgUrl =  bean.getImgUrl();

            if (imgUrl!=null)
                singleSelectionAnalysisBean.setAnalysisImgs(imgUrl.explain_img);

            // This is the same deferred, run-once append as in the review branch of
            // SelectionLogic.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //再次绑定时正确率和解析已在列表中
                    if (getData().size() > 1) return;
                    addData(correctRateBean);
                    addData(singleSelectionAnalysisBean);
                }
            });
        }
    }

    /**
     * Passes the analysis text, video, video caption and images, together with the fragment
     * manager, to AnswerAnalysisView in a single call.
     */
    private void singleSelectionAnswerAnalysisLogic(BaseViewHolder helper, MultiItemEntity item){

        SingleSelectionAnalysisBean singleSelectionAnalysisBean = (SingleSelectionAnalysisBean) item;
        AnswerAnalysisView view_answer =  helper.getView(R.id.view_answer);

        view_answer.setTAnalysi(singleSelectionAnalysisBean.getTextanalysis(),singleSelectionAnalysisBean.getVideoalysis(),singleSelectionAnalysisBean.getVideocontent(),singleSelectionAnalysisBean.getAnalysisImgs(),fragmentManager);
    }


    /*
    正确率逻辑集合
     */
    private void correctRateLogic(BaseViewHolder helper, MultiItemEntity item){


        // Renders the correct-rate row. The label colour is set only in the wrong branch, and it
        // is chosen from as_view, the most recently bound answer view, not from this bean's flag.
        CorrectRateBean correctRateBean = (CorrectRateBean)item;

        TextView tv_isright = helper.getView(R.id.tv_isright);
        if (correctRateBean.isRight()) {
            tv_isright.setText("回答正确！");
        }else{
            tv_isright.setText("回答错误！");
            helper.setTextColor(R.id.tv_isright, as_view.selectionIsRight()? MyApplication.getApplication().getResources().getColor(R.color.C1) : MyApplication.getApplication().getResources().getColor(R.color.C12));
        }

        TextView tv_weak_status = helper.getView(R.id.tv_weak_status);

        // Attempt counts appear only for these two answer models; otherwise the view is hidden, so
        // a recycled row does not keep counts from an earlier bind.
        if (UserUtils.getAnswerModel().equals("NewDaysMonthsWeakReinforcementExercise") || UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise"))
        {   //薄弱强化或错题练习时显示作答次数

            tv_weak_status.setVisibility(View.VISIBLE);

            tv_weak_status.setText("本题作答" + correctRateBean.getUserDoneCount() + "次，做错" + correctRateBean.getUserDoWrongCount() + "次");
        }else {

            tv_weak_status.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_level, "难度：" + correctRateBean.getDifficult());

        // The ratio is printed as stored, followed by a percent sign, so 65 gives text that starts
        // with "65%".
        helper.setText(R.id.tv_correct_ratio, correctRateBean.getCorrectrate() + "%人答对");
    }


    /**
     * Returns the item's own type, so the layout registered for that type in the constructor is
     * used.
     */
    @Override
    public int getItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    /**
     * Parent id of the last bound subjective sub-question; createSubjectiveSubmitBean sends it as
     * the id of the submitted question.
     */
    private String subjectiveId;
    /**
     * Renders a subjective question stem: HTML content, a column of full-width images 300px high,
     * and a row of at most five numbered chips whose taps go to the adapter's item-child click
     * listener.
     */
    private void setSubjectiveContent(BaseViewHolder helper, MultiItemEntity item) {
        SubjectiveItemContentBean bean = (SubjectiveItemContentBean) item;
        TextView subjective_item_content = helper.getView(R.id.subjective_item_content);
        subjective_item_content.setText(Html.fromHtml(bean.getContent()));
        LinearLayout linearLayout = helper.getView(R.id.ll_subjective_imgitem);
        // Both containers are emptied first because addView only appends, so a recycled holder
        // would otherwise stack views from earlier binds.
        linearLayout.removeAllViews();
        final List<String> contentImages = bean.getContentImages();
        // The null check sits in the loop condition, so a null image list simply adds no images.
        for (int i = 0; contentImages != null && i < contentImages.size(); i++) {
            String imageUrl = contentImages.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 300);
            imageView.setLayoutParams(params);
            GlideUtils.load(context, imageUrl, imageView, new RequestOptions().fitCenter().placeholder(R.drawable.main_brand_place_holder)
                    .error(R.drawable.main_brand_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL));
            // The view id equals the image's index in contentImages, and the click handler reads
            // it back to open the viewer at that picture; for example, the third image has id 2.
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = v.getId();
                    // A single dialog fragment is created on first use and reused afterwards; each
                    // show passes the image list of the stem that was tapped.
                    if (pictureViewDialogFragment == null) {
                        pictureViewDialogFragment = new PictureViewDialogFragment();
                    }
                    pictureViewDialogFragment.show(contentImages, fragmentManager, index);
                }
            });
            linearLayout.addView(imageView);
        }
        // 最多显示5个题号
        int count = bean.getQuestionNumber() > 5 ? 5 : bean.getQuestionNumber();
        // The count is capped at five, so a stem with 8 sub-questions shows chips 1 to 5; a count
        // of zero or less creates no chips.
        ConstraintLayout layout = helper.getView(R.id.subjective_item_question_number);
        layout.removeAllViews();
        // The chips form a horizontal spread chain, and their ids are 1 to count so constraints
        // can name neighbours by number. For count 3, chip 1 runs from the parent's left edge to
        // chip 2, chip 2 sits between chips 1 and 3, and chip 3 runs from chip 2 to the parent's
        // right edge. With count 1 the single chip is pinned to both parent edges.
        for (int i = 1; i <= count; i++) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            if (i == 1) {
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
                if (count == 1) {
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    layoutParams.rightToLeft = (i + 1);
                }
            } else if (i == count) {
                layoutParams.leftToRight = (i - 1);
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                layoutParams.leftToRight = (i - 1);
                layoutParams.rightToLeft = (i + 1);
            }
            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(i));
            textView.setBackgroundResource(R.drawable.subjective_item_question_number_bg);
            textView.setId(i);
            textView.setLayoutParams(layoutParams);
            textView.setTag(R.id.subjective_question_number_tag, i);
            layout.addView(textView);
            // Registers chip id i for item-child clicks, so taps on chips reach the adapter's
            // child click listener; the tag also carries the number i.
            helper.addOnClickListener(i);
        }
        // 再次绑定时选中原先选中的题号
        if (bean.getQuestionNumber() >= 1) {
            // Restores the selection after a rebind. If no chip is remembered, chip 1 (index 0) is
            // selected; otherwise the chip whose id matches the remembered view is chosen, for
            // example id 3 gives child index 2. The field then points at the newly created chip.
            subjectiveQuestionNumberView = layout.getChildAt(subjectiveQuestionNumberView == null ? 0 : subjectiveQuestionNumberView.getId() - 1);
            subjectiveQuestionNumberView.setSelected(true);
        }
    }

    private PictureViewDialogFragment pictureViewDialogFragment;
    /**
     * Currently selected chip. It can be set from outside and is re-resolved by id on each stem
     * bind, so its id should be a chip number between 1 and the chip count.
     */
    private View subjectiveQuestionNumberView;

    public View getSubjectiveQuestionNumberView() {
        return subjectiveQuestionNumberView;
    }

    public void setSubjectiveQuestionNumberView(View subjectiveQuestionNumberView) {
        this.subjectiveQuestionNumberView = subjectiveQuestionNumberView;
    }

    /**
     * Renders one sub-question of a subjective question. The analysis area starts hidden and the
     * submit row starts gone. In models 0 and 1, an answered bean is shown locked with its
     * analysis, while an unanswered one records taps into the bean. In model 2, the recorded user
     * answer is always shown with the analysis.
     */
    private void setSubjectiveQuestion(final BaseViewHolder helper, final MultiItemEntity item) {
        issubjective = true;
        final SubjectiveSingleSelectionBean bean = (SubjectiveSingleSelectionBean) item;
        // Stored for createSubjectiveSubmitBean, so submission uses the parent of whichever
        // sub-question was bound last.
        subjectiveId = bean.getParentId();
        final AnswerMutiBean.ResultBean.ImgUrl imgUrl = bean.getImgUrl();
        final TextView textView = helper.getView(R.id.tv_content);
        AnswerImgShowView aisv = helper.getView(R.id.aisv_singleitem);
        if (imgUrl != null) {
            aisv.setData(imgUrl.getContent_img(), fragmentManager);
        }
        textView.setText(Html.fromHtml(bean.getContent()));
        final LinearLayout answer_parse = helper.getView(R.id.subjective_answer_parse);
        answer_parse.setVisibility(View.GONE);
        final TextView tv_parse = helper.getView(R.id.tv_subjective_parse);
        final View view_subjective_line = helper.getView(R.id.view_subjective_line);
        final AnswerImgShowView aisv_singleitem_subject = helper.getView(R.id.aisv_singleitem_subject);
        // 隐藏提交按钮
        helper.setGone(R.id.lin_submit, false);
        as_view = helper.getView(R.id.as_view);
        as_view.clear();
        as_view.setType(bean.getType());
        as_view.setfragmentManager(fragmentManager);
        as_view.addView(bean.getAnswer_array());
        final int model = UserUtils.getProblemModel();
        switch (model) {
            case 0:
            case 1:
                // A non-empty saved answer is restored, so choices survive the row being scrolled
                // away and rebound.
                if (VerificationUtil.getSize(bean.getYourAnswer()) > 0) {
                    as_view.setYourAnswer(bean.getYourAnswer());
                }
                // createSubjectiveSubmitBean sets isAnswer on every sub-question, so after
                // submitting, each rebind shows the locked, graded view. Removing the listener
                // stops further taps from changing the stored answer.
                if (bean.isAnswer()) {
                    as_view.setOnAnswerClick(null);
                    as_view.isCorrectAnswer(true);
                    as_view.setYourAnswer(bean.getYourAnswer());
                    VerificationUtil.setViewValue(tv_parse, bean.getSubjectiveParseString());
                    if (imgUrl != null) {
                        aisv_singleitem_subject.setData(imgUrl.getExplain_img(), fragmentManager);
                        // The divider shows only when there are no explanation images: an empty
                        // list gives VISIBLE and one image gives GONE.
                        view_subjective_line.setVisibility(imgUrl.getExplain_img().size() == 0 ? View.VISIBLE : View.GONE);
                    }
                    answer_parse.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_isright, as_view.selectionIsRight() ? "回答正确!" : "回答错误!");
                    TextView tv_weak_status = helper.getView(R.id.tv_weak_status);
                    if (UserUtils.getAnswerModel().equals("NewDaysMonthsWeakReinforcementExercise")
                            || UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise")) {
                        tv_weak_status.setVisibility(View.VISIBLE);
                        tv_weak_status.setText("本题作答" + bean.getUserDoneCount() + "次，做错" + bean.getUserDoWrongCount() + "次");
                    } else {
                        tv_weak_status.setVisibility(View.GONE);
                    }
                    helper.setTextColor(R.id.tv_isright, as_view.selectionIsRight() ? MyApplication.getApplication().getResources().getColor(R.color.C1) : MyApplication.getApplication().getResources().getColor(R.color.C12));
                    helper.setText(R.id.tv_level, "难度：" + bean.getLevel());
                    helper.setText(R.id.tv_correct_ratio, bean.getCorrectRatio() + "%人答对");
                } else {
                    // Records the selection on each tap. Keys are option indexes into the bean's
                    // answer array; those marked true go into yourAnswer, and their option ids are
                    // joined with no separator into answerString, in the map's iteration order.
                    // For example, {0:true, 1:false, 2:true} stores [0, 2] and the ids of options
                    // 0 and 2. In model 1 an event also reports whether anything is selected.
                    as_view.setOnAnswerClick(new AnswerButtonView.onAnswerClick() {
                        @Override
                        public void click(HashMap<Integer, Boolean> map) {
                            List<Integer> data = new ArrayList<Integer>();
                            StringBuilder builder = new StringBuilder();
                            for (Integer integer : map.keySet()) {
                                Boolean selected = map.get(integer);
                                if (selected != null && selected) {
                                    data.add(integer);
                                    SingleSelectionBean.AnswerArrayBean answerArrayBean = bean.getAnswer_array().get(integer);
                                    builder.append(answerArrayBean.getId());
                                }
                            }
                            bean.setYourAnswer(data);
                            bean.setAnswerString(builder.toString());
                            if (model == 1) {
                                EventBus.getDefault().post(new MarkerIsDoneEvent(!data.isEmpty()));
                            }
                        }
                    });
                }
                // Only the last sub-question shows a submit button, and only before submission and
                // in model 0; that button grades this sub-question and sends the answers for all
                // of them.
                if (bean.isLast() && !bean.isSubmit()) {
                    if (model == 0) {
                        helper.setVisible(R.id.lin_submit, true);
                        final TextView tv_submit = helper.getView(R.id.tv_submit);
                        // Reveals this sub-question's answer and analysis, hides the button, and
                        // marks the bean submitted so a rebind does not show the button again. The
                        // other sub-questions show their analysis on their next bind because
                        // createSubjectiveSubmitBean marks them answered.
                        tv_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                as_view.isCorrectAnswer(true);
                                VerificationUtil.setViewValue(tv_parse, bean.getSubjectiveParseString());
                                if (imgUrl != null) {
                                    aisv_singleitem_subject.setData(imgUrl.getExplain_img(), fragmentManager);
                                    view_subjective_line.setVisibility(imgUrl.getExplain_img().size() == 0 ? View.VISIBLE : View.GONE);
                                }
                                answer_parse.setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_isright, as_view.selectionIsRight() ? "回答正确!" : "回答错误!");
                                TextView tv_weak_status = helper.getView(R.id.tv_weak_status);
                                if (UserUtils.getAnswerModel().equals("NewDaysMonthsWeakReinforcementExercise")
                                        || UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise")) {
                                    tv_weak_status.setVisibility(View.VISIBLE);
                                    tv_weak_status.setText("本题作答" + bean.getUserDoneCount() + "次，做错" + bean.getUserDoWrongCount() + "次");
                                } else {
                                    tv_weak_status.setVisibility(View.GONE);
                                }
                                helper.setTextColor(R.id.tv_isright, as_view.selectionIsRight() ? MyApplication.getApplication().getResources().getColor(R.color.C1) : MyApplication.getApplication().getResources().getColor(R.color.C12));
                                helper.setText(R.id.tv_level, "难度：" + bean.getLevel());
                                helper.setText(R.id.tv_correct_ratio, bean.getCorrectRatio() + "%人答对");
                                helper.setGone(R.id.lin_submit, false);
                                bean.setSubmit(true);
                                //提交答案
                                GetAllTheQuestions.getInstance().setData(createSubjectiveSubmitBean());
                                if (submitQuestion !=null)
                                    submitQuestion.submit();
                            }
                        });
                    }
                }
                break;
            case 2:
                // Review mode shows the answer the user recorded earlier (getUserAnswer, not the
                // in-session yourAnswer) together with the analysis, and this case sets up no tap
                // handling.
                as_view.isCorrectAnswer(true);
                as_view.setUserAnswer(bean.getUserAnswer());
                as_view.showSubjectiveReminisce();
                VerificationUtil.setViewValue(tv_parse, bean.getSubjectiveParseString());
                if (imgUrl != null) {
                    aisv_singleitem_subject.setData(imgUrl.getExplain_img(), fragmentManager);
                    view_subjective_line.setVisibility(imgUrl.getExplain_img().size() == 0 ? View.VISIBLE : View.GONE);
                }
                answer_parse.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_isright, as_view.selectionIsRight() ? "回答正确!" : "回答错误!");
                TextView tv_weak_status = helper.getView(R.id.tv_weak_status);
                if (UserUtils.getAnswerModel().equals("NewDaysMonthsWeakReinforcementExercise")
                        || UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise")) {
                    tv_weak_status.setVisibility(View.VISIBLE);
                    tv_weak_status.setText("本题作答" + bean.getUserDoneCount() + "次，做错" + bean.getUserDoWrongCount() + "次");
                } else {
                    tv_weak_status.setVisibility(View.GONE);
                }
                helper.setTextColor(R.id.tv_isright, as_view.selectionIsRight() ? MyApplication.getApplication().getResources().getColor(R.color.C1) : MyApplication.getApplication().getResources().getColor(R.color.C12));
                helper.setText(R.id.tv_level, "难度：" + bean.getLevel());
                helper.setText(R.id.tv_correct_ratio, bean.getCorrectRatio() + "%人答对");
                break;
        }
    }

    /**
     * Builds the submit bean for a subjective question: type 4, the parent id, and one entry per
     * sub-question holding its joined option ids, or an empty string when nothing was chosen. It
     * also marks each bean as answered, so sub-questions rebound afterwards appear locked. With a
     * null or empty list, no answer array is set.
     */
    private SubmitQuestionBean createSubjectiveSubmitBean() {
        SubmitQuestionBean submitQuestionBean = new SubmitQuestionBean();
        submitQuestionBean.setType(4);
        submitQuestionBean.setId(subjectiveId);
        if (VerificationUtil.getSize(subjectiveSingleSelectionBeans) > 0){
            List<SubmitQuestionBean.UserAnswerArrayBean> user_answer_array = new ArrayList<>();
            for (SubjectiveSingleSelectionBean bean : subjectiveSingleSelectionBeans){
                bean.setAnswer(true);
                SubmitQuestionBean.UserAnswerArrayBean usObj = new SubmitQuestionBean.UserAnswerArrayBean();
                usObj.setQuest_id(bean.getId());
                usObj.setUser_answer(bean.getAnswerString() == null ? "" :bean.getAnswerString());
                user_answer_array.add(usObj);
            }
            submitQuestionBean.setUser_answer_array(user_answer_array);
        }
        return submitQuestionBean;
    }

    /**
     * Returns the answer of the question bound most recently. Before any question has been bound
     * it returns null. If the last bound question was a sub-question, it builds a fresh subjective
     * bean, which also marks the sub-questions answered; otherwise it returns as_view's selection.
     */
    public SubmitQuestionBean getUserAnswerData(){
        if (as_view == null){
            return null;
        }
        if (issubjective) {
            return createSubjectiveSubmitBean();
        }else{
            return as_view.getSelectQuestionData();
        }

    }
}
