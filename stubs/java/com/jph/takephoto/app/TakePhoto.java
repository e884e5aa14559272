// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): the photo-taking
// interface that the app's photo screens call; TakePhotoImpl does the work.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Takes a photo with the camera app, which writes it to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a photo into outPutUri and crops it there to the aspect ratio of options. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks an image from the gallery; the result is a copy in the app's cache dir. */
    void onPickFromGallery();

    /** Picks an image from the gallery, copies it to outPutUri and crops it there. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses later results with config (null turns compression off). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
