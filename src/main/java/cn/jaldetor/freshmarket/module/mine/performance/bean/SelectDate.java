package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * RxBus event of the date picker: the range (epoch millis) the user confirmed.
 */
public class SelectDate {
    private long startCalendar;
    private long endCalendar;

    public SelectDate(long startCalendar, long endCalendar) {
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
    }

    public long getStartCalendar() {
        return startCalendar;
    }

    public long getEndCalendar() {
        return endCalendar;
    }
}
