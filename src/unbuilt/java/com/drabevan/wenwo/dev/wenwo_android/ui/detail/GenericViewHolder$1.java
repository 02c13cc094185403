package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Long-press handler that copies the answer text to the clipboard.
 */
class GenericViewHolder$1 implements View.OnLongClickListener {
    final GenericViewHolder holder;

    GenericViewHolder$1(GenericViewHolder genericViewHolder) {
        this.holder = genericViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = v.getContext();
        v.getContext();
        // The string "clipboard" is the same key as Context.CLIPBOARD_SERVICE.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
        clipboard.setPrimaryClip(ClipData.newPlainText("text", this.holder.mContent.getText()));
        // Returning false leaves the long press unconsumed, so other long-click handling still
        // runs.
        return false;
    }
}
