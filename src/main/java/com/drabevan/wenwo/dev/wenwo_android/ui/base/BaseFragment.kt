/*
 * Gives fragments one lazily created progress dialog and a helper that hides the keyboard. Both
 * show methods go through showProgress, which reuses the same dialog and only changes whether the
 * back key can cancel it.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.base

import android.content.Context
import android.support.v4.app.Fragment
import android.view.inputmethod.InputMethodManager

import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ProgressNetDialog

open class BaseFragment : Fragment() {
    private var progressDialog: ProgressNetDialog? = null

    fun showProgressDialog() {
        showProgress(false)
    }

    fun showCancelableProgressDialog() {
        showProgress(true)
    }

    private fun showProgress(cancelable: Boolean) {
        val activity = activity ?: return
        // A dialog shown on a finishing activity can fail to attach its window, so the call is
        // skipped.
        if (activity.isFinishing) return

        if (progressDialog == null) {
            progressDialog = ProgressNetDialog(activity)
            progressDialog!!.setCanceledOnTouchOutside(false)
        }
        progressDialog!!.setCancelable(cancelable)
        if (!progressDialog!!.isShowing) progressDialog!!.show()
    }

    fun dismissProgressDialog() {
        // Dismissing a dialog whose window is already gone can throw, and that error is swallowed
        // here.
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    fun hideKeyboard() {
        val focus = activity?.currentFocus ?: return
        val service = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        service.hideSoftInputFromWindow(focus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
