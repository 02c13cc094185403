/*
 * Shows a pull-to-refresh, paged list of events. Each load goes through loadEvents, which records
 * whether it is a refresh (page 0) and sends it on one lazily created EventRequest that reports
 * back to this fragment. The first success builds the adapter. Later successes replace its data on
 * refresh or append it when the adapter asks for more pages. The instance is retained, so the
 * adapter survives view recreation.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.event

import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Event
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EventRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_event.view.*

class EventFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, EventRequest.ResultListener, EventMainAdapter.eventMainCallBack
 {

    lateinit var rootView: View
    lateinit var eventAdapter: EventMainAdapter
    lateinit var layoutManager: LinearLayoutManager
    lateinit var request: EventRequest
    lateinit var eventList: ArrayList<Event>

    override fun onEventSuccessed(result: ArrayList<Event>) {

        // Only the first successful load creates the layout manager and adapter.
        if (!this::eventAdapter.isInitialized) {
            eventList = result
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            eventAdapter = EventMainAdapter(eventList, callBack)

            rootView.event_recyclerView.layoutManager = layoutManager
            rootView.event_recyclerView.adapter = eventAdapter
        } else {
            // A view recreated after a configuration change has no adapter yet, so the kept
            // adapter is reattached with a fresh layout manager.
            if (rootView.event_recyclerView.adapter !== eventAdapter) {
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                rootView.event_recyclerView.layoutManager = layoutManager
                rootView.event_recyclerView.adapter = eventAdapter
            }
            // This is the flag set by the latest loadEvents call: page 0 replaces the rows, and
            // any other page appends them.
            if (refreshing) {
                eventAdapter.data.clear()
                eventAdapter.data.clear()
                eventAdapter.data.addAll(result)
                eventAdapter.notifyDataSetChanged()
                dismissProgressDialog()
            } else {
                eventAdapter.data.addAll(result)
                eventAdapter.notifyDataSetChanged()
                dismissProgressDialog()
            }
        }

        rootView.event_swipeLayout.isRefreshing = false
    }

    override fun onEventFailed() {
        dismissProgressDialog()
        rootView.event_swipeLayout.isRefreshing = false
    }

    // Handed to the adapter so that its onLoadMore requests reach this fragment.
    private var callBack: EventMainAdapter.eventMainCallBack = this

    // Both onEventSuccessed and onEventFailed dismiss this dialog.
    override fun onLoadMore(page: Int) {
        showProgressDialog()
        loadEvents(page)
    }


    private var webView: WebView = WebView(WenwoApplication.context)
    private val handler = Handler()
    private val baseUrl = "https://event.qa-app.example/"
    private var currentUrl = baseUrl

    private val startPage = 1

    companion object {
        fun newInstance(): EventFragment {
            val fragment = EventFragment()
            // Fields such as eventAdapter and request persist across configuration changes, while
            // onCreateView runs again.
            fragment.retainInstance = true

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        this.rootView = inflater.inflate(R.layout.fragment_event, container, false)
        // The initial load uses page 0, so its result is handled as a refresh.
        loadEvents(0)
        rootView.event_swipeLayout.setOnRefreshListener(this)

        return this.rootView
    }

    private var refreshing = true

    override fun onRefresh() {
        loadEvents(0)
        rootView.event_swipeLayout.isRefreshing = false
    }

     private fun loadEvents(page: Int) {

         // For example, loadEvents(0) sets the flag to true and onLoadMore(2) sets it to false.
         refreshing = page == 0

         // One request object is created on first use and reused for every page.
         if (!this::request.isInitialized)
             request = EventRequest()

         request.send(this, page)
    }

}
