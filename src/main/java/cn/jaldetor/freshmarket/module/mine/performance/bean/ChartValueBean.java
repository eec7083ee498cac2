package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.math.BigDecimal;

/**
 * One point of a chart line: a day (yyyy-MM-dd) and its value as text.
 */
public class ChartValueBean {
    private String date;
    private String value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value as a number.
     */
    public BigDecimal getFormatValue() {
        return new BigDecimal(value);
    }
}
