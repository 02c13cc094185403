/*
 * Runs a five-step certificate flow inside one activity: brand selection, code confirmation, a
 * date-range calendar, a chat-use-period step and a finish screen. Each step is a fragment placed
 * in certificate_container. showStep records currentStep and shows the matching fragment while
 * hiding the others. handleNavigation reads currentStep to decide what the next button, the cancel
 * button and system back do. Code checks and registration are sent through request objects with
 * this activity as listener, and their callbacks either advance the step or mark the code field.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.AppCompatImageButton
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck.ConcierageBrand
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ConciergeCodeCheckRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ConciergeRegisterRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity

class CertificateUserActivity : BaseActivity(),
    ConciergeCodeCheckRequest.ResultListener,
    ConciergeRegisterRequest.ResultListener,
    CertificateUserAdapter.CertificateUserIsClicked
{
    // Holds the transaction that showStep opens. hideOtherFragments adds its hide operations to
    // this same object, so it may only run after showStep has called beginTransaction.
    lateinit var fragmentTransaction: FragmentTransaction

    // These are the fragments for steps 0 to 4, in that order. Each stays null until its step is
    // first shown or until onCreate finds it again by its tag.
    private var selectFragment: Fragment? = null
    private var confirmFragment : Fragment? = null
    private var calendarFragment : Fragment? = null
    private var chatUsePeriodFragment : Fragment? = null
    private var chatFinishFragment : Fragment? = null

    // Stays -1 until a step is shown or restored. No branch in handleNavigation matches -1, so at
    // that value the buttons and back do nothing.
    private var currentStep = -1

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this activity. It
         * survives recreation of the activity and stays set after finish until the next brand is
         * selected.
         */
        private var selectedBrand: ConcierageBrand? = null

        fun getSelectedBrand() : ConcierageBrand?
        {
            return selectedBrand
        }
    }

    override fun onBrandSelected(selectedConcierageBrand: ConcierageBrand) {
        // showStep only builds and commits a fragment transaction and does not read selectedBrand,
        // so storing the brand on the next line still works.
        showStep(1)
        selectedBrand = selectedConcierageBrand
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certificate)

        // After recreation the fragments are found again by their class-name tags, as added in
        // showStep, and currentStep is taken from the first fragment that is not hidden. The
        // click listeners are set in both cases.
        if(savedInstanceState != null)
        {
            selectFragment = supportFragmentManager.findFragmentByTag(CertificateSelectFragment::class.java.simpleName)
            confirmFragment = supportFragmentManager.findFragmentByTag(CertificateConfirmFragment::class.java.simpleName)
            calendarFragment = supportFragmentManager.findFragmentByTag(CertificateCalendarFragment::class.java.simpleName)
            chatUsePeriodFragment = supportFragmentManager.findFragmentByTag(CertificateChatUsePeriodFragment::class.java.simpleName)
            chatFinishFragment = supportFragmentManager.findFragmentByTag(CertificateChatFinishFragment::class.java.simpleName)
            // The list order matches the step numbers. For example, if the select and confirm
            // fragments are hidden and the calendar is visible, indexOfFirst returns 2. If nothing
            // is found, it returns -1.
            currentStep = listOf(selectFragment, confirmFragment, calendarFragment, chatUsePeriodFragment, chatFinishFragment)
                .indexOfFirst { it != null && !it.isHidden }
        }
        else {
            showStep(0)
        }

        findViewById<FrameLayout>(R.id.certificate_next_btn).setOnClickListener {
            handleNavigation(false)
        }

        findViewById<AppCompatImageButton>(R.id.cancel_button).setOnClickListener {
            handleNavigation(true)
        }
    }

    // Changes the pressed look and clickability together. While isClickable is false, the click
    // listener set in onCreate is not triggered.
    fun enableNextButton() {
        findViewById<FrameLayout>(R.id.certificate_next_btn).isPressed = true
        findViewById<FrameLayout>(R.id.certificate_next_btn).isClickable = true
    }

    fun disableNextButton() {
        findViewById<FrameLayout>(R.id.certificate_next_btn).isPressed = false
        findViewById<FrameLayout>(R.id.certificate_next_btn).isClickable = false
    }

    // isCancelClicked is true for the cancel button and for system back, and false for the next
    // button. Step 4 has no branch, so on the finish screen every button press is ignored.
    fun handleNavigation(isCancelClicked : Boolean)
    {
        when(currentStep)
        {
            0 -> if(isCancelClicked) finish() else showStep(1)
            1 -> {
                if (isCancelClicked) {
                    showStep(0)
                    return
                }

                // Here selectedBrand is dereferenced with !! outside any try. If either field is
                // null, no request is sent and the confirm fragment's input is reset instead. The
                // step only advances later, in onConciergeCodeCheckConfirm.
                if(selectedBrand!!.code != null  && selectedBrand!!.brandId != null) {
                    // 코드 체킹
                    ConciergeCodeCheckRequest().send(
                       this,
                        selectedBrand!!.code!!,
                        selectedBrand!!.brandId!!
                    )
                }else{
                    // Any failure, such as confirmFragment not being a CertificateConfirmFragment,
                    // is swallowed, and the step stays at 1.
                    try {
                        (confirmFragment as CertificateConfirmFragment).resetInputText()
                    }catch (e : Throwable){}
                }

            }
            2 -> {
                if(isCancelClicked) showStep(1)
                else if(calendarFragment is CertificateCalendarFragment) {
                    try {
                        // The flow advances to step 3 only when both date texts are non-empty. A
                        // null text throws inside the try, is swallowed, and keeps the flow on
                        // step 2.
                        if ((calendarFragment as CertificateCalendarFragment).startDateText!!.isNotEmpty() &&
                                (calendarFragment as CertificateCalendarFragment).endDateText!!.isNotEmpty())
                            showStep(3)
                    } catch (e : Throwable){}
                }
            }
            3 -> {
                if(isCancelClicked) showStep(2)
                else if(chatUsePeriodFragment is CertificateChatUsePeriodFragment)
                {
                    // Runs any queued fragment transactions synchronously before the registration
                    // request is built.
                    supportFragmentManager.executePendingTransactions()

                    try {
                        // The code is passed as a nullable value, but brandId and input are forced
                        // with !!. A null in either of those throws, the exception is swallowed,
                        // and no request is sent. On success the callback moves the flow to step
                        // 4.
                        ConciergeRegisterRequest().send(
                            this,
                            selectedBrand!!.code,
                            selectedBrand!!.brandId!!,
                            selectedBrand!!.startDate,
                            selectedBrand!!.input!!)
                    } catch (e : Throwable) { }
                }
            }
        }
    }

    // 코드체크
    override fun onConciergeCodeCheckConfirm(code: String) {
        // The view changes are attempted only if the confirm fragment exists. Failures there are
        // swallowed, and the move to step 2 happens either way.
        if(confirmFragment is CertificateConfirmFragment) {
            try {
                // 성공시
                (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<LinearLayout>(R.id.certificate_code_linear).setBackgroundResource(R.drawable.shape_border_72ffffff)
                (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<TextView>(R.id.certificate_code_guide_tv).visibility = View.GONE
            } catch (e : Throwable){ }
        }
        showStep(2)
    }

    // NotConfirm
    override fun onConciergeCodeCheckNotConfirm(code: String) {

        // confirm failed code 604
        if(code == "604")
        {
            // Codes 604, 620 and 601 each apply the same red border and show the guide text. They
            // differ only in the message string. Any other code leaves the field unchanged and
            // keeps the flow on step 1.
            if(confirmFragment is CertificateConfirmFragment) {
                try {
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<LinearLayout>(R.id.certificate_code_linear).setBackgroundResource(R.drawable.shape_border_ff0000)
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<TextView>(R.id.certificate_code_guide_tv).visibility = View.VISIBLE
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<TextView>(R.id.certificate_code_guide_tv).text = (confirmFragment as CertificateConfirmFragment).resources.getString(R.string.certificate_not_exist_code)
                } catch (e : IllegalAccessException){
                }
            }
        }

        // confirm failed code 620
        if(code == "620")
        {
            if(confirmFragment is CertificateConfirmFragment) {
                try {
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<LinearLayout>(R.id.certificate_code_linear).setBackgroundResource(R.drawable.shape_border_ff0000)
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<TextView>(R.id.certificate_code_guide_tv).visibility = View.VISIBLE
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<TextView>(R.id.certificate_code_guide_tv).text = (confirmFragment as CertificateConfirmFragment).resources.getString(R.string.certificate_number_retries_exceeded)
                } catch (e : IllegalAccessException){
                }
            }
        }

        // 601 not the same code
        if(code == "601")
        {
            if(confirmFragment is CertificateConfirmFragment) {
                try {
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<LinearLayout>(R.id.certificate_code_linear).setBackgroundResource(R.drawable.shape_border_ff0000)
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<TextView>(R.id.certificate_code_guide_tv).visibility = View.VISIBLE
                    (confirmFragment as CertificateConfirmFragment).mView!!.findViewById<TextView>(R.id.certificate_code_guide_tv).text = (confirmFragment as CertificateConfirmFragment).resources.getString(R.string.certificate_not_the_same_code)
                } catch (e : IllegalAccessException){
                }
            }
        }

    }

    // 컨시어지등록
    override fun onConciergeRegisterationSuccess() {
        showStep(4)
    }

    // Does nothing, so a failed registration leaves the user on step 3, where next can send the
    // request again.
    override fun onConciergeRegisterationFailed(code: String) {

    }

    // Steps 0 to 2 and step 4 follow one pattern. On the first visit, the fragment is added under
    // its class simple name, which is the tag onCreate looks up, and is pushed onto the back
    // stack. Later visits show the existing instance instead.
    private fun showStep(step: Int)
    {
        fragmentTransaction = supportFragmentManager.beginTransaction()

        // Step 0 hides the next button and shows the close icon. Every other step shows next and a
        // back arrow.
        if(step == 0)
        {
            findViewById<FrameLayout>(R.id.certificate_next_btn).visibility = View.INVISIBLE
            findViewById<AppCompatImageButton>(R.id.cancel_button).setImageResource(R.drawable.x_btn)
        }
        else
        {
            findViewById<FrameLayout>(R.id.certificate_next_btn).visibility = View.VISIBLE
            findViewById<AppCompatImageButton>(R.id.cancel_button).setImageResource(R.drawable.ic_back_arrow_white)
        }

        when(step)
        {
            0 -> {
                currentStep = 0
                if(selectFragment == null) {
                    selectFragment = CertificateSelectFragment.newInstance(this)
                    fragmentTransaction.add(R.id.certificate_container, selectFragment!!, selectFragment!!::class.java.simpleName)
                    fragmentTransaction.addToBackStack(selectFragment!!.tag)
                    hideOtherFragments(selectFragment!!)
                } else {
                    hideOtherFragments(selectFragment!!)
                    fragmentTransaction.show(selectFragment!!)
                }
            }
            1 -> {
                currentStep = 1
                if(confirmFragment == null) {
                    confirmFragment = CertificateConfirmFragment.newInstance()
                    fragmentTransaction.add(R.id.certificate_container, confirmFragment!!, confirmFragment!!::class.java.simpleName)
                    fragmentTransaction.addToBackStack(confirmFragment!!.tag)
                    hideOtherFragments(confirmFragment!!)
                } else {
                    hideOtherFragments(confirmFragment!!)
                    fragmentTransaction.show(confirmFragment!!)
                }
            }
            2 -> {
                currentStep = 2
                if(calendarFragment == null) {
                    calendarFragment = CertificateCalendarFragment.newInstance()
                    fragmentTransaction.add(R.id.certificate_container, calendarFragment!!, calendarFragment!!::class.java.simpleName)
                    fragmentTransaction.addToBackStack(calendarFragment!!.tag)
                    hideOtherFragments(calendarFragment!!)
                } else {
                    hideOtherFragments(calendarFragment!!)
                    fragmentTransaction.show(calendarFragment!!)
                }
            }
            3 -> {
                currentStep = 3
                // Unlike the other steps, step 3 creates a new fragment on every visit and does
                // not add it to the back stack. An earlier instance stays added but hidden and is
                // no longer referenced.
                chatUsePeriodFragment = CertificateChatUsePeriodFragment.newInstance()
                fragmentTransaction.add(R.id.certificate_container, chatUsePeriodFragment!!, chatUsePeriodFragment!!::class.java.simpleName)
                hideOtherFragments(chatUsePeriodFragment!!)
            }
            4 -> {
                // 다음버튼 취소
                findViewById<AppCompatImageButton>(R.id.cancel_button).visibility = View.INVISIBLE
                findViewById<FrameLayout>(R.id.certificate_next_btn).visibility = View.GONE

                currentStep = 4
                if(chatFinishFragment == null) {
                    chatFinishFragment = CertificateChatFinishFragment.newInstance()
                    fragmentTransaction.add(R.id.certificate_container, chatFinishFragment!!, chatFinishFragment!!::class.java.simpleName)
                    fragmentTransaction.addToBackStack(chatFinishFragment!!.tag)
                    hideOtherFragments(chatFinishFragment!!)
                } else {
                    hideOtherFragments(chatFinishFragment!!)
                    fragmentTransaction.show(chatFinishFragment!!)
                }
            }
        }
        // This commits even after the activity state has been saved. The trade-off is that this
        // change may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    // Compares by fragment identity. chatFinishFragment is not in this list, so it is never hidden
    // here. That works only because step 4 is never left through showStep.
    private fun hideOtherFragments(fr: Fragment)
    {
        if (selectFragment != null && fr != selectFragment)
            fragmentTransaction.hide(selectFragment!!)

        if (confirmFragment != null && fr != confirmFragment)
            fragmentTransaction.hide(confirmFragment!!)

        if (calendarFragment != null && fr != calendarFragment)
            fragmentTransaction.hide(calendarFragment!!)

        if (chatUsePeriodFragment != null && fr != chatUsePeriodFragment)
            fragmentTransaction.hide(chatUsePeriodFragment!!)
    }

    override fun onBackPressed()
    {
        // super is not called, so the back key never pops the fragment back stack. It follows the
        // same step logic as the cancel button.
        handleNavigation(true)
    }
}
