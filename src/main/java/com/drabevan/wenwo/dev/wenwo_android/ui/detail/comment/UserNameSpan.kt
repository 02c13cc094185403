/*
 * Makes a user name inside comment text clickable. A tap logs the two profile analytics events
 * under this span's class name and opens OtherProfileActivity for that user from the row's
 * context. Drawing shows the name in blue without an underline.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.User
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class UserNameSpan(
        private val holder: GenericViewHolder
        , private val user: User) : ClickableSpan() {

    override fun onClick(v: View) {
        MixPanel.trackTypedEvent("open_user_profile", this@UserNameSpan.javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch("${this@UserNameSpan.javaClass.simpleName} open_user_profile")
        val context = holder.itemView.context

        // ユーザープロフィールを開く
        val intent = Intent(context, OtherProfileActivity::class.java)
        intent.putExtra("id", user.userId)
        holder.itemView.context.startActivity(intent)
    }


    override fun updateDrawState(ds: TextPaint?) {
        // The base ClickableSpan applies the link color and an underline first, and the lines
        // below then override both.
        super.updateDrawState(ds)
        ds?.let {
            // The color is resolved through the content TextView's resources.
            it.color = holder.getContent().resources.getColor(R.color.blue_500)
        }
        ds?.let {
            it.isUnderlineText = false
        }
    }

}
