package com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel

import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/**
 * The app's analytics events, sent through Mixpanel. Most events carry the screen they came from
 * ("screen_id") and one to four named properties.
 */
class MixPanel {
    companion object {
        private const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"
        private const val SCREEN = "screen_id"

        /**
         * Made on the first event, by which time WenwoApplication.context must be set.
         */
        val mixpanelAPI: MixpanelAPI by lazy { MixpanelAPI.getInstance(WenwoApplication.context, MIXPANEL_TOKEN) }

        /** Sends [event] with the given property pairs. */
        private fun send(event: String, vararg properties: Pair<String, Any?>) {
            val props = JSONObject()
            for ((key, value) in properties) {
                // JSONObject drops a key put with a null value, so null properties are left out of
                // the event.
                props.put(key, value)
            }
            // Added after the caller's pairs, so a caller's own "app_ver" is overwritten.
            props.put("app_ver", getAppVersion())
            mixpanelAPI.track(event, props)
        }

        /**
         * Carries only app_ver.
         */
        fun trackEvent(event: String) = send(event)

        /** A touch, named "screen action" by the caller. */
        fun trackButtonTouch(name: String) = send("button_touch", "name" to name)

        fun trackAppOpen(screen: String) = send("app_open", SCREEN to screen)

        fun trackTypedEvent(type: String, screen: String, event: String) =
                send(event, "type" to type, SCREEN to screen)

        fun trackSubTypedEvent(type: String, subType: String, screen: String, event: String) =
                send(event, "type" to type, "sub_type" to subType, SCREEN to screen)

        /**
         * screen_id is put last, so a key named "screen_id" loses to the screen.
         */
        fun trackNamedPropertyEvent(key: String, value: Any?, screen: String, event: String) =
                send(event, key to value, SCREEN to screen)

        fun trackTwoPropertyEvent(key1: String, value1: Any?, key2: String, value2: Any?, screen: String, event: String) =
                send(event, key1 to value1, key2 to value2, SCREEN to screen)

        fun trackThreePropertyEvent(key1: String, value1: Any?, key2: String, value2: Any?, key3: String, value3: Any?,
                                    screen: String, event: String) =
                send(event, key1 to value1, key2 to value2, key3 to value3, SCREEN to screen)

        fun trackFourPropertyEvent(key1: String, value1: Any?, key2: String, value2: Any?, key3: String, value3: Any?,
                                   key4: String, value4: Any?, screen: String, event: String) =
                send(event, key1 to value1, key2 to value2, key3 to value3, key4 to value4, SCREEN to screen)

        /** Time in seconds spent on [screen]. */
        fun trackDurationEvent(screen: String, duration: String, event: String) =
                send(event, SCREEN to screen, "duration" to duration)

        /**
         * Binds the following events to the signed-in user, or to the anonymous id when nobody is
         * signed in.
         */
        fun identifyUser() {
            val prefs = PreferenceHelper.getInstance()
            // The signed-in id wins over the anonymous one; with neither, nothing changes.
            val id = prefs.wenwoUserId ?: prefs.wenwoAnonymousUserId ?: return
            // Both the events and the people profile use the same id.
            mixpanelAPI.identify(id)
            mixpanelAPI.people.identify(id)
        }

        /**
         * Kept here so getUserLabel answers without asking Mixpanel.
         */
        private var userLabel: String? = null

        /** The id of the user whose profile is shown goes with every later event. */
        fun setUserLabel(userId: String?) {
            userLabel = userId
            mixpanelAPI.registerSuperProperties(JSONObject().put("other_user_id", userId))
        }

        fun getUserLabel(): String? = userLabel

        /** The app language goes with every later event. */
        fun registerLocale(locale: String) {
            // Registering again replaces the earlier locale.
            mixpanelAPI.registerSuperProperties(JSONObject().put("locale", locale))
        }

        fun getAppVersion(): String {
            val context = WenwoApplication.context
            // A null versionName is sent as "".
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        }

        /** "File.kt:line" of the code that calls it, for debug logs. */
        fun getCallerLocation(): String {
            // Frame 0 is this method and 1 its caller; calling it through another helper reports
            // that helper's place.
            val caller = Throwable().stackTrace[1]
            return "${caller.fileName}:${caller.lineNumber}"
        }
    }
}
