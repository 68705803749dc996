/*
 * Inserts a MediaStore image row for the title, writes the bitmap as a PNG into the content URI
 * the insert returns, and reports the outcome with a toast. Because it shows toasts, it has to be
 * called on a thread with a looper, such as the main thread.
 */
package com.veltalia.mincraftskin.topskins.share;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.veltalia.mincraftskin.topskins.R;

import java.io.IOException;
import java.io.OutputStream;

public class DownloadBitmapToGallery {

    /**
     * Saves the bitmap as a PNG named after the title into the pictures gallery, then shows the
     * downloaded toast. A failure shows an error toast instead.
     */
    public static void downloaderSkin(String title, Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // For example, title "skin_7" gives the display name "skin_7.png".
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title + ".png");
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from Android Q on; older versions store the image in
        // MediaStore's default images location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }

        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert can return null; turning that into an IOException sends it down the same
            // error-toast path.
            if (uri == null) {
                throw new IOException("The gallery took no image " + title);
            }
            // openOutputStream can throw FileNotFoundException, which is an IOException, so it is
            // caught below.
            OutputStream out = resolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            // Returning keeps the success toast from showing after an error.
            return;
        }
        Toast.makeText(context, R.string.downloaded, Toast.LENGTH_SHORT).show();
    }
}
