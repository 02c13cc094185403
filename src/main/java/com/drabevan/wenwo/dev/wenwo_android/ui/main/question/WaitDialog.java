/*
 * Shows a full-screen waiting dialog with a determinate progress bar, a tinted spinner, and an
 * image and text that appear only at the end. onCreate picks the image and message: the done image
 * and text if switchToDoneState ran before creation, otherwise a late-night message when TimeUtil
 * reports late night. It then hides the image and text and shows the spinner. Progress comes from
 * animateProgress or setProgressSafe. showDoneAndDismiss replaces the spinner with the message and
 * closes the dialog 2.5 s later. Back presses do nothing, so only dismiss closes it.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.utils.TimeUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WaitDialog extends Dialog {
    private static final String TAG = "WaitDialog";

    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.progressbar2) ProgressBar mProgressBar2;
    @BindView(R.id.imageView) ImageView mImageView;
    @BindView(R.id.textView) TextView mTextView;

    /**
     * 0 means waiting and 1 means done. It is read only in onCreate, so switchToDoneState must run
     * before the dialog is first shown to have any effect.
     */
    public int state = 0;

    public WaitDialog(Context context) {
        super(context, R.style.ProgressDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_wait_question);
        ButterKnife.bind(this);

        if (state == 1) {
            mImageView.setImageResource(R.drawable.img_wait_done);
            mTextView.setText(R.string.wait_done);
        } else {
            if (TimeUtil.instance.isLateNight()) {
                mTextView.setText(R.string.wait_late_night);
            }
        }

        // The image and text are hidden here whatever state chose, and become visible only in
        // showDoneAndDismiss.
        mImageView.setVisibility(View.GONE);
        mTextView.setVisibility(View.GONE);
        mProgressBar2.setVisibility(View.VISIBLE);
        // MULTIPLY with the app's blue tints the spinner's indeterminate drawable.
        mProgressBar2.getIndeterminateDrawable().setColorFilter(getContext().getResources()
                .getColor(R.color.drabevan_blue), PorterDuff.Mode.MULTIPLY);
    }

    public final void switchToDoneState() {
        state = 1;
    }

    public final void showDoneAndDismiss() {
        mImageView.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar2.setVisibility(View.GONE);

        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2500);
    }

    public final void animateProgress() {
        // Emits 1 to 100 on a new thread, sleeping 5 ms per value (about 500 ms in total), and
        // applies each value to the bar on the main thread.
        Flowable.range(1, 100)
                .subscribeOn(Schedulers.newThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Integer percent = (Integer) o;
                        Thread.sleep(5L);
                        return percent;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Integer percent = (Integer) o;
                new StringBuilder("Percent : ").append(percent);
                mProgressBar.setProgress(percent);
            }
        });
    }

    /**
     * Values above 95 snap to 100: 96 becomes 100, while 95 stays 95. synchronized serialises
     * callers on this dialog instance.
     */
    public final synchronized void setProgressSafe(int percent) {
        try {
            if (percent > 95) percent = 100;
            mProgressBar.setProgress(percent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored
    }
}
