/*
 * Shows the title and content of one notice. onCreate reads the notice id from the launching
 * intent and sends a detail request with it, and onNoticeDetail copies the returned title and
 * content into the two text views. The cancel button records analytics and closes the screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NoticeDetail;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.NoticeDetailRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

public class AlarmDetailActivity extends BaseActivity implements NoticeDetailRequest.ResultListener {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.comment)
    TextView mCommnet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_detail);

        Intent intent = getIntent();
        // Falls back to -1 when the intent has no "id" int extra. SystemNotiFragment puts the
        // tapped notice's number under this key.
        int id = intent.getIntExtra("id", -1);
        new NoticeDetailRequest().send(this, id);
    }

    @OnClick(R.id.alarm_cancel)
    void onCancel() {

        MixPanel.Companion.trackTypedEvent(
                "close",
                this.getClass().getSimpleName(),
                "button_touch");

        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + " close");

        finish();
    }

    /**
     * Copies the fields straight into the views. Nothing is stored, so a new request is sent each
     * time the activity is created.
     */
    @Override
    public void onNoticeDetail(NoticeDetail noticeDetail) {
        mTitle.setText(noticeDetail.getTitle());
        mCommnet.setText(noticeDetail.getContent());
    }
}
