/*
 * One skin as a greenDAO entity, with plain getters and setters over its fields. The all-fields
 * constructor takes its values in field order, and ControllerApi builds server results with it.
 * The empty constructor builds a row field by field. The list screens read rows of this type
 * sorted by id, and FavView also filters on the like flag.
 */
package com.veltalia.mincraftskin.topskins.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One skin: its number, its name, the counts the server last gave and the flags of what this
 * device did with it (liked, saved) and which server counters it has raised already.
 */
@Entity
public class SkinData {
    /**
     * A boxed Long, so it can be null before a key is given; server results set it to the server's
     * skin number, which is also the sort key of the list screens.
     */
    @Id
    private Long id;
    /**
     * This is public while the other fields are private, and it can be null (server results have
     * no name); SearchViewModel checks for null before matching.
     */
    public String name;
    private int likes;
    private int downloads;
    /**
     * FavView lists exactly the rows where this is true.
     */
    private boolean isLike;
    private boolean isDownload;
    private boolean serverLike;
    private boolean serverDownload;
    private boolean serverInstall;

    /**
     * Arguments follow field order; for example, ControllerApi passes (id, null, likes, downloads,
     * false, false, false, false, false).
     */
    public SkinData(Long id, String name, int likes, int downloads, boolean isLike,
            boolean isDownload, boolean serverLike, boolean serverDownload,
            boolean serverInstall) {
        this.id = id;
        this.name = name;
        this.likes = likes;
        this.downloads = downloads;
        this.isLike = isLike;
        this.isDownload = isDownload;
        this.serverLike = serverLike;
        this.serverDownload = serverDownload;
        this.serverInstall = serverInstall;
    }

    public SkinData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLikes() {
        return this.likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDownloads() {
        return this.downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    /**
     * The getter is named after the field, matching the IsLike property that FavView queries.
     */
    public boolean getIsLike() {
        return this.isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getServerLike() {
        return this.serverLike;
    }

    public void setServerLike(boolean serverLike) {
        this.serverLike = serverLike;
    }

    public boolean getServerDownload() {
        return this.serverDownload;
    }

    public void setServerDownload(boolean serverDownload) {
        this.serverDownload = serverDownload;
    }

    public boolean getServerInstall() {
        return this.serverInstall;
    }

    public void setServerInstall(boolean serverInstall) {
        this.serverInstall = serverInstall;
    }
}
