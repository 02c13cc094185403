/*
 * Models one group as Gson maps it to and from JSON: an integer id, a title and a color string.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Group(@Expose
               @SerializedName(value = "group-id")
               var groupId: Int,

               @Expose
               @SerializedName(value = "title")
               var title: String,
               @Expose
               @SerializedName(value = "color")
               var color: String)
