/*
 * Binds one row of a shared list of Contents, identified by its index: a tap opens the detail
 * screen, the share control opens the share screen, and the like control toggles the like. Unlike
 * the header holder, the handlers read items[position] only when clicked, so they see the list as
 * it is at click time. They also record this row's position in ContentsMainAdapter.detailPosition.
 * Every activity started from this row carries FLAG_ACTIVITY_NEW_TASK. A successful like request
 * writes the returned count back into the list item and the count text.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsLikeResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LikeContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReviewPopUpActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ShareActivity

class ContentsOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The handlers index items with this position, so the item must still be at that index when a
     * click arrives; a list that has shrunk below it throws IndexOutOfBoundsException.
     */
    fun bind(items: ArrayList<Contents>, position: Int) {
        itemView.findViewById<ImageView>(R.id.new_content_like).setOnClickListener {
            // Liking requires a signed-in user
            if (!isLoggedIn()) {
                val intent = Intent(itemView.context, LoginActivity::class.java)
                // The row is inflated with the application context, so the new-task flag is needed.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                itemView.context.startActivity(intent)
                return@setOnClickListener
            }

            // Both the like button and the like-count icon are switched together, before the
            // server answers.
            items[position].isLike = !items[position].isLike
            if (items[position].isLike) {
                itemView.findViewById<ImageView>(R.id.new_content_like).setImageResource(R.drawable.ic_contents_like_on)
                itemView.findViewById<ImageView>(R.id.new_content_like_cnt_imv).setImageResource(R.drawable.ic_like_count_on)
            } else {
                itemView.findViewById<ImageView>(R.id.new_content_like).setImageResource(R.drawable.ic_contents_like_off)
                itemView.findViewById<ImageView>(R.id.new_content_like_cnt_imv).setImageResource(R.drawable.ic_like_count_off)
            }

            // Records which row was touched before the request is sent.
            ContentsMainAdapter.detailPosition = position
            LikeContentsRequest().send(object : LikeContentsRequest.ResultListener {
                override fun likeContentsSuccessed(data: ContentsLikeResult) {
                    // The server's count replaces the local one, so the list and the text show the
                    // same value; nothing is updated if the request does not succeed.
                    items[position].likeCount = data.likeCount
                    itemView.findViewById<TextView>(R.id.new_content_like_cnt).text = items[position].likeCount
                    StringBuilder("Success like-count : ").append(data.likeCount)
                    // Comparing with == true makes a null reviewShow count as false.
                    if (data.reviewShow == true) {
                        val intent = Intent(itemView.context, ReviewPopUpActivity::class.java)
                        itemView.context.startActivity(intent)
                    }
                }
            }, items[position].contentsId)
        }

        itemView.findViewById<View>(R.id.new_content_share).setOnClickListener {
            val intent = Intent(itemView.context, ShareActivity::class.java)
            val data = ShareActivity.ShareData(items[position].contentsId, items[position].title, null, items[position].mainImage)
            intent.putExtra("type", ShareActivity.typeContents)
            intent.putExtra("data", data)
            // Assigning flags replaces any flags already on the intent, whereas the detail intent
            // below uses addFlags.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            itemView.context.startActivity(intent)
        }

        itemView.setOnClickListener {
            // Set before the detail screen starts, so the adapter holds this row's index while
            // that screen is open.
            ContentsMainAdapter.detailPosition = position
            StringBuilder("\uc120\ud0dd\ub41c\uc544\uc774\ud15c -> \ud3ec\uc9c0\uc158 : ").append(position).append(' ')
            val intent = Intent(itemView.context, ContentsDetailActivity::class.java)
            intent.putExtra("cid", items[position].contentsId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            itemView.context.startActivity(intent)
        }
    }
}
