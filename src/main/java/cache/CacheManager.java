/*
 * Empties the in-memory thumbnail cache and deletes everything under the cache directory, which
 * includes the thumbnails on disk, but keeps the directory itself.
 */
package cache;

import com.bravano.vvportal.BaseApplication;

import java.io.File;

/**
 * The app's caches: the thumbnails in memory and the files in the cache directory.
 */
public final class CacheManager {

    private CacheManager() {
    }

    public static void clearAll() {
        BaseApplication.instance.memoryCache.evictAll();
        File[] files = BaseApplication.instance.getCacheDir().listFiles();
        // listFiles gives null when the directory cannot be listed.
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /**
     * Depth-first: children go before their parent because File.delete removes only empty
     * directories; a plain file has null children and is deleted directly.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
