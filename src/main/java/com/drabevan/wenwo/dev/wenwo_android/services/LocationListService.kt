/*
 * Keeps the locally stored location list current in the background. Each handled intent picks a
 * version number and sends a LocationListRequest with it. The listener then reacts to the outcome
 * of that request. Only onPreviousVersion writes anything: it swaps the stored LocationListResult
 * for the one received. The latest-version and failure callbacks leave the store untouched.
 */
package com.drabevan.wenwo.dev.wenwo_android.services

import android.app.IntentService
import android.content.Intent
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationListResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LocationListRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.QuestionContentFragment
import io.realm.Realm

class LocationListService : IntentService("LocationListService"){

    companion object {
        val TAG : String = LocationListService::class.java.simpleName
    }

    /**
     * Holds the version sent with the most recent request. It is recomputed for every intent
     * before the send, so no value carries over between requests.
     */
    private var mVersion : Int = 0

    override fun onHandleIntent(intent: Intent?) {

        // Version 0 forces the full location list to be fetched again
        mVersion =
                if (QuestionContentFragment.resetRequested)
                    0
                else
                    RealmHelper.getLocationListVersion()

        LocationListRequest().send(mLocationListListener, mVersion)
    }

    val mLocationListListener = object : LocationListRequest.ResultListener {

        // The store work runs only while the realm is open; otherwise the result is dropped
        // without writing.
        override fun onPreviousVersion(result: LocationListResult) {
            val realm = Realm.getDefaultInstance()
            if (!realm.isClosed()) {
                realm.beginTransaction()

                // The children of the first stored result are deleted before the results
                // themselves, so their rows do not outlive the parent. The new result is then
                // copied in within the same transaction, so the old and new lists are never stored
                // side by side.
                val filteredLocations = realm.where(LocationListResult::class.java).findAll()

                if (!filteredLocations.isEmpty()) {
                    filteredLocations[0]?.locationList?.deleteAllFromRealm()
                    filteredLocations[0]?.locationDetailList?.deleteAllFromRealm()
                    filteredLocations.deleteAllFromRealm()
                }
                realm.copyToRealm(result)
                realm.commitTransaction()
            }
            // Closed on both paths, which balances the getDefaultInstance call above.
            realm.close()
        }

        override fun onLatestVersion() {
        }

        override fun onRequestFailed() {
        }

    }
}
