/*
 * Builds the screen for entering a certificate number for the brand currently selected in
 * CertificateUserActivity. The field is filled from that brand's stored code, and every edit is
 * written back to the brand. Each edit also enables or disables the host activity's next button,
 * depending on whether the field is empty. Tapping the confirm area hides the soft keyboard, and
 * the brand's logo is loaded into the header image. onCreateView must assign mView before
 * resetInputText runs.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class CertificateConfirmFragment : Fragment() {
    companion object {
        private val TAG = CertificateConfirmFragment::class.java.simpleName
        fun newInstance(): CertificateConfirmFragment {
            val f = CertificateConfirmFragment()
            // A retained instance is kept across configuration changes instead of being recreated.
            f.retainInstance = true
            return f
        }
    }

    /**
     * Assigned in onCreateView; resetInputText and the click listener read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mView : View
    private var inputCode = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_certificate_confirm, container, false)

        mView.findViewById<LinearLayout>(R.id.confirm_linear).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // activity!! throws if the fragment is detached when the area is tapped. Flag 0
                // hides the keyboard shown for the number field's window.
                val imm : InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val editText : EditText = mView.findViewById(R.id.certificate_number_et)
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }

        })
        // The field is filled before the TextWatcher is attached, so this setText neither writes
        // back to the brand nor toggles the next button.
        resetInputText()
        inputCode = ""
        var editText = mView.findViewById<EditText>(R.id.certificate_number_et)
        // inputCode ends up holding whatever resetInputText put into the field.
        inputCode = editText.text.toString()
        mView.findViewById<EditText>(R.id.certificate_number_et).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Example: typing "A" into an empty field gives a count of 1 and enables next;
                    // deleting it gives 0 and disables next. The cast assumes the host is
                    // CertificateUserActivity.
                    if(s!!.count() > 0){
                        try{
                            (activity as CertificateUserActivity).enableNextButton()
                        } catch (e : Exception){

                        }
                    }else{
                        (activity as CertificateUserActivity).disableNextButton()
                    }

                // Every change is stored on the selected brand, including clearing the field to
                // "". This lets resetInputText restore the value the next time the view is built.
                // getSelectedBrand()!! throws if no brand is selected.
                CertificateUserActivity.getSelectedBrand()!!.code = s.toString()

            }
        })

        // dontAnimate skips Glide's transition, and DiskCacheStrategy.ALL caches both the source
        // image and the resized image of the logo.
        GlideApp.with(activity)
                .load(CertificateUserActivity.getSelectedBrand()!!.logoUrl)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mView.findViewById<ImageView>(R.id.certificate_user_title_iv))
        return mView
    }

    /**
     * Copies the selected brand's code into the field, or empties the field when the code is null.
     * This needs mView to be set and a brand to be selected.
     */
    fun resetInputText(){
        inputCode = ""
        if(CertificateUserActivity.getSelectedBrand()!!.code != null){
            inputCode = CertificateUserActivity.getSelectedBrand()!!.code
            mView.findViewById<EditText>(R.id.certificate_number_et).setText(inputCode)
        }else{
            mView.findViewById<EditText>(R.id.certificate_number_et).setText(inputCode)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
