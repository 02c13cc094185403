/*
 * Lets the user choose the region for a question: a default choice, the device's current location,
 * or a top-level area with an optional sub-area, all read from Realm location tables. onCreate
 * builds the top-level areas and their children in the current language. onCreateView turns each
 * area into a LocationButton and restores the earlier choice held by the question. The click
 * handlers keep one selected button and at most one highlighted sub-area. The current-location
 * path asks for permission, listens to the network and GPS providers and sends coordinates to
 * OpenApiRequest, whose onSuccessed or onFailed callback ends the lookup. Several handlers copy
 * the chosen si, gu and dong into the first ContentsSave row, and onNextClicked reports the choice
 * to the host through OnFragmentInteractionListener.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.support.v7.widget.AppCompatImageButton
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.gun0912.tedpermission.TedPermissionResult
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSaveDepth
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationDetailList
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList
import com.drabevan.wenwo.dev.wenwo_android.http.models.OpenApiLocationResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.OpenApiRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.LocationButton
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.StaticGridView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write.ContentsSelectLocationActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import com.drabevan.wenwo.dev.wenwo_android.utils.realm.ShowRealmData
import com.tedpark.tedpermission.rx2.TedRx2Permission

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.realm.Realm

import org.json.JSONObject

import timber.log.Timber

/**
 * Acts as its own OpenApiRequest.ResultListener, so the address lookups it starts report back to
 * onSuccessed and onFailed on this instance.
 */
class SelectLocationFragment : BaseFragment(), OpenApiRequest.ResultListener {
    companion object {
        /**
         * JvmField exposes TAG to Java callers as a plain static field instead of through the
         * companion's getter.
         */
        @kotlin.jvm.JvmField
        val TAG = SelectLocationFragment::class.java.simpleName

        /**
         * Creates the fragment with an empty arguments bundle; nothing is read from arguments,
         * since the input comes from the host activity in onAttach.
         */
        fun newInstance(): SelectLocationFragment {
            val fragment = SelectLocationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Assigned only inside the permission-granted branch of onMyLocationClicked, which is why
     * onPause checks isInitialized before using it.
     */
    private lateinit var locationManager: LocationManager
    /**
     * Coordinates are kept as strings because they are passed on as strings to OpenApiRequest and
     * onLocationSelected; both stay null until a location fix or a sub-area lookup fills them.
     */
    private var longitude: String? = null
    private var latitude: String? = null
    /**
     * Address parts of the current choice, filled by onSuccessed, by the restore path in
     * onCreateView or by onNextClicked just before they are reported.
     */
    private var sido: String? = null
    private var gugun: String? = null
    private var dong: String? = null
    private var listener: OnFragmentInteractionListener? = null
    @BindView(R.id.onDefault)
    lateinit var mDefaultButton: Button
    @BindView(R.id.onMyLocation)
    lateinit var mMyLocationButton: Button
    @BindView(R.id.onNext)
    lateinit var mNextButton: TextView
    @BindView(R.id.onCancel)
    lateinit var mCancelButton: AppCompatImageButton
    @BindView(R.id.linear_layout)
    lateinit var mLinearLayout: LinearLayout
    @BindView(R.id.scrollview)
    lateinit var mScrollview: ScrollView
    /**
     * Each pair holds a top-level area's display name and its children's display names, in the
     * order Realm returned them; the list index becomes the LocationButton's data position.
     */
    private var cityLocations: MutableList<Pair<String, ArrayList<String>>> = ArrayList()
    /**
     * Set from the center flag of the looked-up detail in onNextClicked.
     */
    private var hasDetail: Boolean = false
    internal var locationButtons: MutableList<LocationButton> = ArrayList()
    /**
     * Together with locating, lets onCreateView select the my-location button for a restored
     * address without starting a new lookup; the trace is at the restore branch there.
     */
    private var myLocationSaved = false
    /**
     * True while a permission request or address lookup is in flight; onMyLocationClicked starts
     * nothing new while it is set, and onSuccessed, onFailed and each failure branch reset it.
     */
    var locating = false
    private var defaultSelected = false
    /**
     * The one highlighted top-level button: mDefaultButton, mMyLocationButton or a city button, or
     * null after the selected city button is tapped again; onNextClicked decides what to report
     * from it.
     */
    private var selectedButton: Button? = null
    /**
     * Highlighted sub-area text inside the open grid, or null.
     */
    private var selectedTextView: TextView? = null
    private var question: RegisterQuestion? = null
    private var realm: Realm? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A QuestionActivity host shares its own question object, so the restored choice reflects
        // what that activity holds.
        if (context is QuestionActivity) {
            question = context.question
        } else if (context is ContentsSelectLocationActivity) {
            // For ContentsSelectLocationActivity a fresh question is seeded from the first
            // ContentsSave row, whose regDate, modDate and url fields are used here as si, gu and
            // dong; with no rows the question stays empty and onCreateView selects the default
            // button.
            question = RegisterQuestion()
            if (realm == null)
                realm = Realm.getDefaultInstance()
            val contentsSaves = realm!!
                    .where(ContentsSave::class.java)
                    .findAll()
            if (contentsSaves.size != 0) {
                question!!.setSi(contentsSaves[0].regDate)
                question!!.setGu(contentsSaves[0].modDate)
                question!!.setDong(contentsSaves[0].url)
            }
        }
        // The host must implement the listener; any other context fails at attach time rather than
        // at the first Next tap.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * After this, listener is null, and onNextClicked dereferences it with !!.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Opens the fragment's Realm and builds cityLocations once per instance, before onCreateView
     * reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.getDefaultInstance()
        cityLocations = ArrayList()
        // Realm's like treats ? as exactly one character, so "??" selects only two-character
        // codes, the top level.
        val locationLists = realm!!
                .where(LocationList::class.java)
                .like("locationCode", "??")
                .findAll()
        for (locationList in locationLists) {
            // Appending "??" selects codes exactly two characters longer than the parent, its
            // direct children; for parent code 11 this matches 1101 but not 11 or 110101.
            val childLocations = realm!!
                    .where(LocationList::class.java)
                    .like("locationCode", locationList.locationCode + "??")
                    .findAll()
            val locations = ArrayList<String>()
            // Any language containing "ko" shows the name field; every other language shows
            // chineseName, for parents and children alike.
            val locale = MainActivity.currentLocale.language
            for (location in childLocations) {
                if (locale.contains("ko")) {
                    locations.add(location.name)
                } else {
                    locations.add(location.chineseName)
                }
            }
            val city: Pair<String, ArrayList<String>>
            if (locale.contains("ko")) {
                city = Pair(locationList.name, locations)
            } else {
                city = Pair(locationList.chineseName, locations)
            }
            cityLocations.add(city)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val parent = inflater.inflate(R.layout.fragment_select_location, container, false)
        ButterKnife.bind(this, parent)
        // Starts with the default button as the selection, so Next reports the default unless a
        // restore or tap changes it; it is not highlighted until onClickedDefault runs.
        selectedButton = mDefaultButton
        for (city in cityLocations) {
            // context!! relies on the fragment being attached while its view is created.
            val b = LocationButton(context!!)
            mLinearLayout.addView(b)
            val index = cityLocations.indexOf(city)
            val location = city.first //시도
            val children = city.second //시도의 시 리스트 (해당 버튼에 apply될 children)
            b.setData(location, children, index)
            locationButtons.add(b)
            b.setItemClickListener(object : LocationButton.ItemClickListener {
                override fun onGridSelected(button: Button, grid: StaticGridView, position: Int, hasChild: Boolean) {
                    // Records "other" as the location type later sent with the analytics event in
                    // onNextClicked.
                    MixPanelEventTime.lastEventName = "other"
                    val str = button.text.toString()
                    val name: String = str
                    // Looks up the tapped area's detail by its display text, then copies its si,
                    // gu and dong into the first ContentsSave row, but only into fields that
                    // already hold a value.
                    val list = RealmHelper.findLocationDetail(realm, name)
                    if (realm == null)
                        realm = Realm.getDefaultInstance()
                    realm!!.executeTransaction(object : Realm.Transaction {
                        override fun execute(realm: Realm) {
                            val contentsSaves = this@SelectLocationFragment.realm!!
                                    .where(ContentsSave::class.java)
                                    .findAll()
                            if (contentsSaves.size != 0) {
                                if (contentsSaves[0].regDate != null)
                                    contentsSaves[0].regDate = list.si
                                if (contentsSaves[0].modDate != null)
                                    contentsSaves[0].modDate = list.gu
                                if (contentsSaves[0].url != null)
                                    contentsSaves[0].url = list.dong
                            }

                        }
                    })
                    // Choosing a city clears any sub-area highlight, since that sub-area belongs
                    // to the grid being replaced or closed.
                    if (selectedTextView != null) {
                        selectedTextView!!.setTextColor(resources.getColor(R.color.lightGray))
                    }
                    selectedTextView = null
                    // Un-highlights the previous choice and closes its grid, found by matching
                    // selectedButton against each LocationButton's button.
                    if (selectedButton != null) {
                        selectedButton!!.setBackgroundResource(R.color.button_location)
                        for (lb in locationButtons) {
                            if (selectedButton == lb.getButton()) {
                                lb.getGridView().setVisibility(View.GONE)
                            }
                        }
                    }
                    // A different button becomes selected and opens its grid if it has children;
                    // tapping the selected button again leaves selectedButton null. Example: tap
                    // city A, then A again, and onNextClicked finds nothing chosen.
                    if (selectedButton != button) {
                        button.setBackgroundResource(R.color.colorPrimaryDark)
                        selectedButton = button
                        if (hasChild) {
                            grid.setVisibility(View.VISIBLE)
                        }
                    } else {
                        selectedButton = null
                        if (hasChild) {
                            grid.setVisibility(View.GONE)
                        }
                    }
                }

                override fun onLocationClicked(textView: TextView, dataPosition: Int, gridPosition: Int) {

                    val str2 = textView.text.toString()
                    val name2: String = str2
                    // Same ContentsSave update as in onGridSelected, keyed by the sub-area's text
                    // instead of the city's.
                    val list = RealmHelper.findLocationDetail(realm, name2)
                    if (realm == null)
                        realm = Realm.getDefaultInstance()
                    realm!!.executeTransaction(object : Realm.Transaction {
                        override fun execute(realm: Realm) {
                            val contentsSaves = this@SelectLocationFragment.realm!!
                                    .where(ContentsSave::class.java)
                                    .findAll()
                            if (contentsSaves.size != 0) {
                                if (contentsSaves[0].regDate != null)
                                    contentsSaves[0].regDate = list.si
                                if (contentsSaves[0].modDate != null)
                                    contentsSaves[0].modDate = list.gu
                                if (contentsSaves[0].url != null)
                                    contentsSaves[0].url = list.dong
                            }

                        }
                    })
                    // A second tap on the highlighted sub-area clears the highlight and returns,
                    // leaving its city selected; the ContentsSave update above has already been
                    // made.
                    if (selectedTextView === textView) {
                        textView.setTextColor(resources.getColor(R.color.lightGray))
                        selectedTextView = null
                        return
                    }
                    if (selectedTextView != null) {
                        selectedTextView!!.setTextColor(resources.getColor(R.color.lightGray))
                    }
                    // Only one sub-area stays highlighted: the previous one is greyed before this
                    // one is colored.
                    textView.setTextColor(resources.getColor(R.color.colorPrimaryDark))
                    selectedTextView = textView
                }
            })
        }

        // If onAttach set no question, the host is taken to be a QuestionActivity; the cast fails
        // for any other host.
        if (question == null) {
            question = (activity as QuestionActivity).question
        }
        val si = question!!.getSi()
        val gu = question!!.getGu()
        val dong = question!!.getDong()
        // Restores the earlier choice by finding the detail row whose si, gu and dong equal the
        // question's, then its LocationList entry through locationCode.
        val listDetailResult = realm!!
                .where(LocationDetailList::class.java)
                .equalTo("si", si)
                .equalTo("gu", gu)
                .equalTo("dong", dong)
                .findAll()
        ShowRealmData.printRealmObjects(LocationDetailList())
        ShowRealmData.printRealmObjects(LocationList())
        if (!listDetailResult.isEmpty()) {
            val locationCode = listDetailResult[0].locationCode
            val locationList = realm!!.where(LocationList::class.java).equalTo("locationCode", locationCode).findAll()
            if (!locationList.isEmpty()) {
                // A two-character code is a top-level area, so its button is selected by calling
                // its own click listener as if tapped, which also opens its grid.
                if (locationCode.length == 2) {
                    //시도이면 button을 시도 카테고리와 맞게 선택해줍니다.
                    val name = if (MainActivity.currentLocale.language.contains("ko"))
                        locationList[0].name
                    else
                        locationList[0].chineseName
                    for (lb in locationButtons) {
                        if (lb.getButton().text == name) {
                            lb.mListener.onGridSelected(lb.mButton, lb.mGrid, lb.mDataPosition, lb.mHasChild)
                        }
                    }
                } else {
                    //시,구,동이면 해당 카테고리를 selected 해준다.
                    val name = if (MainActivity.currentLocale.language.contains("ko"))
                        locationList[0].name
                    else
                        locationList[0].chineseName

                    // Otherwise the name is searched among each city's children; the first match
                    // selects that grid cell and returns the view at once, skipping the rest.
                    for (lb in locationButtons) {
                        if (lb.mHasChild) {
                            for (s in lb.mLocations) {
                                if (s == name) {
                                    lb.setSelectGrid(lb.mLocations.indexOf(s))
                                    return parent
                                }
                            }
                        }
                    }
                }
            }
        } else if (si == null && gu == null && dong == null) {
            // With no saved si, gu or dong the default button is highlighted.
            onClickedDefault()
        } else {
            // A saved address with no matching detail row is shown as a current-location result:
            // with locating and myLocationSaved both true, onMyLocationClicked only highlights the
            // button and resets locating, so no permission request or lookup starts; the saved
            // parts then label the button.
            locating = true
            myLocationSaved = true
            onMyLocationClicked()
            sido = si
            gugun = gu
            this.dong = dong
            mMyLocationButton.text = "$si $gu $dong"
        }


        return parent
    }

    /**
     * onNextClicked disables Next on each tap; this is the public way to turn it back on.
     */
    fun enableNextButton() {
        mNextButton.isEnabled = true
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        try {
            // locationManager is only assigned after permission is granted, so this guard avoids
            // an uninitialized access. The listeners are kept so later requests in this instance
            // can register them again.
            if (::locationManager.isInitialized){
            locationManager.removeUpdates(networkListener)
            locationManager.removeUpdates(gpsListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onPause()

    }

    /**
     * Closes the instance opened in onCreate unless onCancelClicked already closed it.
     */
    override fun onDestroy() {
        if (realm != null && !realm!!.isClosed) {
            realm!!.close()
        }
        super.onDestroy()
    }

    /**
     * Un-highlights the previous button and closes its grid but leaves any sub-area highlight;
     * onNextClicked checks selectedButton first, so that sub-area is not reported.
     */
    @OnClick(R.id.onDefault)
    fun onClickedDefault() {
        MixPanelEventTime.lastEventName = "all"
        defaultSelected = true
        if (selectedButton != null) {
            selectedButton!!.setBackgroundResource(R.color.button_location)
            for (lb in locationButtons) {
                if (selectedButton == lb.getButton()) {
                    lb.getGridView().setVisibility(View.GONE)
                }
            }
        }
        mDefaultButton.setBackgroundResource(R.color.colorPrimaryDark)
        selectedButton = mDefaultButton
    }

    /**
     * Selects the current-location choice and, unless a lookup is already running, starts one.
     */
    @OnClick(R.id.onMyLocation)
    fun onMyLocationClicked() {
        MixPanelEventTime.lastEventName = "current"
        if (selectedTextView != null) {
            selectedTextView!!.setTextColor(resources.getColor(R.color.lightGray))
        }
        selectedTextView = null
        if (selectedButton != null) {
            selectedButton!!.setBackgroundResource(R.color.button_location)
            for (lb in locationButtons) {
                if (selectedButton == lb.getButton()) {
                    lb.getGridView().setVisibility(View.GONE)
                }
            }

        }
        mMyLocationButton.setBackgroundResource(R.color.colorPrimaryDark)
        selectedButton = mMyLocationButton
        // The guard stops a second tap from starting another permission request while one lookup
        // is in flight.
        if (locating == false) {
            showCancelableProgressDialog()
            locating = true
            val builder = TedRx2Permission.with(requireContext())
                    .setRationaleMessage(R.string.no_permission_message)
            // location permissions to request
            builder.setPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
            builder.request()
                    .subscribe(Consumer<TedPermissionResult> {
                        if (it.isGranted()) {
                            locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                            // With both providers off no fix can arrive, so the progress dialog is
                            // closed and the system location settings are opened instead.
                            if (!gpsEnabled && !networkEnabled) {
                                dismissProgressDialog()
                                locating = false
                                val gpsOptionsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                startActivity(gpsOptionsIntent)
                            } else
                                try {
                                    // Both providers are registered with a 3000 ms minimum
                                    // interval and a 1 m minimum distance; each provider's last
                                    // known location, if present, sends an immediate lookup, so up
                                    // to two lookups can start before a live fix arrives.
                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 1f, networkListener)
                                    var location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                                    if (location != null) {
                                        latitude = location.latitude.toString()
                                        longitude = location.longitude.toString()
                                        OpenApiRequest().send(this, requireContext(), latitude, longitude)
                                    }
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 1f, gpsListener)
                                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                                    if (location != null) {
                                        latitude = location.latitude.toString()
                                        longitude = location.longitude.toString()
                                        OpenApiRequest().send(this, requireContext(), latitude, longitude)
                                    }
                                } catch (e: Exception) {
                                    // Any exception from the provider calls, such as a
                                    // SecurityException, resets locating, closes the dialog and
                                    // shows a short message.
                                    locating = false
                                    Toast.makeText(requireContext(), "获取位置信息失败 请再次尝试", Toast.LENGTH_SHORT).show()
                                    dismissProgressDialog()
                                    e.printStackTrace()
                                }

                        } else {
                            // Denied permission ends the attempt without a lookup.
                            locating = false
                            dismissProgressDialog()
                        }
                    }, Consumer {

                    }, Action {

                    })
        } else if (myLocationSaved) {
            locating = false
        }
    }

    /**
     * Disables Next at once so repeated taps do not report twice, sends a timing event if one is
     * running, then reports the choice based on selectedButton.
     */
    @OnClick(R.id.onNext)
    fun onNextClicked() {
        mNextButton.isEnabled = false
        if (MixPanelEventTime.running) {
            // A resumed timer sends modify_question and clears resumed; otherwise
            // register_question is sent. Duration is a millisecond difference shown in seconds, so
            // 4500 ms becomes "4.5".
            if (MixPanelEventTime.resumed) {
                MixPanelEventTime.delayMillis = System.currentTimeMillis()
                val pageName = MixPanelEventTime.pageName
                val screenName = MixPanelEventTime.screenName
                val userId = MixPanelEventTime.userId
                val title = MixPanelEventTime.userId
                val time = MixPanelEventTime.delayMillis - MixPanelEventTime.timeoutMillis
                val elapsedTime = (time / 1000.0).toString()
                val location = MixPanelEventTime.lastEventName
                val caller = javaClass.simpleName


                val abcProps = JSONObject()
                abcProps.put("question_id", pageName)
                abcProps.put("directory", screenName)
                abcProps.put("type", userId)
                abcProps.put("title", title)
                abcProps.put("duration", elapsedTime)
                abcProps.put("location_type", location)
                abcProps.put("app_ver", MixPanel.getAppVersion())
                abcProps.put("in", caller)
                MixPanel.mixpanelAPI.track("modify_question", abcProps)
                Timber.d("mx----  " + MixPanel.getCallerLocation() + " -> modify_question\n ")
                MixPanelEventTime.resumed = false
            } else {
                MixPanelEventTime.pollInterval = System.currentTimeMillis()
                val pageName = MixPanelEventTime.eventName
                val screenName = MixPanelEventTime.distinctId
                val userId = MixPanelEventTime.eventCategory
                val time = MixPanelEventTime.pollInterval - MixPanelEventTime.elapsedTime
                val elapsedTime = (time / 1000.0).toString()
                val location = MixPanelEventTime.lastEventName
                val caller = javaClass.simpleName

                val abcProps = JSONObject()
                abcProps.put("directory", pageName)
                abcProps.put("type", screenName)
                abcProps.put("title", userId)
                abcProps.put("duration", elapsedTime)
                abcProps.put("location_type", location)
                abcProps.put("app_ver", MixPanel.getAppVersion())
                abcProps.put("in", caller)
                MixPanel.mixpanelAPI.track("register_question", abcProps)
                Timber.d("mx----  " + MixPanel.getCallerLocation() + " -> register_question\n ")
            }

        }
        if (selectedButton == mDefaultButton) {
            listener!!.onDefaultSelected()
        } else if (selectedButton == mMyLocationButton) {
            listener!!.onLocationSelected(sido, gugun, dong, latitude, longitude)
        } else {
            // If neither a sub-area nor any button is selected, for example after a city is
            // toggled off, nothing is reported and the Next button is enabled again.
            val name: String = if (selectedTextView != null)
                selectedTextView!!.text.toString()
            else
                selectedButton?.text?.toString() ?: run {
                    mNextButton.isEnabled = true
                    return
                }
            //Realm에서 검색
            val list = RealmHelper.findLocationDetail(realm, name)
            // The OrEmpty getters are used for the address parts while lat and lon are taken as
            // they are; the fields are overwritten, so a later Next reports this lookup.
            sido = list.getSiOrEmpty()
            gugun = list.getGuOrEmpty()
            dong = list.getDongOrEmpty()
            latitude = list.lat
            longitude = list.lon
            hasDetail = list.center
            listener!!.onLocationSelected(sido, gugun, dong, latitude, longitude)
        }
    }

    /**
     * Deletes every ContentsSaveDepth row, closes the Realm and leaves through the activity's back
     * handling.
     */
    @OnClick(R.id.onCancel)
    fun onCancelClicked() {
        MixPanel.trackTypedEvent("close", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " close")
        if (realm == null)
            realm = Realm.getDefaultInstance()
        if (realm != null)
            realm!!.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    this@SelectLocationFragment.realm!!.where(ContentsSaveDepth::class.java).findAll().deleteAllFromRealm()
                }
            })
        // Closed here because the fragment is leaving; onDestroy checks isClosed and does not
        // close it again.
        realm!!.close()
        requireActivity().onBackPressed()

    }

    /**
     * Stores the address parts, copies each non-null part into the first ContentsSave row, ends
     * the lookup and labels the my-location button.
     */
    override fun onSuccessed(info: OpenApiLocationResult.AddressInfo) {
        sido = info.cityDo
        gugun = info.guGun
        dong = info.legalDong
        if (realm == null)
            realm = Realm.getDefaultInstance()
        realm!!.executeTransaction(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                val contentsSaves = this@SelectLocationFragment.realm!!
                        .where(ContentsSave::class.java)
                        .findAll()
                if (contentsSaves.size != 0) {
                    if (sido != null)
                        contentsSaves[0].regDate = sido
                    if (gugun != null)
                        contentsSaves[0].modDate = gugun
                    if (dong != null)
                        contentsSaves[0].url = dong
                }

            }
        })
        locating = false
        try {
            // If the name lookup throws, the button keeps its previous text, but the dialog is
            // still dismissed below.
            val name = RealmHelper.findAddressName(realm, sido, gugun, dong)
            mMyLocationButton.text = name
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dismissProgressDialog()
    }

    /**
     * locating is reset here, so after a failed lookup another tap on the location button starts a
     * new one.
     */
    override fun onFailed() {
        locating = false
        dismissProgressDialog()
    }


    /**
     * On its first fix this listener unregisters itself and gpsListener, so later fixes from
     * either provider send no more lookups; both provider branches store the same coordinates.
     */
    private var networkListener: LocationListener? = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationManager.removeUpdates(this)
            locationManager.removeUpdates(gpsListener)
            if (location.provider == "gps") {
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
            } else {
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
            }

            // requireActivity throws if the fix arrives after the fragment has detached.
            OpenApiRequest().send(this@SelectLocationFragment, requireActivity(), latitude, longitude)
        }

        override fun onProviderDisabled(arg0: String) {}

        override fun onProviderEnabled(arg0: String) {}

        override fun onStatusChanged(arg0: String, arg1: Int, arg2: Bundle?) {}
    }

    /**
     * Same handling as networkListener with the removal order swapped; a GPS fix also stops
     * network updates.
     */
    private var gpsListener: LocationListener? = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationManager.removeUpdates(networkListener)
            locationManager.removeUpdates(this)
            if (location.provider == "gps") {
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
            } else {
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
            }

            OpenApiRequest().send(this@SelectLocationFragment, requireActivity(), latitude, longitude)
        }

        override fun onProviderDisabled(arg0: String) {}

        override fun onProviderEnabled(arg0: String) {}

        override fun onStatusChanged(arg0: String, arg1: Int, arg2: Bundle?) {}
    }

    /**
     * Implemented by the host activity, as onAttach requires; any argument of onLocationSelected
     * may be null.
     */
    interface OnFragmentInteractionListener {
        fun onLocationSelected(sido: String?, gugun: String?, dong: String?, lat: String?, lon: String?)

        /**
         * Called when Next is tapped with the default button selected.
         */
        fun onDefaultSelected()
    }
}
