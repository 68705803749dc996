package com.veltalia.mincraftskin.topskins.api;

/**
 * A skin's counts as the skins server sends them.
 */
public class SkinsInfoData {
    public String likes;
    public String downloads;
    public String views;
    public String installs;
}
