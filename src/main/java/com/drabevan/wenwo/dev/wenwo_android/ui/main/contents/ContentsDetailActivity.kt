/*
 * Shows one content item fetched from the server in a list with a header and a footer, and drives
 * a bottom bar of like, comment, save, share, close and edit actions. onCreate reads the "cid"
 * extra, registers on the event bus, wires the scroll and click listeners and then calls
 * loadDetail; getContentDetailSuccessed stores the result in data, cleans its text, sets the
 * icons, sets the activity result, clears matching notifications and builds the adapter. The like
 * and comment results update the bottom bar, any header or footer row that is on screen, and
 * adapter.details, so later rebinds show the same values. The save, share and edit handlers read
 * data, so they rely on the detail load having finished. The edit path copies data into the
 * in-memory edit model and the Realm draft, then opens the write screen; its result closes this
 * screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsDetailSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsLikeResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults
import com.drabevan.wenwo.dev.wenwo_android.http.models.SaveContentsResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetContentsDetailRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyContentsEditRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LikeContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushReadPost
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.SaveContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReviewPopUpActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ShareActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.comments.ContentsCommentsActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write.ContentsWriteActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import com.squareup.otto.Subscribe

import io.realm.Realm

import kotlinx.android.synthetic.main.activity_contents_detail.*

// 콘텐츠 상세 페이지
class ContentsDetailActivity : BaseActivity(), GetContentsDetailRequest.ResultListener, GetMyContentsEditRequest.ResultListener {

    // Holds shared names, numeric constants and the two bottom-bar animations, which take the
    // activity so they can read its interpolator and flip its showing/hiding flags.
    companion object {
        val className = ContentsDetailActivity::class.java.simpleName

        val zeroText = "0"
        val oneText = "1"

        val one = 1
        val two = 2
        val three = 3
        val four = 4

        /**
         * Slides the bar down by its own height over 200 ms. hiding stays true from animation
         * start to end, so scroll events that arrive while it is sliding do not start it again.
         */
        private fun hideBottomLayout(activity: ContentsDetailActivity, bottomLayout: ConstraintLayout) {
            if (!activity.hiding) {
                bottomLayout.animate()
                        .translationY(bottomLayout.height.toFloat())
                        .setInterpolator(activity.interpolator).setDuration(200)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {
                                activity.hiding = true
                            }

                            override fun onAnimationEnd(animator: Animator) {
                                activity.hiding = false
                            }

                            override fun onAnimationCancel(animator: Animator) {

                            }

                            override fun onAnimationRepeat(animator: Animator) {

                            }
                        }).start()
            }

        }

        /**
         * Moves the bar back to translationY 0 over 200 ms, guarded by showing in the same way
         * that hiding guards the slide-down.
         */
        private fun showBottomLayout(activity : ContentsDetailActivity, bottomLayout : ConstraintLayout ) {
            if (!activity.showing) {
                bottomLayout.animate()
                        .translationY(0f).setInterpolator(activity.interpolator).setDuration(200)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {
                                activity.showing = true
                            }

                            override fun onAnimationEnd(animator: Animator) {
                                activity.showing = false
                            }

                            override fun onAnimationCancel(animator: Animator) {

                            }

                            override fun onAnimationRepeat(animator: Animator) {

                            }
                        }).start()
            }
        }
    }
    // Deletes every stored Noti whose externalIdNum equals cid and reports their ids to the server
    // as one string. When no record matches, nothing is deleted or sent.
    private fun removeNotifications(cid : String) {
        val realm = Realm.getDefaultInstance()

        // Sorting by type sets the order of the ids in the string that is sent.
        val list = realm.where(Noti::class.java).sort("type").equalTo("externalIdNum", cid).findAll()

        if (!list.isEmpty()) {
            val stringBuilder = java.lang.StringBuilder()
            for (noti in list) {
                val notinoti = (noti as Noti)
                val nId = notinoti.getNotificationId()
                // Each id is followed by "n", so ids "12" and "15" build "12n15n".
                stringBuilder.append(nId + "n")
            }
            // Drops the trailing "n", turning "12n15n" into "12n15". The list is non-empty here,
            // so at least one character is present.
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
            // The id string is built before this transaction because deleteAllFromRealm removes
            // the records it is read from.
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    list.deleteAllFromRealm()
                }
            })
            // The read report goes out only after the local records are gone.
            val postNotification = PushReadPost()
            postNotification.send(stringBuilder.toString())
        }
    }

    // One interpolator, created on first use, is shared by both bar animations.
    private val interpolator: FastOutSlowInInterpolator by lazy { FastOutSlowInInterpolator() }

    // True while the show animation runs; checked by showBottomLayout.
    private var showing = false
    // True while the hide animation runs; checked by hideBottomLayout.
    private var hiding = false

    // Posts the current detail, with its like and stored state, to bus subscribers when the screen
    // is left. The isInitialized check covers leaving before the first load returns, and any
    // exception from posting is ignored.
    override fun onPause() {
        try {
            if (this::data.isInitialized) {
                BusProvider.getInstance().post(data)
            }
        } catch (e: Exception) {

        }
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so no bus events reach this activity after it
        // is destroyed.
        BusProvider.getInstance().unregister(this)
    }

    override fun finish() {
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Set only from the "cid" extra in onCreate; the like, comment, edit and load requests all
    // read it.
    lateinit var contentsId: String
    // The last loaded detail. The save, share and edit handlers read it, and the like and save
    // results change it.
    lateinit var data: ContentsDetailResult

    // Local like state. It is taken from data.isLike on each load and toggled on each successful
    // like request.
    var liked = false

    // Rebuilt with a new ContentsDetailRecyclerAdapter on every successful load.
    lateinit var adapter: ContentsDetailRecyclerAdapter
    // Opened only on the edit path, the first time edit access is granted.
    lateinit var realm: Realm
    // Points at the ContentsSave record that the edit path filled.
    lateinit var savedContents: ContentsSave

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contents_detail)

        applyStatusBarMode(this, false)
        // Listen the refresh event
        BusProvider.getInstance().register(this)

        // With a "comment" extra, the comments screen opens on top right away while this screen
        // still loads behind it.
        if (intent.extras != null) {
            if (intent.extras.containsKey("cid")) {
                contentsId = intent.getStringExtra("cid")
                if (intent.extras.containsKey("comment")) {
                    val intent = Intent(this, ContentsCommentsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("cid", contentsId)
                    startActivity(intent)
                }
            }
        }

        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {

            // Sign of the last scroll step. A fling that settles after a downward step brings the
            // bar back.
            private var lastDy = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                lastDy = dy
                // Vertical offset in pixels from the top of the list content.
                val scrollY = recyclerView.computeVerticalScrollOffset()

                // Fades the toolbar background in over the first 1000 px: an offset of 250 gives
                // alpha 0.25. Past 1000 the alpha is not touched, so it keeps the last value set.
                if (scrollY < 1000) {
                    //not opaque and want the translucent theme
                    val allpha = scrollY / 1000f
                    toolbar_background.alpha = allpha
                }

                // Steps of 5 px or less are ignored. A positive dy (moving down the list) hides
                // the bar, and a negative one shows it.
                if (Math.abs(dy) > 5) {

                    if (dy > 0) {
                        hideBottomLayout(this@ContentsDetailActivity, bottom_layout)
                    } else {
                        showBottomLayout(this@ContentsDetailActivity, bottom_layout)
                    }
                }

                // When the list cannot scroll further down, the bar is always shown.
                if (!recyclerView.canScrollVertically(1)) {
                    showBottomLayout(this@ContentsDetailActivity, bottom_layout)
                }
            }

            // Only the settling state has an effect: after a downward drag the bar is shown again
            // when the fling settles.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newStart: Int) {
                super.onScrollStateChanged(recyclerView, newStart)

                when(newStart) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // 스크롤 될 때..
                        className
                        val scrollY = recyclerView.scrollY
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        className
                        val scrollY = recyclerView.scrollY
                        if (lastDy > 0) {
                            showBottomLayout(this@ContentsDetailActivity, bottom_layout)
                        }
                    }
                }
            }
        })

        like_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A signed-out user is sent to login and no like request is made.
                if (!isLoggedIn()) {
                    val loginIntent = Intent(this@ContentsDetailActivity, LoginActivity::class.java)
                    startActivity(loginIntent)
                    return
                }

                // Only a success callback is given, so a failed request leaves the icons and
                // counts as they were.
                LikeContentsRequest().send(object : LikeContentsRequest.ResultListener {
                    override fun likeContentsSuccessed(data: ContentsLikeResult) {
                        StringBuilder("ContentsDetail.. : ").append(data.likeCount)

                        // The server can ask for the review popup through reviewShow.
                        if (data.reviewShow == true) {
                            val intent = Intent(this@ContentsDetailActivity, ReviewPopUpActivity::class.java)
                            startActivity(intent)
                        }

                        // The new state is the local flip of liked, and the count is taken from
                        // the response.
                        liked = !liked

                        if (liked) {
                            bottom_like_icon.setImageResource(R.drawable.detail_like_full_icon)
                        } else {
                            bottom_like_icon.setImageResource(R.drawable.detail_like_icon)
                        }

                        // Local helper for the header row: sets the card-style like icon and the
                        // count text.
                        fun setText(viewHolder : ContentsDetailRecyclerAdapter.HeaderViewHolder, liked : Boolean, likeCount:String?) {
                            if (liked) {
                                viewHolder.likeIcon.setImageResource(R.drawable.card_view_like_full_icon)
                            } else {
                                viewHolder.likeIcon.setImageResource(R.drawable.card_view_like_icon)
                            }

                            viewHolder.likeCountText.text = likeCount
                        }

                        // The header sits at adapter position 0. It is only returned if it is
                        // currently laid out; otherwise the when matches nothing and the refresh
                        // below covers it.
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
                        when (viewHolder) {
                            is ContentsDetailRecyclerAdapter.HeaderViewHolder -> setText(viewHolder, liked, data.likeCount)
                        }

                        fun setText(viewHolder : ContentsDetailRecyclerAdapter.FooterViewHodler, likeCount:String?) {
                            viewHolder.likeCountText.text = likeCount
                        }

                        // The footer is the last item, at itemCount - 1, and only its count text
                        // is updated.
                        val viewHolder2 = recyclerView.findViewHolderForAdapterPosition(adapter.itemCount - 1)
                        when (viewHolder2) {
                            is ContentsDetailRecyclerAdapter.FooterViewHodler -> setText(viewHolder2, data.likeCount)
                        }

                        // Writing the values into adapter.details makes rebinds match the rows
                        // patched above before every row is rebound.
                        adapter.details?.isLike = liked
                        adapter.details?.likeCount = data.likeCount

                        adapter.notifyDataSetChanged()
                    }
                }, contentsId)
            }
        })

        comment_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 중복 클릭 방지
                comment_button.isClickable = false

                val intent = Intent(this@ContentsDetailActivity, ContentsCommentsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("cid", contentsId)
                // Request code 0; onActivityResult reads the returned comment count for it.
                startActivityForResult(intent, 0)

                val handler = Handler()
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        comment_button.isClickable = true
                    }
                }, 500)
            }
        })

        detail_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Two analytics events are sent before the screen closes.
                MixPanel.trackTypedEvent("close", this@ContentsDetailActivity.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this@ContentsDetailActivity.javaClass.simpleName + "close")
                finish()
            }
        })

        detail_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null user id means signed out; login opens with "isMain" false instead of the
                // save request.
                if (PreferenceHelper.getInstance().wenwoUserId == null) {
                    val intent = Intent(this@ContentsDetailActivity, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("isMain", false)
                    startActivity(intent)
                } else {
                    // The loading indicator is dismissed in both the success and the failure
                    // callbacks.
                    showLoading()
                    SaveContentsRequest().send(object : SaveContentsRequest.ResultListener {
                        override fun saveContentsSuccessed(result: SaveContentsResult) {
                            dismissLoading()

                            // The stored flag is flipped locally; the toast and icon follow the
                            // new value, and the analytics event is sent only on removal.
                            data.isStored = !data.isStored

                            if (data.isStored) {
                                Toast.makeText(this@ContentsDetailActivity, R.string.save_contents, Toast.LENGTH_SHORT).show()
                                detail_save.setImageResource(R.drawable.contents_bookmark_icon)
                            } else {
                                // mix panel
                                MixPanel.trackThreePropertyEvent("id", contentsId.toString() + "", "store", "f", "type", "contents", javaClass.simpleName, "store")

                                Toast.makeText(this@ContentsDetailActivity, R.string.save_contents_deleted, Toast.LENGTH_SHORT).show()
                                detail_save.setImageResource(R.drawable.detail_bookmark_icon)
                            }
                        }

                        override fun saveContentsFailed() {
                            dismissLoading()
                        }
                    }, data.contentsId)
                }
            }
        })

        detail_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MixPanel.trackTypedEvent("share", this@ContentsDetailActivity.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this@ContentsDetailActivity.javaClass.simpleName + " share")
                val intent = Intent(this@ContentsDetailActivity, ShareActivity::class.java)
                // The share payload uses the id, the title and the main image of the loaded
                // detail, with null for the third field.
                val shareData = ShareActivity.ShareData(contentsId, data.title, null, data.mainImage)
                intent.putExtra("type", ShareActivity.typeContents)
                intent.putExtra("data", shareData as Parcelable)
                startActivity(intent)
            }
        })

        // 콘텐츠 수정하기
        edit_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clickability is restored at the end of this same call, while the edit check
                // answers later through onGetMyContentsEditSuccess or onGetMyContentsEditFailed.
                edit_button.isClickable = false
                // 콘텐츠 수정여부 체크해주고 콘텐츠 내용 가지고 오기
                GetMyContentsEditRequest().send(this@ContentsDetailActivity, contentsId)
                MixPanel.trackTypedEvent("edit", this@ContentsDetailActivity.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this@ContentsDetailActivity.javaClass.simpleName + " edit")
                // Records the event time and sets paused on MixPanelEventTime as the screen heads
                // to the editor.
                MixPanelEventTime.lastEventTime = System.currentTimeMillis()
                MixPanelEventTime.paused = true

                edit_button.isClickable = true
            }
        })

        // Runs last, after every listener is in place, so the load result lands on a fully wired
        // screen.
        loadDetail()
    }

    // When access is granted, data is copied into WenwoApplication.contentsData and into the Realm
    // ContentsSave record before the write screen opens; otherwise a toast says editing is still
    // in progress.
    override fun onGetMyContentsEditSuccess(result: ContentsResults) {
        if(result.access == true) {
            // realm에 contents 내용 집어 넣어주기
            if (!this::realm.isInitialized) {
                // Opened once and reused on later edits.
                realm = Realm.getDefaultInstance()
            }
            // contentsData must already be set; the !! throws if it is null.
            val contentsSaveModel = WenwoApplication.contentsData!!
            contentsSaveModel.category = data.category?.toInt()
            contentsSaveModel.directory = data.directory.toInt()
            contentsSaveModel.si = data.si
            contentsSaveModel.dong = data.dong
            contentsSaveModel.gu = data.gu
            contentsSaveModel.mainImage = data.mainImage
            contentsSaveModel.route = data.route
            contentsSaveModel.title = data.title
            // Copied into a new mutable list, so the editor's changes do not touch
            // data.contentsDetails.
            contentsSaveModel.contentsList = data.contentsDetails.toMutableList()
            contentsSaveModel.contentsId = data.contentsId

            // ratio 값들을 구분자로 이어 붙임
            val builder = StringBuilder()

            for (contentsDetail in data.contentsDetails) {
                // A null ratio gives a null argument here, which the Java StringBuilder appends as
                // the text "null".
                builder.append(contentsDetail.ratio?.toString())
                builder.append("@#@#")
            }

            // The ratios are joined with "@#@#" after every entry, so the last four characters
            // (one trailing separator) are cut off. Example: ratios 1.5 and 2.0 build
            // "1.5@#@#2.0@#@#" and store "1.5@#@#2.0". With no details the builder is empty and
            // an empty string is stored.
            contentsSaveModel.ratio = builder.substring(0, Math.max(0, builder.length - 4))

            // With no ContentsSave record, a new one is created. When records exist, the first one
            // gets the loaded fields under its own field names, and a new ContentsDetailSave is
            // appended to its details for each entry.
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    val results = realm.where(ContentsSave::class.java).findAll()
                    StringBuilder("results size : ").append(results.size).append(' ')

                    if (results.isEmpty()) {
                        savedContents = realm.createObject(ContentsSave::class.java)
                    }


                    if (results.size != 0) {
                        (results.get(0) as ContentsSave)
                        StringBuilder().append(results.size).append(" 있다")

                        (results.get(0) as ContentsSave).parentId = data.category?.toInt()
                        (results.get(0) as ContentsSave).count = data.directory.toInt()
                        (results.get(0) as ContentsSave).regDate = data.si
                        (results.get(0) as ContentsSave).url = data.dong
                        (results.get(0) as ContentsSave).modDate = data.gu
                        (results.get(0) as ContentsSave).title = data.mainImage
                        (results.get(0) as ContentsSave).summary = data.route
                        (results.get(0) as ContentsSave).id = data.title

                        val typeSize = data.contentsDetails.size

                        // Creates one new ContentsDetailSave per entry and adds it after whatever
                        // details the record already holds.
                        for (i in 0..typeSize - 1) {
                            val contentsDetail = realm.createObject(ContentsDetailSave::class.java)
                            contentsDetail.contentsDetailId = data.contentsDetails.get(i).contentsDetailId
                            contentsDetail.content = data.contentsDetails.get(i).content
                            contentsDetail.type = data.contentsDetails.get(i).type
                            contentsDetail.ratio = data.contentsDetails.get(i).ratio
                            StringBuilder("ratio -> ").append(data.contentsDetails.get(i).ratio)
                            (results.get(0) as ContentsSave).details.add(contentsDetail)
                        }

                        (results.get(0) as ContentsSave).tag = data.contentsId
                        // savedContents is set to the first stored record on this branch.
                        savedContents = results.get(0) as ContentsSave

                        // Same joined ratio string as contentsSaveModel.ratio; it repeats the
                        // trailing-separator cut, so it is empty the same way when there are no
                        // details.
                        savedContents.memo = builder.substring(0, Math.max(0, builder.length - 4))
                    }

                }
            })

            // 콘텐츠 이동해주기
            val intent = Intent(this, ContentsWriteActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("type", ContentsWriteActivity.typeEdit)
            // Request code 1; onActivityResult finishes this screen when the write screen returns.
            startActivityForResult(intent, 1)
            StringBuilder("onGetMyContentsEditSuccess!!!  완료 ").append(result.access)
        } else {
            StringBuilder("onGetMyContentsEditSuccess!!!  작업중 ").append(result.access).append(" !!")
            Toast.makeText(this, "아직 콘텐츠 수정 작업이 진행중입니다. 잠시 후 시도해주세요.", Toast.LENGTH_LONG).show()
        }
    }

    // No handling: a failed edit check leaves the screen unchanged.
    override fun onGetMyContentsEditFailed() {
    }

    // The loading indicator stays up until getContentDetailSuccessed or getContentDetailFailed
    // dismisses it.
    private fun loadDetail() {
        showLoading()
        GetContentsDetailRequest().send(this, contentsId)
    }

    // Code 0 comes back from the comments screen with a comment count; code 1 comes back from the
    // write screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 코멘트 개수 새로 갱신
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {

                if (data != null) {
                    // The count arrives as a string. The text "null" is shown as "0", while
                    // adapter.details keeps the raw value.
                    val count = data.getStringExtra("count")
                    if (count != null) {

                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
                        when (viewHolder) {
                            is ContentsDetailRecyclerAdapter.HeaderViewHolder -> if (count == "null") {
                                viewHolder.commentCountText.text = "0"
                            } else {
                                viewHolder.commentCountText.text = count
                            }
                        }

                        fun setText(viewHolder: ContentsDetailRecyclerAdapter.FooterViewHodler) {
                            if (count == "null") {
                                viewHolder.commentCountText.text = "0"
                            } else {
                                viewHolder.commentCountText.text = count
                            }
                        }

                        // Same footer lookup as the like handler: only a footer that is laid out
                        // is patched.
                        val viewHolder2 = recyclerView.findViewHolderForAdapterPosition(adapter.itemCount - 1)
                        when (viewHolder2) {
                            is ContentsDetailRecyclerAdapter.FooterViewHodler -> setText(viewHolder2)
                        }

                        adapter.details?.commentCount = count

                    }

                    // The full rebind runs 3000 ms later, and only when result data is present.
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            adapter.notifyDataSetChanged()
                        }
                    }, 3000)
                }
            }
        }

        if (requestCode == 1) {
            // Returning from the editor closes this screen whatever the result code.
            finish();
        }

    }

    // Handles a load: stores the result in data, converts the title and each content text, sets
    // the edit, like and bookmark state, marks the activity result and builds the list.
    override fun getContentDetailSuccessed(data: ContentsDetailResult) {
        StringBuilder("getContentDetailSuccessed!! location : ").append(data.si).append(data.gu).append(data.dong)
        this.data = data
        StringBuilder("title : ").append(data.title).append("  mainImage : ").append(data.mainImage)

        // 여행기 예쁘게 해주자~
        if (data.title != null) {
            // Null title and null content become "", so the adapter always gets strings.
            data.title = com.drabevan.wenwo.dev.wenwo_android.utils.WenwoConverter.convert(data.title)
        } else {
            data.title = ""
        }

        val typeSize = data.contentsDetails.size

        for (i in 0..typeSize - 1) {
            if (data.contentsDetails[i].content != null) {
                data.contentsDetails[i].content = com.drabevan.wenwo.dev.wenwo_android.utils.WenwoConverter.convert(data.contentsDetails[i].content)
            } else {
                data.contentsDetails[i].content = ""
            }
        }

        // 자처 수정 가능하게 해주기
        if (PreferenceHelper.getInstance().wenwoUserId == data.wenwoUserId) {
            edit_button.visibility = View.VISIBLE
        }

        if (data.isLike) {
            bottom_like_icon.setImageResource(R.drawable.detail_like_full_icon)
        } else {
            bottom_like_icon.setImageResource(R.drawable.detail_like_icon)
        }

        if (data.isStored) {
            detail_save.setImageResource(R.drawable.contents_bookmark_icon)
        } else {
            detail_save.setImageResource(R.drawable.detail_bookmark_icon)
        }

        // Keeps the local like state in step with the server after every load.
        liked = data.isLike

        // The result carries the item id, so the opening screen learns which item was viewed.
        val intent = Intent()
        intent.putExtra("id", data.contentsId)

        setResult(RESULT_OK, intent)

        // Opening the item clears its stored notifications and reports them as read.
        removeNotifications(data.contentsId)

        // On reload a new adapter is built with the new result and set on the list; the list
        // setup from the first load is kept.
        if (this::adapter.isInitialized) {
            adapter = ContentsDetailRecyclerAdapter(data)
            recyclerView.adapter = adapter
        } else {
            adapter = ContentsDetailRecyclerAdapter(data)
            recyclerView.adapter = adapter
            // The list sizing, view cache, drawing cache and layout manager are set only on the
            // first load; reloads only swap the adapter.
            recyclerView.setHasFixedSize(true)
            recyclerView.setItemViewCacheSize(5)
            recyclerView.isDrawingCacheEnabled = true //허용
            recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            recyclerView.layoutManager = LinearLayoutManager(this)
        }

        // Dismissed only after the list has the new adapter.
        dismissLoading()
    }

    // Called when the item is reported deleted. It shows a toast, clears its notifications and
    // returns its id as RESULT_OK before closing.
    override fun onDeletedContents() {
        Toast.makeText(WenwoApplication.context, R.string.contents_delete_success, Toast.LENGTH_SHORT).show()
        removeNotifications(contentsId)

        val intent = Intent()
        intent.putExtra("id", contentsId)

        setResult(RESULT_OK, intent)

        finish()
    }

    // A failed load closes the screen after dismissing the loading indicator.
    override fun getContentDetailFailed() {
        dismissLoading()
        finish()
    }

    // 좋아요 상태 바꿔주기
    @Subscribe
    fun onRefreshActivity(event: BusProvider.RefreshContentsDetail) {
        // A RefreshContentsDetail event on the bus reloads the item; the onCreate registration
        // makes this subscriber receive it.
        loadDetail()
    }
}
