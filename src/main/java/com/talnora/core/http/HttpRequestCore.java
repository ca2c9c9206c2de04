/*
 * Sends HTTP GET and POST requests through OkHttp on the calling thread and records the outcome in
 * one HttpResponse object per instance, optionally encrypting the outgoing data and decrypting the
 * reply. An entry method such as excutePostRequest stores the url and body in instance fields.
 * doPost or doGet then sets the method and encrypts the body or query string, and executeRequest
 * builds the request from those fields and fills the response. Each encryption uses fresh 32-byte
 * key material: the data is AES-CBC encrypted and the key material is RSA-encrypted into a
 * request-id header, while replies carrying a response-id header are decrypted the same way.
 * Cookies are kept per host in a static map shared by every instance, and a separate method
 * streams a URL into a file.
 */
package com.talnora.core.http;

import android.text.TextUtils;
import android.util.Base64;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.core.cipher.PublicKeyData;
import com.talnora.core.tools.EfunAESUtil;
import com.talnora.core.tools.EfunFileUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunRSAUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicDomain;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 描述：网络请求
 */
public class HttpRequestCore {

    static final String setCookieHeader = "Set-Cookie";
    static final String cookieHeader = "Cookie";

    private static final String logTag = "HttpRequestCore";

    /**
     * Names of the custom headers that carry the RSA-encrypted key material in each direction;
     * executeRequest only decrypts a reply when the response header is present.
     */
    private static final String requestIdHeader = "ERequestID";
    private static final String responseIdHeader = "EResponseID";

    private static final String requestSrcvHeader = "ERequestSRCV";

    /**
     * Static, so cookies received by any instance are sent by every later request to the same
     * host; a response that sets cookies replaces the whole list stored for its host.
     */
    private static ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

    /**
     * One shared generator supplies the per-request key material in randomKey.
     */
    private static final SecureRandom keyRandom = new SecureRandom();

    /**
     * Timeout for a connection in milliseconds (default 30000):<br/>
     * 链接超时时间<br/>
     * 单位：毫秒<br/>
     */
    private int connectTimeout = 30000;

    /**
     * request method<br/>
     */
    private String requestMethod = "POST";

    /**
     * request content type<br/>
     */
    private String contentType = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * additional http headers
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * url:request URL<br/>
     * response:the object of HttpResponse<br/>
     * sendData:content to be send<br/>
     */
    private String url;
    /**
     * The same object is filled and returned by every request on this instance, so a value such as
     * the result of an earlier call stays until a later call overwrites it.
     */
    private HttpResponse response = new HttpResponse();
    private String sendData;
    /**
     * Keeps the plaintext body after sendData has been replaced by ciphertext, so the test-mode
     * report can show both.
     */
    private String sendDataRaw;
    private String extraData;

    /**
     * Raw body for byte uploads; executeRequest only uses it when sendData is empty, and
     * encryptSendData never touches it, so byte bodies go out as given.
     */
    private byte[] postBytes;

    private final boolean extraFlag;
    private final boolean encryptEnabled;
    /**
     * Base64 RSA ciphertext of the last key material, sent as a header by executeRequest; it is
     * set by encryptData and therefore only exists after the encrypt step of doGet or doPost.
     */
    private String requestId;

    protected HttpRequestCore(boolean encrypt) {
        this(encrypt, false);
    }

    protected HttpRequestCore(boolean encrypt, boolean extraFlag) {
        // Encryption happens only when both the global switch and the caller ask for it; with the
        // switch off, the encrypt argument is ignored.
        if (EfunDynamicDomain.isDataEncrypt()) {
            this.encryptEnabled = encrypt;
        } else {
            this.encryptEnabled = false;
        }
        this.extraFlag = extraFlag;
    }

    protected HttpRequestCore() {
        // Asks for encryption by default, still subject to the global switch in the two-argument
        // constructor.
        this(true);
    }

    /**
     * @param contentType the contentType to set
     */
    protected void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * @return the response
     */
    protected HttpResponse getHttpResponse() {
        return response;
    }

    /**
     * set the request url
     */
    protected void setRequestUrl(String url) {
        this.url = url;
    }


    /**
     * Set the additional http headers
     */
    protected void setHeader(Map<String, String> headerMap) {
        // Null or empty maps are ignored; a key that is already present is replaced, and nothing
        // ever removes entries, so headers accumulate across requests on this instance.
        if (headerMap != null && headerMap.size() > 0) {
            headers.putAll(headerMap);
        }
    }

    /**
     * set the connTimeOut
     */
    protected void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    protected void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     * set content to sent
     */
    protected void setSendData(String data) {
        // Both fields get the same plaintext; only sendData is later encrypted in place.
        this.sendData = data;
        this.sendDataRaw = data;
    }

    /**
     * excute request directly with base url and parameters
     *
     * @param url    the base request url
     * @param params e.g {"username":"xxx","userpsw":"xxxx"}
     */
    protected HttpResponse excuteGetRequest(String url, Map<String, String> params) {

        // An empty url returns null here, whereas excutePostRequest returns the response object
        // instead.
        if (TextUtils.isEmpty(url)) return null;

        if (params == null || params.isEmpty()) {
            return excuteGetRequest(url);
        }

        // If the map serialises to an empty token, the url is requested unchanged.
        String token = EfunStringUtil.map2strData(params);

        if (TextUtils.isEmpty(token)) {
            return excuteGetRequest(url);
        }

        // The joiner depends on the existing query: "h/p?" plus "x=1" gives "h/p?x=1", "h/p?y=2"
        // gives "h/p?y=2&x=1", and "h/p" gives "h/p?x=1".
        if (url.endsWith("?")) {

            url += token;
        } else if (url.contains("?")) {

            url += "&" + token;
        } else {

            url += "?" + token;
        }
        return excuteGetRequest(url);

    }

    /**
     * excute the get request<br/>
     *
     * @param url the full request url including the query
     */
    protected HttpResponse excuteGetRequest(String url) {

        this.url = url;

        doGet();
        // Records the plaintext url, since doGet may have replaced this.url with an encrypted
        // query.
        response.setRequestCompleteUrl(url);
        return response;
    }

    /**
     * excute the post request<br/>
     *
     * @param url    request url for post request
     * @param params the content in map to send<br/>
     *               <font color="red">注意：该参数是用&拼接的格式</font>
     * @see #excutePostRequest(String, String)
     */
    protected HttpResponse excutePostRequest(String url, Map<String, String> params) {

        // Serialises the map into an ampersand-joined string, which becomes the POST body as is.
        String sendData = EfunStringUtil.map2strData(params);

        return excutePostRequest(url, sendData);
    }

    /**
     * excute the post request<br/>
     *
     * @param url      request url for post request
     * @param sendData the content to send<br/>
     */
    protected HttpResponse excutePostRequest(String url, String sendData) {
        if (TextUtils.isEmpty(url)) return response;
        this.url = url;
        this.sendData = sendData;
        this.sendDataRaw = sendData;

        doPost();

        // Uses the parameter rather than the field, so the recorded URL shows the plaintext body
        // even when the sent body was encrypted.
        response.setRequestCompleteUrl(url + "?" + sendData);
        return response;
    }


    protected String postByteData(String url, byte[] sendByteData) {
        if (TextUtils.isEmpty(url)) return "";
        this.url = url;
        this.postBytes = sendByteData;

        // The result string is read after the call; if sendData still holds text from an earlier
        // call, that text is sent instead of these bytes.
        return doPost().getResult();
    }

    protected void setBodyInBytes(byte[] data) {
        this.postBytes = data;
    }

    protected HttpResponse doPost() {

        this.requestMethod = "POST";

        // Must run before executeRequest, because it both replaces sendData and sets requestId,
        // which executeRequest copies into a header.
        encryptSendData();

        return executeRequest();
    }

    protected HttpResponse doGet() {

        this.requestMethod = "GET";

        EfunLogUtil.logD("http request:" + url);

        // Only the query part is encrypted; the path stays readable, and the request-id header is
        // set by this step before executeRequest runs.
        encryptUrlQuery();

        return executeRequest();
    }

    private void encryptUrlQuery() {
        if (encryptEnabled && url.contains("?")) {
            String[] strings = url.split("[?]");
            // split drops trailing empty strings, so "h/p?" gives one part and "a?b?c" gives
            // three; both are sent unencrypted, and only "h/p?a=1" becomes "h/p?" followed by the
            // ciphertext.
            if (strings.length == 2) {
                url = strings[0] + "?" + encryptData(strings[1]);
            }
        }
    }

    private void encryptSendData() {
        EfunLogUtil.logI("http request:" + url + "?" + sendData);
        // An empty or null body is left as is and no new requestId is made for it.
        if (encryptEnabled && !TextUtils.isEmpty(sendData)) {
            sendData = encryptData(sendData);
        }
    }

    /**
     * AES-encrypts the data with a key and iv taken from fresh random key material; that key material is sent RSA-encrypted as request id.
     */
    private String encryptData(String originData) {
        try {
            // 32 random bytes: the first 16 are the AES key and the next 16 the IV.
            byte[] keyBytes = randomKey();
            // randomKey returns 32 bytes, so this branch runs: bytes 0–15 become the AES key and
            // bytes 16–31 the IV.
            if (keyBytes.length >= 32) {
                byte[] key = new byte[16];
                System.arraycopy(keyBytes, 0, key, 0, 16);
                byte[] iv = new byte[16];
                System.arraycopy(keyBytes, 16, iv, 0, 16);
                String encryptData = EfunAESUtil.AES_cbc_encrypt(originData.getBytes(PublicKeyData.CHARSET), key, iv);
                // The whole 32-byte block is RSA-encrypted, so the receiver recovers key and IV
                // from one header value.
                byte[] encryptBytes = EfunRSAUtil.encrypt(keyBytes);
                requestId = Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
                EfunLogUtil.logI("efunHttpRequest", "url=" + url + ", method=" + requestMethod + ", " + requestIdHeader + "=" + requestId + ", encrypted data[Base64]=" + encryptData);
                return encryptData;
            }
        } catch (Exception e) {
            EfunLogUtil.logE("网络请求加密错误", e);
            // On any failure the plaintext is returned and sent as is, and the cleared requestId
            // keeps the header off the request.
            requestId = null;
        }
        return originData;
    }

    /**
     * Description:http request
     *
     * @return result
     */
    private HttpResponse executeRequest() {
        HttpResponse response = this.response;
        if (TextUtils.isEmpty(url)) return response;

        Request.Builder requestBuilder = new Request.Builder();

        // A new client is built for each request; the fixed 30-second connect timeout is what
        // applies, and the cookie jar below reads and writes the static store.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // A host with no stored cookies gets a fresh empty list rather than null.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        if (cookies == null) {
                            return new ArrayList<>();
                        } else {
                            EfunLogUtil.logD("Cookie:" + TextUtils.join(";", cookies));
                        }
                        return cookies;
                    }
                })
                .build();

        Response httpResponse = null;
        try {

            URL url = new URL(this.url);

            requestBuilder.url(url);

            // Fixed headers are set first, so an entry in the additional headers with the same
            // name replaces them, since header() overwrites.
            requestBuilder.header("Connection", "Keep-Alive");
            requestBuilder.header("accept", "*/*");
            requestBuilder.header("Content-Type", contentType);

            // Sends the request id only when this instance encrypts and encryptData succeeded.
            if (encryptEnabled && !TextUtils.isEmpty(requestId)) {
                requestBuilder.header(requestIdHeader, requestId);
            }
            requestBuilder.header(requestSrcvHeader, JCC.getKV());

            // Set the additional headers
            if (headers.size() > 0) {
                Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    requestBuilder.header(entry.getKey(), entry.getValue());
                }
            }

            RequestBody body;

            // Body precedence: a non-empty string body wins over postBytes; with neither and a
            // non-GET method, the builder's default GET is used.
            if (!TextUtils.isEmpty(this.sendData) && !"GET".equals(requestMethod)) {

                body = RequestBody.create(MediaType.parse(contentType), sendData.getBytes(PublicKeyData.CHARSET));

                requestBuilder.post(body);

            } else if (this.postBytes != null && !"GET".equals(requestMethod)) {

                body = RequestBody.create(MediaType.parse(contentType), postBytes);

                requestBuilder.post(body);

            } else if ("GET".equals(requestMethod)) {

                requestBuilder.get();

            }

            Request request = requestBuilder.build();

            if (!request.isHttps()) {
                EfunLogUtil.logE(logTag, "sdk warming: " + url + " is not https url, please check that is it correct ??");
            }

            // Synchronous call; it blocks the calling thread until the reply arrives or an
            // exception is thrown.
            httpResponse = client.newCall(request).execute();

            int httpResponseCode = httpResponse.code();
            String httpResponseMessage = httpResponse.message();

            response.setHttpResponseCode(httpResponseCode);

            EfunLogUtil.logD("request code:" + httpResponseCode + ",code message:" + httpResponseMessage);

            byte[] body_byte = new byte[0];

            // The body is read only for status 200; for any other code the result becomes an empty
            // string, but the code is still stored.
            if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                ResponseBody responseBody = httpResponse.body();
                if (responseBody != null) {
                    body_byte = responseBody.bytes();
                }
            }

            // Copy of the body as received, kept for the test-mode report before any decryption.
            String bodyRaw = new String(body_byte, PublicKeyData.CHARSET);
            String _responseId = httpResponse.header(responseIdHeader);
            if (!TextUtils.isEmpty(_responseId)) {
                // Decryption is driven by the reply header alone, independent of whether this
                // request was encrypted.
                body_byte = decryptResponse(_responseId, body_byte);
            }
            response.setRawData(body_byte);
            response.setResult(new String(body_byte, PublicKeyData.CHARSET));
            // The server's Date header, or null when the reply has none.
            response.setServerTime(httpResponse.header("Date"));
            response.setHeads(httpResponse.headers().toMultimap());

            EfunLogUtil.logD("efunHttpRequest", "request url:" + this.url + " --> result:" + response.getResult());
            // In test mode a summary of the exchange, including plaintext and encrypted bodies and
            // all headers, is passed to LogUtil.report.
            if (LogUtil.isTestMode()) {
                Gson gson = new Gson();
                DetailModel model = new DetailModel();
                model.setKey("HttpRequest");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("responseStatus", "" + httpResponseCode);
                URL requestUrl = request.url().url();
                jsonObject.put("domain", requestUrl.getHost());
                jsonObject.put("method", request.method());
                jsonObject.put("path", requestUrl.getPath());
                jsonObject.put("query", requestUrl.getQuery());
                jsonObject.put("requestBodyRaw", sendDataRaw);
                jsonObject.put("requestHeaders", gson.toJson(request.headers().toMultimap()));
                if (!TextUtils.isEmpty(this.sendData) && !"GET".equals(requestMethod)) {
                    jsonObject.put("requestBody", sendData);
                } else if (this.postBytes != null && !"GET".equals(requestMethod)) {
                    jsonObject.put("requestBody", new String(this.postBytes, PublicKeyData.CHARSET));
                }
                // For byte or encrypted bodies with no stored plaintext, the sent body is reported
                // as the raw body too.
                if (TextUtils.isEmpty(jsonObject.optString("requestBodyRaw")) && !TextUtils.isEmpty(jsonObject.optString("requestBody"))) {
                    jsonObject.put("requestBodyRaw", jsonObject.optString("requestBody"));
                }
                jsonObject.put("responseHeaders", gson.toJson(httpResponse.headers().toMultimap()));
                if (!TextUtils.isEmpty(_responseId)) {
                    jsonObject.put("responseBody", bodyRaw);
                }
                jsonObject.put("responseBodyRaw", response.getResult());
                EfunLogUtil.logD("report", "remark: " + jsonObject);
                model.setRemarkJson(jsonObject.toString());
                LogUtil.report(model);
            }

        } catch (Exception e) {
            // Every failure is only logged; callers see the response object with whatever fields
            // were set before the exception.
            EfunLogUtil.logD(logTag, "e:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closing the body releases the connection whether the call succeeded or failed.
            if (httpResponse != null && httpResponse.body() != null) {
                httpResponse.body().close();
            }
        }

        return response;
    }

    /**
     * Fresh key material for one request: AES key then IV, all 256 bits random.
     */
    private static byte[] randomKey() {
        byte[] random = new byte[32];
        keyRandom.nextBytes(random);
        return random;
    }

    private byte[] decryptResponse(String _responseId, byte[] body_byte) {
        try {
            // The header holds Base64 RSA ciphertext of 32 bytes of key material laid out like the
            // request side: key first, then IV.
            byte[] responseKey = EfunRSAUtil.decrypt(Base64.decode(_responseId, Base64.DEFAULT));
            // Short key material leaves the body undecrypted and returned as received.
            if (responseKey.length < 32) return body_byte;

            byte[] vector = new byte[16];
            byte[] key = new byte[16];
            System.arraycopy(responseKey, 0, key, 0, 16);
            System.arraycopy(responseKey, 16, vector, 0, 16);

            byte[] rawBody = body_byte;
            // The body is Base64 text whose decoded bytes are AES-CBC ciphertext; if this throws,
            // the catch below keeps the original bytes.
            body_byte = EfunAESUtil.AES_cbc_decrypt(Base64.decode(body_byte, Base64.DEFAULT), key, vector);
            EfunLogUtil.logI("efunHttpRequest", "url=" + url + ", " + responseIdHeader + "=" + _responseId + ", response data=" + new String(rawBody, PublicKeyData.CHARSET));
        } catch (Exception e) {
            EfunLogUtil.logE("http解密数据出错", e);
        }
        return body_byte;
    }

    /**
     * @param out  the output stream<br/>
     * @param data the string data to send<br/>
     */
    private void writeString(OutputStream out, String data) throws UnsupportedEncodingException, IOException {
        // Null streams and null or empty strings write nothing.
        if (out != null && !TextUtils.isEmpty(data)) {
            this.writeBytes(out, data.getBytes(PublicKeyData.CHARSET));
        }
    }

    /**
     * @param out   the output stream<br/>
     * @param bytes the byte[] data to send<br/>
     */
    private void writeBytes(OutputStream out, byte[] bytes) throws UnsupportedEncodingException, IOException {

        // check params
        if (out == null || bytes == null) {
            return;
        }

        BufferedOutputStream bos = new BufferedOutputStream(out);
        bos.write(bytes);
        bos.flush();
        // Closing the buffered wrapper also closes the stream the caller passed in.
        bos.close();

    }

    /**
     * @param is inputstream to read<br/>
     * @return byte[] <br/>
     */
    private byte[] readAllBytes(InputStream is) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int n;
        byte[] byteBuffer = new byte[1024];

        // Stops at the first read returning zero or -1 and returns everything gathered so far.
        while ((n = is.read(byteBuffer)) > 0) {
            baos.write(byteBuffer, 0, n);
        }

        return baos.toByteArray();

    }

    /**
     * @return the postBytes
     */
    protected byte[] getPostByteData() {
        return postBytes;
    }

    /**
     * @param postBytes the postBytes to set
     */
    protected void setPostByteData(byte[] postBytes) {
        this.postBytes = postBytes;
    }

    /**
     * @param fileUrl  need to download file url<br/>
     * @param filePath downloaded save path<br/>
     * @return boolean <br/>
     */
    protected boolean downLoadUrlFile(String fileUrl, String filePath) {

        InputStream is = null;
        FileOutputStream fos = null;

        try {

            EfunLogUtil.logD("start down load...");

            EfunLogUtil.logD("http request:" + fileUrl);

            URL url = new URL(fileUrl);

            // GET with browser-style headers; the url itself is also sent as Referer.
            Request request = new Request.Builder().url(url)
                    .header("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*")
                    .header("Accept-Language", "zh-CN")
                    .header("Referer", fileUrl)
                    .header("Charset", "UTF-8")
                    .header("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)")
                    .header("Connection", "Keep-Alive")
                    .get()
                    .build();

            // Short 5-second connect timeout, separate from the 30 seconds used for API requests.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();

            if (!request.isHttps()) {
                EfunLogUtil.logE(logTag, "sdk warming: " + url + " is not https url, please check that is it correct ??");
            }

            Response response = client.newCall(request).execute();

            int responseCode = response.code();

            EfunLogUtil.logD("efun", "域名文件 http response code:" + responseCode);

            // A non-200 reply returns false before the target file is touched.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                return false;
            }

            // remove old files
            File f = new File(filePath);
            // From here on the previous file is gone, so an exception while streaming leaves only
            // the bytes already written.
            EfunFileUtil.deleteFile(f);
            if (!f.exists()) {
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                }
                f.createNewFile();
            }
            fos = new FileOutputStream(f);

            ResponseBody responseBody = response.body();

            if (responseBody != null) {
                is = responseBody.byteStream();
            }
            byte[] buffer = new byte[2048];
            int len;
            // Copies the body in 2048-byte chunks until end of stream.
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            return true;

        } catch (IOException e) {
            // Only IOException is caught here; the finally block closes both streams in every
            // case.
            EfunLogUtil.logD("efun", "exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    protected static void checkHttpsUrl(String url) {
        // Only logs a warning; the prefix check is case-sensitive, and empty urls are skipped.
        if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
            EfunLogUtil.logE(logTag, "sdk warming: " + url + " is not https url, please check that is it correct ??");
        }
    }

}
