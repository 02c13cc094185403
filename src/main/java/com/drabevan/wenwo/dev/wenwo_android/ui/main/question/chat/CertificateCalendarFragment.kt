/*
 * Shows a date-range calendar for the brand selected in CertificateUserActivity, with that brand's
 * first input-form label as the title and its logo below. The picker is set up from the host
 * activity's intent extras, and this fragment is its controller. When a full range is picked, the
 * dates are stored in the text fields, in companion statics and in the brand's input JSON, and the
 * host's next button is enabled. A single-day pick shows only the start and disables the button.
 * The host must be a CertificateUserActivity and onCreateView must run before any picker callback,
 * because mView is lateinit.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.yongbeom.aircalendar.core.AirMonthAdapter
import com.yongbeom.aircalendar.core.DatePickerController
import com.yongbeom.aircalendar.core.DayPickerView
import com.yongbeom.aircalendar.core.SelectModel
import com.yongbeom.aircalendar.core.util.AirCalendarUtils
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CertificateCalendarFragment : Fragment(), DatePickerController {
    lateinit var mView: View
    /**
     * Intent extra keys read from the host activity's intent in onCreateView; the start and end
     * parts are read separately and are 0 when absent.
     */
    private val extraFlag = "FLAG"
    private val extraIsBooking = "IS_BOOING"
    private val extraIsSelect = "IS_SELECT"
    private val extraBookingDates = "BOOKING_DATES"
    private val extraStartYear = "SELECT_START_DATE_Y"
    private val extraStartMonth = "SELECT_START_DATE_M"
    private val extraStartDay = "SELECT_START_DATE_D"
    private val extraEndYear = "SELECT_END_DATE_Y"
    private val extraEndMonth = "SELECT_END_DATE_M"
    private val extraEndDay = "SELECT_END_DATE_D"
    private val extraIsMonthLabel = "IS_MONTH_LABEL"
    private val extraIsSingleSelect = "IS_SINGLE_SELECT"
    private val extraActiveMonthNumber = "ACTIVE_MONTH_NUMBER"
    private val extraMaxYear = "MAX_YEAR"
    private val startDateKey = "start_date"
    private val endDateKey = "end_date"
    private val startDateViewKey = "start_date_view"
    private val endDateViewKey = "end_date_view"
    private val flagKey = "flag"
    private val resultTypeKey = "result_type"
    private val resultStateKey = "result_state"

    /**
     * The last picked start and end as shown on screen; endDateText becomes empty after a
     * single-day pick.
     */
    var startDateText: String? = ""
    var endDateText: String? = ""
    /**
     * Placeholder only: onCreateView replaces it before the picker is given this controller, and
     * getMaxYear returns it.
     */
    private var maxYear = 2018
    private var flagType = "all"
    private var hasSelection = false
    private var isBooking = false
    private var isMonthDayLabel = false
    private var isSingleSelect = false
    private var bookingDates: ArrayList<String>? = null
    private var selectModel: SelectModel? = null
    private var startYear = 0
    private var startMonth = 0
    private var startDay = 0
    private var endYear = 0
    private var endMonth = 0
    private var endDay = 0
    /**
     * -1 means the extra was absent; for maxYearFromIntent it also selects the default in
     * onCreateView.
     */
    private var activeMonthNumber = -1
    private var maxYearFromIntent = -1

    private lateinit var dayPickerView: DayPickerView

    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var popupMessageView: TextView
    private lateinit var popupLayout: RelativeLayout
    private lateinit var resetButtonLayout: RelativeLayout
    private lateinit var bottomButtonLayout: RelativeLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater!!.inflate(R.layout.fragment_certificate_calendar, container, false)

        val root_select_trip_period = mView.findViewById(R.id.select_trip_period_root) as LinearLayout
        root_select_trip_period.visibility = View.VISIBLE

        val root_select_chat_period = mView.findViewById(R.id.select_chat_use_period_root) as LinearLayout
        root_select_chat_period.visibility = View.GONE

        val tv_title = mView.findViewById(R.id.calendar_title_tv) as TextView
        tv_title.setText(CertificateUserActivity.getSelectedBrand()!!.inputFormList!![0]!!.label)


        activity!!.intent.getStringExtra(extraFlag)?.let { flagType = activity!!.intent.getStringExtra(extraFlag) }
        isBooking = activity!!.intent.getBooleanExtra(extraIsBooking, false)

        hasSelection = activity!!.intent.getBooleanExtra(extraIsSelect, false)
        isMonthDayLabel = activity!!.intent.getBooleanExtra(extraIsMonthLabel, false)
        isSingleSelect = activity!!.intent.getBooleanExtra(extraIsSingleSelect, false)
        bookingDates = activity!!.intent.getStringArrayListExtra(extraBookingDates)
        activeMonthNumber = activity!!.intent.getIntExtra(extraActiveMonthNumber, -1)
        maxYearFromIntent = activity!!.intent.getIntExtra(extraMaxYear, -1)

        startYear = activity!!.intent.getIntExtra(extraStartYear, 0)
        startMonth = activity!!.intent.getIntExtra(extraStartMonth, 0)
        startDay = activity!!.intent.getIntExtra(extraStartDay, 0)
        endYear = activity!!.intent.getIntExtra(extraEndYear, 0)
        endMonth = activity!!.intent.getIntExtra(extraEndMonth, 0)
        endDay = activity!!.intent.getIntExtra(extraEndDay, 0)

        // An incomplete preselected range is ignored
        if (startYear == 0 || startMonth == 0 || startDay == 0 || endYear == 0 || endMonth == 0 || endDay == 0) {
            // Clearing hasSelection here keeps the later preselection block from passing zero
            // year, month or day values to the picker, even if IS_SELECT was true.
            selectModel = SelectModel()
            hasSelection = false
        }


        titleTextView = mView.findViewById(R.id.title) as TextView
        subtitleTextView = mView.findViewById(R.id.subTitle) as TextView
        popupMessageView = mView.findViewById(R.id.tv_popup_msg) as TextView
        popupLayout = mView.findViewById(R.id.rl_popup) as RelativeLayout
        resetButtonLayout = mView.findViewById(R.id.rl_reset_btn) as RelativeLayout
        bottomButtonLayout = mView.findViewById(R.id.rl_bottom) as RelativeLayout
        popupLayout = mView.findViewById(R.id.rl_popup) as RelativeLayout
        dayPickerView = mView.findViewById(R.id.pickerView) as DayPickerView


        // These settings are applied before setController registers this fragment as the
        // controller.
        dayPickerView.setIsMonthDayLabel(isMonthDayLabel)
        dayPickerView.setIsSingleSelect(isSingleSelect)
        dayPickerView.setMaxActiveMonth(activeMonthNumber)
        val dateFormat = SimpleDateFormat("yyyy", Locale.KOREA)
        val currentYear = dateFormat.format(Date())
        // An absent extra, or one not later than the current year, gives current year + 2. For
        // current year Y, an extra of Y gives Y+2, and an extra of Y+1 is kept as is.
        if (maxYearFromIntent == -1 || maxYearFromIntent <= DateTime().toString("yyyy").toInt()) {
            this.maxYear = Integer.parseInt(currentYear) + 2
        } else {
            this.maxYear = maxYearFromIntent
        }

        // Booking marks are shown only when the list is non-null, non-empty and IS_BOOING is true.
        if (bookingDates != null) {
            if (bookingDates!!.size != 0 && isBooking) {
                dayPickerView.setShowBooking(true)
                dayPickerView.setBookingDateArray(bookingDates)
            }
        }

        // Rebuilds the preselected range from the six intent parts. This is reached only when all
        // six were non-zero.
        if (hasSelection) {
            selectModel = SelectModel()
            selectModel!!.isSelected = true
            selectModel!!.firstYear = startYear
            selectModel!!.firstMonth = startMonth
            selectModel!!.firstDay = startDay
            selectModel!!.lastYear = endYear
            selectModel!!.lastMonth = endMonth
            selectModel!!.lastDay = endDay
            dayPickerView.selected = selectModel
        }




        // From here the picker calls onDateRangeSelected, onDayOfMonthSelected and getMaxYear on
        // this fragment.
        dayPickerView.setController(this)

        // The OK button only hides the checkout info popup.
        mView.findViewById<RelativeLayout>(R.id.rl_popup_select_checkout_info_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mView.findViewById<RelativeLayout>(R.id.rl_checkout_select_info_popup).visibility = View.GONE
            }
        })


        // Glide loads the brand logo fit-centered, without animation, caching both source and
        // transformed images on disk.
        val brandLogo = mView.findViewById(R.id.brand_logo) as ImageView
        GlideApp.with(activity)
                .load(CertificateUserActivity.getSelectedBrand()!!.logoUrl)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(brandLogo)

        return mView
    }


    /**
     * Converts the first and last picked days through a Calendar into zero-padded yyyy.MM.dd text,
     * adding 1 to the zero-based month. For example, month index 2 and day 5 give ".03.05".
     */
    override fun onDateRangeSelected(selectedDays: AirMonthAdapter.SelectedDays<AirMonthAdapter.CalendarDay>?) {

        try {
            val c = Calendar.getInstance()
            c.timeInMillis = selectedDays!!.first.date.time

            val n_m = c.get(Calendar.MONTH) + 1
            val f_formattedmonth = String.format("%02d", n_m)
            val n_dy = c.get(Calendar.DATE)
            val f_formattedday = String.format("%02d", n_dy)

            val selectStartDate = c.get(Calendar.YEAR).toString() + "." + f_formattedmonth + "." + f_formattedday


            c.timeInMillis = selectedDays.last.date.time

            val m = c.get(Calendar.MONTH) + 1
            val formattedmonth = String.format("%02d", m)
            val dy = c.get(Calendar.DATE)
            val formattedday = String.format("%02d", dy)
            AirCalendarUtils.getDateFromString(c.get(Calendar.YEAR).toString() + formattedmonth + formattedday, "yyyyMMdd")

            val selectEndDate = c.get(Calendar.YEAR).toString() + "." + formattedmonth + "." + formattedday

            mView.findViewById<TextView>(R.id.tv_start_date).text = selectStartDate
            mView.findViewById<TextView>(R.id.tv_start_date).setTextColor(-11908534)
            mView.findViewById<TextView>(R.id.tv_end_date).text = selectEndDate
            mView.findViewById<TextView>(R.id.tv_end_date).setTextColor(-11908534)

            startDateText = selectStartDate
            endDateText = selectEndDate


            // Copied into companion statics so other code can read the range through
            // getSelectedStartDate and getSelectedEndDate without this instance.
            selectedStartDate = startDateText!!
            selectedEndDate = endDateText!!

            val inputJson = JSONObject()
            inputJson.put("start", selectedStartDate)
            inputJson.put("end", selectedEndDate)
            // Replaces element 0 of the brand's input array with a {start, end} object, or creates
            // the array when input is null.
            if (CertificateUserActivity.getSelectedBrand()!!.input != null) {
                CertificateUserActivity.getSelectedBrand()!!.input.put(0, inputJson)
            } else {
                CertificateUserActivity.getSelectedBrand()!!.input = JSONArray()
                CertificateUserActivity.getSelectedBrand()!!.input.put(inputJson)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        var activity = activity as CertificateUserActivity
        activity!!.enableNextButton()
    }

    /**
     * Called for a single-day pick. It shows yyyy-MM-dd with hyphens, unlike the dotted range
     * text, and clears the end. The next button stays disabled until a full range is chosen.
     */
    override fun onDayOfMonthSelected(year: Int, month: Int, day: Int) {

        try {


            val f_formattedmonth = String.format("%02d", month + 1)
            val f_formattedday = String.format("%02d", day)

            mView.findViewById<TextView>(R.id.tv_start_date).text = year.toString() + "-" + f_formattedmonth + "-" + f_formattedday
            mView.findViewById<TextView>(R.id.tv_end_date).text = "-"
            startDateText = mView.findViewById<TextView>(R.id.tv_start_date).text.toString()
            endDateText = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var activity = activity as CertificateUserActivity
        activity!!.disableNextButton()
    }

    /**
     * Read by the picker to limit the calendar to the year computed in onCreateView.
     */
    override fun getMaxYear(): Int {
        return this.maxYear
    }

    companion object {
        private val TAG = CertificateCalendarFragment::class.java.simpleName

        /**
         * retainInstance keeps the same fragment object across configuration changes.
         */
        fun newInstance(): CertificateCalendarFragment {
            val fragment = CertificateCalendarFragment().apply {
                retainInstance = true
            }
            return fragment
        }

        /**
         * Process-wide values shared by every instance. They stay empty until the first range is
         * picked.
         */
        private var selectedStartDate = ""
        private var selectedEndDate = ""

        fun getSelectedStartDate(): String{
            return selectedStartDate
        }
        fun getSelectedEndDate(): String{
            return selectedEndDate
        }
    }
}
