/*
 * Describes one service tile; icon_link stores a drawable resource id rather than a link.
 */
package cn.jaldetor.freshmarket.module.mine.mine.bean;

public class MyService {
    public int icon_link;
    public String title;
    public int type;//点击逻辑
}
