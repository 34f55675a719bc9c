/*
 * Binds each section row of a chapter to a list item, in one of two modes chosen once when the
 * adapter is built. In wrong-question mode the row shows only the wrong count. Otherwise it shows
 * done and total counts, colored by progress. Divider lines depend on whether the row is last in
 * getData().
 */
package com.galnovik.finance.customize.model;

import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SectionChildListAdapter extends BaseQuickAdapter<ChapterListBean.ResultBean.PointsBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime. Every row uses the same mode.
     */
    private final boolean iswrong;

    public SectionChildListAdapter(boolean iswrong) {
        super(R.layout.wrong_set_section_layout_2);
        this.iswrong = iswrong;
    }

    /*小节的Adapter*/
    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean.ResultBean.PointsBean item) {
        helper.setText(R.id.tv_child_section_name, item.getPointName());
        //非最后一项显示分割线
        helper.setVisible(R.id.view_section_child_line, getData().size() - 1 != helper.getAdapterPosition());
        //最后一项显示到末尾都有的分割线
        helper.setVisible(R.id.view_section_child_allline, getData().size() - 1 == helper.getAdapterPosition());

        //章节内已经做过的提示
        TextView tv_child_section_solve_questions_number = helper.getView(R.id.tv_child_section_solve_questions_number);
        //总的题数TextView
        TextView tv_child_section_total_questions_number = helper.getView(R.id.tv_child_section_total_questions_number);

        //显示做题个数和总个数
        if (iswrong) {
            // INVISIBLE rather than GONE keeps the view's space, so the count stays where it is in
            // the layout.
            tv_child_section_solve_questions_number.setVisibility(View.INVISIBLE);
            tv_child_section_total_questions_number.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.C12));
            helper.setText(R.id.tv_child_section_total_questions_number, String.valueOf(item.getWrongCount()));
        } else {
            tv_child_section_solve_questions_number.setVisibility(View.VISIBLE);

            String doNumber = item.getDoNumber();
            String totalNumber = item.getTotalNumber();
            //做过题的TextView
            helper.setText(R.id.tv_child_section_solve_questions_number, doNumber);
            // The prefix joins the two views into a single "3 / 10" reading.
            helper.setText(R.id.tv_child_section_total_questions_number, " / " + totalNumber);

            //根据是否做过题、是否做完题设置颜色
            helper.setTextColor(R.id.tv_child_section_solve_questions_number, doNumber.equals("0") ? MyApplication.getApplication().getResources().getColor(R.color.C6) : MyApplication.getApplication().getResources().getColor(R.color.C20));
            // The total switches to C20 only when the row is complete and non-empty: "10"/"10"
            // gives C20, while "3"/"10" and "0"/"0" give C6.
            helper.setTextColor(R.id.tv_child_section_total_questions_number, doNumber.equals(totalNumber) && !doNumber.equals("0") ? MyApplication.getApplication().getResources().getColor(R.color.C20) : MyApplication.getApplication().getResources().getColor(R.color.C6));
        }
    }
}
