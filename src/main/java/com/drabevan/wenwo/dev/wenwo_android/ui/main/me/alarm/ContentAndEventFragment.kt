/*
 * Shows the user's push messages as a paged list and opens the matching event or content screen
 * when a row is tapped. The first page is requested when the view is created. Its result either
 * shows the empty layout or builds CandERecyclerAdapter, and binding the last row asks for the
 * next page, which getNextPageSuccessed appends. reachedEnd is shared by the fragment and its
 * inner adapter and stops further requests once a page comes back short. Detail screens are
 * started with request code 1, so onActivityResult can mark the returned item as read.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.PushMessages
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetPushMessages
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventActivity

import io.realm.Realm

class ContentAndEventFragment : BaseFragment(), GetPushMessages.ResultListener, AlarmRecyclerAdapter.AdapterListener {


    companion object {
        fun newInstance(): ContentAndEventFragment {
            return ContentAndEventFragment()
        }
    }

    /**
     * Opened in onCreate and closed in onDestroy only while still open, so it lives for the whole
     * fragment lifetime, not just its view.
     */
    private var realm: Realm? = null

    lateinit var mRecyclerView: RecyclerView
    lateinit var mLayout: ConstraintLayout
    private var adapter: CandERecyclerAdapter? = null
    // set once a page returns fewer than 10 messages, so no further page is requested
    var reachedEnd: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.getDefaultInstance()
    }

    override fun onDestroy() {
        if (realm !=null && !realm!!.isClosed) {
            realm!!.close()
        }
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.fragment_alarm, container, false)
        mRecyclerView = rootView.findViewById(R.id.recyclerView)
        mLayout = rootView.findViewById(R.id.layout_no_alarm)
        // Both views stay hidden until the first page arrives, so neither the empty notice nor an
        // empty list shows while loading.
        mLayout.visibility = View.GONE
        mRecyclerView.visibility = View.GONE
        // Cursor 0 asks for the first page; later pages pass the id of the last loaded message
        // instead (see onBindViewHolder).
        GetPushMessages().send(this, context!!, 1, 0)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag means that after the fragment resumes, binding the last row can
        // request another page even if a short page had already come back.
        reachedEnd = false
    }

    override fun getPushMessageSuccessed(result: PushMessages) {

        val data = result.messages

        // An empty first page shows the no-alarm layout and builds no adapter, so adapter stays
        // null; onActivityResult checks for that.
        if (data.size == 0) {
            mLayout.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE

        } else {
            // A page of 10 counts as full. For example, 7 messages ends paging, while exactly 10
            // leaves reachedEnd false, so one more request is made and may come back empty.
            if (data.size < 10) {
                reachedEnd = true
            }

            mLayout.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE

            adapter = CandERecyclerAdapter(data)
            mRecyclerView.adapter = adapter
            mRecyclerView.layoutManager = LinearLayoutManager(context)
        }


    }

    override fun getNextPageSuccessed(result: PushMessages) {
        if (result.messages.size < 10) {
            reachedEnd = true
        }
        // Only reached after a next-page request from onBindViewHolder, which needs an adapter, so
        // adapter is set here. += on the read-only List builds a new list and reassigns messages.
        adapter!!.messages += result.messages
        adapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both detail screens started from a row click use request code 1. The returned id extra
        // is compared with each message's externalId as a string, and every match is marked read.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val id = data!!.getStringExtra("id")

                if (adapter != null) {
                    for (index in adapter!!.messages.indices) {
                        if (adapter!!.messages[index].externalId.toString() == id) {
                            adapter!!.messages[index].isRead = true
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Passes the row position, not a message id, under the id extra.
     */
    override fun onItemClick(position: Int) {
        val intent = Intent(context, AlarmDetailActivity::class.java)
        intent.putExtra("id", position)
        startActivity(intent)
    }

    /**
     * Inner class, so it can read the fragment's reachedEnd and start activities through the
     * fragment.
     */
    inner class CandERecyclerAdapter(mDatas: List<PushMessages.PushMessage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var messages = mDatas

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_alarm, parent, false)
            return AlarmViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as AlarmViewHolder

            // the last item is bound: load the next page
            if (position == messages.size - 1 && !reachedEnd) {
                GetPushMessages().send(this@ContentAndEventFragment, context!!, 1, messages[position].id)
            }

            viewHolder.bind(messages[position])
            viewHolder.mLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Type 2 opens an event and types 9 and 10 open content, each keyed by
                    // externalId; a tap on any other type does nothing.
                    if (messages[position].type == 2) {
                        val intent = Intent(context, EventActivity::class.java)
                        intent.putExtra("eid", messages[position].externalId.toString())
                       startActivityForResult(intent, 1)
                    } else if (messages[position].type == 9 || messages[position].type == 10) {
                        val intent = Intent(context, ContentsDetailActivity::class.java)
                        intent.putExtra("cid", messages[position].externalId.toString())
                        startActivityForResult(intent, 1)
                    }
                }
            })

        }

        override fun getItemCount(): Int {
            return messages.size
        }
    }
}
