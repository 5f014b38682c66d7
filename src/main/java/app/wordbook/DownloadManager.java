/*
 * Runs downloads on the application's executor and sends every callback through a handler on the
 * main looper, so listeners can touch views. getFileName decides the saved file's name, and the
 * instance is created lazily under a lock.
 */
package app.wordbook;

import android.os.Handler;
import android.os.Looper;

import com.bravano.vvportal.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder (named as the URL's last path part), in the background; the
 * listener hears of it on the main thread.
 */
public class DownloadManager {

    public interface DownloadListener {
        void onDownloadFailed();

        void onDownloadSuccess();

        void onProgress(int progress);
    }

    private static DownloadManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so two threads asking at once get one shared instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** The last path part of the URL, without its query: the name the file is saved under. */
    public static String getFileName(String url) {
        // Example: ".../words/list.zip?v=2" gives "list.zip"; a URL with no '/' is used whole.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    public void download(String url, String dirPath, DownloadListener listener) {
        BaseApplication.instance.executor.execute(() -> {
            try {
                File dir = new File(dirPath);
                // mkdirs also succeeds quietly when the folder already exists.
                dir.mkdirs();
                File file = new File(dir, getFileName(url));
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Gives -1 when the server sends no length, and then no progress is reported at
                // all.
                long total = connection.getContentLengthLong();
                // The streams close on every path, and a file of the same name is overwritten.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // done * 100 is worked in long, so large files do not overflow; 4096
                            // of 8192 bytes gives 50. A report is posted for every buffer read, so
                            // the same percentage may arrive several times.
                            int progress = (int) (done * 100 / total);
                            main.post(() -> listener.onProgress(progress));
                        }
                    }
                }
                main.post(listener::onDownloadSuccess);
            } catch (Exception e) {
                // Any failure, an HTTP error status on getInputStream included, ends in
                // onDownloadFailed.
                main.post(listener::onDownloadFailed);
            }
        });
    }
}
