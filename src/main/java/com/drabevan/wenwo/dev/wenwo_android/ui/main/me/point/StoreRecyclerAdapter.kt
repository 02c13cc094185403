/*
 * Feeds a RecyclerView from one ProductResult: position 0 is a header with a banner slider, the
 * point balance and an empty-list message, and each later position n shows products[n - 1]. Clicks
 * go out through the optional AdapterCallBack. A like tap flips the product's isLike in place and
 * updates the icon before onLikeClick, an image tap calls onItemClick, and binding the last
 * product row calls onLoadMore with its id. A banner tap sends a BannerClickRequest and starts an
 * activity chosen by the banner's type. The count, bind and click paths all dereference products
 * with !!, so it has to be non-null before the list is shown.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.daimajia.slider.library.Animations.DescriptionAnimation
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Banner
import com.drabevan.wenwo.dev.wenwo_android.http.models.ProductResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.BannerClickRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.discover.TrailMapActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class StoreRecyclerAdapter(val result: ProductResult):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing this list changes the row count and what is bound, but not the header's empty
     * message, which is set only when the header holder is created.
     */
    var products = result.productList
    /**
     * When this is null, taps still flip isLike, change the icon and log events, but nothing is
     * reported outward.
     */
    var callback: StoreRecyclerAdapter.AdapterCallBack? = null

    /**
     * Each method receives a product id: the tapped product's for likes and item taps, and the
     * last loaded product's for paging.
     */
    interface AdapterCallBack {
        fun onLikeClick(productId: String)
        fun onItemClick(productId: String)
        fun onLoadMore(productId: String)
    }

    companion object {
        /**
         * getItemViewType returns headerViewType only for position 0 and itemViewType for every
         * other position.
         */
        private val itemViewType = 0
        private  var headerViewType = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The banner slider and empty-list message are built once when the header is created, so
        // later changes to result are not reflected until a new header holder is made.
        if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.header_store, parent, false)

            val headerHolder = HeaderViewHolder(view)

            headerHolder.slider.removeAllSliders()
            headerHolder.slider.removeAllSliders()
            // Adds one slider page per banner, in bannerList order.
            for (item in result.bannerList) {
                val descriptionSliderView = DefaultSliderView(headerHolder.itemView.context)

                descriptionSliderView
                        .image(item.img)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(object : BaseSliderView.OnSliderClickListener {
                            override fun onSliderClick(b: BaseSliderView?) {
                                val itemdata = b?.bundle?.getParcelable<Banner>("data")
                                // The click request is sent before the type is checked, so it goes
                                // out even for a type that has no branch below.
                                BannerClickRequest().send(itemdata?.banner_id_num.toString())
                                // A null Banner or a type outside 1 to 7 matches no branch, so
                                // nothing is opened.
                                when(itemdata?.type) {
                                    1 -> {
                                        val intent = Intent(headerHolder.itemView.context, WebViewActivity::class.java)
                                        intent.putExtra("url", itemdata?.option0)
                                        // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse the target
                                        // activity instead of stacking a second copy when it is
                                        // already at the top of the task.
                                        intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                                        headerHolder.itemView.context.startActivity(intent)
                                    }

                                    2 -> {
                                        var intent: Intent
                                        // Only option0 "3" together with option1 "2" opens
                                        // EventActivity, and every other combination opens
                                        // TrailMapActivity, with no extras in either case.
                                        if (itemdata?.option0 == "3") {
                                            if (itemdata?.option1 == "2") {
                                                intent = Intent(headerHolder.itemView.context, EventActivity::class.java)
                                            } else if (itemdata?.option1 == "8"){
                                                intent = Intent(headerHolder.itemView.context, TrailMapActivity::class.java)
                                            }else {
                                                intent = Intent(headerHolder.itemView.context, TrailMapActivity::class.java)
                                            }
                                        }else {
                                            intent = Intent(headerHolder.itemView.context, TrailMapActivity::class.java)
                                        }
                                        intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                                        headerHolder.itemView.context.startActivity(intent)
                                    }
                                    // Type 3 builds the same intent as type 1, with option0 as the
                                    // "url" extra.
                                    3 -> {
                                        val intent = Intent(headerHolder.itemView.context, WebViewActivity::class.java)
                                        intent.putExtra("url", itemdata?.option0)
                                        intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                                        headerHolder.itemView.context.startActivity(intent)
                                    }

                                    // Type 4 passes only option0 as "id", while type 5 also passes
                                    // option1 as "aid".
                                    4 -> {
                                        val intent = Intent(headerHolder.itemView.context, QuestionDetailActivity::class.java)
                                        intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                                        intent.putExtra("id", itemdata?.option0)
                                        headerHolder.itemView.context.startActivity(intent)
                                    }
                                    5 -> {
                                        val intent = Intent(headerHolder.itemView.context, QuestionDetailActivity::class.java)
                                        intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                                        intent.putExtra("id", itemdata?.option0)
                                        intent.putExtra("aid", itemdata?.option1)
                                        headerHolder.itemView.context.startActivity(intent)
                                    }
                                    // Type 6 passes option0 as "cid", and type 7 passes it as
                                    // "eid".
                                    6 -> {
                                        val intent = Intent(headerHolder.itemView.context, ContentsDetailActivity::class.java)
                                        intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                                        intent.putExtra("cid", itemdata?.option0)
                                        headerHolder.itemView.context.startActivity(intent)
                                    }
                                    7 -> {
                                        val intent = Intent(headerHolder.itemView.context, EventActivity::class.java)
                                        intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                                        intent.putExtra("eid", itemdata?.option0)
                                        headerHolder.itemView.context.startActivity(intent)
                                    }
                                }



                            }

                        })

                //add your extra information
                descriptionSliderView?.bundle(Bundle())

                // The bundle set on the line above must exist before this put, and the click
                // handler reads the "data" key back from it.
                descriptionSliderView.bundle.putParcelable("data", item)
                headerHolder.slider.addSlider(descriptionSliderView)
            }

            // Sets the Accordion page transformer, centers the indicator at the bottom and passes
            // 4000 to setDuration.
            headerHolder.slider.setPresetTransformer(SliderLayout.Transformer.Accordion)
            headerHolder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
            headerHolder.slider.setCustomAnimation(DescriptionAnimation())
            headerHolder.slider.setDuration(4000)
            headerHolder.slider.setVisibility(View.VISIBLE)

            // The message is shown for a null or empty list and hidden otherwise, and it is
            // decided only at creation time.
            if (products == null || products!!.isEmpty()) {
                headerHolder.itemView.findViewById<TextView>(R.id.product_not_exist_text).setVisibility(View.VISIBLE)
            } else {
                headerHolder.itemView.findViewById<TextView>(R.id.product_not_exist_text).setVisibility(View.GONE)
            }

            return headerHolder

        } else if (viewType == itemViewType ){
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.store_item, parent, false)
            val itemHolder = ItemViewHolder(view)
            // Listeners are attached once per holder and look up the product from adapterPosition
            // at click time, so a recycled holder always acts on the row it currently shows.
            itemHolder.likeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {

                    // The minus one skips the header; for example, adapterPosition 3 reads
                    // products[2].
                    val product = products!![itemHolder.adapterPosition - 1]
                    // The icon and the logged sub_type describe the new state: a liked product
                    // switches to icon_love_dis and logs "f", an unliked one switches to icon_love
                    // and logs "t".
                    if (product.isLike) {
                        itemHolder?.likeButton?.setImageResource(R.drawable.icon_love_dis)
                                MixPanel.trackThreePropertyEvent(
                                        "type",
                                        "product",
                                        "id",
                                        product.productId,
                                        "sub_type",
                                        "f",
                                        this@StoreRecyclerAdapter.javaClass.simpleName,
                                        "like")
                    } else {
                        itemHolder?.likeButton?.setImageResource(R.drawable.icon_love)
                                MixPanel.trackThreePropertyEvent(
                                        "type",
                                        "product",
                                        "id",
                                        product.productId,
                                        "sub_type",
                                        "t",
                                        this@StoreRecyclerAdapter.javaClass.simpleName,
                                        "like")
                    }

                    product.isLike = !product.isLike
                    callback?.onLikeClick(product.productId)
                }

            })

            itemHolder.image.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    val product = products!![itemHolder.adapterPosition - 1]
                    callback?.onItemClick(product.productId)
                }
            })


            return itemHolder
        } else {
            // Only the two types returned by getItemViewType can reach this method, so any other
            // viewType is rejected.
            throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still yields one row and the header, with
        // its empty message, is shown alone.
        return products!!.size + 1
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Position products.size is the last product row because every row is shifted by one: with
        // 10 products, position 10 binds products[9] and passes its id. The isNotEmpty check stops
        // the header at position 0 from matching an empty list. This runs on every bind of that
        // row, including rebinds.
        if (position == products!!.size && products!!.isNotEmpty()) {
            val lastProductId = products!![products!!.size - 1].productId
            callback?.onLoadMore(lastProductId)
        }

        if (holder is HeaderViewHolder) {
            // The header's point text is refreshed on every bind, unlike the slider and empty
            // message.
            holder.pointText.setText(result.point)
        }

        if (holder is ItemViewHolder) {
            // The same header offset applies here: position 1 shows products[0].
            val product = products!![position - 1]
            holder?.title?.text = product.title
            holder?.price?.text = product.point
            // Glide loads mainImage into the image view with a cross-fade transition.
            GlideApp.with(holder.itemView?.context)
                    .load(product.mainImage)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(holder!!.image)

            // The icon is set in both branches because a recycled holder may still show the
            // previous product's state.
            if (product.isLike) {
                holder?.likeButton?.setImageResource(R.drawable.icon_love)
            } else {
                holder?.likeButton?.setImageResource(R.drawable.icon_love_dis)
            }
        }

    }

    /**
     * Each subview is looked up once when the holder is created, and the views are reused across
     * binds.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.name)
        val image: ImageView = itemView.findViewById(R.id.image)
        val likeButton: ImageView = itemView.findViewById<ImageView>(R.id.like)
        val price: TextView = itemView.findViewById<TextView>(R.id.price)
    }

    /**
     * The header's point-detail area does not go through the adapter callback; it logs its own
     * events and opens PointActivity directly.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val slider: SliderLayout = itemView.findViewById(R.id.sliderLayout)
        private val pointDetail: LinearLayout = itemView.findViewById<LinearLayout>(R.id.point_detail)
        val pointText: TextView = itemView.findViewById<TextView>(R.id.tv_point)

        init {
            // Each tap records two MixPanel events, a typed "open_niaodan_history" event and a
            // button-touch event, before starting PointActivity.
            pointDetail.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MixPanel.trackTypedEvent(
                            "open_niaodan_history",
                            this@HeaderViewHolder.javaClass.simpleName,
                            "button_touch")

                    MixPanel.trackButtonTouch("${this@HeaderViewHolder.javaClass.simpleName} open_niaodan_history")

                    val intent = Intent(itemView.context, PointActivity::class.java)
                    itemView.context.startActivity(intent)
                }



            })
        }
    }

    /**
     * Only position 0 is the header, so the product index is always position minus one.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> headerViewType
            else -> itemViewType
        }
    }
}
