/*
 * Lists the user's point order history as a header plus rows, paged from the server. onCreate sets
 * term to the date three months back and requests the first page with id "0".
 * orderHistroySuccessed builds the adapter once and wires its callbacks: loadNextPage sends the
 * last purchaseId as a cursor, and changeDate restarts from "0" with a new date. Later first-page
 * results replace the adapter's data, and orderHistroyNext appends to it. lastPage and term are
 * shared between these callbacks and the request results, and a page with fewer than 10 orders
 * marks the end.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderHistroyResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.OrderHistroyRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import kotlinx.android.synthetic.main.activity_point.*

class PointActivity : BaseActivity(), OrderHistroyRequest.ResultListener {
    companion object {
        private val TAG = PointActivity::class.java.simpleName
    }

    lateinit var mRecyclerView: RecyclerView
    var lastPage = false
    private var adapter: PointRecyclerAdapter? = null
    var term = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set before super.onCreate; finish and onBackPressed below play
        // the matching slide-out.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_none)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point)

        mRecyclerView = findViewById(R.id.recyclerView)

        // Kept in a field so that next-page requests reuse the same date range as the first page.
        term = Utils.getDateMonthsAgo(3)

        val request = OrderHistroyRequest()
        request.send(this, "0", term)

        cancel_button.setOnClickListener {
            MixPanel.trackTypedEvent("close", this::class.java.simpleName, "button_touch")
            MixPanel.trackButtonTouch("${this::class.java.simpleName} close")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_out_right)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_out_right)
    }

    override fun orderHistroySuccessed(result: OrderHistroyResult) {

        // A page of 7 orders sets this to true, and loadNextPage then sends nothing. A full page
        // of 10 leaves it false.
        lastPage = result.orders.size < 10

        // Only the first result builds the adapter. Results from changeDate fall into the else
        // branch and replace its data.
        if (adapter == null) {
            mRecyclerView.layoutManager = LinearLayoutManager(this)
            adapter = PointRecyclerAdapter(result)

            adapter?.callback = object : PointRecyclerAdapter.AdapterCallBack {
                override fun loadNextPage(id: String) {
                    if (!lastPage) {
                        val request = OrderHistroyRequest()
                        request.send(this@PointActivity, id, term)
                    }
                }

                override fun changeDate(date: String) {
                    // term is updated before the request, so that later loadNextPage calls page
                    // within the newly chosen range.
                    term = date
                    val request = OrderHistroyRequest()
                    request.send(this@PointActivity, "0", date)
                }
            }
            mRecyclerView.adapter = adapter
        } else {
            adapter?.orders = result.orders
            adapter?.point = result.point
            adapter?.notifyDataSetChanged()
        }
    }

    override fun orderHistroyNext(result: OrderHistroyResult) {

        lastPage = result.orders.size < 10

        adapter?.let {
            // posotin + 1 accounts for the header at position 0. For example, 10 existing orders
            // fill positions 1 to 10, so the new rows start at 11.
            val posotin = it.orders.size
            it.orders = it.orders + result.orders
            it.notifyItemRangeInserted(posotin + 1, result.orders.size)
        }
    }
}
