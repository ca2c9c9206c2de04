/*
 * Stand-in for the SDK's account server, a sign-in service this project can't have. A small JDK
 * HTTP server on 127.0.0.1 (StandInServer: it reads the RSA/AES-encrypted requests with the
 * project's private key) that answers the endpoints the login flow calls (LoginService, the old
 * form API EfunCheckBindPhone and the legacy DAO use, and the unified switch) with the reply shapes
 * the SDK parses. It keeps the accounts it registers, checks MD5 passwords, "sends" verification
 * codes that a test reads with lastCode(target), asks for a picture captcha after three wrong
 * passwords (or always, when a test sets it) and issues session tokens that a game server can
 * resolve with userIdOf(token); for the JP and HT markets it also makes inherit codes, deletes users,
 * binds a phone by code and binds a third-party id to the signed-in account. Nothing leaves this machine.
 */
package com.talnora.standin;

import static com.talnora.standin.StandInServer.Request.value;
import static com.talnora.standin.StandInServer.md5;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class LoginServerStandIn {

    public static final String OK = "e1000";
    public static final String NEED_CAPTCHA = "eaa058";
    public static final String ACCOUNT_EXISTS = "eaa022";
    public static final String NOT_REGISTERED = "eaa013";
    public static final String WRONG_PASSWORD = "eaa011";
    public static final String WRONG_CODE = "eaa030";
    public static final String BAD_REQUEST = "eaa001";
    public static final String WRONG_PASSWORD_MESSAGE = "Incorrect account or password";

    /** An account: userName is the account name or "cc-number" for a phone account. */
    public static final class Account {
        public final String userId;
        public final String userName;
        public volatile String passwordMd5;
        public volatile String email = "";
        public volatile String phone = "";

        Account(String userId, String userName, String passwordMd5) {
            this.userId = userId;
            this.userName = userName;
            this.passwordMd5 = passwordMd5;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StandInServer server;
    private final String appKey;
    private final AtomicLong userSeq = new AtomicLong(10000);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** "platform:thirdId" -> account */
    private final Map<String, Account> thirdAccounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, String> switches = new ConcurrentHashMap<>();
    private final Map<String, Boolean> phoneAuthorised = new ConcurrentHashMap<>();
    /** inherit code -> user id */
    private final Map<String, String> aliases = new ConcurrentHashMap<>();
    private volatile String captcha;
    private volatile boolean captchaAlways;

    /**
     * @param port   0 for any free port
     * @param appKey the game's app key (setting efunAppKey), which the form API's signature uses
     */
    public LoginServerStandIn(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = new StandInServer(port).handle("/", new StandInServer.Handler() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request request) throws Exception {
                return serve(request);
            }
        });
    }

    public LoginServerStandIn start() {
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

    /** The last verification code sent to a phone ("cc-number") or an email. */
    public String lastCode(String target) {
        return codes.get(target);
    }

    /** The text of the last picture captcha served. */
    public String lastCaptcha() {
        return captcha;
    }

    /** When true, every login asks for a picture captcha until it is given. */
    public void setCaptchaAlways(boolean always) {
        captchaAlways = always;
    }

    /** The value the unified switch answers under data.type (e.g. "login" with the login order). */
    public void setSwitch(String type, String json) {
        switches.put(type, json);
    }

    /** The user a session token was issued to, or null. */
    public String userIdOf(String sessionToken) {
        return sessionToken == null ? null : tokens.get(sessionToken);
    }

    public Account account(String userName) {
        return accounts.get(userName);
    }

    /** Registers an account directly (a user who signed up elsewhere). */
    public Account addAccount(String userName, String password) {
        Account account = new Account(String.valueOf(userSeq.incrementAndGet()), userName, md5(password));
        accounts.put(userName, account);
        return account;
    }

    /** Marks the user's phone as authorised (what the bind-phone page would do). */
    public void setPhoneAuthorised(String userId, boolean authorised) {
        phoneAuthorised.put(userId, authorised);
    }

    private StandInServer.Reply serve(StandInServer.Request request) throws Exception {
        String path = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        Map<String, String> p = request.params();
        switch (path) {
            case "user/login.shtml":
                return login(p);
            case "user/register.shtml":
                return register(p);
            case "user/thirdPlateLogin.shtml":
                return thirdLogin(p);
            case "verifyCode/imageVerifyCode/get.shtml":
                return captchaImage();
            case "user/checkUserName.shtml":
                return reply(accounts.containsKey(value(p, "userName")) ? ACCOUNT_EXISTS : NOT_REGISTERED, "", null);
            case "user/userInfo/getByUserName.shtml":
                return userInfo(p);
            case "verifyCode/authEmail/get.shtml":
                return sendCode(value(p, "email"));
            case "verifyCode/authPhone/get.shtml":
                return sendCode(value(p, "phone"));
            case "verifyCode/register/get.shtml":
                return sendCode("phone".equals(value(p, "sendWay")) ? value(p, "phone") : value(p, "email"));
            case "verifyCode/updatePassword/get.shtml":
                return updatePasswordCode(p);
            case "thirdPlate/thirdHasBindEfun.shtml":
                return hasBind(p);
            case "thirdPlate/thirdAccountBindEfun.shtml":
                return bindAccount(p);
            case "thirdPlate/bindThirdAccount.shtml":
                return bindThirdAccount(p);
            case "userAssist/bindEmail.shtml":
                return bindEmail(p);
            case "user/password/change.shtml":
                return changePassword(p);
            case "user/password/changeByVerifyCode.shtml":
                return resetPassword(p);
            case "assist_validateUserMessage.shtml":
                return validateUserMessage(p);
            case "switch/unifySwitch.shtml":
                return unifySwitch(p);
            case "user/createAlias.shtml":
                return createAlias(p);
            case "user/deleteUser.shtml":
                return deleteUser(p);
            case "verifyCode/updatePhone/get.shtml":
                return sendCode(value(p, "phone"));
            case "userAssist/rebindPhone.shtml":
                return rebindPhone(p);
            default:
                return StandInServer.Reply.status(404);
        }
    }

    private StandInServer.Reply login(Map<String, String> p) throws Exception {
        String userName = value(p, "userName");
        Account account = accounts.get(userName);
        if (account == null) {
            return reply(NOT_REGISTERED, "Account not registered", null);
        }
        if (needsCaptcha(userName) && !captchaGiven(p)) {
            return reply(NEED_CAPTCHA, "Please enter the picture code", null);
        }
        if (!account.passwordMd5.equalsIgnoreCase(value(p, "userPass"))) {
            failures.merge(userName, 1, Integer::sum);
            return reply(WRONG_PASSWORD, WRONG_PASSWORD_MESSAGE, null);
        }
        failures.remove(userName);
        return session(account, "login");
    }

    private StandInServer.Reply register(Map<String, String> p) throws Exception {
        String userName = value(p, "userName");
        String phone = value(p, "phone");
        if (userName.isEmpty() && !phone.isEmpty()) {
            userName = phone;
        }
        if (userName.isEmpty() || value(p, "userPass").isEmpty()) {
            return reply(BAD_REQUEST, "Account and password are required", null);
        }
        if (captchaAlways && !captchaGiven(p)) {
            return reply(NEED_CAPTCHA, "Please enter the picture code", null);
        }
        if (!phone.isEmpty() && !codeMatches(phone, value(p, "verifyCode"))) {
            return reply(WRONG_CODE, "Wrong verification code", null);
        }
        if (accounts.containsKey(userName)) {
            return reply(ACCOUNT_EXISTS, "Account already exists", null);
        }
        Account account = new Account(String.valueOf(userSeq.incrementAndGet()), userName, value(p, "userPass"));
        account.email = value(p, "email");
        account.phone = phone;
        accounts.put(userName, account);
        return session(account, "register");
    }

    private StandInServer.Reply thirdLogin(Map<String, String> p) throws Exception {
        String platform = value(p, "thirdPlatform");
        String thirdId = value(p, "thirdId");
        if (platform.isEmpty() || thirdId.isEmpty()) {
            return reply(BAD_REQUEST, "thirdPlatform and thirdId are required", null);
        }
        if (captchaAlways && !captchaGiven(p)) {
            return reply(NEED_CAPTCHA, "Please enter the picture code", null);
        }
        String key = platform + ":" + thirdId;
        Account account = thirdAccounts.get(key);
        String event = "login";
        if (account == null) {
            account = new Account(String.valueOf(userSeq.incrementAndGet()), "", "");
            thirdAccounts.put(key, account);
            event = "register";
        }
        return session(account, event);
    }

    private StandInServer.Reply captchaImage() throws Exception {
        captcha = String.valueOf(1000 + RANDOM.nextInt(9000));
        BufferedImage image = new BufferedImage(40, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, (captcha.charAt(x / 10) - '0') * 0x1a1a1a);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StandInServer.Reply.bytes(out.toByteArray()).header("Content-Type", "image/png");
    }

    private StandInServer.Reply userInfo(Map<String, String> p) throws Exception {
        Account account = accounts.get(value(p, "userName"));
        if (account == null) {
            return reply(NOT_REGISTERED, "Account not registered", null);
        }
        JSONObject data = new JSONObject();
        data.put("email", account.email);
        data.put("telephone", account.phone);
        return reply(OK, "success", data);
    }

    private StandInServer.Reply sendCode(String target) throws Exception {
        if (target.isEmpty()) {
            return reply(BAD_REQUEST, "No phone or email", null);
        }
        codes.put(target, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return reply(OK, "success", null);
    }

    private StandInServer.Reply updatePasswordCode(Map<String, String> p) throws Exception {
        Account account = accounts.get(value(p, "userName"));
        if (account == null) {
            return reply(NOT_REGISTERED, "Account not registered", null);
        }
        String target = "email".equals(value(p, "sendWay")) ? account.email : account.phone;
        if (target.isEmpty() && "phone".equals(value(p, "sendWay")) && account.userName.contains("-")) {
            target = account.userName;
        }
        return sendCode(target);
    }

    private StandInServer.Reply hasBind(Map<String, String> p) throws Exception {
        Account account = thirdAccounts.get(value(p, "thirdPlatform") + ":" + value(p, "thirdId"));
        JSONObject data = new JSONObject();
        boolean bound = account != null && !account.userName.isEmpty();
        data.put("bind", bound);
        data.put("userName", bound ? account.userName : "");
        return reply(OK, "success", data);
    }

    /** Binds a guest (or other third-party id) to a new account name or phone, keeping its user id. */
    private StandInServer.Reply bindAccount(Map<String, String> p) throws Exception {
        String key = value(p, "thirdPlatform") + ":" + value(p, "thirdId");
        String phone = value(p, "phone");
        String userName = phone.isEmpty() ? value(p, "userName") : phone;
        if (userName.isEmpty() || value(p, "userPass").isEmpty()) {
            return reply(BAD_REQUEST, "Account and password are required", null);
        }
        if (!phone.isEmpty() && !codeMatches(phone, value(p, "verifyCode"))) {
            return reply(WRONG_CODE, "Wrong verification code", null);
        }
        if (accounts.containsKey(userName)) {
            return reply(ACCOUNT_EXISTS, "Account already exists", null);
        }
        Account guest = thirdAccounts.get(key);
        String userId = guest != null ? guest.userId : String.valueOf(userSeq.incrementAndGet());
        Account account = new Account(userId, userName, value(p, "userPass"));
        account.phone = phone;
        accounts.put(userName, account);
        thirdAccounts.put(key, account);
        return reply(OK, "success", null);
    }

    /** Binds a third-party id (JP) to the session's user; an id bound to another account is refused. */
    private StandInServer.Reply bindThirdAccount(Map<String, String> p) throws Exception {
        Account account = sessionAccount(p);
        if (account == null) {
            return reply(BAD_REQUEST, "Not logged in", null);
        }
        if (value(p, "thirdPlatform").isEmpty() || value(p, "thirdId").isEmpty()) {
            return reply(BAD_REQUEST, "thirdPlatform and thirdId are required", null);
        }
        String key = value(p, "thirdPlatform") + ":" + value(p, "thirdId");
        Account bound = thirdAccounts.get(key);
        if (bound != null && bound != account && !bound.userName.isEmpty()) {
            return reply(ACCOUNT_EXISTS, "Already bound to another account", null);
        }
        thirdAccounts.put(key, account);
        return reply(OK, "success", null);
    }

    private StandInServer.Reply bindEmail(Map<String, String> p) throws Exception {
        Account account = accounts.get(value(p, "userName"));
        if (account == null || !account.passwordMd5.equalsIgnoreCase(value(p, "userPass"))) {
            return reply(WRONG_PASSWORD, WRONG_PASSWORD_MESSAGE, null);
        }
        if (!codeMatches(value(p, "email"), value(p, "verifyCode"))) {
            return reply(WRONG_CODE, "Wrong verification code", null);
        }
        account.email = value(p, "email");
        return reply(OK, "success", null);
    }

    private StandInServer.Reply changePassword(Map<String, String> p) throws Exception {
        Account account = accounts.get(value(p, "userName"));
        if (account == null || !account.passwordMd5.equalsIgnoreCase(value(p, "userPass"))) {
            return reply(WRONG_PASSWORD, WRONG_PASSWORD_MESSAGE, null);
        }
        if (value(p, "newUserPass").isEmpty()) {
            return reply(BAD_REQUEST, "New password is required", null);
        }
        account.passwordMd5 = value(p, "newUserPass");
        return reply(OK, "success", null);
    }

    /** The new password comes in plain text here (LoginService sends it so). */
    private StandInServer.Reply resetPassword(Map<String, String> p) throws Exception {
        Account account = accounts.get(value(p, "userName"));
        if (account == null) {
            return reply(NOT_REGISTERED, "Account not registered", null);
        }
        String code = value(p, "verifyCode");
        boolean ok = codeMatches(account.email, code) || codeMatches(account.phone, code)
                || codeMatches(account.userName, code);
        if (!ok) {
            return reply(WRONG_CODE, "Wrong verification code", null);
        }
        account.passwordMd5 = md5(value(p, "newUserPass"));
        return reply(OK, "success", null);
    }

    /** Old form API: {"code":"1000","isAuthPhone":"1"|"0"}, signed md5(appKey+timestamp+userId+gameCode). */
    private StandInServer.Reply validateUserMessage(Map<String, String> p) throws Exception {
        String userId = value(p, "userId");
        String expected = md5(appKey + value(p, "timestamp") + userId + value(p, "gameCode"));
        JSONObject json = new JSONObject();
        if (!expected.equalsIgnoreCase(value(p, "signature"))) {
            json.put("code", "1001");
            json.put("message", "signature error");
            return StandInServer.Reply.text(json.toString());
        }
        boolean authorised = Boolean.TRUE.equals(phoneAuthorised.get(userId));
        if (!authorised) {
            for (Account account : accounts.values()) {
                if (account.userId.equals(userId) && !account.phone.isEmpty()) {
                    authorised = true;
                }
            }
        }
        json.put("code", "1000");
        json.put("isAuthPhone", authorised ? "1" : "0");
        return StandInServer.Reply.text(json.toString());
    }

    /** The account whose session token is given, when it belongs to the user id given; else null. */
    private Account sessionAccount(Map<String, String> p) {
        String userId = value(p, "userId");
        if (userId.isEmpty() || !userId.equals(tokens.get(value(p, "accessToken")))) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId)) return account;
        }
        for (Account account : thirdAccounts.values()) {
            if (account.userId.equals(userId)) return account;
        }
        return null;
    }

    /** An inherit code (JP) for the session's user: {"aliasCode":"..."}; kept in aliases. */
    private StandInServer.Reply createAlias(Map<String, String> p) throws Exception {
        Account account = sessionAccount(p);
        if (account == null) {
            return reply(BAD_REQUEST, "Not logged in", null);
        }
        String code = Long.toString(Math.abs(RANDOM.nextLong()), 36).toUpperCase();
        aliases.put(code, account.userId);
        JSONObject data = new JSONObject();
        data.put("aliasCode", code);
        return reply(OK, "success", data);
    }

    /** Deletes the session's user (JP): its account, third-party links and sessions go. */
    private StandInServer.Reply deleteUser(Map<String, String> p) throws Exception {
        Account account = sessionAccount(p);
        if (account == null) {
            return reply(BAD_REQUEST, "Not logged in", null);
        }
        accounts.values().remove(account);
        thirdAccounts.values().remove(account);
        tokens.values().removeIf(account.userId::equals);
        return reply(OK, "success", null);
    }

    /** Binds a phone to a user id with the code sent to that phone; the phone then counts as authorised. */
    private StandInServer.Reply rebindPhone(Map<String, String> p) throws Exception {
        String phone = value(p, "phone");
        if (!codeMatches(phone, value(p, "verifyCode"))) {
            return reply(WRONG_CODE, "Wrong verification code", null);
        }
        phoneAuthorised.put(value(p, "userId"), true);
        return reply(OK, "success", null);
    }

    /** A session token for the account, as a login would issue it. */
    public String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.userId);
        return token;
    }

    /** The user an inherit code was made for, or null. */
    public String aliasUser(String aliasCode) {
        return aliases.get(aliasCode);
    }

    /** {"code":"e1000","data":{type: value}} for each requested type the server holds. */
    private StandInServer.Reply unifySwitch(Map<String, String> p) throws Exception {
        JSONObject data = new JSONObject();
        for (String type : value(p, "typeNames").split(",")) {
            String value = switches.get(type.trim());
            if (value != null) {
                // an object value (e.g. "appcomment", read with getJSONObject) is answered as an object
                data.put(type.trim(), value.trim().startsWith("{") ? new JSONObject(value) : value);
            }
        }
        return reply(OK, "success", data);
    }

    private boolean needsCaptcha(String userName) {
        Integer count = failures.get(userName);
        return captchaAlways || (count != null && count >= 3);
    }

    private boolean captchaGiven(Map<String, String> p) {
        String given = value(p, "picVCode");
        return captcha != null && captcha.equals(given);
    }

    private boolean codeMatches(String target, String code) {
        return !target.isEmpty() && !code.isEmpty() && code.equals(codes.get(target));
    }

    private StandInServer.Reply session(Account account, String event) throws Exception {
        JSONObject data = new JSONObject();
        data.put("sessionToken", issueToken(account));
        data.put("status", "1");
        data.put("event", event);
        return reply(OK, "success", data);
    }

    private static StandInServer.Reply reply(String code, String message, JSONObject data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("message", message);
        if (data != null) {
            json.put("data", data);
        }
        return StandInServer.Reply.encrypted(json.toString());
    }

}
