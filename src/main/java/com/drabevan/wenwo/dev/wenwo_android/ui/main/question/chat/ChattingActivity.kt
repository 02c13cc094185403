/*
 * Runs a socket.io concierge chat screen for one brand. onCreate opens a socket carrying the
 * stored token and the brand id from the intent, asks for brand info and registers listeners for
 * brand info, new messages, history pages and disconnect. The brand-info reply fills the profile
 * header, enables or disables input from the service start and end dates, and seeds the list
 * through appendChats. New messages are appended at the bottom, while history pages requested by
 * scrolling to the top are inserted at index 0, with lastChatId as the cursor. Listeners switch to
 * the UI thread before touching chatData and chatAdapter, which whichever reply arrives first
 * creates.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import timber.log.Timber
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gun0912.tedpermission.TedPermissionResult
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.ChatModel
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ChatSendImageRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.album.AlbumActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.tedpark.tedpermission.rx2.TedRx2Permission

import io.reactivex.functions.Consumer
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_chat.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChattingActivity : BaseActivity(), ChatSendImageRequest.ResultListener {


    /**
     * Created and connected in onCreate, used by both companion helpers to emit, and disconnected
     * in onDestroy.
     */
    lateinit var socket: Socket
    /**
     * chat-id of the last element in the most recent brand-info or history message array, sent as
     * the cursor for the next history request; 0 means nothing has been loaded, and
     * requestPreviousChats then sends nothing.
     */
    private var lastChatId :Int = 0
    /**
     * Set true by appendChats after the first scroll to the bottom; while true the scroll listener
     * sends no history request, and reaching the bottom of the list sets it back to false.
     */
    private var initialScrollDone: Boolean = false
    /**
     * Set when a history request is sent and cleared by a delayed handler 1.5 seconds later, so
     * repeated top-of-list scroll events inside that window send only one request.
     */
    private var isLoadingHistory = false // 이전 채팅을 불러오는 중인지

    override fun onChatImagePostFailed() {

    }

    override fun onChatImagePostSuccess() {

    }

    companion object {

        /**
         * Reads the input, clears the field, then emits only when the text is non-empty. Nothing
         * is added to the list here; the list only grows from socket events.
         */
        @JvmStatic
        fun sendChatMessage(activity: ChattingActivity) {
            // 보낼 내용 가져오기
            val sendMessage = activity.findViewById<EditText>(R.id.chat_text_et).text.toString()
            // 보내고 내용 지우기
            activity.findViewById<EditText>(R.id.chat_text_et).setText("")

            val data: JSONObject? = JSONObject()
            data?.put("message", sendMessage)
            if(sendMessage.isNotEmpty()){
                activity.socket.emit("new-text-concierge-chat", data)
            }
        }

        @JvmStatic
        fun requestPreviousChats(activity: ChattingActivity, lid: Int) {
            val lastChatId = lid.toString()
            if (lastChatId != "0") {
                activity.socket.emit("client-concierge-chat", lastChatId)
            }
        }
    }

    //브랜드 아이디
    var brandId = ""

    /**
     * Shared list backing the adapter; created lazily by appendChats or newConciergeChatListener,
     * whichever runs first.
     */
    lateinit var chatData: ChatModel
    /**
     * Created once by initRecyclerView; whether it exists decides if incoming chats start the list
     * or are inserted into it.
     */
    lateinit var chatAdapter: ChatAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Tracks whether the service details panel is shown; toggled by the more button in onCreate.
     */
    var isServiceMoreExpanded = false

    //소켓통신 리스너등
    private val newConciergeChatListener = Emitter.Listener {
        // Handles new-concierge-chat events; an event with no arguments is ignored.
        if (it.isEmpty()) {
            return@Listener
        }
        val data = it[0] as JSONObject
        var messageStatus = data.getString("state")
        // Only a state of "0" is processed; any other state leaves the list untouched.
        if (messageStatus == "0") {
            val messages: JSONArray = data.getJSONArray("messages")
            "messages -> $messages".log()
            "messages size -> ${messages.length()}".log()
            // Each message is parsed here and queued as its own UI-thread block, so messages are
            // added in array order.
            for (i in 0 until messages.length()) {
                val  chatId = data.getJSONArray("messages").getJSONObject(i).getString("chat-id")
                val  type = data.getJSONArray("messages").getJSONObject(i).getString("type")
                val  content = data.getJSONArray("messages").getJSONObject(i).getString("content")
                val  dateTime = data.getJSONArray("messages").getJSONObject(i).getString("date-time")
                val  isMine = data.getJSONArray("messages").getJSONObject(i).getBoolean("is-mine")
                val mChat = ChatModel.Chat(chatId = chatId,type= type,content= content,isMine= isMine,dateTime=  dateTime)


                "${i} 번째 mChat -> $mChat".log()
                "${i} 번째 content -> ${mChat.content}".log()

                "addNewMessageChat mData : $mChat".log()
                runOnUiThread {
                    // If no list exists yet, this message becomes its first item, and the adapter
                    // branch below builds the list from it without adding the message a second
                    // time.
                    if (!::chatData.isInitialized) {
                        "mData11 : $mChat".log()
                        val data = ChatModel.Chat(chatId = mChat.chatId  ,type= mChat.type,content= mChat.content,isMine= mChat.isMine,dateTime=  mChat.dateTime)
                        chatData = ChatModel()
                        chatData.chatList.add(0,data)

                    }
                    if (!::chatAdapter.isInitialized) {
                        initRecyclerView(chatData)
                        "mData22 : $mChat".log()
                    } else{

                        // Once the adapter exists the message is appended at the end; for example
                        // with 10 items it goes to index 10, which is then announced and scrolled
                        // to.
                        chatData.chatList.add(mChat)
                        "mData33 : $mChat".log()
                        chatAdapter.notifyItemInserted(chatData.chatList.size - 1)
                        chat_recyclerView.smoothScrollToPosition(chatData.chatList.size - 1)
                    }
                }
            }
        }
        "data!!!!!!! -> $data".log()
    }


    /**
     * Handles the reply to the user-brand-info emit from onCreate and dismisses the loading
     * indicator that onCreate shows.
     */
    private val userBrandInfoListener = Emitter.Listener {
        runOnUiThread {
            dismissLoading()
            val data = it[0] as JSONObject
            "$data\n".log()
            val mChatData = ChatModel()
            // 브랜드요정 프로필에 들어갈 아이콘 , 이름 처리
            val logoUrl = data.getString("logo-url")
            // The logo and name are only applied when the server sends non-empty values.
            if (!logoUrl.isNullOrEmpty()) {
                GlideApp.with(this).load(logoUrl).circleCrop().fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ceriticate_user_logo)
            }
            val brand_name = data.getString("name")
            if (!brand_name.isNullOrEmpty()) {
                certificate_user_name.text = brand_name
            }
            //  브랜드요정 프로필에 들어갈 이용기간 처리
            val endDate = data.getString("end-date")
            val startDate = data.getString("start-date")
            // The period text is set only when both dates are present.
            if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                chat_service_period_tv.text = "$startDate - $endDate "
            }
            // Today is formatted and parsed again in yyyy.MM.dd, which drops the time of day, so
            // the comparisons with the start and end dates work by calendar day; a today equal to
            // the start date is not before it and enables input.
            val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            val startDateT = dateFormat.parse(startDate)
            val endDateT = dateFormat.parse(endDate)
            val currentDate = Date(System.currentTimeMillis())
            val todayDate = dateFormat.parse(SimpleDateFormat("yyyy.MM.dd").format(currentDate))

            "채팅시작일 -> $startDateT".log()
            "오늘날짜 -> $todayDate".log()
            // Before the service starts, input is disabled, the notice is shown and no messages
            // are loaded.
            if (todayDate.before(startDateT)) {
                disableChatInput()
                not_concierge_date_linear.visibility = View.VISIBLE
            } else {
                // Enabling mirrors disableChatInput step by step, restoring the bar color, hint,
                // clickability and blue send icon.
                bottom_send_linear.setBackgroundColor(Color.parseColor("#ffffff"))
                go_album_btn.isClickable = true
                chat_text_et.hint = "내용을 입력해주세요."
                chat_text_et.isClickable = true
                chat_text_et.isFocusable = true
                chat_send_btn.setImageResource(R.drawable.button_send_blue)
                chat_send_btn.isClickable = true

                //기존 채팅리스트 어댑터로 설정
                try {
                    val messages = JSONArray()
                    // 소켓 이용여부에 대한 기록이 있다면 id 값 추출
                    if (data.getJSONArray("messages").length() != 0) {
                        val sLastIndex = data.getJSONArray("messages").length() -1
                        lastChatId = data.getJSONArray("messages").getJSONObject(sLastIndex).getInt("chat-id")

                        val  sizeData =   data.getJSONArray("messages").length()
                        "message size -> $sizeData".log()
                        // The loop runs from the last index down to 0, so the list is the reverse
                        // of the array: [a, b, c] becomes [c, b, a].
                        for (i in sizeData -1 downTo 0) {
                            val  chatId = data.getJSONArray("messages").getJSONObject(i).getString("chat-id")
                            val  type = data.getJSONArray("messages").getJSONObject(i).getString("type")
                            val  content = data.getJSONArray("messages").getJSONObject(i).getString("content")
                            val  isMine = data.getJSONArray("messages").getJSONObject(i).getBoolean("is-mine")
                            val  dateTime = data.getJSONArray("messages").getJSONObject(i).getString("date-time")
                            mChatData.chatList.add(ChatModel.Chat(chatId = chatId,type= type,content= content,isMine= isMine,dateTime=  dateTime))
                        }
                        // On the first call this creates the adapter and scrolls to the newest
                        // item.
                        appendChats(mChatData)
                    }
                } catch (e: JSONException) {
                    "e ${e.message}\n".log()
                    // A JSONException here ends the whole block, so the end-date check below does
                    // not run.
                    return@runOnUiThread
                }
               // After the end date, input is disabled while the loaded messages stay visible.
               if(todayDate.after(endDateT)){
                    //서비스 기간이 지났을떄 메시지를 보낼 수 없습니다.
                    disableChatInput()
                }
            }
            data.getJSONArray("input")

            "tempChat size -> ${mChatData.chatList.size}".log()
        }

    }


    /**
     * Handles the reply to requestPreviousChats. The cursor is moved to the last element's
     * chat-id, and the page is reversed the same way as the brand-info messages. An empty array
     * gives index -1, whose lookup throws a JSONException that is caught, so nothing is appended.
     */
    private val historyListener: Emitter.Listener = Emitter.Listener {
        runOnUiThread {
            val data = it[0] as JSONObject
            val historyMessages = ChatModel()
            val messages = JSONArray()
            try {

                data.getJSONArray("messages").let { historyMessage ->
                    "hisotoryMessage -> $historyMessage".log()
                    val  sLastIndex = data.getJSONArray("messages").length() -1
                    val  str_chatId = data.getJSONArray("messages").getJSONObject(sLastIndex).getString("chat-id")
                    lastChatId = str_chatId.toInt()
                    for (i in historyMessage.length() - 1 downTo 0) {
                        val  chatId = data.getJSONArray("messages").getJSONObject(i).getString("chat-id")
                        val  type = data.getJSONArray("messages").getJSONObject(i).getString("type")
                        val  content = data.getJSONArray("messages").getJSONObject(i).getString("content")
                        val  isMine = data.getJSONArray("messages").getJSONObject(i).getBoolean("is-mine")
                        val  dateTime = data.getJSONArray("messages").getJSONObject(i).getString("date-time")
                        historyMessages.chatList.add(ChatModel.Chat(chatId = chatId,type= type,content= content,isMine= isMine,dateTime=  dateTime))
                    }
                }
            } catch (e: JSONException) {
                "e ${e.message}\n".log()
                return@runOnUiThread
            }
            // The adapter already exists here, so appendChats inserts this page above the current
            // items.
            appendChats(historyMessages)
        }
    }


    private val disconnectListener: Emitter.Listener = Emitter.Listener {
        runOnUiThread {

        }
    }

    /**
     * Only the first call has an effect. Later changes to chatData.chatList are announced through
     * notify calls on this adapter.
     */
    fun initRecyclerView(data: ChatModel) {
        if (!::chatAdapter.isInitialized) {
            layoutManager = LinearLayoutManager(this@ChattingActivity, LinearLayoutManager.VERTICAL, false)
            chatData = data
            "init mChatData -> ${chatData.chatList.size}".log()
                    /// adapter 설정
            chatAdapter = ChatAdapter(chatData)
            /// UI 설정
            chat_recyclerView.layoutManager = layoutManager
            chat_recyclerView.adapter = chatAdapter
        }
    }

    /**
     * The socket is created and connected before the layout is set, and the event listeners are
     * registered at the end of this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoading()

        try {
            // Without the extra, brandId stays empty and is still sent in the connection query.
            if (intent.getStringExtra("brand-id") != null) {
                brandId = intent.getStringExtra("brand-id")
            }
            val options = IO.Options()
            // No automatic reconnection, and a new connection for every screen, so each visit
            // opens a fresh socket with the current token and brand id in the query.
            options.reconnection = false
            options.forceNew = true
            options.path = "/socket.io"
            options.query = "wenwo-token=${PreferenceHelper.getInstance().wenwoToken}&brand-id=$brandId"
            "brand-id -> $brandId".log()
            // The socket URL comes from a system property, with a built-in default.
            socket = IO.socket(System.getProperty("wenwo.socket.url", "https://203.0.113.10/concierge-chat"), options)
            socket.connect()
        } catch (e: URISyntaxException) {
        }
        setContentView(R.layout.activity_chat)

        // Asks for brand info; userBrandInfoListener handles the reply.
        socket.emit("user-brand-info")
        // Resets the history cursor so no history request is sent before the first page is loaded.
        lastChatId = 0
        //채팅창 리스트를 클릭했을 때 키보드 숨기
        chat_recyclerView.setOnClickListener {
            val inputMethodManager =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(chat_text_et.windowToken,0)
        }


        //서비스 더보기 버튼 클릭 리스너
        chat_service_period_more.setOnClickListener {
            // Switches between the filled and plain icons and shows or hides the service details
            // panel.
            if (isServiceMoreExpanded == true) {
                chat_service_period_more_icon.setImageResource(R.drawable.button_more)
                chat_service_more.visibility = View.INVISIBLE
                isServiceMoreExpanded = false
            } else {
                chat_service_period_more_icon.setImageResource(R.drawable.button_more_fill)
                chat_service_more.visibility = View.VISIBLE
                isServiceMoreExpanded = true
            }
        }
        //요정 채팅 보내기 버튼
        chat_send_btn.setOnClickListener {
            sendChatMessage(this@ChattingActivity)
        }
        go_album_btn.setOnClickListener {
            // Asks for storage and camera permissions; only when they are granted is the album
            // opened with request code 0, which onActivityResult matches. Denial or an error does
            // nothing.
            TedRx2Permission
                    .with(this)
                    .setRationaleMessage(R.string.write_and_camera_permission_rationale)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                    .request()
                    .subscribe(Consumer<TedPermissionResult> { tedPermissionResult ->
                        if (tedPermissionResult.isGranted) {
                            val intent = Intent(this, AlbumActivity::class.java)
                            intent.putExtra("imagecount", 0)
                            startActivityForResult(intent, 0)

                        }
                    }, Consumer<Throwable> {
                    })


        }
        close_chat_button.setOnClickListener {
            finish()
        }


        // 스크롤이 가장 위로 갔을 때 리니어레이아웃 객체의 findFirstVisibleItemPosition값이 리턴되므로 처음으로 왔는지 유무를 판단할 수 있습니다.
        chat_recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // Asks for older chats when the list is at the top (it cannot scroll up and the first
            // visible position is 0), the initial scroll flag is clear and no request is already
            // pending.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val scrolledOutItemCount = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                val handler = Handler()

                if (!recyclerView.canScrollVertically(-1) && scrolledOutItemCount == 0 && !initialScrollDone && isLoadingHistory==false) {
                    isLoadingHistory = true // 1.5초 동안 이전 채팅을 다시 요청하지 않도록
                    "isNetWork true -> sendLid : $lastChatId".log()

                    // 처음 상태에서 맨위로 스크롤 이동시
                        requestPreviousChats(this@ChattingActivity, lastChatId)
                           handler.postDelayed({
                        isLoadingHistory = false
                    },1500)

                }
                // Reaching the bottom allows history requests again.
                if (!recyclerView.canScrollVertically(1)) {
                    initialScrollDone = false // 스크롤이 하단에 도달시 다시 활성화.
                }

            }
        })

        // Routes each server event to its listener; history replies arrive under the same event
        // name used to request them.
        socket.on("user-brand-info", userBrandInfoListener)
        socket.on("new-concierge-chat", newConciergeChatListener)
        socket.on("client-concierge-chat", historyListener)
        socket.on(Socket.EVENT_DISCONNECT, disconnectListener)

    }

    //이미지 선택 액티비디 결과값 받기
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 is the album request; the picked images are in the uris extra.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            //가져오기한 uri 배열 받아오기
            val uris = data.getParcelableArrayListExtra<Uri>("uris")
            //배열이 있다면
            if (uris.isNotEmpty()) {
                //사진 전송하시겠습니까? 팝업창 띄워주기
                val builder = AlertDialog.Builder(this)
                //메시지
                builder.setMessage(R.string.send_picture_message)
                builder.setNegativeButton(android.R.string.no, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                })
                //서버에 post method 보내기
                builder.setPositiveButton(R.string.label_yes) { dialog, _ ->
                    dialog.cancel()
                    "requestChatSendImage uris : $uris".log()
                    "requestChatSendImage uris size : ${uris.size}".log()
                    // Uploads the picked images for the current brand; the result comes back
                    // through onChatImagePostSuccess or onChatImagePostFailed.
                    ChatSendImageRequest().send(this, brandId, uris)
                }
                builder.show()
            }
        }
    }

    // 서비스 기간이 아닐 때 채팅 입력 비활성화
    fun disableChatInput(){
        // Greys out the input bar and makes tapping it show a toast that chatting is unavailable;
        // the send button and album button stop responding to clicks.
        bottom_send_linear.setBackgroundColor(Color.parseColor("#ebebed"))
        bottom_send_linear.setOnClickListener {
            Toast.makeText(this, R.string.send_chat_disable_message, Toast.LENGTH_LONG).show()
        }
        go_album_btn.isClickable = false
        chat_text_et.hint = ""
        chat_text_et.isClickable = false
        chat_text_et.isFocusable = false
        chat_send_btn.setImageResource(R.drawable.button_send)
        chat_send_btn.isClickable = false
    }

    //이전채팅 불러오기

    fun appendChats(data: ChatModel) {
        "data -> $data".log()
        // On the first call the list is created if needed, filled with the page and given to a new
        // adapter. Later calls prepend the page as older history.
        if (!::chatAdapter.isInitialized) {
            if (!(::chatData.isInitialized)) {
                chatData = ChatModel()
            }
            chatData.chatList.addAll(data.chatList)
            "initRecyclerView mChatData -> $chatData".log()
            initRecyclerView(chatData)
            // 최초 채팅열기 스크롤 작업
            if (initialScrollDone == false) {
                "smoothScrollToPosition -> ${chatData.chatList.size - 1}".log()
                // Scrolls to the newest item once; for example with 20 messages it scrolls to
                // position 19.
                chat_recyclerView.smoothScrollToPosition(chatData.chatList.size - 1)
                initialScrollDone = true
            }
        } else {
            "notifyDataSetChanged -> ${chatData.chatList.size - 1}".log()
            //추가기 때문에 index 를 0 으로준다.
            chatData.chatList.addAll(0, data.chatList)
            // Existing items shift down by the page size; for example 15 older messages take
            // positions 0 to 14.
            chatAdapter.notifyItemRangeInserted(0,data.chatList.size)
        }
    }

    /**
     * Closes the socket opened in onCreate when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        socket.disconnect()
    }
}

/**
 * Sends the string to Timber as a debug log; visible only inside this file.
 */
private fun String.log() {
    Timber.d(this)
}
