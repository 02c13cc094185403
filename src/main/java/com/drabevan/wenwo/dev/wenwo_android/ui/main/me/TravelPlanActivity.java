/*
 * Lets the user choose a travel plan of one of three kinds and save it. onCreate reads an optional
 * saved plan as JSON from the intent's "my_travel_plan" extra and shows it. The future and live
 * buttons select kinds 0 and 1, while picking either date in the dialog selects kind 2.
 * setPlanType keeps planType, the two date strings and the highlighted views in step. onSavePlan
 * validates the choice, compares it with the saved plan and sends a TravelPlanRequest only when
 * something changed; the activity closes with RESULT_OK when the request reports success through
 * onInterestingSuccess.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.TravelPlan;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.TravelPlanRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class TravelPlanActivity extends BaseActivity implements TravelPlanRequest.ResultListener {
    @BindView(R.id.iv_plan_exist) View iv_plan_exist;
    @BindView(R.id.iv_plan_live) View iv_plan_live;
    @BindView(R.id.iv_plan_future) View iv_plan_future;
    @BindView(R.id.tv_plan_live) TextView tv_plan_live;
    @BindView(R.id.tv_plan_future) TextView tv_plan_future;
    @BindView(R.id.tv_plan_start) TextView tv_plan_start;
    @BindView(R.id.tv_plan_end) TextView tv_plan_end;

    /**
     * Plan passed in by the caller. It is null when there is no extra or the JSON parses to null,
     * and then any chosen kind counts as a change.
     */
    TravelPlan savedPlan;

    /**
     * Selected kind: null until one is chosen, then 0 (future), 1 (live) or 2 (dated). It changes
     * only in setPlanType.
     */
    Integer planType;
    /**
     * Dates held as "yyyy.MM.dd" strings, the format the picker writes and onSavePlan parses. They
     * are set only for kind 2 and cleared when kind 0 or 1 is chosen.
     */
    String startDate;
    String endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_plan);

        // OR-ing in the underline flag keeps the label's existing paint flags.
        tv_plan_start.setPaintFlags(tv_plan_start.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_plan_end.setPaintFlags(tv_plan_end.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String save = extras.getString("my_travel_plan");
            savedPlan = new Gson().fromJson(save, TravelPlan.class);
            // The dates are assigned before setPlanType, so a saved kind-2 plan shows them in its
            // labels; for kinds 0 and 1, setPlanType clears them again.
            if(savedPlan != null) {
                startDate = savedPlan.getStart_date();
                endDate = savedPlan.getEnd_date();
                setPlanType(savedPlan.getType());
            }
        }
    }

    @OnClick
    public void onPlanStart() {
        // Each tap logs two analytics events before opening the picker; argument 0 selects the
        // start date.
        MixPanel.Companion.trackTypedEvent("start_date", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" start_date");
        showDatePicker(0);
    }

    @OnClick
    public void onPlanEnd() {
        MixPanel.Companion.trackTypedEvent("end_date", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" end_date");
        showDatePicker(1);
    }

    @OnClick
    public void onPlanLive() {
        // Choosing live also clears both dates inside setPlanType.
        setPlanType(1);
    }

    @OnClick
    public void onClosePlan() {
        MixPanel.Companion.trackTypedEvent("close", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" close");
        // Closes without sending anything, so unsaved selections are discarded.
        finish();
    }

    @OnClick
    public void onSavePlan() {
        // With nothing selected there is nothing to save, so the screen just closes.
        if(planType == null) {
            finish();
            return;
        }

        //예정여행 체크
        if(planType == 2) {
            // A dated plan needs both ends; returning after the toast keeps the screen open so the
            // user can pick the missing date.
            if(startDate == null) {
                Toast.makeText(this, R.string.select_start_date, Toast.LENGTH_SHORT).show();
                return;
            }
            if(endDate == null) {
                Toast.makeText(this, R.string.select_end_date, Toast.LENGTH_SHORT).show();
                return;
            }

            //시작일이 종료일보다 늦은 경우 둘을 바꾸어준다.
            DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            // Only the stored strings are swapped, so the request and the comparison below use the
            // ordered pair. If either string fails to parse, the error is logged and the dates are
            // saved unordered.
            try {
                Date startDate = formatter.parse(this.startDate);
                Date endDate = formatter.parse(this.endDate);
                if (startDate.after(endDate)) {
                    String temp = this.startDate;
                    this.startDate = this.endDate;
                    this.endDate = temp;
                }
            } catch (ParseException e) {
                Timber.d(e);
            }
        }

        //저장된 여행 형태가 없다면 그냥 저장한다.
        if(savedPlan == null) {
            // The activity does not finish here; it closes in onInterestingSuccess when the
            // request reports success.
            new TravelPlanRequest().send(this, planType, startDate, endDate);
            return;
        }

        //저장된 형태와 달라졌다면 저장한다.
        if (savedPlan.getType() != planType) {
            new TravelPlanRequest().send(this, planType, startDate, endDate);
            return;
        }

        //예정여행이 아닌데 타입이 수정되지 않았다면 저장하지 않는다.
        if(planType != 2) {
            // Kind 0 or 1 unchanged from the saved plan has nothing to send.
            finish();
            return;
        }

        //예정여행일 경우 수정되지 않았다면 저장하지 않는다.
        if(! (savedPlan.getStart_date().equals(startDate) && savedPlan.getEnd_date().equals(endDate))) {
            new TravelPlanRequest().send(this, planType, startDate, endDate);
            return;
        }

        finish();
    }

    @OnClick
    public void onPlanFuture() {
        // Choosing future also clears both dates inside setPlanType.
        setPlanType(0);
    }

    /**
     * Undoes the previous selection's highlight, applies the new one, then records the kind.
     * Re-selecting kind 0 or 1 returns early. Kind 2 is never skipped, because each date pick
     * calls this again and the labels must be redrawn in the accent colour. Example: with planType
     * 2 and only a start date, the user picks an end date; both labels reset to gray prompts, then
     * both stored dates are written back in red.
     */
    private void setPlanType(int type) {
        //기존 선택한 것을 취소해준다.
        if (planType != null) {
            //같은 버튼을 누른 경우
            if (planType == type && type!=2) return;

            // Only the old kind's highlight is reset; for kind 2 this also restores both date
            // labels to their gray prompt text.
            if (planType == 0) {
                //우선 이전에 선택했던 형태를 모두 비활성화 해준다.
                iv_plan_future.setVisibility(View.INVISIBLE);
                tv_plan_future.setTextColor(getResources().getColor(R.color.plan_unselected));
            } else if (planType == 1) {
                iv_plan_live.setVisibility(View.INVISIBLE);
                tv_plan_live.setTextColor(getResources().getColor(R.color.plan_unselected));
            } else if (planType == 2) {
                iv_plan_exist.setVisibility(View.INVISIBLE);
                tv_plan_end.setTextColor(getResources().getColor(R.color.line_gray));
                tv_plan_end.setText(R.string.select_end_date);
                tv_plan_start.setTextColor(getResources().getColor(R.color.line_gray));
                tv_plan_start.setText(R.string.select_start_date);
            }
        }

        //선택한 것을 다시 표시해준다.
        if (type == 0) {
            // Leaving the dated kind discards its dates, so coming back to kind 2 later starts
            // from empty labels.
            startDate = null;
            endDate = null;
            iv_plan_future.setVisibility(View.VISIBLE);
            tv_plan_future.setTextColor(getResources().getColor(R.color.accent_red));
        } else if (type == 1) {
            startDate = null;
            endDate = null;
            iv_plan_live.setVisibility(View.VISIBLE);
            tv_plan_live.setTextColor(getResources().getColor(R.color.accent_red));
        } else if (type == 2) {
            // A null date leaves the gray prompt shown.
            if(startDate != null) {
                tv_plan_start.setTextColor(getResources().getColor(R.color.accent_red));
                tv_plan_start.setText(startDate);
            }
            if(endDate != null) {
                tv_plan_end.setTextColor(getResources().getColor(R.color.accent_red));
                tv_plan_end.setText(endDate);
            }
            iv_plan_exist.setVisibility(View.VISIBLE);
        }
        // Written last, so the reset branch above still sees the previous kind.
        planType = type;
    }

    /**
     * Type 0 edits startDate and any other value edits endDate. When that field already holds a
     * date the dialog opens on it; otherwise it opens on the library's default.
     */
    private void showDatePicker(final int type) {
        DatePickerFragmentDialog newFragment;
        String date = type == 0 ? startDate : endDate;

        if(date == null) {
            newFragment = DatePickerFragmentDialog.newInstance(new DatePickerFragmentDialog.OnDateSetListener() {
                /**
                 * @param year Year
                 * @param month Month with 0-Jan 11-Dec
                 * @param day Day
                 */
                @Override
                public void onDateSet(DatePickerFragmentDialog view, int year, int month, int day) {
                    // The picker's month is 0-based: month 8 gives 8 < 9, so "0" + 9 = "09", and
                    // month 9 gives "10". Days under 10 get a leading zero, so day 5 becomes "05".
                    String m = month < 9 ? "0" + (month+1) : Integer.toString(month+1);
                    String d = day < 10 ? "0" + day : Integer.toString(day);
                    if(type == 0) {
                        startDate = year + "." + m + "." + d;
                        tv_plan_start.setText(startDate);
                    } else {
                        endDate = year + "." + m + "." + d;
                        tv_plan_end.setText(endDate);
                    }
                    // Picking any date switches to kind 2 and removes a kind 0 or 1 highlight.
                    setPlanType(2);
                }
            });
        } else {
            // The stored string is split on a literal dot, escaped because split takes a regex,
            // giving the year, month and day parts.
            String[] datePart = date.split("\\.");
            int year = Integer.parseInt(datePart[0]);
            int month = Integer.parseInt(datePart[1]);
            int day = Integer.parseInt(datePart[2]);
            newFragment = DatePickerFragmentDialog.newInstance(new DatePickerFragmentDialog.OnDateSetListener() {
                /**
                 * @param year Year
                 * @param month Month with 0-Jan 11-Dec
                 * @param day Day
                 */
                @Override
                public void onDateSet(DatePickerFragmentDialog view, int year, int month, int day) {
                    String m = month < 9 ? "0" + (month+1) : Integer.toString(month+1);
                    String d = day < 10 ? "0" + day : Integer.toString(day);
                    if(type == 0) {
                        startDate = year + "." + m + "." + d;
                        tv_plan_start.setText(startDate);
                    } else {
                        endDate = year + "." + m + "." + d;
                        tv_plan_end.setText(endDate);
                    }
                    setPlanType(2);
                }
            }, year, month -1, day);
        }

        // The fragment manager hosts the dialog under the tag "tag".
        newFragment.show(getSupportFragmentManager(), "tag");
    }

    /**
     * Success callback from TravelPlanRequest; sets RESULT_OK as this activity's result before
     * closing.
     */
    @Override
    public void onInterestingSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
