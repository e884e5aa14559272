/*
 * Downloads the file at the URL given by a start request and then opens the system package
 * installer on it. OkHttp fetches the file on a background thread, `save` streams the body into a
 * temporary ".part" file and renames it into place, and `finish` moves the outcome back to the
 * main thread. There it either starts the installer or shows a failure toast. Each request keeps
 * its own startId through the callback, so `stopSelf(startId)` runs once per request after the
 * outcome is shown. The OkHttp client is created on the first start and reused by later ones.
 */
package com.veltezo.healthambassador.my;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's APK given in the "url" extra into the app's own download folder
 * (the cache folder when there is no external storage) and then opens the system installer on
 * it. Started from the update dialogs of FragmentHome and ActivitySetting.
 */
public class ServiceDownLoad extends Service {

    static final String TAG = "ServiceDownLoad";
    /**
     * MIME type set on the `ACTION_VIEW` intent so that it resolves to the package installer.
     */
    static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * OkHttp calls back on its own worker threads, so toasts, `startActivity` and `stopSelf` are
     * posted through this main-looper handler.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily in `onStartCommand` and shared by later starts, so their calls use one OkHttp
     * dispatcher and connection pool.
     */
    OkHttpClient client;

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only, so binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is handled the same way as a missing or empty URL.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "下载地址为空", Toast.LENGTH_SHORT).show();
            // `stopSelf` with this startId stops the service only if no later start request has
            // arrived.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The target is fixed before the call so the callback can capture it; for example, a URL
        // ending in "/app-2.apk" gives `<download dir>/app-2.apk`.
        final File target = new File(downloadDir(), fileName(url));
        Request request;
        try {
            // OkHttp's builder throws `IllegalArgumentException` for a string it cannot parse as
            // an http or https URL.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "下载地址错误", Toast.LENGTH_SHORT).show();
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        Toast.makeText(this, "正在下载新版本", Toast.LENGTH_SHORT).show();
        // `enqueue` returns at once, so the download does not block the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed", e);
                // A null file tells `finish` to report failure instead of installing.
                finish(startId, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File saved = null;
                try {
                    // Non-2xx replies such as 404 leave `saved` null, and so they end as a
                    // failure.
                    if (response.isSuccessful() && response.body() != null) {
                        saved = save(response.body(), target);
                    } else {
                        Log.e(TAG, "download failed: HTTP " + response.code());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "saving failed", e);
                } finally {
                    // Closing releases the connection whether `save` returned, threw, or was never
                    // called.
                    response.close();
                }
                // Called after the try block, so every response reaches `finish` exactly once,
                // with `saved` still null on any error.
                finish(startId, saved);
            }
        });
        // If the process dies mid-download, the service is not recreated and the download is not
        // retried.
        return START_NOT_STICKY;
    }

    File downloadDir() {
        // `getExternalFilesDir` returns null when external storage is not available, which is why
        // it falls back to the cache folder.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists()) {
            // The result of `mkdirs` is ignored; if the folder still cannot be created, the
            // `FileOutputStream` in `save` throws and the download ends as a failure.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The last path part of the URL when it names an .apk, otherwise "update.apk".
     */
    static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null && path.toLowerCase().endsWith(".apk")) {
            return path;
        }
        return "update.apk";
    }

    /**
     * Writes the body to a temporary file and renames it to target when complete.
     */
    static File save(ResponseBody body, File target) throws IOException {
        // Bytes go to a sibling such as "update.apk.part", so an interrupted download never leaves
        // a truncated file under the target name.
        File part = new File(target.getPath() + ".part");
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws; a leftover ".part" file is
            // overwritten by the next attempt.
            out.close();
            in.close();
        }
        // The old file is deleted first because `File.renameTo` can fail when the destination
        // already exists.
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot rename " + part);
        }
        return target;
    }

    void finish(final int startId, final File apk) {
        // The post is needed because Toast and `startActivity` expect the main thread, while
        // callers run on OkHttp threads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (apk == null) {
                    Toast.makeText(ServiceDownLoad.this, "下载失败", Toast.LENGTH_SHORT).show();
                } else {
                    install(apk);
                }
                // Runs after the installer is launched or the failure is shown, so the service
                // ends when the activity has been started, not when installation completes.
                stopSelf(startId);
            }
        });
    }

    /**
     * Opens the system installer on the downloaded APK. From Android 7 the file is shared through
     * the app's FileProvider (authority: package name + ".fileprovider").
     */
    void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the activity is started from a Service context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
                // Lets the installer read the content URI without holding storage permission
                // itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, APK_TYPE);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot open installer", e);
            Toast.makeText(this, "无法打开安装程序,安装包在" + apk.getPath(), Toast.LENGTH_LONG).show();
        }
    }
}
