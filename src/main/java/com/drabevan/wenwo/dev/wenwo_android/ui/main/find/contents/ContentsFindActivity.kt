/*
 * Runs a content search screen that starts with a "before" fragment. Submitting a trimmed,
 * non-empty query, from the keyboard search action or the find button, saves the term in Realm. If
 * no results fragment exists yet, it swaps one in; if one is showing, it posts a refresh event on
 * the bus. The cancel button clears the query and pops the results fragment, and a text watcher
 * sets its visibility. The Realm instance opened in onCreate is shared with saveSearchWord.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.contents

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSearchWords
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_find_post.*

class ContentsFindActivity : BaseActivity() {
    // Assigned in onCreate, so saveSearchWord must not run before onCreate.
    lateinit var realm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_post)
        realm = Realm.getDefaultInstance()
        // This fragment is not added to the back stack, so it stays underneath and reappears when
        // the results fragment is popped.
        supportFragmentManager.beginTransaction().add(R.id.container, ContentsFindBeforeFragment(), ContentsFindBeforeFragment.TAG).commit()

        finishButton.setOnClickListener{
            hideKeyboard()
            finish()
        }

        cancel.setOnClickListener {
            MixPanel.trackTypedEvent("close", this.javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch("${this.javaClass.simpleName} close")
            et_search.setText("")
            // Pops only while results are showing, which returns to the before fragment.
            if (supportFragmentManager.findFragmentByTag(ContentsAfterFindFragment.TAG) is ContentsAfterFindFragment) {
                supportFragmentManager.popBackStack()
            }
        }


        et_search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        et_search.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                et_search.clearFocus()
                val name = et_search.text.toString().trim()
                // A query such as "   " trims to empty and is consumed without searching.
                if (name == "") { return@setOnEditorActionListener true }

                // A null lookup means this is the first search, so a new results fragment is
                // created; otherwise the existing one reloads through the bus event.
                when (supportFragmentManager.findFragmentByTag(ContentsAfterFindFragment.TAG)) {
                    null -> {
                        saveSearchWord(name)
                        showSearchResults(name)
                    }
                    is ContentsAfterFindFragment -> {
                        saveSearchWord(name)
                        BusProvider.getInstance().post(BusProvider.RefreshContentsSearch(name))
                    }
                }
                return@setOnEditorActionListener true
            }
            // Other IME actions return false so the default handling still applies.
            return@setOnEditorActionListener false
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters inserted by this edit, not the total length of
                // the text.
                if (count > 0) {
                    cancel.visibility = View.VISIBLE
                } else {
                    cancel.visibility = View.GONE
                }
            }
        })

        find_button.setOnClickListener{
            hideKeyboard()
            et_search.clearFocus()
            val name = et_search.text.toString().trim()
            if (name == "") {  return@setOnClickListener }

            when (supportFragmentManager.findFragmentByTag(ContentsAfterFindFragment.TAG)) {
                null -> {
                    saveSearchWord(name)
                    showSearchResults(name)
                }
                is ContentsAfterFindFragment -> {
                    saveSearchWord(name)
                    BusProvider.getInstance().post(BusProvider.RefreshContentsSearch(name))
                }
            }

            // These two events are sent only on the button path; the IME search path tracks
            // nothing.
            MixPanel.trackTwoPropertyEvent("search_term", name, "type", "content", this.javaClass.simpleName, "search")
            MixPanel.trackTwoPropertyEvent("search_term", name, "type", "contents", this.javaClass.simpleName, "view_search_results")
        }
    }

    fun showSearchResults(search: String) {
        // Setting the text fires the watcher, so the cancel button appears for a non-empty term.
        et_search.setText(search)
        // The back-stack entry lets cancel or the back key return to the before fragment, and the
        // tag lets later lookups find the results.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, ContentsAfterFindFragment.newInstance(search), ContentsAfterFindFragment.TAG)
                .addToBackStack(ContentsAfterFindFragment.TAG).commit()
    }

    // Stores the search term unless it is already saved
    fun saveSearchWord(search:String) {
        // Query and insert run in one write transaction, which realm.commitTransaction() closes on every path.
        realm.beginTransaction()
        // The duplicate check is an exact match on "word", so "Cat" and "cat" are stored as
        // separate terms.
        val result = realm.where(ContentsSearchWords::class.java).equalTo("word", search).findAll()
        if (result.isEmpty()) {
            val product = realm.createObject(ContentsSearchWords::class.java)
            product.setWord(search)
        }
        realm.commitTransaction()
    }
}
