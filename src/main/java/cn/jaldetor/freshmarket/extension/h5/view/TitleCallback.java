package cn.jaldetor.freshmarket.extension.h5.view;

/**
 * H5 页面要求改标题时, 宿主页面显示新标题.
 */
public interface TitleCallback {
    void onTitle(String title);
}
