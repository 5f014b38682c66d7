/*
 * Builds the offline dictionary's file locations under "dict" in the app's internal files folder.
 * Nothing is created or checked here, so the parent folders must exist before anything is written.
 */
package util;

import com.bravano.vvportal.BaseApplication;

import java.io.File;

/**
 * Where the offline dictionary's files live: the dictionary folder (abs.zip and what it unpacks),
 * the folder of its database dictx.db, and the marker of a finished setup.
 */
public class DictPaths {

    private static File root() {
        return new File(BaseApplication.instance.getFilesDir(), "dict");
    }

    public static File getDictDbFile() {
        return new File(root(), "db/dictx.db");
    }

    public static File getDictFile() {
        return new File(root(), "data/abs.zip");
    }

    public static File getDictCacheFile() {
        // The marker sits in the same data folder as abs.zip; the leading dot hides it from plain
        // directory listings.
        return new File(root(), "data/.cached");
    }
}
