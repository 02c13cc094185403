/*
 * RxJava consumer that writes each Integer straight into the WaitDialog's first progress bar,
 * without updateProgress's rounding of values above 95 up to 100.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.answer;

import io.reactivex.functions.Consumer;

class ProgressConsumer implements Consumer<Integer> {
  ProgressConsumer(WaitDialog dialog) {
    this.dialog = dialog;
  }

  final WaitDialog dialog;

  @Override
  public void accept(Integer integer) {
    new StringBuilder("Percent1 : ").append(integer);
    dialog.mProgressBar.setProgress(integer);
  }
}
