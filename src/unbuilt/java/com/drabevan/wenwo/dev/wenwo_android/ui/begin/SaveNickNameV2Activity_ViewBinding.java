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

/**
 * Binds the V2 nickname screen: the input, the clear button, the notice text and the save button.
 */
public class SaveNickNameV2Activity_ViewBinding implements Unbinder {
  private SaveNickNameV2Activity target;

  private View deleteNicknameView;

  private View saveNicknameView;

  public SaveNickNameV2Activity_ViewBinding(final SaveNickNameV2Activity target, View source) {
    this.target = target;

    View view;
    // The edit text and notice view are bound without listeners. Text changes are watched in the
    // activity's own onCreate.
    target.et_save_nickname = Utils.a(source, R.id.et_save_nickname, "field 'et_save_nickname'", EditText.class);
    // The clear button's listener calls deleteInputNickname, which empties the field and so
    // re-runs the text watcher.
    view = Utils.a(source, R.id.iv_save_nickname_del, "field 'iv_save_nickname_del' and method 'deleteInputNickname'");
    target.iv_save_nickname_del = Utils.b(view, R.id.iv_save_nickname_del, "field 'iv_save_nickname_del'", ImageView.class);
    deleteNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void a(View v) {
        target.deleteInputNickname();
      }
    });
    target.tv_save_nickname_notice = Utils.a(source, R.id.tv_save_nickname_notice, "field 'tv_save_nickname_notice'", TextView.class);
    // Debouncing stops a rapid double tap from starting two save requests.
    view = Utils.a(source, R.id.btn_nickname_save, "field 'btn_nickname_save' and method 'saveNickname'");
    target.btn_nickname_save = Utils.b(view, R.id.btn_nickname_save, "field 'btn_nickname_save'", Button.class);
    saveNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void a(View v) {
        target.saveNickname();
      }
    });
  }
}
