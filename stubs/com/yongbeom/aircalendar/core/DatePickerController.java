// Stands in for AirCalendar (com.yongbeom.aircalendar.core.DatePickerController), which Maven Central does not serve.
package com.yongbeom.aircalendar.core;

/** What a DayPickerView asks of its host and tells it; months are zero-based (0 = January). */
public interface DatePickerController {

    int getMaxYear();

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(AirMonthAdapter.SelectedDays<AirMonthAdapter.CalendarDay> selectedDays);
}
