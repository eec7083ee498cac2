// Stand-in for the NetworkBench (Tingyun) APM agent's NBSJSONObjectInstrumentation, which the
// agent's build plugin puts in place of org.json.JSONObject construction so it can
// time them. Here each method hands on to org.json.JSONObject unchanged.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    private NBSJSONObjectInstrumentation() {
    }

    /**
     * Same as new JSONObject(json): throws JSONException when json is not a JSON object.
     */
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
