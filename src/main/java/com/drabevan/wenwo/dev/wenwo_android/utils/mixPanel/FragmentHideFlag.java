/*
 * Holds process-wide static flags that the nested Companion reads and writes through static
 * getters and setters, so every caller shares one value per flag.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public class FragmentHideFlag {
    public static final Companion companion = new Companion((byte) 0);
    /**
     * Built with Kotlin's mapOf. Keys 0, 1, 3 and 4 all map to false, and key 2 is absent, so
     * get(2) returns null.
     */
    private static Map<Integer, Boolean> hiddenFlags = MapsKt.mapOf(TuplesKt.to(0, false), TuplesKt.to(1, false), TuplesKt.to(3, false), TuplesKt.to(4, false));
    /**
     * All four flags start as true, so each getter returns true until its setter is called with
     * false.
     */
    private static boolean firstFlag = true;
    private static boolean secondFlag = true;
    private static boolean thirdFlag = true;
    private static boolean fourthFlag = true;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static void setFirstFlag(boolean flag) {
            FragmentHideFlag.firstFlag = flag;
        }

        public static boolean getFirstFlag() {
            return FragmentHideFlag.firstFlag;
        }

        public static void setSecondFlag(boolean flag) {
            FragmentHideFlag.secondFlag = flag;
        }

        public static boolean getSecondFlag() {
            return FragmentHideFlag.secondFlag;
        }

        public static void setThirdFlag(boolean flag) {
            FragmentHideFlag.thirdFlag = flag;
        }

        public static boolean getThirdFlag() {
            return FragmentHideFlag.thirdFlag;
        }

        public static void setFourthFlag(boolean flag) {
            FragmentHideFlag.fourthFlag = flag;
        }

        public static boolean getFourthFlag() {
            return FragmentHideFlag.fourthFlag;
        }
    }
}
