/*
 * Realm-stored draft of one detail content, also mapped to JSON by Gson under the serialized names
 * marked with @Expose.
 */
package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Detail Contents 작성 중 이탈시 마지막 작성내용 저장되는 모델이다.
 */
open class ContentsDetailSave : RealmObject() {
    @SerializedName("contents-detail-id")
    @Expose
    var contentsDetailId: String? = null

    @SerializedName("content")
    @Expose
    var content: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("ratio")
    @Expose
    var ratio: Float? = null

    /**
     * Fields start as empty strings and a zero ratio rather than null.
     */
    init {
        contentsDetailId = ""
        content = ""
        type = ""
        ratio = 0f

    }

}
