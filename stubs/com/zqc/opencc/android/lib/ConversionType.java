// Stands in for the OpenCC Android library (com.zqc.opencc.android.lib.ConversionType), which Maven
// Central does not serve.
package com.zqc.opencc.android.lib;

/** Conversion directions: Taiwan traditional to simplified Chinese and back. */
public enum ConversionType {
    /**
     * The library has more directions, such as S2T and T2S.
     */
    TW2S,
    S2TW
}
