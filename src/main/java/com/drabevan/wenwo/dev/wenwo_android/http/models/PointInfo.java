package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

/**
 * Result of the point-info call; no caller reads a field of it, so none is mapped.
 */
@Keep
public class PointInfo {
}
