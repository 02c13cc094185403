/*
 * A RecyclerView adapter that shows one answer as a header row at position 0, followed by one row
 * per comment. The header is filled once, in onCreateViewHolder, from answerDetail. Comment rows
 * are filled in onBindViewHolder from the comments list, offset by one for the header. The
 * comments list is shared by updateData, appendComments, appendResultComments and clearComments.
 * When the last row is bound, the adapter asks the callback for the next page using the last
 * comment's id, and the caller later feeds the results back through appendComments.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView

import com.daimajia.swipe.SwipeLayout
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

import timber.log.Timber

/**
 * answerDetail is a var because updateData swaps it. The header is built from it, and every
 * comment holder receives its questionAnswerIdNum.
 */
class CommentDetailAdapter(private val callback: AdapterStateCallback, private var answerDetail: AnswerDetailResult): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The host implements this to load the next page. It receives the commentId of the last loaded
     * comment.
     */
    interface AdapterStateCallback {
        fun requestMoreComments(commentId: Int)
    }

    /**
     * A cast of answerDetail.answerCommentList, not a copy, so the adapter and the result object
     * share one list. The row count is always its size plus one.
     */
    private var comments: MutableList<Comment>?
    private var answer: AnswerDetailResult.Answer?

    init {
        comments = answerDetail.answerCommentList as MutableList<Comment>

        answer = answerDetail.answer

    }

    /**
     * Only view type 0 builds the header. Its contents are set here rather than in
     * onBindViewHolder, so they reflect answerDetail as it was when the holder was created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 0) {
            val view = (LayoutInflater.from(parent!!.context)).inflate(R.layout.item_page_answer, parent, false)
            val holder = HeaderViewHolder(view)
            holder.apply {
                answerDetail.let {
                    answerResult = it
                    imageUrls = it!!.answer!!.images as ArrayList<String>?
                    mImageLayout.removeAllViews()
                    // state becomes holder.choiceMode, which selects the choice button drawable
                    // further down.
                    choiceMode = it!!.state!!
                    // certificationColor is stored without a leading "#", so "ef4354" becomes
                    // "#ef4354". Color.parseColor throws IllegalArgumentException if the result is
                    // not a valid colour string.
                    if(answerResult!!.answer!!.certificationColor != null ) {
                        mName.setTextColor(Color.parseColor("#"+answerDetail.answer!!.certificationColor))
                    }
                    mName.text = it!!.answer!!.nickName
                    mContent.text = it!!.answer!!.content
                    mTime.text = WenwoUtil.getRelativeTime(it!!.answer!!.writtenDateTime)

                    mCommentCount.text = it!!.answerCommentCount.toString()
                    mLikeCount.text = it!!.answerLikeCount.toString()

                    mContent.setOnLongClickListener(holder)

                    // A null answerLike leaves liked and the heart icon as they are in the layout.
                    if(it!!.answer?.answerLike != null) {
                        if (it!!.answer?.answerLike!!) {
                            liked = true
                            mLikeButton.setImageResource(R.drawable.ic_heart_fill)

                        } else {
                            liked = false
                            mLikeButton.setImageResource(R.drawable.ic_heart)
                        }
                    }

                    mLevel.setLabelInfo("Lv. " + it!!.answer!!.level)
                    mLevel.visibility = View.VISIBLE

                    mRank.setLabel("#ef4354",
                            WenwoUtil.getOptionLabel(WenwoApplication.context, it!!.answer!!.position))
                    mRank.visibility = View.VISIBLE

                    // Only the first user title is shown as the achievement label.
                    if(!it!!.answer!!.userTitle.isEmpty()) {
                        val title = it!!.answer!!.userTitle[0]!!
                        mAchievement.setLabel(title.color, title.title)
                        mAchievement.visibility = View.VISIBLE
                    } else {
                        mAchievement.visibility = View.GONE
                    }

                    // Auto answers override the label and name settings made above. They hide
                    // level, rank and achievement and show the guest name string instead.
                    if (it!!.answer!!.isAuto == true) {
                        mProfileImage.setAutoProfileImage(true)
                        mLevel.setVisibility(View.GONE)
                        mAchievement.setVisibility(View.GONE)
                        mRank.visibility = View.GONE
                        mName.setText(R.string.guest_reply_name)
                    } else {
                        mProfileImage.setAutoProfileImage(false)
                        Log.d(TAG, "data isAuto -> " + it!!.answer!!.isAuto + " data profile -> " + it!!.answer!!.profileImage)

                        // An empty profile image still goes through loadProfileImageWithBorder
                        // with "", so the certification border is drawn either way.
                        if (!TextUtils.isEmpty(it!!.answer!!.profileImage)) {
                            mProfileImage.loadProfileImageWithBorder(it!!.answer!!.profileImage!!, it!!.answer!!.certification!!.toInt(), it!!.answer!!.certificationColor)
                        } else {
                            mProfileImage.loadProfileImageWithBorder("", it!!.answer!!.certification!!.toInt(), it!!.answer!!.certificationColor)
                        }
                    }

                    if (it!!.answer!!.adopted) {
                        mAdoptImage.visibility = View.VISIBLE
                    } else {
                        mAdoptImage.visibility = View.GONE
                    }

                    // Each image becomes a 70dp square cell with 2dp margins in the grid. At
                    // density 2.0 that is 140px wide with 4px margins.
                    if (it!!.answer!!.images!!.size > 0) {
                        mImageLayout.visibility = View.VISIBLE
                        for (imageUrl in it!!.answer!!.images!!) {
                            // indexOf returns the first match, so duplicate URLs all open the
                            // index of their first occurrence.
                            val imagePosition = it!!.answer!!.images!!.indexOf(imageUrl)
                            val mImage = ImageView(WenwoApplication.context)
                            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, WenwoApplication.context.resources.displayMetrics).toInt()
                            val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, WenwoApplication.context.resources.displayMetrics).toInt()
                            val params = GridLayout.LayoutParams()
                            params.width = width
                            params.height = width
                            params.setMargins(margin, margin, margin, margin)
                            mImage.layoutParams = params
                            mImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            mImage.setBackgroundResource(R.drawable.background_story_cover)
                            mImage.setOnClickListener { holder.onImageClick(imagePosition) }

                            mImageLayout.addView(mImage)
                            // The URL gets an image-processing query that converts the image to
                            // webp and resizes it to the measured view width.
                            GlideApp.with(WenwoApplication.context)
                                    .load(imageUrl + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.initWidthForView(mImage))
                                    .dontAnimate()
                                    .into(mImage)
                        }
                    } else {
                        mImageLayout.visibility = View.GONE
                    }

                    // States other than 0, 1 and 2 leave the choice button as the layout defines
                    // it. mAutoReview is only toggled in state 0.
                    when (holder.choiceMode) {
                        0 -> {
                            if (holder.answerResult!!.answer!!.isAuto == true) {
                                mChoiceButton.setVisibility(View.GONE)
                                mAutoReview.setVisibility(View.VISIBLE)
                            } else {
                                mChoiceButton.setImageResource(R.drawable.ic_choose)
                                mAutoReview.setVisibility(View.GONE)
                            }
                        }
                        1 -> {
                            mChoiceButton.setImageResource(R.drawable.ic_choosed)
                        }
                        2 -> {
                            mChoiceButton.setImageResource(R.drawable.ic_choosed_grey)
                        }
                    }

                }
            }

            return holder
        } else {
            // Only types 0 and 1 are produced by getItemViewType, so every other row is a comment.
            val view = (LayoutInflater.from(parent?.context)).inflate(R.layout.item_page_comment, parent, false)
            // Every non-header row uses the comment layout. Its holder receives the answer's id,
            // which throws if that id is null.
            return GenericViewHolder(view, answerDetail?.answer?.questionAnswerIdNum!!)
        }
    }
    

    override fun getItemCount(): Int {
        // The extra row is the answer header, so an answer with 3 comments has 4 rows.
        return comments!!.size + 1

    }

    override fun getItemViewType(position: Int): Int {

        if (position == 0)
            return 0
        else
            return 1
    }

    /**
     * Clears the shared list and drops answer without notifying the view. The header still reads
     * from answerDetail.
     */
    fun clearComments() {
        comments!!.clear()
        answer = null

    }

    /**
     * Replaces the list and answer references but sends no notification, so the caller must
     * refresh the view.
     */
    fun updateData(answerDetailResult: AnswerDetailResult) {

        comments = answerDetailResult.answerCommentList as MutableList<Comment>
        answer = answerDetailResult.answer
        answerDetail = answerDetailResult

    }

    /**
     * Adds comments to the shared list and notifies only the inserted range, so existing rows are
     * not rebound.
     */
    fun appendComments( resultComments: MutableList<Comment>) {

        // The start position is comments.size + 1, the first new row after the header. With 3
        // comments the first new row is position 4.
        var positionStart = comments!!.size + 1
        comments!!.addAll(resultComments)
        notifyItemRangeInserted(positionStart, resultComments.size)
    }

    /**
     * Adds to the list without any notify call, so new rows appear only after the next refresh.
     */
    fun appendResultComments( answerDetail: AnswerDetailResult ) {
        comments!!.addAll(answerDetail.answerCommentList)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // count is the position of the final row. With 3 comments it is 3, the last comment.
        var count = getItemCount() - 1
        
        if (holder is GenericViewHolder) {
            if(comments!!.size!= 0) {
                holder!!.let {

                    // position is shifted by one because row 0 is the header.
                    val comment = comments!!.get(position - 1)

                    // Holders are recycled, so the old listener is cleared before a new one is
                    // chosen below.
                    it.mProfileImage.setOnClickListener(null)
                    it.mName.text = comment.nickname
                    it.mWrittenTime.text = WenwoUtil.getRelativeTime(comment.writtenDateTime)

                    val spanContent = SpannableStringBuilder(comment.content)
                    val mentions = DataCheck.findMentions(comment.content)

                    for (i in 0 until comment.summonUsers.size) {
                        val user = comment.summonUsers[i]
                        // Mentions are paired with summonUsers by index. A span is set only when
                        // the mention text equals that user's nickname. Pairing stops once the
                        // mentions run out.
                        val match = mentions.elementAtOrNull(i) ?: break
                        if (match.value == user!!.nickName) {
                            // The span starts one character before the matched text, and
                            // range.last + 1 makes the exclusive end cover its last character. A
                            // match over 5..8 gets a span of 4 to 9.
                            spanContent.setSpan(
                                    UserNameSpan(holder, user),
                                    match.range.first - 1,
                                    match.range.last + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            Timber.d("setSpan, " + user.toString() + ", " + match.toString())
                        }
                    }
                    it.mContent.text = spanContent
                    // LinkMovementMethod is needed so taps reach the clickable UserNameSpan spans.
                    it.mContent.movementMethod = LinkMovementMethod.getInstance()

                    it.mContent.setOnLongClickListener(CopyTextLongClickListener(holder))

                    // A comment with a profile image gets a resized load and the profile listener.
                    // Without one, it gets an empty load and the app-profile listener.
                    if(!TextUtils.isEmpty(comment.profileImage)) {
                        it.mProfileImage.loadProfileImage(comment.profileImage + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(holder.mProfileImage), comment!!.certification)
                        it.mProfileImage.setOnClickListener(CommentProfileClickListener(holder, comment!!))
                    } else {
                        it.mProfileImage.loadProfileImage("", comment.certification)
                        it.mProfileImage.setOnClickListener(CommentAppProfileClickListener(holder, comment!!))
                    }

                    val myId = PreferenceHelper.getInstance().wenwoUserId
                    // When no user id is stored, the swipe settings left from the holder's
                    // previous binding stay in place.
                    if(myId != null) {
                        // Only the current user's own comments can be swiped open to reveal the
                        // delete action.
                        if (myId.equals(comment.userId)) {
                            it.mSwipeLayout.setSwipeEnabled(true)
                            it.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown)
                            it.mLayout.setOnClickListener(SwipeToggleClickListener(holder))
                            it.mDelete.setOnClickListener(DeleteCommentClickListener(holder, comment))
                        } else {
                            it.mSwipeLayout.setSwipeEnabled(false)
                        }
                    }

                }
            }
        }

        // This runs for header and comment holders alike. With no comments, count is 0 and the
        // header matches, but the size check skips the request.
        if(position == count) {
            // Reaching the last comment asks the callback for the next page
            if(comments!!.size != 0) {
                val commentId = comments!!.get(comments!!.size -1).commentId
                Log.d(TAG, "mComments.size()" + comments!!.size)
                // Binding the last row again, such as after scrolling back, calls the callback
                // again with the same id. commentId!! throws if the id is null.
                callback.requestMoreComments(commentId!!)
            }

        }

    }
    
    companion object {
        private const val TAG = "CommentDetailAdapter"
    }

}
