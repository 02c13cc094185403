/*
 * Shows a list of comments, turns matching nickname mentions into tappable red links, and lets a
 * comment's author reveal a delete button by swiping or tapping. The adapter owns the mutable
 * mDatas list: addComments appends rows and removeItem drops them. Paging and deletion go out
 * through AdapterCallback, which must be assigned to mCallback before the first bind. Binding the
 * last row asks for more comments after that row's id. A tap on delete reports the row's current
 * position and comment id.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.comments

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.daimajia.swipe.SwipeLayout
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.http.models.User
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class CommentsAdapter(var mDatas: MutableList<Comment>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException on the first bind or delete tap.
     */
    lateinit var mCallback: AdapterCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent?.context).inflate(R.layout.comment_item_layout, parent, false)
        val holder: CommentViewHolder = CommentViewHolder(itemView)
        // Set once per holder, this listener reads adapterPosition at click time because a
        // recycled holder may show a different row. NO_POSITION means the row is being removed or
        // is not laid out, so the tap is ignored.
        holder.itemView.findViewById<TextView>(R.id.delete).setOnClickListener { view ->
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val commentId: String = mDatas[position].commentId.toString()
            mCallback.onDeleteComment(position, commentId)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // This is the paging trigger: with 20 comments, binding position 19 sends that comment's
        // id. It fires on every bind of the last row, including rebinds, so the same id can be
        // requested repeatedly.
        if (pos == mDatas.size - 1) {
            mCallback.onLoadMoreComments(mDatas[pos].commentId.toString())
        }
        if (holder is CommentViewHolder) {
            val data: Comment = mDatas[pos]
            val context = holder.itemView.context
            "이름 ${data.nickname}"
            val second = SpannableStringBuilder(data.content)
            // The j-th summoned user is paired with the j-th mention match in the content. A span
            // is added only when the match text equals the user's nickname. Users beyond the
            // number of mentions found in content get no span.
            val matcher = DataCheck.findMentions(data.content)
            if (data.summonUsers != null) {
                for (j in 0 until data.summonUsers.size) {
                    val user: User = data.summonUsers[j]
                    val matchResult: MatchResult = matcher.elementAtOrNull(j) ?: break
                    if (matchResult.value.equals(user.nickName)) {
                        // range.last is inclusive. The span runs from start - 1 to end + 1, so a
                        // match at 5..8 gives a span of 4..9, covering characters 4 through 8: one
                        // before the match plus the match itself.
                        val end = matchResult.range.last
                        val start = matchResult.range.first

                        // The span opens the mentioned user's profile with user.userId under the
                        // id extra. It draws in the red color resource with no underline.
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View?) {
                                MixPanel.trackTypedEvent("open_user_profile", javaClass.simpleName, "button_touch")
                                MixPanel.trackButtonTouch(javaClass.simpleName + " " + "open_user_profile")
                                val intent = Intent(holder.itemView.context, OtherProfileActivity::class.java)
                                intent.putExtra("id", user.userId)
                                holder.itemView.context.startActivity(intent)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = holder.contentView.resources.getColor(R.color.red)
                                ds.isUnderlineText = false
                            }
                        }

                        // mentions...
                        second.setSpan(clickableSpan, start - 1, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            // LinkMovementMethod is required for the ClickableSpans to receive taps; without it,
            // the links would look styled but not respond.
            holder.contentView.movementMethod = LinkMovementMethod.getInstance()
            holder.contentView.text = second
            holder.nameView.text = data.nickname
            holder.timeView.text = WenwoUtil.getRelativeTime(data.writtenDateTime)
            holder.profileImageView.setOnClickListener { view ->
                MixPanel.trackTypedEvent("open_user_profile", holder.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(holder.javaClass.simpleName + " " + "open_user_profile")
                val intent = Intent(context, OtherProfileActivity::class.java)
                intent.putExtra("id", data.userId)
                context.startActivity(intent)
            }
            // TextUtils.isEmpty also treats null as empty, so a missing image URL loads with an
            // empty string and only the certification flag.
            if (!TextUtils.isEmpty(data.profileImage)) {
                holder.profileImageView.loadProfileImage(data.profileImage!!, data.certification)
            } else {
                holder.profileImageView.loadProfileImage("", data.certification)
            }
            // Swiping is enabled only when the comment's userId equals the stored wenwoUserId.
            // Because holders are recycled, the else branch must disable swiping and clear the
            // click listener, or another user's comment could inherit them. A tap toggles between
            // Open and Close, and any other status is ignored.
            if (data.userId.equals(PreferenceHelper.getInstance().wenwoUserId)) {
                holder.swipeLayout.setSwipeEnabled(true)
                holder.swipeLayout.showMode = SwipeLayout.ShowMode.LayDown
                holder.rootLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        when (holder.swipeLayout.openStatus) {
                            SwipeLayout.Status.Open -> {
                                holder.swipeLayout.close()
                            }
                            SwipeLayout.Status.Close -> {
                                holder.swipeLayout.open()
                            }
                            else -> {}
                        }
                    }
                })
            } else {
                holder.swipeLayout.setSwipeEnabled(false)
                holder.rootLayout.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int = mDatas.size

    fun addComments(data: List<Comment>) {
        // New rows are appended after the current ones, and only the new range is announced: 10
        // existing rows plus 5 new ones notifies insertion at positions 10 through 14.
        val lastSize: Int = mDatas.size
        mDatas.addAll(data)
        notifyItemRangeInserted(lastSize, data.size)
    }

    /**
     * The removal is notified first and the entry is then dropped, so position must still be a
     * valid index in mDatas.
     */
    fun removeItem(position: Int) {
        notifyItemRemoved(position)
        mDatas.removeAt(position)
    }

    /**
     * Returns null for an empty list instead of throwing; otherwise returns the entry at the last
     * index.
     */
    fun getLastComment(): Comment? {
        if (mDatas.isEmpty()) {
            return null
        }
        return mDatas[mDatas.size - 1]
    }

    /**
     * Each child view is looked up once when the holder is created, so binds only set values. A
     * missing id makes the non-null property assignment fail.
     */
    class CommentViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val swipeLayout: SwipeLayout = item.findViewById<SwipeLayout>(R.id.swipeLayout)
        val nameView: TextView = item.findViewById<TextView>(R.id.comment_name)
        val contentView: TextView = item.findViewById<TextView>(R.id.comment_content)
        val timeView: TextView = item.findViewById<TextView>(R.id.comment_written_time)
        val profileImageView: ProfileImageCustomView = item.findViewById<ProfileImageCustomView>(R.id.comment_profile_image)
        val rootLayout: ConstraintLayout = item.findViewById<ConstraintLayout>(R.id.layout)
    }

    /**
     * onLoadMoreComments receives the id of the last bound comment; onDeleteComment receives the
     * row position and comment id from the delete button.
     */
    interface AdapterCallback {
        fun onLoadMoreComments(lastCommentId: String)
        fun onDeleteComment(pos: Int, commentId: String)
    }
}
