/*
 * Looks up QandAFragment's recycler view and its no-alarm layout in the inflated view and assigns
 * them to the fragment's fields. unbind drops the fragment reference.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class QandAFragment_ViewBinding implements Unbinder {
    private QandAFragment target;

    public QandAFragment_ViewBinding(QandAFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_alarm, "field 'mLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
