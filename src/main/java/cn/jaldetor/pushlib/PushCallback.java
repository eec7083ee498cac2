/*
 * Hooks a push integration implements: a default action, styling a Notification.Builder from a
 * message body, handling a message Bundle, and handling an extra string.
 */
package cn.jaldetor.pushlib;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

public interface PushCallback {

    void handleDefault();

    void applyStyle(Notification.Builder builder, String body);

    void handleMessage(Context context, Bundle bundle);

    void handleExtra(String extra);
}
