/*
 * EventMainAdapter binds a list of Event objects into rows that show a resized image, a title, an
 * optional tag, localized prices and a closed badge. Clicking a row opens EventActivity with that
 * event's id. When the last row of a list whose size is a multiple of ten binds, the adapter asks
 * the callback for the next page. The image width is measured during binding while the shared key
 * in EventMainViewHolder's companion is still "0". Every later image URL across all rows then
 * reuses that one stored size.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.event

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Event
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

import kotlinx.android.synthetic.main.event_main_item.view.*

import java.util.ArrayList

class EventMainAdapter(var data: ArrayList<Event>, private val callback: eventMainCallBack): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Last page number handed to onLoadMore; it follows the current list size.
     */
    private var page = 0
    /**
     * These hold the most recently created holder and view; each onCreateViewHolder call
     * overwrites them.
     */
    lateinit var mViewHolder: EventMainViewHolder
    lateinit var mView: View

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())

        mView = inflater.inflate(R.layout.event_main_item, parent, false)
        mViewHolder = EventMainViewHolder(
            mView
        )
        return mViewHolder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val eventHolder = holder as EventMainViewHolder
        val context = eventHolder.itemView.context
        val eventList = data
        val size = eventList.size


        // The key starts as "0". The width measured from this row's event_main_img is stored as a
        // string, so every row built afterwards uses the same size suffix.
        if (EventMainViewHolder.imageSizeKey == "0") {
            EventMainViewHolder.imageSizeKey = DeviceInfoUtil.initWidthForView(eventHolder.itemView.event_main_img).toString() // store the calc image size
        }

        // The URL is mainImage + resizedImageSuffix + size key. DiskCacheStrategy.ALL caches both
        // the source and the resized result, and dontAnimate stops transitions when recycled rows
        // rebind.
        GlideApp.with(context)
            .load("${eventList[i].mainImage}${MainActivity.resizedImageSuffix}${EventMainViewHolder.imageSizeKey}")
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .into(eventHolder.itemView.event_img2)


        eventHolder.itemView.event_title.text = eventList[i].title

        // Type 0 hides the tag, 1 shows the EVENT label and 2 shows the HOT label. Any other value
        // leaves the frame as this recycled view last had it.
        when(eventList[i].type) {
            0 -> {
                eventHolder.itemView.event_tag_frame.visibility = View.GONE
            }
            1 -> {
                eventHolder.itemView.event_tag_frame.visibility = View.VISIBLE
                eventHolder.itemView.event_tag_image.setImageResource(R.drawable.expert_label)
                eventHolder.itemView.event_tag_text.text = "EVENT"
            }

            2 -> {
                eventHolder.itemView.event_tag_frame.visibility = View.VISIBLE
                eventHolder.itemView.event_tag_image.setImageResource(R.drawable.hot_label)
                eventHolder.itemView.event_tag_text.text = "HOT"
            }
        }

        // The local discounted price is compared as the string "0"; only that exact value hides
        // the price row.
        if(eventList[i].discountedLocalPrice == "0"){
            eventHolder.itemView.envent_price_linear.visibility = View.GONE
        }else {
            eventHolder.itemView.envent_price_linear.visibility = View.VISIBLE

            eventHolder.itemView.discountedPrice_tv.text = eventList[i].discountedPrice.toString()
            eventHolder.itemView.originPrice_tv.text = eventList[i].originPrice.toString()
        }

        // The currency is chosen by substring on the lowercased locale, checked in order hk, tw,
        // ko_kr. For example, "zh_HK" becomes "zh_hk", which gives HKD, and "ko_KR" gives KRW.
        // Anything unmatched, such as "en_US", falls back to RMB.
        var currentLocale = MainActivity.currentLocale.toString().toLowerCase()

        if (currentLocale.contains("hk")) {
            eventHolder.itemView.discountedPrice_tv.text = "HKD ${eventList[i].discountedLocalPrice.toString()}"
            eventHolder.itemView.originPrice_tv.text = "HKD ${eventList[i].localPrice}"
        }else if (currentLocale.contains("tw")){
            eventHolder.itemView.discountedPrice_tv.text = "TWD ${eventList[i].discountedLocalPrice.toString()}"
            eventHolder.itemView.originPrice_tv.text = "TWD ${eventList[i].localPrice}"

        }else if(currentLocale.contains("ko_kr")){
            eventHolder.itemView.discountedPrice_tv.text = "KRW ${eventList[i].discountedLocalPrice.toString()}"
            eventHolder.itemView.originPrice_tv.text = "KRW ${eventList[i].localPrice}"

        }else{
            eventHolder.itemView.discountedPrice_tv.text = "RMB ${eventList[i].discountedLocalPrice.toString()}"
            eventHolder.itemView.originPrice_tv.text = "RMB ${eventList[i].localPrice}"
        }

        //Closed Tag
        if (eventList[i].isClosed) {
            eventHolder.itemView.event_closed_frame.visibility = View.VISIBLE
        } else {
            eventHolder.itemView.event_closed_frame.visibility = View.INVISIBLE
        }


        // The listener captures the position i from this bind and passes the event id as a string
        // extra under "eid".
        eventHolder.itemView.setOnClickListener {
            eventHolder.itemView.isClickable = false
            val intent = Intent(eventHolder.itemView.context, EventActivity::class.java)
            intent.putExtra("eid", eventList[i].eventId.toString())
            eventHolder.itemView.context.startActivity(intent)
            eventHolder.itemView.isClickable = true
        }

        // Fires only when the last row binds and the list size is a multiple of 10, so a short
        // page (e.g. 23 items) means no further page is requested; the page number is derived
        // from the list size and is requested only once per size.
        if (i == size - 1 && size % 10 == 0 && size / 10 != page) {
            // For example, with 20 items, binding index 19 sets page to 2 and calls onLoadMore(2).
            // Binding that row again while the list still has 20 items does nothing.
            page = size / 10
            callback.onLoadMore(page)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }



    /**
     * The owner implements this callback. It receives size / 10, which is the number of full
     * ten-item pages already in the list.
     */
    interface eventMainCallBack {
        fun onLoadMore(page: Int)
    }

}
