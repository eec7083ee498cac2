/*
 * Callbacks an H5 bridge needs from its native host: user JSON, clipboard copy and title change.
 */
package cn.jaldetor.freshmarket.extension.h5.host;

/**
 * @Dese:h5中代理宿主接口
 */

public interface H5Host {
    public String getUserInfoJson();

    public void copyToPasteboard(String text);

    public void changeTitle(String title);

}
