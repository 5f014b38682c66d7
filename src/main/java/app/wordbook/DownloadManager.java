package app.wordbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.bravano.vvportal.BaseApplication;

/**
 * Downloads a file into a folder (under the URL's file name) on the app's executor and tells the listener.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The last path segment of the URL, without query. */
    public static String getFileName(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void download(String url, String dir, DownloadListener listener) {
        BaseApplication.instance.executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    listener.onFailed();
                    return;
                }
                long total = connection.getContentLengthLong();
                File folder = new File(dir);
                folder.mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(folder, getFileName(url)))) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            listener.onProgress((int) (done * 100 / total));
                        }
                    }
                }
                listener.onSuccess();
            } catch (Exception e) {
                listener.onFailed();
            }
        });
    }

    public interface DownloadListener {
        void onFailed();

        void onSuccess();

        void onProgress(int progress);
    }
}
