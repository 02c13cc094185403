/*
 * Shows one content post as a list: position 0 is a header card with the background image, view,
 * comment and like counts, author profile, labels and an optional route, and the last position is
 * a footer repeating the like and comment counts. Each position in between shows one
 * contentsDetails entry as an image row or a text row. getItemViewType picks the row kind,
 * onCreateViewHolder inflates it and fills header and footer right away, and onBindViewHolder
 * refreshes counts and loads body content. Image widths are measured once from the first inflated
 * view and kept in companion-object strings shared by every adapter instance, then appended to
 * each image URL after MainActivity.resizedImageSuffix.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.DirectroyLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.route.RouteView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class ContentsDetailRecyclerAdapter(mDatas: ContentsDetailResult) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row reads from this object when it is bound, so after assigning a new result the
     * adapter must be notified before rows show it.
     */
    var details: ContentsDetailResult = mDatas
    /**
     * Width available for body images: screen width minus twice Utils.dpToPx(14). With a screen
     * width of 1080 and dpToPx(14) returning 42, this is 1080 - 84 = 996.
     */
    val contentWidth: Float = (Utils.getScreenWidth() - Utils.dpToPx(14) * 2).toFloat()

    override fun getItemCount(): Int {
        // Two extra rows for header and footer. An empty contentsDetails still gives 2 rows: the
        // header at 0 and the footer at 1.
        return details.contentsDetails.size + 2
    }

    /**
     * Header and footer are filled here, at creation, as well as in onBindViewHolder. Any view
     * type other than the four known ones throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // 첫번째 카드영역
        if (viewType == ContentsDetailActivity.one) {

            // "0" in the shared width means it has not been measured yet, so the first header ever
            // created sets it for all later requests.
            val holder = HeaderViewHolder.create(parent)

            // 첫번째 배경화면
            if (backgroundImageWidth == "0") {
                // 컨텐츠 배경 이미지 사이즈 초기화
                backgroundImageWidth = DeviceInfoUtil.initWidthForView(holder.backgroundImage).toString()
            }

            holder.let {
                // The request URL is mainImage, then the resize suffix, then the measured width.
                // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on
                // disk.
                GlideApp.with(holder.itemView.context)
                        .load(details.mainImage + MainActivity.resizedImageSuffix + backgroundImageWidth)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(it.backgroundImage)

                it.viewCountText.text = details.viewCount
                it.commentCountText.text = details.commentCount

                it.likeCountText.text = details.likeCount

                // The route views are only switched to visible here, never hidden, so a holder
                // without a route keeps the visibility set in its layout.
                if (!TextUtils.isEmpty(details.route)) {
                    it.line3.visibility = View.VISIBLE
                    it.routeView.visibility = View.VISIBLE
                    // Kotlin's split with a String delimiter is literal, so "*$*" is matched as
                    // three characters and not as a regex.
                    it.routeView.setRoute(details.route.split("*$*"))
                }

                // The location name is built from the stored si, gu and dong values, and the label
                // is hidden when no name comes back.
                val location = RealmHelper.getLocationName(details.si, details.gu, details.dong)

                if (!TextUtils.isEmpty(location)) {
                    it.locationLabel.setLocation(location)
                    it.locationLabel.visibility = View.VISIBLE
                } else {
                    it.locationLabel.visibility = View.GONE
                }

                if (details.isLike) {
                    it.likeIcon.setImageResource(R.drawable.ico_like_dark_fill)
                } else {
                    it.likeIcon.setImageResource(R.drawable.ico_like_dark)
                }
                it.dateText.text = WenwoUtil.getRelativeTime(details.writtenDateTime)
                it.titleText.text = details.title

                // Measured once like the background width and shared through the companion object.
                if (profileImageWidth == "0") {
                    profileImageWidth = DeviceInfoUtil.initWidthForView(it.profileImage).toString()
                }

                // Without a profile image URL, the image is loaded with an empty string. Both
                // branches unwrap certification with !!, so a null value throws here.
                if (details.profileImage != null) {
                    it.profileImage.loadProfileImageWithBorder(
                            details.profileImage + MainActivity.resizedImageSuffix + profileImageWidth,
                            details.certification!!,
                            details.certificationColor
                    )
                } else {
                    it.profileImage.loadProfileImage("", details.certification!!)
                }

                it.nameText.text = details.nickName
                it.levelLabel.setLabelInfo("Lv." + details.level)

                if (!TextUtils.isEmpty(details.position)) {
                    it.typeLabel.visibility = View.VISIBLE
                    // position holds a numeric string, and Integer.parseInt throws
                    // NumberFormatException for anything else. The label is drawn in #ef4354.
                    it.typeLabel.setLabel(
                            "#ef4354",
                            WenwoUtil.getOptionLabel(
                                    WenwoApplication.context,
                                    Integer.parseInt(details.position)
                            )
                    )
                } else {
                    it.typeLabel.visibility = View.GONE
                }

                // Only the first entry of titles is shown, and the label is hidden when the list
                // is empty.
                if (!details.titles.isEmpty()) {
                    it.achievementLabel.visibility = View.VISIBLE
                    it.achievementLabel.setLabel(details.titles[0].color, details.titles[0].title)
                } else {
                    it.achievementLabel.visibility = View.GONE
                }

                // The listener reads details when it is clicked, so it opens the profile of
                // whichever result is current then, passing wenwoUserId under the "id" extra.
                it.profileImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val context = holder.itemView.getContext()
                        val i = Intent(context, OtherProfileActivity::class.java)
                        i.putExtra("id", details.wenwoUserId)
                        holder.itemView.getContext().startActivity(i)
                    }
                })
            }

            return holder
        } else if (viewType == ContentsDetailActivity.two) {

            // The footer shows the same like and comment counts as the header, taken from the same
            // details.
            val holder = FooterViewHodler.create(parent)

            holder.likeCountText.text = details.likeCount
            holder.commentCountText.text = details.commentCount

            return holder

        } else if (viewType == ContentsDetailActivity.three) {
            return ImageViewHolder.create(parent)
        } else if (viewType == ContentsDetailActivity.four) {
            return TextViewHolder.create(parent)
        } else {
            throw IllegalArgumentException()
        }
    }

    /**
     * For header and footer, only the background image, counts and like icon are refreshed here.
     * Body rows use position - 1 to skip the header.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ContentsDetailRecyclerAdapter.HeaderViewHolder) {

            GlideApp.with(holder.itemView.context)
                    .load(details.mainImage + MainActivity.resizedImageSuffix + backgroundImageWidth)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.backgroundImage)

            holder.viewCountText.text = details.viewCount
            holder.commentCountText.text = details.commentCount
            holder.likeCountText.text = details.likeCount

            if (details.isLike) {
                holder.likeIcon.setImageResource(R.drawable.ico_like_dark_fill)
            } else {
                holder.likeIcon.setImageResource(R.drawable.ico_like_dark)
            }
        }
        else if (holder is ContentsDetailRecyclerAdapter.FooterViewHodler) {

            holder!!.likeCountText.text = details.likeCount
            holder.commentCountText.text = details.commentCount
        }
        else if (holder is ContentsDetailRecyclerAdapter.TextViewHolder) {

            // Position 1 maps to contentsDetails[0], because position 0 is the header.
            val detail = details.contentsDetails[position - 1]

            // 컨텐츠 텍스트
            holder.textView.text = detail.content
        }
        else if (holder is ContentsDetailRecyclerAdapter.ImageViewHolder) {

            val detail = details.contentsDetails[position - 1]

            // 본문 사진 뷰 사이즈 초기화
            if (bodyImageWidth == "0") {
                // 본문 사진 뷰 사이즈
                bodyImageWidth = DeviceInfoUtil.initWidthForView(holder.imageView).toString()
            }

            // With a ratio from the data, the height is set before loading, so the row has its
            // final size while the image loads. With contentWidth 996 and ratio 0.75, the height
            // is 747.
            if (detail.ratio != null) {

                // 고정된 레이아웃 사이즈와 서버에서 제공한 비율값을 계산해서 이미지 사이즈를 조절 한다.
                val lp = holder.imageView.layoutParams
                lp.height = (contentWidth * detail.ratio!!).toInt()

                // 컨텐츠 본문 사진
                GlideApp.with(holder.itemView.context)
                        .load(detail.content + MainActivity.resizedImageSuffix + bodyImageWidth)
                        .lock()
                        .thumbnail(0.05f) // 저용량 이미지 먼저 로딩 -> 불러오는 이미지 용량을 줄여서 속도 빠르게 로딩
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.itemView.findViewById<ImageView>(R.id.imageView))

            } else {

                // Without a ratio, the image is requested at its original size, and its height is
                // derived once it arrives.
                GlideApp.with(holder.itemView.context).asDrawable()
                        .load(detail.content + MainActivity.resizedImageSuffix + bodyImageWidth)
                        .transition(DrawableTransitionOptions().crossFade())
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(object : DrawableImageViewTarget(holder.imageView) {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // Height over width of the loaded drawable. An 800 by 600 image
                                // gives 0.75, so with contentWidth 996 the row becomes 747 tall.
                                val ratio = resource.getIntrinsicHeight().toFloat() / resource.getIntrinsicWidth().toFloat()
                                holder.imageView.layoutParams.height = (contentWidth * ratio).toInt()
                                // The height is set first, so the superclass shows the drawable in
                                // a view that is already resized.
                                super.onResourceReady(resource, transition)
                            }
                        })
            }

        }
    }

    /**
     * 뷰타입 구분
     */
    override fun getItemViewType(position: Int): Int {

        // Mapping: 0 is the header (one), size + 1 is the footer (two), and each index in between
        // looks at the type of entry position - 1.
        if (position == 0) {
            return ContentsDetailActivity.one
        } else if (position == details.contentsDetails.size + 1) {
            return ContentsDetailActivity.two
        } else if (details.contentsDetails[position - 1].type == ContentsDetailActivity.oneText) {
            return ContentsDetailActivity.three
        } else {
            return ContentsDetailActivity.four
        }

    }

    /**
     * Looks up every header view once in init, so the adapter can set text, images, visibility and
     * listeners through fields without searching the layout on each bind.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal val backgroundImage: ImageView
        internal val viewCountText: TextView
        private val viewCountIcon: ImageView
        internal val commentCountText: TextView
        private val commentCountIcon: ImageView
        internal val likeCountText: TextView
        internal val likeIcon: ImageView

        internal val dateText: TextView
        internal val titleText: TextView

        internal val locationLabel: DirectroyLabel
        private val profileLayout: ConstraintLayout
        internal val profileImage: ProfileImageCustomView // 프로필 이미지
        private val line0: View
        internal val nameText: TextView
        internal val levelLabel: CustomLabel
        internal val typeLabel: CustomLabel
        internal val achievementLabel: CustomLabel
        internal val routeView: RouteView

        /**
         * Made visible together with routeView when the post has a route.
         */
        internal val line3: View

        init {

            backgroundImage = itemView.findViewById(R.id.backgroundImageView)
            viewCountText = itemView.findViewById(R.id.tv_view_count)
            viewCountIcon = itemView.findViewById(R.id.icon_view_count)
            commentCountText = itemView.findViewById(R.id.tv_comment_count)
            commentCountIcon = itemView.findViewById(R.id.icon_comment_count)
            likeCountText = itemView.findViewById(R.id.tv_like_count)
            likeIcon = itemView.findViewById(R.id.icon_like_count)

            dateText = itemView.findViewById(R.id.date)
            titleText = itemView.findViewById(R.id.title_tv)

            locationLabel = itemView.findViewById(R.id.locationLabel)
            profileLayout = itemView.findViewById(R.id.layout_profile)

            /**
             * 작성자 정보- 프로파일 이미지
             */
            profileImage = itemView.findViewById(R.id.profile)
            nameText = itemView.findViewById(R.id.name)
            levelLabel = itemView.findViewById(R.id.level)
            typeLabel = itemView.findViewById(R.id.type)
            achievementLabel = itemView.findViewById(R.id.achievement)

            line0 = itemView.findViewById(R.id.line0)
            routeView = itemView.findViewById(R.id.routeView)
            line3 = itemView.findViewById(R.id.line3)
        }

        companion object {
            /**
             * Inflates with attachToRoot false, because RecyclerView adds the view itself. The
             * context comes from the nullable parent.
             */
            fun create(parent: ViewGroup?): HeaderViewHolder {
                return HeaderViewHolder(
                        LayoutInflater
                                .from(parent?.context)
                                .inflate(
                                        R.layout.contents_detail_viewtype0_header
                                        , parent, false))
            }
        }
    }

    /**
     * Holds the single ImageView that body images load into and whose height the adapter sets.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.imageView)
        }

        companion object {
            fun create(parent: ViewGroup?): ImageViewHolder {
                return ImageViewHolder(
                        LayoutInflater
                                .from(parent?.context)
                                .inflate(R.layout.contents_detail_viewtype1_img, parent, false))
            }
        }
    }

    /**
     * Holds the WenwoUrlTextView that shows a text entry's content.
     */
    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal val textView: WenwoUrlTextView

        init {
            textView = itemView.findViewById(R.id.textView)
        }

        companion object {
            fun create(parent: ViewGroup?): TextViewHolder {
                return TextViewHolder(
                        LayoutInflater
                                .from(parent?.context)
                                .inflate(R.layout.contents_detail_viewtype2_text, parent, false))
            }
        }
    }

    /**
     * Holds the footer views. Only the like and comment count texts are written by the adapter.
     */
    class FooterViewHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val line1: View
        private val likeIcon: ImageView
        internal val likeCountText: TextView
        private val commentLabel: TextView
        internal val commentCountText: TextView

        init {

            line1 = itemView.findViewById(R.id.line1)
            likeIcon = itemView.findViewById(R.id.icon_like_bottom)
            likeCountText = itemView.findViewById(R.id.like_count_bottom)
            commentLabel = itemView.findViewById(R.id.comment)
            commentCountText = itemView.findViewById(R.id.comment_count_bottom)
        }

        companion object {
            fun create(parent: ViewGroup?): FooterViewHodler {
                return FooterViewHodler(
                        LayoutInflater
                                .from(parent?.context)
                                .inflate(R.layout.contents_detail_viewtype_footer, parent, false))
            }
        }
    }

    /**
     * The widths are stored as strings because they are concatenated straight into image URLs, and
     * "0" marks a width not yet measured. Because they live in the companion object, once measured
     * they stay for every later adapter in the same process.
     */
    companion object {
        private var backgroundImageWidth = "0"
        private var bodyImageWidth = "0"
        private var profileImageWidth = "0"
    }

}
