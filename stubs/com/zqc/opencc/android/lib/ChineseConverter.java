// Stands in for the OpenCC Android library (com.zqc.opencc.android.lib.ChineseConverter), which
// Maven Central does not serve. The conversion is handed on to the served pure-Java OpenCC port
// com.github.houbb:opencc4j (Taiwan variant).
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhTwConverterUtil;

public class ChineseConverter {

    /**
     * The context is ignored here; the library reads its dictionaries through it.
     */
    public static String convert(String text, ConversionType type, Context context) {
        switch (type) {
            case TW2S:
                return ZhTwConverterUtil.toSimple(text);
            case S2TW:
                return ZhTwConverterUtil.toTraditional(text);
            default:
                throw new IllegalArgumentException(String.valueOf(type));
        }
    }

    /**
     * The dictionaries are read from the opencc4j jar; none are copied into the app's storage,
     * so there is no data folder to clear.
     */
    public static void clearDictDataFolder(Context context) {
    }
}
