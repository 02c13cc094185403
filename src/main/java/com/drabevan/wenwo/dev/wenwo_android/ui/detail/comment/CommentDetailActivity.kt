/*
 * Hosts a comment thread for one question-answer id and a compose box that supports @mentions. A
 * CommentDetailFragment showing the thread goes into the container. While the user types, the text
 * watcher shows, filters or pops a SummonListFragment in the same container, and colours each
 * "@nickname" that matches an entry in userList. On send, each coloured mention is replaced by an
 * "@*index" marker and the matching user ids are posted with the text. A successful post appends
 * the returned comments to the fragment's list. finish() hands the answer's like and comment state
 * back to the caller as the result intent.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.custom.SummonTextWatcher
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsCommentsResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.User
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostAnswerCommentRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime

import timber.log.Timber

class CommentDetailActivity: BaseActivity() {

    companion object {
        private val tag = CommentDetailActivity::class.java.simpleName

        var codeV = 1
        var codeW = 2
        val codeU = 0

        val codeX = 0

    }

    @BindView(R.id.q_title)
    lateinit var mQuestionTitle: TextView

    @BindView(R.id.comment_send_button)
    lateinit var mSendButton: TextView
    fun getSendButton() = mSendButton

    @BindView(R.id.comment_edittext)
    lateinit var mEditText: EditText
    fun getEditText() = mEditText

    @BindView(R.id.comment_float_layout)
    lateinit var mLayout: ConstraintLayout

    @BindView(R.id.container)
    lateinit var mFrameLayout: FrameLayout

    /**
     * Read from the "qaid" extra. It is passed both to CommentDetailFragment and to the comment
     * post request.
     */
    lateinit var mQuestionAnswerId: String
    private var commentDetailFragment: CommentDetailFragment? = null
    private var summonWatcher: SummonTextWatcher? = null

    /**
     * Created on the first detected summon and kept afterwards, so later summons reuse or re-add
     * this same instance.
     */
    internal var summonFragment: SummonListFragment? = null

    /**
     * Mention colouring and submitted user ids both match nicknames against this list. It is not
     * assigned in this class; while it is null, every colour span is removed and none is added, so
     * nothing counts as a mention.
     */
    var userList: List<User>? = null;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_comment_detail)

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras()!!.containsKey("qaid")) {
                this@CommentDetailActivity.mQuestionAnswerId = getIntent().getStringExtra("qaid")
            }
        }


        if(this@CommentDetailActivity.mQuestionAnswerId == null) {
            throw IllegalStateException("mQuestionAnswerId is null")
        }

        // The watcher calls back into this activity on three events: a summon being typed, a
        // summon being removed, and any text change that needs mention colours re-checked.
        summonWatcher = object : SummonTextWatcher(mEditText) {
            override fun onSummonDetected(summon: String) {
                if (this@CommentDetailActivity.summonFragment == null) {
                    Timber.d("summon: " + summon)
                }
                // The fragment is added under the activity lock, and added again after it has been
                // popped off the back stack, because isAdded is false then.
                if (this@CommentDetailActivity.summonFragment == null || !this@CommentDetailActivity.summonFragment!!.isAdded) {
                    synchronized(this@CommentDetailActivity) {
                        try {
                            val transaction= supportFragmentManager.beginTransaction()
                            if (this@CommentDetailActivity.summonFragment == null) {
                                this@CommentDetailActivity.summonFragment = SummonListFragment.newInstance(summon)
                            }
                            // Rechecked inside the lock so a concurrent detection cannot add the
                            // same fragment twice. The add goes on the back stack so that both
                            // back and removeSummonFragment can pop it.
                            if (this@CommentDetailActivity.summonFragment!!.isAdded) {
                                this@CommentDetailActivity.summonFragment?.summon = summon
                            } else {
                                transaction.add(R.id.container, this@CommentDetailActivity.summonFragment!!, SummonListFragment.TAG)
                                transaction.addToBackStack(null)
                                transaction.commit()

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else if (this@CommentDetailActivity.summonFragment!!.adapter == null) {
                    // The list has no adapter to filter yet, so the new summon text is stored on
                    // the fragment instead.
                    this@CommentDetailActivity.summonFragment!!.summon = summon
                } else {
                    this@CommentDetailActivity.summonFragment!!.adapter?.filter(summon)
                }
            }

            override fun onSummonRemoved() {

                Timber.d("removeSummonFragment summon: %s", null as String?)
                // Pops the summon list when the typed summon disappears.
                this@CommentDetailActivity.removeSummonFragment()
            }

            // Checks existing colour spans first, then adds spans for newly valid mentions. The
            // order means a stale span is dropped before findSummons decides whether that text
            // still needs one.
            override fun onTextUpdated() {
                val originalString = this@CommentDetailActivity.getEditText().getText().toString()
                val currentPos = this@CommentDetailActivity.getEditText().getSelectionStart()
                val beforeString = originalString.substring(0, currentPos)
                Timber.d("mx----1  " +  MixPanel.getCallerLocation() + "  ")

                var spans= this@CommentDetailActivity.getEditText().getText().getSpans(0, originalString.length, ForegroundColorSpan::class.java)

                Timber.d("mx----2  " +  MixPanel.getCallerLocation() + " " + spans + " ")

                Timber.d("spans : " + spans.toString())

                // A span survives only if its text, minus a leading "@", is still a known
                // nickname. For example, typing "a" into the middle of a coloured "@bob" gives
                // "@boab", which matches no user, so the span is dropped.
                spans.forEach {
                    val span = it
                    val start = this@CommentDetailActivity.getEditText().getText().getSpanStart(span)
                    Timber.d("mx----  " +  MixPanel.getCallerLocation() + " start : " + start + "  ")

                    val end = this@CommentDetailActivity.getEditText().getText().getSpanEnd(span)
                    Timber.d("mx----  " +  MixPanel.getCallerLocation() + " end : " + end + "  ")

                    val nick = originalString.substring(start, end)

                    if (nick.contains("@")) {
                        var nn = nick.removePrefix("@")
                       var user =  userList?.find { it.nickName == nn }
                        if (user == null) {
                           this@CommentDetailActivity.getEditText().getText().removeSpan(span)
                        }
                    } else {

                        // Span text without any "@" is never treated as a mention.
                        this@CommentDetailActivity.getEditText().getText().removeSpan(span)
                    }

                }
                // Found your summon
                DataCheck.findSummons(originalString).forEach {
                    val summon = it
                    var user = userList?.firstOrNull { it.nickName == summon.value }

                    if (user != null) {

                        // The span runs from one before range.first to one past range.last. For
                        // range 4..6 in "hi @bob" it covers offsets 3..7, the text "@bob".
                        val existSpan = this@CommentDetailActivity.getEditText().getText().getSpans(summon.range.first-1, summon.range.last+1, ForegroundColorSpan::class.java)

                        // Only adds a span when none overlaps, so repeated text updates do not
                        // stack duplicate spans. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at
                        // either edge outside the colour.
                        if (existSpan.size == 0) {
                            this@CommentDetailActivity.getEditText().getText().setSpan(ForegroundColorSpan(getResources().getColor(R.color.color_summon)), summon.range.first-1, summon.range.last+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }

            }
        }

        mSendButton.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A guest is sent to login and nothing is posted.
                if(!isLoggedIn)  {
                    val login = Intent(this@CommentDetailActivity, LoginActivity::class.java)
                    startActivity(login)
                    return
                }
                val content = getEditText().getText().toString()
                val str1 = content.trim()
                // Whitespace-only input is rejected with a toast, since the check runs on the
                // trimmed text.
                if (str1.isEmpty()) {
                    Toast.makeText(this@CommentDetailActivity, R.string.comment_validation, Toast.LENGTH_SHORT).show()
                } else {
                    // The end time and trimmed text are stored for the analytics event fired after
                    // a successful post.
                    MixPanelEventTime.eventEndTime = System.currentTimeMillis()
                    MixPanelEventTime.sessionId = str1
                    // Blocks repeat sends while the request is in flight. The success handler is
                    // what makes the button clickable again.
                    getSendButton().setClickable(false)
                    submitComment()
                }
            }
        })

        mEditText.setOnFocusChangeListener(object :View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    var pageName =  this@CommentDetailActivity.javaClass.simpleName
                    MixPanel.trackNamedPropertyEvent("type", "comment", pageName, "text_begin_editing")
                    MixPanel.trackButtonTouch("text_begin_editing comment")
                    // Focus is tracked first, then a user with no stored id is sent to login and
                    // focus is cleared.
                    if (PreferenceHelper.getInstance().wenwoUserId == null) {
                        val loginIntent = Intent(this@CommentDetailActivity, LoginActivity::class.java)
                        loginIntent.putExtra("isMain", false)
                        startActivity(loginIntent)
                        getEditText().clearFocus()
                    }
                    // Start of the typing duration reported on a successful post.
                    MixPanelEventTime.eventStartTime = System.currentTimeMillis()

                    Timber.asTree().d("EditText focused!!")
                }
            }
        })
        mEditText.addTextChangedListener(summonWatcher)

        // The thread fragment is added without a back-stack entry. Only the summon list's add is
        // put on the back stack.
        val transaction = supportFragmentManager.beginTransaction()
        commentDetailFragment = CommentDetailFragment.newInstance(this.mQuestionAnswerId)
        transaction.add(R.id.container, commentDetailFragment!!, CommentDetailFragment.className)
        transaction.commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        var fm = supportFragmentManager

        Timber.d("Fragments : " + fm.fragments)
    }

    /**
     * Posts the composed comment. It needs commentDetailFragment to be set, which onCreate does.
     */
    fun submitComment() {

        // "0" is sent when the answer detail is not loaded or has no comments. Otherwise the id of
        // the list's last comment is sent.
        var lastCommentId = "0"
        commentDetailFragment!!.answerDetail?.let {
            if (!it.answerCommentList.isEmpty()) {
                val lastCommentIndex = it.answerCommentList.size - 1
                lastCommentId = it.answerCommentList[lastCommentIndex].commentId.toString()
            }
        }


        // A copy of the text with its spans, so each mention is replaced where its own span stands.
        val qaContent = SpannableStringBuilder(this@CommentDetailActivity.getEditText().text)


        val summons = this@CommentDetailActivity.getEditText().text.getSpans(0,  this@CommentDetailActivity.getEditText().text.length, ForegroundColorSpan::class.java)

        val summonUserIds = mutableListOf<Any>()

        // For each coloured span, every user whose nickname equals the span text minus "@" adds an
        // id. A span with no matching user adds none, and one that matches several users adds each
        // of them.
        summons.forEachIndexed { index, s ->
            val start = this@CommentDetailActivity.getEditText().text.getSpanStart(s);
            val end =  this@CommentDetailActivity.getEditText().text.getSpanEnd(s)

            val originalString = this@CommentDetailActivity.getEditText().text.toString()
            val nick = originalString.substring(start, end)
            var nn = nick.removePrefix("@")

            this@CommentDetailActivity.userList?.forEach {  user ->
                if (user.nickName == nn) {
                    summonUserIds.add(user.userId)
                }
            }

            Timber.d("start: " + start + ", end: " + end + ", nick: " + nn  )


            // The copy's own span offsets are used because earlier replacements shift later text.
            // The marker index is the span's position in summons, so the first span becomes "@*0".
            qaContent.replace(qaContent.getSpanStart(s), qaContent.getSpanEnd(s), "@*" + summons.indexOf(s))
        }

        // Ids are joined with "n" between them, so [12, 34] becomes "12n34". An empty list gives
        // "".
        val summonUsers = summonUserIds.joinToString("n")
        Timber.d( "summonUsersString: " +summonUsers)


        PostAnswerCommentRequest().send(object : PostAnswerCommentRequest.ResultListener {
            override fun onPostCommentSuccessed(result: ContentsCommentsResult) {

                val sourceName = MixPanelEventTime.sourceName
                val text = MixPanelEventTime.sessionId
                val targetId = MixPanelEventTime.targetName
                val endTime = MixPanelEventTime.eventEndTime
                // Integer division gives whole seconds from focus to send. For example, 2500 ms
                // reports 2.
                val duration = (endTime - MixPanelEventTime.eventStartTime)/1000
                val pageName =  this@CommentDetailActivity.javaClass.simpleName
                val eventName = "reg_comment"
                MixPanel.trackFourPropertyEvent("type", sourceName, "text", text, "target_id", targetId, "duration", duration.toString(), pageName, eventName)

                Timber.asTree().d("보내기 클릭")
                hideKeyboard()
                // Clearing the text also clears its colour spans before the list is refreshed.
                getEditText().setText("")

                // The returned comments are appended to the adapter, the list scrolls to its last
                // item, and swipe refresh is enabled with endReached set.
                commentDetailFragment?.let {
                    val swipeRefreshLayout = it.mSwipeLayout
                    swipeRefreshLayout.setEnabled(true)
                    it.endReached = true
                    it.adapter?.appendComments(result.comments)
                    it.adapter?.notifyDataSetChanged()
                    it.mRecyclerView.scrollToPosition(it.adapter?.getItemCount()!! -1)
                }

                getSendButton().setClickable(true)
            }

            override fun onPostCommentFailed() {

            }

        }, mQuestionAnswerId!!, lastCommentId, qaContent.toString(), summonUsers)
    }

    /**
     * Puts the picked user's nickname in place of the summon typed before the cursor.
     */
    fun replaceSummon(nickname: String) {
        val cursor = mEditText.selectionStart
        // The text from the last "@" before the cursor up to the cursor is replaced, with a
        // trailing space. "hi @bo" with the cursor at 6 becomes "hi @bob ". If there is no "@"
        // before the cursor, nothing changes.
        val start = mEditText.text.substring(0, cursor).lastIndexOf('@')
        if (start >= 0) mEditText.text.replace(start, cursor, "@$nickname ")
    }

    /**
     * Does nothing unless the summon list exists and is attached. Otherwise it pops the top
     * back-stack entry, which is the summon list's add.
     */
    fun removeSummonFragment() {
        synchronized(this@CommentDetailActivity) {
            try {
                supportFragmentManager.beginTransaction()

                if (this@CommentDetailActivity.summonFragment == null) {
                    return
                }

                if (!this@CommentDetailActivity.summonFragment!!.isAdded) {
                    return
                }

                // popBackStack runs asynchronously, so isAdded can stay true until the fragment
                // manager executes the pop.
                if (this@CommentDetailActivity.supportFragmentManager.backStackEntryCount > 0) {

                    this@CommentDetailActivity.supportFragmentManager.popBackStack()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Logs the close as a button touch, then goes through finish() so the result intent is still
     * set.
     */
    @OnClick(R.id.comment_cancel_button)
    internal fun onCancelClicked() {
        var pageName =  this@CommentDetailActivity.javaClass.simpleName

        MixPanel.trackTypedEvent("close", pageName, "button_touch")
        MixPanel.trackButtonTouch(this@CommentDetailActivity.javaClass.simpleName + " close")
        finish()
    }

    /**
     * Tapping the floating layout only hides the keyboard.
     */
    @OnClick(R.id.comment_float_layout)
    internal fun onLayoutClicked() {
        hideKeyboard()
    }


    /**
     * Puts the answer id, like count, like flag and comment count into the result. Each value is
     * written only when it is non-null.
     */
    override fun finish() {
        try {
            val result = Intent()
            result.apply {
                val bundle = Bundle()
                mQuestionAnswerId?.let {
                    bundle.putString("id", it)
                }
                commentDetailFragment?.let {
                    val answerDetail = it.answerDetail
                    answerDetail?.let {
                        if (it.answerLikeCount != null) {
                            bundle.putInt("count", it.answerLikeCount!!)
                        }

                        if (it.answer?.answerLike != null) {
                            bundle.putBoolean("like", it.answer?.answerLike!!)
                        }

                        if (it.answerCommentCount != null) {
                            bundle.putInt("comment_count", it.answerCommentCount!!)
                        }
                    }
                }

                this.putExtras(bundle)
                // Any exception while building the result is printed, and super.finish() still
                // runs afterwards.
                setResult(Activity.RESULT_OK, this)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.finish()
    }

}
