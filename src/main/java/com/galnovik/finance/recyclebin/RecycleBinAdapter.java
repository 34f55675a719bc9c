/*
 * Binds recycle-bin question entries to list rows, showing order number, type label, ID and
 * content, plus a right/wrong icon and attempt counts for questions the user has answered.
 */
package com.galnovik.finance.recyclebin;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecycleBinAdapter extends BaseQuickAdapter<AnswerMutiBean.ResultBean, BaseViewHolder> {

    public RecycleBinAdapter() {
        super(R.layout.ad_recycle_bin_item);
    }

    /**
     * Registers three child views for clicks so BaseQuickAdapter routes taps on them to its
     * item-child click listener, where the position identifies the entry.
     */
    @Override
    protected void convert(BaseViewHolder helper, AnswerMutiBean.ResultBean resultBean) {
        helper.addOnClickListener(R.id.ll_recycle_recv);
        helper.addOnClickListener(R.id.ll_recycle_delete);
        helper.addOnClickListener(R.id.content);
        // For example, order number 3 with type 2 renders as "3.多选题".
        helper.setText(R.id.tv_chaptertest_item_type, resultBean.getOrderNo() + "." + getItemtitle(resultBean.getType()));
        helper.setText(R.id.tv_chaptertest_item_id, "ID: " + resultBean.getId());
        helper.setText(R.id.tv_chaptertest_item_content, resultBean.getContent());
        // A done count of zero hides both the result icon and the attempt line; the icon is still
        // set but stays invisible.
        int userDoCount = resultBean.getUserDoneCount();
        helper.setVisible(R.id.tv_chaptertest_item_handltype, userDoCount != 0);
        helper.setImageResource(R.id.tv_chaptertest_item_handltype, resultBean.getIs_right() ? R.mipmap.icon_right : R.mipmap.icon_fail);
        helper.setVisible(R.id.tv_chaptertest_item_handldetail, userDoCount != 0);
        // The text is only written when shown, so a recycled row may keep old text while hidden.
        if (userDoCount != 0) {
            helper.setText(R.id.tv_chaptertest_item_handldetail, "本题作答" + userDoCount + "次，做错" + resultBean.getUserDoWrongCount() + "次");
        }
    }

    /**
     * Maps type 1, 2 and 3 to single-choice, multiple-choice and true/false labels; any other
     * value, including 0 or negatives, falls back to the comprehensive-question label.
     */
    private String getItemtitle(int type) {
        String item = "综合题";
        switch (type) {
            case 1: {
                item = "单选题";
                break;
            }
            case 2: {
                item = "多选题";
                break;
            }
            case 3: {
                item = "判断题";
                break;
            }
        }
        return item;
    }
}
