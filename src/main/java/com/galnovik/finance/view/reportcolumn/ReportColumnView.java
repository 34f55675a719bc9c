/*
 * Hosts a horizontal row of percentage bars. The constructor inflates the layout and binds a
 * ReportColumnAdapter to the RecyclerView. setReportData replaces the bars with a new list of
 * PointPercentBean items.
 */
package com.galnovik.finance.view.reportcolumn;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.special.PointPercentBean;

import java.util.List;

public class ReportColumnView extends RelativeLayout {

    private final ReportColumnAdapter reportColumnAdapter;

    public ReportColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootview = LayoutInflater.from(context).inflate(R.layout.view_report_column, this);
        RecyclerView rcv_report_column = (RecyclerView) rootview.findViewById(R.id.rcv_report_column);
        // A horizontal, non-reversed layout places the bars left to right in list order.
        rcv_report_column.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        reportColumnAdapter = new ReportColumnAdapter();
        reportColumnAdapter.bindToRecyclerView(rcv_report_column);
    }

    public void setReportData(List<PointPercentBean> report_display) {
        // The whole list is replaced on each call, and no bars from a previous call remain.
        reportColumnAdapter.setNewData(report_display);
    }

}
