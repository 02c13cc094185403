/*
 * Bundles two contents lists, one editor entry and a list of groups that Gson reads from one JSON
 * object.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Unlike the fields around it, editorContents is a single Contents object rather than a list, and
 * the groups key fills the property named group.
 */
data class NewContents(
    @Expose
    @SerializedName(value = "contents")
    var contents: ArrayList<Contents>,
    @Expose
    @SerializedName(value = "editor-contents")
    var editorContents: Contents,
    @Expose
    @SerializedName(value = "for-user-contents")
    var forUserContents: ArrayList<Contents>,
    @Expose
    @SerializedName(value = "groups")
    var group: ArrayList<Group>
)
