/*
 * Holds the views of one comment row, bound from the item layout when it is built, and also acts
 * as the result listener for comment deletion. The listeners in this package read its content
 * TextView and swipe layout. DeleteCommentClickListener puts the confirmation dialog into dialog
 * before sending the request. Both callbacks close that dialog, and success also posts
 * RefreshComment on the event bus.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.DialogInterface
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.daimajia.swipe.SwipeLayout
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.DeleteAnswerCommentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider

class GenericViewHolder(itemView: View, i: Int) : RecyclerView.ViewHolder(itemView), DeleteAnswerCommentsRequest.ResultListener {

    companion object {
        private val TAG = GenericViewHolder::class.java.simpleName
    }

    @BindView(R.id.answer_comments_item_cl_layout)
    lateinit var mLayout: ConstraintLayout

    @BindView(R.id.answer_comments_item_pcv_profile_img)
    lateinit var mProfileImage: ProfileImageCustomView
    @BindView(R.id.answer_comments_item_tv_name)
    lateinit var mName: TextView
    @BindView(R.id.answer_comments_item_tv_written_time)
    lateinit var mWrittenTime: TextView
    @BindView(R.id.answer_comments_item_tv_content)
    lateinit var mContent: TextView

    @BindView(R.id.answer_comments_item_tv_delete)
    lateinit var mDelete: TextView

    @BindView(R.id.answer_comments_item_sl_swipe_layout)
    lateinit var mSwipeLayout: SwipeLayout

    init {
        // Binding in init sets every lateinit view before any accessor or listener can read one;
        // reading one earlier throws.
        ButterKnife.bind(this, itemView)
    }


    /**
     * The constructor integer is kept as text, so 3 becomes "3", which is the form the delete
     * request receives.
     */
    internal var position: String = i.toString()

    internal var dialog: DialogInterface? = null
    fun getContent(): TextView = mContent

    fun getSwipeLayout(): SwipeLayout = mSwipeLayout

    override fun onDeleteSuccessed() {
        BusProvider.getInstance().post(BusProvider.RefreshComment())
        // Null when no delete was started through the confirmation dialog, in which case nothing
        // is dismissed.
        dialog?.let {
            it.dismiss()
        }
    }

    override fun onDeleteFailed() {
        dialog?.let {
            it.dismiss()
        }
    }
}
