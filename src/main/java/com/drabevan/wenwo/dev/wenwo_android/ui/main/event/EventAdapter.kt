/*
 * Binds a list of Event objects to RecyclerView rows. Each row shows the title, a price whose
 * currency suffix is picked from the app's current locale, and the main image loaded through
 * Glide. Tapping a row opens EventActivity for that event. The list is held by reference, so
 * whoever changes it must notify the adapter.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.event

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Event
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoConverter
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class EventAdapter(result: ArrayList<Event>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the constructor's list itself. Item count, binding and click handling all read from
     * it.
     */
    var events : ArrayList<Event> = result

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent!!.context
        val inflater = LayoutInflater.from(context)!!
        // event item layout
        var view = inflater.inflate(R.layout.item_event, null)

        // The view type is ignored, so every row gets this same plain holder, and its child views
        // are looked up by id at bind time.
        return HotQuestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var hotHolder = holder as HotQuestionViewHolder

        // The listener is replaced on each bind. It sends the event id as a string under the "eid"
        // extra, and FLAG_ACTIVITY_SINGLE_TOP reuses an EventActivity already on top of the stack.
        hotHolder.itemView.setOnClickListener {
            val context: Context = hotHolder.itemView.context
            var intent = Intent(context, EventActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("eid", events[position].eventId.toString())

            "eventId : ${ events[position].eventId }"

            hotHolder.itemView.context.startActivity(intent)
        }


        // The lowercased locale string is matched by substring in this order. For example, zh_HK
        // gives HKD, zh_TW gives TWD and ko_KR gives KRW, while en_US or zh_CN falls through to
        // RMB.
        if(MainActivity.currentLocale.toString().toLowerCase().toString().contains("hk"))
            hotHolder.itemView.findViewById<TextView>(R.id.price_tv).text = events[position].localPrice.toString() + " HKD"
        else if(MainActivity.currentLocale.toString().toLowerCase().toString().contains("tw"))
            hotHolder.itemView.findViewById<TextView>(R.id.price_tv).text = events[position].localPrice.toString() + " TWD"
        else if(MainActivity.currentLocale.toString().toLowerCase().toString().contains("ko_kr"))
            hotHolder.itemView.findViewById<TextView>(R.id.price_tv).text = events[position].localPrice.toString() + " KRW"
        else
            hotHolder.itemView.findViewById<TextView>(R.id.price_tv).text = events[position].localPrice.toString() + " RMB"

        hotHolder.itemView.findViewById<TextView>(R.id.event_text).text = WenwoConverter.convertText(events[position].title)

        // DiskCacheStrategy.ALL keeps both the fetched and the transformed image on disk, and the
        // image cross-fades into place.
        GlideApp.with(hotHolder.itemView.context)
                .load(events[position].mainImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions().crossFade())
                .into(hotHolder.itemView.findViewById<ImageView>(R.id.event_img))
    }

    override fun getItemViewType(position: Int): Int {
        // The last position reports type 1 and all others report 0.
        return if (position == events.size-1) 1 else 0    //special type for last one
    }

    override fun getItemCount(): Int {
        return events.size
    }

    class HotQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
