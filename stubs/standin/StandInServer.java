// Stand-in for the SDK's account and payment servers, the Tencent platform's server and the
// channel host's server: a plain stand-in of a sign-in and billing service, not the real one. It
// runs in the same JVM on 127.0.0.1 and a free port, keeps accounts, tokens, codes and orders in
// memory and answers from what it is sent. Its start is the one setting that points the code's
// https addresses at this machine: a URL handler sends https://HOST/PATH?Q to
// http://127.0.0.1:PORT/HOST/PATH?Q, reading the address from the "standin.server" property.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    public static final String ADDRESS_PROPERTY = "standin.server";
    private static final String REQUEST_SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final String RESPONSE_SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String> openUids = new HashMap<>();
    private final Map<String, String[]> products = new LinkedHashMap<>();
    private final Map<String, String[]> orders = new HashMap<>();
    private final Map<String, String> switches = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final Map<String, Object[]> refusals = new HashMap<>();
    private int nextUid = 10001;
    private int nextOrder = 1;
    private int payStatus;
    private String paySign = "";
    private boolean stopped;

    static class Account {
        String uid;
        String username = "";
        String password = "";
        String phone = "";
        String deviceId;
    }

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        switches.put("isLoginOpen", "1");
        switches.put("isGiftOpen", "0");
        switches.put("isFloatOpen", "0");
        switches.put("isCenterOpen", "0");
        switches.put("floatName", "");
        addProduct("gold60", "60金币", "6", "60金币礼包", "60");
        addProduct("gold300", "300金币", "30", "300金币礼包", "300");
    }

    /** Starts a new server and points the https addresses and the channel host's at it. */
    public static StandInServer start() throws IOException {
        StandInServer stub = new StandInServer();
        stub.server.start();
        System.setProperty(ADDRESS_PROPERTY, "127.0.0.1:" + stub.server.getAddress().getPort());
        installUrlHandler();
        return stub;
    }

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
        }
    }

    /**
     * java.net.URL takes one handler factory per JVM, so it is installed once and reads the
     * current server's address from the system property on every connection.
     */
    private static synchronized void installUrlHandler() {
        if (System.getProperty("standin.handler") != null) {
            return;
        }
        // Only the https scheme is taken over: for any other protocol the factory returns null, so
        // java.net.URL keeps its built-in handler. Since the JDK accepts this factory just once
        // per JVM, a later start() only changes the address property that the handler reads.
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http://" + System.getProperty(ADDRESS_PROPERTY) + "/" + url.getHost()
                        + url.getFile()).openConnection();
            }
        } : null);
        System.setProperty("standin.handler", "1");
    }

    // ---- settings and records a test or the example reads ----

    /** Sets one switch of the init answer: isLoginOpen, isGiftOpen, isFloatOpen, isCenterOpen, floatName. */
    public synchronized void setSwitch(String name, String value) {
        switches.put(name, value);
    }

    public synchronized void addProduct(String id, String name, String price, String summary, String gold) {
        products.put(id, new String[]{name, price, summary, gold});
    }

    /** The pay status the Tencent server answers: 1 for the own pay, anything else for the platform's. */
    public synchronized void setPayStatus(int status) {
        payStatus = status;
    }

    /** The channel host's pay sign, which the extra-info request must be signed with. */
    public synchronized void setPaySign(String sign) {
        paySign = sign;
    }

    /**
     * Answers every later request of this action with the given error code and message; the
     * channel host's "extra_info" answers with the code as its HTTP status.
     */
    public synchronized void refuse(String action, int code, String msg) {
        refusals.put(action, new Object[]{code, msg});
    }

    /** Answers this action normally again. */
    public synchronized void accept(String action) {
        refusals.remove(action);
    }

    /** The last verify code sent to this phone for the type (1 register, 2 bind, 3 password). */
    public synchronized String codeSentTo(String phone, String type) {
        return codes.get(type + ":" + phone);
    }

    /** Creates an account as a registration would, with its bound phone or "", and returns its uid. */
    public synchronized String createAccount(String username, String password, String phone) {
        Account account = newAccount();
        account.username = username;
        account.password = password;
        account.phone = phone;
        return account.uid;
    }

    public synchronized String uidOf(String username) {
        Account account = findByName(username);
        return account == null ? null : account.uid;
    }

    /** The requests of an action as they were received (passwords decrypted), oldest first. */
    public synchronized List<JSONObject> received(String action) {
        List<JSONObject> list = received.get(action);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    // ---- request handling ----

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            Map<String, String> body = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = dispatch(path, query, body);
                if (path.endsWith("/channel/extra_info") && refusals.containsKey("extra_info")) {
                    status = (Integer) refusals.get("extra_info")[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = error(506, "server error: " + e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String dispatch(String path, Map<String, String> query, Map<String, String> body) throws Exception {
        if (path.endsWith("/channel/extra_info")) {
            return extraInfo(body);
        }
        String action = query.containsKey("ac") ? query.get("ac") : query.get("ct");
        if (path.startsWith("/api3.")) {
            action = "tencent." + (action == null ? "order" : action);
        }
        JSONObject request = decode(body.get("data"));
        String sign = request.optString("sign");
        request.remove("sign");
        if (!sign.equals(md5(joinSorted(request) + REQUEST_SIGN_KEY))) {
            return error(506, "sign error");
        }
        if (!request.isNull("password")) {
            request.put("password", decrypt(request.getString("password")));
        }
        received.computeIfAbsent(action, k -> new ArrayList<>()).add(request);
        Object[] refusal = refusals.get(action);
        if (refusal != null) {
            return error((Integer) refusal[0], (String) refusal[1]);
        }
        switch (action) {
            case "activate":
            case "sdkResponse":
            case "role":
            case "tencent.response":
                return ok(new LinkedHashMap<>());
            case "init":
                return ok(new LinkedHashMap<>(switches));
            case "login":
                return login(request);
            case "send":
                return send(request);
            case "register":
                return register(request);
            case "findpsw":
                return findPassword(request);
            case "bind":
                return bind(request);
            case "protocol":
                return ok(data("title", "用户协议", "url", "https://api.vendor.example/sdk/terms.html"));
            case "getuid":
            case "detailinfo":
                return userInfo(request);
            case "productList":
                return productList(request);
            case "sdkOrder":
                return placeOrder(request);
            case "QQVip":
                return ok(data("url", "https://api.vendor.example/gift/qqvip.html?roleid="
                        + request.optString("roleid") + "&userid=" + request.optString("userid")));
            case "tencent.login":
                return tencentLogin(request);
            case "tencent.payStatus":
                return ok(data("status", String.valueOf(payStatus)));
            case "tencent.order":
                return tencentOrder(request);
            default:
                return error(507, "no such api: " + action);
        }
    }

    private String login(JSONObject request) {
        Account account;
        String type = request.optString("type");
        if ("r2".equals(type)) {
            String name = request.optString("username");
            account = findByName(name);
            if (account == null) {
                account = findByPhone(name);
            }
            if (account == null) {
                return error(106, "帐号未注册");
            }
            if (!account.password.equals(request.optString("password"))) {
                return error(107, "密码错误");
            }
        } else if ("token".equals(type)) {
            String uid = tokens.get(request.optString("token"));
            if (uid == null) {
                return error(108, "用户token错误");
            }
            account = accounts.get(uid);
        } else if ("open".equals(type)) {
            String deviceId = request.optString("openid");
            account = null;
            for (Account each : accounts.values()) {
                if (deviceId.equals(each.deviceId)) {
                    account = each;
                }
            }
            if (account == null) {
                account = newAccount();
                account.deviceId = deviceId;
                return loginAnswer(account, true);
            }
        } else {
            return error(109, "登录方式错误");
        }
        return loginAnswer(account, false);
    }

    private String send(JSONObject request) {
        String phone = request.optString("phone");
        String type = request.optString("type");
        boolean registered = findByPhone(phone) != null || findByName(phone) != null;
        if ("1".equals(type) && registered) {
            return error(104, "手机已注册过");
        }
        if ("3".equals(type) && !registered) {
            return error(114, "手机未注册");
        }
        Long last = codeTimes.get(type + ":" + phone);
        if (last != null && System.currentTimeMillis() - last < 30000) {
            return error(121, "验证码发送过于频繁");
        }
        codes.put(type + ":" + phone, String.format("%06d", random.nextInt(1000000)));
        codeTimes.put(type + ":" + phone, System.currentTimeMillis());
        return ok(data("isnew", registered ? "0" : "1"));
    }

    private String register(JSONObject request) {
        String name = request.optString("username");
        if ("phone".equals(request.optString("type"))) {
            if (findByPhone(name) != null || findByName(name) != null) {
                return error(104, "手机已注册过");
            }
            if (!checkCode("1", name, request.optString("verify"))) {
                return error(1001, "验证码错误");
            }
        } else if (findByName(name) != null || findByPhone(name) != null) {
            return error(103, "帐号已注册过");
        }
        Account account = newAccount();
        account.username = name;
        account.password = request.optString("password");
        if ("phone".equals(request.optString("type"))) {
            account.phone = name;
        }
        return loginAnswer(account, true);
    }

    private String findPassword(JSONObject request) {
        String phone = request.optString("phone");
        Account account = findByPhone(phone);
        if (account == null) {
            return error(114, "手机未注册");
        }
        if (!checkCode("3", phone, request.optString("verify"))) {
            return error(1001, "验证码错误");
        }
        account.password = request.optString("password");
        return ok(new LinkedHashMap<>());
    }

    private String bind(JSONObject request) {
        String uid = tokens.get(request.optString("token"));
        if (uid == null) {
            return error(108, "用户token错误");
        }
        Account account = accounts.get(uid);
        String phone = request.optString("phone");
        if (!account.phone.isEmpty()) {
            return error(112, "您的帐号已绑定手机，一个帐号不能绑定多个手机");
        }
        Account owner = findByPhone(phone);
        if (owner == null) {
            owner = findByName(phone);
        }
        if (owner != null && owner != account) {
            return error(113, "您的手机已绑定帐号，一个手机不能绑定多个帐号");
        }
        if (!checkCode("2", phone, request.optString("verify"))) {
            return error(1001, "验证码错误");
        }
        account.phone = phone;
        if (account.username.isEmpty()) {
            account.username = phone;
        }
        if (!request.optString("password").isEmpty()) {
            account.password = request.optString("password");
        }
        return ok(data("username", account.username));
    }

    private String userInfo(JSONObject request) {
        Account account = findByName(request.optString("username"));
        if (account == null) {
            return error(106, "帐号未注册");
        }
        return ok(data("rid", account.uid, "username", account.username, "phone", account.phone));
    }

    private String productList(JSONObject request) throws JSONException {
        JSONObject product = new JSONObject();
        for (String id : request.optString("productids").split(",")) {
            String[] p = products.get(id);
            if (p != null) {
                product.put(id, new JSONObject().put("product_name", p[0]).put("price", p[1])
                        .put("summary", p[2]).put("gold", p[3]));
            }
        }
        return ok(data("product", product.toString()));
    }

    private String placeOrder(JSONObject request) {
        String[] product = products.get(request.optString("productid"));
        if (product == null) {
            return error(200, "商品不存在");
        }
        String cno = "C" + (nextOrder++);
        orders.put(cno, product);
        String payType = request.optString("paytype");
        return ok(data("cno", cno, "channel", request.optString("channel"), "paycode", payType,
                "paydata", "https://payment.vendor.example/pay/" + payType + "?cno=" + cno));
    }

    private String tencentLogin(JSONObject request) {
        String key = request.optString("opentype") + ":" + request.optString("openid");
        String uid = openUids.get(key);
        boolean isNew = uid == null;
        if (isNew) {
            uid = newAccount().uid;
            openUids.put(key, uid);
        }
        return loginAnswer(accounts.get(uid), isNew);
    }

    private String tencentOrder(JSONObject request) {
        String[] product = products.get(request.optString("productid"));
        if (product == null) {
            return error(200, "商品不存在");
        }
        String cno = "T" + (nextOrder++);
        orders.put(cno, product);
        return ok(data("cno", cno, "price", product[1], "productName", product[0]));
    }

    /** The channel host's order lookup: maps a signed order to the SDK product of the same name. */
    private String extraInfo(Map<String, String> body) throws Exception {
        received.computeIfAbsent("extra_info", k -> new ArrayList<>()).add(new JSONObject(body));
        Object[] refusal = refusals.get("extra_info");
        if (refusal != null) {
            return new JSONObject().put("ret", 0).put("msg", refusal[1]).toString();
        }
        String raw = "channel_id=" + body.get("channel_id") + "&game_channel_id=" + body.get("game_channel_id")
                + "&game_id=" + body.get("game_id") + "&order_sn=" + body.get("order_sn")
                + "&pay_sign=" + paySign + "&time=" + body.get("time");
        if (!md5(raw).equals(body.get("sign"))) {
            return new JSONObject().put("ret", 0).put("msg", "sign error").toString();
        }
        JSONObject extra = new JSONObject(URLDecoder.decode(body.get("extra_info"), "utf-8"));
        for (Map.Entry<String, String[]> product : products.entrySet()) {
            if (product.getValue()[0].equals(extra.optString("product_name"))) {
                return new JSONObject().put("ret", 1)
                        .put("content", new JSONObject().put("good_id", product.getKey())).toString();
            }
        }
        return new JSONObject().put("ret", 0).put("msg", "unknown order").toString();
    }

    // ---- helpers ----

    private Account newAccount() {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        accounts.put(account.uid, account);
        return account;
    }

    private Account findByName(String name) {
        for (Account account : accounts.values()) {
            if (!name.isEmpty() && name.equals(account.username)) {
                return account;
            }
        }
        return null;
    }

    private Account findByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private boolean checkCode(String type, String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(type + ":" + phone));
    }

    private String loginAnswer(Account account, boolean isNew) {
        String token = md5(account.uid + ":" + random.nextLong());
        tokens.put(token, account.uid);
        return ok(data("rid", account.uid, "username", account.username, "token", token,
                "vsign", md5(account.uid + token), "usertype", account.username.isEmpty() ? "0" : "1",
                "isnew", isNew ? "1" : "0", "isrt", "0"));
    }

    private static Map<String, String> data(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A success answer whose data is signed as ResponseData.validateSign checks it. */
    private static String ok(Map<String, String> data) {
        try {
            JSONObject json = new JSONObject(data);
            json.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            json.put("sign", md5(joinSorted(json) + RESPONSE_SIGN_KEY));
            return new JSONObject().put("code", 0).put("msg", "ok").put("data", json).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values sorted by key and joined, a JSON null as "null" like the client's own text. */
    private static String joinSorted(JSONObject json) throws JSONException {
        List<String> keys = new ArrayList<>();
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(json.isNull(key) ? "null" : json.get(key).toString());
        }
        return sb.toString();
    }

    private static JSONObject decode(String data) throws JSONException {
        return new JSONObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
    }

    private static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
