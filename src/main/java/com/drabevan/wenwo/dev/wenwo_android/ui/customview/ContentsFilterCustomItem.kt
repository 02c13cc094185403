/*
 * Shows one filter card for a content category, built from an inflated layout that holds a card, a
 * label and an icon. setCard picks the card's background color and label from parallel resource
 * arrays and its icon from a fixed list of drawables, all keyed by the same category index.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R

@SuppressLint("ViewConstructor")
class ContentsFilterCustomItem : LinearLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LinearLayout.inflate(
                context,
                R.layout.ui_contents_filter_item, this)
    }

    /**
     * idx starts at -1 and is shifted by one into the arrays, so -1 reads entry 0 for the
     * all-categories card, and idx 2 reads color[3] and text[3] along with the information icon.
     * An index whose shifted value falls outside either array throws
     * ArrayIndexOutOfBoundsException.
     */
    fun setCard(idx: Int) {
        val color = context.resources.getIntArray(R.array.card_type_color)
        val text = context.resources.getStringArray(R.array.card_type_text)
        val card = this.findViewById<CardView>(R.id.card)
        card.setCardBackgroundColor(ColorStateList.valueOf(color[idx+1]))
        val cardText = this.findViewById<TextView>(R.id.card_text)
        cardText.text = text[idx+1]

        // Indices outside -1 to 10 match no branch, so the icon keeps whatever image it already
        // had.
        when(idx){
            -1 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_all)
            0 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_request)
            1 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_qna)
            2 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_information)
            3 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_tip)
            4 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_review)
            5 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_talk)
            6 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_market)
            7 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_photo)
            8 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_free)
            9 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_honeytip)
            10 -> this.findViewById<ImageView>(R.id.card_img).setImageResource(R.drawable.filter_icon_honeyreview)
        }
    }

}
