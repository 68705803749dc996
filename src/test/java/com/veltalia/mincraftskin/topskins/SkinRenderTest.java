package com.veltalia.mincraftskin.topskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.veltalia.mincraftskin.topskins.minecraftskinrender.SkinRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The pixel rules of SkinRender on the server's skins (classic, slim, old format) and made bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinRenderTest {

    static Bitmap skin(int id) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/skins/b" + id + ".png"));
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void formatAndArmModelOfTheServerSkins() throws Exception {
        assertTrue(SkinRender.isOldSkin(skin(5)));
        assertFalse(SkinRender.isOldSkin(skin(0)));
        assertTrue(SkinRender.isSteveSkin(skin(0)));
        assertFalse(SkinRender.isSteveSkin(skin(1)));
        assertTrue(SkinRender.isSteveSkin(skin(5)));
    }

    @Test
    public void convertKeepsTheTopHalfAndMirrorsTheRightLimbsIntoTheLeftOnes() {
        // Each pixel of the old skin has its own colour, made of its x and y.
        Bitmap old = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 64; x++) {
                old.setPixel(x, y, 0xFF000000 | x << 8 | y);
            }
        }
        Bitmap skin = SkinRender.convertSkin(old);
        assertEquals(64, skin.getWidth());
        assertEquals(64, skin.getHeight());
        assertEquals(old.getPixel(9, 9), skin.getPixel(9, 9));
        assertEquals(old.getPixel(63, 31), skin.getPixel(63, 31));
        // Left leg: the front mirrored, the outer side made of the right leg's inner side.
        assertEquals(old.getPixel(7, 20), skin.getPixel(20, 52));
        assertEquals(old.getPixel(4, 31), skin.getPixel(23, 63));
        assertEquals(old.getPixel(11, 20), skin.getPixel(16, 52));
        // Left arm: the front mirrored.
        assertEquals(old.getPixel(47, 20), skin.getPixel(36, 52));
    }

    @Test
    public void bodyFrontIsScaledAndDrawsTheOuterLayerOverTheBase() throws Exception {
        for (int id : new int[]{0, 5}) {
            Bitmap front = SkinRender.renderBodyFront(skin(id));
            assertEquals(128, front.getWidth());
            assertEquals(256, front.getHeight());
            assertEquals(skin(id).getPixel(12, 12), front.getPixel(64, 32));
        }

        // A red head under a clear hat, but for one blue pixel and one half see-through green one.
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        skin.eraseColor(0);
        for (int x = 8; x < 16; x++) {
            skin.setPixel(x, 8, 0xFFFF0000);
        }
        skin.setPixel(40, 8, 0xFF0000FF);
        skin.setPixel(41, 8, 0x8000FF00);
        Bitmap front = SkinRender.renderBodyFront(skin);
        assertEquals(0xFF0000FF, front.getPixel(39, 7));
        int mixed = front.getPixel(40, 0);
        assertEquals(0xFF, mixed >>> 24);
        assertEquals(127, (mixed >> 16) & 0xFF, 2);
        assertEquals(128, (mixed >> 8) & 0xFF, 2);
        assertEquals(0xFFFF0000, front.getPixel(48, 0));
    }
}
