/*
 * Writes a skin bitmap to a PNG in the app cache and sends it through the system share chooser.
 * The file is exposed as a FileProvider URI whose authority is the package name plus ".provider",
 * so the receiving app can read a file in private storage.
 */
package com.veltalia.mincraftskin.topskins.minecraftskinrender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MinecraftUtils {

    /**
     * Writes the bitmap to the cache's shared folder and offers it to other apps, with the skin's
     * title, number and name as text. A failed write is only printed.
     */
    public static void shareSkin(Context context, Bitmap bitmap, int number, String title, String name) {
        // For example, number 7 gives cache/shared/skin_7.png; sharing the same number again
        // overwrites that file.
        File file = new File(context.getCacheDir(), "shared/skin_" + number + ".png");
        File folder = file.getParentFile();
        // The mkdirs result is not checked; if the folder is missing, the FileOutputStream below
        // fails and takes the IOException path.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream fOS = null;
        try {
            fOS = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOS);
            fOS.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning skips the chooser, so a file that was not fully written is never shared;
            // the finally block still closes the stream.
            return;
        } finally {
            if (fOS != null) {
                try {
                    fOS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // getUriForFile throws IllegalArgumentException when no configured provider path covers
        // the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // For example, title "Skin", number 7 and name "Red" give "Skin #7: Red"; a null name
        // gives "Skin #7".
        intent.putExtra(Intent.EXTRA_TEXT, title + " #" + number + (name == null ? "" : ": " + name));
        // Without the read grant, the chosen app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
