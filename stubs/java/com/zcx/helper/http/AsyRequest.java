// Stand-in for the maker's com.zcx.helper library (not served): the request base under AsyGet, AsyPost and AsyPostForm.
package com.zcx.helper.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.http.note.HttpCache;
import com.zcx.helper.http.note.HttpEncoder;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpNull;
import com.zcx.helper.http.note.HttpProgress;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.http.note.HttpTimeout;
import com.zcx.helper.secret.SecretAESDESede;
import com.zcx.helper.view.asy.AsyViewLayout;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The address is the class's HttpServer joined with its HttpInlet; the public fields of the
 * subclasses are the parameters. execute reads them at once, sends them off the main thread, hands
 * the answer's JSON to parser and reports to the AsyCallBack on the main thread.
 */
public abstract class AsyRequest<T> {

    static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final String TAG = "AsyRequest";

    /** The toast of a request that reached no answer; the app's own words for it. */
    private static final String UNREACHED = "网络连接异常";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The server's message, usually set by parser; handed to the callbacks. */
    protected String TOAST = "";

    /** When set, encrypts the parameters as HttpSecret tells. */
    protected SecretAESDESede SECRET_REQUEST;

    /** When set, decrypts the answer before it is read as JSON. */
    protected SecretAESDESede SECRET_RESPONSE;

    private final AsyCallBack<T> callBack;

    protected AsyRequest(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** Makes the value for onSuccess from the answer; null (or a throw) makes the request fail. */
    @SuppressWarnings("unchecked")
    protected T parser(JSONObject json) throws Exception {
        return (T) json;
    }

    /** The parameter name of a list field's value at index. */
    protected String fieldKey(String field, int index) {
        return field + "[" + index + "]";
    }

    /** Opens the connection to the address and sends the parameters (text values, or Files). */
    abstract HttpURLConnection send(String address, List<Object[]> fields, boolean encode) throws IOException;

    public void execute() {
        execute(null, false, 0, null);
    }

    public void execute(boolean show) {
        execute(null, show, 0, null);
    }

    public void execute(boolean show, int type) {
        execute(null, show, type, null);
    }

    public void execute(Context context) {
        execute(context, true, 0, null);
    }

    public void execute(Context context, boolean show) {
        execute(context, show, 0, null);
    }

    public void execute(Context context, int type) {
        execute(context, true, type, null);
    }

    public void execute(Context context, Object object) {
        execute(context, true, 0, object);
    }

    public void execute(Context context, boolean show, int type) {
        execute(context, show, type, null);
    }

    public void execute(Context context, boolean show, Object object) {
        execute(context, show, 0, object);
    }

    /**
     * show puts up Http's loading dialog over the context's screen until the answer; the context's
     * AsyViewLayouts follow the request. type and object come back to the callbacks.
     */
    public void execute(final Context context, final boolean show, final int type, final Object object) {
        final List<Object[]> fields = fields();
        final Runnable retry = new Runnable() {
            @Override
            public void run() {
                execute(context, show, type, object);
            }
        };
        onMain(new Runnable() {
            @Override
            public void run() {
                if (show && context != null) {
                    Http.getInstance().show(context);
                }
                if (context != null) {
                    AsyViewLayout.requestStart(context, AsyRequest.this.getClass(), retry);
                }
                try {
                    if (callBack != null) {
                        callBack.onStart(type);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onStart", e);
                }
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        answer(context, show, type, object, fields);
                    }
                });
            }
        });
    }

    private void answer(final Context context, final boolean show, final int type, final Object object, List<Object[]> fields) {
        T value = null;
        boolean reached = false;
        try {
            JSONObject json = new JSONObject(body(fields));
            reached = true;
            value = parser(json);
        } catch (Exception e) {
            Log.e(TAG, address(), e);
            if (!reached) {
                TOAST = UNREACHED;
            }
        }
        final T t = value;
        final boolean unreached = !reached;
        final String toast = TOAST;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (show && context != null) {
                    Http.getInstance().dismiss();
                }
                HttpFinish finish = note(HttpFinish.class);
                Activity activity = Http.activity(context);
                if (finish != null && finish.value() && activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                    return;
                }
                if (context != null) {
                    AsyViewLayout.requestEnd(context, AsyRequest.this.getClass(), t != null, unreached);
                }
                if (callBack == null) {
                    return;
                }
                try {
                    if (t != null) {
                        callBack.onSuccess(toast, type, object, t);
                    } else {
                        callBack.onFail(toast, type, object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, t != null ? "onSuccess" : "onFail", e);
                }
                try {
                    callBack.onEnd(toast, type);
                } catch (Exception e) {
                    Log.e(TAG, "onEnd", e);
                }
            }
        });
    }

    private String body(List<Object[]> fields) throws Exception {
        HttpEncoder encoder = note(HttpEncoder.class);
        boolean encode = encoder == null || encoder.value();
        HttpURLConnection connection = send(address(), secret(fields, encode), encode);
        String body;
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + connection.getURL());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            body = new String(bytes.toByteArray(), UTF_8);
        } finally {
            connection.disconnect();
        }
        return SECRET_RESPONSE == null ? body : SECRET_RESPONSE.decrypt(body.trim());
    }

    private List<Object[]> secret(List<Object[]> fields, boolean encode) throws Exception {
        if (SECRET_REQUEST == null) {
            return fields;
        }
        HttpSecret secret = note(HttpSecret.class);
        List<Object[]> sent = new ArrayList<>();
        List<Object[]> joined = new ArrayList<>();
        for (Object[] field : fields) {
            if (field[1] instanceof File) {
                sent.add(field);
            } else if (secret != null && !secret.all()) {
                sent.add(new Object[]{field[0], SECRET_REQUEST.encrypt((String) field[1])});
            } else {
                joined.add(field);
            }
        }
        if (!joined.isEmpty()) {
            sent.add(new Object[]{secret == null ? "key" : secret.key(), SECRET_REQUEST.encrypt(form(joined, encode))});
        }
        return sent;
    }

    /** A connection to the address with the class's timeouts and cache rule. */
    HttpURLConnection open(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        HttpTimeout timeout = note(HttpTimeout.class);
        connection.setConnectTimeout(1000 * (timeout == null ? 30 : timeout.connect()));
        connection.setReadTimeout(1000 * (timeout == null ? 30 : Math.max(timeout.read(), timeout.write())));
        HttpCache cache = note(HttpCache.class);
        if (cache != null) {
            connection.setRequestProperty("Cache-Control", cache.name());
        }
        return connection;
    }

    /** Reports the sending of the body to onProgress, for classes marked with HttpProgress. */
    void progress(final long size, final long count) {
        if (callBack == null || note(HttpProgress.class) == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callBack.onProgress(size, count, count == 0 ? 100 : (int) (size * 100 / count));
                } catch (Exception e) {
                    Log.e(TAG, "onProgress", e);
                }
            }
        });
    }

    static String form(List<Object[]> fields, boolean encode) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Object[] field : fields) {
            String key = String.valueOf(field[0]);
            String value = String.valueOf(field[1]);
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(encode ? URLEncoder.encode(key, "UTF-8") : key).append('=')
                    .append(encode ? URLEncoder.encode(value, "UTF-8") : value);
        }
        return form.toString();
    }

    private String address() {
        HttpServer server = note(HttpServer.class);
        HttpInlet inlet = note(HttpInlet.class);
        return (server == null ? "" : server.value()) + (inlet == null ? "" : inlet.value());
    }

    /** The public fields of the subclasses, superclass first: a null one per HttpNull, a list's values one by one. */
    private List<Object[]> fields() {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = getClass(); !c.getName().startsWith("com.zcx.helper.http."); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        HttpNull httpNull = note(HttpNull.class);
        boolean nulls = httpNull == null || httpNull.value();
        List<Object[]> fields = new ArrayList<>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !field.isSynthetic()) {
                    try {
                        field.setAccessible(true);
                        add(fields, field.getName(), field.get(this), nulls);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return fields;
    }

    private void add(List<Object[]> fields, String key, Object value, boolean nulls) {
        if (value instanceof Collection) {
            value = ((Collection<?>) value).toArray();
        }
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            for (int i = 0; i < values.length; i++) {
                add(fields, fieldKey(key, i), values[i], nulls);
            }
        } else if (value == null) {
            if (nulls) {
                fields.add(new Object[]{key, ""});
            }
        } else {
            fields.add(new Object[]{key, value instanceof File ? value : String.valueOf(value)});
        }
    }

    /** The note on the request's class or the nearest superclass that has one (the notes are @Inherited). */
    <A extends Annotation> A note(Class<A> type) {
        return getClass().getAnnotation(type);
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
