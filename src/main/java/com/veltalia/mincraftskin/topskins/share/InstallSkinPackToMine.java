/*
 * Writes a skin pack folder to external storage from bitmaps already held in
 * SkinPackBitmapManager's full-skin cache. makeFiles starts a MakeFilesAsync task. Its background
 * step creates the folder, manifest.json, the texts .lang files and one PNG per cached skin, and
 * appends a JSON entry for each written skin to the task's StringBuilder. The post-execute step
 * then wraps those entries into skins.json, using the mFile set in the background step, so it
 * relies on that step having run first. I/O errors are printed and the task carries on.
 */
package com.veltalia.mincraftskin.topskins.share;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.veltalia.mincraftskin.topskins.MyConfig;
import com.veltalia.mincraftskin.topskins.minecraftskinrender.SkinRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

public class InstallSkinPackToMine {

    /**
     * The name becomes the folder name and text key. Pack skins are cache ids position through
     * position + MAX_SKINS_IN_PACK - 1.
     */
    public void makeFiles(String name, int position) {
        // Returns at once, before any file exists. Each call builds a new task with its own
        // StringBuilder, so separate calls never mix entries.
        new MakeFilesAsync(position).execute(name);
    }

    /**
     * The pack name goes in as the single parameter and comes back as the result passed to
     * onPostExecute.
     */
    protected class MakeFilesAsync extends AsyncTask<String, String, String> {
        /**
         * Gets one JSON object per cached skin during doInBackground and is read once in
         * onPostExecute.
         */
        private StringBuilder makingSourceSkins = new StringBuilder();
        /**
         * Pack folder; it is assigned in doInBackground and reused by onPostExecute for
         * skins.json.
         */
        private File mFile;
        /**
         * Cache id of the pack's first skin; skin i is looked up at mPosition + i.
         */
        private int mPosition;

        public MakeFilesAsync(int position) {
            mPosition = position;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... names) {
            // The pack folder under skin_packs is named by names[0]. mkdirs also creates missing
            // parent folders.
            mFile = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/skin_packs/", names[0]);
            mFile.mkdirs();
            // Each run generates two fresh random UUIDs, one for the header and one for the
            // module, so rebuilding a pack with the same name gives new identifiers.
            String manifest = "{\n" +
                    "    \"format_version\": 1,\n" +
                    "    \"header\": {\n" +
                    "        \"description\":  \"" + names[0] + " Packs by Pixelforge \",\n" +
                    "        \"name\": \"" + names[0] + "'s skins\",\n" +
                    "        \"uuid\": \"" + UUID.randomUUID().toString() + "\",\n" +
                    "            \"version\": [\n" +
                    "1,\n" +
                    " 0,\n" +
                    " 0\n" +
                    "]\n" +
                    "    },\n" +
                    "    \"modules\": [\n" +
                    "        {\n" +
                    "        \"description\":  \"" + names[0] + " Packs by Pixelforge \",\n" +
                    "            \"type\": \"skin_pack\",\n" +
                    "        \"uuid\": \"" + UUID.randomUUID().toString() + "\",\n" +
                    "            \"version\": [\n" +
                    "1,\n" +
                    " 0,\n" +
                    " 0\n" +
                    "]" +
                    "}" +
                    "]" +
                    "}";

            try {
                File manifestFile = new File(mFile, "manifest.json");
                // createNewFile leaves an existing file in place, and the FileWriter then
                // truncates it, so a rebuilt pack overwrites its old manifest.
                manifestFile.createNewFile();
                FileWriter filewriter = new FileWriter(manifestFile);
                filewriter.append(manifest);
                filewriter.flush();
                filewriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File textFile = new File(mFile, "texts");
            textFile.mkdirs();
            StringBuilder stringBuilder = new StringBuilder();
            // Keys run from skin0 up to MAX_SKINS_IN_PACK - 1, while the visible labels count from
            // 1. For name Bob, i = 0 gives skin.Bob.skin0=Bob skin 1. A key is written for every
            // index, even when its bitmap is not cached.
            for (int i = 0; i < MyConfig.MAX_SKINS_IN_PACK; i++) {
                stringBuilder.append("skin." + names[0] + ".skin" + String.valueOf(i) + "=" + names[0] + " skin " + String.valueOf(i + 1) + "\n");

            }
            // This final line has no trailing newline.
            stringBuilder.append("skinpack." + names[0] + "=Skin Packs by Pixelforge: " + names[0]);

            try {
                // The file name comes from the default locale, for example fr_FR.lang. On an en_US
                // device this and the next file are the same path, and the second write replaces
                // the first with identical text.
                File txtPath = new File(textFile, Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() + ".lang");
                txtPath.createNewFile();
                FileWriter lang = new FileWriter(txtPath);
                lang.append(stringBuilder);
                lang.flush();
                lang.close();

                File enPath = new File(textFile, "en_US.lang");
                enPath.createNewFile();
                FileWriter enlang = new FileWriter(enPath);
                enlang.append(stringBuilder);
                enlang.flush();
                enlang.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Each skin has its own try, so an IOException on one PNG does not stop the rest.
            for (int i = 0; i < MyConfig.MAX_SKINS_IN_PACK; i++) {
                try {
                    int ID = mPosition + i;
                    Bitmap bmpSkin = SkinPackBitmapManager.getInstance().getFullSkinById(ID);
                    if (bmpSkin != null) {
                        // Old-format bitmaps are swapped for the converted result first, so both
                        // the model check and the PNG write use the converted image.
                        if (SkinRender.isOldSkin(bmpSkin)) {
                            bmpSkin = SkinRender.convertSkin(bmpSkin);
                        }
                        // The last entry of the JSON array has no trailing comma
                        if (i == MyConfig.MAX_SKINS_IN_PACK - 1) {
                            // When isSteveSkin is true the entry uses geometry.humanoid.custom,
                            // otherwise geometry.humanoid.customSlim. The localization_name skinN
                            // matches the skin.<name>.skinN key in the .lang files.
                            if (SkinRender.isSteveSkin(bmpSkin)) {
                                makingSourceSkins.append("\t{\n" +
                                        "      \"localization_name\": \"skin" + String.valueOf(i) + "\",\n" +
                                        "      \"geometry\": \"geometry.humanoid.custom\",\n" +
                                        "      \"texture\": \"skin_" + String.valueOf(i) + ".png\",\n" +
                                        "      \"type\": \"free\"\n" +
                                        "    }\n");
                            } else {
                                makingSourceSkins.append("\t{\n" +
                                        "      \"localization_name\": \"skin" + String.valueOf(i) + "\",\n" +
                                        "      \"geometry\": \"geometry.humanoid.customSlim\",\n" +
                                        "      \"texture\": \"skin_" + String.valueOf(i) + ".png\",\n" +
                                        "      \"type\": \"free\"\n" +
                                        "    }\n");
                            }
                        } else {
                            if (SkinRender.isSteveSkin(bmpSkin)) {
                                makingSourceSkins.append("\t{\n" +
                                        "      \"localization_name\": \"skin" + String.valueOf(i) + "\",\n" +
                                        "      \"geometry\": \"geometry.humanoid.custom\",\n" +
                                        "      \"texture\": \"skin_" + String.valueOf(i) + ".png\",\n" +
                                        "      \"type\": \"free\"\n" +
                                        "    },\n");
                            } else {
                                makingSourceSkins.append("\t{\n" +
                                        "      \"localization_name\": \"skin" + String.valueOf(i) + "\",\n" +
                                        "      \"geometry\": \"geometry.humanoid.customSlim\",\n" +
                                        "      \"texture\": \"skin_" + String.valueOf(i) + ".png\",\n" +
                                        "      \"type\": \"free\"\n" +
                                        "    },\n");
                            }
                        }
                        // The texture name uses the same index i as its entry, so skipped ids
                        // leave gaps, for example skin_0.png and skin_2.png with no skin_1.png.
                        File pngFile = new File(mFile, "skin_" + String.valueOf(i) + ".png");
                        pngFile.createNewFile();
                        FileOutputStream fOS = new FileOutputStream(pngFile);
                        // PNG is lossless, so the quality value 100 does not change the output.
                        bmpSkin.compress(Bitmap.CompressFormat.PNG, 100, fOS);
                        fOS.flush();
                        fOS.close();
                    } else {
                        // An id absent from the cache, whether evicted or never stored, gets no
                        // PNG and no skins.json entry but keeps its .lang key.
                        Log.e("UPLOAD PACK:", "Error");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return names[0];
        }


        @Override
        public void onPostExecute(String name) {
            super.onPostExecute(name);
            // Runs after every entry has been appended, so the skins array holds all written
            // skins. A pack whose last index is not cached ends on a comma, which is dropped.
            String jsonSource = "{\n" +
                    "  \"geometry\": \"skinpacks/skins.json\",\n" +
                    "  \"skins\": [\n" + makingSourceSkins.toString().replaceAll(",\n$", "\n") + "  ],\n" +
                    "  \"serialize_name\": \"" + name + "'s skins\",\n" +
                    "  \"localization_name\": \"" + name + "\"\n" +
                    "}";
            try {
                // Written last, on the main thread, after every PNG; its geometry field points at
                // skinpacks/skins.json.
                File skinsJSon = new File(mFile, "skins.json");
                skinsJSon.createNewFile();
                FileWriter filewriter = new FileWriter(skinsJSon);
                filewriter.append(jsonSource);
                filewriter.flush();
                filewriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
