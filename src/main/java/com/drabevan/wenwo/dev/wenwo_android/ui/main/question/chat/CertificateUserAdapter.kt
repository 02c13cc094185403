/*
 * Binds a list of brands to grid cells, and each cell shows its brand's logo through Glide. A tap
 * hands the tapped brand to the CertificateUserIsClicked callback. data and callBack are public
 * vars holding the constructor arguments. getItemCount reads the current size of data.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class CertificateUserAdapter(dataSet: ArrayList<AdoptCheck.ConcierageBrand>, callBack: CertificateUserIsClicked)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface CertificateUserIsClicked {
        fun onBrandSelected(selectedBrand: AdoptCheck.ConcierageBrand)
    }
    /**
     * Holds only the most recently inflated item view.
     */
    lateinit var currentView: View
    var data = dataSet
    var callBack = callBack

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.certificate_user_item_view, parent, false)
        currentView = view
        return CertificateUserViewHolder(currentView)
    }

    /**
     * Only CertificateUserViewHolder holders are bound; any other holder is left as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CertificateUserViewHolder){
            // The listener is replaced on every bind because holders are recycled for other
            // positions.
            holder.itemView.setOnClickListener(object:View.OnClickListener {
                override fun onClick(v: View?) {
                    // Uses the position captured at bind time, so it sends whatever data holds at
                    // that index when tapped.
                    callBack.onBrandSelected(data.get(position))
                }

            })
            var item = data.get(position)


            GlideApp.with(holder.itemView.context)
                    .load(item.logoUrl)
                    .dontAnimate()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.itemView.findViewById<ImageView>(R.id.chatUserProfile_img2))


        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
