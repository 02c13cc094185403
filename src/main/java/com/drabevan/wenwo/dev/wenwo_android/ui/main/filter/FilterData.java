package com.drabevan.wenwo.dev.wenwo_android.ui.main.filter;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;

/**
 * The choices of FilterActivity (category, location tab, selected group and child; -1 for none)
 * and the location groups with their sub-areas that its ExpandAdapter shows, kept by the same index.
 */
public class FilterData {
    public int categoryPosition;
    public int locationPosition;
    /**
     * -1 means nothing chosen. The two positions above start at 0 as field defaults.
     */
    public int sortType = -1;
    public int distanceType = -1;
    public List<LocationList> locations = new ArrayList<>();
    /**
     * RealmResults are live, and they stop being readable once their Realm is closed.
     */
    public List<RealmResults<LocationList>> locationResults = new ArrayList<>();
}
