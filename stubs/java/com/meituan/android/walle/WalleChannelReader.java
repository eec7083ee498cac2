// Stand-in for Walle's WalleChannelReader, which reads the channel that Walle's packer writes into
// the APK signing block. The APKs built here carry no channel, so the reader finds none and
// answers with the caller's default, as Walle does for an APK without one.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
