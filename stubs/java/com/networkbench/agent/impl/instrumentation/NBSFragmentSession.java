// Stand-in for the NetworkBench (Tingyun) APM agent's NBSFragmentSession, which records when a
// fragment is shown and hidden. No agent runs here, so every call does nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSFragmentSession {

    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    /**
     * Called from a fragment's onStart with the fragment's class name.
     */
    public void fragmentSessionStarted(String fragmentName) {
    }

    /**
     * Called from a fragment's onPause with the fragment's class name and whether it was visible.
     */
    public void fragmentSessionStopped(String fragmentName, boolean visible) {
    }
}
