/*
 * Stand-in for the in-game platform's servers (platform, game, pay page, image upload and CDN), which
 * this project can't have. A small JDK HTTP server on 127.0.0.1 (built on StandInServer) that answers
 * the eight endpoints epd.entrance.RequestManager, VideoContainFr and VideoFr call, with the reply
 * shapes they read: member info, the floating-button switch with its menu, the menu config, red dots
 * (and their dismissal), media modules, the video list and the image upload. It also serves the CDN's
 * version and domain files (pointing every platform url at this server), the recharge page, which
 * checks the order signature with the same store key as the epd_store_key setting, and plain pages
 * for the menu's web urls. It keeps every request and every uploaded picture.
 */
package com.talnora.standin;

import static com.talnora.standin.StandInServer.Request.value;
import static com.talnora.standin.StandInServer.md5;

import com.talnora.standin.StandInServer.Reply;
import com.talnora.standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlatformServerStandIn {

    /** The store key the recharge page's md5Str is checked with: the value of the epd_store_key setting. */
    public static final String STORE_KEY = "8d41f0c37a2e4b95";

    /** The url keys of the platform's url map (CommonConstants.CdnUrl) and the path each is served under. */
    private static final String[][] URL_KEYS = {
            {"efunPlatformPreferredUrl", "platform/"},
            {"efunPlatformWebPreferredUrl", "web/"},
            {"efunGamePreferredUrl", "game/"},
            {"efunPayPreferredUrl", "pay/"},
            {"efunImgUploadUrl", "img/"},
            {"efunFbPreferredUrl", "fb/"},
            {"efunLogPreferredUrl", "log/"},
            {"efunLoginPreferredUrl", "login/"},
    };

    private final StandInServer server;
    private final Map<String, byte[]> images = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    /** the floating menu: {type, name} in the order the game server lists them */
    private final List<String[]> buttons = Arrays.asList(
            new String[]{"person", "Me"}, new String[]{"community", "Community"},
            new String[]{"platformStore", "Store"}, new String[]{"cs", "Service"},
            new String[]{"video", "Videos"}, new String[]{"fhide", "Hide"});
    private volatile boolean floatButtonOpen = true;
    /** red dots still to show */
    private volatile int csCount = 1;
    private volatile boolean store = true;
    private final List<Integer> liveIds = Collections.synchronizedList(new ArrayList<>(Collections.singletonList(201)));
    private final List<Integer> videoIds = Collections.synchronizedList(new ArrayList<>(Collections.singletonList(301)));

    public PlatformServerStandIn(int port) throws IOException {
        server = new StandInServer(port);
        server.handle("/cdn/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return cdn(request);
            }
        });
        server.handle("/platform/member_getMemberInfo.shtml", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return memberInfo(request.params());
            }
        });
        server.handle("/game/game_openFloatButton.shtml", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return floatButton(request.params());
            }
        });
        server.handle("/platform/cdkg/get", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return Reply.text(new JSONObject().put("code", "e1000").put("data", new JSONObject()
                        .put("dev", false).put("menuSwitch", new JSONArray().put(menu()))).toString());
            }
        });
        server.handle("/platform/v3/redPoint/showRedPoints", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return redDots(request.params());
            }
        });
        server.handle("/platform/v3/redPoint/dismissRedPoint", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return dismiss(request.params());
            }
        });
        server.handle("/platform/v3/mediaModule/getMediaModules.shtml", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return Reply.text(new JSONObject().put("code", "e1000").put("message", "ok")
                        .put("data", mediaModules()).toString());
            }
        });
        server.handle("/platform/v3/video/list", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return videoList(request.params());
            }
        });
        server.handle("/img/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                if (request.path.endsWith("image_uploadByChar.shtml")) {
                    return upload(request.params());
                }
                byte[] image = images.get(request.path.substring("/img/".length()));
                return image == null ? Reply.status(404) : Reply.bytes(image).header("Content-Type", "image/jpeg");
            }
        });
        server.handle("/pay/payForward_toPayByPlatform.shtml", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                return rechargePage(request.params());
            }
        });
        server.handle("/web/", new StandInServer.Handler() {
            @Override
            public Reply handle(Request request) {
                return Reply.text("<html><head><title>" + request.path + "</title></head><body><p>"
                        + request.path + "</p></body></html>").header("Content-Type", "text/html; charset=utf-8");
            }
        });
    }

    public PlatformServerStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return server.baseUrl();
    }

    /** The server underneath, which keeps every request read (StandInServer.requests(), last(...)). */
    public StandInServer server() {
        return server;
    }

    /** The pictures uploaded so far, by their name ("<imgName>.jpg"). */
    public Map<String, byte[]> images() {
        synchronized (images) {
            return new LinkedHashMap<>(images);
        }
    }

    /** Switches the floating button off (the game server's "closed" answer) or on. */
    public void setFloatButtonOpen(boolean open) {
        floatButtonOpen = open;
    }

    private Reply cdn(Request request) throws Exception {
        if (request.path.endsWith("/efunVersionCode.txt")) {
            return Reply.text(new JSONObject().put("efunVersionCode", "1").toString());
        }
        if (request.path.endsWith("/efunDomainInventory.txt")) {
            JSONObject urls = new JSONObject();
            for (String[] key : URL_KEYS) {
                urls.put(key[0], baseUrl() + key[1]);
            }
            return Reply.text(urls.toString());
        }
        return Reply.status(404);
    }

    private Reply memberInfo(Map<String, String> p) throws Exception {
        if (empty(p.get("uid")) || empty(p.get("sign")) || empty(p.get("timestamp")) || empty(p.get("gameCode"))) {
            return Reply.text(new JSONObject().put("code", "1001").put("message", "missing login").toString());
        }
        String uid = p.get("uid");
        return Reply.text(new JSONObject().put("code", "1000").put("message", "ok")
                .put("uid", uid).put("sign", p.get("sign")).put("timestamp", p.get("timestamp"))
                .put("language", p.get("language")).put("username", "player" + uid)
                .put("memberLevel", 1).put("goldValue", 0).put("isVip", false).toString());
    }

    private Reply floatButton(Map<String, String> p) throws Exception {
        if (!floatButtonOpen || empty(p.get("userId")) || empty(p.get("gameCode"))) {
            return Reply.text(new JSONObject().put("code", "0").put("message", "closed").toString());
        }
        JSONArray list = new JSONArray();
        for (String[] button : buttons) {
            list.put(new JSONObject().put("type", button[0]).put("name", button[1]));
        }
        return Reply.text(new JSONObject().put("code", "1").put("buttons", list).toString());
    }

    /** One root entry wrapping the modules: 1 person, 2 community, 3 customer service, 4 video. */
    private JSONObject menu() throws Exception {
        String web = baseUrl() + "web/";
        return item("0", "", null, new JSONArray()
                .put(item("1", web + "person.html", "EPF_PERSON", new JSONArray()
                        .put(item("1-2", web + "task.html", "", null))
                        .put(item("1-4", web + "message.html", "", null))))
                .put(item("2", web + "community.html", "EPF_COMMUNITY", new JSONArray()
                        .put(item("2-1", web + "news.html", "", null))))
                .put(item("3", "", "EPF_CS", new JSONArray()
                        .put(item("3-1", web + "cs/ask.html", "EPF_CS_ASK", null))
                        .put(item("3-2", web + "cs/reply.html", "EPF_CS_REPLY", null))))
                .put(item("4", "", "EPF_VIDEO", new JSONArray()
                        .put(item("4-1", "", "EPF_VIDEO_COLLECTION", null))
                        .put(item("4-2", "", "EPF_VIDEO_LIVE", null))
                        .put(item("4-3", "", "EPF_VIDEO_HOT", null)))));
    }

    private static JSONObject item(String id, String url, String eventName, JSONArray subList) throws Exception {
        JSONObject item = new JSONObject().put("id", id).put("url", url).put("isOpen", true).put("test", false)
                .put("eventName", eventName == null ? "" : eventName);
        if (subList != null) {
            item.put("subList", subList);
        }
        return item;
    }

    private Reply redDots(Map<String, String> p) throws Exception {
        List<String> types = Arrays.asList(p.get("filterTypes") == null ? new String[0] : p.get("filterTypes").split(","));
        JSONObject reply = new JSONObject().put("code", "e1000");
        reply.put("cs", types.contains("cs") ? csCount : 0);
        reply.put("store", types.contains("store") && store);
        JSONArray live = new JSONArray();
        JSONArray video = new JSONArray();
        if (types.contains("video")) {
            synchronized (liveIds) {
                for (int id : liveIds) live.put(new JSONObject().put("id", id));
            }
            synchronized (videoIds) {
                for (int id : videoIds) video.put(new JSONObject().put("id", id).put("type", "4-3").put("pType", ""));
            }
        }
        return Reply.text(reply.put("live", live).put("video", video).put("news", new JSONArray())
                .put("mall", false).put("pointTask", false).put("message", 0).put("commentAndLike", 0).toString());
    }

    private Reply dismiss(Map<String, String> p) throws Exception {
        String type = p.get("type");
        int id = Integer.parseInt(p.get("id"));
        if ("store".equals(type)) {
            store = false;
        } else if ("video".equals(type)) {
            liveIds.remove(Integer.valueOf(id));
            videoIds.remove(Integer.valueOf(id));
        } else {
            return Reply.text(new JSONObject().put("code", "e1001").toString());
        }
        return Reply.text(new JSONObject().put("code", "e1000").toString());
    }

    private JSONArray mediaModules() throws Exception {
        return new JSONArray()
                .put(module("Hot", "4-3", "43", 2, null))
                .put(module("Live", "4-2", "42", 1, null))
                .put(module("Collections", "4-1", "41", 1, new JSONArray()
                        .put(module("Guides", "4-1-1", "411", 2, null))));
    }

    private JSONObject module(String name, String typeMark, String id, int count, JSONArray subList) throws Exception {
        JSONObject module = new JSONObject().put("name", name).put("typeMark", typeMark).put("id", id)
                .put("count", count).put("image", baseUrl() + "web/" + id + ".png").put("description", name);
        if (subList != null) {
            module.put("subList", subList);
        }
        return module;
    }

    /** Two videos per tab, one per page: page n (0-based) of 2 holds video n. */
    private Reply videoList(Map<String, String> p) throws Exception {
        String type = p.get("type");
        int page = Integer.parseInt(p.get("currentPage"));
        int pageSize = Integer.parseInt(p.get("pageSize"));
        int total = 2;
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = page * pageSize; i < Math.min(total, (page + 1) * pageSize); i++) {
            int id = "4-2".equals(type) ? 201 + i : 301 + i;
            list.put(new JSONObject().put("id", String.valueOf(id)).put("title", type + " video " + (i + 1))
                    .put("pic", baseUrl() + "web/" + id + ".png").put("url", baseUrl() + "web/video/" + id + ".html")
                    .put("liveBeginTime", now - 60000).put("liveEndTime", now + 3600000));
        }
        int totalPage = (total + pageSize - 1) / pageSize;
        return Reply.text(new JSONObject().put("code", "e1000").put("data", new JSONObject()
                .put("totalPage", totalPage).put("currentPage", page).put("list", list)).toString());
    }

    private Reply upload(Map<String, String> p) throws Exception {
        String hex = p.get("imgStr");
        if (empty(p.get("imgName")) || empty(hex) || hex.length() % 2 != 0 || empty(p.get("gameCode"))) {
            return Reply.text(new JSONObject().put("code", "1001").put("message", "bad picture").toString());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String name = p.get("imgName") + "." + (empty(p.get("suffix")) ? "jpg" : p.get("suffix"));
        images.put(name, bytes);
        return Reply.text(new JSONObject().put("code", "1000").put("imgUrl", baseUrl() + "img/" + name).toString());
    }

    /** The store page: shown only when md5Str signs the order fields with the store key. */
    private Reply rechargePage(Map<String, String> p) throws Exception {
        String signed = value(p, "gameCode") + value(p, "serverCode") + value(p, "efunLevel") + value(p, "creditId")
                + value(p, "userId") + value(p, "payFrom") + value(p, "time") + STORE_KEY;
        if (empty(p.get("md5Str")) || !md5(signed).equalsIgnoreCase(p.get("md5Str"))) {
            return Reply.status(403);
        }
        return Reply.text("<html><body><h1>Store</h1><p>role " + value(p, "roleId") + " on server "
                + value(p, "serverCode") + "</p></body></html>").header("Content-Type", "text/html; charset=utf-8");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
