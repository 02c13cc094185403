/*
 * Shows the last step of certificate chat setup with two choices. Both choices finish the host
 * activity; go_chat also opens ChattingActivity for the brand selected in CertificateUserActivity.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drabevan.wenwo.dev.wenwo_android.R

class CertificateChatFinishFragment : Fragment() {
    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_certificate_chat_finish, container, false)

        // The brand id is passed as a string extra under "brand-id". Because the host is finished
        // first, Back from the chat screen does not return to it.
        rootView.findViewById<CardView>(R.id.go_chat).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                activity!!.finish()

                var goNextIntent = Intent(activity, ChattingActivity::class.java)
                goNextIntent.putExtra("brand-id", CertificateUserActivity.getSelectedBrand()!!.brandId.toString())
                activity!!.startActivity(goNextIntent)

            }
        })

        rootView.findViewById<CardView>(R.id.close).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                activity!!.finish()
            }
        })

        return rootView
    }

    companion object {
        private val TAG = CertificateChatFinishFragment::class.java.simpleName

        /**
         * retainInstance keeps this fragment object across configuration changes.
         */
        fun newInstance(): CertificateChatFinishFragment{
            val fragment = CertificateChatFinishFragment().apply {
                retainInstance = true
            }
            return fragment
        }

    }

}
