/*
 * Gives the activities that extend it a photo-picking flow. startCameraWithCheck asks for the
 * camera permission if needed, then a two-item dialog starts either the camera or the gallery.
 * onActivityResult decodes the returned image at reduced size, and crop trims it and writes it as
 * a JPEG into the cache directory. The camera file path survives activity recreation through the
 * saved state. A successful crop is handed to the callback registered under ON_CROP, while any
 * failure only shows a toast.
 */
package com.obvevio.xiaotuxiansheng.delegates;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.obvevio.xiaotuxiansheng.activities.BaseFragmentActivity;
import com.obvevio.xiaotuxiansheng.ui.camera.RequestCodes;
import com.obvevio.xiaotuxiansheng.utils.callback.CallbackManager;
import com.obvevio.xiaotuxiansheng.utils.callback.CallbackType;
import com.obvevio.xiaotuxiansheng.utils.callback.IGlobalCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo picking for its subclasses: startCameraWithCheck() asks for the camera permission, offers
 * 拍照 / 从相册选择, crops the image in the app (square, or the whole image when tag == 1) into a
 * cache file and hands its file Uri to the ON_CROP callback of CallbackManager.
 */
public abstract class PermissionCheckerDelegate extends BaseFragmentActivity {
    /**
     * This is the request code that onRequestPermissionsResult matches, so results of other
     * permission requests pass through untouched.
     */
    private static final int CAMERA_PERMISSION = 11;
    /**
     * The longest side, in pixels, that decode aims for; the halving loop in decode uses it.
     */
    private static final int MAX_SIDE = 1280;
    private static final String KEY_PHOTO = "delegate_photo_path";
    //1：证件照片，不裁成正方形
    protected int tag;
    /**
     * This is the file the camera is told to write into. takePhoto sets it, and onActivityResult
     * reads it back, possibly in a recreated activity.
     */
    private File mPhotoFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved by onSaveInstanceState. The file is not checked here;
        // onActivityResult checks its length instead.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PHOTO) != null) {
            mPhotoFile = new File(savedInstanceState.getString(KEY_PHOTO));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString(KEY_PHOTO, mPhotoFile.getPath());
        }
    }

    protected void startCameraWithCheck() {
        // When the permission is already granted the chooser opens at once; otherwise it opens
        // from onRequestPermissionsResult after the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showPhotoChooser();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CAMERA_PERMISSION) {
            return;
        }
        // An empty result array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPhotoChooser();
        } else {
            Toast.makeText(this, "请先打开相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPhotoChooser() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item: 0 opens the camera, and any other
                        // index opens the gallery.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickPhoto();
                        }
                    }
                })
                .show();
    }

    private void takePhoto() {
        // A fresh time-based name per shot keeps an older photo from being mistaken for this one.
        mPhotoFile = new File(cacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output;
        try {
            // The authority is the package name plus .fileprovider, and the flags let the camera
            // app read and write the content Uri.
            output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            // no FileProvider declared in the manifest
            output = Uri.fromFile(mPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        try {
            // When the retry drops EXTRA_OUTPUT, mPhotoFile stays set but nothing is written to
            // it, so its zero length makes onActivityResult use the data extra.
            start(intent, RequestCodes.TAKE_PHOTO, "没有可用的相机");
        } catch (RuntimeException e) {
            // a file Uri refused (Android 7+): the camera's thumbnail is used instead
            intent.removeExtra(MediaStore.EXTRA_OUTPUT);
            start(intent, RequestCodes.TAKE_PHOTO, "没有可用的相机");
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // When no app handles ACTION_PICK on the image store, the generic content picker is tried
        // instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        start(intent, RequestCodes.PICK_PHOTO, "没有可用的相册");
    }

    /**
     * A missing target app is reported with the given toast text instead of an exception.
     */
    private void start(Intent intent, int requestCode, String missing) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, missing, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick ends here silently, with no crop and no toast.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RequestCodes.TAKE_PHOTO) {
            Bitmap bitmap = null;
            // The full-size file is used when the camera wrote to it; a zero length means nothing
            // was written, so the small bitmap from the data extra is used instead.
            if (mPhotoFile != null && mPhotoFile.length() > 0) {
                bitmap = decode(Uri.fromFile(mPhotoFile));
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            // A null bitmap still reaches crop, which turns it into the failure toast.
            crop(bitmap);
        } else if (requestCode == RequestCodes.PICK_PHOTO) {
            // A gallery pick returns a content Uri in data; when there is none, crop gets null and
            // reports failure.
            crop(data == null || data.getData() == null ? null : decode(data.getData()));
        }
    }

    private void crop(Bitmap source) {
        if (source == null) {
            onCropResult(RequestCodes.CROP_ERROR, null);
            return;
        }
        final int width = source.getWidth();
        final int height = source.getHeight();
        // Example: a 1280x960 image gives side 960 and offsets (160, 0), so the centred 960x960
        // square is kept.
        final int side = Math.min(width, height);
        final Bitmap cropped = tag == 1 ? source
                : Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side, side);
        // The crop is written to the same cache directory as the camera photos, under a time-based
        // name.
        final File out = new File(cacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            onCropResult(RequestCodes.CROP_ERROR, null);
            return;
        }
        onCropResult(RequestCodes.CROP_PHOTO, Uri.fromFile(out));
    }

    @SuppressWarnings("unchecked")
    private void onCropResult(int code, Uri uri) {
        // Only CROP_PHOTO carries a Uri; every other code shows the read-failure toast. When no
        // callback is registered, the Uri goes nowhere.
        if (code == RequestCodes.CROP_PHOTO) {
            final IGlobalCallback<Uri> callback = CallbackManager.getInstance().getCallback(CallbackType.ON_CROP);
            if (callback != null) {
                callback.executeCallback(uri);
            }
        } else {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Decodes the image, halving its size until its longer side is at most MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Example: for a 4000x3000 photo, 4000/1 and 4000/2 exceed 1280, while 4000/4 = 1000
            // does not, so inSampleSize ends at 4 and the decode is about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The stream is opened again because the first pass has already consumed it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable Uri or a decode error yields null, which crop reports as a failure.
            return null;
        }
    }

    private File cacheDir() {
        // Falls back to the internal cache when external storage is unavailable.
        final File dir = getExternalCacheDir();
        return dir != null ? dir : getCacheDir();
    }
}
