/*
 * After each edit, decides whether the text before the cursor contains a summon tag, using
 * DataCheck.hasSummonMatch, and reports the result to a subclass. If it finds a tag, it passes the
 * matching tag from the full text to onSummonDetected; otherwise it calls onSummonRemoved.
 * onTextUpdated follows in either case. Any exception along the way is logged and swallowed, which
 * skips the callbacks that had not yet run.
 */
package com.drabevan.wenwo.dev.wenwo_android.custom

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck

import java.util.NoSuchElementException

import timber.log.Timber

abstract class SummonTextWatcher(mEditText: EditText) : TextWatcher {

    protected val editText: EditText = mEditText
    /**
     * Length after the previous afterTextChanged, starting at the length when the watcher is
     * built; it is used to tell growth from deletion.
     */
    private var lastTextLength = editText.text.length

    companion object {
        private val TAG = SummonTextWatcher::class.java.simpleName
    }

    override fun afterTextChanged(editable: Editable?) {
        try {
            val fullText = editText.text.toString()
            val cursorPosition = editText.selectionStart!!
            val frontText = fullText.substring(0, cursorPosition)

            Timber.d("fullText: [$fullText]")
            Timber.d("cursorPosition: [$cursorPosition]")
            Timber.d("frontText = [$frontText]")

            var stringNow: String? = null
            // Runs only when the text grew, and the result is only logged. An empty frontText
            // makes last() throw, and that exception is ignored, leaving null.
            if (fullText.length > lastTextLength) {
                try {
                    stringNow = frontText.last().toString()
                } catch (e: NoSuchElementException) {
                }
            }
            Timber.d("addedLastString: [$stringNow]")

            val hasMatchResult = DataCheck.hasSummonMatch(frontText)

            if (hasMatchResult) {
                // The number of matches in frontText is used as an index into fullText's matches:
                // two matches before the cursor select elementAt(1). The tag is therefore read
                // from the full text, not from the cut text before the cursor.
                val matchList = DataCheck.findSummonMatches(fullText)!!
                // the match the cursor is in is the last one found in the text before it
                val firstResult = matchList.elementAt(DataCheck.findSummonMatches(frontText)!!.count() - 1)
                val summonTag = firstResult.value
                Timber.d("SummonTag = $summonTag")
                onSummonDetected(summonTag)
            } else {
                onSummonRemoved()
            }

            // Updated after the callbacks, so the next edit is compared with this length.
            lastTextLength = fullText.length
            onTextUpdated()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        Timber.v("BeforeTextChanged/ s: $charSequence, start: $start, count: $count, after: $after")
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // EditText text changed
    }

    abstract fun onSummonDetected(symbol: String)

    abstract fun onSummonRemoved()

    abstract fun onTextUpdated()
}
