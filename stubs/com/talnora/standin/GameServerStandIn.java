/*
 * Stand-in for the game's own server (http://sdk.game.example/index.php, which BaseModel asks for
 * the account after a login), a server this project can't have. A StandInServer on a loopback
 * address (stubs/hosts gives sdk.game.example 127.0.0.1; BaseModel calls port 80) answering
 * GET /index.php?function=userInfo&token=T&channel_id=C&sign=md5(SALT + T + SALT), with the same
 * salt placeholder as BaseModel. It resolves the session token with the account server stand-in
 * running in the same JVM (LoginServerStandIn.userIdOf) and answers the account JSON the game's
 * loginVerify step reads: {userId, eve, expired, accessToken, sign, timestamp}, where
 * sign = md5(appKey + timestamp + userId + gameCode). It refuses (403) a bad sign and (401) a token
 * no account server issued, or any token when no account server runs in this JVM.
 */
package com.talnora.standin;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

public class GameServerStandIn {

    /** The salt placeholder BaseModel signs the token with. */
    public static final String SIGN_SALT = "##SIGN_SALT##";
    /** How long an account answer stays valid. */
    private static final long VALID_MS = 24L * 60 * 60 * 1000;

    private final StandInServer server;
    private final LoginServerStandIn login;
    private final String appKey;
    private final String gameCode;

    /**
     * @param address  the loopback address sdk.game.example resolves to (stubs/hosts: 127.0.0.1)
     * @param port     80 for BaseModel's URL, 0 for any free port
     * @param login    the account server stand-in of this JVM, or null (then every token is refused)
     * @param appKey   the game's app key (setting efunAppKey)
     * @param gameCode the game's code (setting efunGameCode)
     */
    public GameServerStandIn(String address, int port, LoginServerStandIn login, String appKey, String gameCode) throws IOException {
        this.login = login;
        this.appKey = appKey;
        this.gameCode = gameCode;
        server = new StandInServer(address, port).handle("/index.php", new StandInServer.Handler() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request request) throws Exception {
                return serve(request.params());
            }
        });
    }

    public GameServerStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    private StandInServer.Reply serve(Map<String, String> p) throws Exception {
        if (!"userInfo".equals(p.get("function"))) {
            return StandInServer.Reply.status(404);
        }
        String token = StandInServer.Request.value(p, "token");
        if (!StandInServer.md5(SIGN_SALT + token + SIGN_SALT).equalsIgnoreCase(String.valueOf(p.get("sign")))) {
            return StandInServer.Reply.status(403);
        }
        String userId = login == null ? null : login.userIdOf(token);
        if (userId == null) {
            return StandInServer.Reply.status(401);
        }
        long now = System.currentTimeMillis();
        String timestamp = String.valueOf(now);
        JSONObject account = new JSONObject();
        account.put("userId", Long.parseLong(userId));
        account.put("eve", "login");
        account.put("expired", String.valueOf(now + VALID_MS));
        account.put("accessToken", token);
        account.put("sign", StandInServer.md5(appKey + timestamp + userId + gameCode));
        account.put("timestamp", timestamp);
        return StandInServer.Reply.text(account.toString());
    }
}
