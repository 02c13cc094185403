/*
 * Wires SettingActivity to its layout: twenty view fields are assigned, and debounced click
 * listeners on thirteen views forward to thirteen handlers. Seven clicked views also fill a field
 * and are cast to its type after one lookup; the other six are kept only as private references.
 * unbind nulls all twenty fields and then detaches every listener, and must run only once after
 * the constructor.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Thirteen private references, one per clicked view, kept so unbind can detach the listeners,
     * which capture target.
     */
    private View followView;

    private View logoutView;

    private View alarmDirView;

    private View alarmCountView;

    private View setTimeLayoutView;

    private View companyView;

    private View askView;

    private View localeView;

    private View recommendView;

    private View termsView;

    private View cancelView;

    private View openSourceLicenceView;

    private View deleteView;

    /**
     * target is final so each anonymous listener can capture it.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The first lookup that fails throws, so any field or listener after it in this
        // constructor is never set.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.setting_follow, "field 'mFallow' and method 'onFallow'");
        // mFallow and the onFallow handler share one setting_follow lookup.
        target.mFallow = Utils.castView(view, R.id.setting_follow, "field 'mFallow'", ConstraintLayout.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onFallow();
            }
        });
        target.mAlarm = Utils.findRequiredViewAsType(source, R.id.setting_allalarm, "field 'mAlarm'", ConstraintLayout.class);
        // mAlarm, mFollowText, mNewAlarmLayout and mTimeLayout must be ConstraintLayouts in the
        // layout; any other view type throws here.
        target.mFollowText = Utils.findRequiredViewAsType(source, R.id.setting_follow_text, "field 'mFollowText'", ConstraintLayout.class);
        target.mNewAlarmLayout = Utils.findRequiredViewAsType(source, R.id.setting_newalarm, "field 'mNewAlarmLayout'", ConstraintLayout.class);
        target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.interruptionTime, "field 'mTimeLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onLogout'");
        target.mLogout = Utils.castView(view, R.id.logout, "field 'mLogout'", LinearLayout.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onLogout();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarmDir, "field 'mAlarmDirLayout' and method 'onAlarmDirClicked'");
        target.mAlarmDirLayout = Utils.castView(view, R.id.alarmDir, "field 'mAlarmDirLayout'", ConstraintLayout.class);
        alarmDirView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onAlarmDirClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarmCount, "field 'mAlarmCountLayout' and method 'onAlarmCountClicked'");
        target.mAlarmCountLayout = Utils.castView(view, R.id.alarmCount, "field 'mAlarmCountLayout'", ConstraintLayout.class);
        alarmCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onAlarmCountClicked();
            }
        });
        // The handler is the activity method setTimeLayout, distinct from the field
        // mSetTimeLayout; both come from setTime_layout.
        view = Utils.findRequiredView(source, R.id.setTime_layout, "field 'mSetTimeLayout' and method 'setTimeLayout'");
        target.mSetTimeLayout = Utils.castView(view, R.id.setTime_layout, "field 'mSetTimeLayout'", ConstraintLayout.class);
        setTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.setTimeLayout();
            }
        });
        target.mSettingAlarmText = Utils.findRequiredViewAsType(source, R.id.setting_alarm_text, "field 'mSettingAlarmText'", ConstraintLayout.class);
        // mEmptySpace is bound as a plain View, so no type check applies.
        target.mEmptySpace = Utils.findRequiredView(source, R.id.empty_spaceLinear, "field 'mEmptySpace'");
        view = Utils.findRequiredView(source, R.id.setting_company, "field 'mCompany' and method 'onCompany'");
        target.mCompany = Utils.castView(view, R.id.setting_company, "field 'mCompany'", ConstraintLayout.class);
        companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onCompany();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_ask, "field 'mAsk' and method 'onAsk'");
        target.mAsk = Utils.castView(view, R.id.setting_ask, "field 'mAsk'", ConstraintLayout.class);
        askView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onAsk();
            }
        });
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTime'", TextView.class);
        // The three Switch fields get no change listeners here; only their references are
        // assigned.
        target.mAllSwitch = Utils.findRequiredViewAsType(source, R.id.allSwitch, "field 'mAllSwitch'", Switch.class);
        target.mNewSwitch = Utils.findRequiredViewAsType(source, R.id.newSwitch, "field 'mNewSwitch'", Switch.class);
        target.mDisturbSwitch = Utils.findRequiredViewAsType(source, R.id.disturbSwitch, "field 'mDisturbSwitch'", Switch.class);
        target.mAlarmCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mAlarmCount'", TextView.class);
        target.mDirs = Utils.findRequiredViewAsType(source, R.id.tvDir, "field 'mDirs'", TextView.class);
        // From here on the clicked views fill no field; only the private reference is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.setting_locale_layout, "method 'onLocale'");
        localeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onLocale();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_recommend_layout, "method 'onRecommendClick'");
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRecommendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_terms, "method 'onSettingTerms'");
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSettingTerms();
            }
        });
        // The setting_close view routes to onCancel.
        view = Utils.findRequiredView(source, R.id.setting_close, "method 'onCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_opensource, "method 'onOpenSourceLicence'");
        openSourceLicenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onOpenSourceLicence();
            }
        });
        // delete routes to onDelete; like the other handlers it runs only through the debouncing
        // listener.
        view = Utils.findRequiredView(source, R.id.delete, "method 'onDelete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same order they were bound.
        target.mLayout = null;
        target.mFallow = null;
        target.mAlarm = null;
        target.mFollowText = null;
        target.mNewAlarmLayout = null;
        target.mTimeLayout = null;
        target.mLogout = null;
        target.mAlarmDirLayout = null;
        target.mAlarmCountLayout = null;
        target.mSetTimeLayout = null;
        target.mSettingAlarmText = null;
        target.mEmptySpace = null;
        target.mCompany = null;
        target.mAsk = null;
        target.mTime = null;
        target.mAllSwitch = null;
        target.mNewSwitch = null;
        target.mDisturbSwitch = null;
        target.mAlarmCount = null;
        target.mDirs = null;

        // Each listener is removed before its reference is dropped, which releases the anonymous
        // listeners that hold target.
        followView.setOnClickListener(null);
        followView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        alarmDirView.setOnClickListener(null);
        alarmDirView = null;
        alarmCountView.setOnClickListener(null);
        alarmCountView = null;
        setTimeLayoutView.setOnClickListener(null);
        setTimeLayoutView = null;
        companyView.setOnClickListener(null);
        companyView = null;
        askView.setOnClickListener(null);
        askView = null;
        localeView.setOnClickListener(null);
        localeView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        openSourceLicenceView.setOnClickListener(null);
        openSourceLicenceView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
