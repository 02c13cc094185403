// Stands in for AirCalendar (com.yongbeom.aircalendar.core.DayPickerView), which Maven Central does not serve.
package com.yongbeom.aircalendar.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A scrolling list of month grids to pick a day or a range of days (see AirMonthAdapter). The
 * options are set first; setController builds the months and reports picks to the controller.
 * Booked dates are "yyyy-MM-dd" strings and cannot be picked while booking is shown.
 */
public class DayPickerView extends RecyclerView {

    private boolean monthDayLabel;
    private boolean singleSelect;
    private int maxActiveMonth = -1;
    private boolean showBooking;
    private Set<String> bookingDates = new HashSet<>();
    private SelectModel selected;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setController(DatePickerController controller) {
        setAdapter(new AirMonthAdapter(this, controller));
    }

    public void setIsMonthDayLabel(boolean monthDayLabel) {
        this.monthDayLabel = monthDayLabel;
    }

    public void setIsSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setMaxActiveMonth(int maxActiveMonth) {
        this.maxActiveMonth = maxActiveMonth;
    }

    public void setShowBooking(boolean showBooking) {
        this.showBooking = showBooking;
    }

    public void setBookingDateArray(ArrayList<String> bookingDates) {
        this.bookingDates = new HashSet<>(bookingDates);
    }

    public SelectModel getSelected() {
        return selected;
    }

    public void setSelected(SelectModel selected) {
        this.selected = selected;
    }

    boolean isMonthDayLabel() {
        return monthDayLabel;
    }

    boolean isSingleSelect() {
        return singleSelect;
    }

    int getMaxActiveMonth() {
        return maxActiveMonth;
    }

    boolean isBooked(AirMonthAdapter.CalendarDay day) {
        return showBooking && day.isIn(bookingDates);
    }
}
