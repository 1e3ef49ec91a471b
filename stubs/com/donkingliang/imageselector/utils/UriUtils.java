// Stand-in for donkingliang's ImageSelector UriUtils (not served). getImageContentUri gives the MediaStore content
// Uri of an image file when the MediaStore knows the path, else a file:// Uri of the file when it exists (the library
// would add it to the MediaStore first), else null.
package com.donkingliang.imageselector.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class UriUtils {

    public static Uri getImageContentUri(Context context, String path) {
        if (path == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } catch (RuntimeException e) {
            // no MediaStore here
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
