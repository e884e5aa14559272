// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): asynchronous POST over
// OkHttp (form or multipart) to baseUrl+path; every callback is delivered on the main thread.
package com.pattonsoft.pattonutil1_0.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PostUtil {

    public interface CallBack<T> {
        void onSubscribe(Disposable d);

        void onSuccess(T t);

        void onError(Throwable e);

        void onComplete();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final Type MAP_RESULT = new TypeToken<HttpResult<Map<String, Object>>>() {
    }.getType();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "PostUtil");
            t.setDaemon(true);
            return t;
        }
    });

    public static void PostWithMapBack(String baseUrl, String path, Map<String, ?> params,
                                       CallBack<HttpResult<Map<String, Object>>> callBack) {
        post(baseUrl, path, params, null, null, new MapResult(), callBack);
    }

    public static void PostWithMapBack(String baseUrl, String path, Map<String, ?> params,
                                       String[] keys, File[] files,
                                       CallBack<HttpResult<Map<String, Object>>> callBack) {
        post(baseUrl, path, params, keys, files, new MapResult(), callBack);
    }

    public static void PostWithResponseBodyBack(String baseUrl, String path, Map<String, ?> params,
                                                CallBack<ResponseBody> callBack) {
        post(baseUrl, path, params, null, null, new BufferedBody(), callBack);
    }

    public static void PostWithResponseBodyBack(String baseUrl, String path, Map<String, ?> params,
                                                String[] names, File[] files,
                                                CallBack<ResponseBody> callBack) {
        post(baseUrl, path, params, names, files, new BufferedBody(), callBack);
    }

    /** Turns a successful HTTP response into the value handed to onSuccess. */
    private interface Converter<T> {
        T convert(ResponseBody body) throws IOException;
    }

    private static class MapResult implements Converter<HttpResult<Map<String, Object>>> {
        @Override
        public HttpResult<Map<String, Object>> convert(ResponseBody body) throws IOException {
            HttpResult<Map<String, Object>> result;
            try {
                result = GSON.fromJson(body.string(), MAP_RESULT);
            } catch (RuntimeException e) {
                throw new IOException("Unparsable reply: " + e.getMessage(), e);
            }
            if (result == null) {
                throw new IOException("Empty reply");
            }
            return result;
        }
    }

    private static class BufferedBody implements Converter<ResponseBody> {
        @Override
        public ResponseBody convert(ResponseBody body) throws IOException {
            MediaType type = body.contentType();
            byte[] bytes = body.bytes();
            return ResponseBody.create(type, bytes);
        }
    }

    /** Cancels the call; after dispose no further callback is delivered. */
    private static class CallDisposable implements Disposable {
        private volatile boolean disposed;
        private volatile Call call;

        @Override
        public void dispose() {
            disposed = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public String toString() {
            return "PostUtil.CallDisposable{disposed=" + disposed + "}";
        }
    }

    private static <T> void post(String baseUrl, String path, Map<String, ?> params,
                                 String[] keys, File[] files, final Converter<T> converter,
                                 final CallBack<T> callBack) {
        final CallDisposable disposable = new CallDisposable();
        onMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSubscribe(disposable);
            }
        });
        final Request request;
        try {
            request = new Request.Builder()
                    .url(baseUrl + path)
                    .post(buildBody(params, keys, files))
                    .build();
        } catch (final RuntimeException e) {
            deliverError(disposable, callBack, e);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (disposable.isDisposed()) {
                    return;
                }
                Call call = CLIENT.newCall(request);
                disposable.call = call;
                final T value;
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("No response body");
                    }
                    value = converter.convert(body);
                } catch (final IOException | RuntimeException e) {
                    deliverError(disposable, callBack, e);
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (disposable.isDisposed()) {
                            return;
                        }
                        callBack.onSuccess(value);
                        if (!disposable.isDisposed()) {
                            callBack.onComplete();
                        }
                    }
                });
            }
        });
    }

    private static <T> void deliverError(final CallDisposable disposable, final CallBack<T> callBack,
                                         final Throwable e) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (!disposable.isDisposed()) {
                    callBack.onError(e);
                }
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static RequestBody buildBody(Map<String, ?> params, String[] keys, File[] files) {
        if (keys == null || files == null) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (e.getKey() != null) {
                        form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                    }
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null) {
                    multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            }
        }
        int n = Math.min(keys.length, files.length);
        for (int i = 0; i < n; i++) {
            File file = files[i];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(keys[i], file.getName(), RequestBody.create(mediaType, file));
        }
        return multipart.build();
    }
}
