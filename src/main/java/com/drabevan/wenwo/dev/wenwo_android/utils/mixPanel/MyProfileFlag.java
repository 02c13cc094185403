/*
 * Keeps a start time and two flags as statics. reportScreenViews stamps the end time and, for each
 * flag that is set, logs and sends a duration event in seconds. setStartTime needs to be called
 * before reportScreenViews for the duration to be measured from it.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel;

import timber.log.Timber;

public class MyProfileFlag {
    public static final Companion companion = new Companion((byte) 0);
    private static long endTime;
    private static boolean infoFragmentFlag;
    private static boolean pageFragmentFlag;
    private static long startTime;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static void setInfoFragmentFlag(boolean flag) {
            MyProfileFlag.infoFragmentFlag = flag;
        }

        public static void setPageFragmentFlag(boolean flag) {
            MyProfileFlag.pageFragmentFlag = flag;
        }

        public static void setStartTime(long start) {
            MyProfileFlag.startTime = start;
        }

        public static void reportScreenViews() {
            // The duration is (endTime - startTime) / 1000 as a double; for example, a startTime
            // of 1000 and an endTime of 4500 give 3.5. If both flags are true, two events are sent
            // with the same duration, and neither the flags nor startTime are reset.
            MyProfileFlag.endTime = System.currentTimeMillis();
            if (MyProfileFlag.infoFragmentFlag) {
                Timber.d("MixPanel send MyInfoFragment 종료 : " + (((double) (MyProfileFlag.endTime - MyProfileFlag.startTime)) / ((double) 1000)) + "초", new Object[0]);
                // The duration reaches trackDurationEvent as a string built by concatenating it
                // with an empty string, for example "3.5".
                MixPanel.Companion.trackDurationEvent("MyInfoFragment", "" + (((double) (MyProfileFlag.endTime - MyProfileFlag.startTime)) / 1000.0), "screen_view");
            }
            if (MyProfileFlag.pageFragmentFlag) {
                Timber.d("MixPanel send MyPageFragment 종료 : " + (((double) (MyProfileFlag.endTime - MyProfileFlag.startTime)) / ((double) 1000)) + "초", new Object[0]);
                MixPanel.Companion.trackDurationEvent("MyPageFragment", "" + (((double) (MyProfileFlag.endTime - MyProfileFlag.startTime)) / 1000.0), "screen_view");
            }
        }
    }
}
