/*
 * Full-screen waiting dialog that the back key cannot close. onCreate inflates dialog_wait_answer,
 * binds the four views and shows only the tinted spinner, mProgressBar2, while the completion text
 * and image stay hidden. Progress reaches mProgressBar through updateProgress or zeroDown.
 * showComplete swaps the spinner for the completion views and dismisses the dialog 2.5 seconds
 * later. The bound fields stay null until onCreate runs.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.answer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;

class WaitDialog extends Dialog {
  @BindView(R.id.progressBar)
  ProgressBar mProgressBar;

  @BindView(R.id.progressbar2)
  ProgressBar mProgressBar2;

  @BindView(R.id.imageView)
  ImageView mImageView;

  @BindView(R.id.textView)
  TextView mTextView;

  public WaitDialog(Context context) {
    super(context, R.style.ProgressDialogTheme);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // MATCH_PARENT in both directions makes the dialog window cover the whole screen.
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    setContentView(R.layout.dialog_wait_answer);
    // Binding a Dialog finds views in its window, so this has to follow setContentView.
    ButterKnife.bind(this);
    mTextView.setVisibility(View.GONE);
    mImageView.setVisibility(View.GONE);
    mProgressBar2.setVisibility(View.VISIBLE);
    mProgressBar2.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.drabevan_blue), PorterDuff.Mode.MULTIPLY);
  }

  /**
   * Values above 95 are shown as 100: 96 becomes 100, while 95 stays 95. synchronized makes
   * concurrent callers set the bar one at a time, and any exception, such as one from a call made
   * before onCreate bound the bar, is printed rather than thrown.
   */
  public final synchronized void updateProgress(int percent) {
    int i;
    try {
      if (percent > 95) {
        i = 100;
      } else {
        i = percent;
      }
      mProgressBar.setProgress(i);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * An answer without images has nothing to upload, so its upload shows as done.
   */
  public final void zeroDown() {
    updateProgress(100);
  }

  /**
   * The empty body swallows the back key, so the dialog ends only through dismiss.
   */
  @Override
  public void onBackPressed() {

  }

  public final void showComplete() {
    mTextView.setVisibility(View.VISIBLE);
    mImageView.setVisibility(View.VISIBLE);
    mProgressBar2.setVisibility(View.GONE);
    // new Handler() uses the calling thread's Looper, so showComplete must be called on a thread
    // that has one, normally the main thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        dismiss();
      }
    }, 2500);
  }
}
