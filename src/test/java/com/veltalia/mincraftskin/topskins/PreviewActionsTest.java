/*
 * Robolectric tests of the preview's actions: install into the game folder, choosing that folder,
 * saving to the gallery, sharing, the 3D model's controls and building a skin pack. Each test
 * starts from MainActivity's grid and opens a preview through open. The app's shared preferences
 * and external storage are shared state: preferences pick the folder and keep the model settings,
 * and files under storage are written and read back. served reads a skin's server counters so
 * tests can compare them before and after an action.
 */
package com.veltalia.mincraftskin.topskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import com.veltalia.mincraftskin.topskins.api.ControllerApi;
import com.veltalia.mincraftskin.topskins.api.SkinsInfoData;
import com.veltalia.mincraftskin.topskins.share.InstallSkinPackToMine;
import com.veltalia.mincraftskin.topskins.share.SkinPackBitmapManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The preview's actions: install into the game and its folder choice, save to the gallery, share,
 * the model controls, and the skin pack made of the previewed skins.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = MyApp.getSharedPreferences();
    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * The default game folder under external storage; it is folder 1 of the three the install can
     * target.
     */
    private final File game = new File(storage, "games/com.mojang/minecraftpe");
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Driver.setUp();
        // Every test starts with MainActivity's grid of 30 skins loaded.
        main = GridTest.startMain();
    }

    /**
     * Taps the grid row at the position and returns the preview Driver.preview finds.
     */
    private PreviewFragment open(int position) throws Exception {
        Driver.tap(main.recyclerView, position);
        return Driver.preview(main);
    }

    /**
     * Idles the main looper after the click so posted work, such as toasts, dialogs and fragment
     * changes, runs before the caller asserts.
     */
    private static void click(PreviewFragment preview, int id) {
        preview.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The skin's counters once the app's earlier requests, sent one at a time, are served. */
    private static SkinsInfoData served(int id) throws Exception {
        // Each call asks the server again, so calling it before and after an action shows how far
        // a counter rose.
        final MutableLiveData<SkinsInfoData> info = new MutableLiveData<>();
        ControllerApi.getSkinsInfo(id, info);
        Driver.idleUntil("the counters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.getValue() != null;
            }
        });
        return info.getValue();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static void write(File file, String text) throws Exception {
        // Creates the parent folders first, so the trial and custom game folders can be written
        // before they exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] png = Files.readAllBytes(file.toPath());
        // BitmapFactory returns null for bytes it cannot decode, so a missing image fails at the
        // first use of the result.
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void installWritesTheSkinAndItsModelAndCountsOnce() throws Exception {
        // Indexed by skin id: skin 0 installs as Standard_Custom and skin 1, the slim model, as
        // Standard_CustomSlim.
        String[] types = {"Standard_Custom", "Standard_CustomSlim"};
        for (int id = 0; id < 2; id++) {
            // options.txt is reset before each skin; after the install only the skin type line may
            // change, with the lines around it kept in order.
            write(new File(game, "options.txt"), "gfx_fov:70\ngame_skintypefull:Standard_Steve\nhide_gui:0\n");
            PreviewFragment preview = open(id);
            int installs = Integer.parseInt(served(id).installs);
            // Installing twice must still raise the server's install count by exactly one.
            click(preview, R.id.installbutton);
            click(preview, R.id.installbutton);

            assertTrue(decode(new File(game, "custom.png")).sameAs(preview.mMainBitmap));
            assertEquals("gfx_fov:70\ngame_skintypefull:" + types[id] + "\nhide_gui:0\n", read(new File(game, "options.txt")));
            assertEquals("Installed", ShadowToast.getTextOfLatestToast());
            assertEquals(String.valueOf(installs + 1), served(id).installs);
            Driver.close(main, preview);
        }
    }

    @Test
    public void installErrorsAndTheThreeGameFolders() throws Exception {
        PreviewFragment preview = open(0);
        // Without an options.txt, and then with one lacking the skin type line, installing shows
        // "Error!" and leaves the file unchanged.
        click(preview, R.id.installbutton);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        write(new File(game, "options.txt"), "gfx_fov:70\n");
        // Clearing the toasts makes the second "Error!" prove a new toast rather than the first
        // one.
        ShadowToast.reset();
        click(preview, R.id.installbutton);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertEquals("gfx_fov:70\n", read(new File(game, "options.txt")));

        // Folder index 0 to 2 matches select_mine 1 to 3; the third, custom folder is the path
        // stored in select_mine_custom.
        File[] folders = {game, new File(storage, "games/com.mojang.trial/minecraftpe"), new File(storage, "my game")};
        prefs.edit().putString("select_mine_custom", folders[2].getPath()).apply();
        // For each choice all three folders are reset, and afterwards only folder choice minus 1
        // holds custom.png; for example choice 2 writes only the trial folder.
        for (int choice = 1; choice <= 3; choice++) {
            for (File folder : folders) {
                write(new File(folder, "options.txt"), "game_skintypefull:Standard_Alex\n");
                new File(folder, "custom.png").delete();
            }
            prefs.edit().putInt("select_mine", choice).apply();
            click(preview, R.id.installbutton);
            for (int i = 0; i < 3; i++) {
                assertEquals(folders[i] + " for " + choice, i == choice - 1, new File(folders[i], "custom.png").exists());
            }
        }
    }

    /** Picks the settings menu's item, then the folder chooser's button if one is given. */
    private void pick(PreviewFragment preview, int item, int chooserButton, int choice, String shown) {
        // Item is the popup list's index; chooserButton 0 means no folder dialog is expected. The
        // stored choice and the status text are then checked.
        click(preview, R.id.mine_settings_layout);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, item, 0);
        if (chooserButton != 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(chooserButton).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(choice, prefs.getInt("select_mine", 0));
        assertEquals(shown, ((TextView) preview.getView().findViewById(R.id.mine_status_text)).getText().toString());
    }

    @Test
    public void settingsMenuChoosesTheGameFolder() throws Exception {
        PreviewFragment preview = open(0);
        // Item 0 stores 1 ("Original") and item 1 stores 2 ("Trial"); item 2 opens the folder
        // chooser.
        pick(preview, 0, 0, 1, "Original");
        pick(preview, 1, 0, 2, "Trial");
        // Cancelling the chooser keeps choice 2 and stores no custom path; accepting it unchanged
        // stores 3 and the external storage root.
        pick(preview, 2, AlertDialog.BUTTON_NEGATIVE, 2, "Trial");
        assertFalse(prefs.contains("select_mine_custom"));
        pick(preview, 2, AlertDialog.BUTTON_POSITIVE, 3, "Custom");
        assertEquals(storage.getAbsolutePath(), prefs.getString("select_mine_custom", null));
    }

    @Test
    public void downloadSavesToTheGalleryOnceGrantedAndCountsOnce() throws Exception {
        // The first click, without the storage permission, only requests it: nothing is inserted
        // into the media provider.
        PreviewFragment preview = open(1);
        int downloads = Integer.parseInt(served(1).downloads);
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        click(preview, R.id.downloadbutton);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(resolver.getInsertStatements().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's media provider numbers its rows 1, 2...; this stream stands for their files.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The same stream is registered for rows 1 and 2 because the granted click inserts row 1
        // and the final click inserts row 2.
        for (String row : new String[]{"1", "2"}) {
            resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), png);
        }
        click(preview, R.id.downloadbutton);
        // The first insert is titled with the skin number, "Skins 1", as a PNG whose bytes decode
        // to the previewed skin.
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Skins 1", values.getAsString(MediaStore.Images.Media.TITLE));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).sameAs(preview.mMainBitmap));
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());

        // A second save inserts again, making 2 rows, yet the server's download count rises by
        // only one.
        click(preview, R.id.downloadbutton);
        assertEquals(2, resolver.getInsertStatements().size());
        assertEquals(String.valueOf(downloads + 1), served(1).downloads);
    }

    @Test
    public void shareSendsTheBodyFrontWithTheTitle() throws Exception {
        PreviewFragment preview = open(0);
        click(preview, R.id.imageButton);
        // The started intent wraps the send intent in EXTRA_INTENT; the inner intent carries the
        // type, text and stream.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("Skins #0: Green Knight", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.veltalia.mincraftskin.topskins.provider/shared/skin_0.png", uri.toString());
        // The provider's "shared" path is the cache's shared folder.
        Bitmap front = decode(new File(app.getCacheDir(), uri.getPath()));
        // The shared image is 128 by 256, and one pixel of the skin must appear at a set place in
        // it, tying the image to the previewed skin and not only to its size.
        assertEquals(128, front.getWidth());
        assertEquals(256, front.getHeight());
        assertEquals(preview.mMainBitmap.getPixel(12, 12), front.getPixel(64, 32));
        Driver.close(main, preview);

        // A skin that the database doesn't hold is shared with its number alone.
        MyApp.getDaoSession().getSkinDataDao().deleteByKey(1L);
        // With skin 1's row deleted, the share text drops the name and reads "Skins #1".
        click(open(1), R.id.imageButton);
        send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Skins #1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void modelControlsAreKeptAndTouchRunsFaster() throws Exception {
        PreviewFragment preview = open(0);
        // 500 ms lets the model start before its state is read; walking starts off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(preview.mRenderer.mCharacter.mRunning);
        // checkBox2 starts the walk and stores "walking"; rot3d stores "check_3d" and turns the
        // model more than 5 within 100 ms.
        click(preview, R.id.checkBox2);
        assertTrue(preview.mRenderer.mCharacter.mRunning);
        assertTrue(prefs.getBoolean("walking", false));

        click(preview, R.id.rot3d);
        assertTrue(prefs.getBoolean("check_3d", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(preview.mRenderer.mYRotate > 5);
        // Turning rotation off sets mYRotate to exactly 0 and clears "check_3d"; the third click
        // turns it on again for the reopened preview.
        click(preview, R.id.rot3d);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0f, preview.mRenderer.mYRotate, 0f);
        assertFalse(prefs.getBoolean("check_3d", true));
        click(preview, R.id.rot3d);

        View model = preview.getView().findViewById(R.id.render);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; pressing
        // sets mSuperRun and releasing clears it.
        model.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(preview.mRenderer.mSuperRun);
        model.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(preview.mRenderer.mSuperRun);
        Driver.close(main, preview);

        // A new preview reads both settings back: the boxes are checked, the model walks and it
        // turns again.
        preview = open(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((CheckBox) preview.getView().findViewById(R.id.checkBox2)).isChecked());
        assertTrue(((CheckBox) preview.getView().findViewById(R.id.rot3d)).isChecked());
        assertTrue(preview.mRenderer.mCharacter.mRunning);
        assertTrue(preview.mRenderer.mYRotate > 5);
    }

    @Test
    public void skinPackHoldsThePreviewedSkins() throws Exception {
        // Clearing the manager first leaves only the skins previewed below, 0, 1 and 5, for the
        // pack.
        SkinPackBitmapManager.getInstance().destroy();
        for (int id : new int[]{0, 1, 5}) {
            Driver.close(main, open(id));
        }
        final File pack = new File(storage, "games/com.mojang/skin_packs/name");
        // makeFiles writes the pack named "name" under games/com.mojang/skin_packs; skins.json is
        // awaited before its files are read.
        new InstallSkinPackToMine().makeFiles("name", 0);
        Driver.idleUntil("skins.json", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(pack, "skins.json").exists();
            }
        });

        assertTrue(new File(pack, "manifest.json").exists() && new File(pack, "texts/en_US.lang").exists());
        JSONArray skins = new JSONObject(read(new File(pack, "skins.json"))).getJSONArray("skins");
        assertEquals(3, skins.length());
        // Skin 1 uses the slim geometry and the others the standard one, as in the install test;
        // each texture is 64 by 64.
        String[] geometry = {"custom", "customSlim", "custom"};
        int[] ids = {0, 1, 5};
        for (int i = 0; i < 3; i++) {
            assertEquals("skin_" + ids[i] + ".png", skins.getJSONObject(i).getString("texture"));
            assertEquals("geometry.humanoid." + geometry[i], skins.getJSONObject(i).getString("geometry"));
            Bitmap png = decode(new File(pack, "skin_" + ids[i] + ".png"));
            assertEquals(64, png.getWidth());
            assertEquals(64, png.getHeight());
        }
    }
}
