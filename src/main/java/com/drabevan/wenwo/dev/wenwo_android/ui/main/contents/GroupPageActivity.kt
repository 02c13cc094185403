/*
 * Builds a screen with a collapsing app bar, two horizontal carousels and a two-column grid, all
 * filled with fixed-count placeholder rows instead of loaded data. onCreate inflates the layout
 * and gives each RecyclerView its own layout manager, decoration and nested adapter. It then hooks
 * the app bar offset so the close button image changes as the bar collapses. The carousel adapters
 * tint each card with a random color from a resource array, and the grid adapter puts a header at
 * position 0. Each adapter is created once here and shares no state with the others.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.OrderFilterCustom
import kotlinx.android.synthetic.main.activity_group_page.*
import kotlin.math.abs

class GroupPageActivity : AppCompatActivity() {

    lateinit var groupOneAdapter : GroupOneAdapter
    lateinit var groupOneLinearLayoutManager: LinearLayoutManager
    lateinit var groupTwoAdapter : GroupTwoAdapter
    lateinit var groupTwoLinearLayoutManager: LinearLayoutManager
    lateinit var groupMainAdapter : GroupMainAdatper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_group_page)
        // Lets the window extend outside the screen limits, so the header can draw behind the
        // status bar area.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        group_page_close_btn.setOnClickListener { finish() }

        // Both carousels are set up the same way: a horizontal, non-reversed LinearLayoutManager
        // plus a ContentsItemDecoration built with 2.
        groupOneAdapter = GroupOneAdapter()
        groupOneLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        group_recyclerView.layoutManager = groupOneLinearLayoutManager
        group_recyclerView.addItemDecoration(ContentsItemDecoration(2))
        group_recyclerView.adapter = groupOneAdapter

        groupTwoAdapter = GroupTwoAdapter()
        groupTwoLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        group_recyclerView2.layoutManager = groupTwoLinearLayoutManager
        group_recyclerView2.addItemDecoration(ContentsItemDecoration(2))
        group_recyclerView2.adapter = groupTwoAdapter

        groupMainAdapter = GroupMainAdatper()
        // The grid has 2 spans per row. Position 0 (the header from GroupMainAdatper) takes
        // NewContentsFragment.COLUMN_COUNT spans and every other position takes DEFAULT_COUNT. Row
        // sharing therefore depends on those constants measured against 2.
        val customGridLayoutManager = GridLayoutManager(this.baseContext, 2, GridLayoutManager.VERTICAL, false)
        customGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == 0) {
                    return NewContentsFragment.COLUMN_COUNT
                } else {
                    return NewContentsFragment.DEFAULT_COUNT
                }
            }
        }
        group_main_recyclerView.layoutManager = customGridLayoutManager
        group_main_recyclerView.addItemDecoration(GroupItemDecoration())
        group_main_recyclerView.adapter = groupMainAdapter

        // Swap the close button image depending on the app bar offset
        group_appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                verticalOffset.toString()
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses. With totalScrollRange 300, an offset of -300 takes the collapsed
                // branch. An offset of 0 shows the background variant, and -120 falls to the last
                // branch, so only the fully expanded bar shows the background variant.
                if (abs(verticalOffset) == group_appBar.totalScrollRange) {
                    //  Collapsed
                    group_page_close_btn.setImageResource(R.drawable.new_acitvity_page_exit)
                } else if (verticalOffset == 0) {
                    group_page_close_btn.setImageResource(R.drawable.new_acitvity_page_exit_background)
                } else {
                    group_page_close_btn.setImageResource(R.drawable.new_acitvity_page_exit)
                }
            }
        })
    }

    /**
     * Always 20 rows: a header at position 0 and 19 content cards. The type check here and the
     * span lookup in onCreate both key off position 0.
     */
    class GroupMainAdatper : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                ContentsMainAdapter.TYPE_CONTENTS_HEADER
            } else {
                ContentsMainAdapter.TYPE_CONTENT
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == ContentsMainAdapter.TYPE_CONTENTS_HEADER) {
                // Reuses the shared contents header layout but hides its order filter and filter
                // button, which are not wired up on this screen.
                val itemView = LayoutInflater.from(parent!!.context)!!.inflate(R.layout.contents_header, null)
                val orderFilterCustom = itemView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2)
                orderFilterCustom.visibility = View.GONE
                val orderFilterFab = itemView.findViewById<FrameLayout>(R.id.order_filter_fab2)
                orderFilterFab.visibility = View.GONE

                return ContentsHeaderViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(parent!!.context)!!.inflate(R.layout.contents_item_layout, null)
                return ContentsOneViewHolder(itemView)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only content rows are bound; the header keeps its inflated state. Every card gets
            // the same fixed label text and color string.
            if (holder is ContentsOneViewHolder) {
                val itemView = holder!!.itemView
                itemView.findViewById<CustomLabel>(R.id.contents_rank).apply {
                    setLabel("#ef4354", "한국인")
                }
            }
        }

        override fun getItemCount(): Int {
            return 20
        }

    }
    class GroupOneViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read once per holder, so each bind indexes a cached array instead of reloading the
         * resource.
         */
        var colors = itemView.resources.getIntArray(R.array.colors)
    }
    class GroupOneAdapter : RecyclerView.Adapter<GroupOneViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupOneViewHolder {
            val itemView = LayoutInflater.from(parent!!.context)!!.inflate(R.layout.rec_recommend_title, null)
            return GroupOneViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: GroupOneViewHolder, position: Int) {
            // (Math.random()*10).toInt() yields an index from 0 through 9; for example, 0.73
            // becomes 7. A new color is picked on every bind, so a card scrolled off and back
            // usually changes color.
            holder!!.itemView.findViewById<CardView>(R.id.recommend_title_background)
                    .setCardBackgroundColor(holder.colors[(Math.random()*10).toInt()])
        }

        /**
         * Ten placeholder cards, independent of any data.
         */
        override fun getItemCount(): Int {
            return 10
        }

    }
    class GroupTwoViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        var colors = itemView.resources.getIntArray(R.array.colors)
    }
    class GroupTwoAdapter : RecyclerView.Adapter<GroupTwoViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupTwoViewHolder {
            val itemView = LayoutInflater.from(parent!!.context)!!.inflate(R.layout.rec_recommend_title, null)
            return GroupTwoViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: GroupTwoViewHolder, position: Int) {
            // Same random pick as GroupOneAdapter: an index from 0 through 9, chosen again on each
            // bind.
            holder!!.itemView.findViewById<CardView>(R.id.recommend_title_background)
                    .setCardBackgroundColor(holder.colors[(Math.random()*10).toInt()])
        }

        override fun getItemCount(): Int {
            return 10
        }

    }
}
