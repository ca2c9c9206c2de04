/*
 * Stand-in for the SDK's pay server, a billing service this project can't have. A small JDK HTTP
 * server on 127.0.0.1 that answers the order, verify, deliver, promo, OneStore, DMM, UPay,
 * Vietnam (NganLuong) and web-pay calls with the reply shapes the SDK parses. It keeps every
 * request it is sent. It answers UNPAID: verification, delivery, promo rewards and card payments
 * are refused unless a test's own call sets paid with setPaid(true). Orders can always be created.
 * It sells the products a test adds for a game (game code, package name): the KR order dialog lists
 * them and the JP purchase-limit check allows them until a test's own call marks a limit reached.
 */
package com.talnora.standin;

import static com.talnora.standin.StandInServer.Request.value;
import static com.talnora.standin.StandInServer.md5;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServerStandIn {

    /** The web-pay sign key: the same placeholder the SDK's EfunPayThirdPlatform signs with. */
    public static final String WEB_PAY_SIGN_KEY = "YOUR_PAY_SIGN_KEY";
    public static final String WEB_PAY_SIGN_KEY_HT = "YOUR_HT_PAY_SIGN_KEY";

    private final StandInServer server;
    private final Set<String> verifiedOrders = Collections.synchronizedSet(new HashSet<String>());
    /** Products sold, by game code + package name + product id: {product id, amount, name}. */
    private final Map<String, String[]> products = Collections.synchronizedMap(new LinkedHashMap<String, String[]>());
    private final Set<String> limitReached = Collections.synchronizedSet(new HashSet<String>());
    private final AtomicInteger orderSeq = new AtomicInteger(1000);
    private volatile boolean paid;
    private volatile byte[] plugApk;

    public PayServerStandIn(int port) throws IOException {
        server = new StandInServer(port).handle("/", new StandInServer.Handler() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request request) {
                return serve(request);
            }
        });
    }

    public PayServerStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** Base URL ending with "/", as the SDK's pay URL settings are. */
    public String getBaseUrl() {
        return server.baseUrl();
    }

    /** A test's own setting: payments, verification and rewards are accepted from now on. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The plug-in APK served at GET /plug/&lt;name&gt;.apk. */
    public void setPlugApk(byte[] apk) {
        this.plugApk = apk;
    }

    /** A product the game (its game code and package name) sells. */
    public void addProduct(String gameCode, String packageName, String productId, String amount, String name) {
        products.put(gameCode + "/" + packageName + "/" + productId, new String[] {productId, amount, name});
    }

    /** A test's own call: the player has reached the purchase limit of this product. */
    public void setLimitReached(String productId) {
        limitReached.add(productId);
    }

    /** The parameters of the last request to a path (e.g. "googlePay_verifyPurchase.shtml"), or null. */
    public Map<String, String> last(String path) {
        StandInServer.Request request = server.last("/" + path);
        return request == null ? null : request.params();
    }

    private StandInServer.Reply serve(StandInServer.Request request) {
        String name = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        Map<String, String> params = request.params();

        if (name.startsWith("plug/") && name.endsWith(".apk")) {
            byte[] apk = plugApk;
            return apk == null ? StandInServer.Reply.status(404)
                    : StandInServer.Reply.bytes(apk).header("Content-Type", "application/vnd.android.package-archive");
        }
        String base = server.baseUrl();
        switch (name) {
            case "googlePay_createOrder.shtml":
            case "oneStore_createOrder.shtml":
            case "dmm_createOrder.shtml":
                return json("{\"code\":\"1000\",\"message\":\"ok\",\"efunOrderId\":\"" + newOrderId() + "\"}");
            case "googlePay_verifyPurchase.shtml":
            case "oneStore_verifyPurchase.shtml":
            case "dmm_verifyPurchase.shtml":
                if (paid) {
                    verifiedOrders.add(params.get("efunOrderId"));
                    return json("{\"code\":\"1000\",\"message\":\"verified\"}");
                } else {
                    return json("{\"code\":\"1001\",\"message\":\"unpaid\"}");
                }
            case "googlePay_deliver.shtml":
                if (paid && verifiedOrders.remove(params.get("efunOrderId"))) {
                    return json("{\"code\":\"1000\",\"message\":\"delivered\"}");
                } else {
                    return json("{\"code\":\"1001\",\"message\":\"not verified\"}");
                }
            case "googlePay_promoDeliver.shtml":
                return json(paid ? "{\"code\":\"1000\",\"message\":\"rewarded\"}"
                        : "{\"code\":\"1001\",\"message\":\"unpaid\"}");
            case "jp_checkPurchaseLimit.shtml":
                String productId = value(params, "productId");
                if (!products.containsKey(game(params) + productId)) {
                    return json("{\"code\":\"1001\",\"message\":\"unknown product\"}");
                }
                return json(limitReached.contains(productId) ? "{\"code\":\"1002\",\"message\":\"purchase limit reached\"}"
                        : "{\"code\":\"1000\",\"message\":\"within the limit\"}");
            case "krPayDialog_productList.shtml":
                return json("{\"code\":\"1000\",\"list\":" + productList(game(params)) + "}");
            case "upay_createOrder.shtml":
                return json("{\"returnCode\":\"0000\",\"efunOrderId\":\"" + newOrderId()
                        + "\",\"currency\":\"" + value(params, "payMoney") + "\",\"currencyCode\":\"USD\"}");
            case "evlaVio_createOrder.shtml":
                return createVietnamOrder(params, base);
            case "nganluong_sendOrder":
                return json("{\"response_code\":\"00\",\"token_code\":\"T" + newOrderId() + "\",\"checkout_url\":\""
                        + base + "nganluong_checkout.html?order=" + value(params, "order_code") + "\"}");
            case "evlavio_saveTokenBySDK.shtml":
                boolean signed = md5(value(params, "efunOrderId") + value(params, "tokenCode")).equals(params.get("sign"));
                return json(signed ? "{\"returnCode\":\"0000\"}"
                        : "{\"returnCode\":\"0001\",\"errorMsg\":\"bad sign\"}");
            case "nganluong_checkout.html":
                return html("<html><body><h3>NganLuong checkout " + value(params, "order") + "</h3>"
                        + "<p>Payment not made.</p></body></html>");
            case "evlavio_return.html":
            case "evlavio_cancel.html":
                return html("<html><body>" + name + "</body></html>");
            case "payForward_toPayGW.shtml":
            case "payForward_toPayList.shtml":
                return webPay(params, name.endsWith("toPayList.shtml") ? WEB_PAY_SIGN_KEY_HT : WEB_PAY_SIGN_KEY);
            default:
                return StandInServer.Reply.status(404);
        }
    }

    private StandInServer.Reply createVietnamOrder(Map<String, String> params, String base) {
        String orderId = newOrderId();
        if ("BankAndWallet".equals(params.get("paid"))) {
            return json("{\"returnCode\":\"0000\",\"merchantId\":\"46000\",\"efunOrderId\":\"" + orderId
                    + "\",\"cancelUrl\":\"" + base + "evlavio_cancel.html\",\"notifyUrl\":\"" + base
                    + "evlavio_notify.shtml\",\"returnUrl\":\"" + base + "evlavio_return.html\","
                    + "\"merchantAccount\":\"merchant@example.invalid\",\"checkSum\":\"" + md5(orderId)
                    + "\",\"buyerEmail\":\"\",\"buyerAddress\":\"\",\"buyerMobile\":\"\",\"buyerFullname\":\"\","
                    + "\"sendOrderUrl\":\"" + base + "nganluong_sendOrder\"}");
        } else if (paid) {
            return json("{\"returnCode\":\"0000\",\"efunOrderId\":\"" + orderId + "\"}");
        } else {
            return json("{\"returnCode\":\"0001\",\"errorMsg\":\"card not accepted\"}");
        }
    }

    private StandInServer.Reply webPay(Map<String, String> p, String key) {
        String expected = md5(value(p, "gameCode") + value(p, "serverCode") + value(p, "efunRole") + value(p, "efunLevel")
                + value(p, "creditId") + value(p, "userId") + value(p, "payFrom") + value(p, "time") + key);
        if (!expected.equalsIgnoreCase(value(p, "md5Str"))) {
            return StandInServer.Reply.status(403);
        }
        return html("<html><body><h3>Pay for " + value(p, "userId") + "</h3>"
                + "<button id=\"close\" onclick=\"EFUNANDROIDOBJECT.finishActivity()\">Close</button>"
                + "</body></html>");
    }

    private static String game(Map<String, String> params) {
        return value(params, "gameCode") + "/" + value(params, "packageName") + "/";
    }

    private String productList(String game) {
        StringBuilder sb = new StringBuilder("[");
        synchronized (products) {
            for (Map.Entry<String, String[]> e : products.entrySet()) {
                if (!e.getKey().startsWith(game)) {
                    continue;
                }
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append("{\"productId\":\"").append(e.getValue()[0]).append("\",\"amount\":\"").append(e.getValue()[1])
                        .append("\",\"name\":\"").append(e.getValue()[2]).append("\"}");
            }
        }
        return sb.append(']').toString();
    }

    private String newOrderId() {
        return "EO" + orderSeq.incrementAndGet();
    }

    private static StandInServer.Reply json(String body) {
        return StandInServer.Reply.text(body).header("Content-Type", "application/json; charset=utf-8");
    }

    private static StandInServer.Reply html(String body) {
        return StandInServer.Reply.text(body).header("Content-Type", "text/html; charset=utf-8");
    }
}
