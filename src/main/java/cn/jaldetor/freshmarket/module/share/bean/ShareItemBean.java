/*
 * One material in a SharePageBean page, with the goods it carries held as RolloutInfo entries.
 */
package cn.jaldetor.freshmarket.module.share.bean;

import java.util.ArrayList;

public class ShareItemBean {
    public int id; //  id
    public String materialDoc;    // 素材描述
    public String userName;    //     用户名
    public String portrait;    //     用户头像
    public String shareTimes;    //     分享次数
    public ArrayList<RolloutInfo> goodsList;    //     商品信息
}
