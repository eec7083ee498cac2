// Stand-in for Umeng push's UmengMeizuPushReceiver, the receiver of the Meizu push channel. No
// Meizu push service runs on this host, so it is a plain BroadcastReceiver that ignores what it
// receives.
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
