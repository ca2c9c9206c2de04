/*
 * Stand-in for the SDK's push (distribute) server and its event / ads / FB data servers, servers
 * this project can't have. A StandInServer on 127.0.0.1 that answers the paths the SDK sends to:
 *   firebase/guild_reportState.shtml  a role's guild and whether it takes the guild's pushes
 *   firebase/group_activeGroup.shtml  the push group a role is active in
 *   event_logEvent.shtml              the SDK's event log (EfunEvent)
 *   ads_roleEvent.shtml               role events for the ads server (EfunEventUploadUtil)
 *   fb_uploadData.shtml               the user's Facebook ids (EfunUploadDataDefault)
 * Every request must carry gameCode, timestamp and signature = md5(appKey + timestamp + gameCode
 * [+ serverCode, for the push paths] + userId); it answers {"code":"1000","message":...}, or
 * "1001" (a missing value) / "1002" (a bad signature). It keeps the guild and group state it was
 * told, and every request (StandInServer.requests()).
 */
package com.talnora.standin;

import static com.talnora.standin.StandInServer.Request.value;
import static com.talnora.standin.StandInServer.md5;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushServerStandIn {

    private final StandInServer server;
    private final String appKey;
    /** "gameCode:userId:roleId:serverCode" -> guild id ("" when the role left its guild) + "|" + state */
    private final Map<String, String> guilds = new ConcurrentHashMap<>();
    /** "gameCode:userId:roleId:serverCode" -> group id */
    private final Map<String, String> groups = new ConcurrentHashMap<>();

    /**
     * @param port   0 for any free port (the SDK's settings name 18084)
     * @param appKey the game's app key (setting efunAppKey), which the signatures use
     */
    public PushServerStandIn(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = new StandInServer(port).handle("/", new StandInServer.Handler() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request request) {
                return serve(request);
            }
        });
    }

    public PushServerStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    public StandInServer server() {
        return server;
    }

    /** The guild the server was told for a role: "guildId|1" (takes pushes) or "guildId|0"; null if none. */
    public String guildOf(String gameCode, String userId, String roleId, String serverCode) {
        return guilds.get(gameCode + ":" + userId + ":" + roleId + ":" + serverCode);
    }

    public String groupOf(String gameCode, String userId, String roleId, String serverCode) {
        return groups.get(gameCode + ":" + userId + ":" + roleId + ":" + serverCode);
    }

    private StandInServer.Reply serve(StandInServer.Request request) {
        Map<String, String> p = request.params();
        String path = request.path.replaceFirst("^/+", "");
        boolean pushPath = path.startsWith("firebase/");
        String name = pushPath ? path.substring("firebase/".length()) : path;
        if (!name.equals("guild_reportState.shtml") && !name.equals("group_activeGroup.shtml")
                && !name.equals("event_logEvent.shtml") && !name.equals("ads_roleEvent.shtml")
                && !name.equals("fb_uploadData.shtml")) {
            return StandInServer.Reply.status(404);
        }
        if (pushPath != (name.startsWith("guild_") || name.startsWith("group_"))) {
            return StandInServer.Reply.status(404);
        }
        String gameCode = value(p, "gameCode");
        String userId = value(p, "userId");
        String timestamp = value(p, "timestamp");
        if (gameCode.isEmpty() || timestamp.isEmpty()) {
            return answer(request, "1001", "gameCode and timestamp are required");
        }
        String signed = appKey + timestamp + gameCode + (pushPath ? value(p, "serverCode") : "") + userId;
        if (!md5(signed).equals(value(p, "signature"))) {
            return answer(request, "1002", "bad signature");
        }
        String role = gameCode + ":" + userId + ":" + value(p, "roleId") + ":" + value(p, "serverCode");
        switch (name) {
            case "guild_reportState.shtml":
                if (userId.isEmpty() || value(p, "roleId").isEmpty()) {
                    return answer(request, "1001", "userId and roleId are required");
                }
                guilds.put(role, value(p, "guildId") + "|" + ("1".equals(p.get("guildState")) ? "1" : "0"));
                return answer(request, "1000", "guild state saved");
            case "group_activeGroup.shtml":
                if (userId.isEmpty() || value(p, "groupId").isEmpty()) {
                    return answer(request, "1001", "userId and groupId are required");
                }
                groups.put(role, value(p, "groupId"));
                return answer(request, "1000", "group active");
            case "event_logEvent.shtml":
            case "ads_roleEvent.shtml":
                if (value(p, "event").isEmpty()) {
                    return answer(request, "1001", "event is required");
                }
                return answer(request, "1000", "event saved");
            default:
                return answer(request, "1000", "data saved");
        }
    }

    /** Answered the way the request came: encrypted when it was. */
    private static StandInServer.Reply answer(StandInServer.Request request, String code, String message) {
        String json = "{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}";
        return request.encrypted ? StandInServer.Reply.encrypted(json) : StandInServer.Reply.text(json);
    }

}
