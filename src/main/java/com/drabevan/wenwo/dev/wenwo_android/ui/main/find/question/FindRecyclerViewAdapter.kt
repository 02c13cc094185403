/*
 * Binds a list of SearchResult.SearchData to rows inflated from item_find, and reports row taps,
 * sound-button taps and reaching the end of the list through mListener. onCreateViewHolder hands
 * mListener to each FindViewHolder, which wires up the clicks. onBindViewHolder fills in the row
 * and calls onLoadMore when the last position is bound. setItems swaps the list that the item
 * count and binding read from, so the caller has to notify the adapter afterwards.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.SearchResult
import com.drabevan.wenwo.dev.wenwo_android.utils.MediaPlayerUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class FindRecyclerViewAdapter(private var mData: List<SearchResult.SearchData>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val viewItem = inflater.inflate(R.layout.item_find, parent,false)

        return FindViewHolder(viewItem, mListener)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val findHolder = holder as FindViewHolder?
        if (position == mData.size - 1) {
            mListener.onLoadMore()
        }
        findHolder?.let {
            val item = mData[position]

            it.itemView.apply {
                TAG

                findViewById<TextView>(R.id.title).text = item.title
                findViewById<TextView>(R.id.date).text = WenwoUtil.getRelativeTime(item.time)
                // directory holds a numeric category code as text, and toInt throws on anything
                // else; a null directory leaves the label empty.
                findViewById<TextView>(R.id.directory).text = item.directory?.toInt()?.let { code -> WenwoUtil.getCategoryTitle(code , findViewById<ConstraintLayout>(R.id.itemView).context)}
                GlideApp.with(this.context).load(item.directory?.let { WenwoUtil.getCategoryIconRes(it.toInt()) }).into(findViewById<ImageView>(R.id.directory_icon))
                findViewById<TextView>(R.id.ViewCount).text = item.viewCount
                findViewById<TextView>(R.id.answerCount).text = item.answerCount

                // only an https link in the first param is treated as a voice recording
                var voice = if ((item.param?.size == 0 ) || (item.param == null)) null else item.param[0]
                // A null voice gives null here rather than false, so only a non-null first param
                // without the https prefix is cleared.
                if (voice?.startsWith("https") == false) {
                    voice = null
                }


                TAG

                val location_name = RealmHelper.getLocationName(item.si, item.gu, item.dong)

                // Rows are recycled, so both branches set the visibility of all three location
                // views instead of relying on their previous state.
                if (TextUtils.isEmpty(location_name)) {
                    findViewById<TextView>(R.id.location).visibility = View.GONE
                    findViewById<ImageView>(R.id.location_icon).visibility = View.GONE
                    findViewById<View>(R.id.location_line).visibility = View.GONE

                } else {
                    findViewById<TextView>(R.id.location).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.location_icon).visibility = View.VISIBLE
                    findViewById<View>(R.id.location_line).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.location).text = location_name
                }


                if (TextUtils.isEmpty(item.content)) {
                    findViewById<TextView>(R.id.content).visibility = View.GONE
                    // The divider under the content is hidden only when there is no text, no first
                    // param and no voice link.
                    if (TextUtils.isEmpty(item.param?.getOrNull(0)) && voice == null) {
                        findViewById<View>(R.id.content_line).visibility = View.GONE
                    }

                } else {
                    findViewById<View>(R.id.content_line).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.content).apply {
                        visibility = View.VISIBLE
                    }.also {
                        it.text = item.content
                    }
                }

                // A voice link takes over the content slot, so the text view is hidden even when
                // content was set above.
                if (voice != null) {
                    findViewById<TextView>(R.id.content).visibility = View.GONE
                    findViewById<Button>(R.id.sound).visibility = View.VISIBLE

                    // The button background follows whether the shared player is currently playing
                    // this item's id, so rebinding the row refreshes the play state.
                    if (MediaPlayerUtil.getInstance().isPlayingSound(item.id)) {
                        findViewById<Button>(R.id.sound).setBackgroundResource(R.drawable.button_text_play_down)
                    } else {
                        findViewById<Button>(R.id.sound).setBackgroundResource(R.drawable.button_text_sound_play)
                    }
                } else {
                    findViewById<Button>(R.id.sound).visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int = mData.size

    fun setItems(items: List<SearchResult.SearchData>) {
        mData = items
    }

    /**
     * This is read in onCreateViewHolder and on the last bind, so it must be assigned before the
     * adapter creates rows, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mListener: ItemClickListener

    companion object {
        private val TAG = FindRecyclerViewAdapter::class.java.simpleName
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
        fun onSoundClick(view: View, position: Int)
        fun onLoadMore()
    }

    /**
     * Listeners are attached once per holder, and adapterPosition is read at click time, so a
     * recycled holder reports its current row.
     */
    class FindViewHolder(itemView: View, private val listener: ItemClickListener) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                listener.onItemClick(adapterPosition)
            }

            itemView.findViewById<Button>(R.id.sound).setOnClickListener {
                listener.onSoundClick(it, adapterPosition)
            }


        }

    }
}
