/*
 * Click handler bound to one chat message and its holder; it opens ImageDetailActivity from the
 * holder's context.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.content.Intent
import android.view.View
import com.drabevan.wenwo.dev.wenwo_android.http.models.ChatModel
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.ImageDetailActivity

class ChatViewHolderBindListener(private val holder: ChatViewHolder, private val chat: ChatModel.Chat) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val intent = Intent(holder.itemView.context, ImageDetailActivity::class.java)
        val images = ArrayList<String>()
        // The message content becomes the only entry of the list sent under the "url" extra.
        images.add(chat.content)

        // set extra
        intent.putStringArrayListExtra("url", images)

        holder.itemView.context.startActivity(intent)
    }
}
