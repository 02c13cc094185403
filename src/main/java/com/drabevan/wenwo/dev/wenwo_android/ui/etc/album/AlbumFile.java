package com.drabevan.wenwo.dev.wenwo_android.ui.etc.album;

/**
 * One image of the device's media store as the album lists it: its media id, file path and
 * bucket (folder) name, and whether the user has picked it.
 */
public class AlbumFile {
    /**
     * Package-private fields, set directly by code in this package.
     */
    int id;
    String path;
    String bucket;
    boolean selected;
}
