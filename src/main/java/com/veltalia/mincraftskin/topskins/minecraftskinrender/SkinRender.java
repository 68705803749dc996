package com.veltalia.mincraftskin.topskins.minecraftskinrender;

import android.graphics.Bitmap;

/**
 * Pixel work on skin images: the old 64x32 layout, the arm model and a flat front view of the body.
 * Coordinates are in skin units of a 64-wide skin; a larger skin scales them by width / 64.
 */
public class SkinRender {

    private static final int VIEW_SCALE = 8;

    /** True for the old layout, half as high as wide (64x32). */
    public static boolean isOldSkin(Bitmap bitmap) {
        return bitmap.getHeight() == bitmap.getWidth() / 2;
    }

    /**
     * Returns the skin in the 64x64 layout: the old skin in the top half and the left leg and left
     * arm made from the right ones, each face mirrored and the two side faces exchanged.
     */
    public static Bitmap convertSkin(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        int s = scaleOf(bitmap);
        int[] src = new int[width * oldHeight];
        bitmap.getPixels(src, 0, width, 0, 0, width, oldHeight);
        int[] dst = new int[width * width];
        System.arraycopy(src, 0, dst, 0, src.length);

        mirrorLimb(src, dst, width, s, 0, 16, 16, 48);
        mirrorLimb(src, dst, width, s, 40, 16, 32, 48);

        Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        result.setPixels(dst, 0, width, 0, 0, width, width);
        return result;
    }

    /** True for classic 4-pixel arms, false for slim 3-pixel arms. */
    public static boolean isSteveSkin(Bitmap bitmap) {
        if (isOldSkin(bitmap)) {
            return true;
        }
        int s = scaleOf(bitmap);
        if (bitmap.getWidth() < 56 * s || bitmap.getHeight() < 32 * s) {
            return true;
        }
        // Column 55 of the right arm's back face is empty on a slim skin.
        for (int y = 20 * s; y < 32 * s; y++) {
            for (int x = 55 * s; x < 56 * s; x++) {
                if ((bitmap.getPixel(x, y) >>> 24) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the front of the body, 16x32 units, each skin pixel as an 8x8 block. */
    public static Bitmap renderBodyFront(Bitmap bitmap) {
        Bitmap skin = isOldSkin(bitmap) ? convertSkin(bitmap) : bitmap;
        int s = scaleOf(skin);
        int skinWidth = skin.getWidth();
        int skinHeight = skin.getHeight();
        int[] src = new int[skinWidth * skinHeight];
        skin.getPixels(src, 0, skinWidth, 0, 0, skinWidth, skinHeight);

        int outWidth = 16 * s;
        int outHeight = 32 * s;
        int[] out = new int[outWidth * outHeight];
        int arm = isSteveSkin(skin) ? 4 : 3;

        // Head and hat
        drawPart(src, skinWidth, out, outWidth, s, 8, 8, 8, 8, 4, 0);
        drawPart(src, skinWidth, out, outWidth, s, 40, 8, 8, 8, 4, 0);
        // Body and jacket
        drawPart(src, skinWidth, out, outWidth, s, 20, 20, 8, 12, 4, 8);
        drawPart(src, skinWidth, out, outWidth, s, 20, 36, 8, 12, 4, 8);
        // Right arm and sleeve, to the left of the body
        drawPart(src, skinWidth, out, outWidth, s, 44, 20, arm, 12, 4 - arm, 8);
        drawPart(src, skinWidth, out, outWidth, s, 44, 36, arm, 12, 4 - arm, 8);
        // Left arm and sleeve, to the right of the body
        drawPart(src, skinWidth, out, outWidth, s, 36, 52, arm, 12, 12, 8);
        drawPart(src, skinWidth, out, outWidth, s, 52, 52, arm, 12, 12, 8);
        // Right leg and its outer layer
        drawPart(src, skinWidth, out, outWidth, s, 4, 20, 4, 12, 4, 20);
        drawPart(src, skinWidth, out, outWidth, s, 4, 36, 4, 12, 4, 20);
        // Left leg and its outer layer
        drawPart(src, skinWidth, out, outWidth, s, 20, 52, 4, 12, 8, 20);
        drawPart(src, skinWidth, out, outWidth, s, 4, 52, 4, 12, 8, 20);

        int width = outWidth * VIEW_SCALE;
        int height = outHeight * VIEW_SCALE;
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (y / VIEW_SCALE) * outWidth;
            for (int x = 0; x < width; x++) {
                scaled[y * width + x] = out[row + x / VIEW_SCALE];
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(scaled, 0, width, 0, 0, width, height);
        return result;
    }

    private static int scaleOf(Bitmap bitmap) {
        return Math.max(1, bitmap.getWidth() / 64);
    }

    /** Builds a left limb at (dx, dy) from the right limb at (sx, sy), both 16x16 regions. */
    private static void mirrorLimb(int[] src, int[] dst, int width, int s,
                                   int sx, int sy, int dx, int dy) {
        // {source x, source y, width, height, target x, target y}, relative to the regions
        int[][] faces = {
                {4, 0, 4, 4, 4, 0},
                {8, 0, 4, 4, 8, 0},
                {4, 4, 4, 12, 4, 4},
                {12, 4, 4, 12, 12, 4},
                {8, 4, 4, 12, 0, 4},
                {0, 4, 4, 12, 8, 4}
        };
        for (int[] f : faces) {
            int fw = f[2] * s;
            int fh = f[3] * s;
            int fromX = (sx + f[0]) * s;
            int fromY = (sy + f[1]) * s;
            int toX = (dx + f[4]) * s;
            int toY = (dy + f[5]) * s;
            for (int y = 0; y < fh; y++) {
                for (int x = 0; x < fw; x++) {
                    dst[(toY + y) * width + toX + x] = src[(fromY + y) * width + fromX + fw - 1 - x];
                }
            }
        }
    }

    /** Draws a w x h unit part of the skin at (x, y) onto the output at (tx, ty), source over. */
    private static void drawPart(int[] src, int srcWidth, int[] out, int outWidth, int s,
                                 int x, int y, int w, int h, int tx, int ty) {
        if ((x + w) * s > srcWidth || (y + h) * s > src.length / srcWidth) {
            return;
        }
        for (int j = 0; j < h * s; j++) {
            for (int i = 0; i < w * s; i++) {
                int color = src[(y * s + j) * srcWidth + x * s + i];
                int index = (ty * s + j) * outWidth + tx * s + i;
                out[index] = blend(out[index], color);
            }
        }
    }

    /** Source-over blend of two unpremultiplied ARGB colours. */
    private static int blend(int under, int over) {
        int oa = over >>> 24;
        if (oa == 0) {
            return under;
        }
        if (oa == 255) {
            return over;
        }
        int ua = under >>> 24;
        int a = oa * 255 + ua * (255 - oa);
        if (a == 0) {
            return 0;
        }
        int r = channel(over >> 16, under >> 16, oa, ua, a);
        int g = channel(over >> 8, under >> 8, oa, ua, a);
        int b = channel(over, under, oa, ua, a);
        return ((a + 127) / 255) << 24 | r << 16 | g << 8 | b;
    }

    private static int channel(int over, int under, int oa, int ua, int a) {
        int c = ((over & 0xFF) * oa * 255 + (under & 0xFF) * ua * (255 - oa)) / a;
        return Math.min(255, c);
    }
}
