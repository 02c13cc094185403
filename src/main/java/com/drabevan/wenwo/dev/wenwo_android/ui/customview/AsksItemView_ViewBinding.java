package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

/**
 * Binds AsksItemView's public fields by id and wires the sound button to onSoundButtonClicked.
 */
public class AsksItemView_ViewBinding implements Unbinder {
    private AsksItemView target;
    private View soundButtonView;

    public AsksItemView_ViewBinding(final AsksItemView target, View source) {
        this.target = target;

        // Every view here is required; a missing id or a view of the wrong type throws when the
        // row is bound.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.asks_title, "field 'mTitle'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.asks_date, "field 'mDate'", TextView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.asks_location, "field 'mLocation'", TextView.class);
        target.mDirectory = Utils.findRequiredViewAsType(source, R.id.asks_directory, "field 'mDirectory'", TextView.class);
        target.mAnswerCount = Utils.findRequiredViewAsType(source, R.id.asks_answerCount, "field 'mAnswerCount'", TextView.class);
        target.mViewCount = Utils.findRequiredViewAsType(source, R.id.asks_ViewCount, "field 'mViewCount'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.asks_content, "field 'mContent'", TextView.class);
        target.mDirectoryIcon = Utils.findRequiredViewAsType(source, R.id.asks_directory_icon, "field 'mDirectoryIcon'", ImageView.class);
        target.mLocationIcon = Utils.findRequiredViewAsType(source, R.id.asks_location_icon, "field 'mLocationIcon'", ImageView.class);
        target.mLocationLine = Utils.findRequiredView(source, R.id.asks_location_line, "field 'mLocationLine'");
        View view;
        // The sound button is both a field and a click target, so it is looked up once and then
        // cast and used for both.
        view = Utils.findRequiredView(source, R.id.asks_soundButton, "field 'mSoundButton' and method 'onSoundButtonClicked'");
        target.mSoundButton = Utils.castView(view, R.id.asks_soundButton, "field 'mSoundButton'", Button.class);
        soundButtonView = view;
        // Debounced so that quick repeated taps do not call play and stop back to back.
        soundButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onSoundButtonClicked();
            }
        });
        target.mLine = Utils.findRequiredView(source, R.id.asks_line, "field 'mLine'");
    }

  @Override
  @CallSuper
  public void unbind() {
    AsksItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDate = null;
    target.mLocation = null;
    target.mDirectory = null;
    target.mAnswerCount = null;
    target.mViewCount = null;
    target.mContent = null;
    target.mDirectoryIcon = null;
    target.mLocationIcon = null;
    target.mLocationLine = null;
    target.mSoundButton = null;
    target.mLine = null;

    soundButtonView.setOnClickListener(null);
    soundButtonView = null;
  }
}
