/*
 * Sends touches on a TextView to the ClickableSpan under the finger, and does not move the cursor
 * or scroll. On press it selects the span's text range as a highlight. On release it calls that
 * span's onClick and clears the selection. A touch that misses every link clears the selection and
 * falls back to BaseMovementMethod.
 */
package com.drabevan.wenwo.dev.wenwo_android.custom

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class ClickOnlyMovementMethod : BaseMovementMethod() {

    override fun onTouchEvent(
        widget: TextView?,
        buffer: Spannable?,
        event: MotionEvent?
    ): Boolean {
        val action = event?.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // These steps turn view coordinates into layout coordinates by taking off the padding
            // and adding the scroll offset, so the line and offset lookups hit the text actually
            // drawn under the finger.
            var x = event!!.x.toInt()
            var y = event.y.toInt()
            x -= widget!!.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-length range at off returns the spans that cover that one character, and only
            // the first of them is used.
            val links = buffer?.getSpans(off, off, ClickableSpan::class.java)
            if (links!!.isNotEmpty()) {
                when (action) {
                    MotionEvent.ACTION_UP -> {
                        links[0].onClick(widget as View)
                        Selection.removeSelection(buffer)
                    }
                    MotionEvent.ACTION_DOWN -> {
                        Selection.setSelection(
                            buffer,
                            buffer!!.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0])
                        )
                    }
                }
                return true
            } else {
                Selection.removeSelection(buffer)
                return super.onTouchEvent(widget, buffer, event)
            }
        }
        // Other actions, such as MOVE or CANCEL, are left entirely to the base class.
        return super.onTouchEvent(widget, buffer, event)
    }
}
