package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * One cell of the panel: a figure over the range, the days it covers and its change against the
 * range before (ratioSign 0 up, 1 down, other flat).
 */
public class PanelItemBean {
    private String title;
    private String value;
    private int days;
    private String ratio;
    private int ratioSign;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getRatioSign() {
        return ratioSign;
    }

    public void setRatioSign(int ratioSign) {
        this.ratioSign = ratioSign;
    }
}
