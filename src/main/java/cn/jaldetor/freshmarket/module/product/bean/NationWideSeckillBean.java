/*
 * Holds the seckill cell's payload. The cell wraps one SecKillInfoBean, which holds a list of
 * SeckillBean slots and the seconds until the next slot. The outer getters forward both values and
 * check for a missing info object, so callers need not unwrap it themselves.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import java.util.List;

/**
 * 秒杀 cell (type 5). The time slots come from the seckill info it wraps.
 */
public class NationWideSeckillBean extends BaseCellBean {
    /**
     * Null when the JSON has no seckill object. Both forwarding getters check for this before
     * reading it.
     */
    private SecKillInfoBean seckill;

    public SecKillInfoBean getSeckill() {
        return seckill;
    }

    public void setSeckill(SecKillInfoBean seckill) {
        this.seckill = seckill;
    }

    public List<SeckillBean> getScekillTimeList() {
        // Returns null, not an empty list, when seckill info is missing. The inner list may also
        // be null, so callers must null-check the result either way.
        return seckill == null ? null : seckill.getScekillTimeList();
    }

    /**
     * Seconds until the next slot starts; 0 without seckill info.
     */
    public long getNextTime() {
        return seckill == null ? 0 : seckill.getNextTime();
    }

    /**
     * 秒杀场次列表及距下一场的秒数
     */
    public static class SecKillInfoBean {
        private List<SeckillBean> scekillTimeList;
        /**
         * Stays 0 when the key is absent. That is the same value getNextTime returns without
         * seckill info, so the two cases look alike.
         */
        private long nextTime;

        public List<SeckillBean> getScekillTimeList() {
            return scekillTimeList;
        }

        public void setScekillTimeList(List<SeckillBean> scekillTimeList) {
            this.scekillTimeList = scekillTimeList;
        }

        public long getNextTime() {
            return nextTime;
        }

        public void setNextTime(long nextTime) {
            this.nextTime = nextTime;
        }
    }

    /**
     * 一个秒杀场次: its time text, state text and match id.
     */
    public static class SeckillBean {
        private String time;
        private String desc;
        private String matchId;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }
    }
}
