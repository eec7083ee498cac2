// Stand-in for Umeng push's UmengNotifyClickActivity, the activity that vendor push channels (Xiaomi,
// Huawei, Meizu) open when their notification is clicked. Here it is a plain Activity that hands
// the clicked message's intent to onMessage; no push service delivers one on this host.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            onMessage(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    /**
     * Receives the intent of the clicked notification. Subclasses override it; here it does
     * nothing.
     */
    public void onMessage(Intent intent) {
    }
}
