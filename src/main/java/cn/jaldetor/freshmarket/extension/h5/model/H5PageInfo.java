/*
 * Mutable holder for one WebView page's clipboard text and title; both fields stay null until set,
 * and setters store values unchecked.
 */
package cn.jaldetor.freshmarket.extension.h5.model;

/**
 * @Dese:WebView需要保存的 视图相关数据信息
 */

public class H5PageInfo {
    //粘贴板文本内容
    private String pasteboardText;
    //页面标题
    private String pageTitle;

    public String getPasteboardText() {
        return pasteboardText;
    }

    public void setPasteboardText(String pasteboardText) {
        this.pasteboardText = pasteboardText;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

}
