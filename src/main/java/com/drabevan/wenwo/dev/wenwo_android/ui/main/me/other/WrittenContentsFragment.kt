/*
 * Shows the contents written by the user whose id OtherProfileActivity supplies, in a two-column
 * grid that pages through GetUserContentsRequest. onCreate stores the user id, and onCreateView
 * finds the views and requests page 0. onGetUserContentsSuccessed builds the adapter, grid layout
 * and item decoration once, and onGetNextContentsSuccessed appends further results to the
 * adapter's list. Binding the last cell calls loadPage with that item's contentsId, so page holds
 * the last cursor sent and that cursor is not re-sent while it stands. onDestroyView drops the
 * adapter, so a recreated view builds a fresh one on its first result.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetUserContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class WrittenContentsFragment : BaseFragment(), GetUserContentsRequest.ResultListener {

    companion object {
        fun newInstance(): WrittenContentsFragment {
            val args: Bundle = Bundle()
            val fragment = WrittenContentsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until the first result arrives, and null again after onDestroyView. While it is null,
     * onGetNextContentsSuccessed ignores its results.
     */
    private var adapter: ContentsAdapter? = null
    private var userId: String? = null
    
    /**
     * Cursor of the last request, 0 for the first page. It is compared with the last item's
     * contentsId so that rebinding that cell does not request the same page again.
     */
    private var page: Int = 0

    lateinit var mRecyclerView: RecyclerView
    lateinit var guideView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = OtherProfileActivity.getUserId()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_contents_list, container, false)

        mRecyclerView = view.findViewById(R.id.recyclerView)
        guideView = view.findViewById(R.id.guide)

        // Requested only here, after both lateinit views are assigned, because the success
        // callback writes to mRecyclerView.
        loadPage(0)

        return view
    }

    fun loadPage(page: Int) {
        this.page = page
        // No request is made when userId is null. Unlike the answer list, an empty id string is
        // still sent.
        userId?.let {
            GetUserContentsRequest().send(this, it.toString(), page.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }


    inner class ContentsAdapter(var mDatas: MutableList<Contents>) : android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): android.support.v7.widget.RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_othercontents_item, parent, false)
            val viewholder = GridContentsViewholder(view)
            // The listener is set once per holder when it is created. It reads adapterPosition at
            // click time, so it follows whichever item the holder currently shows.
            viewholder.rootView.setOnClickListener{
                val intent = Intent(parent.context, ContentsDetailActivity::class.java)
                intent.apply {
                    // SINGLE_TOP reuses ContentsDetailActivity if it is already on top of the task
                    // instead of stacking a second copy; the item's contentsId goes as extra
                    // "cid".
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("cid", mDatas[viewholder.adapterPosition].contentsId)
                }
                this@WrittenContentsFragment.startActivity(intent)
            }
            return viewholder
        }

        override fun onBindViewHolder(holder: android.support.v7.widget.RecyclerView.ViewHolder, position: Int) {
            val viewholder = (holder as GridContentsViewholder?)
            val contentsData = mDatas[position]

            // Reaching the last item requests the contents after its id
            if(position == mDatas.size - 1 && contentsData.contentsId.toInt() != page) {
                // The last item's contentsId is sent as the next cursor, so contentsId must be
                // numeric or toInt throws; a cursor already requested is not sent again.
                loadPage(contentsData.contentsId.toInt())
            }

            viewholder?.let {
                viewholder.imageCountView.text = "+ "+contentsData.imageCount
                // The image URL is mainImage, followed by MainActivity.resizedImageSuffix,
                // followed by the width DeviceInfoUtil.initWidthForView gives for this image view.
                // It is loaded with a cross-fade.
                GlideApp.with(viewholder.itemView.context).load(contentsData.mainImage + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(viewholder.imageView)).transition(DrawableTransitionOptions().crossFade()).into(viewholder.imageView)

                //location text
                val locationText = RealmHelper.getLocationName(contentsData.si, contentsData.gu, contentsData.dong)
                // A null or empty location name hides both the icon and the text. Setting them to
                // INVISIBLE rather than GONE keeps their space in the cell's layout.
                if (!TextUtils.isEmpty(locationText)) {
                    viewholder.locationIconView.visibility = View.VISIBLE
                    viewholder.locationView.visibility = View.VISIBLE
                    viewholder.locationView.text = locationText
                } else {
                    viewholder.locationIconView.visibility = View.INVISIBLE
                    viewholder.locationView.visibility = View.INVISIBLE
                }

                viewholder.titleView.text = contentsData.title
                viewholder.readCountView.text = contentsData.viewCount
                viewholder.likeCountView.text = contentsData.likeCount
            }
        }

        override fun getItemCount() = mDatas.size
    }

    /**
     * Only a result that arrives while no adapter exists builds the grid, with two columns,
     * ContentsGridItemDecoration and a mutable copy of the list. An empty list still builds it,
     * and any result arriving here once the adapter exists is ignored.
     */
    override fun onGetUserContentsSuccessed(result: ContentsResults) {
        if (adapter == null) {
            adapter = ContentsAdapter(result.contentsList.toMutableList())
            mRecyclerView.layoutManager = GridLayoutManager(mRecyclerView.context, 2)
            mRecyclerView.addItemDecoration(ContentsGridItemDecoration())
            mRecyclerView.adapter = adapter
        }
    }

    override fun onGetNextContentsSuccessed(result: ContentsResults) {
        adapter?.let { adapter ->
            val newLoad = result.contentsList
            // Example: with 20 items and 10 new ones, notifyItemRangeInserted(20, 10) updates only
            // positions 20 to 29 instead of redrawing the whole grid.
            val oldSize = adapter.mDatas.size
            adapter.mDatas.addAll(newLoad)
            adapter.notifyItemRangeInserted(oldSize, newLoad.size)
        }
    }

    override fun onGetUserContentsFailed() {

    }

    /**
     * Holds the views of one grid cell. They are looked up once when the holder is made, so
     * binding does not search the layout again.
     */
    class GridContentsViewholder(itemview: View) : RecyclerView.ViewHolder(itemview){
        val rootView: View = itemview
        val imageView: ImageView = itemView.findViewById(R.id.image)
        val imageCountView: TextView = itemView.findViewById(R.id.image_count)

        val locationIconView: ImageView = itemView.findViewById(R.id.location_icon)
        val locationView: TextView = itemView.findViewById(R.id.location)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val readCountView: TextView = itemView.findViewById(R.id.read_count)
        val likeCountView: TextView = itemView.findViewById(R.id.like_count)
    }

}
