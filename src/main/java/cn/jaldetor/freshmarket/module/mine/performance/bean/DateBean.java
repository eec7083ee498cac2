package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * The date row of the panel and the range it shows (epoch millis); also posted on RxBus to hand a
 * range to the custom tab.
 */
public class DateBean extends AbsPerformance {
    private long startCalendar;
    private long endCalendar;

    public DateBean(long startCalendar, long endCalendar) {
        setType(TYPE_TIME);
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
