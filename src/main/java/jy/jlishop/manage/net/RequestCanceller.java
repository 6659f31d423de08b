package jy.jlishop.manage.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlParser;
import jy.jlishop.manage.net.xmltools.XmlProtocol;

/*
 * 功能：把加密后的报文POST到JLiShop.apiUrl，解密、解析响应后在主线程回调；可取消
 */
public class RequestCanceller {
    public static final String SUCCESS = "0000";
    static final String FAILED = "网络请求失败，请稍后重试";

    /**
     * One thread, so requests go out and answers come back in the order their bodies were built:
     * XmlProtocol.decryptResponse uses the oldest queued key.
     */
    static final ExecutorService worker = Executors.newSingleThreadExecutor();
    static final Handler handler = new Handler(Looper.getMainLooper());
    /** Requests sent and not yet answered; touched on the main thread only. */
    static final List<RequestCanceller> running = new ArrayList<RequestCanceller>();

    boolean started;
    boolean cancelled;

    public void execute(final String body, final NetCallback callback, final BaseRequest request) {
        started = true;
        running.add(this);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    response = post(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, callback, request);
                    }
                });
            }
        });
    }

    private void deliver(String response, NetCallback callback, BaseRequest request) {
        running.remove(this);
        XmlData data = null;
        boolean decrypted = false;
        try {
            String plain = XmlProtocol.decryptResponse(response);
            decrypted = true;
            data = new XmlParser().parseString(plain);
        } catch (Exception e) {
            // decryptResponse drops its key only on success; drop it here so the next answer gets
            // its own key.
            if (!decrypted && !XmlProtocol.keys.isEmpty()) XmlProtocol.keys.remove(0);
            e.printStackTrace();
        }
        // A cancelled request still takes its key off the queue above, but calls nobody.
        if (cancelled || request.cancelled()) {
            return;
        }
        if (data == null) {
            callback.onError(FAILED);
        } else if (SUCCESS.equals(data.getRespCode())) {
            callback.onSuccess(data);
        } else {
            callback.onResponse(data);
        }
    }

    private static String post(String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(JLiShop.apiUrl).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Cancels this request; a canceller that sent nothing cancels the latest request still
     * running. Its answer is then dropped.
     */
    public void cancel() {
        if (started) {
            cancelled = true;
        } else if (!running.isEmpty()) {
            running.get(running.size() - 1).cancelled = true;
        }
    }

    public void cancelAll() {
        for (RequestCanceller canceller : running) {
            canceller.cancelled = true;
        }
    }
}
