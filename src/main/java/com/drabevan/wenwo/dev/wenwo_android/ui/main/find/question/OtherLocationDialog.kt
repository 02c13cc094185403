/*
 * Builds a one-list dialog from Realm. The rows are the LocationList entries whose locationCode is
 * exactly two characters (the "??" pattern), shown by display name. A tap looks up the
 * LocationDetailList entry for that code that is flagged as centre. If one exists, its fields go
 * to the callback, with null lat and lon turned into empty text. The dialog closes on any tap,
 * whether or not a centre was found or a callback was set.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationDetailList
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList

import io.realm.Realm

/**
 * Area picker of the question search: lists the top-level locations and hands back the name and
 * the centre record (si, gu, dong, lat, lon) of the one tapped.
 */
class OtherLocationDialog(context: Context?) : Dialog(context!!) {

    interface DialogCallback {
        fun onLocationSelected(data: String, si: String, gu: String, dong: String, lat: String, lon: String)
    }

    private var callback: DialogCallback? = null

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }

    init {
        val realm = Realm.getDefaultInstance()
        val locations = realm.where(LocationList::class.java).like("locationCode", "??").findAll()
        val listView = ListView(context)
        // The names come from the same results in the same order, so a list position indexes the
        // right record in the click handler.
        listView.adapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, locations.map { it.displayName })
        listView.setOnItemClickListener { _, _, position, _ ->
            val centers = realm.where(LocationDetailList::class.java)
                    .equalTo("locationCode", locations[position].locationCode).equalTo("center", true).findAll()
            // With no centre record nothing is reported, but the dialog still closes below.
            if (centers.isNotEmpty()) {
                val center = centers[0]
                callback?.onLocationSelected(locations[position].displayName, center.siOrEmpty, center.guOrEmpty,
                        center.dongOrEmpty, center.lat ?: "", center.lon ?: "")
            }
            dismiss()
        }
        setContentView(listView)
    }
}
