/*
 * Binds the older nickname screen: three views become fields of SaveNickNameActivity, and three
 * views get listeners that call saveProfile, saveNickName and onLayoutClicked. For the profile
 * image and the next button, the same view returned for the id both fills the field and carries
 * the listener. The relativeLayout view has a listener only. unbind clears the three fields,
 * detaches the three listeners and throws if it runs twice.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public final class SaveNickNameActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null here makes a repeated unbind throw.
   */
  private SaveNickNameActivity target;

  private View saveProfileView;

  private View nextButtonView;

  /**
   * Kept only for unbinding, because the activity has no field for this view.
   */
  private View layoutView;

  public SaveNickNameActivity_ViewBinding(final SaveNickNameActivity target, View source) {
    this.target = target;

    target.mNickname = Utils.a(source, R.id.nickname_editText, "field 'mNickname'", EditText.class);
    View view = Utils.a(source, R.id.nickname_saveProfile, "field 'mProfileImageButton' and method 'saveProfile'");
    target.mProfileImageButton = Utils.b(view, R.id.nickname_saveProfile, "field 'mProfileImageButton'", ImageView.class);
    saveProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The override forwards each click on the profile image view to saveProfile.
      @Override
      public final void a(View v) {
        target.saveProfile();
      }
    });
    view = Utils.a(source, R.id.nickname_nextButton, "field 'mNextButton' and method 'saveNickName'");
    target.mNextButton = Utils.b(view, R.id.nickname_nextButton, "field 'mNextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void a(View v) {
        target.saveNickName();
      }
    });
    // The description names only a method, which matches that no field is assigned for this view.
    view = Utils.a(source, R.id.relativeLayout, "method 'onLayoutClicked'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void a(View v) {
        target.onLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SaveNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the guard above rejects a second call even if
    // a later step throws.
    this.target = null;

    target.mNickname = null;
    target.mProfileImageButton = null;
    target.mNextButton = null;

    // Each stored view loses its listener and is then dropped, so this binding holds no views
    // after unbind.
    saveProfileView.setOnClickListener(null);
    saveProfileView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
