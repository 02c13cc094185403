/*
 * Opens the profile of a comment's author when tapped. It first logs the same two analytics
 * events, tagged with the holder's class name, and then launches from the tapped view's own
 * context.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.Intent
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class CommentProfileClickListener(
        private val holder: GenericViewHolder,
        private val comment: Comment) : View.OnClickListener {
    override fun onClick(v: View) {
        MixPanel.trackTypedEvent("open_user_profile", holder.javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch("${holder.javaClass.simpleName} open_user_profile")

        // ユーザープロフィールを開く
        val intent = Intent(v.context, OtherProfileActivity::class.java)
        // The author's userId is passed under the "id" extra key. No new-task flag is set because
        // the view's context is used.
        intent.putExtra("id", comment.userId)
        v.context.startActivity(intent)
    }
}
