/*
 * Compound view that shows a vertical list of answer images and opens a full-screen viewer when
 * one is tapped. The constructor inflates the layout and wires the adapter and click listener.
 * setData then supplies the URLs and the FragmentManager the viewer needs. A tap passes the
 * adapter's current list and the tapped position to PictureViewDialogFragment.
 */
package com.galnovik.finance.view.answerimg;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AnswerImgShowView extends RelativeLayout {

    private final AnswerImgShowAdapter answerImgShowAdapter;
    private PictureViewDialogFragment pictureViewDialogFragment;
    private FragmentManager fragmentManager;

    public AnswerImgShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_view_answerimg_show, this);
        RecyclerView rcv_answer_imgs = (RecyclerView) findViewById(R.id.rcv_answer_imgs);
        rcv_answer_imgs.setLayoutManager(new CustomLinearLayoutManager(context));
        answerImgShowAdapter = new AnswerImgShowAdapter(context);
        answerImgShowAdapter.bindToRecyclerView(rcv_answer_imgs);
        // The listener is a field initializer, so it is already assigned when the constructor body
        // runs this line.
        answerImgShowAdapter.setOnItemClickListener(omImgsClickListeneter);
    }

    /**
     * item图片点击事件
     */
    private BaseQuickAdapter.OnItemClickListener omImgsClickListeneter = new

            BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The dialog fragment is created on the first tap only and then reused for
                    // later taps.
                    if (pictureViewDialogFragment == null)
                        pictureViewDialogFragment = new PictureViewDialogFragment();
                    // The adapter's full list goes to the dialog, so the viewer can page through
                    // every image starting at the tapped one. It uses the manager that setData
                    // stored most recently.
                    pictureViewDialogFragment.show(answerImgShowAdapter.getData(), fragmentManager, position);
                }
            };


    public void setData(List<String> answerimgs, FragmentManager manager) {

        // A null or empty list hides the whole view and leaves the adapter data and stored manager
        // as they were.
        if (answerimgs == null || answerimgs.size() == 0)
            this.setVisibility(GONE);
        else {
            this.setVisibility(VISIBLE);
            // The manager is stored only in this branch, because the click handler needs it to
            // show the dialog.
            this.fragmentManager = manager;
            answerImgShowAdapter.setNewData(answerimgs);
        }
    }

}
