/*
 * Builds a one-line score chart from a list of test results, showing at most the first seven.
 * setData builds a Y axis with fixed labels and an X axis labelled with each result's paper name,
 * adds one styled line and fills its points, then gives the data to the inflated LineChartView
 * with a fixed viewport. X labels and points use the same 2.36 spacing, so each point sits over
 * its label.
 */
package com.galnovik.mvparm.view.hellocharts.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovik.mvparm.R;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;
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

public class SpurtTestCharts extends LinearLayout {

    private LineChartView chart_spurt_test_charts;

    public SpurtTestCharts(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this layout adds the chart as a child, so it must come before the
        // findViewById that looks the chart up.
        LayoutInflater.from(context) .inflate(R.layout.layout_spurt_test_charts, this);
        chart_spurt_test_charts= (LineChartView) findViewById(R.id.chart_spurt_test_charts);
    }
    /**
     * Order matters: initLine replaces the line list with one empty line, and getLineByData then
     * fills that line through index 0, so calling getLineByData first would find no line. An empty
     * list gives no X labels and no points.
     */
    public void setData(List<SpurtTestDataBean.ResultBean> mResultBeans){
              // 初始化Y轴
        Axis axisY = initYaxis();
        // 初始化X轴
        Axis axisX = initXaxisByData(mResultBeans);
        //创建数据封装对象
        LineChartData mLineChartData = new LineChartData();
        //填充Y轴数据
        mLineChartData.setAxisYLeft(axisY);
        //填充X轴数据
        mLineChartData.setAxisXBottom(axisX);
        // 填充折现数据
        mLineChartData = initLine(mLineChartData);
        // 获取分数的折线数据
        mLineChartData = getLineByData(mResultBeans, mLineChartData);
        // 设置其他数据
        setChartBasisAttr(chart_spurt_test_charts, mLineChartData);
    }

    // 初始化Y轴
    private Axis initYaxis() {
        List<AxisValue> values = new ArrayList<>();
        AxisValue tempAxisValue = null;
        // Produces six labels, 0, 20, 40, 60, 80 and 100, for scores from 0 to 100; the viewport
        // top of 101 keeps the 100 label inside the visible area.
        for (int i = 0; i <= 100; i += 20) {
            tempAxisValue = new AxisValue(i);
            tempAxisValue.setLabel(String.valueOf(i));
            values.add(tempAxisValue);
        }
        Axis tempAxis = new Axis();
        tempAxis.setTextSize(10);
        tempAxis.setTextColor(getResources().getColor(R.color.column_333333));
        tempAxis.setValues(values);
        //设置Y轴和报表内容之间的分隔线
        tempAxis.setHasSeparationLine(true);
        //设置Y轴是否显示横线
        tempAxis.setHasLines(true);
        tempAxis.setHaspassLine(true);
        return tempAxis;
    }

    private Axis initXaxisByData(List<SpurtTestDataBean.ResultBean> mResultBeans) {
        List<AxisValue> values = new ArrayList<>();
        SpurtTestDataBean.ResultBean tempCheckBean;
        AxisValue tempAxisValue;
        // The loop walks the whole list, but only indices 0 to 6 add labels, so later results are
        // ignored.
        for (int i = 0; i < mResultBeans.size(); i++) {

            // 最多显示前7条
            if(i<7) {
                tempCheckBean = mResultBeans.get(i);
                // Positions run 2.36, 4.72 and so on up to 16.52 for the seventh item, all inside
                // the viewport's horizontal range of 1 to 17.5.
                tempAxisValue = new AxisValue(2.36f * (i + 1));
                tempAxisValue.setLabel(tempCheckBean.getPaperName());
                values.add(tempAxisValue);
            }
        }
        Axis tempAxis = new Axis();
        tempAxis.setTextSize(10);
        tempAxis.setTextColor(getResources().getColor(R.color.column_333333));
        tempAxis.setValues(values);
        return tempAxis;
    }

    private LineChartData initLine(LineChartData mLineChartData) {
        List<Line> lines = new ArrayList<>();
        //分数数据
        Line mLineScore = new Line();
        lineBasisAttrSet(mLineScore, getResources().getColor(R.color.column_ffc002));
        lines.add(mLineScore);
        mLineChartData.setLines(lines);
        return mLineChartData;
    }

    private LineChartData getLineByData(List<SpurtTestDataBean.ResultBean> mResultBeans, LineChartData mLineChartData) {
        List<PointValue> values = new ArrayList<>();
        for (int i = 0; i < mResultBeans.size(); i++) {
            if(i<7) {
                // Uses the same x formula as initXaxisByData, so each point lines up with its
                // paper-name label; y is the raw score.
                values.add(new PointValue(2.36f * (i + 1), mResultBeans.get(i).getScore()));
            }
        }
        // Relies on initLine having put exactly one line at index 0.
        mLineChartData.getLines().get(0).setValues(values);
        return mLineChartData;
    }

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
        Viewport mViewport = initAxesShowLoaction(101, 0, 1, 17.5f);
        mChart_type_scorecount.setLineChartData(mLineChartData);
        mChart_type_scorecount.setZoomEnabled(false);   //是否允许放大倍数
        // Zoom and scroll are off, so the chart stays on the viewport set below; the
        // container-scroll setting marks the chart as sitting inside a horizontally scrolling
        // parent.
        mChart_type_scorecount.setScrollEnabled(false);
        mChart_type_scorecount.setInteractive(true);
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
        // The parameters come in top, bottom, left, right order and are copied straight into the
        // fields.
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
