/*
 * Checks that UriPathUtils.decodeSampledBitmap releases its file handle. It writes a 40x40 PNG to
 * the cache dir and decodes it at a 10x10 target. It then scans the process's open descriptors for
 * any still pointing at the photo.
 */
package com.xm.ark.adcore.utils.graphics;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UriPathUtilsTest {

    @Test
    public void decodingAPickedPhotoLeavesNoFileOpen() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        UriPathUtils.decodeSampledBitmap(photo.getPath(), 10, 10);

        int openOnPhoto = 0;
        // /proc/self/fd holds one symbolic link per open descriptor of this JVM, so the scan only
        // works on Linux-like hosts.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // The link is compared with the canonical path because the cache dir may resolve
                // through a symlink; a descriptor closed during the scan throws and is skipped.
                if (Files.readSymbolicLink(fd.toPath()).equals(photo.getCanonicalFile().toPath())) openOnPhoto++;
            } catch (Exception closedMeanwhile) {
            }
        }
        assertEquals(0, openOnPhoto);
    }
}
