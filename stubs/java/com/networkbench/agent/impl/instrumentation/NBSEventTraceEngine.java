// Stand-in for the NetworkBench (Tingyun) APM agent's NBSEventTraceEngine, which times click and
// page-select events for the agent's reports. No agent runs here, so every call does nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSEventTraceEngine {

    private NBSEventTraceEngine() {
    }

    /**
     * Called first thing in an instrumented onClick; the source is the listener.
     */
    public static void onClickEventEnter(Object view, Object source) {
    }

    /**
     * Called last thing in an instrumented onClick.
     */
    public static void onClickEventExit() {
    }

    /**
     * Called first thing in an instrumented onPageSelected; the source is the listener.
     */
    public static void onPageSelectedEnter(int position, Object source) {
    }

    /**
     * Called last thing in an instrumented onPageSelected.
     */
    public static void onPageSelectedExit() {
    }
}
