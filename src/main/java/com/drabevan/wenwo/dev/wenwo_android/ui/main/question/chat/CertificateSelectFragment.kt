/*
 * Shows the brands the user can choose from in a three-column grid. onCreateView sends a
 * ConciergeNotRegisteredRequest with this fragment as its listener. On success, the
 * conciergeBrands of the returned AdoptCheck are placed in a CertificateUserAdapter. Taps on a
 * brand reach the host activity, which onAttach captures as mCallBack and passes to the adapter.
 * onAttach must run before the success result arrives, because the adapter is built with
 * mCallBack.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ConciergeNotRegisteredRequest

class CertificateSelectFragment : Fragment(), ConciergeNotRegisteredRequest.ResultListener,
        CertificateUserAdapter.CertificateUserIsClicked{

    companion object {
        private val TAG = CertificateSelectFragment::class.java.simpleName
        /**
         * The callBack argument is not kept; the callback used comes from the host context in
         * onAttach.
         */
        fun newInstance(callBack: CertificateUserAdapter.CertificateUserIsClicked): CertificateSelectFragment {
            val f = CertificateSelectFragment()
            f.retainInstance = true
            return f
        }
    }

    lateinit var mView: View
    lateinit var mAdapter: CertificateUserAdapter
    lateinit var mLayoutManager: GridLayoutManager
    lateinit var mCallBack: CertificateUserAdapter.CertificateUserIsClicked
    /**
     * mData, mAdapter and mLayoutManager stay unset until the request succeeds.
     */
    lateinit var mData : AdoptCheck

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_certificate_select, container, false)

        // The answer arrives through onConciergeNotRegistedSuccess or
        // onConciergeNotRegistedFailed. No adapter is set before then, so the grid starts out
        // empty.
        ConciergeNotRegisteredRequest()
                .send(this)
        return mView
    }

    override fun onBrandSelected(selectedConcierageBrand: AdoptCheck.ConcierageBrand) {
        mCallBack.onBrandSelected(selectedConcierageBrand)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // The host must implement CertificateUserIsClicked; otherwise a ClassCastException
            // naming the activity is rethrown.
            mCallBack = context as CertificateUserAdapter.CertificateUserIsClicked
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement mCallBack")
        }
    }

    override fun onConciergeNotRegistedSuccess(result: AdoptCheck) {
        mData = result
        mAdapter = CertificateUserAdapter(mData.conciergeBrands, mCallBack)
        // Three spans, vertical and not reversed: for example, 7 brands fill rows of 3, 3 and 1.
        mLayoutManager = GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false)
        mView.findViewById<RecyclerView>(R.id.certificate_recyclerView).layoutManager = mLayoutManager
        mView.findViewById<RecyclerView>(R.id.certificate_recyclerView).adapter = mAdapter
    }

    /**
     * On failure nothing is set, so the grid stays empty.
     */
    override fun onConciergeNotRegistedFailed() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
