/*
 * Shows the product store as a two-column grid with a full-width header row and loads products
 * page by page. onCreate registers on the event bus and requests the first page with id "0".
 * getProductsSuccessed builds the grid and adapter, and the adapter's onLoadMore asks for further
 * pages, which getNextProductsSuccessed appends. Bus events update a product's like flag or the
 * point balance shown in the header. Both need mAdapter to exist, which happens only after the
 * first page arrives.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.ProductResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetProductsRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostProductLikeRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.squareup.otto.Subscribe

class StoreActivity : BaseActivity(), GetProductsRequest.ResultListener {

    lateinit var mCancel: AppCompatImageButton
    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: StoreRecyclerAdapter
    private var lastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)

        mCancel = findViewById<View>(R.id.cancel_button) as AppCompatImageButton
        mRecyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView

        mCancel.setOnClickListener {
            MixPanel.trackTypedEvent("close", "${javaClass.simpleName}", "button_touch")
            MixPanel.trackButtonTouch(javaClass.simpleName + " close")
            finish()
        }

        // Registration here is paired with the unregister call in onDestroy, so the bus stops
        // delivering to a finished activity.
        BusProvider.getInstance().register(this)

        // get product list
        showLoading()
        GetProductsRequest().send(this, "0")

    }

    override fun onDestroy() {
        super.onDestroy()

        BusProvider.getInstance().unregister(this)
    }
    override fun getProductsSuccessed(result: ProductResult) {
        dismissLoading()

        // A page shorter than 10 items is taken as the last one: 10 items leaves paging on, while
        // 7 turns it off.
        lastPage = result.productList.size < 10

        val mLayoutManager = GridLayoutManager(this, 2)
        // the header item at position 0 spans both columns
        mLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int{
                if (position == 0) {
                    return 2
                } else {
                    return 1
                }
            }
        })

        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.addItemDecoration(StoreItemDecoration())

        mAdapter = StoreRecyclerAdapter(result)
        mAdapter.callback = object: StoreRecyclerAdapter.AdapterCallBack {
            override fun onLikeClick(pid: String) {
                PostProductLikeRequest().send(pid)
            }

            override fun onItemClick(pid: String) {
                val intent = Intent(this@StoreActivity, ProductDetailActivity::class.java)
                intent.putExtra("pid", pid)
                startActivity(intent)
            }

            override fun onLoadMore(id: String) {
                // lastPage is set only in getProductsSuccessed, from the size of the first page.
                if (!lastPage) {
                    GetProductsRequest().send(this@StoreActivity, id)
                }
            }
        }
        mRecyclerView.adapter = mAdapter
    }

    override fun getNextProductsSuccessed(result: ProductResult) {
        dismissLoading()

        val start = mAdapter.products.size
        mAdapter.products = mAdapter.products + result.productList
        // Positions are shifted by one for the header: with 10 products loaded and 5 new ones,
        // items 11 through 15 are announced as inserted.
        mAdapter.notifyItemRangeInserted(start + 1, result.productList.size)
    }
//------------------------------------------
// Bus Event
//------------------------------------------
    @Subscribe
    fun onLikeEventReceived(event: BusProvider.LikeProduct) {
        val id = event.productId
        val like = event.liked

        // The loop stops at the first product whose id matches, after a full refresh; if nothing
        // matches, nothing changes.
        for (product in mAdapter.products) {
            if (product.productId == id) {
                product.isLike = like
                mAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    @Subscribe
    fun onPointRefreshReceiced(event: BusProvider.PointRefreshEvent) {
        val price = event.message
        // Point and price are decimal strings. For example, a balance of "500" and a price of
        // "120" become "380". If either one does not parse as an Int, a NumberFormatException is
        // thrown.
        var point = (mAdapter.result.point).toInt()
        point -= price.toInt()

        mAdapter.result.point = point.toString()
        // Only item 0, the header, is redrawn.
        mAdapter.notifyItemChanged(0)
    }
}
