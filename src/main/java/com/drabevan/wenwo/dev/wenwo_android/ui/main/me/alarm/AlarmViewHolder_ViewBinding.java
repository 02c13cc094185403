/*
 * Looks up AlarmViewHolder's layout, title and date views in the row view and assigns them to the
 * holder's fields. unbind drops only the holder reference.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class AlarmViewHolder_ViewBinding implements Unbinder {
    private AlarmViewHolder target;

    public AlarmViewHolder_ViewBinding(AlarmViewHolder target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, com.drabevan.wenwo.dev.wenwo_android.R.id.layout, "field 'mLayout'", ConstraintLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, com.drabevan.wenwo.dev.wenwo_android.R.id.date, "field 'mDate'", TextView.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
