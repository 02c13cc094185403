/*
 * Fills a GenericViewHolder's seven view fields from the row view passed in, and fails with an
 * exception naming the field if any id is absent or holds another type. It attaches no listeners,
 * so unbind only has to null those fields. After one unbind the holder's fields are empty, and a
 * second call throws IllegalStateException.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView;

public final class GenericViewHolder_ViewBinding implements Unbinder {
  private GenericViewHolder target;

  public GenericViewHolder_ViewBinding(GenericViewHolder target, View source) {
    this.target = target;

    // Each lookup also casts to the field's declared class, so a layout whose view under this id
    // has another class fails here at binding time rather than later at use.
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.comment_profile_image, "field 'mProfileImage'", ProfileImageCustomView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mContent'", TextView.class);
    target.mWrittenTime = Utils.findRequiredViewAsType(source, R.id.comment_written_time, "field 'mWrittenTime'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ConstraintLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'mDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind detect that it already ran.
    this.target = null;

    target.mProfileImage = null;
    target.mName = null;
    target.mContent = null;
    target.mWrittenTime = null;
    target.mLayout = null;
    target.mSwipeLayout = null;
    target.mDelete = null;
  }
}
