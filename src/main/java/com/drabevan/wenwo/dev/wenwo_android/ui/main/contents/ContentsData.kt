/*
 * Holds one content item's fields in a mutable data class whose primary constructor is private, so
 * instances come only from the empty constructor or from a ContentsSave. equals, hashCode and
 * toString are written out by hand over the same sixteen properties. One of them, beforeData,
 * points to another ContentsData, so comparing, hashing and printing an item also works through
 * every item linked behind it.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult

data class ContentsData private constructor(
    var title: String?,
    var directory:Int?,
    var category: Int?,
    var mainImage: String?,
    var param: String?,
    var lat: String?,
    var lon: String?,
    var si: String?,
    var gu: String?,
    var dong: String?,
    var images: MutableList<String>?,
    var ratio: String?,
    var route: String?,
    var contentsList: MutableList<ContentsDetailResult.ContentsDetail>,
    var contentsId: String?,
    var beforeData: ContentsData?
) {

    //파라미터 없는 생성자
    constructor(): this(
        null, null, null, null,null,
        null, null, null, null, null,

        ArrayList<String>(), null, null,

        ArrayList<ContentsDetailResult.ContentsDetail>(), null, null
        )

    //파라미터 있는 생성자
    constructor(save: ContentsSave?): this(

        save!!.id, save.count, save.parentId, save.title, save.subtitle,
        save.content, save.writer, save.regDate, save.modDate, save.url,

        ArrayList<String>(), save.memo, save.summary,

        ArrayList<ContentsDetailResult.ContentsDetail>(), null, null
    )



    /**
     * Returns true at once for the same reference, and otherwise compares every property with ==,
     * where two nulls count as equal and lists compare their elements in order.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other is ContentsData){
            return title == other.title
                    && directory == other.directory
                    && category == other.category
                    && mainImage == other.mainImage
                    && param == other.param
                    && lat == other.lat
                    && lon == other.lon
                    && si == other.si
                    && gu == other.gu
                    && dong == other.dong
                    && images == other.images
                    && ratio == other.ratio
                    && route == other.route
                    && contentsList == other.contentsList
                    && contentsId == other.contentsId
                    && beforeData == other.beforeData
        }
        // Anything that is not a ContentsData, null included, is unequal.
        return false
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so unset fields add nothing and
        // never throw.
        var result = title.hashCode()
        // Each step multiplies by 31 and adds the next field, in the same field order as equals,
        // so equal objects get equal hashes; Int overflow simply wraps around.
        result = 31 * result + directory.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + mainImage.hashCode()
        result = 31 * result + param.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + si.hashCode()
        result = 31 * result + gu.hashCode()
        result = 31 * result + dong.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + ratio.hashCode()
        result = 31 * result + route.hashCode()
        result = 31 * result + contentsList.hashCode()
        result = 31 * result + contentsId.hashCode()
        // beforeData adds its own full hash, so hashing costs more the longer the chain of linked
        // items is.
        result = 31 * result + beforeData.hashCode()
        return result
    }

    override fun toString(): String {
        // beforeData is printed through its own toString, so the output nests the whole linked
        // chain.
        return "ContentsData(title=$title, directroy=$directory, categroy=$category, mainImage=$mainImage, param=$param, lat=$lat, lon=$lon, si=$si, gu=$gu, dong=$dong, images=$images, ratio=$ratio, route=$route, contentsList=$contentsList, contentsId=$contentsId, beforeData=$beforeData)"
    }


}
