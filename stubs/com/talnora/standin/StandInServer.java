package com.talnora.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in base for the SDK's servers (login, pay, platform, push/track, core), which this project
 * can't have: a JDK HttpServer on 127.0.0.1 that reads what HttpRequestCore sends (an ERequestID
 * header holds RSA-encrypted key material, opened here with the private key; the query or body is
 * AES/CBC text in Base64) and can answer the way HttpRequestCore reads it (EResponseID header,
 * AES/CBC body in Base64). Subclasses or tests register a Handler per path.
 */
public class StandInServer {

    private static final String REQUEST_ID = "ERequestID";
    private static final String RESPONSE_ID = "EResponseID";
    private static final SecureRandom RANDOM = new SecureRandom();

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A request as the server read it, decrypted when it came encrypted. */
    public static final class Request {
        public final String path;
        /** header names in lower case */
        public final Map<String, String> headers;
        /** true when the request carried ERequestID and was decrypted */
        public final boolean encrypted;
        /** the query and body in plain text, still form-encoded ("" when absent) */
        public final String query;
        public final String body;

        Request(String path, Map<String, String> headers, boolean encrypted, String query, String body) {
            this.path = path;
            this.headers = headers;
            this.encrypted = encrypted;
            this.query = query;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The parameters: a JSON object body, else a form body, else the query. */
        public Map<String, String> params() {
            Map<String, String> params = new LinkedHashMap<>();
            String text = body.isEmpty() ? query : body;
            if (text.trim().startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(text);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        params.put(key, json.isNull(key) ? null : json.get(key).toString());
                    }
                } catch (Exception e) {
                    throw new IllegalArgumentException("bad JSON body: " + text, e);
                }
                return params;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                try {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return params;
        }

        /** A parameter of params(), "" when it is absent or null. */
        public static String value(Map<String, String> params, String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    /** What the server answers. */
    public static final class Reply {
        final int status;
        final byte[] body;
        final boolean encrypt;
        final Map<String, String> headers = new HashMap<>();

        private Reply(int status, byte[] body, boolean encrypt) {
            this.status = status;
            this.body = body;
            this.encrypt = encrypt;
        }

        public static Reply text(String body) {
            return new Reply(200, body.getBytes(StandardCharsets.UTF_8), false);
        }

        /** Answered encrypted, as HttpRequestCore reads an EResponseID reply. */
        public static Reply encrypted(String body) {
            return new Reply(200, body.getBytes(StandardCharsets.UTF_8), true);
        }

        public static Reply bytes(byte[] body) {
            return new Reply(200, body, false);
        }

        public static Reply status(int status) {
            return new Reply(status, new byte[0], false);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    /** @param port 0 for any free port */
    public StandInServer(int port) throws IOException {
        this("127.0.0.1", port);
    }

    /** @param address a loopback address, e.g. one the hosts file (stubs/hosts) gives a server's name */
    public StandInServer(String address, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
    }

    public StandInServer handle(String path, final Handler handler) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange, handler);
            }
        });
        return this;
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Every request read so far, in order. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request read to a path ending so, or null. */
    public Request last(String pathEnd) {
        return last(pathEnd, null, null);
    }

    /** The last request read to a path ending so whose parameter key is value (any, when key is null), or null. */
    public Request last(String pathEnd, String key, String value) {
        List<Request> list = requests();
        for (int i = list.size() - 1; i >= 0; i--) {
            Request request = list.get(i);
            if (request.path.endsWith(pathEnd) && (key == null || value.equals(request.params().get(key)))) {
                return request;
            }
        }
        return null;
    }

    /** MD5 of the text's UTF-8 bytes in lower-case hex (32 characters). */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange, Handler handler) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            requests.add(request);
            reply = handler.handle(request);
        } catch (Exception e) {
            reply = Reply.status(500);
        }
        byte[] body = reply.body;
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        if (reply.encrypt) {
            String[] sealed = seal(body);
            exchange.getResponseHeaders().add(RESPONSE_ID, sealed[0]);
            body = sealed[1].getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Request read(HttpExchange exchange) throws Exception {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String query = exchange.getRequestURI().getRawQuery();
        query = query == null ? "" : query;
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String requestId = headers.get(REQUEST_ID.toLowerCase());
        boolean encrypted = requestId != null && !requestId.isEmpty();
        if (encrypted) {
            byte[] keyMaterial = rsa(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(requestId));
            if (!query.isEmpty()) query = aes(Cipher.DECRYPT_MODE, keyMaterial, query);
            if (!body.isEmpty()) body = aes(Cipher.DECRYPT_MODE, keyMaterial, body);
        }
        return new Request(exchange.getRequestURI().getPath(), headers, encrypted, query, body);
    }

    /**
     * Encrypts data the way the SDK's servers do: fresh key material (32 hex characters: AES key
     * then IV) RSA-encrypted with the private key, and the data AES/CBC-encrypted with it.
     *
     * @return {Base64 of the encrypted key material, Base64 of the encrypted data}
     */
    public static String[] seal(byte[] data) {
        byte[] random = new byte[16];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) hex.append(String.format("%02x", b & 0xff));
        byte[] keyMaterial = hex.toString().getBytes(StandardCharsets.UTF_8);
        try {
            Cipher aes = aesCipher(Cipher.ENCRYPT_MODE, keyMaterial);
            return new String[]{Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, keyMaterial)),
                    Base64.getEncoder().encodeToString(aes.doFinal(data))};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] rsa(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, StandInKeys.privateKey());
        return cipher.doFinal(data);
    }

    private static String aes(int mode, byte[] keyMaterial, String base64) throws Exception {
        byte[] plain = aesCipher(mode, keyMaterial).doFinal(Base64.getMimeDecoder().decode(base64));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher aesCipher(int mode, byte[] keyMaterial) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyMaterial, 0, 16, "AES"), new IvParameterSpec(keyMaterial, 16, 16));
        return cipher;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
