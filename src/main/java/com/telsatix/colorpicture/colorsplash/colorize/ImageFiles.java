/*
 * Static helpers for photo files. They resolve a content URI to a filesystem path, make sure the
 * "Photo Editor" folder exists on external storage, and build a timestamped output file there.
 * createPhotoFile returns null when external storage is not mounted, and callers must handle that.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFiles {
    public static String getRealPath(Uri contentUri, Context context) {
        String[] proj = {Media.DATA};
        // Only the DATA column is requested; the first row is read. A null cursor falls back to
        // the URI's own path.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String result = null;
        if (cursor != null) {
            cursor.moveToFirst();
            result = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
        } else {
            result = contentUri.getPath();
        }
        return result;
    }

    public static File getAppFolder(){
        File appFolder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        // mkdirs returns false when the folder already exists, so the log line appears only on
        // first creation; the folder is returned either way.
        if(appFolder.mkdirs()){
            Log.d("APP FOLDER", appFolder.getPath() + " created");
        }
        return appFolder;
    }

    public static boolean isStorageMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File createPhotoFile(){
        File photo = null;
        // The name has one-second resolution, so two calls within the same second produce the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if(isStorageMounted()){
            File f = getAppFolder();
            photo = new File(f, "photo-editor-pro-" + timeStamp + ".png");
        } else {
            Log.d("SAVE BITMAP", "CAN'T WRITE TO EXTERNAL STORAGE");
        }
        return photo;
    }
}
