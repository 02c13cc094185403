/*
 * Shows one answer with its comments in a swipe-refreshable list, loading comments page by page
 * through GetAnswerDetail and adopting the answer through AdoptAnswerRequest. Network callbacks,
 * the adapter's requests for more comments and Otto bus events all run into loadAnswer and
 * getAnswerDetailSuccessed, which share the state token and the endReached flag. The answer id
 * comes from the arguments set by newInstance. The fragment stays registered on the bus from
 * onCreate to onDestroy, so its subscribers can open the adopt dialog, refresh the list or close
 * the activity.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptAnswerResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AdoptAnswerRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetAnswerDetail
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReviewPopUpActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import com.squareup.otto.Subscribe
import com.tencent.mm.opensdk.utils.Log

import timber.log.Timber

/**
 * Serves as the listener for both requests and as the adapter's callback, so every response and
 * paging request comes back to this fragment.
 */
@Suppress("NAME_SHADOWING")
class CommentDetailFragment : BaseFragment(), AdoptAnswerRequest.ResultListener, GetAnswerDetail.ResultListener, CommentDetailAdapter.AdapterStateCallback {
    lateinit var mSwipeLayout: SwipeRefreshLayout
    /**
     * Last query token, read by getAnswerDetailSuccessed to decide whether a response replaces the
     * list (codeX) or is appended to it. It starts at 0, so the first load sends token 0.
     */
    private var state: Int = 0

    internal var adapter: CommentDetailAdapter? = null
    /**
     * Set once a short page arrives; only a codeX load clears it again.
     */
    internal var endReached: Boolean = false
    internal var answerDetail: AnswerDetailResult? = null
    lateinit var mRecyclerView: RecyclerView

    private var answerId: String? = null


    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        BusProvider.getInstance().register(this)
        // Throws if the fragment was created without arguments; newInstance always supplies them.
        answerId = arguments!!.getString("id")
    }

    override fun onDestroy() {
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_detail_comment, container, false)
        mSwipeLayout = root.findViewById(R.id.swipeRefreshLayout)
        mRecyclerView = root.findViewById(R.id.recyclerView)

        // Setting state to codeX makes the success handler clear and replace the list, even though
        // reload sends token 0.
        mSwipeLayout.setOnRefreshListener {
            state = CommentDetailActivity.codeX
            reload()
        }

        // The first load uses the initial state, 0.
        loadAnswer(state)
        return root
    }

    private fun loadAnswer(queryToken: Int) {
        // Stays disabled while a request is in flight; the success handler or the end-reached
        // branch below enables it again.
        mSwipeLayout.isEnabled = false
        // codeX reloads from the start. Any other token requests the next page from that token,
        // until a short page has marked the end.
        if (queryToken == CommentDetailActivity.codeX) {
            endReached = false
            var getAnswerDetail: GetAnswerDetail = GetAnswerDetail()
            getAnswerDetail.send(this, answerId!!, queryToken.toString())
        } else if (!endReached) {
            var getAnswerDetail: GetAnswerDetail = GetAnswerDetail()
            getAnswerDetail.send(this, answerId!!, queryToken.toString())
        } else {
            mSwipeLayout.isRefreshing = false
            mSwipeLayout.isEnabled = true
        }
    }

    override fun getAnswerDetailSuccessed(answerDetail: AnswerDetailResult) {
        this.answerDetail = answerDetail
        mSwipeLayout.isEnabled = true

        // a page shorter than 10 comments means there is nothing more to load
        val size = answerDetail!!.answerCommentList.size
        // Example: a page of 7 comments sets endReached, so a later requestMoreComments with a
        // non-codeX token only stops the spinner.
        if (size == 0 || size < 10) endReached = true

        if(answerDetail.answer != null) {
            Timber.d("답변 불러오기 성공")
            MixPanelEventTime.sourceName = "answer"
            MixPanelEventTime.targetName = answerDetail.answer!!.questionAnswerIdNum.toString()
            MixPanel.trackTwoPropertyEvent("item_category","comment", "sub_type","answer",javaClass.simpleName,"view_item_list")
            Log.e("MixPanel","view_item_list comment answer")

            // The viewer's role picks the adapter state. While the answer is not adopted, the
            // asker gets codeW and the answerer gets codeV. Once it is adopted, or for any other
            // viewer, the state is codeU.
            val wenwoUserId = PreferenceHelper.getInstance().wenwoUserId
            if(answerDetail.answer?.questionUserId == wenwoUserId){   //내가 질문자
                if(answerDetail.answer != null && answerDetail.answer!!.isQuestionAdopted ) { //채택 완료 경우
                    answerDetail.state =CommentDetailActivity.codeU
                }else{
                    answerDetail.state =CommentDetailActivity.codeW
                }
            }else if(answerDetail.answer?.wenwoUserId == wenwoUserId){ //내가 답변자
                if(answerDetail.answer != null && answerDetail.answer!!.isQuestionAdopted ) { //채택 완료 경우
                    answerDetail.state =CommentDetailActivity.codeU
                }else{
                    answerDetail.state =CommentDetailActivity.codeV
                }
            }else{
                answerDetail.state =CommentDetailActivity.codeU
            }
            if (!TextUtils.isEmpty(answerDetail.answer?.questionTitle)) {
                // Only a CommentDetailActivity host has this title view, so other hosts keep their
                // own title.
                if (activity is CommentDetailActivity) {
                    (activity as CommentDetailActivity).mQuestionTitle.text = answerDetail.answer?.questionTitle
                }
            }

        }
        // The first response creates the adapter and layout manager; later responses update the
        // existing adapter.
        if (adapter == null) {
            adapter = CommentDetailAdapter(this, answerDetail)
            mRecyclerView.adapter = adapter
            mRecyclerView.layoutManager = LinearLayoutManager(context)
            mSwipeLayout.isRefreshing = false
        } else {
            // Branches on the stored state, not on the token the request was sent with.
            if (state == CommentDetailActivity.codeX) {
                adapter!!.clearComments()
                adapter!!.updateData(answerDetail)
            } else {
                adapter!!.appendResultComments(answerDetail)
            }
            adapter!!.notifyDataSetChanged()
            mSwipeLayout.isRefreshing = false
        }
    }

    override fun requestMoreComments(n: Int) {
        // Remembers the token, so the response is appended unless the token equals codeX.
        state = n
        mSwipeLayout.isEnabled = false
        loadAnswer(state)
    }

    override fun onAdoptAnswer(result: AdoptAnswerResult) {
        // Captured once so the toast, the review popup and finish all use the same host; each is
        // skipped when the fragment is detached.
        val host = activity
        if (host != null) Toast.makeText(host, R.string.comment_detail_success_adopt_answer, Toast.LENGTH_SHORT).show()
        // Posted even without a host, so subscribers still learn of the adoption.
        BusProvider.getInstance().post(BusProvider.AnswerAdopted(answerId))
        // reviewShow is nullable, and only an explicit true opens the review popup.
        if (host != null && result.reviewShow != null && result.reviewShow!!) {
            startActivity(Intent(host, ReviewPopUpActivity::class.java))
        }
        host?.finish()
    }

    /**
     * Otto delivers this when a comment asks to be adopted. The confirm button sends the request,
     * and its result arrives in onAdoptAnswer.
     */
    @Subscribe
    fun requestAdpotAnswer(event: BusProvider.AdoptAnswerComment) {
        val alertDialog = AlertDialog.Builder(context!!)
        alertDialog.setTitle(R.string.comment_detail_alert_answer_message)
        alertDialog.setNegativeButton(R.string.btn_cancel, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        alertDialog.setPositiveButton(R.string.comment_detail_alert_answer_adopt, DialogInterface.OnClickListener { dialog, which ->
            val request = AdoptAnswerRequest()
            request.send(this@CommentDetailFragment, context!!, event.commentId)
            dialog.dismiss()
        })

        alertDialog.show()
    }

    /**
     * loadAnswer(codeX) leaves state unchanged, so the response may be appended rather than
     * replacing the list. Clearing first makes both paths end with only the new page. Throws if no
     * adapter has been created yet.
     */
    @Subscribe
    fun refreshComment(event: BusProvider.RefreshComment) {
        adapter!!.clearComments()
        loadAnswer(CommentDetailActivity.codeX)
    }

    /**
     * Any ActivityRefresh event closes the hosting activity; throws if the fragment is detached.
     */
    @Subscribe
    fun activityRefresh(event: BusProvider.ActivityRefresh) {
        activity!!.finish()
    }

    /**
     * Always sends token 0, whatever state holds.
     */
    private fun reload() {
        loadAnswer(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        val className = CommentDetailFragment::class.java.simpleName

        /**
         * Stores the answer id under "id", the key onCreate reads.
         */
        fun newInstance(answerId: String): CommentDetailFragment {
            val fragment = CommentDetailFragment()
            val args = Bundle()
            args.putString("id", answerId)
            fragment.arguments = args
            return fragment
        }
    }
}
