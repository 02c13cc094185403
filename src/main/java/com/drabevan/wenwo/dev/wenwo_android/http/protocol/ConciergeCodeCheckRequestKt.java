/*
 * String constants for the result codes of a concierge code check, kept as text rather than ints.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

public final class ConciergeCodeCheckRequestKt {
    // code 설명
    public static final String CONCIERGE_SUCCESS_CODE = "200";
    public static final String CONCIERGE_BADGATE_CODE = "404";
    public static final String CONCIERGE_IS_EMPTY_CODE = "601";
    public static final String CONCIERGE_NOT_MATCHED_CODE = "604";
    public static final String CONCIERGE_ALREADY_USED_CODE = "620";

}
