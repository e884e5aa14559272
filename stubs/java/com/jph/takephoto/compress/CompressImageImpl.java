// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): writes a copy of an
// image scaled to CompressConfig.maxPixel and re-encoded as JPEG until it fits maxSize.
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImageImpl {

    private CompressImageImpl() {
    }

    /**
     * Returns the compressed copy (in the cache dir's takephoto_cache folder), or source itself when
     * it already fits both limits or cannot be decoded as an image.
     */
    public static File compress(Context context, File source, CompressConfig config) {
        // The work runs on the calling thread, and the file comes back as the return value; the
        // TakePhoto library's CompressImageImpl instead compresses in the background and reports
        // the result through a listener.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            return source;
        }
        int maxPixel = config.getMaxPixel();
        int maxSize = config.getMaxSize();
        boolean pixelsFit = maxPixel <= 0 || longest <= maxPixel;
        boolean sizeFits = maxSize <= 0 || source.length() <= maxSize;
        if (pixelsFit && sizeFits) {
            return source;
        }

        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        if (maxPixel > 0) {
            while (longest / (decode.inSampleSize * 2) >= maxPixel) {
                decode.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), decode);
        if (bitmap == null) {
            return source;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (maxPixel > 0 && Math.max(w, h) > maxPixel) {
            float scale = maxPixel / (float) Math.max(w, h);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxSize > 0 && out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        File dir = new File(context.getCacheDir(), "takephoto_cache");
        dir.mkdirs();
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + source.getName());
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        } catch (IOException e) {
            target.delete();
            return source;
        }
        return target;
    }
}
