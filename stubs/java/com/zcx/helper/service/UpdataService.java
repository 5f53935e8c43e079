// Stand-in for the maker's com.zcx.helper library (not served): a service that downloads an app update into the app folder and opens the installer.
package com.zcx.helper.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zcx.helper.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UpdataService extends Service {

    private static UpdataService running;

    private static final List<CallBack> waiting = new ArrayList<>();

    /**
     * Hands the running service to callBack, starting it first when needed.
     */
    public static void StartService(CallBack callBack) {
        if (running != null) {
            callBack.onCallBack(running);
            return;
        }
        waiting.add(callBack);
        AppApplication app = AppApplication.getApp();
        app.startService(new Intent(app, UpdataService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        List<CallBack> list = new ArrayList<>(waiting);
        waiting.clear();
        for (CallBack callBack : list) {
            callBack.onCallBack(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = null;
        super.onDestroy();
    }

    /**
     * Downloads url to "name.apk" in the app folder on a worker thread, then opens the installer
     * with it and stops; a failed download only stops.
     */
    public void updata(final String url, final String name) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(AppApplication.getApp().getAppFolder(), name + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(url, file);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        stopSelf();
                    }
                });
            }
        }, "UpdataService").start();
    }

    private static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface CallBack {
        void onCallBack(UpdataService service);
    }
}
