/*
 * Shows the saved contents search history as a list, newest word first, and lets the user delete a
 * word or search with it again. The fragment opens a Realm instance in onCreate, reads every
 * ContentsSearchWords row into a mutable list in onCreateView, and closes the Realm in onDestroy.
 * All of the adapter's Realm writes must happen between those two calls. The adapter keeps the
 * list in storage order and maps each row position p to index size - p - 1. Tapping a row hands
 * the word to the hosting ContentsFindActivity and moves it to the top in both Realm and the list.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.contents

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSearchWords
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import io.realm.Realm

class ContentsFindBeforeFragment : BaseFragment() {

    lateinit var mRecyclerView: RecyclerView

    /**
     * mRealm must be set here, because onCreateView and both click listeners read it and onCreate
     * runs before them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRealm = Realm.getDefaultInstance()
    }

    override fun onDestroy() {
        mRealm.close()
        super.onDestroy()
    }

    lateinit var mRealm: Realm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater?.inflate(R.layout.fragment_contents_find_before, container, false) ?: throw NullPointerException()

        mRecyclerView = v.findViewById(R.id.recyclerView)

        val searchWords = mRealm.where(ContentsSearchWords::class.java).findAll().toMutableList()

        // With no saved words the RecyclerView gets no adapter or layout manager and stays empty.
        if (searchWords.isEmpty().not()) {
            mRecyclerView.adapter = ContentsFindRecyclerAdapter(searchWords)

            val layoutManager = LinearLayoutManager(context)
            mRecyclerView.layoutManager = layoutManager

            mRecyclerView.setHasFixedSize(true)
        }

        return v
    }

    /**
     * Being an inner class lets the listeners reach the fragment's mRealm and activity. mDatas is
     * kept in step with Realm by hand, and each list change is followed by the matching notify
     * call.
     */
    inner class ContentsFindRecyclerAdapter(private val mDatas: MutableList<ContentsSearchWords>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_contents_search_word, parent, false)
            val viewHolder = CFViewHolder(view)

            // Deletes every Realm row holding this word, then the list entry. With size 3, tapping
            // row 1 removes mDatas[3 - 1 - 1] = mDatas[1] and notifies row 1.
            viewHolder.cancel.setOnClickListener {

                MixPanel.trackTypedEvent("close", this.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch("${this.javaClass.simpleName} close")

                mRealm.executeTransaction {
                    mRealm.where(ContentsSearchWords::class.java).equalTo("word", viewHolder.text.text.toString()).findAll().deleteAllFromRealm()
                }

                val pos = viewHolder.adapterPosition
                mDatas.removeAt(mDatas.size - pos - 1)
                notifyItemRemoved(pos)
            }

            viewHolder.layout.setOnClickListener {

                val currentPos = viewHolder.adapterPosition

                // Throws ClassCastException if the host activity is not a ContentsFindActivity.
                val onContentsFindActivityListener = activity as ContentsFindActivity
                val search = viewHolder.text.text.toString()

                MixPanel.trackSubTypedEvent("contents_search_history_keyword", search, onContentsFindActivityListener.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch("${onContentsFindActivityListener.javaClass.simpleName} contents_search_history_keyword")

                onContentsFindActivityListener.findViewById<EditText>(R.id.et_search).setText(search)

                MixPanel.trackTwoPropertyEvent("search_term", search, "type", "contents", onContentsFindActivityListener.javaClass.simpleName, "search")
                MixPanel.trackTwoPropertyEvent("search_term", search, "type", "contents", onContentsFindActivityListener.javaClass.simpleName, "view_search_results")

                onContentsFindActivityListener.showSearchResults(search)

                activity!!.findViewById<EditText>(R.id.et_search).clearFocus()

                // executeTransaction runs its block synchronously, so this is assigned before the
                // list update below reads it.
                lateinit var searchedText: ContentsSearchWords

                // Deleting every row with the word and then creating a fresh one makes the word
                // the last stored entry and leaves a single copy of it in Realm.
                mRealm.executeTransaction {
                    val searchText = viewHolder.text.text.toString()

                    mRealm.where(ContentsSearchWords::class.java).equalTo("word", searchText).findAll().deleteAllFromRealm()
                    val searchResult = mRealm.createObject(ContentsSearchWords::class.java)
                    searchResult.setWord(searchText)
                    // The list keeps the new row, as the old one is deleted.
                    searchedText = searchResult
                }

                // The word is now the newest, so it moves to the end of mDatas and the top row. Rows
                // count from the end of mDatas, as in onBindViewHolder.
                mDatas.removeAt(mDatas.size - currentPos - 1)
                mDatas.add(searchedText)
                // With size 3 and row 2 tapped, mDatas[0] is removed and the new row is appended
                // at index 2, which row 0 shows; hence the move to position 0.
                notifyItemMoved(currentPos, 0)

            }

            return viewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val cfHolder = holder as CFViewHolder?
            if (cfHolder != null) {
                // Rows are shown in reverse order, newest word first
                cfHolder.text.text = mDatas[mDatas.size - position - 1].searchWord
            }
        }

        override fun getItemCount(): Int {
            return mDatas.size
        }
    }

    /**
     * Views are looked up once per holder. The listeners read text at tap time, so they act on
     * whatever word is bound to the row at that moment.
     */
    class CFViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(R.id.layout)
        val text: TextView = itemView.findViewById(R.id.text)
        val cancel: ImageButton = itemView.findViewById(R.id.cancel)
    }

    companion object {
        val TAG = ContentsFindBeforeFragment::class.java.simpleName.toString()
    }
}
