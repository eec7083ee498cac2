// Stand-in for the NetworkBench (Tingyun) APM agent's NBSTraceEngine, which starts a trace for a
// page. No agent runs here, so every call does nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    private NBSTraceEngine() {
    }

    /**
     * Called from a fragment's onCreate with the fragment's class name.
     */
    public static void startTracingInFragment(String fragmentName) {
    }
}
