package com.example.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Releases a zip from the app's assets into the app's private files folder.
 */
public class UnzipAssets {
    private static final String TAG = "UnzipAssets";

    /**
     * Extracts every entry of the named asset zip into {@link Context#getFilesDir()}, keeping its
     * folders. An entry that would land outside that folder stops the release; a missing or
     * broken asset is logged, not thrown.
     */
    public static void releaseData(Context context, String assetName) {
        File root = context.getFilesDir();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName))) {
            // The trailing separator makes the prefix check compare whole folder names. With root
            // /data/files, an entry that resolves to /data/files2/x fails the check.
            String rootPath = root.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File target = new File(root, entry.getName());
                // The canonical path resolves "..", so an entry named "../x" ends the whole
                // release. Files already written stay in place.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("entry outside the files folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Needed because a zip may list a file without listing its folders first.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "cannot release " + assetName, e);
        }
    }
}
