/*
 * Holds one row of a contents filter list, looking up its ContentsCustomCategoryItem view once, so
 * whoever binds the row can set it directly.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.support.v7.widget.RecyclerView
import android.view.View
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ContentsCustomCategoryItem

class ContentsFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var categoryItem: ContentsCustomCategoryItem

    init {
        categoryItem = itemView.findViewById(R.id.new_contents_filter_item)
    }

}
