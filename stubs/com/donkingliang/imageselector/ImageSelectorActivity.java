// Stand-in for donkingliang's ImageSelector picker screen (com.github.donkingliang:ImageSelector, not served).
// It shows nothing itself: it opens the system picker (ACTION_GET_CONTENT for image/*, several images unless
// single; with the camera offered beside it when useCamera) or, for onlyTakePhoto, the camera
// (ACTION_IMAGE_CAPTURE). Each chosen image becomes a file path: a file:// Uri's path, else the MediaStore DATA
// path when readable, else a copy in <cache>/imageselector; a camera picture (the returned "data" bitmap) is saved
// there as JPEG. The caller gets RESULT_OK with those paths in "select_result" and "is_camera_image", or
// RESULT_CANCELED when nothing was chosen. Needs a manifest entry (a translucent theme suits it).
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    private static final int PICK = 1;

    public static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "imageselector");
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent extras = getIntent();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent pick;
        if (extras.getBooleanExtra(ImageSelector.KEY_ONLY_TAKE_PHOTO, false)) {
            pick = camera;
        } else {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
            gallery.setType("image/*");
            gallery.addCategory(Intent.CATEGORY_OPENABLE);
            // The system picker sets no limit on how many images may be chosen, unlike the
            // library's picker, which enforces its maximum count when one is set.
            gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !extras.getBooleanExtra(ImageSelector.KEY_SINGLE, false));
            pick = gallery;
            if (extras.getBooleanExtra(ImageSelector.KEY_USE_CAMERA, true)) {
                pick = Intent.createChooser(gallery, null);
                pick.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        try {
            startActivityForResult(pick, PICK);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        boolean isCamera = false;
        if (resultCode == RESULT_OK && data != null) {
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in "data",
            // so the saved JPEG is low-resolution, unlike the library, whose camera photo is
            // written full-size to a file.
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (thumbnail instanceof Bitmap) {
                String path = saveBitmap((Bitmap) thumbnail);
                if (path != null) {
                    paths.add(path);
                    isCamera = true;
                }
            } else {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        addPath(paths, clip.getItemAt(i).getUri(), i);
                    }
                } else {
                    addPath(paths, data.getData(), 0);
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths);
            result.putExtra(ImageSelector.IS_CAMERA_IMAGE, isCamera);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri, int index) {
        if (uri == null) {
            return;
        }
        String path = pathOf(uri, index);
        if (path != null) {
            paths.add(path);
        }
    }

    private String pathOf(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no DATA column: copy below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(cacheDir(this), System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            copy.delete();
            return null;
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        File file = new File(cacheDir(this), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
