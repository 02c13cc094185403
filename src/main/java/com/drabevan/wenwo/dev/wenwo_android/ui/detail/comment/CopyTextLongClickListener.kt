/*
 * On a long press, copies the text currently shown in the holder's content TextView to the system
 * clipboard as plain text.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

class CopyTextLongClickListener(private val holder: GenericViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val cm = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", holder.getContent().text))
        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // view can still run.
        return false
    }
}
