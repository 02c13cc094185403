/*
 * RxJava map step that blocks the calling thread for 5 ms on each Integer, then returns it
 * unchanged, spacing out the items that pass through.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.answer;

import io.reactivex.functions.Function;

class DelayFunction implements Function<Integer, Integer> {
  DelayFunction(WaitDialog dialog) {
    this.dialog = dialog;
  }

  final WaitDialog dialog;

  @Override
  public Integer apply(Integer integer) throws InterruptedException {
    Thread.sleep(5);
    return integer;
  }
}
