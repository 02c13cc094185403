/*
 * Process-wide singleton holding a string-keyed map of weak references. getInstance is
 * synchronized, so concurrent first calls create just one instance.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc.album;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AlbumDataHolder {
    private static AlbumDataHolder instance;

    private AlbumDataHolder(){

    }

    public static synchronized AlbumDataHolder getInstance(){
        if (instance == null){
            instance = new AlbumDataHolder();
        }

        return instance;
    }

    Map<String, WeakReference<Object>> store = new HashMap<>();
}
