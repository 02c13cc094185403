/*
 * Extends PagesRecyclerViewAdapter with an empty-state row and with paging keyed by content type.
 * When the list given at construction is empty, getItemCount reports one row and
 * onCreateViewHolder builds a holder whose button leads to login or to writing new content.
 * Otherwise holders come from the base class. Binding the last row asks the listener for the next
 * page.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.mycontents

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.pages.PagesRecyclerViewAdapter
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write.ContentsWriteActivity

class MyContentsRecyclerAdapter(mDatas: List<Contents>, private val contentType: Int) : PagesRecyclerViewAdapter(mDatas) {
    private var contentsList: List<Contents> = mDatas

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Emptiness is judged on the list passed to the constructor. The empty holder's button
        // opens login when no user id is stored, and otherwise opens the write screen for new
        // content.
        if (contentsList.size == 0) {
            return EmptyItemViewHolder.Companion.create(parent!!).apply {
                goContents.setOnClickListener {
                    if(PreferenceHelper.getInstance().wenwoUserId==null){
                        val loginIntent = Intent(parent.context, LoginActivity::class.java)
                        parent.context.startActivity(loginIntent)
                    }
                    else{
                        val contentsWriteIntent = Intent(parent.context, ContentsWriteActivity::class.java)
                        contentsWriteIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        contentsWriteIntent.putExtra("type", ContentsWriteActivity.typeNew)
                        parent.context.startActivity(contentsWriteIntent)
                    }
                }
            }
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The next-page key is contentsId for written lists, skipped when null, and storedId for
        // stored lists. For example, with 20 rows, binding position 19 sends row 19's key. Only
        // PageViewHolder rows are bound, so the empty row is left as it was inflated.
        if (position == mData.size - 1) {
            if (contentType == MyContentsFragment.writtenType) {
                if (mData[position].contentsId != null)
                    mListener.onLoadMore(mData[position].contentsId)
            } else if (contentType == MyContentsFragment.storedType) {
                mListener.onLoadMore(mData[position].storedId)
            }
        }
        when (holder) {
            is PageViewHolder -> holder.bind(mData[position])
        }
    }

    class EmptyItemViewHolder(private val itemview: View) : RecyclerView.ViewHolder(itemview) {
        val goContents: TextView = itemview.findViewById(R.id.go_contents)

        companion object {
            fun create(parent: ViewGroup): MyContentsRecyclerAdapter.EmptyItemViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_empty_mycontents, parent, false)
                return MyContentsRecyclerAdapter.EmptyItemViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // A single row stands for the empty state, so the empty holder is shown.
        if (contentsList.size == 0)
            return 1
        return super.getItemCount()
    }
}
