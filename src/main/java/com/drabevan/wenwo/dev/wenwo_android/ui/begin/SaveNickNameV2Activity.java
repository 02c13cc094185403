/*
 * Runs the nickname step of onboarding. Each edit is validated, and the nickname is sent with a
 * profile bitmap to the server; on success the next screen opens. After every edit, the validation
 * result sets the notice text, its color and whether the save button is visible. If the launching
 * intent carries a "profile" URL, the image is downloaded on an IO thread and the request is sent
 * from the main thread once the download finishes. Each of the three SaveNickNameRequest callbacks
 * and the download error handler dismisses the loading indicator that saveNickname shows.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.SaveNickNameRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck;
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SaveNickNameV2Activity extends BaseActivity implements SaveNickNameRequest.ResultListener {
    @BindView(R.id.iv_save_nickname_del)
    ImageView iv_save_nickname_del;
    @BindView(R.id.et_save_nickname)
    EditText et_save_nickname;
    @BindView(R.id.tv_save_nickname_notice)
    TextView tv_save_nickname_notice;
    @BindView(R.id.btn_nickname_save)
    Button btn_nickname_save;
    Toast toast;
    /**
     * Recomputed on every text change from the full current text.
     */
    private boolean isNicknameValid;
    /**
     * Fetched once in onCreate and reused to show the keyboard at start and hide it on success and
     * destroy.
     */
    InputMethodManager inputMethodManager;
    /**
     * Never assigned in this class, so the path without "profile" sends a null bitmap.
     */
    Bitmap profileBitmap = null;
    /**
     * Holds the download subscription so onDestroy can dispose it, and a late download then sends
     * no request.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_nick_name_v2);

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard for the nickname field as soon as the screen is created.
        inputMethodManager.showSoftInput(et_save_nickname, InputMethodManager.SHOW_FORCED);

        et_save_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is shown only while there is text. INVISIBLE keeps its layout
                // space, so the field does not shift.
                if (s.length() > 0) {
                    iv_save_nickname_del.setVisibility(View.VISIBLE);
                } else {
                    iv_save_nickname_del.setVisibility(View.INVISIBLE);
                }

                // The whole text is re-checked on each keystroke, so deleting one character can
                // turn a valid name invalid and hide the save button again.
                isNicknameValid = DataCheck.isValidNickName(s.toString());
                if (isNicknameValid) {
                    tv_save_nickname_notice.setTextColor(getResources().getColor(R.color.drabevan_blue));
                    tv_save_nickname_notice.setText(R.string.nickname_available);
                    btn_nickname_save.setVisibility(View.VISIBLE);
                } else {
                    tv_save_nickname_notice.setTextColor(getResources().getColor(R.color.text_dark_gray));
                    tv_save_nickname_notice.setText(R.string.nickname_rule);
                    btn_nickname_save.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        toast = Toast.makeText(this, R.string.toast_press_back_again, Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.iv_save_nickname_del)
    public void deleteInputNickname() {
        // Setting empty text fires onTextChanged with length 0, which hides the delete icon and
        // reruns validation.
        et_save_nickname.setText("");
    }

    @OnClick(R.id.btn_nickname_save)
    public void saveNickname() {
        MixPanel.Companion.trackTypedEvent("next", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" next");
        // Declared final so the Rx consumer below can capture it.
        final String nickname = et_save_nickname.getText().toString();

        // The people property is set before the request is sent, so it is recorded even if the
        // save later fails or the name is a duplicate.
        MixPanel.Companion.getMixpanelAPI().getPeople().set("닉네임", nickname);

        // The indicator stays up until one of the three request callbacks or the download error
        // consumer dismisses it.
        showLoading();

        if (getIntent().hasExtra("profile")) {
            String profileUrl = getIntent().getStringExtra("profile");

            // Download the profile image off the main thread, then upload it with the nickname
            disposables.add(Maybe.just(profileUrl)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, Bitmap>() {
                        @Override
                        public Bitmap apply(String s) throws Exception {
                            return ImageUtil.downloadBitmap(s);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            new SaveNickNameRequest().send(SaveNickNameV2Activity.this, bitmap, nickname, true);
                        }
                    }, new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            dismissLoading();
                            Toast.makeText(SaveNickNameV2Activity.this, "Download Image Error!!", Toast.LENGTH_SHORT).show();
                        }
                    }));
        } else {
            // Reached when the intent has no "profile" extra, and the upload is sent with the false
            // flag.
            new SaveNickNameRequest().send(this, profileBitmap, nickname, false);
        }
    }

    @Override
    public void onModifyInfoSucceed() {
        dismissLoading();
        View view = getCurrentFocus();
        // The keyboard is hidden using the nickname field's window token before leaving, rather
        // than the current focus.
        inputMethodManager.hideSoftInputFromWindow(et_save_nickname.getWindowToken(), 0);
        Intent intent = new Intent(SaveNickNameV2Activity.this, WriteDetailV1Activity.class);
        startActivity(intent);
        // finish removes this screen, so back from WriteDetailV1Activity does not return here.
        finish();
    }

    @Override
    public void onNickNameDuplicated() {
        // The duplicate case is tracked as its own named event, separate from the generic
        // button-touch events sent on save.
        MixPanel.Companion.trackNamedPropertyEvent("type", "nickname", this.getClass().getSimpleName(), "duplicated");
        dismissLoading();
        tv_save_nickname_notice.setTextColor(getResources().getColor(R.color.accent_red));
        tv_save_nickname_notice.setText(R.string.nickname_duplicated);
        // The save button stays hidden until the next edit reruns validation and shows it again.
        btn_nickname_save.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onModifyInfoFailed() {
        // Only the indicator is dismissed and a toast shown. The button and notice keep their
        // state, so the user can tap save again.
        dismissLoading();
        Toast.makeText(SaveNickNameV2Activity.this, R.string.modify_info_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Disposing first cancels any pending download before the activity is torn down.
        disposables.clear();
        View view = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, so the keyboard is only hidden
        // when a focused view exists.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    /**
     * 按2次退出的效果
     */
    @Override
    public void onBackPressed() {
        // A second back press while the first toast is still visible finishes the activity.
        // Otherwise the press only shows the toast.
        if (toast.getView().isShown()) {
            finish();
        } else {
            toast.show();
        }
    }
}
