/*
 * A vertical LinearLayout that inflates one child layout when constructed and keeps references to
 * its text section, video section, video player and image viewer. setTAnalysi then fills those
 * views. It hides the text section when the text is empty and shows it otherwise. It sets up the
 * video only when the name passes a check. It always hands the picture list to the image viewer.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.galnovik.finance.R;
import com.galnovik.finance.view.answerimg.AnswerImgShowView;
import com.galnovik.mvparm.util.VerificationUtil;

import java.util.List;

public class AnswerAnalysisView extends LinearLayout {

    private Context mContext;
    private LinearLayout mLl_wenzijiexi;
    private TextView mTv_wenzijiexi;
    private LinearLayout mLl_shipinjiexi;
    private JzvdStd mVideo_view;
    private AnswerImgShowView aisv_wenzijiexi;


    public AnswerAnalysisView(Context context) {
        super(context);
        mContext = context;
        initLogic();
    }

    public AnswerAnalysisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initLogic();
    }

    public AnswerAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initLogic();
    }


    /**
     * Every constructor runs this, so the views exist before setTAnalysi is called.
     */
    private void initLogic() {
        setOrientation(VERTICAL);
        addView();
    }

    private void addView() {
        // Inflated with a null parent and then added by hand, so it becomes this layout's only
        // direct child.
        LinearLayout linearlayout = (LinearLayout) inflate(mContext, R.layout.answer_analysus, null);
        addView(linearlayout);
        // The lookups search only the inflated subtree, so they must come after inflating.
        initView(linearlayout);
    }

    private void initView(LinearLayout linearlayout) {
        mLl_wenzijiexi = linearlayout.findViewById(R.id.ll_wenzijiexi);
        mTv_wenzijiexi = linearlayout.findViewById(R.id.tv_wenzijiexi);
        aisv_wenzijiexi = linearlayout.findViewById(R.id.aisv_wenzijiexi);
        mLl_shipinjiexi = linearlayout.findViewById(R.id.ll_shipinjiexi);
        mVideo_view = linearlayout.findViewById(R.id.video_view);
    }

    /***
     * 设置解析
     */
    public void setTAnalysi(String wzjxText, String videoPath, String videoName, List<String> picList, FragmentManager fragmentManager) {
        if (TextUtils.isEmpty(wzjxText)) {
            mLl_wenzijiexi.setVisibility(GONE);
        } else {
            mLl_wenzijiexi.setVisibility(VISIBLE);
            VerificationUtil.setViewValue(mTv_wenzijiexi, wzjxText);
        }
        // Whether the video shows depends on the name, not the path, so a path with an empty name
        // shows nothing.
        if (VerificationUtil.noEmpty(videoName)){
            Log.e("video",""+videoPath);
            mLl_shipinjiexi.setVisibility(VISIBLE);
            mVideo_view.setUp(videoPath,videoName,0);
        }else {
            mLl_shipinjiexi.setVisibility(GONE);
        }
        // Runs in every case, even when the text and video sections are hidden.
        aisv_wenzijiexi.setData(picList, fragmentManager);
    }

}
