/*
 * Runs the onboarding step where the user toggles interest topics, sends the chosen topics to the
 * server, and then opens the main screen. Each tapped view carries a numeric tag. The tag is the
 * index into a boolean selection array and also names a matching image view, looked up by resource
 * name. The two action buttons are visible only while at least one topic is selected. Each button
 * stores its destination in nextStep before sending the request, and the success callback reads
 * that value to choose how MainActivity opens.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.InterestingRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

public class InterestingActivity extends BaseActivity implements InterestingRequest.ResultListener {
    Toast toast;
    /**
     * Written by submitInterests just before the request and read in onInterestingSuccess: 0 opens
     * MainActivity with tab 4 selected, and 1 opens it with no tab extra.
     */
    int nextStep;

    @BindView(R.id.btn_interesting_complete)
    Button btn_interesting_complete;
    @BindView(R.id.btn_add_more_interesting)
    Button btn_add_more_interesting;

    /**
     * Indexed directly by the view tag, so tags must lie in 0..9 or the lookup throws
     * ArrayIndexOutOfBoundsException. Index 0 can be toggled but is never sent, because
     * submitInterests starts at 1.
     */
    boolean selectedInterests[] = new boolean[10];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interesting);

        toast = Toast.makeText(this, R.string.toast_press_back_again, Toast.LENGTH_SHORT);
    }

    public void onInterestingSelect(View view) {
        // The tag must be a decimal string. Example: tag "3" toggles slot 3 and pairs with the
        // view whose id name is "iv_interesting_3".
        int interesting = Integer.valueOf(view.getTag().toString());
        MixPanel.Companion.trackSubTypedEvent("select_interesting", WenwoUtil.getTopicName(interesting), this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" select_interesting");

        String resourceName = "iv_interesting_" + interesting;
        int id = getResources().getIdentifier(resourceName, "id", getPackageName());

        // Both the tapped view and its paired image flip together, so the two always show the same
        // selected state.
        if (selectedInterests[interesting]) {
            view.setSelected(false);
            findViewById(id).setSelected(false);
        } else {
            btn_add_more_interesting.setVisibility(View.VISIBLE);
            btn_interesting_complete.setVisibility(View.VISIBLE);
            view.setSelected(true);
            findViewById(id).setSelected(true);
        }

        // The flag flips only after the views are updated, so the branch above acts on the state
        // before this tap.
        selectedInterests[interesting] = !selectedInterests[interesting];

        // Deselecting the last topic hides both buttons again. Selecting any topic shows them in
        // the else branch above.
        if (isNoneSelected(selectedInterests)) {
            btn_add_more_interesting.setVisibility(View.INVISIBLE);
            btn_interesting_complete.setVisibility(View.INVISIBLE);
        }

    }

    private static boolean isNoneSelected(boolean[] array) {
        for (boolean b : array) if (b == true) return false;
        return true;
    }

    @OnClick(R.id.btn_add_more_interesting)
    public void addMoreInteresting() {
        MixPanel.Companion.trackTypedEvent("go_me_info", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName()+" go_me_info");
        submitInterests(0);
    }

    @OnClick(R.id.btn_interesting_complete)
    public void onInterestingComplete() {
        submitInterests(1);
    }

    private void submitInterests(int nextStep) {
        this.nextStep = nextStep;
        // Selected indices joined by "n", without a trailing separator
        StringBuilder interestings = new StringBuilder();
        // Example: with topics 2 and 5 selected the loop builds "2n5n", which is trimmed to "2n5".
        // With nothing selected the string stays empty and is sent as is.
        for (int i = 1; i < selectedInterests.length; i++) {
            if (selectedInterests[i]) interestings.append(i + "").append("n");
        }
        String value = interestings.toString();
        String result = value;
        if (value.length() > 0) result = value.substring(0, value.length() - 1);
        new InterestingRequest().send(this, result);
    }

    @Override
    public void onInterestingSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        // nextStep is 0 only when the request came from addMoreInteresting, which is the path that
        // jumps straight to tab 4.
        if (nextStep == 0) {
            intent.putExtra("tab_selected", 4);
        }

        // Clearing the task makes MainActivity the only activity in the new task, so back cannot
        // return to this onboarding screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 按2次退出的效果
     */
    @Override
    public void onBackPressed() {
        // A second back press while the first toast is still on screen finishes the activity.
        // Otherwise the press only shows the toast.
        if (toast.getView().isShown()) {
            finish();
        } else {
            toast.show();
        }
    }

}
