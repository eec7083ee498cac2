/*
 * Supplies a wheel picker with a run of consecutive integers, each shown with a year, month or day
 * suffix chosen by unit type. setRange fills the value list and tells the wheel to redraw, and
 * getValue and getPosition convert between wheel positions and those integers.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.content.Context;

import cn.jaldetor.freshmarket.module.base.widgets.wheelview.adapter.AbstractWheelAdapter;
import cn.jaldetor.freshmarket.module.mine.R;

import java.util.ArrayList;
import java.util.List;

public class DateWheelAdapter extends AbstractWheelAdapter {

    private String unit = "";
    private List<Integer> values;

    public DateWheelAdapter(Context context, int unitType){
        super(context, R.layout.mine_item_date, R.id.tv_date, 2, 20, 18);
        setUnit(unitType);
    }

    /**
     * Types 0, 1 and 2 give the year, month and day suffix; any other type keeps the suffix
     * already set, which starts empty.
     */
    public void setUnit(int unitType){
        if(unitType==0){
            unit="年";
        }else if(unitType==1){
            unit="月";
        }else if(unitType==2){
            unit="日";
        }
    }

    /**
     * Acts only when min is strictly below max, so equal or reversed bounds keep the old values;
     * both ends are included, so 1 to 12 gives twelve entries.
     */
    public void setRange(int min, int max){
        if(min < max){
            if(values == null){
                values = new ArrayList<>();
            }else {
                values.clear();
            }
            for(int i=min; i<=max; i++){
                values.add(i);
            }
            notifyDataChanged();
        }
    }

    public int getValue(int position){
        // Any out-of-range position returns -1, including every position before setRange has
        // filled the list.
        if(position<0||position>=getItemsCount()){
            return -1;
        }
        return values.get(position);
    }

    public int getPosition(int value){
        return values == null ? -1 : values.indexOf(value);
    }

    @Override
    public int getItemsCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        if(index<0||index>=getItemsCount()){
            return unit;
        }

        return String.valueOf(values.get(index))+unit;
    }
}
