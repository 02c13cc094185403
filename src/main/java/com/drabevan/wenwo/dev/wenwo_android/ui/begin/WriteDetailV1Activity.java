/*
 * Gathers three profile answers (position, current address and birth year), each picked from a
 * list in a selection dialog. Choosing an item writes it into its text view, marks that answer as
 * set, and opens the next unanswered dialog in the order address, birth year, position. Once all
 * three are set, the complete section is made visible. The complete button turns the displayed
 * texts into codes and sends them in a profile update. On success the screen opens
 * InterestingActivity as a fresh task and closes itself. Back must be pressed twice in quick
 * succession to leave.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.drabevan.wenwo.dev.wenwo_android.R;

import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyInfoRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.dialog.SelectDialog;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import java.util.Arrays;

public class WriteDetailV1Activity extends BaseActivity implements MyInfoRequest.ResultListener {
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.tv_birthyear)
    TextView tv_birthyear;
    @BindView(R.id.tv_current_address)
    TextView tv_current_address;
    @BindView(R.id.tv_position)
    TextView tv_position;
    /**
     * Created once in onCreate and only shown on the first back press. Its visibility is what
     * onBackPressed checks.
     */
    Toast toast;
    /**
     * Each flag becomes true when its dialog delivers a pick and is never reset. Together the
     * three flags decide which dialog opens next and when the complete section appears.
     */
    boolean positionSelected = false;
    boolean birthYearSelected = false;
    boolean addressSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_detail_v1);
        this.toast = Toast.makeText(this, R.string.toast_press_back_again, Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.tv_position)
    public void onPositionSelect() {
        showPositionDialog();
    }

    @OnClick(R.id.tv_current_address)
    public void onCurrentAddressSelect() {
        showCurrentAddressDialog();
    }

    @OnClick(R.id.tv_birthyear)
    public void onBirthYearSelect() {
        showBirthYearDialog();
    }

    @OnClick(R.id.btn_complete_write_detail)
    public void onCompleteWriteDetail() {
        // For example, this gives "WriteDetailV1Activity next".
        String trackName = getClass().getSimpleName() + " next";
        MixPanel.Companion.trackTypedEvent("next", getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(trackName);
        // The codes come from the text currently shown in each view, that is, the item string a
        // dialog wrote there, not from a stored index.
        Integer currentAddressCode = WenwoUtil.parseGroupCode(this.tv_current_address.getText().toString());
        Integer positionCode = WenwoUtil.parseOptionText(this.tv_position.getText().toString());
        Integer birthYearCode = WenwoUtil.parseDecadeCode(this.tv_birthyear.getText().toString());
        // Only the address, position and birth-year slots carry values, every other slot is null
        // and the last flag is false. The activity, which implements MyInfoRequest.ResultListener,
        // is passed as the first argument.
        new MyInfoRequest().send(this, null, null, null, currentAddressCode, positionCode, null, null, null, null, birthYearCode, null, null, null, false);
    }

    @Override
    public void onModifyInfoSucceed() {
        Intent intent = new Intent(this, InterestingActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so back from
        // InterestingActivity cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A failed update leaves the screen unchanged, with the complete section still shown so the
     * user can tap it again.
     */
    @Override
    public void onModifyInfoFailed() {
    }

    @Override
    public void onNickNameDuplicated() {
    }

    @Override
    public void onEmailDuplicated() {
    }

    /**
     * Lists R.array.positions.
     */
    private void showPositionDialog() {
        SelectDialog dialog = new SelectDialog(this, getString(R.string.select_position), Arrays.asList(getResources().getStringArray(R.array.positions)));
        // An outside tap closes the dialog without a pick. The chain then stops, because the next
        // dialog opens only from onItemSelected, and the user must tap the view again to reopen
        // it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.callback = new SelectDialog.DialogCallback() {
            @Override
            public final void onItemSelected(String item) {
                WriteDetailV1Activity.this.tv_position.setText(item);
                WriteDetailV1Activity.this.tv_position.setTextColor(WriteDetailV1Activity.this.getResources().getColor(R.color.picked_black));
                // Trace for picking position first: addressSelected is false, so the address
                // dialog opens. After the address is picked, the birth-year dialog opens. After
                // the birth year is picked, all three flags are true and ll_complete becomes
                // visible.
                WriteDetailV1Activity.this.positionSelected = true;
                // Open the next unanswered selection, or reveal the complete button once all are set
                if (!WriteDetailV1Activity.this.addressSelected) {
                    WriteDetailV1Activity.this.showCurrentAddressDialog();
                } else if (!WriteDetailV1Activity.this.birthYearSelected) {
                    WriteDetailV1Activity.this.showBirthYearDialog();
                } else if (!WriteDetailV1Activity.this.positionSelected) {
                    WriteDetailV1Activity.this.showPositionDialog();
                } else {
                    WriteDetailV1Activity.this.ll_complete.setVisibility(View.VISIBLE);
                }
            }
        };
        dialog.show();
    }

    private void showCurrentAddressDialog() {
        // Lists R.array.stay_locations.
        SelectDialog dialog = new SelectDialog(this, getString(R.string.select_current_address), Arrays.asList(getResources().getStringArray(R.array.stay_locations)));
        dialog.setCanceledOnTouchOutside(true);
        dialog.callback = new SelectDialog.DialogCallback() {
            @Override
            public final void onItemSelected(String item) {
                WriteDetailV1Activity.this.tv_current_address.setText(item);
                WriteDetailV1Activity.this.tv_current_address.setTextColor(WriteDetailV1Activity.this.getResources().getColor(R.color.picked_black));
                // Trace for picking the address first: birthYearSelected is false, so the
                // birth-year dialog opens next, then the position dialog, and the last pick
                // reveals ll_complete.
                WriteDetailV1Activity.this.addressSelected = true;
                if (!WriteDetailV1Activity.this.addressSelected) {
                    WriteDetailV1Activity.this.showCurrentAddressDialog();
                } else if (!WriteDetailV1Activity.this.birthYearSelected) {
                    WriteDetailV1Activity.this.showBirthYearDialog();
                } else if (!WriteDetailV1Activity.this.positionSelected) {
                    WriteDetailV1Activity.this.showPositionDialog();
                } else {
                    WriteDetailV1Activity.this.ll_complete.setVisibility(View.VISIBLE);
                }
            }
        };
        dialog.show();
    }

    private void showBirthYearDialog() {
        // Lists R.array.birth_years.
        SelectDialog dialog = new SelectDialog(this, getString(R.string.select_birth_year), Arrays.asList(getResources().getStringArray(R.array.birth_years)));
        dialog.setCanceledOnTouchOutside(true);
        dialog.callback = new SelectDialog.DialogCallback() {
            @Override
            public final void onItemSelected(String item) {
                WriteDetailV1Activity.this.tv_birthyear.setText(item);
                WriteDetailV1Activity.this.tv_birthyear.setTextColor(WriteDetailV1Activity.this.getResources().getColor(R.color.picked_black));
                // Trace if address and position are already set: every check passes, so this pick
                // goes straight to showing ll_complete.
                WriteDetailV1Activity.this.birthYearSelected = true;
                if (!WriteDetailV1Activity.this.addressSelected) {
                    WriteDetailV1Activity.this.showCurrentAddressDialog();
                } else if (!WriteDetailV1Activity.this.birthYearSelected) {
                    WriteDetailV1Activity.this.showBirthYearDialog();
                } else if (!WriteDetailV1Activity.this.positionSelected) {
                    WriteDetailV1Activity.this.showPositionDialog();
                } else {
                    WriteDetailV1Activity.this.ll_complete.setVisibility(View.VISIBLE);
                }
            }
        };
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // A back press while the toast is still visible closes the screen
        if (this.toast.getView().isShown()) {
            finish();
        } else {
            // The first press only shows the toast, and neither branch calls super.onBackPressed,
            // so the screen closes only through finish.
            this.toast.show();
        }
    }
}
