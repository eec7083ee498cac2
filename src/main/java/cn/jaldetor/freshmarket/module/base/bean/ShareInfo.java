package cn.jaldetor.freshmarket.module.base.bean;

import java.io.Serializable;

/**
 * 分享内容: the page link, the picture shared to the timeline, and the mini program card.
 */
public class ShareInfo implements Serializable {
    public String wx_url;
    public String image_url;
    public MiniAppShareInfo miniAppShareInfo;
}
