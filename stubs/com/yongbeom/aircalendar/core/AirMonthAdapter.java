// Stands in for AirCalendar (com.yongbeom.aircalendar.core.AirMonthAdapter), which Maven Central does not serve.
package com.yongbeom.aircalendar.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.Locale;

/**
 * The months of a DayPickerView, from the current month to December of the controller's max year,
 * each a grid of days. Days before today, booked days and days past the active-month limit cannot
 * be picked. A tap picks a day (onDayOfMonthSelected); in range mode a second, later day closes
 * the range (onDateRangeSelected), and the next tap starts a new one.
 */
public class AirMonthAdapter extends RecyclerView.Adapter<AirMonthAdapter.MonthHolder> {

    private static final int PICKED = Color.rgb(0x3A, 0x76, 0xD8);
    private static final int IN_RANGE = Color.rgb(0xD6, 0xE4, 0xF8);

    private final DayPickerView view;
    private final DatePickerController controller;
    private final Calendar firstMonth;
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();

    AirMonthAdapter(DayPickerView view, DatePickerController controller) {
        this.view = view;
        this.controller = controller;
        Calendar now = Calendar.getInstance();
        firstMonth = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        SelectModel model = view.getSelected();
        if (model != null && model.isSelected()) {
            selectedDays.first = new CalendarDay(model.getFirstYear(), model.getFirstMonth() - 1, model.getFirstDay());
            selectedDays.last = new CalendarDay(model.getLastYear(), model.getLastMonth() - 1, model.getLastDay());
        }
    }

    @Override
    public int getItemCount() {
        int months = (controller.getMaxYear() - firstMonth.get(Calendar.YEAR)) * 12 + 12 - firstMonth.get(Calendar.MONTH);
        return Math.max(months, 0);
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout month = new LinearLayout(parent.getContext());
        month.setOrientation(LinearLayout.VERTICAL);
        month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthHolder(month);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        LinearLayout month = (LinearLayout) holder.itemView;
        Context context = month.getContext();
        month.removeAllViews();
        Calendar cal = (Calendar) firstMonth.clone();
        cal.add(Calendar.MONTH, position);
        int year = cal.get(Calendar.YEAR);
        int monthOfYear = cal.get(Calendar.MONTH);

        TextView title = cell(context, String.format(Locale.US, "%d.%02d", year, monthOfYear + 1));
        title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        month.addView(title);
        if (view.isMonthDayLabel()) {
            LinearLayout labels = row(context);
            String[] names = new DateFormatSymbols().getShortWeekdays();
            for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
                labels.addView(cell(context, names[d]), weight());
            }
            month.addView(labels);
        }

        int lead = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                row = row(context);
                month.addView(row);
            }
            if (i < lead) {
                row.addView(cell(context, ""), weight());
                continue;
            }
            final CalendarDay day = new CalendarDay(year, monthOfYear, i - lead + 1);
            TextView cell = cell(context, String.valueOf(day.day));
            if (!isPickable(day)) {
                cell.setTextColor(Color.LTGRAY);
                if (view.isBooked(day)) {
                    cell.setPaintFlags(cell.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                if (day.equals(selectedDays.first) || day.equals(selectedDays.last)) {
                    cell.setBackgroundColor(PICKED);
                    cell.setTextColor(Color.WHITE);
                } else if (selectedDays.first != null && selectedDays.last != null
                        && day.after(selectedDays.first) && selectedDays.last.after(day)) {
                    cell.setBackgroundColor(IN_RANGE);
                }
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayTapped(day);
                    }
                });
            }
            row.addView(cell, weight());
        }
        for (int i = (lead + days) % 7; i > 0 && i < 7; i++) {
            row.addView(cell(context, ""), weight());
        }
    }

    private boolean isPickable(CalendarDay day) {
        Calendar today = Calendar.getInstance();
        CalendarDay first = new CalendarDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        if (first.after(day) || view.isBooked(day)) {
            return false;
        }
        int activeMonths = view.getMaxActiveMonth();
        if (activeMonths > 0) {
            today.add(Calendar.MONTH, activeMonths);
            CalendarDay limit = new CalendarDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            return !day.after(limit);
        }
        return true;
    }

    private void onDayTapped(CalendarDay day) {
        if (view.isSingleSelect() || selectedDays.first == null || selectedDays.last != null
                || selectedDays.first.after(day)) {
            selectedDays.first = day;
            selectedDays.last = null;
            controller.onDayOfMonthSelected(day.year, day.month, day.day);
        } else {
            selectedDays.last = day;
            controller.onDateRangeSelected(selectedDays);
        }
        notifyDataSetChanged();
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private static TextView cell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        return cell;
    }

    private static LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(View itemView) {
            super(itemView);
        }
    }

    /** One calendar day; month is zero-based. */
    public static class CalendarDay {

        final int year;
        final int month;
        final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public Date getDate() {
            return new GregorianCalendar(year, month, day).getTime();
        }

        boolean after(CalendarDay other) {
            return year != other.year ? year > other.year : month != other.month ? month > other.month : day > other.day;
        }

        boolean isIn(Set<String> dates) {
            return dates.contains(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CalendarDay && ((CalendarDay) o).year == year && ((CalendarDay) o).month == month
                    && ((CalendarDay) o).day == day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }
    }

    /** The first and last day of a picked range. */
    public static class SelectedDays<K> {

        K first;
        K last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }
    }
}
