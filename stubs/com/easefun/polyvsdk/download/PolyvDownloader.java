package com.easefun.polyvsdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for Polyv's downloads, which come from Polyv's cloud and can't be had here. It copies
 * "{base}{vid}.mp4" into the app's download folder on a background thread, where {base} is the
 * system property polyv.download.base (a file: or http: address on this machine), and reports
 * progress, success and failure on the main thread.
 */
public class PolyvDownloader {
    public static final String BASE_PROPERTY = "polyv.download.base";

    public interface Listener {
        void onProgress(int percent);

        void onSuccess();

        void onFailure(String reason);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String vid;
    private final File file;
    private volatile boolean stopped;

    public PolyvDownloader(Context context, String vid) {
        this.vid = vid;
        file = new File(new File(context.getFilesDir(), "polyvdownload"), vid + ".mp4");
    }

    public File getFile() {
        return file;
    }

    public void start(Listener listener) {
        new Thread(() -> {
            try {
                URLConnection connection = new URL(System.getProperty(BASE_PROPERTY, "") + vid + ".mp4").openConnection();
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int percent = -1;
                    for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0 && done * 100 / total != percent) {
                            int now = percent = (int) (done * 100 / total);
                            report(() -> listener.onProgress(now));
                        }
                    }
                }
                report(listener::onSuccess);
            } catch (Exception e) {
                report(() -> listener.onFailure(e.toString()));
            }
        }).start();
    }

    private void report(Runnable report) {
        main.post(() -> {
            if (!stopped) {
                report.run();
            }
        });
    }

    /** Stops the copy; no report comes after it. */
    public void stop() {
        stopped = true;
    }
}
