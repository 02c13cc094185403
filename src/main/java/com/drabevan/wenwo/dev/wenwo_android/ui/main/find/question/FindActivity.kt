/*
 * Runs the search screen, with a history fragment underneath and a result fragment added on top
 * once a search runs. The search button and the keyboard's search action follow the same path.
 * Each trims the input, ignores blanks and stores the word through saveSearchWord. It then either
 * adds a result fragment through showSearchResults or passes the word to the one already added.
 * Focusing the field or pressing clear pops the result fragment off the back stack, which returns
 * to the history.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SearchWords
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_find_question.*

class FindActivity : BaseActivity() {
    // Set in onCreate, either to the fragment restored by the fragment manager or to a newly added
    // one. showSearchResults hides it.
    var beforeFragment : BeforeFindFragment? = null

    // Realm
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_question)

        // Realm
        realm = Realm.getDefaultInstance()

        // After recreation the fragment manager has already restored the history fragment, so
        // reusing it by tag avoids adding a second copy.
        beforeFragment = this.supportFragmentManager.findFragmentByTag(BeforeFindFragment.searchTag) as BeforeFindFragment?
        if( beforeFragment == null ) {
            beforeFragment = BeforeFindFragment.newInstance()
            this.supportFragmentManager.beginTransaction().add(R.id.container, beforeFragment!!, BeforeFindFragment.searchTag).commit()
        }

        // Find button
        find_button.setOnClickListener {
            this.hideKeyboard()
            // Clearing focus matters here because the field's focus listener pops the result
            // fragment whenever the field regains focus.
            et_search.clearFocus()

            val text = et_search.getText().toString()
            val wd = text.trim()


            // A blank entry such as "   " trims to an empty string and is ignored without being
            // saved.
            if( wd.equals("") ) {
                return@setOnClickListener
            }

            val afterFragment = this.supportFragmentManager.findFragmentByTag(AfterFindFragment.TAG)

            // If the result fragment is missing or not added, a new one is added. Otherwise the
            // existing one reruns its search, which avoids a second back stack entry.
            if( afterFragment == null || !afterFragment.isAdded ) {
                saveSearchWord(wd)
                showSearchResults(wd)
            } else if( afterFragment is AfterFindFragment) {
                saveSearchWord(wd)
                afterFragment.searchWord(wd)
            }
        }

        // Keyboard enter
        et_search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Mirrors the search button. Returning true consumes the search action, and any other
        // action returns false.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if( actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.hideKeyboard()
                et_search.clearFocus()

                val wd = et_search.getText().toString().trim()

                if( wd.equals("") ) {
                    return@setOnEditorActionListener true
                }

                val afterFragment = this.supportFragmentManager.findFragmentByTag(AfterFindFragment.TAG)

                if( afterFragment == null || !afterFragment.isAdded ) {

                    saveSearchWord(wd)
                    showSearchResults(wd)

                } else if( afterFragment is AfterFindFragment ) {
                    saveSearchWord(wd)
                    afterFragment.searchWord(wd)
                }
                return@setOnEditorActionListener true
            }
            false
        }

        // Clear button
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val textLength = et_search.text.length
                if( textLength > 0 ) {
                    // INVISIBLE hides the clear button but keeps its space in the layout.
                    cancel.visibility = View.VISIBLE
                } else {
                    cancel.visibility = View.INVISIBLE
                }
            }
        })
        // Gaining focus to edit a query pops the result fragment, which shows the history again.
        et_search.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if( hasFocus ) {
                this.popAfterFragment()
            }
        }
        cancel.setOnClickListener {
            // The empty text also hides this button through the text watcher.
            et_search.setText("")
            this.hideKeyboard()

            this.popAfterFragment()
        }

        // Finish button
        finishButton.setOnClickListener {
            this.hideKeyboard()
            this.finish()
        }
    }
    fun popAfterFragment() {
        val afterFragment = this.supportFragmentManager.findFragmentByTag(AfterFindFragment.TAG)

        if( afterFragment != null) {
            // onBackPressed pops the back stack entry added in showSearchResults, which removes
            // the result fragment. If no result fragment is found, nothing happens.
            onBackPressed()
        }

    }
    override fun onDestroy() {
        realm?.close()
        super.onDestroy()
    }

    fun saveSearchWord(text:String) {
        // Opens a manual transaction that commitTransaction closes below, and the record creation
        // happens between the two.
        this.realm?.beginTransaction()

        val searchWords = realm?.where(SearchWords::class.java)

        val searchResults = searchWords!!.equalTo("word", text).findAll()

        // Only a word that is not yet stored creates a record and a history row. A repeated word
        // leaves both unchanged, while a history tap moves its word to the newest position.
        if( searchResults.isEmpty() ) {
            val new = realm?.createObject(SearchWords::class.java)

            new?.wordValue = text

            // update UI
            val beforeFragment = this.supportFragmentManager.findFragmentByTag(BeforeFindFragment.searchTag) as BeforeFindFragment
            // The non-null cast just above throws if no fragment is registered under searchTag.
            // The new row appears at the top of the history.
            beforeFragment.addWordView(text)
        }

        realm?.commitTransaction()
    }
    fun showSearchResults(search:String) {
        // Writes the word into the field, which also shows the clear button through the text
        // watcher. History taps reach this method without the user typing.
        et_search.setText(search)

        // This hide is committed in its own transaction and is not on the back stack, so popping
        // the result fragment does not reverse it.
        if( beforeFragment?.isHidden == false ) {
            this.supportFragmentManager.beginTransaction().hide(beforeFragment!!).commit()
        }

        // Adds the result fragment with fade animations for enter, exit and both pop directions.
        // It is recorded on the back stack under its tag, so popAfterFragment can remove it
        // through onBackPressed.
        this.supportFragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out )
                .add(R.id.container, AfterFindFragment.newInstance(search), AfterFindFragment.TAG)
                .addToBackStack(AfterFindFragment.TAG).commit()
    }
}
