/*
 * A time window that is active only when it is enabled, has a code, the order visibility flag is
 * off, and the current time falls inside it.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.state;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.order.config.OrderConfig;

import java.util.Date;

public class TimeWindow {

    private boolean disabled;
    private String code;
    private long startTime,endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isActive() {
        if(!disabled && !StringUtils.isEmpty(code) && !OrderConfig.isOrderVisible()){
            long check = new Date().getTime();
            // Both bounds are exclusive and compared in epoch milliseconds. For example, start
            // 1000 and end 2000 give false at exactly 2000.
            if(check > startTime && check < endTime){
                return true;
            }
        }
        return false;
    }

}
