/*
 * Copies one bundled asset into a folder on disk in 8 KB chunks and names the copy after the
 * asset.
 */
package assets;

import com.bravano.vvportal.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files out of the app's assets.
 */
public class AssetUtil {

    /** Copies the asset into dir under its own name, making dir if needed. */
    public static void copyAsset(File dir, String asset) throws IOException {
        dir.mkdirs();
        // Both streams close when the block ends, even when open, read or write throws.
        try (InputStream in = BaseApplication.instance.getAssets().open(asset);
             OutputStream out = new FileOutputStream(new File(dir, asset))) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
