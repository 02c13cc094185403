/*
 * Assigns a WrittenAnswerFragment's recycler view and guide text from its layout and clears both
 * on unbind. No click handlers are attached, so unbind only nulls the two fields.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomRecyclerView;

public final class WrittenAnswerFragment_ViewBinding implements Unbinder {
    private WrittenAnswerFragment target;

    public WrittenAnswerFragment_ViewBinding(WrittenAnswerFragment target, View source) {
        this.target = target;
        // Throws if the recyclerview id is missing or the view is not a CustomRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mGuide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'mGuide'", TextView.class);
    }

    @Override
    public void unbind() {
        WrittenAnswerFragment target = this.target;
        // Calling unbind a second time throws because target is already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mGuide = null;
    }
}
