/*
 * Turns an order history into a RecyclerView list with one header at position 0 and one row per
 * order, so each adapter position is the order index plus 1. The header shows the point total and
 * a date range. It opens SelectTermDialog, and the chosen option maps to 3, 6, 12 or -1 months,
 * which is passed to changeDate. Tapping a row opens GifticonActivity for that order. Binding the
 * last row calls loadNextPage with the last purchaseId. The owning activity sets orders, point and
 * callback.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderHistroyResult
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.SelectMonthView
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils

class PointRecyclerAdapter(result: OrderHistroyResult)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced whole or extended by PointActivity. Index into it with adapter position minus 1.
     */
    var orders: List<OrderHistroyResult.Order> = result.orders
    /**
     * Read only when the header holder is created in onCreateViewHolder.
     */
    var point: String? = result.point
    var callback: AdapterCallBack? = null

    companion object {
        private const val TYPE_ITEM = 0
        private var TYPE_HEADER = 1
    }

    /**
     * Implemented by PointActivity, which turns each call into an OrderHistroyRequest.
     */
    interface AdapterCallBack {
        fun loadNextPage(id: String)
        fun changeDate(date: String)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView = itemView.findViewById<TextView>(R.id.date)
        val contentView = itemView.findViewById<TextView>(R.id.content)
        val pointView = itemView.findViewById<TextView>(R.id.point)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val monthView = itemView.findViewById<SelectMonthView>(R.id.select_month)
        val termView = itemView.findViewById<TextView>(R.id.term)
        val pointView = itemView.findViewById<TextView>(R.id.tv_point)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.recycler_point_header, parent, false)

            val holder = HeaderViewHolder(view)
            holder.pointView.text = point
            holder.termView.text = Utils.getDateRangeText(3)
            holder.monthView.setOnClickListener {
                // The dialog opens with the option index currently stored in monthView.mType.
                val dialog = SelectTermDialog(holder.monthView.mType, parent.context)
                dialog.callback = object : SelectTermDialog.OnDialogCallback {
                    override fun onTermSelected(position: Int) {
                        // Storing the choice lets the next dialog start from it.
                        holder.monthView.mType = position
                        when (position) {
                            0 -> {
                                holder.termView.text = Utils.getDateRangeText(3)
                                callback?.changeDate(Utils.getDateMonthsAgo(3))
                            }
                            1 -> {
                                holder.termView.text = Utils.getDateRangeText(6)
                                callback?.changeDate(Utils.getDateMonthsAgo(6))
                            }
                            2 -> {
                                holder.termView.text = Utils.getDateRangeText(12)
                                callback?.changeDate(Utils.getDateMonthsAgo(12))
                            }
                            3 -> {
                                // The fourth option passes -1 to both Utils helpers instead of a
                                // month count.
                                holder.termView.text = Utils.getDateRangeText(-1)
                                callback?.changeDate(Utils.getDateMonthsAgo(-1))
                            }
                        }
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }

            return holder
        } else if (viewType == TYPE_ITEM) {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.recycler_point_row, parent, false)
            val holder = ItemViewHolder(view)
            holder.itemView.setOnClickListener {
                // Row positions are shifted by one because of the header
                val pos = holder.adapterPosition - 1
                // For example, tapping adapter position 3 opens orders[2].
                val intent = Intent(holder.itemView.context, GifticonActivity::class.java)
                intent.putExtra("pid", orders[pos].purchaseId)
                holder.itemView.context.startActivity(intent)
            }
            return holder
        } else {
            // getItemViewType returns only TYPE_HEADER or TYPE_ITEM, so this branch is reached
            // only with some other view type.
            throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Binding the last row asks for the next page
        if (orders.size > 0) {
            // With 10 orders the last row sits at position 10, so binding it requests the page
            // after orders[9]. The header never matches this check while the list is non-empty.
            if (position == orders.size) {
                callback?.loadNextPage(orders[orders.size - 1].purchaseId)
            }
        }

        if (holder is ItemViewHolder) {
            // Items start at position 1, so position - 1 maps a row to its order.
            val order = orders[position - 1]
            // Only the text before the first comma is shown; a date with no comma is shown whole.
            holder.dateView.text = order.date.split(",")[0]
            holder.contentView.text = order.title
            holder.pointView.text = order.totalPoint
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the header, so an empty order list still shows the header alone.
        return orders.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }
}
