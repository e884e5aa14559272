// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): starts the system camera
// (ACTION_IMAGE_CAPTURE) or gallery (ACTION_PICK / ACTION_GET_CONTENT) and turns the answer into a
// TResult with a real file path (copied, centre-cropped and compressed as configured).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    /** Request code of the camera intent. */
    public static final int REQUEST_CODE_CAPTURE = 0x3101;
    /** Request code of the gallery intent. */
    public static final int REQUEST_CODE_PICK = 0x3102;

    private static final String KEY_OUTPUT_URI = "takephoto.outPutUri";
    private static final String KEY_CROP = "takephoto.cropOptions";
    private static final String KEY_COMPRESS = "takephoto.compressConfig";

    private final Activity activity;
    private final TakeResultListener listener;

    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP);
            compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_COMPRESS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUTPUT_URI, outPutUri);
        outState.putSerializable(KEY_CROP, cropOptions);
        outState.putSerializable(KEY_COMPRESS, compressConfig);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored in this stub, so no dialog appears, unlike the TakePhoto
        // library, which shows a progress dialog while it compresses when this is true.
        compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        startCapture();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        startCapture();
    }

    @Override
    public void onPickFromGallery() {
        this.outPutUri = null;
        this.cropOptions = null;
        startPick();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        startPick();
    }

    private void startCapture() {
        Uri target = outPutUri;
        if ("file".equals(outPutUri.getScheme())) {
            File file = new File(outPutUri.getPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // the camera app gets the file through the app's FileProvider (file:// may not leave the app)
            target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可用的相机");
        }
    }

    private void startPick() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(pick, REQUEST_CODE_PICK);
        } catch (ActivityNotFoundException e) {
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.addCategory(Intent.CATEGORY_OPENABLE);
            getContent.setType("image/*");
            try {
                activity.startActivityForResult(getContent, REQUEST_CODE_PICK);
            } catch (ActivityNotFoundException e2) {
                listener.takeFail(null, "没有可用的相册");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CAPTURE && requestCode != REQUEST_CODE_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        File original;
        try {
            original = requestCode == REQUEST_CODE_CAPTURE ? capturedFile(data) : pickedFile(data);
        } catch (IOException e) {
            listener.takeFail(null, "读取图片失败：" + e.getMessage());
            return;
        }
        if (original == null) {
            return;
        }
        // This stub cuts the centred aspectX:aspectY part at once, with no crop screen, and
        // ignores isWithOwnCrop; the TakePhoto library instead opens a crop screen (its own or the
        // system's, chosen by withOwnCrop) where the user picks the area.
        if (cropOptions != null) {
            try {
                crop(original, cropOptions);
            } catch (IOException e) {
                listener.takeFail(TResult.of(TImage.of(original.getPath(), original.getPath())),
                        "裁剪失败：" + e.getMessage());
                return;
            }
        }
        File result = compressConfig == null ? original
                : CompressImageImpl.compress(activity, original, compressConfig);
        listener.takeSuccess(TResult.of(TImage.of(original.getPath(), result.getPath())));
    }

    /** The camera's file: outPutUri, or its thumbnail extra saved there when the camera left no file. */
    private File capturedFile(Intent data) throws IOException {
        if (outPutUri == null) {
            listener.takeFail(null, "没有拍照输出路径");
            return null;
        }
        File target = "file".equals(outPutUri.getScheme()) ? new File(outPutUri.getPath()) : null;
        if (target == null) {
            target = newCacheFile("capture");
            copy(outPutUri, target);
        }
        if (!target.isFile() || target.length() == 0) {
            Object thumbnail = data == null ? null : data.getParcelableExtra("data");
            if (thumbnail instanceof Bitmap) {
                writeJpeg((Bitmap) thumbnail, target, 100);
            }
        }
        if (!target.isFile() || target.length() == 0) {
            listener.takeFail(TResult.of(TImage.of(target.getPath(), target.getPath())), "没有找到拍摄的照片");
            return null;
        }
        return target;
    }

    /**
     * The picked image as a local file: copied to outPutUri when cropping, otherwise the picked
     * file itself (file Uri) or a copy in the cache dir (content Uri).
     */
    private File pickedFile(Intent data) throws IOException {
        Uri picked = data == null ? null : data.getData();
        if (picked == null) {
            listener.takeFail(null, "没有获取到选择的图片");
            return null;
        }
        File pickedLocal = "file".equals(picked.getScheme()) ? new File(picked.getPath()) : null;
        if (cropOptions != null) {
            File target = outPutUri != null && "file".equals(outPutUri.getScheme())
                    ? new File(outPutUri.getPath()) : newCacheFile("crop");
            if (pickedLocal == null || !pickedLocal.getAbsolutePath().equals(target.getAbsolutePath())) {
                copy(picked, target);
            }
            return target;
        }
        if (pickedLocal != null && pickedLocal.isFile()) {
            return pickedLocal;
        }
        File target = newCacheFile("pick");
        copy(picked, target);
        return target;
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto_cache");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private void copy(Uri from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        ContentResolver resolver = activity.getContentResolver();
        InputStream in = "file".equals(from.getScheme())
                ? new FileInputStream(from.getPath()) : resolver.openInputStream(from);
        if (in == null) {
            throw new IOException("cannot open " + from);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Cuts the file in place to the centred aspectX:aspectY part; files that do not decode stay as they are. */
    private static void crop(File file, CropOptions options) throws IOException {
        int ax = options.getAspectX();
        int ay = options.getAspectY();
        if (ax <= 0 || ay <= 0) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= 2048) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), decode);
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * ay / ax);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * ax / ay);
        }
        if ((cropW == w && cropH == h && decode.inSampleSize == 1) || cropW <= 0 || cropH <= 0) {
            bitmap.recycle();
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        writeJpeg(cropped, file, 95);
        if (cropped != bitmap) {
            cropped.recycle();
        }
        bitmap.recycle();
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
