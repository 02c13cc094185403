/*
 * A spinner that notifies its OnItemSelectedListener even when the selection is set to the
 * position already selected. Both setSelection overloads compare the position before calling
 * super, and on a match they call the listener themselves with the current selected view and id.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

public class CustomSpinner extends AppCompatSpinner {

  public CustomSpinner(@NonNull final Context context) {
    super(context);
  }

  public CustomSpinner(@NonNull final Context context,
      @Nullable final AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomSpinner(@NonNull final Context context,
      @Nullable final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setSelection(final int position, final boolean animate) {
    // This must be read before super changes the selection. Example: with 2 selected,
    // setSelection(2) gives true and the listener is called here; setSelection(3) gives false and
    // only the framework's usual notification follows.
    final boolean sameSelected = position == getSelectedItemPosition();
    super.setSelection(position, animate);
    if (sameSelected) {
      if (getOnItemSelectedListener()
          != null) { // if is the same position always call listener because it is not called by default!
        getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position,
            getSelectedItemId());
      }
    }
  }

  @Override
  public void setSelection(final int position) {
    // Same check as the two-argument overload, read before super moves the selection.
    final boolean sameSelected = position == getSelectedItemPosition();
    super.setSelection(position);
    if (sameSelected) {
      if (getOnItemSelectedListener()
          != null) { // if is the same position always call listener because it is not called by default!
        getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position,
            getSelectedItemId());
      }
    }
  }

}
