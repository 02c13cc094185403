/*
 * Shows a share sheet for one item and sends it to Facebook, WeChat chat, WeChat Moments, Weibo,
 * LINE or the clipboard. onCreate reads the "type" extra to pick a base URL and a ShareData. Each
 * channel button first calls ShareRequest with a channel code from "0" to "5", and only in its
 * success callback builds the link as base URL + id + "?dihs=" + shareId and hands it to that
 * channel's SDK or an intent. A loading overlay shown on tap is cleared in onResume or when a
 * channel cannot send. Review popups are queued in pendingReviewAction and started by onResume,
 * Facebook results return through onActivityResult, and Weibo replies arrive in onNewIntent.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import android.content.ActivityNotFoundException

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareOpenGraphContent
import com.facebook.share.widget.ShareDialog
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ShareResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ShareRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.showToast
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.api.share.IWeiboHandler
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest
import com.sina.weibo.sdk.api.share.WeiboShareSDK
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_share.*

class ShareActivity : BaseActivity() {

    // Base share URL chosen by type in onCreate; handlers append the id and the dihs query.
    // onCreate must get a "type" extra matching one of the four type codes, or mUrl, mType and
    // mData stay unset and the first button tap throws on reading them.
    lateinit var mUrl : String
    lateinit var mType : String
    // Used only by the WeChat chat button; the Moments button creates and registers its own
    // instance on each tap.
    private lateinit var mWeChatApi : IWXAPI
    // Shared by every button. The WeChat and Weibo handlers copy it before overriding title and
    // content for QR shares, so later taps still see the values set in onCreate.
    lateinit var mData : ShareData
    // Created in onCreate and fed by onActivityResult, so the callback registered on the Facebook
    // ShareDialog gets its result.
    private var callbackManager: CallbackManager? = null
    // Holds at most one queued review popup; scheduleReviewPopUp sets it only when it is null, and
    // onResume runs it and clears it.
    private var pendingReviewAction: Runnable? = null

    public override fun onResume() {
        super.onResume()
        // Coming back from an external share app lands here. For channels that launch
        // successfully, this is the only place the overlay from the button tap is dismissed.
        dismissCancelableLoading()

        // 예약된 리뷰 팝업이 있으면 화면으로 돌아온 뒤 띄운다
        val action = pendingReviewAction
        if (action != null) {
            // Posting to a Handler created on the main thread defers startActivity until onResume
            // has returned. Clearing the field afterwards makes each scheduled popup run once.
            Handler().post(action)
            pendingReviewAction = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fades the sheet in; finish and onBackPressed use the matching fade_out on exit.
        overridePendingTransition(android.R.anim.fade_in, 0)

        setContentView(R.layout.activity_share)

        // IWXAPI 인스턴스 생성. 인자로는 context 와 appId
        mWeChatApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false)

        // Only the QR type builds its ShareData locally. Every other type needs a ShareData
        // parcelable under the "data" extra. An unknown type matches no branch.
        val extra = intent.extras
        if (extra != null) {
            when(extra.getString("type")) {
                typeNewsfeed -> {
                    mData = extra.getParcelable("data")
                    mType = typeNewsfeed
                    mUrl = "https://shareapp.example/share/newsfeed/"
                }
                typeContents -> {
                    mData = extra.getParcelable("data")
                    mType = typeContents
                    mUrl = "https://shareapp.example/share/contents/"
                }
                typeQr -> {
                    mUrl = "https://" + Utils.localeCode + ".shareapp.example/qr"
                    mType = typeQr
                    mData = ShareData("", getString(R.string.qr_share_title), getString(R.string.qr_share_description), "https://img.shareapp.example/logo/sns-shared.png")
                }
                typeEvent -> {
                    mData = extra.getParcelable("data")
                    mType = typeEvent
                    mUrl = "https://shareapp.example/share/event/"
                }
            }
        }

        // Must exist before the Facebook dialog registers its callback below.
        callbackManager = CallbackManager.Factory.create()

        // Tapping outside the buttons closes the sheet with the fade_out set in finish.
        background.setOnClickListener({
            finish()
        })

        facebook.setOnClickListener({
            val className = javaClass.simpleName
            MixPanel.trackSubTypedEvent("select_share_type", "페이스북", className, "button_touch")
            MixPanel.trackButtonTouch("$className share 페이스북")
            showCancelableLoading()

            // "1" is the Facebook channel code; the same code is passed to getShareChannelName for
            // analytics. The shareId in the result becomes the dihs query value, which ties the
            // link to this server-side share record.
            ShareRequest().send(mType, mData.id, "1", object: ShareRequest.ResultListener {
                override fun onShareSuccessed(result: ShareResult) {
                    // Queued before the dialog opens, so the popup appears on the next onResume,
                    // after the user returns from Facebook.
                    scheduleReviewPopUp(result)
                    val dihs = result.shareId
                    val content = ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(mUrl + mData.id + "?dihs=" + dihs))
                            .build()

                    val shareDialog = ShareDialog(this@ShareActivity!!)
                    // Success only records analytics and relies on onResume to clear the overlay.
                    // Cancel and error dismiss the overlay directly.
                    shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                        override fun onSuccess(result: Sharer.Result) {
                            Log.i(tag, "Successed : " + result)
                            MixPanel.trackTwoPropertyEvent("content_type", mType, "target", WenwoUtil.getShareChannelName("1"), javaClass.simpleName, "share")
                            Log.i(tag, "share facebook success target : " + WenwoUtil.getShareChannelName("1") + "\ncontent_type : " + mType)
                        }

                        override fun onCancel() {
                            Toast.makeText(WenwoApplication.context, "cancel sharing with facebook", Toast.LENGTH_LONG).show()
                            dismissCancelableLoading()
                        }

                        override fun onError(error: FacebookException) {
                            error.printStackTrace()
                            dismissCancelableLoading()
                        }
                    })

                    // The dialog is shown only when ShareDialog.canShow returns true for
                    // ShareOpenGraphContent; otherwise no dialog opens.
                    if (ShareDialog.canShow(ShareOpenGraphContent::class.java)) {
                        shareDialog.show(content)
                    }
                }
            })
        })

        weixin.setOnClickListener({
            val className = javaClass.simpleName
            MixPanel.trackSubTypedEvent("select_share_type", "웨이신", className, "button_touch")
            MixPanel.trackButtonTouch("$className share 웨이신")
            showCancelableLoading()

            // "2" is the WeChat chat channel code. Analytics are recorded as soon as the server
            // call succeeds, before WeChat is called.
            ShareRequest().send(mType, mData.id, "2", object : ShareRequest.ResultListener {
                override fun onShareSuccessed(result: ShareResult) {
                    MixPanel.trackTwoPropertyEvent("content_type", mType, "target", WenwoUtil.getShareChannelName("2"), javaClass.simpleName, "share")
                    Log.i(tag, "share weixin2 success target : " + WenwoUtil.getShareChannelName("2") + "\ncontent_type : " + mType)
                    scheduleReviewPopUp(result)

                    // Working on a copy keeps mData unchanged for later taps. For QR shares the id
                    // is cleared, matching the empty id set in onCreate.
                    var clShareData = mData.copy()
                    if (mType == typeQr) {
                        clShareData.id = ""
                        clShareData.title = "韩国问我 - 韩国旅游问答"
                        clShareData.content = "韩国旅游你不懂的，可以来韩国问我。韩国人用自己的视角回答你，怎么像当地人一样在韩国旅游。不仅如此，还有地道的小贴士等你来get，像个当地人一样在韩国享受不一样的风土人情吧！"
                    }

                    val dihs = result.shareId
                    var url = if(mType == typeQr) "https://cn.shareapp.example/qr" + clShareData.id + "?dihs=" + dihs
                              else mUrl + clShareData.id + "?dihs=" + dihs

                    Log.i(tag, mUrl + clShareData.id + "?dihs=" + dihs)
                    Log.i(tag, url)
                    // The image loads asynchronously. A null bitmap still sends the message, just
                    // without thumbData.
                    ImageUtil.downloadBitmapAsync(clShareData.imageUrl, object : ImageUtil.DownloadCallback {
                        override fun onBitmapLoaded(bitmap: Bitmap?) {
                            Log.i(tag, bitmap?.byteCount?.toString())

                            val webpage = WXWebpageObject()
                            webpage.webpageUrl = url
                            val msg = WXMediaMessage(webpage)
                            msg.title = clShareData.title
                            msg.description = clShareData.content

                            // Scales to a thumbnailSize square, 100x100 by default, without
                            // keeping the aspect ratio. The scaled bitmap is encoded to PNG bytes
                            // and recycled, because only the bytes are kept.
                            val bitmapSmall = bitmap?.let { Bitmap.createScaledBitmap(it, thumbnailSize, thumbnailSize, true) }
                            msg.thumbData = bitmapSmall?.let { ImageUtil.bitmapToPngBytes(it) }
                            bitmapSmall?.recycle()

                            //构造一个Req
                            val req = SendMessageToWX.Req()
                            // Produces "webpage" followed by the current millisecond clock value,
                            // which keeps each request's transaction distinct.
                            req.transaction = appendTimestamap("webpage")
                            req.message = msg
                            // WXSceneSession sends to a chat; the Moments button uses
                            // WXSceneTimeline instead.
                            req.scene = SendMessageToWX.Req.WXSceneSession //分享到会话
                            //调用api接口，发送数据到微信
                            if (!mWeChatApi.sendReq(req)) {
                                Toast.makeText(WenwoApplication.context, "WeChat is not Installed", Toast.LENGTH_LONG).show()
                                dismissCancelableLoading()
                            }
                        }
                    })
                }
            })
        })

        moment.setOnClickListener({
            val className = javaClass.simpleName
            MixPanel.trackSubTypedEvent("select_share_type", "모멘트", className, "button_touch")
            MixPanel.trackButtonTouch("$className share 모멘트")
            showCancelableLoading()

            // "3" is the Moments channel code.
            ShareRequest().send(mType, mData.id, "3", object : ShareRequest.ResultListener {
                override fun onShareSuccessed(result: ShareResult) {
                    scheduleReviewPopUp(result)

                    MixPanel.trackTwoPropertyEvent("content_type", mType, "target", WenwoUtil.getShareChannelName("3"), javaClass.simpleName, "share")
                    Log.i(tag, "share moment success target : " + WenwoUtil.getShareChannelName("3") + "\ncontent_type : " + mType)

                    // The id is not cleared here, but for QR shares mData.id is already empty from
                    // onCreate, so the link matches the chat path.
                    var clShareData = mData.copy()
                    if (mType == typeQr) {
                        clShareData.title = "韩国问我 - 韩国旅游问答"
                        clShareData.content = "韩国旅游你不懂的，可以来韩国问我。韩国人用自己的视角回答你，怎么像当地人一样在韩国旅游。不仅如此，还有地道的小贴士等你来get，像个当地人一样在韩国享受不一样的风土人情吧！"
                    }

                    val dihs = result.shareId

                    /*将应用的appId注册到微信*/
                    val api = WXAPIFactory.createWXAPI(this@ShareActivity, "WECHAT_APP_ID")
                    // Registers the app id on this fresh instance before sendReq is called on it.
                    api.registerApp("WECHAT_APP_ID")

                    Log.i(tag, mUrl + clShareData.id + "?dihs=" + dihs)
                    // Uses the same host and query rule as the WeChat chat path.
                    var url = if(mType == typeQr) "https://cn.shareapp.example/qr" + clShareData.id + "?dihs=" + dihs
                    else mUrl + clShareData.id + "?dihs=" + dihs
                    ImageUtil.downloadBitmapAsync(clShareData.imageUrl, object : ImageUtil.DownloadCallback {
                        override fun onBitmapLoaded(bitmap: Bitmap?) {
                            val thumbnail = bitmap?.let { Bitmap.createScaledBitmap(it, thumbnailSize, thumbnailSize, true) }
                            Log.i(tag, thumbnail?.byteCount?.toString())

                            //初始化WXWebpageObject，填写url
                            val webpage = WXWebpageObject()
                            webpage.webpageUrl = url

                            //创建WXMediaMessage对象
                            val msg = WXMediaMessage()
                            msg.title = clShareData.title

                            // Contents shares go out with only a title and thumbnail; every other
                            // type also carries the description.
                            if(mType != typeContents)
                                msg.description = clShareData.content

                            msg.thumbData = thumbnail?.let { ImageUtil.bitmapToPngBytes(it) }
                            // Setting mediaObject after construction has the same effect as
                            // passing the object to the constructor, as the chat path does.
                            msg.mediaObject = webpage
                            thumbnail?.recycle()

                            //构造一个Req
                            val req = SendMessageToWX.Req()
                            // Uses the bare millisecond value, with no "webpage" prefix as the
                            // other SDK paths use.
                            req.transaction = System.currentTimeMillis().toString() // transaction字段用于唯一标识一个请求
                            req.message = msg
                            req.scene = SendMessageToWX.Req.WXSceneTimeline //分享到朋友圈
                            //调用api接口，发送数据到微信
                            if (!api.sendReq(req)) {
                                // Same reason as the chat path: a refused send never leaves the
                                // activity, so the overlay is cleared here.
                                Toast.makeText(WenwoApplication.context, "Moment is not Installed", Toast.LENGTH_LONG).show()
                                dismissCancelableLoading()
                            }
                        }
                    })
                }
            })
        })

        weibo.setOnClickListener({
            val className = javaClass.simpleName
            MixPanel.trackSubTypedEvent("select_share_type", "웨이보", className, "button_touch")
            MixPanel.trackButtonTouch("$className share 웨이보")
            showCancelableLoading()

            // "4" is the Weibo channel code.
            ShareRequest().send(mType, mData.id, "4", object : ShareRequest.ResultListener {
                override fun onShareSuccessed(result: ShareResult) {
                    scheduleReviewPopUp(result)

                    MixPanel.trackTwoPropertyEvent("content_type", mType, "target", WenwoUtil.getShareChannelName("4"), javaClass.simpleName, "share")
                    Log.i(tag, "share weibo success target : " + WenwoUtil.getShareChannelName("4") + "\ncontent_type : " + mType)
                    val dihs = result.shareId

                    val clShareData = mData.copy()
                    if (mType == typeQr) {
                        // This assigns the activity field, not the copy. After one QR Weibo share,
                        // later copy-link taps on this screen build on the cn QR host.
                        mUrl =  "https://cn.shareapp.example/qr"
                        clShareData.title = "韩国问我 - 韩国旅游问答"
                        clShareData.content = "韩国旅游你不懂的，可以来韩国问我。韩国人用自己的视角回答你，怎么像当地人一样在韩国旅游。不仅如此，还有地道的小贴士等你来get，像个当地人一样在韩国享受不一样的风土人情吧！"
                    }

                    val url = if(mType == typeQr) "https://cn.shareapp.example/qr" + clShareData.id + "?dihs=" + dihs
                    else mUrl + clShareData.id + "?dihs=" + dihs

                    ImageUtil.downloadBitmapAsync(clShareData.imageUrl, object : ImageUtil.DownloadCallback {
                        override fun onBitmapLoaded(bitmap: Bitmap?) {
                            val thumbnail = bitmap?.let { Bitmap.createScaledBitmap(it, thumbnailSize, thumbnailSize, true) }
                            Log.i(tag, thumbnail?.byteCount?.toString())

                            val multiMessage = WeiboMultiMessage()

                            val webpageObject = WebpageObject()
                            webpageObject.identify = url
                            webpageObject.title = clShareData.title

                            // Checks emptiness on mData, not on the copy. For QR shares it
                            // therefore tests the description string resource, while the text sent
                            // comes from the copy's override.
                            if(mType != typeContents && !TextUtils.isEmpty(mData.content)) {
                                webpageObject.description = clShareData.content
                            }
                            else  {
                                webpageObject.description = ""
                            }

                            webpageObject.thumbData = thumbnail?.let { ImageUtil.bitmapToPngBytes(it) }
                            // The title doubles as the default post text. actionUrl and identify
                            // both carry the same share link.
                            webpageObject.defaultText = clShareData.title
                            webpageObject.actionUrl = url
                            thumbnail?.recycle()

                            multiMessage.mediaObject = webpageObject

                            val request = SendMultiMessageToWeiboRequest()
                            // Uses the same "webpage" + millis format as the WeChat chat path.
                            request.transaction = appendTimestamap("webpage")
                            request.multiMessage = multiMessage

                            // 1. 创建微博 OpenApi 对象
                            var weiboShareAPI = WeiboShareSDK.createWeiboAPI(this@ShareActivity, "WEIBO_APP_KEY")
                            // 2. 注册第三方应用到微博客户端
                            weiboShareAPI.registerApp()

                            // 3. 发送请求消息到微博，唤起微博分享界面
                            val b = weiboShareAPI.sendRequest(this@ShareActivity, request)
                            // b reports whether the Weibo client accepted the request; false leads
                            // to the toast below.
                            Log.i(tag, "" + b)

                            if (!b) {
                                Toast.makeText(WenwoApplication.context, "WeiBo is not Installed", Toast.LENGTH_LONG).show()
                                dismissCancelableLoading()
                            }
                        }
                    })
                }
            })
        })

        line.setOnClickListener({
            val className = javaClass.simpleName
            MixPanel.trackSubTypedEvent("select_share_type", "라인", className, "button_touch")
            MixPanel.trackButtonTouch("$className share 라인")
            showCancelableLoading()


            // "5" is the LINE channel code.
            ShareRequest().send(mType, mData.id, "5", object : ShareRequest.ResultListener {
                override fun onShareSuccessed(result: ShareResult) {
                    scheduleReviewPopUp(result)
                    val dihs = result.shareId

                    try {
                        val url = "line://msg/text/" + if (mType == typeQr)
                            "https://tw.shareapp.example/qr" + mData.id + "?dihs=" + dihs
                        else mUrl + mData.id + "?dihs=" + dihs

                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(url)
                        // With no app able to handle the line scheme, startActivity throws
                        // ActivityNotFoundException. That skips the analytics call below and
                        // reaches the catch block.
                        startActivity(intent)

                        MixPanel.trackTwoPropertyEvent("content_type", mType, "target", WenwoUtil.getShareChannelName("5"), javaClass.simpleName, "share")
                        Log.i(tag, "share line success target : " + WenwoUtil.getShareChannelName("5") + "\ncontent_type : " + mType)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(WenwoApplication.context, "LINE is not installed", Toast.LENGTH_LONG).show()
                        dismissCancelableLoading()
                    }
                }
            })
        })

        // Copy link shows no overlay and always uses mUrl, even for QR shares. "0" is its channel
        // code.
        copyLink.setOnClickListener({
            val className = javaClass.simpleName
            MixPanel.trackSubTypedEvent("select_share_type", "링크복사", className, "button_touch")
            MixPanel.trackButtonTouch("$className share 링크복사")

            ShareRequest().send(mType, mData.id, "0", object : ShareRequest.ResultListener {
                override fun onShareSuccessed(result: ShareResult) {
                    val dihs = result.shareId

                    val url = mUrl + mData.id + "?dihs=" + dihs
                    val sdk = getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Replaces the current clipboard content with the plain-text link under the
                    // label "label".
                    sdk.primaryClip = ClipData.newPlainText("label", url)

                    MixPanel.trackTwoPropertyEvent("content_type", mType, "target", WenwoUtil.getShareChannelName("0"), javaClass.simpleName, "share")
                    Log.i(tag, "share clipboard success target : " + WenwoUtil.getShareChannelName("0") + "\ncontent_type : " + mType)

                    val toastMessage = getString(R.string.copy_to_clipboard)
                    showToast(this@ShareActivity, toastMessage)
                    // This path never leaves the activity, so no onResume follows to run a
                    // scheduled popup; the review popup is started at once instead.
                    if (result.reviewShow != null && result.reviewShow!!) {
                        val intent = Intent(this@ShareActivity, ReviewPopUpActivity::class.java)
                        startActivity(intent)
                    }
                }
            })
        })

        cancel.setOnClickListener({
            val className = javaClass.simpleName
            // Close analytics use a typed event rather than the sub-typed share event.
            MixPanel.trackTypedEvent("close", className, "button_touch")
            MixPanel.trackButtonTouch("$className close")
            // showLoading is called just before finish, so the overlay is visible while the sheet
            // fades out.
            showLoading()
            finish()
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Fade-out after the back press, matching the fade-in from onCreate.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun finish() {
        super.finish()
        // Covers every close path, including the background tap and the cancel button, with the
        // same fade-out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    protected override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The Weibo client returns results as a new intent. Error codes 0, 1 and 2 are logged the
        // same way; any other code is ignored.
        WeiboShareSDK.createWeiboAPI(applicationContext, "WEIBO_APP_KEY").handleWeiboResponse(intent, IWeiboHandler.Response { baseResponse ->
            when (baseResponse.errCode) {
                0 -> {
                    Log.i(tag, "ErrCode: " + baseResponse.errCode + ", ErrMsg: " + baseResponse.errMsg)
                }
                1 -> {
                    Log.i(tag, "ErrCode: " + baseResponse.errCode + ", ErrMsg: " + baseResponse.errMsg)
                }
                2 -> {
                    Log.i(tag, "ErrCode: " + baseResponse.errCode + ", ErrMsg: " + baseResponse.errMsg)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to callbackManager so the FacebookCallback registered in the Facebook
        // click handler fires.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    // Carries the item to share between activities under the "data" extra; all four fields are
    // nullable strings.
    data class ShareData(
            var id: String?,
            var title: String?,
            var content: String?,
            var imageUrl: String?) : Parcelable {

        /**
         * Fields must be read in the same order writeToParcel writes them: id, title, content,
         * imageUrl.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeString(content)
            parcel.writeString(imageUrl)
        }

        /**
         * Returns 0 because the parcel holds only strings, with no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
         * rebuild Parcelable objects.
         */
        companion object CREATOR : Parcelable.Creator<ShareData> {
            override fun createFromParcel(parcel: Parcel): ShareData {
                return ShareData(parcel)
            }

            override fun newArray(size: Int): Array<ShareData?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        val tag = ShareActivity::class.java.simpleName
        /**
         * These string codes are compared against the "type" extra and sent to ShareRequest as
         * mType.
         */
        var typeNewsfeed : String = "0"
        var typeContents : String = "1"
        var typeQr : String = "2"
        var typeEvent : String = "3"

        /**
         * Concatenates without a separator; for example, "webpage" and a clock value of 1234 give
         * "webpage1234".
         */
        fun appendTimestamap(transaction: String) : String{
            return transaction + System.currentTimeMillis()
        }

        /**
         * Width and height in pixels of every thumbnail sent to WeChat, Moments and Weibo.
         */
        var thumbnailSize = 100
    }

    /**
     * 리뷰 팝업을 띄워야 하는 경우, 팝업을 예약해 두고 적당한 타이밍에 부른다
     *
     * @param result 공유 요청 결과값
     */
    fun scheduleReviewPopUp(result: ShareResult) {
        // A popup is queued only when reviewShow is true and none is pending. Further results
        // before the next onResume are dropped, so one return shows at most one popup.
        if (result.reviewShow != null &&
            result.reviewShow!! &&
            pendingReviewAction == null) {
            // The Runnable is not run here; onResume posts it to a Handler once the user is back
            // on this screen.
            val newAction =  Runnable {
                val intent = Intent(this@ShareActivity, ReviewPopUpActivity::class.java)
                startActivity(intent)
            }
            pendingReviewAction = newAction
        }
    }
}
