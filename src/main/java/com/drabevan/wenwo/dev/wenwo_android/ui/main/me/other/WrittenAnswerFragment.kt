/*
 * Shows the answers written by the user whose id OtherProfileActivity supplies, as a vertical list
 * that is fetched a page at a time through UserAnswerRequest. onCreate records the user id and
 * requests page 0. Results come back through onUserAnswerRequstSuccessed, which builds the adapter
 * on the first non-empty result and appends later pages to the adapter's list. The adapter drives
 * paging: binding the last row calls loadPage with that row's question id as the cursor. The field
 * page holds the last cursor requested, so the same cursor is not sent twice in a row.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserAnswer
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserAnswerResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.UserAnswerRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomRecyclerView
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity

class WrittenAnswerFragment : BaseFragment(), UserAnswerRequest.ResultListener {

    @BindView(R.id.recyclerview)
    lateinit var mRecyclerView: CustomRecyclerView
    @BindView(R.id.guide)
    lateinit var mGuide: TextView
    
    lateinit var mLm: LinearLayoutManager
    private var adapter: AnswerAdapter? = null
    private var userId: String? = null

    /**
     * Cursor of the last request. It is 0 for the first page; otherwise it is the question id of
     * the last row when the next page was asked for. The success handler reads it to tell a first
     * page from a later one.
     */
    private var page: Int = 0

    companion object {
        fun newInstance(): WrittenAnswerFragment {
            val args: Bundle = Bundle()
            val fragment = WrittenAnswerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = OtherProfileActivity.getUserId()
        loadPage(0)
    }

    fun loadPage(page: Int) {
        this.page = page
        // A request is sent only for a non-null, non-empty id, and that id must parse as an Int or
        // toInt throws.
        if (userId != null && userId != "") UserAnswerRequest().send(this, this.page, userId!!.toInt())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_onair_stroke, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onUserAnswerRequstSuccessed(result: UserAnswerResult) {
        // An empty page leaves an existing list untouched. Only when no adapter exists yet does
        // the list give way to the guide text.
        if (result.questionList.size != 0) {
            mRecyclerView.visibility = View.VISIBLE
            mGuide.visibility = View.GONE
            // The first non-empty result creates the adapter and layout manager once. After that,
            // a result arriving while page is 0 is dropped, so only pages fetched by cursor are
            // appended.
            if (adapter == null) {
                adapter = AnswerAdapter(result.questionList)
                mRecyclerView.adapter = adapter
                mLm = LinearLayoutManager(this.context)
                mRecyclerView.layoutManager = mLm
            } else if (page != 0) {
                // Appends to the adapter's own list and redraws every row.
                adapter!!.mDatas.addAll(result.questionList)
                adapter!!.notifyDataSetChanged()
            }
        }
        else if (adapter == null) {
            mRecyclerView.visibility = View.GONE
            mGuide.visibility = View.VISIBLE
        }
    }

    inner class AnswerAdapter(var mDatas: MutableList<UserAnswer>) : android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>(){


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): android.support.v7.widget.RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_other_profile_answer_item, parent, false)
            return AnswerViewHolder(view)
        }

        override fun onBindViewHolder(holder: android.support.v7.widget.RecyclerView.ViewHolder, position: Int) {
            val viewholder = (holder as AnswerViewHolder)
            viewholder.bindAnswer(mDatas[position])
            // The listener opens QuestionDetailActivity and passes the row's question id as the
            // string extra "id"; question_id_num must be non-null.
            viewholder.layout.setOnClickListener{ v ->
                val intent = Intent(v.context, QuestionDetailActivity::class.java)
                intent.putExtra("id", mDatas[position].question_id_num!!.toString())
                v.context.startActivity(intent)
            }

            // Reaching the last item requests the answers after its question id
            if(position == mDatas.size - 1) {
                // Example: if the last row's question_id_num is 812, loadPage(812) sets page to
                // 812. Binding that row again while page is still 812 sends nothing.
                val cursor = mDatas[mDatas.size - 1].question_id_num!!.toInt()
                if (cursor != page) loadPage(cursor)
            }
        }

        override fun getItemCount() = mDatas.size
    }

}
