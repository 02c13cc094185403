/*
 * Connects AlarmDetailActivity's layout to its title and comment fields and sends clicks on the
 * cancel view to onCancel. unbind clears the target and the stored cancel view.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class AlarmDetailActivity_ViewBinding implements Unbinder {
    private AlarmDetailActivity target;

    private View cancelView;

    public AlarmDetailActivity_ViewBinding(AlarmDetailActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mCommnet = Utils.findRequiredViewAsType(source, com.drabevan.wenwo.dev.wenwo_android.R.id.comment, "field 'mCommnet'", TextView.class);

        // This view is stored only so it can be released in unbind. Its lookup message names the
        // handler method, because no field holds it.
        this.cancelView = Utils.findRequiredView(source, com.drabevan.wenwo.dev.wenwo_android.R.id.alarm_cancel, "method 'onCancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public final void doClick(View view) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        this.target = null;
        this.cancelView = null;
    }
}
