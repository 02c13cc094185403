/*
 * Hosts the calendar step where the user picks the chat-use start day for the brand chosen in
 * CertificateUserActivity. onCreateView reads options from the activity's intent, sets the
 * picker's upper year, and loads the brand logo. When CertificateCalendarFragment already holds a
 * start and an end date, it also pre-selects that range and marks every day outside it as booked.
 * Through the DatePickerController callbacks, the picker asks getMaxYear for its year limit and
 * reports taps to onDayOfMonthSelected. That method writes the padded date to the screen and to
 * the brand's startDate, and enables the activity's next button.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideRequest
import com.yongbeom.aircalendar.core.AirMonthAdapter
import com.yongbeom.aircalendar.core.DatePickerController
import com.yongbeom.aircalendar.core.DayPickerView
import com.yongbeom.aircalendar.core.SelectModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime

class CertificateChatUsePeriodFragment : BaseFragment(), DatePickerController {

    /**
     * Keys for the extras read from the hosting activity's intent in onCreateView.
     */
    private val extraFlag = "FLAG"
    private val extraIsBooking = "IS_BOOING"
    private val extraIsSelect = "IS_SELECT"
    private val extraBookingDates = "BOOKING_DATES"
    private val extraSelectStartYear = "SELECT_START_DATE_Y"
    private val extraSelectStartMonth = "SELECT_START_DATE_M"
    private val extraSelectStartDay = "SELECT_START_DATE_D"
    private val extraSelectEndYear = "SELECT_END_DATE_Y"
    private val extraSelectEndMonth = "SELECT_END_DATE_M"
    private val extraSelectEndDay = "SELECT_END_DATE_D"

    private val extraIsMonthLabel = "IS_MONTH_LABEL"
    private val extraIsSingleSelect = "IS_SINGLE_SELECT"
    private val extraActiveMonthNumber = "ACTIVE_MONTH_NUMBER"
    private val extraMaxYear = "MAX_YEAR"

    private val extraStartDate: String = "start_date"
    private val extraEndDate: String = "end_date"
    private val extraStartDateView: String = "start_date_view"
    private val extraEndDateView: String = "end_date_view"

    private val resultFlag: String = "flag"
    private val resultType: String = "result_type"
    private val resultState: String = "result_state"

    private var selectedDay: String = ""
    private var selectedDayText: String = ""

    /**
     * Placeholder only; onCreateView always overwrites it before the picker can call getMaxYear.
     */
    private var maxYear: Int = 2018
    private var flagType: String = "all"
    private var isSelect: Boolean = true
    private var isBooking: Boolean = true
    private var isSingleSelect: Boolean = true
    private var activeMonthNumber: Int = 3
    /**
     * Stays -1 when the intent has no MAX_YEAR extra, and -1 means "use the default".
     */
    private var requestedMaxYear: Int = -1

    /**
     * Filled from intent extras, with 0 when absent; the range-building code in onCreateView uses
     * same-named locals parsed from CertificateCalendarFragment instead.
     */
    private var startYear: Int = 0
    private var startMonth: Int = 0
    private var startDay: Int = 0
    private var endYear: Int = 0
    private var endMonth: Int = 0
    private var endDay: Int = 0

    private var viewCache: HashMap<Any, Any?>? = null
    private var isMonthDayLabel = false
    private var bookingDates: ArrayList<String>? = null
    /**
     * Assigned in onCreateView; onDayOfMonthSelected reads it, so picker callbacks must not arrive
     * before the view exists.
     */
    private lateinit var view: View
    private lateinit var dayPickerView: DayPickerView
    /**
     * Only initialised in onCreateView when both stored dates exist; onDayOfMonthSelected creates
     * it otherwise.
     */
    private lateinit var selectModel: SelectModel
    private var resetTextView: TextView? = null
    private var confirmTextView: TextView? = null
    private var popupMessageView: TextView? = null
    private var resetButton: RelativeLayout? = null
    private var confirmButton: RelativeLayout? = null
    private var bottomLayout: RelativeLayout? = null

    companion object {
        private val className = CertificateChatUsePeriodFragment::class.java.simpleName

        /**
         * Lives in the companion, so one value is shared by every instance and outlives any single
         * fragment.
         */
        private var selectedDateText = ""

        /**
         * retainInstance keeps this fragment object, with its fields, across activity recreation.
         */
        fun newInstance(): CertificateChatUsePeriodFragment {
            val fragment = CertificateChatUsePeriodFragment()
            "check $fragment"
            fragment.retainInstance = true
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_certificate_calendar, container, false)

        view.findViewById<LinearLayout>(R.id.select_trip_period_root).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.select_chat_use_period_root).visibility = View.VISIBLE

        // 타이틀
        view.findViewById<TextView>(R.id.calendar_title_tv).text = resources.getString(R.string.title_chat_ask_duration)

        // 세팅
        activity!!.intent.let {
            // getStringExtra returns null when the key is missing, so the "all" fallback keeps
            // flagType non-null.
            flagType = if (it.getStringExtra(extraFlag) != null) {
                it.getStringExtra(extraFlag)
            } else {
                "all"
            }

            // Absent boolean extras read as false, which replaces the true defaults declared on
            // the fields.
            isBooking = it.getBooleanExtra(extraIsBooking, false)
            isSelect = it.getBooleanExtra(extraIsSelect, false)

            isMonthDayLabel = it.getBooleanExtra(extraIsMonthLabel, false)
            isSingleSelect = it.getBooleanExtra(extraIsSingleSelect, false)
            bookingDates = it.getStringArrayListExtra(extraBookingDates)
            // Absent int extras read as -1 here and in the next line, and as 0 for the start and
            // end parts below.
            activeMonthNumber = it.getIntExtra(extraActiveMonthNumber, -1)
            requestedMaxYear = it.getIntExtra(extraMaxYear, -1)

            startYear = it.getIntExtra(extraSelectStartYear, 0)
            startMonth = it.getIntExtra(extraSelectStartMonth, 0)
            startDay = it.getIntExtra(extraSelectStartDay, 0)
            endYear = it.getIntExtra(extraSelectEndYear, 0)
            endMonth = it.getIntExtra(extraSelectEndMonth, 0)
            endDay = it.getIntExtra(extraSelectEndDay, 0)
        }

        // 옵션 영역
        resetTextView = view.findViewById(R.id.rl_reset)
        confirmTextView = view.findViewById(R.id.rl_confirm)
        popupMessageView = view.findViewById(R.id.tv_popup_msg)
        bottomLayout = view.findViewById(R.id.layout_bottom)
        resetButton = view.findViewById(R.id.rl_reset_btn)
        confirmButton = view.findViewById(R.id.confirmLayout)

        bottomLayout = view.findViewById(R.id.layout_bottom)

        // 컨트롤러
        dayPickerView = view.findViewById(R.id.pickerView)

        // The single-select flag from the intent is read but not used; the picker is always put
        // into single-select mode below.
        dayPickerView.setIsMonthDayLabel(isMonthDayLabel)

        // 선택 모드 싱글탭
        dayPickerView.setIsSingleSelect(true)

        val SIMPLE_DATE_FORMAT = SimpleDateFormat("yyyy", Locale.KOREA)

        val str: String = SIMPLE_DATE_FORMAT.format(Date())
        // Both sides give the current year. Calling it Y, a requested Y+1 is kept, while a
        // requested Y or an absent extra (-1) gives Y+2.
        maxYear = if (requestedMaxYear != -1 && requestedMaxYear > DateTime().toString("yyyy").toInt()) {
            requestedMaxYear
        } else {
            // 2년 후
            str.toInt() + 2
        }

        // The intent's booked days are shown only if the list is non-empty and IS_BOOING was true.
        bookingDates?.let {
            if (it.size != 0 && isBooking) {
                dayPickerView.setShowBooking(true)
                dayPickerView.setBookingDateArray(it)
            }
        }

        // The stored dates must look like "year.month.day"; fewer than three parts or a
        // non-numeric part makes split indexing or toInt throw here.
        if (CertificateCalendarFragment.getSelectedStartDate().isNotEmpty()) {
            if (CertificateCalendarFragment.getSelectedEndDate().isNotEmpty()) {
                // These locals shadow the intent-based fields, so the selection and the loop below
                // use the stored calendar dates.
                val startYear = CertificateCalendarFragment.getSelectedStartDate().split(".")[0].toInt()
                val startMonth = CertificateCalendarFragment.getSelectedStartDate().split(".")[1].toInt()
                val startDay = CertificateCalendarFragment.getSelectedStartDate().split(".")[2].toInt()
                val endYear = CertificateCalendarFragment.getSelectedEndDate().split(".")[0].toInt()
                val endMonth = CertificateCalendarFragment.getSelectedEndDate().split(".")[1].toInt()
                val endDay = CertificateCalendarFragment.getSelectedEndDate().split(".")[2].toInt()

                selectModel = SelectModel()
                selectModel.isSelected = true
                selectModel.firstYear = startYear
                selectModel.firstMonth = startMonth
                selectModel.firstDay = startDay
                selectModel.lastYear = endYear
                selectModel.lastMonth = endMonth
                selectModel.lastDay = endDay
                // Pre-selects the stored range on the picker, using 1-based months as parsed.
                dayPickerView.setSelected(selectModel)

                // Holds zero-padded "yyyy-MM-dd" strings for every day outside the selected range.
                var chatSelectDate = ArrayList<String>()
                "시작날짜 : $startYear-$startMonth-$startDay"
                "마지막 : $endYear-$endMonth-$endDay"
                // collect dates outside the selected period to show them as booked
                for (y in 2018..maxYear) {
                    // Years run from 2018 to maxYear, and every month gets days 1 to 31 whatever
                    // its real length, so strings such as "-02-31" are produced too.
                    for (m in 1..12) {
                        for (d in 1..31) {
                            // Every day of any year after the end year is added whole.
                            if (endYear < y) {
                                val mFormat = "%02d".format(m)
                                val dFormat = "%02d".format(d)

                                chatSelectDate.add("$y-$mFormat-$dFormat")
                            }
                            // Days before the start date are added.
                            if (y < startYear || (y == startYear && m <= startMonth)) {
                                // With start Y.03.10, all of January and February of Y and March 1
                                // to 9 are added; earlier years are added entirely.
                                if (y < startYear || m < startMonth || d < startDay) {
                                    val mFormat = "%02d".format(m)
                                    val dFormat = "%02d".format(d)

                                    chatSelectDate.add("$y-$mFormat-$dFormat")
                                }
                            }
                            // Days after the end date within the end year are added.
                            if (y == endYear && m >= endMonth) {
                                // With end Y.05.20, May 21 to 31 and every day from June to
                                // December of Y are added.
                                if (m > endMonth || d > endDay) {
                                    val mFormat = "%02d".format(m)
                                    val dFormat = "%02d".format(d)

                                    chatSelectDate.add("$y-$mFormat-$dFormat")
                                }
                            }
                        }
                    }
                }

                // The outside-range days go to the picker as booking dates, so only the stored
                // period stays open. Booking display is switched on here even when IS_BOOING was
                // false.
                dayPickerView.setBookingDateArray(chatSelectDate)
                dayPickerView.setShowBooking(true)

            }
        }

        // listen event of day selected
        dayPickerView.setController(this)

        // brand image loading
        val glideApp = GlideApp.with(activity)
        var glideRequest: GlideRequest<Drawable>?

        val brand = CertificateUserActivity.getSelectedBrand()!!

        // The logo URL comes from the brand held by CertificateUserActivity; the !! above throws
        // if no brand is selected.
        glideRequest = glideApp.load(brand.logoUrl)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Glide loads the image asynchronously into the brand_logo view, caching it on disk.
        glideRequest?.into(view.findViewById<ImageView>(R.id.brand_logo))

        return view
    }

    /**
     * The picker calls this to bound the years it shows, returning the value computed in
     * onCreateView.
     */
    override fun getMaxYear(): Int {
        return this.maxYear
    }

    /**
     * The picker reports a zero-based month here, so it is shifted by one before display.
     */
    override fun onDayOfMonthSelected(year: Int, month: Int, day: Int) {
        (activity as CertificateUserActivity).enableNextButton()
        /*년,월,일 형식 재정리*/
        try {
            // For example, year Y, month 2 and day 5 become "Y.03.05".
            val mFormat = "%02d".format(month + 1)
            val dFormat = "%02d".format(day)
            val selectedDate = "$year.$mFormat.$dFormat"

            // The padded date is shown and also stored on the selected brand; any failure, such as
            // a missing brand or view, is caught and printed, so the steps below still run.
            view.findViewById<TextView>(R.id.chat_start_date).text = selectedDate
            val brand = CertificateUserActivity.getSelectedBrand()!!
            brand.startDate = selectedDate
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // selectModel is created in onCreateView only when both stored dates exist; otherwise an
        // empty one is created here.
        if (!::selectModel.isInitialized) selectModel = SelectModel()
        // Only firstDay changes; lastDay keeps any value set from the stored range in
        // onCreateView.
        selectModel.firstDay = day
        "fristDay : ${selectModel.firstDay}"
        "lastDay : ${selectModel.lastDay}"
        "duration : ${CertificateUserActivity.getSelectedBrand()!!.duration.toInt()}"

        // selectedDay keeps the bare day number, and selectedDayText is cleared on every tap.
        selectedDay = day.toString()
        selectedDayText = ""
        // Unlike the displayed date, this keeps the raw zero-based month with no padding, so the
        // same tap gives "Y.2.5".
        selectedDateText = "$year.$month.$day"
    }

    override fun onDateRangeSelected(days: AirMonthAdapter.SelectedDays<AirMonthAdapter.CalendarDay>?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }
}
