/*
 * Stand-in for the SDK's data collector (http://sdkdata.example/myTest/..., which SDKDataManager
 * calls in test mode), a server this project can't have. A StandInServer on a loopback address
 * (stubs/hosts gives sdkdata.example 127.0.0.2; SDKDataManager calls port 80; requests come
 * RSA/AES-encrypted and are opened by StandInServer):
 *   GET  /myTest/actionkey  issues a fresh action key (plain text), which the test-mode dialog shows
 *   POST /myTest/save/      keeps the JSON report; answers {"code","message","roleInfo","list"}:
 *                           "1004" (a toast) with "<enMethod> recorded" for a report under an
 *                           action key it issued, "1003" (nothing shown) for an unknown key.
 */
package com.talnora.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DataCollectorStandIn {

    private final StandInServer server;
    private final Set<String> actionKeys = ConcurrentHashMap.newKeySet();
    private final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * @param address the loopback address sdkdata.example resolves to (stubs/hosts: 127.0.0.2)
     * @param port    80 for SDKDataManager's URLs, 0 for any free port
     */
    public DataCollectorStandIn(String address, int port) throws IOException {
        server = new StandInServer(address, port).handle("/myTest/actionkey", new StandInServer.Handler() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request request) {
                String key = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                actionKeys.add(key);
                return StandInServer.Reply.text(key);
            }
        }).handle("/myTest/save/", new StandInServer.Handler() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request request) throws Exception {
                return save(new JSONObject(request.body));
            }
        });
    }

    public DataCollectorStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    /** The reports kept, in order. */
    public List<JSONObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private StandInServer.Reply save(JSONObject report) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("list", new JSONArray());
        answer.put("roleInfo", "");
        if (!actionKeys.contains(report.optString("actionKey"))) {
            answer.put("code", "1003");
            answer.put("message", "unknown action key");
        } else {
            reports.add(report);
            answer.put("code", "1004");
            answer.put("message", report.optString("enMethod") + " recorded");
        }
        return StandInServer.Reply.text(answer.toString());
    }
}
