/*
 * Marker for a chart highlight. a(Entry, ...) fills a number line with the entry's value plus a
 * unit, and a date line reformatted from yyyy-MM-dd to yyyy/MM/dd. getOffset and a(float, float)
 * place the view and shift its angle layout to match.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ChartValueBean;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.h.d;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChartMarkerView extends MarkerView {

    private SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private int offsetY = 0;
    /**
     * Appended after the value; setUnit keeps it non-null, so the concatenation never adds "null".
     */
    private String unit = "";
    private TextView numberText;
    private TextView dateText;
    private LinearLayout angleLayout;
    private ChartValueBean entryValue;
    private Date selectedDate;

    private ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        numberText = (TextView) findViewById(R.id.tv_number);
        dateText = (TextView) findViewById(R.id.tv_date);
        angleLayout = (LinearLayout) findViewById(R.id.layout_angle);
        // Half the tooltip drawable's height. getOffset lifts the marker by its height minus this
        // amount, so a width of 200, a height of 80 and an icon 20 tall give d(-100, -70).
        offsetY = getResources().getDrawable(R.drawable.mine_icon_click_tooltip).getIntrinsicHeight() / 2;
    }

    public ChartMarkerView(Context context) {
        this(context, R.layout.mine_view_chart_marker);
    }

    public void setUnit(String unit) {
        if (StringUtils.isEmpty(unit)) {
            this.unit = "";
        } else {
            this.unit = unit;
        }
    }


    @Override
    public d getOffset() {
        return new d(-(getWidth() / 2), -(getHeight() - offsetY));
    }

    @Override
    public d a(float posX, float posY) {
        d currentOffset = super.a(posX, posY);
        // The angle layout moves horizontally by the gap between the c() of getOffset() and the
        // c() of the value that super.a returned.
        angleLayout.offsetLeftAndRight((int) (getOffset().c() - currentOffset.c()));
        return currentOffset;
    }

    @Override
    public void a(Entry e, com.github.mikephil.charting.c.d highlight) {
        entryValue = (ChartValueBean) e.h();
        if (entryValue != null) {
            // For example, a value of 12 with the unit "元" shows "12元".
            numberText.setText(entryValue.getValue() + unit);
            // Cleared first, so a missing or unparseable date leaves the line blank rather than
            // showing the previous highlight's date; a null entry value keeps both old texts.
            dateText.setText("");
            if (!StringUtils.isEmpty(entryValue.getDate())) {
                try {
                    selectedDate = dashDateFormat.parse(entryValue.getDate());
                    if (selectedDate != null) {
                        dateText.setText(slashDateFormat.format(selectedDate));
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        super.a(e, highlight);
    }
}
