package walletserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the wallet server, which can't be had: a small HTTP server on loopback at a random
 * port that speaks the SDK's protocol. It hands out the RSA certificate at /getKey.htm and a ticket
 * at /getTicket.htm, opens a body sent as enData (DESede under a 24-character key) with enKey (that
 * key, RSA-encrypted with the certificate) and answers such a request the same way (enData under
 * a key of its own, enKey encrypted with the certificate's private key). An encrypted request must
 * name the certificate in its certSerialNo header and carry a ticket given out here and not expired
 * with its mac (MD5 over enData, enKey, ticket and the ticket's salt); else an error answers it. A
 * pay password comes as a ticket of the safe keyboard, the digits encrypted with the certificate,
 * and is opened where it is checked. Every other path goes to the handler registered for it: the
 * request params in, the answer JSON out. A test can make a path answer an HTTP server error. The
 * SDK finds it through the system property wallet.server.url, set to {@link #url()}.
 */
public class WalletServer {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final HttpServer server;
    /**
     * One key pair and serial for every server in the JVM: the SDK keeps the certificate it has
     * fetched, so a server started later (another test class) must open what it encrypts too.
     */
    private static KeyPair keyPair;
    private static final String certSerialNo = UUID.randomUUID().toString().replace("-", "");
    /**
     * The tickets given out, each with its salt and expiry; shared as the key pair is, since the
     * SDK keeps its ticket too.
     */
    private static final Map<String, JSONObject> tickets = new ConcurrentHashMap<>();
    /**
     * The pay passwords saved at /pwd/v3/saveTmpPwd.htm, under the ticket that answered them.
     */
    static final Map<String, String> savedPasswords = new ConcurrentHashMap<>();
    private final Map<String, Function<JSONObject, JSONObject>> handlers = new ConcurrentHashMap<>();
    private final Set<String> serverErrorPaths = ConcurrentHashMap.newKeySet();

    public WalletServer() throws Exception {
        synchronized (WalletServer.class) {
            if (keyPair == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keyPair = generator.generateKeyPair();
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);

        // The operation paths of each part of the SDK, one line each.
        BaseOperations.register(this);
        AuthOperations.register(this);
        HomeOperations.register(this);
        FaceOperations.register(this);
        PayOperations.register(this);
        TrackOperations.register(this);
    }

    public void start() {
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers the operation path with the handler's JSON for the request params.
     */
    public void register(String path, Function<JSONObject, JSONObject> handler) {
        handlers.put(path, handler);
    }

    /**
     * From now on the path answers HTTP 500.
     */
    public void serverError(String path) {
        serverErrorPaths.add(path);
    }

    /**
     * A successful answer with the given result object.
     */
    public static JSONObject ok(Object resultObject) {
        JSONObject answer = new JSONObject();
        answer.put("resultCode", "0");
        answer.put("resultMessage", "success");
        answer.put("resultObject", resultObject);
        return answer;
    }

    public static JSONObject fail(String resultCode, String resultMessage) {
        JSONObject answer = new JSONObject();
        answer.put("resultCode", resultCode);
        answer.put("resultMessage", resultMessage);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (serverErrorPaths.contains(path)) {
                send(exchange, 500, "server error");
                return;
            }
            JSONObject params = parse(exchange.getRequestURI().getRawQuery(), "");
            params.putAll(parse(null, readBody(exchange.getRequestBody())));
            boolean encrypted = params.containsKey("enData") && params.containsKey("enKey");
            if (encrypted) {
                JSONObject refused = refuse(exchange, params);
                if (refused != null) {
                    send(exchange, 200, refused.toJSONString());
                    return;
                }
                byte[] key = rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(params.getString("enKey")));
                String plain = new String(des(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(params.getString("enData"))), StandardCharsets.UTF_8);
                params = parse(null, plain);
            }
            JSONObject answer;
            if ("/getKey.htm".equals(path)) {
                JSONObject cert = new JSONObject();
                cert.put("certSerialNo", certSerialNo);
                cert.put("publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                answer = ok(cert);
            } else if ("/getTicket.htm".equals(path)) {
                answer = ticket(params);
            } else if (handlers.containsKey(path)) {
                answer = handlers.get(path).apply(params);
            } else {
                send(exchange, 404, "no operation " + path);
                return;
            }
            send(exchange, 200, encrypted ? encryptAnswer(answer.toJSONString()) : answer.toJSONString());
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /**
     * The ticket asked for with nonceStr, timestamp, sign, pkgName and pkgSign; it is valid for
     * half an hour.
     */
    private JSONObject ticket(JSONObject params) {
        JSONObject ticket = new JSONObject();
        ticket.put("ticket", UUID.randomUUID().toString());
        ticket.put("salt", randomKey());
        ticket.put("validPeriodSec", 1800);
        JSONObject issued = new JSONObject();
        issued.put("salt", ticket.getString("salt"));
        issued.put("expires", System.currentTimeMillis() + 1800 * 1000L);
        tickets.put(ticket.getString("ticket"), issued);
        return ok(ticket);
    }

    /**
     * The error answer to an encrypted request that names another certificate, carries no ticket
     * given out here or an expired one, or a wrong mac; null when it passes.
     */
    private static JSONObject refuse(HttpExchange exchange, JSONObject params) throws Exception {
        if (!certSerialNo.equals(exchange.getRequestHeaders().getFirst("certSerialNo"))) {
            return fail("CERT_ERROR", "证书序列号不符");
        }
        String ticket = params.getString("ticket");
        JSONObject issued = ticket == null ? null : tickets.get(ticket);
        if (issued == null || issued.getLongValue("expires") < System.currentTimeMillis()) {
            return fail("TICKET_INVALID", "票据无效或已过期");
        }
        StringBuilder mac = new StringBuilder();
        String signed = params.getString("enData") + params.getString("enKey") + ticket + issued.getString("salt");
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
            mac.append(String.format("%02x", b));
        }
        return mac.toString().equals(params.getString("mac")) ? null : fail("MAC_ERROR", "签名校验失败");
    }

    /**
     * Answers with the handler when the payPwd param opens to a six-digit pay password (a ticket of
     * the digits encrypted with the certificate, or one that answered a saved password), else
     * with PAY_PWD_ERROR.
     */
    static Function<JSONObject, JSONObject> withPayPwd(Function<JSONObject, JSONObject> handler) {
        return params -> {
            String ticket = params.getString("payPwd");
            String password = ticket == null ? null : savedPasswords.get(ticket);
            if (password == null && ticket != null) {
                try {
                    password = new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(ticket)), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    // Not a ticket the certificate's key opens.
                }
            }
            return password != null && password.matches("\\d{6}") ? handler.apply(params) : fail("PAY_PWD_ERROR", "支付密码错误");
        };
    }

    private String encryptAnswer(String answer) throws Exception {
        byte[] key = randomKey().getBytes(StandardCharsets.US_ASCII);
        JSONObject encrypted = new JSONObject();
        encrypted.put("enData", Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key, answer.getBytes(StandardCharsets.UTF_8))));
        encrypted.put("enKey", Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, key)));
        return encrypted.toJSONString();
    }

    /**
     * Decrypts with the private key what the SDK encrypted with the public one, and encrypts with
     * the private key what the SDK opens with the public one.
     */
    private static byte[] rsa(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, keyPair.getPrivate());
        return cipher.doFinal(data);
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }

    private static String randomKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            key.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return key.toString();
    }

    /**
     * A body is JSON or URL params; a JSON array body is the param "body".
     */
    private static JSONObject parse(String query, String body) throws Exception {
        String text = query != null ? query : body;
        if (text.trim().startsWith("{")) {
            return JSON.parseObject(text);
        }
        if (text.trim().startsWith("[")) {
            JSONObject params = new JSONObject();
            params.put("body", JSON.parseArray(text));
            return params;
        }
        JSONObject params = new JSONObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
