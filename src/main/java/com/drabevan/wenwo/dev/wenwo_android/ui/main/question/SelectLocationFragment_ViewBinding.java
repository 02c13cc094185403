/*
 * Wires a SelectLocationFragment's four buttons, linear layout and scroll view to the views in its
 * layout, and sends each button's clicks to the matching fragment method. Each button is looked up
 * once, cast to its field's declared type, stored on the fragment, and given a debouncing click
 * listener. The same view is also kept in a private field so unbind can clear its listener later.
 * unbind nulls every target field and listener reference, and throws if it is called twice.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class SelectLocationFragment_ViewBinding implements Unbinder {
  private SelectLocationFragment target;

  private View defaultButtonView;

  private View myLocationButtonView;

  private View nextButtonView;

  private View cancelButtonView;

  @UiThread
  public SelectLocationFragment_ViewBinding(final SelectLocationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // Button. The description string names both the field and the method so that the error points
    // to the right binding.
    view = Utils.findRequiredView(source, R.id.button_nolocation, "field 'mDefaultButton' and method 'onClickedDefault'");
    target.mDefaultButton = Utils.castView(view, R.id.button_nolocation, "field 'mDefaultButton'", Button.class);
    defaultButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onClickedDefault
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_mylocation, "field 'mMyLocationButton' and method 'onMyLocationClicked'");
    target.mMyLocationButton = Utils.castView(view, R.id.button_mylocation, "field 'mMyLocationButton'", Button.class);
    myLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationClicked();
      }
    });
    // Unlike the first two buttons, the next button is bound as a TextView, and cancel is bound as
    // an AppCompatImageButton; castView checks against these types.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mNextButton' and method 'onNextClicked'");
    target.mNextButton = Utils.castView(view, R.id.button_next, "field 'mNextButton'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mCancelButton' and method 'onCancelClicked'");
    target.mCancelButton = Utils.castView(view, R.id.button_cancel, "field 'mCancelButton'", AppCompatImageButton.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    // These two are fields only, with no click handler, so no view reference is kept for them.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearLayout'", LinearLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind hit the check above.
    this.target = null;

    target.mDefaultButton = null;
    target.mMyLocationButton = null;
    target.mNextButton = null;
    target.mCancelButton = null;
    target.mLinearLayout = null;
    target.mScrollview = null;

    // Removing listeners stops the anonymous listeners, which hold the fragment, from calling it
    // after unbinding.
    defaultButtonView.setOnClickListener(null);
    defaultButtonView = null;
    myLocationButtonView.setOnClickListener(null);
    myLocationButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
