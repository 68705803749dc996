/*
 * Static helpers with no shared state that copy Java arrays into direct, native-byte-order NIO
 * buffers and convert degrees to radians.
 */
package com.veltalia.mincraftskin.topskins.minecraftskinrender;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Utils {

    static FloatBuffer toFloatBuffer(float[] data){
        // Each float takes 4 bytes and each short takes 2. Rewinding to position 0 after put lets
        // a consumer read from the first element instead of from the end.
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer temp = bb.asFloatBuffer();
        temp.put(data);
        temp.position(0);
        return temp;
    }

    static ShortBuffer toShortBuffer(short[] data){
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 2);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer indexBuffer = bb.asShortBuffer();
        indexBuffer.put(data);
        indexBuffer.position(0);
        return indexBuffer;
    }

    public static float d2r(float degree){
        // Example: 90 degrees gives 90 × π / 180 ≈ 1.5708 radians.
        return degree * (float) Math.PI / 180.0F;
    }
}
