/*
 * Lists stored search words from Realm as removable rows, and lets the user rerun a word or delete
 * it. The fragment opens its own Realm in onCreate and closes it in onDestroy, and both the query
 * in onCreateView and the row listeners use that instance. Tapping a row hands the word to the
 * hosting FindActivity and makes it the newest record. The row's cancel button deletes the record
 * and the row. FindActivity also calls addWordView when it stores a new word.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SearchWords
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.LatestSearchWordView
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.realm.Realm

class BeforeFindFragment : Fragment() {

    companion object {
        private val TAG = BeforeFindFragment::class.java.simpleName
        /**
         * Public tag under which FindActivity adds this fragment and later looks it up.
         */
        val searchTag : String = TAG

        fun newInstance() : BeforeFindFragment {
            val beforeFindFragment = BeforeFindFragment()

            return beforeFindFragment
        }
    }
    var latestLayout : LinearLayout? = null

    var realm: Realm? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Realm
        realm = Realm.getDefaultInstance()
    }
    override fun onDestroy() {
        realm?.close()
        super.onDestroy()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
         val view = inflater?.inflate(R.layout.fragment_before_find, container, false)

        latestLayout = view?.findViewById(R.id.latest) as LinearLayout

        // The !! throws if onCreate has not opened the Realm. Every stored record gets its own
        // row, including repeated words.
        val searchWordsArray = realm?.where(SearchWords::class.java)?.findAll()!!

        if(!searchWordsArray.isEmpty()) {
            // Each row is inserted at index 2, so later results end up above earlier ones.
            for (data in searchWordsArray) {
                val word = data.wordValue
                addWordView(word)
            }
        }

        return view
    }

    fun addWordView(word: String) {
        val newSearch = LatestSearchWordView(this.context)

        val viewRoot = newSearch as View
        val textView = viewRoot.findViewById(R.id.text) as TextView
        textView.text = word


        newSearch.setOnClickListener {
            // MixPanel
            val viewName = this@BeforeFindFragment.javaClass.simpleName
            MixPanel.trackSubTypedEvent("search_history_keyword", word, viewName,"button_touch")
            MixPanel.trackButtonTouch(this@BeforeFindFragment.javaClass.simpleName + " " + "search_history_keyword")


            // This cast throws ClassCastException if any other activity hosts the fragment.
            val activity = this@BeforeFindFragment.activity as FindActivity
            activity.showSearchResults(word)

            // Move the word to the newest entry
            realm?.executeTransaction(Realm.Transaction {
                // Deleting every match and then creating one record collapses any duplicates into
                // a single, newest entry for the word.
                realm?.where(SearchWords::class.java)!!.equalTo("word",word).findAll().deleteAllFromRealm()

                val searchWords = realm?.createObject(SearchWords::class.java)

                searchWords?.wordValue = word
            })

            latestLayout?.removeView(newSearch)
            // Removing the row and re-adding it at index 2 moves the tapped row to the top of the
            // history rows.
            latestLayout?.addView(newSearch, 2)
        }
        viewRoot.findViewById<AppCompatImageButton>(R.id.cancel).setOnClickListener {
            // Delete record
            realm?.executeTransaction(Realm.Transaction {
                val clearWord = realm?.where(SearchWords::class.java)!!.equalTo("word",word).findAll()

                clearWord.deleteAllFromRealm()
            })
            latestLayout?.removeView(newSearch)
        }
        // Index 2 requires latestLayout to already hold at least two children, or addView throws.
        latestLayout?.addView(newSearch, 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
