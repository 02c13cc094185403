package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wraps the "users" array; userList is var, so the whole list can be swapped after parsing.
 */
data class UserList (
        @Expose @SerializedName("users") var userList: List<User>)
