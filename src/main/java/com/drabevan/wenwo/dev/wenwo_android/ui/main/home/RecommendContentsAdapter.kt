/*
 * Backs a RecyclerView of recommended contents: each Contents entry is bound to an item card, and
 * one extra "more" cell follows the list. getItemCount and getItemViewType together reserve the
 * position equal to contentsList.size for that cell. onCreateViewHolder inflates it from a
 * separate layout, and onBindViewHolder wires it to tab navigation instead of item data. Companion
 * fields are shared by every adapter instance: category caches an image width suffix measured on
 * the first bound item, and selectedPosition records the last item opened through the listener's
 * default click handling.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions.NewHotQuestionsActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoConverter
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

import java.util.ArrayList

/**
 * tag selects what the trailing cell does; activity may be null, but the trailing click outside
 * the NEWHOT tag dereferences it with !!, so it must be non-null in that case.
 */
class RecommendContentsAdapter(private val tag: String, var contentsList: ArrayList<Contents>, var activity: MainActivity?, itemClickListener: OnRecommendContentsItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Held in the companion, so the last non-null activity passed to any instance is kept for
         * all of them.
         */
        private var mainActivity : MainActivity? = null
        var selectedPosition = 0
        /**
         * "0" marks the width as not yet measured until the first item bind replaces it.
         */
        var category : String = "0"
    }

    private val privateItemClickListener = itemClickListener
    var itemClickListener: OnRecommendContentsItemClickListener = privateItemClickListener

    interface OnRecommendContentsItemClickListener {
        /**
         * Default handling opens ContentsDetailActivity with the item's contentsId under the "cid"
         * extra and stores the position in the shared selectedPosition; implementers can override
         * it.
         */
        fun onItemClick(view: View, position: Int, data: Contents) {
            val intent = Intent(view.context, ContentsDetailActivity::class.java)
            intent.putExtra("cid", data.contentsId)
            selectedPosition = position
            (selectedPosition.toString())
            view.context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (activity != null) {
            mainActivity = activity
        }
        // viewType 1 comes only from the trailing position, so it gets the "more" layout and every
        // real item gets the card layout; both use the same plain holder class.
        return if (viewType == 1) {
            val v = LayoutInflater.from(parent!!.context)!!.inflate(R.layout.view_recommend_contents_more, null)
            RecommendContentsViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent!!.context)!!.inflate(R.layout.view_recommend_contents_item, null)
            RecommendContentsViewHolder(v)
        }
    }

    // The position right after the last contents item is an extra trailing item
    override fun getItemViewType(position: Int): Int {
        // Example: with 3 items, positions 0 to 2 return 0 and position 3 returns 1.
        return if(position == contentsList.size) {
            1
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        // One more than the list size makes room for the trailing cell, so an empty list still
        // shows it at position 0.
        return contentsList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is RecommendContentsViewHolder) {
            // Trailing cell: there is no data to bind, only a click that leads to the contents
            // tab.
            if(position == contentsList.size) {
                // Under the NEWHOT tag the context is cast to NewHotQuestionsActivity, so the
                // adapter must be hosted there; it asks MainActivity for the contents tab and then
                // finishes itself.
                if(tag == "NEWHOT"){
                    holder.itemView.setOnClickListener {
                        val activity = holder.itemView.context as NewHotQuestionsActivity
                        MainActivity.requestContentsTab()
                        activity.finish()
                    }
                } else {
                    holder.itemView.setOnClickListener {
                        // Otherwise the host MainActivity switches directly to tab 1.
                        activity!!.selectTab( 1)
                    }
                }
            } else {
                val itemHolder = holder
                val contentsData = contentsList[position]
                val itemView = itemHolder.itemView

                // Measured once from the first bound image view, then reused by every later bind
                // across all instances.
                if(category == "0") {
                    category = DeviceInfoUtil.initWidthForView(itemView.findViewById<ImageView>(R.id.contents_main_img)).toString()
                }


                // The image URL is the main image plus MainActivity's resize suffix plus the
                // measured width; DiskCacheStrategy.ALL caches both the source and the resized
                // result.
                GlideApp.with(itemView.context)
                        .load(contentsData.mainImage + MainActivity.resizedImageSuffix + category )
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions().crossFade())
                        .into(itemView.findViewById<ImageView>(R.id.contents_main_img))

                val converted = WenwoConverter.convert(contentsData.title)
                itemView.findViewById<WenwoUrlTextView>(R.id.tv_contents_title).text = converted

                if (contentsData.isLike) {
                    itemView.findViewById<ImageView>(R.id.like_btn).setImageResource(R.drawable.btn_recommend_like_on)
                } else {
                    itemView.findViewById<ImageView>(R.id.like_btn).setImageResource(R.drawable.btn_recommend_like_off)
                }
                itemView.findViewById<TextView>(R.id.contents_like_count_tv).text = contentsData.likeCount
                itemView.findViewById<TextView>(R.id.contents_comment_count_tv).text = contentsData.commentCount
                itemView.findViewById<TextView>(R.id.contents_view_count_tv).text = contentsData.viewCount
                // Example: imageCounts 3 shows the badge frame with "+3"; zero makes it INVISIBLE,
                // which keeps its space in the layout.
                if (contentsData.imageCounts != 0) {
                    itemView.findViewById<FrameLayout>(R.id.more_img_cnt_frame).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.contents_img_count_tv).text = "+" + contentsData.imageCounts.toString()
                } else {
                    itemView.findViewById<FrameLayout>(R.id.more_img_cnt_frame).visibility = View.INVISIBLE
                }
                // position is captured at bind time, so a click reports the index and data from
                // this holder's latest bind.
                itemView.setOnClickListener {

                    itemClickListener.onItemClick(holder.itemView, position, contentsList[position] )
                }
            }
        }
    }

    class RecommendContentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
