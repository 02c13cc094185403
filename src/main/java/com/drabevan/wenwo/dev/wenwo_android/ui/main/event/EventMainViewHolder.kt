/*
 * Row holder whose companion field shares one measured image width across all rows.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.event

import android.support.v7.widget.RecyclerView
import android.view.View

class EventMainViewHolder (itemView: View): RecyclerView.ViewHolder(itemView){
    // store the calc image size
    companion object{
       var imageSizeKey = "0"
    }


}
