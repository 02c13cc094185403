/*
 * Bundles the scheduler setup for a Single, so callers can apply it with one call.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//兼容Android， 将订阅放在IO线程，观察放在Android主线程中
class TestTasnsfer<T> {
    /**
     * Returns the upstream with the schedulers attached. No values change.
     */
    fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
