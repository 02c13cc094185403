/*
 * Shows a full-screen translucent dialog that records microphone audio while the record button is
 * held down. It writes AAC audio in an MPEG-4 container to a fixed file in the app's external
 * cache directory. Pressing the button starts the recorder, a progress animation and a timeout.
 * Releasing the button, or reaching the timeout, stops and releases the recorder and goes through
 * onBackPressed, which passes the file path to the host's DialogResult callback before the dialog
 * closes. Tapping the surrounding layout closes the dialog without calling that callback.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class RecordDialog extends Dialog {
    private static final String TAG = "RecordDialog";

    @BindView(R.id.record_button) ImageButton mRecordButton;
    @BindView(R.id.progressBar) CircularProgressBar mProgressBar;

    private DialogResult resultListener;
    /**
     * Maximum recording length in milliseconds (30 * 1000 = 30 s). It is both the timeout delay
     * and the progress animation duration, so the bar reaches 100 just as the recording is cut
     * off.
     */
    private int maxRecordTime = 30 * 1000;
    MediaRecorder recorder = null;
    private String outputPath = null;

    /**
     * Both are recreated on every press and shared with the release branch, which cancels the
     * pending timeout.
     */
    Handler handler;
    Runnable timeoutRunnable;

    public RecordDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The host context must implement DialogResult; otherwise this cast throws
        // ClassCastException when the dialog is constructed.
        resultListener = (DialogResult) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_record);
        ButterKnife.bind(this);

        // The file name is fixed, so each recording overwrites the previous one at the same path.
        outputPath = getContext().getExternalCacheDir().getAbsolutePath();
        outputPath += "/audiorecordtest.aac";

        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {

                    handler= new Handler();
                    // Stops the recording automatically once the maximum time has passed
                    timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(timeoutRunnable);
                            try {
                                recorder.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            recorder.release();
                            recorder = null;

                            // Ending through onBackPressed makes a timed-out recording report its
                            // path the same way a released button does.
                            onBackPressed();
                        }
                    };
                    handler.postDelayed(timeoutRunnable, maxRecordTime);
                    mProgressBar.setProgressWithAnimation(100.f, maxRecordTime);

                    // MediaRecorder needs this setup order: source, output format, output file,
                    // encoder, then prepare and start.
                    recorder = new MediaRecorder();
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    recorder.setOutputFile(outputPath);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                    // Failures in prepare or start are only logged, and the recorder field stays
                    // set.
                    try {
                        recorder.prepare();
                        recorder.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action == MotionEvent.ACTION_UP) {

                    // Cancels the pending timeout so it cannot stop and release the recorder a
                    // second time.
                    handler.removeCallbacks(timeoutRunnable);
                    try {
                        // stop throws a RuntimeException when no valid audio was captured, for
                        // example after a very short press; it is caught here so release still
                        // runs.
                        recorder.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recorder.release();
                    recorder = null;

                    onBackPressed();
                }

                // Consuming every event keeps this button receiving the ACTION_UP that follows its
                // ACTION_DOWN.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // onResult is called without any check, so the path is reported even when recording
        // failed.
        resultListener.onResult(outputPath);
        dismiss();
        super.onBackPressed();
    }

    /**
     * Tapping the backdrop closes the dialog without reporting a path.
     */
    @OnClick(R.id.layout)
    void onLayoutClicked() {
        dismiss();
    }

    /**
     * The hosting context implements this to receive the path of the recorded file.
     */
    public interface DialogResult {
        void onResult(String filePath);
    }
}
