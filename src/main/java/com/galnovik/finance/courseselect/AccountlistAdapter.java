/*
 * Renders one course cell in the nested grid. It shows the course name and copies the bean's
 * isSlected flag onto the view's selected state, so the layout can style the chosen course.
 */
package com.galnovik.finance.courseselect;

import com.galnovik.finance.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AccountlistAdapter extends BaseQuickAdapter<CourseSelectListBean.ResultBean.AccountListBean,BaseViewHolder> {
    public AccountlistAdapter() {
        super(R.layout.ad_account_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSelectListBean.ResultBean.AccountListBean item) {
        helper.setText(R.id.tv_accountitem_name,item.getCourse_name());
        // Selected state is set on every bind, so a recycled cell never keeps a highlight from a
        // previous course.
        helper.getView(R.id.tv_accountitem_name).setSelected(item.isSlected());
    }
}
