/*
 * Holds process-wide event and timing state in a companion object, so every caller reads and
 * writes one shared copy without creating an instance. Strings start empty, times and the count
 * start at zero, and flags start false, except sendEnabled and trackingEnabled, which start true.
 * The one method only raises the initialized flag. Nothing here reads these fields, enforces a
 * call order or guards concurrent access.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel

class MixPanelEventTime {
    companion object {
        var eventName: String = ""
        var distinctId: String = ""
        var eventCategory: String = ""
        var pageName: String = ""
        var screenName: String = ""
        var userId: String = ""
        var token: String = ""
        var referrer: String = ""
        var sourceName: String = ""
        var targetName: String = ""
        var sessionId: String = ""
        var deviceId: String = ""
        var appVersion: String = ""
        var osVersion: String = ""
        var eventLabel: String = ""
        var eventValue: String = ""
        var eventTag: String = ""

        /**
         * Times are plain Long values with no unit or clock fixed here, and 0L is the unset
         * default, so an unset time looks the same as a real zero.
         */
        var startTime: Long = 0L
        var endTime: Long = 0L
        var eventStartTime: Long = 0L
        var eventEndTime: Long = 0L
        var sessionStartTime: Long = 0L
        var sessionEndTime: Long = 0L
        var trackStartTime: Long = 0L
        var trackEndTime: Long = 0L

        var lastEventTime: Long = 0L
        var lastSendTime: Long = 0L
        var lastTrackTime: Long = 0L
        var lastFlushTime: Long = 0L

        var eventCount: Int = 0
        var initialized: Boolean = false
        var started: Boolean = false
        var running: Boolean = false
        var paused: Boolean = false
        var resumed: Boolean = false

        var backgroundTime: Long = 0L
        var foregroundTime: Long = 0L
        var pauseStartTime: Long = 0L
        var pauseEndTime: Long = 0L

        var elapsedTime: Long = 0L
        var timeoutMillis: Long = 0L
        var delayMillis: Long = 0L
        var pollInterval: Long = 0L

        var cacheTime: Long = 0L
        var syncTime: Long = 0L

        var lastEventName: String = ""

        var debugMode: Boolean = false
        var loggingEnabled: Boolean = false
        /**
         * These two switches default to on, unlike every other flag here, and stay true until a
         * caller turns them off.
         */
        var sendEnabled: Boolean = true
        var uploadEnabled: Boolean = false
        var trackingEnabled: Boolean = true

        var timerActive: Boolean = false
        var pendingFlush: Boolean = false
        var sessionOpen: Boolean = false
        var inBackground: Boolean = false
        var firstLaunch: Boolean = false

        /**
         * Calling this again changes nothing, and no method here sets the flag back to false.
         */
        fun markInitialized() {
            MixPanelEventTime.initialized = true
        }
    }
}
