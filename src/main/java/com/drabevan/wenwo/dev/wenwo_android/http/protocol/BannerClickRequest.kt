/*
 * Reports a banner click and ignores the result: it builds a key-value map with the banner id and,
 * when one is stored, the uuid, posts it on an IO thread, and only prints the stack trace on
 * error.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BannerClickRequest : BaseRequest() {
    fun send(bannerId: String) {
        val map = HashMap<String, String>()
        map.put("banner-id", bannerId)
        val uuid: String? = PreferenceHelper.getInstance().uuid
        // With no stored uuid the "wenwo-uuid" key is left out rather than sent empty.
        if (uuid != null) map.put("wenwo-uuid", uuid)

        apiService.postBannerClick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { },
                        Consumer {
                            it.printStackTrace()
                        }
                )
    }
}
