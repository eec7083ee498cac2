/*
 * Draws a titled line chart for one chart row of the performance panel, with a horizontal strip of
 * group labels above it. bind sets the title, the marker's unit and the label groups. The label
 * adapter reports the selected group back through onGroupSelected, and only then does updateChart
 * turn that group's points into chart entries. updateChart also fills the timestamps map and
 * minValue; the two axis formatters read the timestamps, and minValue goes to the left axis.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.ChartGroupLabelAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ChartBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ChartValueBean;
import cn.jaldetor.freshmarket.module.mine.performance.widget.ChartMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  绩效面板 图表数据适配器
 */
public class ChartViewHolder extends RecyclerView.ViewHolder implements ChartGroupLabelAdapter.GroupSelectListener {

    /**
     * Values at or above this divisor are shown on the value axis in units of unitSuffix.
     */
    private static float unitDivisor = 10000;
    private TextView titleView;
    private RecyclerView labelList;
    private ChartGroupLabelAdapter labelAdapter;
    private LineChart chart;
    private ChartMarkerView marker;
    /**
     * Parses the dates of incoming points; shortDateFormat below prints the x-axis labels.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    /**
     * Maps an entry's x index to its date in milliseconds. Only the first and last list positions
     * are stored, so only those two get an x-axis label.
     */
    private SparseArray<Long> timestamps = new SparseArray<>();
    private float minValue = Float.MAX_VALUE;
    /**
     * The largest number of points shown at once; the rest are reached by dragging.
     */
    private int visibleRange = 15;
    /**
     * Reused by DateAxisFormatter for every label, so each call does not need a new Date.
     */
    private Date tmpDate = new Date();
    private String unitSuffix = "万";

    public ChartViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.tv_title);
        labelList = itemView.findViewById(R.id.rv_title_container);
        // This holder is the label adapter's selection listener, which is how a group choice
        // reaches updateChart.
        labelAdapter = new ChartGroupLabelAdapter(this);
        labelList.setAdapter(labelAdapter);
        labelList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        chart = itemView.findViewById(R.id.lc_chart);
        initChart();
    }

    private void initChart() {
        chart.setBackgroundColor(itemView.getResources().getColor(R.color.color_fdfcef));

        chart.getDescription().c(false);

        //无数据时的提示文本
        chart.setNoDataText(itemView.getResources().getString(R.string.mine_nodata_text));
        //是否绘制背景
        chart.setDrawGridBackground(false);
        //是否可以缩放
        chart.setScaleEnabled(false);
        //是否可以拖动
        chart.setDragEnabled(true);
        //x轴和y轴可以分别缩放
        chart.setPinchZoom(false);

        //Marker提示框
        marker = new ChartMarkerView(itemView.getContext());
        marker.setChartView(chart);
        chart.setMarker(marker);

        //图表动画
        chart.a(200);

        Legend legend = chart.getLegend();
        legend.a(false);
        legend.c(false);

        //配置X轴 begin
        XAxis xAxis = chart.getXAxis();
        //X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //x轴网格线
        xAxis.a(false);
        //x、y轴线
        xAxis.d(itemView.getResources().getColor(R.color.mine_color_F87510));
        //x轴描述字体大小
        xAxis.e(10);
        //描述文本颜色
        xAxis.b(itemView.getResources().getColor(R.color.color_ecc46a));
        //日期格式及间隔
        xAxis.setValueFormatter(new DateAxisFormatter());
        xAxis.a(1f);

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.b(false);
        axisLeft.d(itemView.getContext().getResources().getColor(R.color.color_ecc46a));
        axisLeft.e(8);
        axisLeft.a(itemView.getResources().getColor(R.color.color_4decc46a));
        axisLeft.f(85);
        axisLeft.a(1f);
        axisLeft.setValueFormatter(new ValueAxisFormatter());

        chart.getAxisRight().c(false);
    }

    /**
     * Null hides the row. Binding draws no points itself; the chart changes only when
     * onGroupSelected is called.
     */
    public void bind(ChartBean bean){
        if(bean == null){
            itemView.setVisibility(View.GONE);
        }else {
            itemView.setVisibility(View.VISIBLE);

            marker.setUnit(bean.getUnit());
            if(StringUtils.isEmpty(bean.getTitle())){
                titleView.setVisibility(View.GONE);
            }else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(bean.getTitle());
            }
            if(bean.getList()!=null&&bean.getList().size()>0){
                labelList.setVisibility(View.VISIBLE);
                labelAdapter.setGroups(bean.getList());
            }else {
                labelList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGroupSelected(ChartBean.ChartGroupBean bean) {
        updateChart(bean);
    }

    /**
     * A null group, or one without points, leaves the chart as it was.
     */
    private void updateChart(ChartBean.ChartGroupBean group){
        if(group == null||StringUtils.isEmptyCollection(group.getList())){
            return;
        }

        timestamps.clear();
        List<ChartValueBean> list = group.getList();
        ArrayList<Entry> values = new ArrayList<>();
        int index;
        Date date = new Date();
        // Reset for each group so the previous group's minimum does not carry over; if every point
        // is skipped, it stays at Float.MAX_VALUE and the entry list is empty.
        minValue = Float.MAX_VALUE;
        int size = list.size();
        for(int i=0; i<size; i++){
            ChartValueBean bean = list.get(i);
            // Points without a date are skipped. The minimum is taken before the date is parsed,
            // so a point whose date fails to parse still counts toward minValue but gets no entry.
            if(bean == null||StringUtils.isEmpty(bean.getDate())){
                continue;
            }else {
                if(minValue>bean.getFormatValue().floatValue()){
                    minValue=bean.getFormatValue().floatValue();
                }
            }

            try{
                index = i;
                if(!StringUtils.isEmpty(bean.getDate())){
                    date = fullDateFormat.parse(bean.getDate());
                }
            }catch (ParseException e){
                continue;
            }

            // The x value is the point's list position i, not a running count, so skipped points
            // leave gaps. Only positions 0 and size-1 get a timestamp and the tooltip drawable;
            // for ten points those are x = 0 and x = 9.
            if(i==0||i==size-1){
                timestamps.put(index, date.getTime());
                values.add(new Entry(i, bean.getFormatValue().floatValue(),
                        itemView.getResources().getDrawable(R.drawable.mine_icon_chart_tooltip),
                        bean));
            }else {
                values.add(new Entry(i, bean.getFormatValue().floatValue(), null, bean));
            }
        }

        // For example, 30 entries show 15 at a time, while 8 entries show all 8.
        visibleRange = values.size()>15?15:values.size();
        // When the chart already holds data, the existing LineData and its first LineDataSet
        // receive the new entries instead of being rebuilt. Otherwise a styled LineDataSet is
        // created and set as the chart's data.
        if(chart.getData()!=null&&((LineData)chart.getData()).d()>0){
            ((LineDataSet)((LineData)chart.getData()).a(0)).a(values);
            ((LineData)chart.getData()).b();

            chart.getAxisLeft().b(minValue);
            chart.k();
            chart.h();

            chart.setVisibleXRangeMaximum(visibleRange);
            chart.a(0, 0, YAxis.AxisDependency.LEFT);
        }else {
            LineDataSet set = new LineDataSet(values, "");
            //完全圆显示折点,false显示空心点
            set.c(false);
            //是否色充
            set.a(false);
            //曲线是否平滑
            set.b(true);
            //线颜色
            set.c(itemView.getResources().getColor(R.color.color_EB4D4E));
            //线宽
            set.c(2f);
            //点大小
            set.a(9f);
            //线虚实
            set.a(10f, 5f, 0f);
            //是否显示文本
            set.d(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            LineData data = new LineData(dataSets);

            chart.setData(data);

            chart.getAxisLeft().b(minValue);
            chart.setVisibleXRangeMaximum(visibleRange);
        }

    }

    private class DateAxisFormatter implements IAxisValueFormatter{

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Returns an empty label before any group has been drawn and for every x without a
            // stored timestamp, so labels appear only at the two ends.
            if(timestamps==null||timestamps.size()<=0){
                return "";
            }

            String dateStr="";
            if(timestamps.indexOfKey((int)value)>=0){
                tmpDate.setTime(timestamps.get((int) value));
                dateStr=shortDateFormat.format(tmpDate);
            }

            return dateStr;
        }
    }

    private class ValueAxisFormatter implements IAxisValueFormatter{

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Below unitDivisor the float is printed through BigDecimal as it is. At or above it,
            // the value is divided and trailing zeros are stripped, so 25000 gives 2.5 followed by
            // unitSuffix and 30000 gives 3 followed by unitSuffix.
            String formatStr = value<unitDivisor?new BigDecimal(value).toString():
                    (new BigDecimal(Float.toString(value/unitDivisor)).stripTrailingZeros().toPlainString()+unitSuffix);
            return formatStr;
        }
    }
}
