/*
 * Keeps three boolean flags and a timestamp as static fields, read and written through the nested
 * Companion's static methods, so all callers share one copy.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel;

public class HomeFragmentFlag {
    /**
     * The flags start as false and the timestamp starts at 0 by Java defaults, since no
     * initializer sets them.
     */
    private static boolean firstFlag;
    public static final Companion companion = new Companion((byte) 0);
    private static long timestamp;
    private static boolean secondFlag;
    private static boolean thirdFlag;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static void setTimestamp(long time) {
            HomeFragmentFlag.timestamp = time;
        }

        public static void setFirstFlag(boolean first) {
            HomeFragmentFlag.firstFlag = first;
        }

        public static boolean getFirstFlag() {
            return HomeFragmentFlag.firstFlag;
        }

        public static void setSecondFlag(boolean second) {
            HomeFragmentFlag.secondFlag = second;
        }

        public static boolean getSecondFlag() {
            return HomeFragmentFlag.secondFlag;
        }

        public static void setThirdFlag(boolean third) {
            HomeFragmentFlag.thirdFlag = third;
        }

        public static boolean getThirdFlag() {
            return HomeFragmentFlag.thirdFlag;
        }
    }
}
