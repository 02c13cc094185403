/*
 * Renders the chat messages of a ChatModel, with one item layout that holds both a text bubble and
 * an image bubble. onBindViewHolder shows one of them according to the message type: "0" for text,
 * "1" for an image. The image URL is built from the content, MainActivity.resizedImageSuffix and a
 * width cached in ChatViewHolder.defaultValue. That width is measured once, from the first image
 * view bound, and shared by all items. Every item is then aligned by isMine and faded in through
 * ChatViewHolder helpers.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.ChatModel
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class ChatAdapter(chatModel: ChatModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken from chatModel.chatList once, at construction.
     */
    private var chats: ArrayList<ChatModel.Chat> = chatModel.chatList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every viewType gets the same layout; the differences between types are handled at bind
        // time.
        var view: View?

        view = LayoutInflater.from(parent.context).inflate(R.layout.chat_item_layout_other_layer, parent, false)

        return ChatViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders come only from onCreateViewHolder, which always creates ChatViewHolder, so this
        // cast holds.
        holder as ChatViewHolder
        val item = chats[position]

        // type is compared as a string, not a number.
        when (item.type) {
            "0" -> {
                holder.itemView.apply {
                    findViewById<LinearLayout>(R.id.chat_linear).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.user_chat_msg).text = item.content

                    // The image section is hidden explicitly because a recycled view may have
                    // shown an image before.
                    findViewById<LinearLayout>(R.id.chat_image_linear).visibility = View.GONE
                }
            }
            "1" -> {
                holder.itemView.apply {
                    // "0" marks the width as not yet measured. Example: if initWidthForView
                    // returns 480, defaultValue becomes "480" and the URL is content + suffix +
                    // "480".
                    if(ChatViewHolder.defaultValue == "0"){
                        ChatViewHolder.defaultValue = DeviceInfoUtil.initWidthForView(findViewById<ImageView>(R.id.sended_img)).toString()
                    }

                    findViewById<LinearLayout>(R.id.chat_linear).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.chat_image_linear).visibility = View.VISIBLE

                    // photo_load is shown as the thumbnail while the resized image loads.
                    GlideApp.with(context).load(item.content + MainActivity.resizedImageSuffix + ChatViewHolder.defaultValue)
                            .thumbnail(
                                GlideApp.with(this.context).load(R.drawable.photo_load))
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(findViewById<ImageView>(R.id.sended_img))

                    // The listener gets both the holder and the message it was bound to.
                    findViewById<ImageView>(R.id.sended_img).setOnClickListener(ChatViewHolderBindListener(holder, item))
                }

            }
            else -> {
            }
        }

        // Runs for every item, including types other than "0" and "1", whose bubbles keep the
        // visibility left by the recycled view.
        ChatViewHolder.setBubbleAlignment(item.isMine, holder.itemView)
        ChatViewHolder.playFadeIn(holder.itemView)
    }

    override fun getItemCount(): Int {
        return chats.size
    }
}
