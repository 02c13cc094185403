/*
 * Connects AlarmActivity's layout to its fields and cancel handler. The constructor looks up the
 * pager and the tab layout in the source view and assigns them to the target's fields, then routes
 * clicks on the cancel view to onCancel. unbind drops the references this binding holds.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class AlarmActivity_ViewBinding implements Unbinder {
    private AlarmActivity target;

    private View cancelView;

    public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);

        this.cancelView = Utils.findRequiredView(source, R.id.alarm_cancel, "method 'onCancel'");
        // The debouncing listener ignores a repeat click posted before the previous one is
        // handled, so one double tap does not run onCancel and its analytics calls twice.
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
