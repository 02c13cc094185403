/*
 * Shows the list of Contents for one category inside a ContentsFragment and keeps that list cached
 * in the parent's mDatasMap under the category key. When the view is built, a cached list is shown
 * at once; otherwise GetContents is asked for the first batch. Results come back through the
 * ResultListener callbacks, which update the parent cache and the adapter. The adapter reports
 * load-more requests, profile clicks and contents clicks back to this fragment, and the two clicks
 * open detail activities.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.pages

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetContents
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions.HotQuestionItemDecoration
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class OthersFragment : BaseFragment(), GetContents.ResultListener, PagesRecyclerViewAdapter.AdapterEventListener {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: PagesRecyclerViewAdapter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var parent: ContentsFragment

    internal var contentsGetter: GetContents? = null
    /**
     * Taken from the parent's cache or from the first fetch; it stays null until one of those
     * supplies it.
     */
    private var datas: List<Contents>? = null

    /**
     * Stays -1 until onCreate reads the argument; it keys both the parent cache and every request.
     */
    internal var category = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without arguments; newInstance always supplies them.
        category = arguments!!.getInt("category")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_pages, container, false)

        recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        // The spinner starts on and is turned off in setupRecyclerView, so with a cached list it
        // is cleared in the same pass.
        swipeRefreshLayout.isRefreshing = true
        swipeRefreshLayout.setOnRefreshListener {
            contentsGetter?.refreshDatas(this@OthersFragment, 0, category)
        }


        // The fragment must be hosted by a ContentsFragment, or this cast throws
        // ClassCastException.
        parent = parentFragment as ContentsFragment

        datas = parent.mDatasMap[category]


        contentsGetter = GetContents()

        // The network is hit only when the parent holds no list for this category.
        if (datas == null) {
            contentsGetter?.send(this, 0, category)
        } else {
            setupRecyclerView()
        }


        return view
    }

    override fun onResume() {
        super.onResume()
    }


    override fun getContentsSuccessed(results: List<Contents>) {
        // Storing the list in the parent lets a recreated view reuse it instead of fetching again.
        parent.putDatas(category, results)
        this.datas = results


        // The event is tracked only when the category resolves to a non-empty topic name.
        if(WenwoUtil.getTopicNameWithAll(category).isNotEmpty()){
            MixPanel.trackTwoPropertyEvent("item_category","contents","sub_type", WenwoUtil.getTopicNameWithAll(category), this::class.java.simpleName,"view_item_list")
        }


        setupRecyclerView()
    }


    private fun setupRecyclerView() {
        swipeRefreshLayout.isRefreshing = false
        recyclerView.let {


            // With no data the adapter stays uninitialized, and the append and refresh callbacks
            // rely on it existing.
            if(datas!=null){
                adapter = PagesRecyclerViewAdapter(datas!!)
                adapter.setOnItemClickListener(this)
                it.adapter = adapter
                it.addItemDecoration(HotQuestionItemDecoration(it.context))

                it.setItemViewCacheSize(5)
                it.setHasFixedSize(true)
                it.isDrawingCacheEnabled = true
                it.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_AUTO
                it.layoutManager = LinearLayoutManager(it.context)

            }



        }

    }

    override fun appendContentsSuccessed(results: List<Contents>) {
        // Extends the current adapter's list in place.
        adapter.addItems(results)
    }

    override fun refreshContentsSuccessed(result: List<Contents>) {
        parent.putDatas(category, result)
        swipeRefreshLayout.isRefreshing = false
        // Replaces the whole list, unlike the append path.
        adapter.mData = result
        adapter.notifyDataSetChanged()
    }

    override fun onLoadMore(id: String?) {
        // The adapter's id must be non-null and numeric; otherwise the !! or toInt() call throws.
        contentsGetter?.send(this, id!!.toInt(), category)
    }

    companion object {

        fun newInstance(i: Int):OthersFragment{
            val fragment = OthersFragment()
            // Keeps this instance across configuration changes, so category and datas survive a
            // rotation.
            fragment.retainInstance = true

            val bundle = Bundle()
            bundle.putInt("category", i)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onProfileClick(id: String) {
        MixPanel.trackTypedEvent("open_user_profile",this::class.java.simpleName,"button_touch")
        MixPanel.trackButtonTouch(this::class.java.simpleName + " open_user_profile")
        val intent = Intent(context, OtherProfileActivity::class.java)
        // Passes the clicked user's id under the "id" key.
        intent.putExtra("id",id)
        startActivity(intent)
    }

    override fun onContentsClick(cid: String?) {
        val intent = Intent(context, ContentsDetailActivity::class.java)
        intent.putExtra("cid",cid)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
