/*
 * Collects an email and a message and sends them as an inquiry through DoInquiryRequest, receiving
 * the outcome through the ResultListener callbacks. onSend validates the email, shows a loading
 * indicator and starts the request with this activity as the listener. Success hides the
 * indicator, closes the screen and shows a toast. Failure only hides the indicator and leaves the
 * form filled in for another try.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.DoInquiryRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

public class InquiryActivity extends BaseActivity implements DoInquiryRequest.ResultListener {
    @BindView(R.id.cancel_button)
    ImageView mCancel;

    @BindView(R.id.send_button)
    TextView mSend;

    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.content)
    EditText mContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
    }

    @OnClick
    void onCancel() {
        MixPanel.Companion.trackTypedEvent("close", getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " " + "close");

        finish();
    }

    @OnClick
    void onSend() {
        // Only the email is checked; an invalid one shows a toast and returns before the loading
        // indicator appears, so there is nothing to dismiss.
        if (!DataCheck.INSTANCE.isValidEmail(mEmail.getText().toString())) {
            Toast.makeText(this, R.string.error_message_email, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        // Both fields are read again here, at send time, so edits made after a failed attempt are
        // what gets sent.
        new DoInquiryRequest().send(this, mEmail.getText().toString(), mContent.getText().toString());
    }

    @Override
    public void onDoInquirySuccessed() {
        dismissLoading();
        finish();
        Toast.makeText(this, R.string.success_send, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDoInquiryFailed() {
        // The entered text is kept, so the user can press send again.
        dismissLoading();
    }
}
