/*
 * Shows one logo per concierge brand in a horizontal-style list, loaded through Glide. Tapping a
 * row starts ChattingActivity with that row's brand id. The adapter holds the list it is given by
 * reference, and setItems only swaps that reference; each count and bind reads whichever list it
 * holds at that moment.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

/**
 * The concierge brands beside the question categories: one logo each; a tap opens that brand's
 * chat.
 */
class AddChatUserAdapter(private var items: ArrayList<AdoptCheck.ConcierageBrand>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setItems(items: ArrayList<AdoptCheck.ConcierageBrand>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            CertificateUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.certificate_user_item_view, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val brand = items[position]
        // Glide ties the load to the row's ImageView, so a recycled row's earlier load into the
        // same view is replaced by this one.
        GlideApp.with(holder.itemView.context).load(brand.logoUrl)
                .into(holder.itemView.findViewById<ImageView>(R.id.chatUserProfile_img2))
        // The listener is set again on every bind because holders are reused, and each closure
        // keeps the brand of the position just bound, so a recycled row opens its current brand's
        // chat.
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, ChattingActivity::class.java)
            intent.putExtra("brand-id", brand.brandId)
            it.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = items.size
}
