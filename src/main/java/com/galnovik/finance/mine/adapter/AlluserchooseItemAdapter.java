/*
 * Shows the sub-items of one preference group as selectable entries and toggles their choice on
 * click. setData must run before any bind or click, because both convert and the click listener
 * read the group's type and flags. Type 1 groups act as single choice and clear the other entries
 * on click, while other types toggle entries independently. Until a click marks the group or item
 * as really chosen, the is_default flag decides what appears selected.
 */
package com.galnovik.finance.mine.adapter;

import android.view.View;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.model.PersonalitySettingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AlluserchooseItemAdapter extends BaseQuickAdapter<PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean,BaseViewHolder> {

    private List<PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean> subItemBeans;
    private PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean userChooseBean;

    public AlluserchooseItemAdapter() {
        super(R.layout.ad_alluserchooseitem_item);
        // Field initialisers run before this constructor body, so the listener field is already
        // set when it is registered here.
        setOnItemClickListener(onItemClickListener);
    }

    public void setData(PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean userChooseBean) {
          this.userChooseBean=userChooseBean;
        subItemBeans = userChooseBean.getSub_item();
        setNewData(subItemBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean item) {
        helper.setText(R.id.iv_userchoose_item_name,item.getName());
        // For type 1 the group-wide is_choose_really picks between default and chosen state, for
        // other types each item's own flag does; e.g. a never-clicked type 1 group shows each
        // item's is_default even if is_choose is 1.
        int type=userChooseBean.getType();
        if (type==1) {
            helper.getView(R.id.iv_userchoose_item_selector).setSelected((userChooseBean.getIs_choose_really()==0?item.getIs_default():item.getIs_choose()) ==1);
        }else{
            helper.getView(R.id.iv_userchoose_item_selector).setSelected((item.getIs_choose_really()==0?item.getIs_default():item.getIs_choose()) ==1);
        }
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean> data = adapter.getData();
            int type=userChooseBean.getType();
            // Only type 1 marks the whole group as clicked; other types set just the tapped item's
            // flag below.
            if (type==1) {
                //单选
                userChooseBean.setIs_choose_really(1); //是否用户点击过
                // Clears every other entry but leaves the tapped one for the toggle below, so
                // tapping the entry that is already chosen leaves nothing chosen.
                for (int i = 0; i < data.size(); i++) {
                    if (i!=position){
                        data.get(i).setIs_choose(0);
                    }
                }
            }
            PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean.SubItemBean subItemBean = data.get(position);
            subItemBean.setIs_choose_really(1);
            subItemBean.setIs_choose(subItemBean.getIs_choose()==1?0:1);
            // Sets the same list again so all rows redraw with the new flags.
            setNewData(data);
        }
    };
}
