/*
 * Shows one list of the user's contents, either written or stored, chosen by the type argument,
 * with pull-to-refresh and paging. Creating the view sends the first request with id "0". A full
 * result replaces the adapter, while next-page results are appended to the existing one. The
 * adapter calls onLoadMore when the last row binds, and requestedId keeps the same id from being
 * sent twice until a fresh full result clears it. Tapping a row opens the detail screen, and
 * tapping a profile opens the profile screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.mycontents

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.pages.PagesRecyclerViewAdapter
import com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions.HotQuestionItemDecoration
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

/**
 * A simple [Fragment] subclass.
 *
 */
class MyContentsFragment : BaseFragment(), GetMyContentsRequest.ResultListener, PagesRecyclerViewAdapter.AdapterEventListener {

    /**
     * Stays -1 unless onCreate finds arguments. The value is passed to both the request and the
     * adapter to pick which list is shown.
     */
    private var contentType = -1
    lateinit var mSwipeLayout: SwipeRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    private var adapter: MyContentsRecyclerAdapter? = null
    private var requestedId: String? = null

    companion object {
        val writtenType = 0
        var storedType = 1


        /**
         * The type goes into the arguments under "type" so that onCreate can read it back, even
         * after the fragment is recreated.
         */
        fun newInstance(type: Int): MyContentsFragment {
            val fragment = MyContentsFragment()

            val args = Bundle()
            args.putInt("type", type)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentType = it.getInt("type")
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val myContentsView = inflater!!.inflate(R.layout.fragment_my_contents, container, false)
        mSwipeLayout = myContentsView.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        mRecyclerView = myContentsView.findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.addItemDecoration(HotQuestionItemDecoration(mRecyclerView.context))
        // The spinner shows until onGetContentsRequestSuccessed or onGetContentsRequestFailed
        // turns it off; next-page results leave it alone.
        mSwipeLayout.isRefreshing = true
        // A pull-to-refresh and the first load both start from id "0".
        mSwipeLayout.setOnRefreshListener {
            loadContents("0")
        }
        loadContents("0")
        return myContentsView
    }

    fun loadContents(id: String) {
        GetMyContentsRequest().send(this, contentType, id)
    }

    override fun onGetContentsRequestSuccessed(result: ContentsResults) {
        mSwipeLayout.isRefreshing = false
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        // A new adapter replaces any old one, dropping pages loaded earlier. requestedId is
        // cleared so the first load-more on the new list is sent even if it repeats an earlier id.
        adapter = MyContentsRecyclerAdapter(result.contentsList, contentType)
        requestedId = null
        adapter?.setOnItemClickListener(this)
        mRecyclerView.adapter = adapter
    }

    override fun onGetContentsRequestFailed() {
        // TODO: Empty list?
        mSwipeLayout.isRefreshing = false
    }

    override fun onGetNextContentsSuccessed(result: ContentsResults) {
        // A page that arrives while no adapter is in place is dropped.
        adapter?.let { nextAdapter ->
            val nextData = result.contentsList
            nextAdapter.addItems(nextData)
        }
    }

    /**
     * Called by the adapter when the last row binds; the id is the last item's id to page after.
     * An id already requested is not sent again when the last row is bound again.
     */
    override fun onLoadMore(id: String?) {
        if (id == requestedId) return
        requestedId = id
        this.loadContents(id!!)
    }

    override fun onProfileClick(id: String) {
        MixPanel.trackTypedEvent("open_user_profile", this.javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(this.javaClass.simpleName + " " + "open_user_profile")
        val activityIntent = Intent(activity, OtherProfileActivity::class.java)
        activityIntent.putExtra("id", id)
        startActivity(activityIntent)
    }

    override fun onContentsClick(cid: String?) {
        val intent = Intent(activity, ContentsDetailActivity::class.java)
        intent.putExtra("cid", cid)
        startActivity(intent)
    }
}
