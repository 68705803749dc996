/*
 * Installs one skin bitmap as the game's custom.png and rewrites options.txt so its skin-type line
 * names a custom model. Install picks the target folder from the saved SELECT_MINE choice and
 * writes the PNG. It then reads options.txt into memory, replaces the game_skintypefull line
 * according to SkinRender.isSteveSkin, and writes the file back. A failure to open or write
 * custom.png, open options.txt, or find the skin-type line shows an Error! toast and returns,
 * leaving earlier steps in place. The installed toast appears only after options.txt is rewritten.
 */
package com.veltalia.mincraftskin.topskins.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.veltalia.mincraftskin.topskins.MyApp;
import com.veltalia.mincraftskin.topskins.MyConfig;
import com.veltalia.mincraftskin.topskins.R;
import com.veltalia.mincraftskin.topskins.minecraftskinrender.SkinRender;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class InstallSkinToMine {

    public static void Install(Context context, Bitmap bitmap) {
        String mineDir;
        String defaultMineDir = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe").toString();
        String trialMineDir = Environment.getExternalStorageDirectory() + "/games/com.mojang.trial/minecraftpe";
        // The stored string is used as it is, with no external-storage prefix added, unlike the
        // other two paths.
        String customMineDir = MyApp.getSharedPreferences().getString(MyConfig.SELECT_MINE_CUSTOM_PATH, "/games/com.mojang/minecraftpe");
        int select_mine = MyApp.getSharedPreferences().getInt(MyConfig.SELECT_MINE, 0);
        // Values 0, 1 and any unknown value resolve to the default folder, 2 to the trial folder
        // and 3 to the saved custom path.
        switch (select_mine) {
            case 0:
            default:
                mineDir = defaultMineDir;
                break;
            case 1:
                mineDir = defaultMineDir;
                break;
            case 2:
                mineDir = trialMineDir;
                break;
            case 3:
                mineDir = customMineDir;
                break;
        }

        File file = new File(mineDir);
        Log.e("TAG", "file:  " + file);
        // If the folder is missing, nothing is deleted here, and the FileOutputStream below fails,
        // ending the method with an error toast.
        if (file.isDirectory() && file.exists()) {
            File oldFile = new File(file, "custom.png");
            oldFile.delete();
        }
        FileOutputStream fOS = null;
        try {
            fOS = new FileOutputStream(new File(file, "custom.png"));
            Log.e("TAG", "Install: one+ " + fOS);
        } catch (FileNotFoundException e) {
            Log.e("TAG", "Install: one " + e);
            e.printStackTrace();
        }

        if (fOS == null) {
            Log.e("TAG", "Install: one toast");
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOS);
            fOS.flush();
            fOS.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> lines = new ArrayList<>();
        File oldOptions = new File(file, "options.txt");
        BufferedReader bR = null;
        try {
            Log.e("TAG", "Install: two");
            // A missing options.txt stops the method here, after custom.png has already been
            // replaced.
            bR = new BufferedReader(new FileReader(oldOptions));
        } catch (FileNotFoundException e) {
            Log.e("TAG", "Install: two " + e);
            e.printStackTrace();
        }
        if (bR == null) {
            Log.e("TAG", "Install: two toast");
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            return;
        }


        String line;
        try {
            while ((line = bR.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            bR.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Replace the skin type option with the one matching the skin model
        int foundIndex = -1;
        String s = null;
        // The loop does not stop at a match, so the last line containing the key decides
        // foundIndex, which indexOf gives as the first equal occurrence. For example,
        // game_skintypefull:X becomes game_skintypefull:Standard_Custom when isSteveSkin is true.
        for (String val : lines) {
            if (val.contains("game_skintypefull:")) {
                foundIndex = lines.indexOf(val);
                if (SkinRender.isSteveSkin(bitmap)) {
                    s = "game_skintypefull:Standard_Custom";
                } else {
                    s = "game_skintypefull:Standard_CustomSlim";
                }
            }
        }
        if (foundIndex != -1) {
            // Removing and then inserting at the same index keeps the line in its original
            // position.
            lines.remove(foundIndex);
            lines.add(foundIndex, s);
        } else {
            // Without the key, options.txt is left unchanged while the new custom.png stays
            // written.
            Log.e("TAG", "Install: three toast");
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Every line, including the last, is followed by \n, so the rewritten file ends with a
        // newline.
        for (String val : lines) {
            stringBuilder.append(val);
            stringBuilder.append('\n');
        }

        try {
            Log.e("TAG", "Install: three");
            File newOptions = new File(file, "options.txt");
            // Deleting and recreating gives an empty file for the FileWriter, which would also
            // truncate on open.
            newOptions.delete();
            newOptions.createNewFile();
            FileWriter writer = new FileWriter(newOptions);
            writer.append(stringBuilder);
            writer.flush();
            writer.close();
            // The installed message shows only when the rewrite succeeds; an IOException here is
            // only logged.
            Toast.makeText(context, R.string.installed, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("TAG", "Install: three " + e);
            e.printStackTrace();
        }
    }

}
