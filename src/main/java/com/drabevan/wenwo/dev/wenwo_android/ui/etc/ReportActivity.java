/*
 * Screen where the user writes a report. The id of the reported item arrives as the string extra
 * "id". The typed text is trimmed and sent through AnswerReportRequest, with this activity as its
 * ResultListener, and a confirmation toast is shown and the screen closed when the request reports
 * success. The close button records two tracking events and finishes without sending anything.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AnswerReportRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

public class ReportActivity extends BaseActivity implements AnswerReportRequest.ResultListener {
    @BindView(R.id.report_edittext)
    EditText mContent;

    /**
     * Kept as the raw extra string until send time, where it is parsed to an int.
     */
    private String reportId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        Intent intent = getIntent();
        reportId = intent.getStringExtra("id");
    }

    @OnClick(R.id.img_close)
    void onCancel() {
        MixPanel.Companion.trackTypedEvent("close", this.getClass().getSimpleName(),
                "button_touch");

        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + " close");

        finish();
    }

    @OnClick(R.id.txt_report)
    void onReport() {
        String content = mContent.getText().toString().trim();
        // Whitespace-only input trims to length zero, so it is rejected here with a toast and no
        // request is sent.
        if (content.length() == 0) {
            Toast.makeText(this, R.string.report_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        new AnswerReportRequest().send(this, Integer.parseInt(reportId), 0, content);
    }

    @Override
    public void onAnswerReportSuccessed() {
        Toast.makeText(this, R.string.report_done, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onAnswerReportFailed() {

    }
}
