// Stand-in for Tongdun's FMAgent, the device-fingerprint SDK whose onEvent gives the "black box"
// string sent with requests. The fingerprint service can't be had here, so no black box is made.
package cn.tongdun.android.shell;

import android.content.Context;

public final class FMAgent {

    private FMAgent() {
    }

    /**
     * Always null: no black box without the fingerprint service.
     */
    public static String onEvent(Context context) {
        return null;
    }
}
