/*
 * Feeds a RecyclerView with at most seven hot questions from the Main data passed in, one
 * home_hot_item card per question. onCreateViewHolder inflates the card, attaches a one-step snap
 * helper to the home_first_recyclerView list, and wires a click that opens QuestionDetailActivity
 * for the tapped question. onBindViewHolder then fills every view of the card from
 * mainData.hotQuestions at that position. It sets each visibility in both directions because a
 * recycled card keeps whatever state its previous question left behind. mainData is read with !!
 * by the methods here, so it must be non-null whenever the adapter is counted, bound or clicked.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main

import android.content.Intent
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptQuestion
import com.drabevan.wenwo.dev.wenwo_android.http.models.Main
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

import timber.log.Timber

/**
 * Because mainData is a val, the adapter always reads the same Main instance, and new items appear
 * only if its hotQuestions list changes before the RecyclerView asks for the count again.
 */
class HotQuestionAdapter2( private val tag: String, private val mainData : Main? ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * Holds only the item view, and every child is looked up with findViewById on each bind
     * instead of being cached here.
     */
    class HotQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * viewType is ignored, so both types from getItemViewType inflate the same layout. Inflation
     * uses WenwoApplication.context rather than the parent's context, so root.context in the click
     * handler below is that context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root: View = LayoutInflater.from(WenwoApplication.context)!!.inflate(R.layout.home_hot_item, parent, false)
        val holder = HotQuestionViewHolder(root)

        // Snaps one item backward or forward depending on the fling velocity
        val snapHelper = object : LinearSnapHelper() {
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                // findSnapView returns the child closest to the centre, and with no laid-out
                // children there is nothing to snap from.
                val centerView = this.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

                val position = layoutManager.getPosition(centerView)
                var targetPosition = RecyclerView.NO_POSITION
                if (layoutManager.canScrollHorizontally()) {
                    // Any velocity below 20, including every leftward fling, steps back. For
                    // example, centred at 3, a velocityX of -300 or 10 gives 2, while 500 gives 4.
                    if (velocityX < 20) {
                        targetPosition = position - 1
                    } else {
                        targetPosition = position + 1
                    }
                }
                // Clamps into the item range. Stepping back from 0 gives -1, clamped to 0, and
                // with 7 items stepping forward from 6 gives 7, clamped to 6.
                return Math.min(layoutManager.itemCount - 1, Math.max(targetPosition, 0))
            }


        }


        //OnFlingListener가 설정되어 있다면 removeOnFlingListener호출
        if(parent!!.findViewById<RecyclerView>(R.id.home_first_recyclerView).onFlingListener != null) {
            parent.findViewById<RecyclerView>(R.id.home_first_recyclerView).onFlingListener = null

        }

        /**
         * The list is found by id from parent, and findViewById also matches parent itself when it
         * carries that id.
         */
        snapHelper.attachToRecyclerView(parent.findViewById<RecyclerView>(R.id.home_first_recyclerView))
        root.setOnClickListener( object  : View.OnClickListener {
            override fun onClick(p0: View?) {

                try {

                    // adapterPosition is read at click time, so it follows moves made since
                    // binding. If it is NO_POSITION (-1), the list lookup throws and the catch
                    // below absorbs it.
                    val position = holder.adapterPosition

                    with(root) {
                        val intent = Intent(context, QuestionDetailActivity::class.java)
                        intent.putExtra("id", mainData!!.hotQuestions[position].question_id_num)
                        // root.context is whatever context the layout was inflated with, not
                        // necessarily an Activity, and starting an activity from a non-Activity
                        // context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)

                    }
                } catch (e: Exception) {
                    // Any failure, such as a null mainData or an out-of-range position, is only
                    // logged at debug level, and the click then does nothing.
                    Timber.d(e)
                }
            }


        })
        return holder;

    }



    /**
     * Positions come from getItemCount, which never exceeds the list size, so the index stays
     * within hotQuestions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only HotQuestionViewHolder instances.
        val viewholder = holder as HotQuestionViewHolder;
        val hitDatum = mainData!!.hotQuestions[position]
        val title = hitDatum.question_title
        val content = hitDatum.answer_content

        val root = viewholder.itemView

        root.findViewById<TextView>(R.id.tv_adopted_item_title).apply {
            text = title
        }

        // The size > 0 test is already implied by size >= 5. The count badge is filled and shown
        // only for 5 or more images. Otherwise the frame is hidden.
        if(hitDatum.images.size > 0 && hitDatum.images.size >= 5) {
            // For 7 images the badge reads "7". For 3 images this frame is hidden and the
            // thumbnails below are the only sign of them.
            root.findViewById<FrameLayout>(R.id.hot_img_frame).visibility = View.VISIBLE
            //Viewholder(root)의 아이템 들을 가져올 수 있음!!
            root.findViewById<TextView>(R.id.hot_img_count_tv).let {
                with(it) {
                    text = hitDatum.images.size.toString()
                }
            }
        } else {
            root.findViewById<FrameLayout>(R.id.hot_img_frame).let {
                with(it) {
                    visibility = View.GONE
                }
            }
        }


        root.findViewById<TextView>(R.id.tv_adopted_item_date).apply {
            text = WenwoUtil.getRelativeTime(hitDatum.written_date_time)
        }
        // The location name is looked up from si, gu and dong. An empty or null result hides the
        // marker and blanks the text, so a recycled card does not keep the last question's place.
        RealmHelper.getLocationName(hitDatum.si, hitDatum.gu, hitDatum.dong).let { location ->
            if (TextUtils.isEmpty(location)) {
                root.findViewById<ImageView>(R.id.hot_location_icon).let {
                    with(it) {
                        visibility = View.GONE
                    }
                }
                root.findViewById<TextView>(R.id.tv_adopted_item_location).let {
                    with(it) {
                        text = ""
                    }
                }
            } else {
                // Made visible explicitly because a recycled card may have had its marker hidden.
                root.findViewById<ImageView>(R.id.hot_location_icon).let {
                    with(it) {
                        visibility = View.VISIBLE
                    }
                }
                    root.findViewById<TextView>(R.id.tv_adopted_item_location).let {
                        with(it) {
                            text = location
                        }
                    }
                }
            }

            root.findViewById<TextView>(R.id.title_adopted_item_level).apply {
                // For example, a level of 3 is shown as "Lv. 3".
                text = "Lv. "+ hitDatum.level
            }


            // The label is hidden when position is null. Otherwise it is filled in red #ef4354
            // with the option text that WenwoUtil.getOptionLabel gives for that position.
            root.findViewById<CustomLabel>(R.id.title_adopted_item_rank).visibility = if (hitDatum.position != null) View.VISIBLE else View.GONE
            hitDatum.position?.let {
                root.findViewById<CustomLabel>(R.id.title_adopted_item_rank)
                        .setLabel("#ef4354", WenwoUtil.getOptionLabel(WenwoApplication.context, hitDatum.position))

            }
            // Only the first user title is shown as a label. An empty list hides that label.
            root.findViewById<CustomLabel>(R.id.title_adopted_item_title).visibility = if (hitDatum.user_title.isNotEmpty()) View.VISIBLE else View.GONE
            if (hitDatum.user_title.isNotEmpty()) {
                hitDatum.user_title[0].let {
                    root.findViewById<CustomLabel>(R.id.title_adopted_item_title)
                            .setLabel(it.color, it.title)
                }
            }
            // With a profile image, the resized variant is requested by appending
            // resizedImageSuffix and 248, and the border comes from the certification fields.
            // Otherwise loadProfileImage gets no image address and only the certification flag.
            hitDatum.profile_image?.let {
                root.findViewById<ProfileImageCustomView>(R.id.iv_adopted_item_profile)
                        .loadProfileImageWithBorder(it + MainActivity.resizedImageSuffix+"248",
                                hitDatum.certification, hitDatum.certificationColor)
            } ?: run {

                root.findViewById<ProfileImageCustomView>(R.id.iv_adopted_item_profile)
                        .loadProfileImage("", hitDatum.certification)

            }

        // Hides all six image slots before choosing which to show, so a card recycled from a
        // question with more images shows no stale thumbnails.
        listOf(R.id.img_cnt_one, R.id.adopt_img1, R.id.adopt_img2, R.id.adopt_img3, R.id.adopt_img4, R.id.adopt_img5).forEach {
            root.findViewById<ImageView>(it).visibility = View.GONE
        }
        // Answer length depends on image count: no image or one image allows 5 lines, while two or
        // more allow 2 lines beside the image grid.
        if(hitDatum.images.size == 0){
            root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).apply {

                limitLines(this,5)
            }
        } else {
            root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).apply {

                // This 2 is replaced in the branches below, becoming 5 for a single image and
                // staying 2 for several.
                this.maxLines = 2

            }


                // A single image uses the separate img_cnt_one view and hides the multi-image
                // frame.
                if(hitDatum.images.size == 1){
                    root.findViewById<ImageView>(R.id.img_cnt_one).apply {
                        visibility = View.VISIBLE
                    }

                    // The URL is the image path, then resizedImageSuffix, then the value
                    // DeviceInfoUtil.initWidthForView returns for this view.
                    GlideApp.with(root.context).load(hitDatum.images[0] + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(root.findViewById<ImageView>(R.id.img_cnt_one)))
                            .into(root.findViewById<ImageView>(R.id.img_cnt_one))

                    root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).let {
                        with(it) {
                            limitLines(this,5)
                        }
                    }
                    root.findViewById<FrameLayout>(R.id.hot_question_image_frame).let {
                        with(it) {
                            visibility = View.GONE
                        }
                    }



                    (hitDatum.images[0] + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(root.findViewById<ImageView>(R.id.img_cnt_one))).toString()

                } else {
                    root.findViewById<ImageView>(R.id.img_cnt_one).apply {
                        visibility = View.GONE
                    }
                    // Two or more images show the grid frame instead of the single-image view.
                    root.findViewById<FrameLayout>(R.id.hot_question_image_frame).visibility = View.VISIBLE
                    root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).let {
                        with(it) {
                            limitLines(this,2)
                        }
                    }

                    // Only indices 0 to 4 match a branch, so at most five thumbnails appear. With
                    // 7 images, adopt_img1 to adopt_img5 get images 0 to 4, images 5 and 6 are not
                    // drawn, and the badge above reads 7. With 3 images only adopt_img1 to
                    // adopt_img3 become visible, and the rest stay hidden from the reset above.
                    for (i in 0 .. (hitDatum.images.size - 1)) {
                        when (i) {
                            0 -> {
                                root.findViewById<ImageView>(R.id.adopt_img1).apply {
                                    visibility = View.VISIBLE
                                }
                                GlideApp.with(root.context).load(hitDatum.images[i] + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(root.findViewById<ImageView>(R.id.adopt_img1)))
                                        .into(root.findViewById<ImageView>(R.id.adopt_img1))


                                root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).let {
                                    with(it) {
                                        limitLines(this,2)
                                    }
                                }
                            }
                            1 -> {
                                root.findViewById<ImageView>(R.id.adopt_img2).apply {
                                    visibility = View.VISIBLE
                                }
                                GlideApp.with(root.context).load(hitDatum.images[i] + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(root.findViewById<ImageView>(R.id.adopt_img2)))
                                        .into(root.findViewById<ImageView>(R.id.adopt_img2))
                                root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).let {
                                    with(it) {
                                        limitLines(this,2)
                                    }
                                }

                            }
                            2 -> {
                                root.findViewById<ImageView>(R.id.adopt_img3).apply {
                                    visibility = View.VISIBLE
                                }
                                GlideApp.with(root.context).load(hitDatum.images[i] + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(root.findViewById<ImageView>(R.id.adopt_img3)))
                                        .into(root.findViewById<ImageView>(R.id.adopt_img3))
                                root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).let {
                                    with(it) {
                                        limitLines(this,2)
                                    }
                                }
                            }
                            3 -> {
                                root.findViewById<ImageView>(R.id.adopt_img4).apply {
                                    visibility = View.VISIBLE
                                }
                                GlideApp.with(root.context).load(hitDatum.images[i] + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(root.findViewById<ImageView>(R.id.adopt_img4)))
                                        .into(root.findViewById<ImageView>(R.id.adopt_img4))
                                root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).let {
                                    with(it) {
                                        limitLines(this,2)
                                    }
                                }
                            }
                            4 -> {
                                root.findViewById<ImageView>(R.id.adopt_img5).apply {
                                    visibility = View.VISIBLE
                                }
                                GlideApp.with(root.context).load(hitDatum.images[i] + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(root.findViewById<ImageView>(R.id.adopt_img5)))
                                        .into(root.findViewById<ImageView>(R.id.adopt_img5))
                                root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).let {
                                    with(it) {
                                        limitLines(this,2)
                                    }
                                }
                            }
                        }
                    }


                }


        }

        // The text is set after maxLines has been chosen for this card.
        root.findViewById<WenwoUrlTextView>(R.id.tv_adopted_item_answer).apply {
                text = content
            }

            root.findViewById<TextView>(R.id.contents_dir_tv).apply {
                // The category title and the marker icon are both derived from the question's
                // directory.
                text = WenwoUtil.getCategoryTitle(hitDatum.getDirectory(), root.context)
            }
            root.findViewById<ImageView>(R.id.contents_dir_icon).apply {
                setImageResource(WenwoUtil.getCategoryMarkerRes(hitDatum.directory))
            }



        }

    /**
     * Sets the maximum line count, which switches the answer between 5 and 2 lines.
     */
    private fun limitLines(textView: TextView, lines: Int){
        textView.maxLines = lines
    }


    /**
     * At most 7 of the hot questions are shown.
     */
    override fun getItemCount(): Int {
        // Throws if mainData is null, because !! is applied before the list is read.
        return Math.min(7, mainData!!.hotQuestions.size)
    }

    override fun getItemViewType(position: Int): Int {
        // Position 6 is the seventh and last item the cap in getItemCount allows. It reports type
        // 1 and every other position reports 0, though onCreateViewHolder builds the same card for
        // both.
        if(position == 6) return 1
        else return 0

    }

}
