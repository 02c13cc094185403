/*
 * Error callback for the album permission request; accept discards whatever it receives.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write

import io.reactivex.functions.Consumer

object AlbumPermissionErrorConsumer : Consumer<Any> {

    override fun accept(t: Any) {

    }
}
