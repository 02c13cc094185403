/*
 * Binds the editor's-pick header row for one Contents item: a tap on the row opens the detail
 * screen, the share control opens the share screen, and the like control toggles the like. Each
 * click handler captures the Contents passed to bind, so binding again replaces the listeners with
 * ones for the new item. The like handler flips isLike locally and swaps the icon before the
 * server request, and the request's success callback may open the review pop-up. The row tap and
 * the like both set the adapter-wide ContentsMainAdapter.detailPosition to -1 before leaving this
 * row.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsLikeResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LikeContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.OrderFilterCustom
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReviewPopUpActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ShareActivity

class ContentsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once when the holder is created and exposed so callers can reach the filter view
     * inside the header.
     */
    val orderFilter: OrderFilterCustom = itemView.findViewById(R.id.viewOrderFilter)

    /**
     * Only wires listeners; the listeners read the given Contents object when clicked, so changes
     * made to it elsewhere before the click are seen here.
     */
    fun bind(contents: Contents) {
        itemView.setOnClickListener {
            val intent = Intent(itemView.context, ContentsDetailActivity::class.java)
            intent.putExtra("cid", contents.contentsId)
            ContentsMainAdapter.detailPosition = -1
            itemView.context.startActivity(intent)
        }

        itemView.findViewById<View>(R.id.editor_contents_share).setOnClickListener {
            val intent = Intent(itemView.context, ShareActivity::class.java)
            // The third ShareData argument is passed as null; only the id, title and main image
            // are taken from the item.
            val data = ShareActivity.ShareData(contents.contentsId, contents.title, null, contents.mainImage)
            intent.putExtra("type", ShareActivity.typeContents)
            intent.putExtra("data", data)
            itemView.context.startActivity(intent)
        }

        itemView.findViewById<ImageView>(R.id.editor_contents_like).setOnClickListener {
            // Liking requires a signed-in user
            if (!isLoggedIn()) {
                val intent = Intent(itemView.context, LoginActivity::class.java)
                itemView.context.startActivity(intent)
                return@setOnClickListener
            }

            // The flag and icon change right away, before the server answers, and only the success
            // callback is handled below, so the icon shows the new state whatever the request's
            // outcome.
            contents.isLike = !contents.isLike
            if (contents.isLike) {
                itemView.findViewById<ImageView>(R.id.editor_contents_like).setImageResource(R.drawable.ic_contents_like_on)
            } else {
                itemView.findViewById<ImageView>(R.id.editor_contents_like).setImageResource(R.drawable.ic_contents_like_off)
            }

            // The editor's pick (-1) is recorded as the touched item before the request is sent,
            // as the list rows record their position.
            ContentsMainAdapter.detailPosition = -1
            LikeContentsRequest().send(object : LikeContentsRequest.ResultListener {
                override fun likeContentsSuccessed(data: ContentsLikeResult) {
                    StringBuilder("like-count : ").append(data.likeCount)
                    // Comparing with == true makes a null reviewShow count as false, so the pop-up
                    // opens only on an explicit true.
                    if (data.reviewShow == true) {
                        val intent = Intent(itemView.context, ReviewPopUpActivity::class.java)
                        itemView.context.startActivity(intent)
                    }
                }
            }, contents.contentsId)
        }
    }
}
