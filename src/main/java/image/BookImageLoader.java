/*
 * Covers are fetched with a plain URL stream on the application's executor and decoded there. The
 * result goes back to the view's thread through post. Before each request the path is stored as
 * the holder's tag, so a finished fetch can tell whether the view has since been given another
 * path; only the latest is shown. The other overloads and display all end in loadCover, while
 * getSeriesCoverPath only builds a path string.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bravano.vvportal.BaseApplication;
import com.fudanpress.aIVj1J1.R;

import java.io.InputStream;
import java.net.URL;

import model.BookInfo;

/**
 * Book covers: the cover URL of a book, loaded off the main thread into an image view.
 */
public class BookImageLoader {
    public static String getCoverPath(BookInfo info) {
        return info.cover;
    }

    /**
     * Loads the picture at path into target; holder is the view whose tag marks the request, so a
     * recycled view only shows its latest cover. Where no picture comes (no path, a failed load),
     * target shows the plain placeholder.
     */
    public static void loadCover(ImageView holder, ImageView target, String path) {
        // Tagged before the empty check, so an earlier pending fetch for this holder is ignored
        // even when the new path is empty.
        holder.setTag(R.id.tag_cover_path, path);
        if (TextUtils.isEmpty(path)) {
            target.setImageResource(R.mipmap.bg_wordbook_def);
            return;
        }
        BaseApplication.instance.executor.execute(() -> {
            // Any failure, of the network or of decoding, leaves bitmap null and ends in the
            // placeholder. decodeStream also answers null for data it cannot read.
            Bitmap bitmap = null;
            try (InputStream in = new URL(path).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied to an effectively final local so the posted lambda can capture it.
            Bitmap loaded = bitmap;
            target.post(() -> {
                // A stale result is dropped: a recycled row that moved from cover A to cover B
                // ignores A when it arrives late.
                if (!path.equals(holder.getTag(R.id.tag_cover_path))) return;
                if (loaded != null) target.setImageBitmap(loaded);
                else target.setImageResource(R.mipmap.bg_wordbook_def);
            });
        });
    }

    /** A series' cover: an absolute cover URL as it is, else path, dir and cover joined by "/". */
    public static String getSeriesCoverPath(String path, String dir, String cover) {
        // A null or empty cover is returned as is. The absolute check is a prefix test on "http",
        // which also matches https.
        if (TextUtils.isEmpty(cover) || cover.startsWith("http")) {
            return cover;
        }
        StringBuilder joined = new StringBuilder();
        for (String part : new String[]{path, dir, cover}) {
            if (!TextUtils.isEmpty(part)) {
                // A slash goes in only when the text so far lacks a trailing one, and empty parts
                // are skipped; for example, ("a/", "b", "c.jpg") gives "a/b/c.jpg".
                if (joined.length() > 0 && joined.charAt(joined.length() - 1) != '/') joined.append('/');
                joined.append(part);
            }
        }
        return joined.toString();
    }

    // Word book

    /** Shows the default picture, then loads the picture at path over it (as loadCover). */
    public static void display(int defaultRes, ImageView holder, ImageView target, String path) {
        // Set at once, so the default shows while the fetch runs. An empty path or a failed fetch
        // then replaces it with the plain placeholder, not defaultRes.
        target.setImageResource(defaultRes);
        loadCover(holder, target, path);
    }

    // Course detail views

    /** A cover of the given type (the type only picks the placeholder, which the view has). */
    public static void loadCover(ImageView view, String path, int coverType) {
        // coverType is not read; the view is both the tag holder and the target.
        loadCover(view, view, path);
    }

    public static void loadCover(ImageView holder, ImageView target, String path, int coverType) {
        loadCover(holder, target, path);
    }

    /** A picture into target on behalf of owner (the view that shows it). */
    public static void load(android.view.View owner, ImageView target, String path, int coverOption) {
        // owner and coverOption are not read.
        loadCover(target, target, path);
    }
}
