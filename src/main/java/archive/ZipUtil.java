/*
 * Unpacks a zip archive into a folder through the zip4j library, and can delete the archive once
 * every entry has been written.
 */
package archive;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * Unpacks zip files (zip4j).
 */
public class ZipUtil {

    /** Unpacks zip into dir; deleteZip removes the zip afterwards. */
    public static void extract(File zip, File dir, boolean deleteZip) throws ZipException {
        // Extraction runs first, so a ZipException leaves the archive in place.
        unzip(zip, dir);
        if (deleteZip) {
            zip.delete();
        }
    }

    /** Unpacks zip into dir, keeping the zip. */
    public static void unzip(File zip, File dir) throws ZipException {
        new ZipFile(zip).extractAll(dir.getPath());
    }
}
