package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (stubs/server): the system calls of the app's start
 * (freshmarket/extension/api/ExtensionApi).
 */
final class SystemEndpoints implements BackendServer.EndpointGroup {

    @Override
    public void register(BackendServer server) {
        // ExtensionApi.startConfig(): POST, the app keeps the "data" object as its start config.
        server.post("/api/community/system/startConfig", request -> {
            JSONObject config = request.state().startConfig();
            if (config.isEmpty()) {
                throw new ApiError(1, "no start config");
            }
            return config.clone();
        });
    }
}
