/*
 * Stand-in for the shop's backend (which can't be had here): a small in-process HTTP server on
 * 127.0.0.1 for the start command and the tests. JDK only. It speaks the app's protocol: the body
 * is XmlProtocol.buildAuthHeader's "ver|RSA(key)|3DES(xml)|sign", the answer is Base64(3DES(xml))
 * with the key the request carried. State lives in memory, seeded from seed.xml beside this file.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class ShopServer {
    /** A server method: reads the request, may change the state, fills the answer. */
    public interface Method {
        void call(State st, Req rq, Resp rs) throws Exception;
    }

    public static final String OK = "0000";

    public final HttpServer http;
    public final State state;
    private final KeyPair keys;
    private final Map<String, Method> methods = new HashMap<String, Method>();

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh state from seed.xml. */
    public static ShopServer start(int port) throws Exception {
        return new ShopServer(port);
    }

    private ShopServer(int port) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        state = new State(ShopServer.class.getResourceAsStream("seed.xml"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One line per area: each area's class registers its methods.
        StartMethods.register(this);
        StockMethods.register(this);
        StoreMethods.register(this);
        OrderMethods.register(this);
        AccountMethods.register(this);
        MoneyMethods.register(this);
        ProductMethods.register(this);
        http.createContext("/", ex -> answer(ex, 200, handle(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8))));
        http.start();
    }

    public void add(String method, Method m) {
        methods.put(method, m);
    }

    /** The address to put in JLiShop.apiUrl. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/inlet!deal.ac";
    }

    /** The public key, Base64 of its X.509 form, for XmlProtocol.publicKey. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public void stop() {
        http.stop(0);
    }

    /** One protocol exchange: decrypt, dispatch on application="<method>.Req", encrypt the answer. */
    String handle(String body) {
        String[] f = body.trim().split("\\|");
        byte[] key;
        String xml;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            key = rsa.doFinal(b64(f[1]));
            xml = new String(des(Cipher.DECRYPT_MODE, key, b64(f[2])), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
        Resp rs = new Resp();
        try {
            if (!f[3].equals(Base64.getEncoder().encodeToString(md5Hex(xml).toUpperCase().getBytes()))) {
                rs.fail("9001", "报文签名错误");
            } else {
                Req rq = new Req(xml);
                Method m = methods.get(rq.method);
                if (m == null) {
                    rs.fail("9002", "交易不存在");
                } else {
                    synchronized (state) {
                        m.call(state, rq, rs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rs.fail("9999", "系统错误");
        }
        try {
            return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key, rs.toXml().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lowercase hex MD5 of the UTF-8 bytes, as the app's EncryptUtils.hashToHex/encrypt. */
    public static String md5Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
        return c.doFinal(data);
    }

    static byte[] b64(String s) {
        return Base64.getMimeDecoder().decode(s);
    }

    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void answer(HttpExchange ex, int code, String text) throws java.io.IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
