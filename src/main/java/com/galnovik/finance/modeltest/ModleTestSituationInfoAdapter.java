/*
 * Renders one sub-exam result as "name: score 分". A passed result is shown as plain text;
 * otherwise the text is first passed through VerificationUtil.setNumColor with colour C24.
 */
package com.galnovik.finance.modeltest;

import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.mvparm.http.httpbean.ModelTestDataBean;
import com.galnovik.mvparm.util.VerificationUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Class description：模拟考试情况——考试内容适配器
 */
public class ModleTestSituationInfoAdapter extends BaseQuickAdapter<ModelTestDataBean.ResultBean.MokaoListBean.SubListBean, BaseViewHolder> {

    public ModleTestSituationInfoAdapter() {
        super(R.layout.ad_modletest_situation_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelTestDataBean.ResultBean.MokaoListBean.SubListBean item) {
        // Only is_pass == 1 counts as passed; every other value takes the coloured branch.
        if (item.getIs_pass() == 1) {
            helper.setText(R.id.tv_situationinfo, item.getName() + ": " + item.getScore() + " 分");
        } else {
            TextView tv_info = helper.getView(R.id.tv_situationinfo);
            tv_info.setText(VerificationUtil.setNumColor(item.getName() + ": " + item.getScore() + " 分", MyApplication.getApplication().getResources().getColor(R.color.C24)));
        }
    }

}
