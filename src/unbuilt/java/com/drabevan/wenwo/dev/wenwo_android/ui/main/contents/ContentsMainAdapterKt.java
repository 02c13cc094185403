package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents;

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;

/**
 * Top-level helpers for the contents adapter.
 */
public final class ContentsMainAdapterKt {

  /**
   * Counts as logged in whenever a user id is stored, even if that id is empty.
   */
  public static final boolean isLoggedIn() {
    return PreferenceHelper.Companion.getInstance().getWenwoUserId() != null;
  }
}
