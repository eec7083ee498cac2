// Stand-in for the NetworkBench (Tingyun) APM agent's NBSBitmapFactoryInstrumentation, which the
// agent's build plugin puts in place of BitmapFactory calls so it can time them. Here each method
// hands on to android.graphics.BitmapFactory unchanged.
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class NBSBitmapFactoryInstrumentation {

    private NBSBitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        return BitmapFactory.decodeFile(pathName, opts);
    }

    public static Bitmap decodeStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }
}
