package com.talnoria.tjr_driver.staticmethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Re-encodes an image as a JPEG into a new file before upload. When the source cannot be decoded
 * or the copy cannot be written, the source file itself is returned.
 */
public class ImageUtils {

    private static final int QUALITY = 80;

    public static String compressImageWithQuality(String path, Context context) {
        return compress(path, new File(context.getCacheDir(), jpegName(path))).getAbsolutePath();
    }

    public static File getCompressBitmapWithNewFile(String path) {
        try {
            return compress(path, File.createTempFile("img_", ".jpg"));
        } catch (IOException e) {
            return new File(path);
        }
    }

    private static File compress(String path, File outFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null)
            return new File(path);
        try (OutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return outFile;
        } catch (IOException e) {
            return new File(path);
        }
    }

    private static String jpegName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }
}
