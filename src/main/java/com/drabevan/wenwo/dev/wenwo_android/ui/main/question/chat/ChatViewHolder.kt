/*
 * Holds shared helpers for chat list rows rather than per-row state: setBubbleAlignment styles a
 * row's bubble and image containers for the sender, and playFadeIn fades any view in over one
 * second.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.drabevan.wenwo.dev.wenwo_android.R

class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Change chat bubble background and alignment based on sender
         */
        @JvmStatic
        fun setBubbleAlignment(isUser: Boolean, iv: View) {
            // User messages get the user bubble and right gravity, and all others get the other
            // bubble and left gravity; iv must contain all four ids, or the lookup yields null and
            // the call throws.
            if (isUser) {
                iv.findViewById<LinearLayout>(R.id.user_chat_linear).setBackgroundResource(R.drawable.bg_chat_bubble_user)
                iv.findViewById<LinearLayout>(R.id.chat_linear).gravity = Gravity.RIGHT
                iv.findViewById<LinearLayout>(R.id.chat_image_linear).gravity = Gravity.RIGHT
                iv.findViewById<ImageView>(R.id.sended_img).setBackgroundResource(R.drawable.bg_chat_bubble_user)
            } else {
                iv.findViewById<LinearLayout>(R.id.user_chat_linear).setBackgroundResource(R.drawable.bg_chat_bubble_other)
                iv.findViewById<LinearLayout>(R.id.chat_linear).gravity = Gravity.LEFT
                iv.findViewById<LinearLayout>(R.id.chat_image_linear).gravity = Gravity.LEFT
                iv.findViewById<ImageView>(R.id.sended_img).setBackgroundResource(R.drawable.bg_chat_bubble_other)
            }
        }

        @JvmStatic
        fun playFadeIn(view: View) {
            // Runs from fully transparent to fully opaque.
            val an: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
            an.duration = 1000L
            view.startAnimation(an)
        }

        /**
         * Mutable companion field, so one value is shared by every holder.
         */
        var defaultValue = "0"
    }

}
