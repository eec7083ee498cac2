// Stand-in for the NetworkBench (Tingyun) APM agent's NBSAsyncTaskInstrumentation, which the
// agent's build plugin puts in place of AsyncTask.execute calls so it can time them. Here each
// method hands on to android.os.AsyncTask unchanged.
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public class NBSAsyncTaskInstrumentation {

    private NBSAsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
