/*
 * Handles a tap on a comment's author by logging two analytics events tagged with the holder's
 * class name, then opening OtherProfileActivity for the comment's userId. The intent is started
 * from the application context rather than from the tapped view.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.Intent
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class CommentAppProfileClickListener(
        private val holder: GenericViewHolder,
        private val comment: Comment) : View.OnClickListener {
    override fun onClick(v: View) {
        MixPanel.trackTypedEvent("open_user_profile", holder.javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch("${holder.javaClass.simpleName} open_user_profile")

        // ユーザープロフィールを開く
        val intent = Intent(WenwoApplication.context, OtherProfileActivity::class.java)
        intent.putExtra("id", comment.userId)
        // Starting an activity from a context that is not an activity needs a new task, and
        // Android throws on startActivity without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        WenwoApplication.context.startActivity(intent)
    }
}
