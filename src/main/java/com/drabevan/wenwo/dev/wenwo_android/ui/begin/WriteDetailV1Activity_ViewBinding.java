/*
 * Connects the detail-entry layout to WriteDetailV1Activity. The constructor finds the three
 * answer text views and the complete section, stores them into the activity's fields, and attaches
 * debouncing click listeners to the three text views and the complete button. unbind clears those
 * fields, removes each listener and releases the activity, and a second call throws.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class WriteDetailV1Activity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a null value marks the binding as already released.
     */
    private WriteDetailV1Activity target;
    private View viewCurrentAddress;
    private View viewBirthYear;
    private View viewPosition;
    private View viewCompleteWriteDetail;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class fails construction
     * with the quoted description.
     */
    public WriteDetailV1Activity_ViewBinding(final WriteDetailV1Activity target, View source) {
        this.target = target;
        View viewCurrentAddress = Utils.findRequiredView(source, R.id.tv_current_address, "field 'tv_current_address' and method 'onCurrentAddressSelect'");
        target.tv_current_address = Utils.castView(viewCurrentAddress, R.id.tv_current_address, "field 'tv_current_address'", TextView.class);
        this.viewCurrentAddress = viewCurrentAddress;
        viewCurrentAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCurrentAddressSelect();
            }
        });
        View viewBirthYear = Utils.findRequiredView(source, R.id.tv_birthyear, "field 'tv_birthyear' and method 'onBirthYearSelect'");
        target.tv_birthyear = Utils.castView(viewBirthYear, R.id.tv_birthyear, "field 'tv_birthyear'", TextView.class);
        this.viewBirthYear = viewBirthYear;
        viewBirthYear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBirthYearSelect();
            }
        });
        View viewPosition = Utils.findRequiredView(source, R.id.tv_position, "field 'tv_position' and method 'onPositionSelect'");
        target.tv_position = Utils.castView(viewPosition, R.id.tv_position, "field 'tv_position'", TextView.class);
        this.viewPosition = viewPosition;
        viewPosition.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onPositionSelect();
            }
        });
        // The complete section is bound without a listener. The activity only toggles its
        // visibility.
        target.ll_complete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'll_complete'", LinearLayout.class);
        // The complete button has no field in the activity. This binding exists only to route taps
        // to onCompleteWriteDetail, and the reference kept below lets unbind detach it.
        View viewCompleteWriteDetail = Utils.findRequiredView(source, R.id.btn_complete_write_detail, "method 'onCompleteWriteDetail'");
        this.viewCompleteWriteDetail = viewCompleteWriteDetail;
        viewCompleteWriteDetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCompleteWriteDetail();
            }
        });
    }

    @Override
    public void unbind() {
        WriteDetailV1Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the field and listener cleanup means a repeated unbind throws
        // instead of running again.
        this.target = null;
        target.tv_current_address = null;
        target.tv_birthyear = null;
        target.tv_position = null;
        target.ll_complete = null;
        // Removing the listeners drops their captured reference to the activity.
        this.viewCurrentAddress.setOnClickListener(null);
        this.viewCurrentAddress = null;
        this.viewBirthYear.setOnClickListener(null);
        this.viewBirthYear = null;
        this.viewPosition.setOnClickListener(null);
        this.viewPosition = null;
        this.viewCompleteWriteDetail.setOnClickListener(null);
        this.viewCompleteWriteDetail = null;
    }
}
