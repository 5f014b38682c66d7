/*
 * Reads thumbnails back from a thumbnails subfolder of the given folder, one file per key.
 */
package cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Thumbnails kept on disk, one file per key (the md5 of the image path) in the app's cache folder.
 */
public class BitmapDiskCache {

    private final File dir;

    public BitmapDiskCache(File dir) {
        this.dir = new File(dir, "thumbnails");
    }

    /** The bitmap stored under this key, or null when there is none. */
    public Bitmap get(String key) {
        File file = new File(dir, key);
        // A missing file or a folder of that name gives null; decodeFile also gives null for a
        // file it cannot decode.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
