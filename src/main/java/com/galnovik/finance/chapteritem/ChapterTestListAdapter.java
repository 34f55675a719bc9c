/*
 * Fills each row of the chapter question list with the order number and question type, the
 * question id, its content, and, once the user has answered it, a right or wrong icon with answer
 * and error counts.
 */
package com.galnovik.finance.chapteritem;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChapterTestListAdapter extends BaseQuickAdapter<AnswerMutiBean.ResultBean, BaseViewHolder> {
    public ChapterTestListAdapter() {
        super(R.layout.ad_chapter_test_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerMutiBean.ResultBean item) {
        // Produces a label such as "3.多选题" for order number 3 and type 2.
        helper.setText(R.id.tv_chaptertest_item_type,item.getOrderNo()+"."+getItemtitle(item.getType()));
        helper.setText(R.id.tv_chaptertest_item_id,"ID: "+ item.getId());
        helper.setText(R.id.tv_chaptertest_item_content,item.getContent());
        int userDoneCount = item.getUserDoneCount();
        helper.setVisible(R.id.tv_chaptertest_item_handltype,userDoneCount != 0);//当没有做题次数时不显示状态
        // The icon is set even for unanswered rows, but the line above keeps it hidden while the
        // done count is 0.
        helper.setImageResource(R.id.tv_chaptertest_item_handltype,item.getIs_right()?R.mipmap.icon_right:R.mipmap.icon_fail);
        helper.setVisible(R.id.tv_chaptertest_item_handldetail,userDoneCount != 0);//当没有做题次数时不显示内容
        if (userDoneCount!=0){
            helper.setText(R.id.tv_chaptertest_item_handldetail,"本题作答"+userDoneCount+"次，做错"+item.getUserDoWrongCount()+"次");
        }
    }

    /**
     * Only types 1, 2 and 3 have their own labels. Every other value, including 0, is shown as
     * 综合题.
     */
    private String getItemtitle(int type) {
        return type == 1 ?
                "单选题" :type == 2?
                        "多选题": type == 3?
                        "判断题" :"综合题";
    }


}
