package com.veltalia.mincraftskin.topskins.eventbus;

/**
 * Posted (sticky) when the favourites changed; message 1 asks the screens to refresh.
 */
public class UpdateFavorites {
    public int message;

    public UpdateFavorites(int message) {
        this.message = message;
    }
}
