package cn.jaldetor.freshmarket.module.base;

import android.support.v4.content.FileProvider;

/**
 * 分享文件提供者
 */

public class ShareBitmapProvider extends FileProvider {


}
