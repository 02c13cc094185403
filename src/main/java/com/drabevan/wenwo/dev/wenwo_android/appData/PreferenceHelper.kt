/*
 * Keeps app settings and login identifiers in the default SharedPreferences of the application
 * context, behind one shared instance from getInstance. The string identity values (uuid, push
 * token, wenwo token, user id and anonymous user id) are memoised in an in-memory map: the first
 * read copies the stored value into it, including null, and setters update the map before writing
 * with apply(), so reads in this process see a new value at once. The other properties go to the
 * preferences on every access. getInstance must not run before WenwoApplication.onCreate has set
 * its context.
 */
package com.drabevan.wenwo.dev.wenwo_android.appData

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication

class PreferenceHelper private constructor() {
    /**
     * Built when the instance is constructed, which is why the instance can only be created after
     * WenwoApplication.context is set.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(WenwoApplication.context)
    /**
     * Holds null values as entries, so containsKey tells a key already read as absent from one
     * never read; for example a first uuid read with nothing stored caches null, and later reads
     * return null without touching the preferences.
     */
    private val cache = LinkedHashMap<String, Any?>()

    var uuid: String?
        get() {
            if (cache.containsKey(KEY_UUID)) {
                return cache[KEY_UUID] as String?
            }
            val token = prefs.getString(KEY_UUID, null)
            cache[KEY_UUID] = token
            return token
        }
        set(token) {
            cache[KEY_UUID] = token
            val editor = prefs.edit()
            editor.putString(KEY_UUID, token)
            // apply() writes to disk asynchronously; updating the cache first makes the new value
            // visible to getters immediately.
            editor.apply()
        }

    /**
     * True whenever the key has never been stored; this class has no setter for it.
     */
    val isFirstRun: Boolean
        get() = prefs.getBoolean(KEY_FIRST_RUN, true)

    /**
     * -1 means no login type has been stored.
     */
    var loginType: Int
        get() = prefs.getInt(KEY_LOGIN_TYPE, -1)
        set(type) {
            val editor = prefs.edit()
            editor.putInt(KEY_LOGIN_TYPE, type)
            editor.apply()
        }

    /**
     * The fallback string is returned when no version has been stored, which is also why the !!
     * holds.
     */
    var version: String
        get() = prefs.getString(KEY_APP_VERSION, "0.14.5")!!
        set(appVersion) {
            val editor = prefs.edit()
            editor.putString(KEY_APP_VERSION, appVersion)
            editor.apply()
        }

    var pushToken: String?
        get() {
            if (cache.containsKey(KEY_PUSH_TOKEN)) {
                return cache[KEY_PUSH_TOKEN] as String?
            }
            val token = prefs.getString(KEY_PUSH_TOKEN, null)
            cache[KEY_PUSH_TOKEN] = token
            return token
        }
        set(pushToken) {
            cache[KEY_PUSH_TOKEN] = pushToken
            val editor = prefs.edit()
            editor.putString(KEY_PUSH_TOKEN, pushToken)
            editor.apply()
        }


    var wenwoToken: String?
        get() {
            if (cache.containsKey(KEY_WENWO_TOKEN)) {
                return cache[KEY_WENWO_TOKEN] as String?
            }
            val token = prefs.getString(KEY_WENWO_TOKEN, null)
            cache[KEY_WENWO_TOKEN] = token
            return token
        }
        set(wenwoToken) {
            cache[KEY_WENWO_TOKEN] = wenwoToken
            val editor = prefs.edit()
            editor.putString(KEY_WENWO_TOKEN, wenwoToken)
            editor.apply()
        }

    var wenwoUserId: String?
        get() {
            if (cache.containsKey(KEY_WENWO_USER_ID)) {
                return cache[KEY_WENWO_USER_ID] as String?
            }
            val token = prefs.getString(KEY_WENWO_USER_ID, null)
            cache[KEY_WENWO_USER_ID] = token
            return token
        }
        set(userId) {
            cache[KEY_WENWO_USER_ID] = userId
            val editor = prefs.edit()
            editor.putString(KEY_WENWO_USER_ID, userId)
            editor.apply()
        }

    var wenwoAnonymousUserId: String?
        get() {
            if (cache.containsKey(KEY_WENWO_ANONYMOUS_USER_ID)) {
                return cache[KEY_WENWO_ANONYMOUS_USER_ID] as String?
            }
            val token = prefs.getString(KEY_WENWO_ANONYMOUS_USER_ID, null)
            cache[KEY_WENWO_ANONYMOUS_USER_ID] = token
            return token
        }
        set(userId) {
            cache[KEY_WENWO_ANONYMOUS_USER_ID] = userId
            val editor = prefs.edit()
            editor.putString(KEY_WENWO_ANONYMOUS_USER_ID, userId)
            editor.apply()
        }

    /** The wenwo token, under the name the chat connection reads it by. */
    val token: String?
        get() = wenwoToken

    /** Last youban application page from the server, shown again while its version is current. */
    var applyYoubanHtml: String?
        get() = prefs.getString(KEY_APPLY_YOUBAN_HTML, null)
        set(html) {
            val editor = prefs.edit()
            editor.putString(KEY_APPLY_YOUBAN_HTML, html)
            editor.apply()
        }

    /**
     * "0" is returned when no version has been stored.
     */
    var applyYoubanVersion: String
        get() = prefs.getString(KEY_APPLY_YOUBAN_VERSION, "0")!!
        set(version) {
            val editor = prefs.edit()
            editor.putString(KEY_APPLY_YOUBAN_VERSION, version)
            editor.apply()
        }

    /**
     * Writes straight to the preferences without touching the cache, so using a key that a cached
     * property also reads leaves that property returning its old value for the life of this
     * instance.
     */
    fun saveData(key: String, value: String) {
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * nick must be non-null: the !! throws a NullPointerException before anything is written.
     */
    fun setNickname(nick: Boolean?) {
        val editor = prefs.edit()
        editor.putBoolean(KEY_NICKNAME, nick!!)
        editor.apply()
    }

    companion object {
        private var instance: PreferenceHelper? = null

        private val KEY_UUID = "uuid"
        private val KEY_LOGIN_TYPE = "login_type"
        private val KEY_PUSH_TOKEN = "push_token"
        private val KEY_APP_VERSION = "version"
        private val KEY_FIRST_RUN = "first_run"
        private val KEY_NICKNAME = "nickname"
        private val KEY_WENWO_TOKEN = "wenwo_token"
        private val KEY_WENWO_USER_ID = "wenwo_user_id"
        private val KEY_WENWO_ANONYMOUS_USER_ID = "wenwo_anonymous_user_id"
        private val KEY_APPLY_YOUBAN_HTML = "apply_youban_html"
        private val KEY_APPLY_YOUBAN_VERSION = "apply_youban_version"

        @Synchronized
        @JvmStatic
        fun getInstance(): PreferenceHelper {
            if (instance == null) {
                instance = PreferenceHelper()
            }
            return instance as PreferenceHelper
        }
    }
}
