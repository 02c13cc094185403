/*
 * Runs a filter screen that picks a category and one of three location modes (every area, the
 * current position, or a chosen area), then hands the choice back to the caller. The chosen
 * positions live in one FilterData object. onCreate reads it from the launching Intent, the click
 * handlers and adapter callbacks change it, and onFilterClicked writes it out as result extras.
 * onFilterClicked also posts a FilterResult on the bus with the derived categoryId, coordinates
 * and area names. Realm supplies the area tree for the expandable list and the centre records that
 * give the names for a chosen area. Current-position mode asks for location permission, reads
 * LocationManager fixes and turns the coordinates into an address through OpenApiRequest, whose
 * callbacks end the loading state.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.filter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gun0912.tedpermission.PermissionBuilder;
import com.gun0912.tedpermission.TedPermissionResult;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationDetailList;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.OpenApiLocationResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.OpenApiRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.tedpark.tedpermission.rx2.TedRx2Permission;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.List;

/**
 * The activity is the listener for the category list, the group and child clicks, the address
 * request and ExpandAdapter's selection callbacks.
 */
public class FilterActivity  extends BaseActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, OpenApiRequest.ResultListener, ExpandAdapter.AdapterListener {
    static final String TAG = "FilterActivity";

    @BindView(R.id.layout_category_listview)
    ListView mListView_Category;

    @BindView(R.id.layout_location_every)
    ConstraintLayout mEvery_Location;
    @BindView(R.id.layout_location_my)
    ConstraintLayout mMy_Location;
    @BindView(R.id.layout_location_other)
    ConstraintLayout mOther_Location;

    @BindView(R.id.layout_location_expandlistView)
    ExpandableListView mListView_Location;

    @BindView(R.id.button_filter)
    TextView mFilterButton;

    // realm database
    private Realm realm;
    /**
     * Null means no category code. It is filled from WenwoUtil.getCategoryCode when a category row
     * is bound as selected or clicked.
     */
    private Integer categoryId = null;
    private FilterData filterData;
    ExpandAdapter expandAdapter ;
    /**
     * Choosing an area sets the names and nulls these coordinates. A successful address lookup
     * nulls the names and keeps the coordinates. After either step the posted result carries only
     * one kind of location.
     */
    String longitude = null;
    String latitude = null;
    private String cityDo = null;
    private String guGun = null;
    private String legalDong = null;
    LocationManager locationManager;
    /**
     * Stops a second permission and location request from starting while one runs. It is reset on
     * denial, with providers off, on an exception, on success or failure of the address call, and
     * when a fix arrives after the mode changed.
     */
    boolean locationRequesting = false;

    /**
     * These hold the views currently drawn as selected, so the next click can restore their normal
     * colours. The adapter also sets the group and child views while binding.
     */
    private View lastClickedCategory = null;
    private View lastClickedGroup = null;
    private View lastClickedChild = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        filterData = new FilterData();
        // The keys must match those written in onFilterClicked. The defaults mean first category,
        // every location, and no group or sub-area.
        filterData.categoryPosition = getIntent().getIntExtra("categroy", 0);
        filterData.locationPosition = getIntent().getIntExtra("location", 0);
        filterData.sortType = getIntent().getIntExtra("group", -1);
        filterData.distanceType = getIntent().getIntExtra("child", -1);


        // db를 초기화한다.
        realm = Realm.getDefaultInstance();
        // db의 지역정보를 가져온다.
        RealmResults<LocationList> locationLists =
                realm.where(LocationList.class)
                        .like("locationCode", "??")
                        .findAll();

        // In a Realm like query "?" matches exactly one character. "??" therefore picks
        // two-character codes as top-level areas, and the code plus "??" picks codes two
        // characters longer as its sub-areas. For example, parent "AB" matches "AB12" but not
        // "AB1" or "AB123".
        for(LocationList eachLocationList : locationLists)
        {
            // 해당 지역하위의 구 지역들을 검색한다.
            RealmResults<LocationList> locationLists1 = realm.where(LocationList.class)
                    .like("locationCode", eachLocationList.locationCode + "??")
                    .findAll();
            // Both FilterData lists gain one entry per top-level area in the same order, even when
            // there are no sub-areas, which keeps the adapter's parallel indexes aligned.
            filterData.locations.add(eachLocationList);
            // The visible flag is a stored field, so it is written inside the realm.beginTransaction()/realm.commitTransaction()
            // pair. The adapter uses it to show the expand indicator.
            if (!locationLists1.isEmpty())
            {
                realm.beginTransaction();
                eachLocationList.visible = true;
                realm.commitTransaction();
            }
            filterData.locationResults.add(locationLists1);
        }





        // 카테고리 데이터 생성
        String[] categoryes = getResources().getStringArray(R.array.category_list);
        // List order follows the string resource, and a row index is the value passed to
        // getCategoryCode.
        List<String> categoryList =  Arrays.asList(categoryes);

        // 카테고리 어댑터 생성
        CategoryAdapter adapter = new CategoryAdapter(categoryList);
        mListView_Category.setAdapter(adapter);
        mListView_Category.setOnItemClickListener(this);


        // 지역필터 어답터 생성
        expandAdapter = new ExpandAdapter(this, this, filterData);
        // The adapter reads this same filterData, so sortType and distanceType changes made here
        // show on its next redraw.
        mListView_Location.setAdapter(expandAdapter);
        // The built-in arrow is removed because the group layout has its own indicator image.
        mListView_Location.setGroupIndicator(null);
        mListView_Location.setOnGroupClickListener(this);
        mListView_Location.setOnChildClickListener(this);

        // Keeps at most one group open: expanding one collapses all others.
        mListView_Location.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition)
            {
                for(int i = 0; i<expandAdapter.getGroupCount(); i++){
                    if(i != groupPosition){
                        mListView_Location.collapseGroup(i);
                    }
                }
            }
        });


        // Calling the click handlers reuses their styling to restore the mode. Modes 0 and 1 reset
        // sortType and distanceType to -1, and mode 1 starts a new position request. Mode 2 keeps
        // them, so the kept selection can be reapplied.
        switch (filterData.locationPosition)
        {
            case 0:
                onEveryLocation(mEvery_Location);
                break;
            case 1:
                onMyLocation(mMy_Location);
                break;
            case 2:
                onOtherLocation(mOther_Location);
                // The kept group or sub-area gives its area names again.
                if (filterData.distanceType != -1) onChildSelected(filterData.sortType, filterData.distanceType);
                else if (filterData.sortType != -1) onGroupSelected(filterData.sortType);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // realm close
        if (realm != null && !realm.isClosed()) {
            // The adapter's RealmResults come from this instance, so they cannot be read once it
            // is closed.
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void onStop(){
        // locationManager is set only after permission was granted in onMyLocation, so it is null
        // when current-position mode was never used.
        if(locationManager != null)
        {
            locationManager.removeUpdates(locationListener);
            locationManager.removeUpdates(locationListener);
        }
        super.onStop();
    }

    @OnClick
    void onFilterClicked(){
        Intent intent = new Intent();
        // The result carries positions so the caller can reopen the screen in the same state. The
        // bus event carries the values derived from them.
        intent.putExtra("categroy", filterData.categoryPosition);
        intent.putExtra("location",filterData.locationPosition);
        intent.putExtra("group",filterData.sortType);
        intent.putExtra("child", filterData.distanceType);

        setResult(Activity.RESULT_OK, intent);
        BusProvider.getInstance().post(new BusProvider.FilterResult(categoryId, latitude, longitude, cityDo, guGun, legalDong));
        this.finish();
    }


    @OnClick
    void onEveryLocation(View view){
        MixPanel.Companion.trackSubTypedEvent("select_location", "all", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" select_location");

        // Clearing the group and sub-area drops the area highlight the adapter would restore.
        filterData.locationPosition = 0;
        filterData.sortType = -1;
        filterData.distanceType = -1;

        mEvery_Location.setBackgroundResource(R.color.app_color_grey_02);
        ((TextView)mEvery_Location.findViewById(R.id.textView_every)).setTextColor(getResources().getColor(R.color.app_color_white));

        mMy_Location.setBackgroundResource(R.color.app_color_grey_13);
        ((TextView)mMy_Location.findViewById(R.id.textView_my)).setTextColor(getResources().getColor(R.color.app_color_grey_09));

        mOther_Location.setBackgroundResource(R.color.app_color_grey_13);
        ((TextView)mOther_Location.findViewById(R.id.textView_other)).setTextColor(getResources().getColor(R.color.app_color_grey_09));

        // The area list is shown only in mode 2.
        mListView_Location.setVisibility(View.GONE);
        // categoryId is also nulled while categoryPosition is kept. It is set again when the
        // category list binds its selected row or a category is clicked.
        this.latitude = null;
        this.longitude = null;
        this.cityDo = null;
        this.guGun = null;
        this.legalDong = null;
        this.categoryId = null;

    }

    @OnClick
    void onMyLocation(View view){

        MixPanel.Companion.trackSubTypedEvent("select_location", "current", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" select_location");
        filterData.locationPosition = 1;
        filterData.sortType = -1;
        filterData.distanceType = -1;

        mEvery_Location.setBackgroundResource(R.color.app_color_grey_13);
        ((TextView)mEvery_Location.findViewById(R.id.textView_every)).setTextColor(getResources().getColor(R.color.app_color_grey_09));

        mMy_Location.setBackgroundResource(R.color.app_color_grey_02);
        ((TextView)mMy_Location.findViewById(R.id.textView_my)).setTextColor(getResources().getColor(R.color.app_color_white));

        mOther_Location.setBackgroundResource(R.color.app_color_grey_13);
        ((TextView)mOther_Location.findViewById(R.id.textView_other)).setTextColor(getResources().getColor(R.color.app_color_grey_09));

        mListView_Location.setVisibility(View.GONE);

        // A tap while a request is running only restyles the buttons.
        if(!locationRequesting) {
            locationRequesting = true;
            // Loading ends in onSuccessed, in onFailed, in the denied or providers-off branches,
            // or in the listener when the mode has changed.
            showLoading();
            PermissionBuilder builder = TedRx2Permission
                    .with(this)
                    .setRationaleMessage(R.string.permission_location_request);
            builder.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            ( (TedRx2Permission.Builder) builder).request()
                    .subscribe(new Consumer<TedPermissionResult>() {
                        @Override
                        public void accept(TedPermissionResult tedPermissionResult) throws Exception {
                            if (tedPermissionResult.isGranted()) {
                                locationManager = (LocationManager) WenwoApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
                                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                                // With neither provider on, the system location settings open. The
                                // flag is reset so the user can tap again on return.
                                if (!gpsEnabled && !networkEnabled) {
                                    dismissLoading();
                                    locationRequesting = false;
                                    // Location 설정에 대한 화면으로 이동
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    return;
                                }

                                try {
                                    // Updates are asked for at most every 1000 ms or 1 metre. A
                                    // cached network fix, if any, is sent for an address at once.
                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, locationListener);

                                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                    if (location != null) {
                                        latitude = String.valueOf(location.getLatitude());
                                        longitude = String.valueOf(location.getLongitude());
                                        new OpenApiRequest().send(FilterActivity.this, FilterActivity.this, latitude, longitude);
                                    }

                                    // If both a network and a GPS fix are cached, two address
                                    // requests go out and each reply rewrites the label.
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
                                    Location location2 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                    if (location2 != null) {
                                        latitude = String.valueOf(location2.getLatitude());
                                        longitude = String.valueOf(location2.getLongitude());
                                        new OpenApiRequest().send(FilterActivity.this, FilterActivity.this, latitude, longitude);
                                    }


                                }catch (Exception e)
                                {
                                    // requestLocationUpdates can throw, for example when a
                                    // provider does not exist. Clearing the flag lets a later tap
                                    // retry.
                                    locationRequesting = false;
                                    e.printStackTrace();
                                }
                            } else {
                                dismissLoading();
                                locationRequesting = false;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }


     @OnClick
     void onOtherLocation(View view){
        MixPanel.Companion.trackSubTypedEvent("select_location", "other", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" select_location");
        filterData.locationPosition = 2;

        mEvery_Location.setBackgroundResource(R.color.app_color_grey_13);
        ((TextView)mEvery_Location.findViewById(R.id.textView_every)).setTextColor(getResources().getColor(R.color.app_color_grey_09));

        mMy_Location.setBackgroundResource(R.color.app_color_grey_13);
        ((TextView)mMy_Location.findViewById(R.id.textView_my)).setTextColor(getResources().getColor(R.color.app_color_grey_09));

        mOther_Location.setBackgroundResource(R.color.app_color_white);
        ((TextView)mOther_Location.findViewById(R.id.textView_other)).setTextColor(getResources().getColor(R.color.app_color_grey_01));

        mListView_Location.setVisibility(View.VISIBLE);



    }

    /**
     * One listener is registered for both providers. The first fix that arrives stops all updates
     * and sends one address request.
     */
    LocationListener locationListener = new LocationListener(){
        public void onLocationChanged(Location location)
        {
            // A fix arriving after the user left mode 1, or after OnCancel nulled filterData,
            // stops updates without touching the coordinates.
            if (filterData == null || filterData.locationPosition != 1) {
                locationManager.removeUpdates(this);
                locationRequesting = false;
                dismissLoading();
                return;
            }

            if(location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
               latitude = String.valueOf(location.getLatitude());
               longitude = String.valueOf(location.getLongitude());

            }else{

                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());

            }
            // Because the same listener was registered for both providers, removing it stops GPS
            // and network updates together.
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(this);

            new OpenApiRequest().send(FilterActivity.this, FilterActivity.this, latitude, longitude);


        }
        public void onStatusChanged(String provider, int status, Bundle extras) {}
        public void onProviderEnabled(String provider) {}
        public void onProviderDisabled(String provider) {}
    };

    /**
     * As an inner class it reads filterData and sets the activity's lastClickedCategory and
     * categoryId.
     */
    public class CategoryAdapter extends BaseAdapter {
        List<String> categories;
        public CategoryAdapter(List<String> categories){
            this.categories = categories;
        }
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int i) {
            return categories.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
           // A new view is inflated on every call instead of reusing the one passed in, so no
           // colours need resetting.
           View categoryView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_category, viewGroup, false);
            TextView textView = categoryView.findViewById(R.id.textView);
            textView.setText(categories.get(i));

            // The selected row is recorded while binding so onItemClick can later unhighlight it.
            // categoryId is also derived here, so a categoryPosition of 3 from the Intent yields
            // getCategoryCode(3) without a click.
            if (i == filterData.categoryPosition) {
                TextView clickTextView = (TextView) categoryView.findViewById(R.id.textView);
                categoryView.setBackgroundResource(R.color.app_color_grey_02);
                clickTextView.setTextColor(getResources().getColor(R.color.app_color_white));
                lastClickedCategory = categoryView;
                categoryId = WenwoUtil.getCategoryCode(i);
            }

            return categoryView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The previous row goes back to its normal colours before the new row is highlighted.
        if(lastClickedCategory != null) {
            TextView clickTextView = (TextView)lastClickedCategory.findViewById(R.id.textView);
            lastClickedCategory.setBackgroundResource(R.color.app_color_grey_13);
            clickTextView.setTextColor(getResources().getColor(R.color.app_color_grey_09));

        }

        TextView clickTextView = (TextView)view.findViewById(R.id.textView);
        view.setBackgroundResource(R.color.app_color_grey_02);
        clickTextView.setTextColor(getResources().getColor(R.color.app_color_white));

        lastClickedCategory = view;
        filterData.categoryPosition = i;
        categoryId = WenwoUtil.getCategoryCode(i);

    }

    @Override
    public void setLastClickedGroup(View view) {
        lastClickedGroup = view;
    }
    @Override
    public void setLastClickedChild(View view) {
        lastClickedChild = view;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        // Choosing a group always drops any sub-area choice.
        filterData.sortType = groupPosition;
        filterData.distanceType = -1;

        if(lastClickedGroup != null)
        {
            TextView textView = lastClickedGroup.findViewById(R.id.textView);
            ImageView indicator = lastClickedGroup.findViewById(R.id.indicator);
            textView.setTextColor(getResources().getColor(R.color.app_color_grey_09));
            indicator.setImageResource(R.drawable.expand_color);

            // Tapping the selected group again unselects it and clears the area names; the
            // coordinates stay null.
            if(lastClickedGroup == view)
            {
                lastClickedGroup = null;
                filterData.sortType = -1;
                this.cityDo = null;
                this.guGun = null;
                this.legalDong = null;
                // false lets ExpandableListView still run its default expand or collapse.
                return false;
            }
        }

        TextView textView = view.findViewById(R.id.textView);
        ImageView indicator = view.findViewById(R.id.indicator);

        textView.setTextColor(getResources().getColor(R.color.app_color_grey_02));
        indicator.setImageResource(R.drawable.collapse_color);
        lastClickedGroup = view;
        // A child view from the previously selected group must not be unhighlighted by a later
        // child click.
        lastClickedChild = null;
        onGroupSelected(groupPosition);

        return false;
    }




    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

        filterData.sortType = groupPosition;
        filterData.distanceType = childPosition;

        if(lastClickedChild != null) {
            lastClickedChild.setBackgroundResource(R.color.app_color_grey_13);
            TextView textView = lastClickedChild.findViewById(R.id.textView);
            textView.setTextColor(getResources().getColor(R.color.app_color_grey_09));
            // Tapping the selected sub-area again unselects only it. The group stays selected and
            // the names set earlier stay.
            if(lastClickedChild == view)
            {
                filterData.distanceType = -1;
                lastClickedChild = null;
                return false;
            }
        }

        TextView textView = view.findViewById(R.id.textView);
        textView.setTextColor(getResources().getColor(R.color.app_color_white));
        view.setBackgroundResource(R.color.app_color_grey_02);
        lastClickedChild = view;
        onChildSelected(groupPosition,childPosition);

        // true marks the click as handled.
        return true;
    }

    /**
     * Takes the area names from the group's centre record ("center") and clears the coordinates,
     * so the filter uses an area instead of a position. If no centre record exists, the earlier
     * values stay.
     */
    @Override
    public final void onGroupSelected(int groupPosition) {

                String key = filterData.locations.get(groupPosition).locationCode;

                // Only the first centre record for the code is read; its si, gu and dong values
                // become the filter names.
                RealmResults<LocationDetailList> results =realm.where(LocationDetailList.class).equalTo("locationCode", key).equalTo("center", Boolean.valueOf(true)).findAll();
                if (results.size() != 0){
                    this.cityDo = (results.get(0)).getSiOrEmpty();
                    this.guGun = (results.get(0)).getGuOrEmpty();
                    this.legalDong = (results.get(0)).getDongOrEmpty();
                    this.latitude = null;
                    this.longitude = null;
                }

    }
    @Override
    public final void onChildSelected(int groupPosition, int childPosition) {
        // The lookup matches onGroupSelected but uses the sub-area's code. When it finds no centre
        // record, the names already set for the group stay.
        final String key = filterData.locationResults.get(groupPosition).get(childPosition).locationCode;

        RealmResults<LocationDetailList> results = realm.where(LocationDetailList.class).equalTo("locationCode", key).equalTo("center", Boolean.valueOf(true)).findAll();

        if (results.size() != 0) {
            this.cityDo = (results.get(0)).getSiOrEmpty();
            this.guGun = (results.get(0)).getGuOrEmpty();
            this.legalDong = (results.get(0)).getDongOrEmpty();
            this.latitude = null;
            this.longitude = null;
        }

    }


    @Override
    public void onSuccessed(OpenApiLocationResult.AddressInfo addressInfo) {
        // Clearing the flag allows another current-position request.
        locationRequesting = false;
        String currentCityDo = addressInfo.getCityDo();
        String currentGuGun = addressInfo.getGuGun();
        String currentLegalDong = addressInfo.getLegalDong();

        // A found address switches the filter to the position: area names are cleared and the
        // coordinates set before the request stay.
        this.cityDo = null;
        this.guGun = null;
        this.legalDong = null;

        String address = null;
        try
        {
            // If the address lookup throws, the label keeps its old text and loading is still
            // dismissed below.
            address = RealmHelper.findAddressName(realm, currentCityDo, currentGuGun, currentLegalDong);
            ((TextView)mMy_Location.findViewById(R.id.textView_my)).setText(address);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        dismissLoading();
    }

    @Override
    public void onFailed() {
        // Coordinates already set stay, but the label is not updated.
        dismissLoading();
        locationRequesting = false;

    }




    @OnClick
    void OnCancel() {
        MixPanel.Companion.trackTypedEvent("close",this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + "close");

        // Nulling filterData makes a fix that arrives later stop updates. No result is set, so the
        // caller receives RESULT_CANCELED.
        this.filterData = null;
        this.finish();
    }

}
