/*
 * Shows a question's answer options as a vertical list of inflated rows, and tracks which rows the
 * user has picked in a map from row position to a selected flag. Tapping a row recolours it and
 * updates that map, and with type 1 or 3 it first clears the previously picked row. Later calls
 * read the same map to mark options right or wrong, to test the selection against the correct
 * options, to build a submission bean, or to replay a saved answer string. Row index, position in
 * the data list and child index are treated as the same number, so call setfragmentManager and
 * setType before addView(list), and call clear() before loading a new list.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.SingleSelectionBean;
import com.galnovik.finance.answer.bean.SubmitQuestionBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.answerimg.AnswerImgShowView;
import com.galnovik.mvparm.util.VerificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerButtonView extends LinearLayout {

    private Context mContext;
    /**
     * Values 1 and 3 make the list single-choice, so tapping a new row deselects the last one; any
     * other value lets several rows stay selected.
     */
    private int type;
    /**
     * Index of the last tapped or restored row, or -1 when none; the row at that index may since
     * have been toggled off.
     */
    private int selectedPosition = -1;

    private LinearLayout linearlayout;
    private TextView tv_analysis;

    private FragmentManager fragmentManager;

    private boolean is_Consideration = false;

    /**
     * Rows in inflation order, so views.get(i) belongs to data.get(i); only clear() empties it.
     */
    private ArrayList<LinearLayout> views = new ArrayList<>();

    /**
     * addView fills keys 0 to size-1, and the loops below use isSelect.size() as the bound, so
     * they rely on the keys staying contiguous from 0.
     */
    private HashMap<Integer, Boolean> isSelect = new HashMap<>();
    private List<SingleSelectionBean.AnswerArrayBean> data;
    private String userAnswer;

    private onAnswerClick onAnswerClick;


    public AnswerButtonView(Context context) {
        super(context);
        mContext = context;
        initLogic();
    }

    public AnswerButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initLogic();
    }

    public AnswerButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initLogic();
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SingleSelectionBean.AnswerArrayBean> getData() {
        return data;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }


    public void setOnAnswerClick(AnswerButtonView.onAnswerClick onAnswerClick) {
        this.onAnswerClick = onAnswerClick;
    }

    /**
     * Returns true as soon as any row is selected, false for an empty or all-false map.
     */
    public boolean isDone() {
        for (int i = 0; i < isSelect.size(); i++) {
            Boolean aBoolean = isSelect.get(i);
            if (aBoolean != null && aBoolean) {
                return true;
            }
        }
        return false;
    }

    private void initLogic() {
        setOrientation(VERTICAL);
        if (UserUtils.getProblemModel() == 1) {
            is_Consideration = true;
        }
    }

    /**
     * Resets the selection map but keeps existing children and views, so call clear() first when
     * replacing the options or the indices stop matching.
     */
    public void addView(List<SingleSelectionBean.AnswerArrayBean> data) {
        isSelect.clear();
        this.data = data;
        if (VerificationUtil.noEmpty(data)) {
            int size = data.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    isSelect.put(i, false);
                    // Each row is inflated without a parent and added at the next child index, so
                    // getChildAt(i) finds row i only when the layout started empty.
                    linearlayout = (LinearLayout) inflate(mContext, R.layout.answer_button_view, null);
                    initView(linearlayout, i, data);
                    addView(linearlayout);
                    views.add(linearlayout);
                }
            }
        }
    }

    private void initView(LinearLayout linearlayout, int position, List<SingleSelectionBean.AnswerArrayBean> data) {
        TextView tv_answer = linearlayout.findViewById(R.id.tv_answer);
        TextView tv_content = linearlayout.findViewById(R.id.tv_content);
        AnswerImgShowView aisv_answerbutton = linearlayout.findViewById(R.id.aisv_answerbutton);
        tv_analysis = linearlayout.findViewById(R.id.tv_analysis);
        LinearLayout lin_answer = linearlayout.findViewById(R.id.lin_answer);
        FrameLayout frameLayout = linearlayout.findViewById(R.id.fr_answer);
        // Every row starts in the unselected colour C0.
        GradientDrawable drawable = (GradientDrawable) frameLayout.getBackground();
        drawable.setColor(mContext.getResources().getColor(R.color.C0));
        lin_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-choice switch: with type 1, row 0 selected and row 2 tapped, row 0 goes
                // back to C0/C14 and is set false, then row 2 is toggled on below.
                if ((type == 1 || type == 3) && selectedPosition != -1 && selectedPosition != position) {
                    FrameLayout lin_answer = getChildAt(selectedPosition).findViewById(R.id.fr_answer);
                    GradientDrawable drawable = (GradientDrawable) lin_answer.getBackground();
                    drawable.setColor(mContext.getResources().getColor(R.color.C0));
                    TextView tv_answer = lin_answer.findViewById(R.id.tv_answer);
                    tv_answer.setTextColor(mContext.getResources().getColor(R.color.C14));
                    isSelect.put(selectedPosition, false);
                }
                selectedPosition = position;
                GradientDrawable drawable1 = (GradientDrawable) frameLayout.getBackground();
                // A toggle, so tapping a selected row again deselects it, while selectedPosition
                // still points at it.
                if (isSelect.get(position)) {
                    drawable1.setColor(mContext.getResources().getColor(R.color.C0));
                    tv_answer.setTextColor(mContext.getResources().getColor(R.color.C14));
                    isSelect.put(position, false);
                } else {
                    drawable1.setColor(mContext.getResources().getColor(R.color.C15));
                    tv_answer.setTextColor(mContext.getResources().getColor(R.color.C23));
                    isSelect.put(position, true);
                }
                // The listener receives the live map, so it sees later changes too.
                if (onAnswerClick != null) {
                    onAnswerClick.click(isSelect);
                }
            }
        });


        tv_answer.setText(data.get(position).getId());

        tv_content.setText(Html.fromHtml(data.get(position).getContent()));
        // The fragment manager is passed here at inflation time, which is why it must be set
        // before addView.
        aisv_answerbutton.setData(data.get(position).getImgpath(), fragmentManager);
        tv_analysis.setText(data.get(position).getAnalysis());
    }

    /***
     * 是否是正确答案
     * @param isCorrectAnswer
     */
    public void isCorrectAnswer(boolean isCorrectAnswer) {
        if (views == null) return;
        Log.d("AnswerButtonView","isSelect:"+isSelect);

        ImageView img_right = null;
        TextView tv_analysis = null;

        for (int i = 0; i < views.size(); i++) {
            // Reveal mode: show the analysis text if it is non-empty, a tick on each correct
            // option, a cross on each wrong option the user picked, and hide the icon on wrong
            // unpicked options while keeping its space; taps are then disabled.
            if (isCorrectAnswer) {
                img_right = views.get(i).findViewById(R.id.img_right);
                tv_analysis = views.get(i).findViewById(R.id.tv_analysis);

                tv_analysis.setVisibility(TextUtils.isEmpty(tv_analysis.getText().toString()) ? GONE : VISIBLE);

                img_right.setVisibility(VISIBLE);
                if (data.get(i).getIs_right().equals("1")) {
                    img_right.setImageResource(R.mipmap.icon_right);
                } else {
                    // isSelect.get(i) returns null for a missing key, and unboxing it would throw,
                    // which this catch absorbs.
                    try {
                        if (isSelect.get(i)) {
                            img_right.setImageResource(R.mipmap.icon_fail);
                        } else {
                            img_right.setVisibility(INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                views.get(i).findViewById(R.id.lin_answer).setEnabled(false);
            } else {
                views.get(i).findViewById(R.id.img_right).setVisibility(GONE);
                views.get(i).findViewById(R.id.tv_analysis).setVisibility(GONE);
                views.get(i).findViewById(R.id.lin_answer).setEnabled(true);
            }
        }
    }

    /***
     * 答案对比
     */
    public boolean selectionIsRight() {
        // The answer is right only when the count picked equals the count of correct options and
        // every pick is correct: with correct {A,C}, picking {A,C} gives 2,2,2 and true, {A,B}
        // gives 2,2,1 and false, {A} gives 1 against 2 and false.
        boolean isRight = true;
        int correctNumber = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIs_right().equals("1")) {
                correctNumber++;
            }
        }
        int selectedNumber = 0;
        int selectedCorrectNumber = 0;
        for (int i = 0; i < isSelect.size(); i++) {
            if (isSelect.get(i)) {
                selectedNumber++;
            }
            if (isSelect.get(i) && data.get(i).getIs_right().equals("1")) {
                selectedCorrectNumber++;
            }
        }

        if (selectedNumber == correctNumber) {
            if (correctNumber == selectedCorrectNumber) {
                return isRight;
            }
        }
        return false;
    }


    public void setfragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Marks each given index as selected without clearing other rows and without calling the
     * listener; selectedPosition ends at the last index in the list, and every index must be an
     * existing child position.
     */
    public void setYourAnswer(List<Integer> pos) {
        int size = VerificationUtil.getSize(pos);
        if (size > 0) {

            for (Integer index : pos) {
                View childAt = getChildAt(index);
                FrameLayout frameLayout = (FrameLayout) childAt.findViewById(R.id.fr_answer);
                GradientDrawable drawable = (GradientDrawable) frameLayout.getBackground();
                drawable.setColor(mContext.getResources().getColor(R.color.C15));
                TextView tv_answer = (TextView) frameLayout.findViewById(R.id.tv_answer);
                tv_answer.setTextColor(mContext.getResources().getColor(R.color.C23));
                isSelect.put(index, true);
                selectedPosition = index;
            }
        }
    }


    /**
     * Question type and id come from the first option, so data must be non-empty. The answer
     * string joins the selected rows in position order: ids, or contents when the type is 3. For
     * example, rows 0 and 2 with ids "A" and "C" give "AC".
     */
    public SubmitQuestionBean getSelectQuestionData() {
        SingleSelectionBean.AnswerArrayBean answerArrayBean = data.get(0);
        StringBuffer userAnswerBuffer = new StringBuffer();
        for (int i = 0; i < isSelect.size(); i++) {
            if (isSelect.get(i)) {
                userAnswerBuffer.append(answerArrayBean.getType() == 3 ? data.get(i).getContent() : data.get(i).getId());
            }
        }

        SubmitQuestionBean submitQuestionBean = new SubmitQuestionBean();
        submitQuestionBean.setType(answerArrayBean.getType());
        submitQuestionBean.setId(answerArrayBean.getTmId());

        List<SubmitQuestionBean.UserAnswerArrayBean> userAnswerArray = new ArrayList<>();
        // A single entry with a null quest_id carries the whole answer string.
        SubmitQuestionBean.UserAnswerArrayBean itemBean = new SubmitQuestionBean.UserAnswerArrayBean();
        itemBean.setQuest_id(null);
        itemBean.setUser_answer(userAnswerBuffer.toString());
        userAnswerArray.add(itemBean);

        submitQuestionBean.setUser_answer_array(userAnswerArray);
        return submitQuestionBean;
    }

    /**
     * Replays the saved answer stored on the first option.
     */
    public void showReminisce() {
        showUserAnswer(data.get(0).getUser_answer());
    }

    /**
     * Replays the string given through setUserAnswer.
     */
    public void showSubjectiveReminisce() {
        showUserAnswer(userAnswer);
    }

    /**
     * Each character of the string is compared with every option id, so ids are matched as single
     * characters: "AC" selects the rows with ids A and C. Matched rows get a tick or a cross and
     * their analysis text. Earlier selections are not cleared, and rows stay tappable.
     */
    private void showUserAnswer(String str) {
        if (str == null) return;
        for (int i = 0; i < str.length(); i++) {
            String answer = str.substring(i, i + 1);
            for (int j = 0; j < data.size(); j++) {
                View childAt = getChildAt(j);
                FrameLayout frameLayout = (FrameLayout) childAt.findViewById(R.id.fr_answer);
                GradientDrawable drawable = (GradientDrawable) frameLayout.getBackground();

                if (answer.equals(data.get(j).getId())) {
                    drawable.setColor(mContext.getResources().getColor(R.color.C15));
                    TextView tv_answer = (TextView) frameLayout.findViewById(R.id.tv_answer);
                    tv_answer.setTextColor(mContext.getResources().getColor(R.color.C23));
                    isSelect.put(j, true);

                    ImageView img_right = childAt.findViewById(R.id.img_right);
                    img_right.setVisibility(VISIBLE);
                    TextView tv_analysis = childAt.findViewById(R.id.tv_analysis);
                    tv_analysis.setVisibility(TextUtils.isEmpty(tv_analysis.getText().toString()) ? GONE : VISIBLE);

                    if (data.get(j).getIs_right().equals("1")) {
                        img_right.setImageResource(R.mipmap.icon_right);
                    } else {
                        img_right.setImageResource(R.mipmap.icon_fail);
                    }
                }
            }
        }
    }

    /**
     * Empties the row list, the map, the last index and all children, so the next addView starts
     * from index 0.
     */
    public void clear() {
        views.clear();
        isSelect.clear();
        selectedPosition = -1;
        removeAllViews();
    }

    /**
     * Called after every tap with the current selection map.
     */
    public interface onAnswerClick {
        void click(HashMap<Integer, Boolean> isSelect);
    }

}
