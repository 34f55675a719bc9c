/*
 * A screen for clearing recorded data by time range and data type. initData shows a progress
 * dialog and asks DataRecordOptaion to load the options. The result comes back through
 * resultDataRecordData, which stores the time ranges, preselects the first one and fills the
 * adapter with the data types. Tapping the range row opens a picker that is built lazily from the
 * stored time ranges; a choice updates the label and slectedTimeId. Tapping the start button sends
 * that id and the adapter's current type list back to DataRecordOptaion. initListener relies on
 * the views that initView has already looked up.
 */
package com.galnovik.finance.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.mine.adapter.DataRecordAllTypeSelectAdapter;
import com.galnovik.finance.mine.model.DataRecordAllSlecteBean;
import com.galnovik.finance.mine.model.DataRecordOptaion;
import com.galnovik.finance.mine.presenter.DataRecordOptaionCallback;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.mvparm.util.ShowDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DataRecordActivity extends BaseToolBarActivity implements DataRecordOptaionCallback {
    private RecyclerView rcv_data_record;
    private DataRecordAllTypeSelectAdapter dataRecordAllTypeSelectAdapter;
    private RelativeLayout mClear_range_select;
    private TextView mTv_data_record_startclean;
    private DataRecordOptaion dataRecordOptaion;
    private OptionsPickerView pvOptions;
    private ArrayList<String> optionsItems;
    /**
     * Null until a load returns a non-empty list; showSlectTimePickView uses the null to do
     * nothing.
     */
    private List<DataRecordAllSlecteBean.ResultBean.CleanDataTime> cleanDataTimes;
    private TextView mClear_range_select_text;
    /**
     * One handler serves both registered views: the range row opens the picker, and any other id
     * (only the start button is registered) starts cleaning.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.clear_range_select) {
                showSlectTimePickView();
            } else{
                startClean();
            }
        }
    };

    /**
     * Sent with every clean request; replaced by the first loaded option and then by each picker
     * choice, so startClean sends this initial value only before data arrives.
     */
    private String slectedTimeId="";
    @Override
    protected void initView() {
        setTitle(getString(R.string.data_record_title));
        // The activity passes itself as the DataRecordOptaionCallback, so load results arrive in
        // resultDataRecordData.
        dataRecordOptaion = new DataRecordOptaion(this);
        mClear_range_select = (RelativeLayout) findViewById(R.id.clear_range_select);
        mClear_range_select_text = (TextView) findViewById(R.id.clear_range_select_text);
        rcv_data_record = (RecyclerView) findViewById(R.id.rcv_data_record);
        mTv_data_record_startclean = (TextView) findViewById(R.id.tv_data_record_startclean);
        rcv_data_record.setLayoutManager(new CustomLinearLayoutManager(this));
        dataRecordAllTypeSelectAdapter = new DataRecordAllTypeSelectAdapter();
        // Binding ties the adapter to this list, so the later setNewData call redraws the type
        // rows.
        dataRecordAllTypeSelectAdapter.bindToRecyclerView(rcv_data_record);
    }

    @Override
    protected void initListener() {
        mClear_range_select.setOnClickListener(onClickListener);
        mTv_data_record_startclean.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        dataRecordOptaion.getDataRecordData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_data_record;
    }
    @Override
    protected void actionLeft() {
        super.actionLeft();
        finish();
    }

    private void showSlectTimePickView(){
        // time options not loaded yet
        if (cleanDataTimes==null){
            return;
        }
        // The picker is built once and reused; its listener reads the cleanDataTimes field when a
        // choice is made, not when it is built.
        if(pvOptions==null){
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置

                    mClear_range_select_text.setText(cleanDataTimes.get(options1).getTimeName());
                    // options1 indexes cleanDataTimes directly because optionsItems is built in
                    // the same order; for example, picking the third label uses
                    // cleanDataTimes.get(2).
                    slectedTimeId=cleanDataTimes.get(options1).getTimeId();

                }
            })
                    .setSubmitColor(MyApplication.getApplication().getResources().getColor(R.color.C19))//确定按钮文字颜色
                    .setCancelColor(MyApplication.getApplication().getResources().getColor(R.color.C19))//取消按钮文字颜色

                    .build();
        }




        // The labels are built only on the first open, from the time ranges held at that moment.
        if (optionsItems==null){
            optionsItems=new ArrayList<>();
            for (DataRecordAllSlecteBean.ResultBean.CleanDataTime cleanDataTime : cleanDataTimes) {

                optionsItems.add(cleanDataTime.getTimeName());
            }
        }
        pvOptions.setPicker(optionsItems);
        pvOptions.show();

    }

    /**
     * 开始清理
     */
    private void startClean(){
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        // The adapter's items are passed as they are, so whatever selection state they hold is
        // what the request carries.
        List<DataRecordAllSlecteBean.ResultBean.CleanDataType>data=dataRecordAllTypeSelectAdapter.getData();
        dataRecordOptaion.cleanRecrdData(slectedTimeId,data);

    }
    @Override
    public void resultDataRecordData(DataRecordAllSlecteBean dataRecordAllSlecteBean) {
        DataRecordAllSlecteBean.ResultBean result = dataRecordAllSlecteBean.getResult();
        List<DataRecordAllSlecteBean.ResultBean.CleanDataTime> cleanDataTimes=result.getCleanDataTimes();
        // A null or empty list leaves the earlier time ranges and id untouched; if nothing has
        // loaded yet, the picker stays inert.
        if (cleanDataTimes!=null&&cleanDataTimes.size()>0){
            this.cleanDataTimes=cleanDataTimes;
            mClear_range_select_text.setText(cleanDataTimes.get(0).getTimeName());
            slectedTimeId=cleanDataTimes.get(0).getTimeId();
        }
        // The data types replace the list whether or not any time ranges came back.
        dataRecordAllTypeSelectAdapter.setNewData(result.getCleanDataTypes());

    }


}
