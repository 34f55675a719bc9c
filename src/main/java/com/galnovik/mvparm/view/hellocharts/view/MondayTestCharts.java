/*
 * A LinearLayout that inflates a title row, two count labels and a hellocharts line chart, then
 * fills them from one ResultBean in setData. setData builds one LineChartData step by step: a
 * fixed Y axis, an X axis labelled from the report list, two empty styled lines, then done counts
 * on the first line and correct counts on the second. The value-filling methods find the lines by
 * index 0 and 1, so initTwoLine must run before them. A fixed viewport is applied last, with zoom
 * and scrolling turned off.
 */
package com.galnovik.mvparm.view.hellocharts.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.mvparm.R;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import com.galnovik.mvparm.view.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

public class MondayTestCharts  extends LinearLayout{

    private LineChartView mChart_monday_test_charts;
    private LinearLayout ll_chart_title;
    private TextView tv_testcount,tv_testmarkcount;

    public MondayTestCharts(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below can find them. setData uses those fields, so each id must exist
        // in the layout.
        LayoutInflater.from(context) .inflate(R.layout.layout_monday_test_charts, this);
         ll_chart_title = (LinearLayout) findViewById(R.id.ll_chart_title);
         tv_testcount = (TextView) findViewById(R.id.tv_testcount);
         tv_testmarkcount = (TextView) findViewById(R.id.tv_testmarkcount);
         mChart_monday_test_charts= (LineChartView) findViewById(R.id.chart_monday_test_charts);
    }
     /**
      * mResultBean and its report list must be non-null. An empty list gives an X axis with no
      * labels and two lines with no points. When showtitle is false the title row is GONE, so it
      * takes no space.
      */
     public void setData(ReportstatisticsBean.ResultBean mResultBean, boolean showtitle){
         ll_chart_title.setVisibility(showtitle?View.VISIBLE:View.GONE);
         tv_testcount.setText(String.valueOf(mResultBean.getJoinCount()));
         tv_testmarkcount.setText(String.valueOf(mResultBean.getBestScore()));
        // One list drives the X labels and both lines, so point i on each line sits above label i.
        List<ReportstatisticsBean.ResultBean.ReportFormListBean>  mReportFormListBeans= mResultBean.getReportFormList();
        // 初始化Y轴
        Axis axisY = initYaxis();
        // 初始化X轴
        Axis axisX = initXaxisByData(mReportFormListBeans );
        //创建数据封装对象
        LineChartData mLineChartData = new LineChartData();
        //填充Y轴数据
        mLineChartData.setAxisYLeft(axisY);
        //填充X轴数据
        mLineChartData.setAxisXBottom(axisX);
        // 填充折现数据
        mLineChartData = initTwoLine(mLineChartData);
        // 获取做题的折现数据
        mLineChartData = getDoTestLineByData(mReportFormListBeans, mLineChartData);
        //  做对的折线
        mLineChartData = getWrongTestLineByData(mReportFormListBeans, mLineChartData);
        // 设置其他数据
        setChartBasisAttr(mChart_monday_test_charts, mLineChartData);
    }


    // 初始化Y轴
    private Axis initYaxis() {
        List<AxisValue> values = new ArrayList<>();
        AxisValue tempAxisValue = null;
        // i takes the values 0, 5, 10, 15 and 20, giving five ticks. The viewport top of 21 leaves
        // a little room above the 20 tick.
        for (int i = 0; i <= 20; i += 5) {
            tempAxisValue = new AxisValue(i);
            tempAxisValue.setLabel(String.valueOf(i));
            values.add(tempAxisValue);
        }
        Axis tempAxis = new Axis();
        tempAxis.setTextSize(10);
        tempAxis.setTextColor(getResources().getColor(R.color.column_333333));
        tempAxis.setValues(values);
        //设置Y轴和报表内容之间的分隔线
        tempAxis.setHasSeparationLine(false);
        //设置Y轴是否显示横线
        tempAxis.setHasLines(true);
        return tempAxis;
    }

    private Axis initXaxisByData(List<ReportstatisticsBean.ResultBean.ReportFormListBean> mReportFormListBeans) {
        List<AxisValue> values = new ArrayList<>();
        ReportstatisticsBean.ResultBean.ReportFormListBean tempCheckBean;
        AxisValue tempAxisValue;
        // Entry i becomes tick i, labelled month-week. For example, monthNumber 3 with weekNumber
        // 2 gives the label "3-2".
        for (int i = 0; i < mReportFormListBeans.size(); i++) {
            tempCheckBean = mReportFormListBeans.get(i);
            tempAxisValue = new AxisValue(i);
            tempAxisValue.setLabel(tempCheckBean.getMonthNumber() + "-" + tempCheckBean.getWeekNumber());
            values.add(tempAxisValue);
        }
        Axis tempAxis = new Axis();
        tempAxis.setTextSize(10);
        tempAxis.setTextColor(getResources().getColor(R.color.column_333333));
        tempAxis.setValues(values);
        return tempAxis;
    }

    /**
     * The line order here fixes the indexes the fill methods depend on: index 0 is the orange done
     * line and index 1 is the blue correct line.
     */
    private LineChartData initTwoLine(LineChartData mLineChartData) {
        List<Line> lines = new ArrayList<>();
        //做题数据
        Line mLineScore = new Line();
        lineBasisAttrSet(mLineScore, getResources().getColor(R.color.column_ffa132));
        lines.add(mLineScore);
        //做对题数据
        Line mLineWrongTestCount = new Line();
        lineBasisAttrSet(mLineWrongTestCount, getResources().getColor(R.color.column_68b3ff));
        lines.add(mLineWrongTestCount);
        mLineChartData.setLines(lines);
        return mLineChartData;
    }

    private LineChartData getDoTestLineByData(List<ReportstatisticsBean.ResultBean.ReportFormListBean> mReportFormListBeans, LineChartData mLineChartData) {
        List<PointValue> values = new ArrayList<>();
        ReportstatisticsBean.ResultBean.ReportFormListBean tempCheckBean;
        for (int i = 0; i < mReportFormListBeans.size(); i++) {
            tempCheckBean = mReportFormListBeans.get(i);
            // x is the entry's position in the list and y is its done count. A done count above 21
            // plots above the visible top.
            values.add(new PointValue(i, tempCheckBean.getDoneNumber()));
        }
        mLineChartData.getLines().get(0).setValues(values);
        return mLineChartData;
    }

    private LineChartData getWrongTestLineByData(List<ReportstatisticsBean.ResultBean.ReportFormListBean> mReportFormListBeans, LineChartData mLineChartData) {
        List<PointValue> pointValues = new ArrayList<>();
        ReportstatisticsBean.ResultBean.ReportFormListBean tempCheckBean;
        for (int i = 0; i < mReportFormListBeans.size(); i++) {
            tempCheckBean = mReportFormListBeans.get(i);
            pointValues.add(new PointValue(i, tempCheckBean.getCorrcetNunber()));
        }
        // Index 1 is the second line added in initTwoLine, the correct-count line.
        mLineChartData.getLines().get(1).setValues(pointValues);
        return mLineChartData;
    }

    /**
     * Both lines share this style: straight segments, circle points of radius 3, stroke width 2,
     * and no value labels.
     */
    private void lineBasisAttrSet(Line line, int color) {
        line.setColor(color);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);
        line.setHasLabels(false);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setPointRadius(3);
        line.setStrokeWidth(2);
    }

    /**
     * 设置起始点和可以显示的点
     */
    private void setChartBasisAttr(LineChartView mChart_type_scorecount, LineChartData mLineChartData) {
        //设置坐标轴的展示位置
        Viewport mViewport = initAxesShowLoaction(21, 0, 0, 11.5f);
        // The viewports are set after setLineChartData, so the fixed range below is the last one
        // applied to the chart.
        mChart_type_scorecount.setLineChartData(mLineChartData);
        mChart_type_scorecount.setZoomEnabled(false);   //是否允许放大倍数
        mChart_type_scorecount.setScrollEnabled(false);
        mChart_type_scorecount.setInteractive(true);
        // With zoom and chart scrolling off, horizontal container scroll lets a horizontally
        // scrolling parent still take swipes that start on the chart.
        mChart_type_scorecount.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        mChart_type_scorecount.setVisibility(View.VISIBLE);
        //设置视口范围
        mChart_type_scorecount.setMaximumViewport(mViewport);
        mChart_type_scorecount.setCurrentViewport(mViewport);
    }


    /**
     * 设置坐标显示位置
     */
    private Viewport initAxesShowLoaction(float top, float bottom, float left, float right) {
        // Viewport edges are in chart value units, not pixels. With top 21 and bottom 0, the y
        // range runs from 0 to 21.
        Viewport mViewport = new Viewport();

        //设置最顶部的高度是多少，这里按照数据自己设置最大范围
        //设置最底部的高度是多少
        mViewport.top =top;
        mViewport.bottom = bottom;

        //设置最左侧开始的位置
        mViewport.left = left;
        //设置最右侧的位置，决定X轴可显示的范围
        mViewport.right = right;
        return mViewport;
    }
}
