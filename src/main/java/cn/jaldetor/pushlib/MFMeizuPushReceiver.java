/*
 * Empty subclass that inherits all behavior from UmengMeizuPushReceiver unchanged.
 */
package cn.jaldetor.pushlib;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MFMeizuPushReceiver extends UmengMeizuPushReceiver {

}
