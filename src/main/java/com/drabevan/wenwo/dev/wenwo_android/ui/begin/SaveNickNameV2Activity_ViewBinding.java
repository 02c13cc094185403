/*
 * Binds the nickname screen's four views into SaveNickNameV2Activity and routes clicks on the
 * delete icon and save button to their handlers. Each clickable view is found once, cast into the
 * activity's field, stored here and given a debouncing listener. The input field and the notice
 * text receive fields only. unbind nulls the four fields, removes both listeners and throws
 * IllegalStateException on a second call.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class SaveNickNameV2Activity_ViewBinding implements Unbinder {
  private SaveNickNameV2Activity target;

  /**
   * Kept separately from the activity's field so unbind can remove the listener after that field
   * is nulled.
   */
  private View deleteNicknameView;

  private View saveNicknameView;

  public SaveNickNameV2Activity_ViewBinding(final SaveNickNameV2Activity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here, and the error message names the field it was
    // meant for.
    target.et_save_nickname = Utils.findRequiredViewAsType(source, R.id.et_save_nickname, "field 'et_save_nickname'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_save_nickname_del, "field 'iv_save_nickname_del' and method 'deleteInputNickname'");
    target.iv_save_nickname_del = Utils.castView(view, R.id.iv_save_nickname_del, "field 'iv_save_nickname_del'", ImageView.class);
    deleteNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.deleteInputNickname();
      }
    });
    target.tv_save_nickname_notice = Utils.findRequiredViewAsType(source, R.id.tv_save_nickname_notice, "field 'tv_save_nickname_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nickname_save, "field 'btn_nickname_save' and method 'saveNickname'");
    target.btn_nickname_save = Utils.castView(view, R.id.btn_nickname_save, "field 'btn_nickname_save'", Button.class);
    saveNicknameView = view;
    // Debounced, so a quick double tap calls saveNickname once and sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.saveNickname();
      }
    });
  }

  @Override
  public void unbind() {
    SaveNickNameV2Activity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.et_save_nickname = null;
    target.iv_save_nickname_del = null;
    target.tv_save_nickname_notice = null;
    target.btn_nickname_save = null;
    // Listeners are removed after the activity's fields are cleared, using the references stored
    // here.
    deleteNicknameView.setOnClickListener(null);
    deleteNicknameView = null;
    saveNicknameView.setOnClickListener(null);
    saveNicknameView = null;
  }
}
