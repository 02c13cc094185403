/*
 * Shows and edits the comment thread for one item, either a content or a product, depending on
 * whether the launching intent carries "cid" or "pid". That choice sets targetType, and every
 * load, post and delete branches on it. onCreate starts the first load, and the list requests call
 * back into getCommentsSuccessed, which builds the CommentsAdapter once and afterwards swaps its
 * data. The adapter calls back through onLoadMoreComments and onDeleteComment. A SummonTextWatcher
 * on the input box colors @mentions whose nickname is in users, and it opens or filters
 * ContentsSummonListFragment while a mention is being typed. Before posting a content comment,
 * each colored mention is rewritten into a numbered placeholder, and the caller gets the adapter's
 * item count back as "count".
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.comments

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.isLoggedIn
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.custom.SummonTextWatcher
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.http.models.User
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.DeleteContentsCommentRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.DeleteProductCommentRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetContentsCommentsRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetProductCommentsRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostContentsComments
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostProductComments
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.TextUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime

import timber.log.Timber

class ContentsCommentsActivity : BaseActivity(), GetContentsCommentsRequest.ResultListener, GetProductCommentsRequest.ResultListener, CommentsAdapter.AdapterCallback {

    companion object {
        val tag: String = ContentsCommentsActivity::class.java.simpleName
        val zero = 0
    }

    @BindView(R.id.write_comment)
    lateinit var mEditText: EditText

    /**
     * Set in onCreate from "cid" or "pid"; if the intent has neither key it stays uninitialized,
     * and any read of it then throws.
     */
    lateinit var mId: String
    /**
     * The cursor passed to the first-page request; nothing in this class changes it, so each
     * refresh asks from the same starting point.
     */
    private var startId = "0"

    /**
     * 컨텐츠 타입
     * 0 : 컨텐츠 코멘트
     * 1 : 상품 코멘트
     */
    var targetType = -1

    /**
     * Returns the item count as a string extra; with no adapter yet, adapter?.itemCount is null
     * and toString() gives "null".
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("count", adapter?.itemCount.toString())
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Null until the first list load succeeds; several later calls use ?. or !! on it and depend
     * on that load.
     */
    private var adapter : CommentsAdapter? = null


    /**
     * Nicknames checked against typed mentions; while this is null, firstOrNull on it yields null,
     * so every span is removed and no new one is added.
     */
    var users: List<User>? = null

    /**
     * Created on the first detected mention and then reused, so later mentions filter the same
     * list.
     */
    private var summonFragment: ContentsSummonListFragment? = null

    private var summonWatcher : SummonTextWatcher? = null

    /**
     * targetType and mId must be set before refreshComments, because the load branches on
     * targetType and sends mId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contents_comments)
        applyStatusBarMode(this, false)
        overridePendingTransition(R.anim.content_slide_in, R.anim.hold_activities)

        /**
         * 컨텐츠 코멘트 인지 상품 코멘트인지에 따라서 http 요청
         */
        if (intent.extras.containsKey("cid")) {
            mId = intent.getStringExtra("cid")
            targetType = 0
        } else if (intent.extras.containsKey("pid")) {
            mId = intent.getStringExtra("pid")
            targetType = 1
        }

        refreshComments()

        summonWatcher = object: SummonTextWatcher(mEditText) {
            override fun onTextUpdated() {
                val text = editText.text.toString()
                val position = editText.selectionStart
                val tmpText = text.substring(0, position)

                Timber.d("mx----1  " + MixPanel.getCallerLocation() + "  ")

                // First pass: a span keeps its color only if its covered text contains "@" and,
                // after one leading "@" is removed, equals a known nickname; editing "@amy" into
                // "@amz" therefore drops the color.
                val spans = editText.text.getSpans(0, text.length, ForegroundColorSpan::class.java)

                Timber.d("mx----2  " + MixPanel.getCallerLocation() + " " + spans + " ")

                Timber.d("spans : " + spans.toString())

                for (i in spans.indices) {
                    val span = spans[i]
                    val start = editText.text.getSpanStart(span)
                    Timber.d("mx----  " + MixPanel.getCallerLocation() + " start : " + start + "  ")
                    val end = editText.text.getSpanEnd(span)
                    Timber.d("mx----  " + MixPanel.getCallerLocation() + " end : " + end + "  ")

                    val nick = text.substring(start, end)
                    if (nick.contains("@")) {
                        val match = nick.removePrefix("@")
                        val user = users?.firstOrNull { it.nickName == match }
                        if (user == null) {
                            editText.text.removeSpan(span)
                        }
                    } else {
                        editText.text.removeSpan(span)
                    }
                }

                // Second pass: the span runs from one before range.first to one past range.last,
                // so when a match range covers only the nickname, the "@" in front is colored too;
                // for example, range 1..3 in "@amy" gives a span over 0 to 4.
                DataCheck.findSummons(text).forEach { result ->
                    val isActiveUser = users?.firstOrNull { it.nickName == result.value } != null
                    if (isActiveUser) {
                        // A new span is set only where none exists, so repeated text changes don't
                        // stack spans on the same mention.
                        val spans = editText.text.getSpans(result.range.first - 1, result.range.last + 1, ForegroundColorSpan::class.java)
                        if (spans.isEmpty()) {
                            editText.text.setSpan(ForegroundColorSpan(resources.getColor(R.color.glamourousitGreen)), result.range.first - 1, result.range.last + 1, 33)
                        }
                    }
                }
            }

            // If the list is already shown, the summon is handed to it: it is stored in summon
            // while the fragment has no adapter, and otherwise used to filter.
            override fun onSummonDetected(summon: String) {
                val message = findViewById<TextView>(R.id.noResultView)
                message.visibility = View.GONE

                if (summonFragment == null) {
                    Timber.d("summon: " + summon)
                } else if (summonFragment!!.isAdded) {
                    summonFragment?.let {
                        if (it.adapter == null) it.summon = summon
                        else it.adapter?.filter(summon)
                    }
                    return
                }

                // Uses the same lock as removeSummonFragment, so adding and popping the list don't
                // interleave.
                synchronized(this@ContentsCommentsActivity) {
                    try {
                        val manager = supportFragmentManager
                        val trans = manager.beginTransaction()

                        if (summonFragment == null) {
                            summonFragment = ContentsSummonListFragment.newInstance(summon)
                        }

                        // Checked again inside the lock, because the fragment may have been added
                        // after the check above.
                        if (summonFragment!!.isAdded) {
                            summonFragment?.summon = summon
                            return
                        }

                        val fr = summonFragment
                        // Putting it on the back stack lets removeSummonFragment, or the back key,
                        // take the list away by popping the stack.
                        trans.add(R.id.contents_container, fr!!, ContentsSummonListFragment.getTag())
                        trans.addToBackStack(null)

                        trans.commit()
                        
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onSummonRemoved() {
                Timber.d("removeSummonFragment summon: %s", null)
                removeSummonFragment()
            }
        }

        // On Done, blank input shows a toast; otherwise @ wildcards are replaced first and the
        // comment is sent. Unlike the send button, this path checks no login and leaves the button
        // enabled. It returns false in both cases.
        mEditText.setOnEditorActionListener { view, id, event ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                val editText = findViewById<EditText>(R.id.write_comment)

                val text = editText.text.toString()
                val trimmedText = text.trim()

                if (trimmedText.isEmpty()) {
                    Toast.makeText(this, R.string.contents_command_empty, Toast.LENGTH_SHORT).show()
                    return@setOnEditorActionListener false
                }

                val parsedText = TextUtil.replaceAtWildcards(trimmedText)
                sendComment(mId, parsedText)
            }

            false
        }

        mEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Focusing the box while logged out opens LoginActivity with isMain false and clears
        // focus, so typing starts only after login.
        val loginFocusListener = View.OnFocusChangeListener { _, hasFocus ->
            run {
                if (hasFocus) {
                    if (!isLoggedIn()) {
                        val intent = Intent(this, LoginActivity::class.java)
                        intent.putExtra("isMain", false)
                        this.startActivity(intent)
                        mEditText.clearFocus()
                    }
                }
            }
        }

        // The focus time is kept as eventStartTime, the start of the duration reported when a post
        // succeeds.
        mEditText.setOnFocusChangeListener { v, hasFocus ->
            loginFocusListener.onFocusChange(v, hasFocus)
            /**
             * 입력창 포커스 시 시작 시간
             */
            if (hasFocus) {
                MixPanelEventTime.eventStartTime = System.currentTimeMillis()
            }
        }

        mEditText.addTextChangedListener(summonWatcher)

        // A logged-out tap only opens LoginActivity, here without the isMain extra.
        findViewById<TextView>(R.id.send_button).setOnClickListener {
            run {

                Timber.asTree().d("comments 보내기")

                if (!isLoggedIn()) {
                    val intent = Intent(this, LoginActivity::class.java)
                    this.startActivity(intent)
                } else {
                    val editText = findViewById<EditText>(R.id.write_comment)
                    val text = editText.text.toString()
                    val trimmedText = text.trim()
                    if (trimmedText.isEmpty()) {
                        Toast.makeText(WenwoApplication.context, R.string.contents_command_empty, Toast.LENGTH_SHORT).show()
                        return@run
                    }

                    /**
                     * 코멘트 등록 버튼 클릭 시간
                     */

                    MixPanelEventTime.eventEndTime = System.currentTimeMillis()
                    // This path sends trimmedText as it is, without the replaceAtWildcards step
                    // the Done key applies.
                    sendComment(mId, trimmedText)


                    val sendButton = findViewById<TextView>(R.id.send_button)
                    // The button stays disabled until the post succeeds or fails, which keeps one
                    // comment from being sent twice by repeated taps.
                    sendButton.isEnabled = false
                }
            }
        }

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        // Pull-to-refresh reloads from startId, and the result replaces the whole list.
        refreshLayout.setOnRefreshListener { refreshComments() }


        val closeButton = findViewById<AppCompatImageButton>(R.id.cancel_button)
        // Logs two events before closing, then plays the slide-down exit animation.
        closeButton.setOnClickListener {
            MixPanel.trackTypedEvent("close", javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(javaClass.simpleName + "close")
            finish()
            overridePendingTransition(R.anim.activity_out_stop, R.anim.activity_out_down)
        }
    }



    fun addNameInCommentEditText(nickname: String) {
        val cursor = mEditText.selectionStart
        val start = mEditText.text.substring(0, cursor).lastIndexOf('@')
        if (start >= 0) mEditText.text.replace(start, cursor, "@$nickname ")
    }

    /**
     * Pops the top back-stack entry, but only while the summon fragment exists and is added.
     */
    fun removeSummonFragment() {
        synchronized(this) {
            try {
                val manager = supportFragmentManager
                manager.beginTransaction()

                if (summonFragment == null) {
                    return
                }

                if (!summonFragment!!.isAdded) {
                    return
                }

                val count = supportFragmentManager.backStackEntryCount
                if (count > 0) {
                    supportFragmentManager.popBackStack()
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }



    /**
     * Only the content branch turns mentions into placeholders and user ids; the product branch
     * posts the text unchanged.
     */
    fun sendComment(id: String, text: String) {

        when (targetType) {
            0 -> {
                // The id of the adapter's last comment goes to the server with the post; with no
                // adapter, the ?. chain gives null and toString() makes it "null".
                val commentId = adapter?.getLastComment()?.commentId.toString()
                val spans = mEditText.text.getSpans(0, findViewById<EditText>(R.id.write_comment).length(), ForegroundColorSpan::class.java)

                // A copy of the text with its spans, so each mention is replaced where its own
                // span stands.
                val tmpText = SpannableStringBuilder(mEditText.text)
                // A nickname shared by several users adds every matching userId.
                val userList = mutableListOf<String>()

                // Each span's text in tmpText becomes "@*" plus that span's index in spans.
                // Offsets are read from tmpText's own copy of the span, because each replacement
                // changes the length; replacing "@amy" (4 chars) with "@*0" (3) moves later
                // mentions left by one, so mEditText's offsets would then be off.
                spans.forEach {
                    val start = mEditText.text.getSpanStart(it)
                    val end = mEditText.text.getSpanEnd(it)
                    val nick = mEditText.text.toString().substring(start ,end).removePrefix("@")
                    val user = users?.filter { it.nickName == nick }

                    user?.forEach {  userList.add(it.userId) }

                    Timber.d("start: "+start+", end: "+end+", nick: "+nick)

                    tmpText.replace(tmpText.getSpanStart(it), tmpText.getSpanEnd(it), "@*" + spans.indexOf(it))

                    Timber.d("text : "+tmpText)

                }

                // The collected ids travel as one string, joined with "n", next to the placeholder
                // text.
                val userString = userList.joinToString(separator = "n")
                Timber.d("summonUsersString: " + userString)

                PostContentsComments().send(object : PostContentsComments.ResultListener {

                    // Re-enables the button, logs the event, shows the new comments and scrolls to
                    // the end. The posted text is read for logging before setText("") clears the
                    // box.
                    override fun postCommentsSuccessed(data: MutableList<Comment>) {

                        val sendButton = findViewById<TextView>(R.id.send_button)
                        sendButton.isEnabled = true

                        /**
                         * 등록 성공 후 Mixpanel 이벤트
                         */

                        MixPanelEventTime.eventEndTime = System.currentTimeMillis()
                        MixPanelEventTime.sourceName = "contents"
                        MixPanelEventTime.sessionId = findViewById<EditText>(R.id.write_comment).text.toString().trim()
                        val source = MixPanelEventTime.sourceName
                        val text = MixPanelEventTime.sessionId
                        val target_id = MixPanelEventTime.targetName
                        // Whole seconds between focus and send; for example, 12,500 ms gives "12".
                        val eventTime = ( ((MixPanelEventTime.eventEndTime - MixPanelEventTime.eventStartTime) / 1000).toString() )
                        val screen_id = javaClass.simpleName

                        MixPanel.trackFourPropertyEvent("type", source, "text", text,
                                "target_id", target_id, "duration", eventTime, screen_id, "reg_comment")


                        val noResult = findViewById<TextView>(R.id.noResultView)
                        if (noResult.visibility == View.VISIBLE) noResult.visibility = View.GONE

                        adapter?.addComments(data)

                        // The !! relies on an adapter existing, which is true once a list load has
                        // succeeded.
                        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(adapter?.itemCount!! - 1)

                        mEditText.setText("")
                    }

                    override fun postCommentsFailed() {
                        findViewById<TextView>(R.id.send_button).isEnabled = true
                    }

                }, id, commentId, tmpText.toString(), userString)

            }

            // The product post sends the text with no user-id string, and it re-enables the button
            // only after the list and input are updated.
            1 -> {
                PostProductComments().send(object : PostProductComments.ResultListener {

                    override fun postCommentsSuccessed(data: List<Comment>) {

                        /**
                         * 등록 성공 후 Mixpanel 이벤트
                         */

                        MixPanelEventTime.eventEndTime = System.currentTimeMillis()
                        MixPanelEventTime.sourceName = "product"
                        MixPanelEventTime.sessionId = findViewById<EditText>(R.id.write_comment).text.toString().trim()
                        val source = MixPanelEventTime.sourceName
                        val text = MixPanelEventTime.sessionId
                        val target_id = MixPanelEventTime.targetName
                        val eventTime = ( ((MixPanelEventTime.eventEndTime - MixPanelEventTime.eventStartTime) / 1000).toString() )
                        val screen_id = javaClass.simpleName

                        MixPanel.trackFourPropertyEvent("type", source, "text", text,
                                "target_id", target_id, "duration", eventTime, screen_id, "reg_comment")


                        val noResult = findViewById<TextView>(R.id.noResultView)
                        if (noResult.visibility == View.VISIBLE) noResult.visibility = View.GONE

                        adapter?.addComments(data)

                        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(adapter?.itemCount!! - 1)

                        mEditText.setText("")

                        val sendButton = findViewById<TextView>(R.id.send_button)
                        sendButton.isEnabled = true


                    }

                    override fun postCommentsFailed() {
                        findViewById<TextView>(R.id.send_button).isEnabled = true
                    }

                }, id, adapter?.getLastComment()?.commentId.toString(), text)
            }
        }
    }

    /**
     * Shows the spinner, then requests the first page; getCommentsSuccessed stops the spinner when
     * the list arrives.
     */
    fun refreshComments() {

        val refreshLayout : SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout.isRefreshing = true

        when (targetType) {
            0 -> GetContentsCommentsRequest().send(this, mId, startId)
            1 -> GetProductCommentsRequest().send(this, mId, startId)
        }

    }

    /**
     * The fragment back stack is popped first, so with the mention list open, back closes the list
     * and this screen stays.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("count", adapter?.itemCount.toString())
        setResult(RESULT_OK, intent)
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_out_stop, R.anim.activity_out_down)
    }

    /**
     * 코멘트 목록 수신
     */
    override fun getCommentsSuccessed(data: List<Comment>) {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout.isRefreshing = false

        if (data.size == 0) {
            val textView = findViewById<TextView>(R.id.noResultView)
            textView.visibility = View.VISIBLE
        } else {
            val textView = findViewById<TextView>(R.id.noResultView)
            textView.visibility = View.GONE
        }

        if (adapter == null) {
            adapter = CommentsAdapter(data.toMutableList())
            adapter?.mCallback = this
            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        } else {
            adapter?.mDatas = data.toMutableList()
            adapter?.notifyDataSetChanged()
        }


    }

    /**
     * 코멘트 목록 요청 실패
     */
    override fun getCommentsFailed() {
    }

    /**
     * 다음 코멘트 목록 수신
     */
    override fun getNextCommentsSuccessed(data: List<Comment>) {
        // Later pages are appended after the rows already shown.
        adapter?.addComments(data)
    }

    /**
     * Uses the same request classes as refreshComments, with the adapter-given id as the cursor in
     * place of startId.
     */
    override fun onLoadMoreComments(id: String) {
        when (targetType) {
            0 -> {
                val req = GetContentsCommentsRequest()
                req.send(this, mId, id)
            }

            1 -> {
                val req = GetProductCommentsRequest()
                req.send(this, mId, id)
            }
        }
    }

    /**
     * Asks for confirmation; on "yes" it shows loading and sends the delete that matches
     * targetType. The dialog is dismissed right away, without waiting for the reply.
     */
    override fun onDeleteComment(pos: Int, cid: String) {

        AlertDialog.Builder(this)
                .setTitle(getString(R.string.ok))
                .setMessage(getString(R.string.contents_comment_delete))
                .setPositiveButton(R.string.yes) { dialogInterface, _ ->


                    fun onDeleteRequestFinished() {
                        dismissLoading()
                    }

                    showLoading()

                    /**
                     * 코멘트 타입에 따라서 DELETE 코멘트 타입 분기
                     */
                    when (targetType) {
                        0 -> {

                            val req = DeleteContentsCommentRequest()
                            req.send(object : DeleteContentsCommentRequest.ResultListener {
                                override fun onDeleteSuccessed() {
                                    Timber.asTree().d("콘텐츠 댓글 삭제 success ")
                                    val screen_id = javaClass.simpleName
                                    MixPanel.trackTwoPropertyEvent("comment_id", cid, "type", "콘텐츠", screen_id, "delete_comment")
                                    // The row at pos is removed only after the server confirms; on
                                    // failure the list stays as it is.
                                    adapter?.removeItem(pos)
                                    onDeleteRequestFinished()
                                }

                                override fun onDeleteFailed() {
                                    onDeleteRequestFinished()
                                }
                            }, mId, cid)
                        }

                        1 -> {
                            val req2 = DeleteProductCommentRequest()
                            req2.send(object : DeleteProductCommentRequest.ResultListener {
                                override fun onDeleteSuccessed() {
                                    Timber.asTree().d("상품 댓글 삭제 완료 success")
                                    val screen_id = javaClass.simpleName
                                    MixPanel.trackTwoPropertyEvent("comment_id", cid, "type", "물품", screen_id, "delete_comment")

                                    // Same handling as the content branch, with a different type
                                    // label in the logged event.
                                    adapter?.removeItem(pos)
                                    onDeleteRequestFinished()
                                }

                                override fun onDeleteFailed() {
                                    onDeleteRequestFinished()
                                }
                            }, mId, cid)
                        }
                    }
                    dialogInterface.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()


    }
}
