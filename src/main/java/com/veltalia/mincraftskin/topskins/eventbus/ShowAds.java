package com.veltalia.mincraftskin.topskins.eventbus;

/**
 * Posted when a screen may show an ad; message tells which action asked for it.
 */
public class ShowAds {
    public int message;

    public ShowAds(int message) {
        this.message = message;
    }
}
