package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.text.Layout;
import android.view.ViewTreeObserver;

/**
 * Shows the "more" label once the laid-out answer text runs past two lines.
 */
class GenericViewHolder$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final GenericViewHolder holder;

    GenericViewHolder$2(GenericViewHolder genericViewHolder) {
        this.holder = genericViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        Layout textLayout = this.holder.mContent.getLayout();
        // The layout is null until the text is measured, so the check waits for a real layout
        // pass. The label is never hidden again here.
        if (textLayout != null && textLayout.getLineCount() > 2) {
            this.holder.mAnswerMore.setVisibility(0);
        }
    }
}
