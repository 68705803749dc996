// Stand-in for the 3D preview's character model, which is not rebuilt here: keeps whether it walks.
package com.veltalia.mincraftskin.topskins.minecraftskinrender;

public class MinecraftCharacter {

    public boolean mRunning;

    public void SetRunning(boolean running) {
        mRunning = running;
    }
}
