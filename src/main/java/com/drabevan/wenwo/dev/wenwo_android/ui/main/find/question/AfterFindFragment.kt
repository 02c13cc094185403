/*
 * Shows search results for a keyword passed in the fragment arguments and lets the user narrow
 * them by category and place. All searches share one mSearchData object: onCreateView builds it
 * and sends the first request, the spinners and searchWord change its fields and reset the page,
 * and the adapter's onLoadMore raises the page to fetch more. Results come back through the
 * SearchRequest.ResultListener callbacks, which fill or extend mData. onCreate must set
 * mSearchText before onCreateView, and onCreateView must build mSearchData before any search
 * method runs. Sound playback registers on BusProvider until a finish event for the tapped item
 * arrives.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.crashlytics.android.Crashlytics
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.OpenApiLocationResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.SearchResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.OpenApiRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.SearchRequest
import com.drabevan.wenwo.dev.wenwo_android.services.GPSTracker
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.MediaPlayerUtil
import com.squareup.otto.Subscribe
import com.tedpark.tedpermission.rx2.TedRx2Permission
import android.content.Intent
import android.support.v4.app.Fragment
import java.util.ArrayList

class AfterFindFragment : BaseFragment(), SearchRequest.ResultListener {

    /**
     * Read from the "search" argument in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSearchText: String
    /**
     * Set when a response has fewer than 10 items and cleared by searchWord and reloadSearch;
     * while true, onLoadMore sends no request.
     */
    private var noMorePages: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSearchText = it.getString("search")
        }
    }

    /**
     * Filters set by the spinners stay on this object across keyword searches, because only the
     * word and page are reset between requests.
     */
    lateinit var mSearchData: SearchRequest.Search

    /**
     * First assigned in searchSuccessed; the click handlers index it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    lateinit var mData: ArrayList<SearchResult.SearchData>
    private var adapter: FindRecyclerViewAdapter? = null
    /**
     * Together with selectedPosition, remembers the last sound button tapped so playFinished can
     * restore its play drawable.
     */
    private var selectedButton: Button? = null
    private var selectedPosition: Int = 0

    /**
     * Created on demand by getLocation and stopped in onDestroy.
     */
    private var gpsTracker: GPSTracker? = null

    override fun onDestroy() {
        if (gpsTracker != null) {
            gpsTracker?.stopUsingGPS()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // When the host activity is not finishing, the activity's beforeFragment, hidden while the
        // results showed, is shown again as this view goes away.
        val activity = activity as FindActivity
        if (activity.isFinishing == false && activity.beforeFragment != null) {
            activity
                    .supportFragmentManager
                    .beginTransaction()
                    .show(activity.beforeFragment as Fragment)
                    .commit()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View?
        rootView = inflater?.inflate(R.layout.fragment_main_find_after, container, false)

        val text: String = this.mSearchText
        // Only the keyword and page 0 are given, so the first request carries no category or
        // location filter.
        mSearchData = SearchRequest.Search(
                text,
                0,
                null,
                null,
                null,
                null,
                null,
                null
        )

        // Sent without a progress dialog, unlike searchWord and reloadSearch.
        SearchRequest().send(this, mSearchData)

        // Apply the adapter to the spinner
        val categoryArray = resources.getStringArray(R.array.question_categories).toCollection(ArrayList())
        val categoryAdapter: ArrayAdapter<String> = ArrayAdapter<String>(context, R.layout.custom_spinner_item_home, categoryArray as List<String>)
        categoryAdapter.setDropDownViewResource(R.layout.custom_spinner_item_home)
        val categorySpinner = rootView!!.findViewById<Spinner>(R.id.spinner0)
        mCategorySpinner = categorySpinner!!
        mCategorySpinner.adapter = categoryAdapter
        mCategorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (parent?.getChildAt(0) as TextView?)?.setTextColor(resources.getColor(R.color.main))
                // The first callback comes when the spinner shows its initial item; counting skips
                // it so that only later selections reload the search.
                categorySelectCount++
                if (categorySelectCount > 1) {
                    // Position 0 clears the category filter; other positions map through position
                    // % 8, so position 3 becomes directory 3.
                    if (position == 0) {
                        mSearchData.directory = null
                    } else {
                        mSearchData.directory = position % 8
                    }

                    reloadSearch()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // The order of these entries must match the branches of the location listener below: 0
        // clears the place, 1 uses GPS, 2 opens a picker dialog.
        val locationArray = ArrayList<String>()
        locationArray.add(getString(R.string.near_questions))
        locationArray.add(getString(R.string.my_location))
        locationArray.add(getString(R.string.selected_location))
        val locationAdapter: ArrayAdapter<String> = ArrayAdapter<String>(context, R.layout.custom_spinner_item_find, locationArray)

        val locationSpinner = rootView!!.findViewById<Spinner>(R.id.spinner1)
        mLocationSpinner = locationSpinner!!
        mLocationSpinner.adapter = locationAdapter
        mLocationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val view: View? = parent?.getChildAt(0)
                if (view is TextView) {
                    view.setTextColor(resources.getColor(R.color.main))
                }
                // Same skip of the initial callback as the category spinner.
                locationSelectCount++
                if (locationSelectCount < 2) {
                    return
                }
                when (position) {
                    0 -> {
                        // Clearing all five place fields removes the location filter before the
                        // reload.
                        mSearchData.apply {
                            si = null
                            gu = null
                            dong = null
                            lat = null
                            lon = null
                        }
                        reloadSearch()
                    }
                    1 -> {
                        // Stays up until a permission denial here, or the address lookup in
                        // getLocation, dismisses it.
                        showCancelableProgressDialog()
                        // Asks for both coarse and fine location, showing the rationale strings
                        // first if needed; only a grant goes on to read GPS coordinates.
                        TedRx2Permission.with(context)
                                .setRationaleTitle(R.string.rationale_title)
                                .setRationaleMessage(R.string.find_request_location_permission)
                                .setPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                .request()
                                .subscribe({ tedPermissionResult ->
                                    if (tedPermissionResult.isGranted) {
                                        val tag = TAG
                                        getLocation(this@AfterFindFragment)
                                    } else {
                                        dismissProgressDialog()
                                    }
                                }, { throwable ->
                                    throwable.printStackTrace()
                                }, {

                                })
                    }
                    2 -> {
                        OtherLocationDialog(context).apply {
                            setCanceledOnTouchOutside(true)
                            setCallback(object : OtherLocationDialog.DialogCallback {
                                override fun onLocationSelected(data: String, si: String, gu: String, dong: String, lat: String, lon: String) {
                                    // This view is the spinner's first child captured above, so
                                    // the chosen place name replaces the shown text without
                                    // changing the adapter's entries.
                                    if (view is TextView) {
                                        view.text = data
                                    }
                                    mSearchData.apply {
                                        this.si = si
                                        this.gu = gu
                                        this.dong = dong
                                        this.lat = lat
                                        this.lon = lon
                                    }
                                    reloadSearch()
                                }

                            })
                            show()
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        return rootView
    }


    lateinit var mLocationSpinner: Spinner
    private var locationSelectCount: Int = 0
    lateinit var mCategorySpinner: Spinner
    private var categorySelectCount: Int = 0

    /**
     * An empty keyword is stored as an empty string; the page goes back to 0 and paging is
     * reopened, while the category and place filters are kept.
     */
    fun searchWord(keyword: String) {
        noMorePages = false
        if (TextUtils.isEmpty(keyword)) {
            mSearchData.word = ""
        } else {
            mSearchData.word = keyword
        }

        mSearchData.page = 0

        showProgressDialog()
        SearchRequest().send(this, mSearchData)
    }


    /**
     * Repeats the current search from page 0 after a filter change, keeping the keyword.
     */
    fun reloadSearch() {
        noMorePages = false
        mSearchData.page = 0

        showProgressDialog()
        SearchRequest().send(this, mSearchData)
    }

    /**
     * The insertion range starts at itemCount minus data.size, so if the adapter reports 27 items
     * after 7 were appended, positions 20 to 26 are announced.
     */
    override fun getNextPageSuccessed(data: MutableList<SearchResult.SearchData>) {
        dismissProgressDialog()
        // A full page of 10 leaves paging open, so the next request may come back empty and only
        // then close it.
        if (data.isEmpty() || data.size < 10) {
            noMorePages = true
        }
        mData.addAll(data)

        adapter?.apply {
            notifyItemRangeInserted(itemCount - data.size, data.size)
        }
    }

    /**
     * Handles a page-0 result; returning when the view is gone avoids touching views of a fragment
     * whose view is gone.
     */
    override fun searchSuccessed(data: MutableList<SearchResult.SearchData>) {
        dismissProgressDialog()
        if (view == null) {
            return
        }
        if (data.isEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.noresultView).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.noresultView).visibility = View.GONE
        }

        // Fewer than 10 results means this first page is also the last.
        if (data.isEmpty() || data.size < 10) {
            noMorePages = true
        }

        // The adapter and its listener are built once, on the first result; later page-0 results
        // swap its items and refresh the whole list.
        if (adapter == null) {
            adapter = FindRecyclerViewAdapter(data)
            adapter?.mListener = object : FindRecyclerViewAdapter.ItemClickListener {
                override fun onLoadMore() {
                    mSearchData.apply {
                        page = page!! + 1
                    }
                    // Requests continue only while the last response was a full page; the progress
                    // dialog is closed in getNextPageSuccessed.
                    if (!noMorePages) {
                        showProgressDialog()
                        SearchRequest().send(this@AfterFindFragment, mSearchData)
                    }
                }

                // Opens the question detail by its id; FLAG_ACTIVITY_SINGLE_TOP keeps a second tap
                // from stacking another copy on top of one already shown.
                override fun onItemClick(adapterPostion: Int) {
                    val info = mData[adapterPostion]
                    val intent = Intent(context, QuestionDetailActivity::class.java)
                    intent.putExtra("id", info.id)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                }

                // Toggles playback: if this item's id is not playing, its first param entry is
                // played and the fragment registers on the bus to hear when it ends; otherwise
                // playback stops.
                override fun onSoundClick(view: View, adapterPostion: Int) {
                    val instance = MediaPlayerUtil.getInstance()
                    val questionInfo = mData[adapterPostion]
                    selectedButton = view as Button
                    selectedPosition = adapterPostion
                    try {
                        if (!instance.isPlayingSound(questionInfo.id)) {
                            val path = questionInfo.param?.get(0)
                            instance.play(path, questionInfo.id)
                            selectedButton?.setBackgroundResource(R.drawable.button_gradient_stop)
                            BusProvider.getInstance().register(this@AfterFindFragment);
                        } else {
                            instance.stop()
                        }
                    } catch (e: Exception) {
                        // Playback errors are printed and reported to Crashlytics, then swallowed
                        // so the list stays usable.
                        e.printStackTrace()
                        Crashlytics.logException(e)
                    }
                }
            }

            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
            // The cast requires the result list to be an ArrayList; any other MutableList throws
            // ClassCastException here.
            mData = data as ArrayList<SearchResult.SearchData>
        } else {
            mData = data as ArrayList<SearchResult.SearchData>
            adapter?.let {
                it.setItems(data)
                it.notifyDataSetChanged()
            }
        }

    }

    /**
     * Dropping the tracker reference makes the next GPS pick create a new one in getLocation.
     */
    override fun searchFailed() {
        dismissProgressDialog()
        gpsTracker = null
    }

    @Subscribe
    fun playFinished(event: BusProvider.SoundFinishEvent) {
        // getOrNull returns null for a position past the end of the current list, so a replaced
        // list cannot throw here; only a match between the item id and event.path resets the
        // button and unregisters.
        if (mData.getOrNull(selectedPosition)?.id == event.path) {
            selectedButton?.setBackgroundResource(R.drawable.button_gradient_play)
            BusProvider.getInstance().unregister(this);
        }
    }



    companion object {
        val TAG = AfterFindFragment::class.java.simpleName

        /**
         * The keyword is stored under "search", the key onCreate reads back.
         */
        @JvmStatic
        fun newInstance(search: String) =
                AfterFindFragment().apply {
                    arguments = Bundle().apply {
                        putString("search", search)
                    }
                }

        /**
         * Acts on the given fragment: reads its GPS coordinates, resolves them to an address, then
         * filters the search by them.
         */
        @JvmStatic
        fun getLocation(afterFind: AfterFindFragment) {
            // The tracker is created and started only once and reused on later picks.
            if (afterFind.gpsTracker == null) {
                afterFind.gpsTracker = GPSTracker()
                afterFind.gpsTracker!!.startGps()
            }

            // A reading of 0.0 for both latitude and longitude causes one restart with a new
            // tracker before the values are read.
            if (afterFind.gpsTracker?.getLatitude() == 0.0 && afterFind.gpsTracker?.getLongitude() == 0.0) {
                afterFind.gpsTracker!!.stopUsingGPS()
                afterFind.gpsTracker = GPSTracker()
                afterFind.gpsTracker!!.startGps()
            }

            //현재 좌표 알아냄
            val lat: String = afterFind.gpsTracker?.latitude.toString()
            val lon: String = afterFind.gpsTracker?.longitude.toString()

            StringBuilder().apply {
                append("Request lat = ").append(lat).append("\n")
                append("lon = ").append(lon)
            }

            // On success the coordinates become the search's lat and lon, the search reloads, and
            // the spinner's shown text becomes the address; StringBuilder appends a null part as
            // "null", so a missing guGun gives a label like "cityDo null legalDong".
            OpenApiRequest().send(object : OpenApiRequest.ResultListener {
                override fun onSuccessed(addressInfo: OpenApiLocationResult.AddressInfo?) {
                    afterFind.mSearchData.apply {
                        this.lat = lat
                        this.lon = lon
                    }
                    var text: String = StringBuilder().append(addressInfo?.cityDo).append(" ").append(addressInfo?.guGun).append(" ").append(addressInfo?.legalDong).toString()
                    afterFind.reloadSearch()
                    afterFind.dismissProgressDialog()
                    val spinner: Spinner = afterFind.view!!.findViewById<Spinner>(R.id.spinner1)
                    if (spinner.selectedView is TextView) {
                        (spinner.selectedView as TextView).text = text
                    }


                }

                // A failed lookup only closes the dialog; the search data and spinner text stay as
                // they were.
                override fun onFailed() {
                    afterFind.dismissProgressDialog()
                }
            }, afterFind.context, lat, lon)
        }
    }

}
