package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import com.drabevan.wenwo.dev.wenwo_android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestion;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.MediaPlayerUtil;
import com.squareup.otto.Subscribe;

/**
 * List row for a question that has not been adopted; the sound button plays or stops the
 * question's audio.
 */
public class AsksItemView extends RelativeLayout {

    private static final String TAG = "AsksItemView";

    @BindView(R.id.asks_title)
    public TextView mTitle;
    @BindView(R.id.asks_date)
    public TextView mDate;
    @BindView(R.id.asks_location)
    public TextView mLocation;
    @BindView(R.id.asks_directory)
    public TextView mDirectory;
    @BindView(R.id.asks_answerCount)
    public TextView mAnswerCount;
    @BindView(R.id.asks_ViewCount)
    public TextView mViewCount;
    @BindView(R.id.asks_content)
    public TextView mContent;
    @BindView(R.id.asks_directory_icon)
    public ImageView mDirectoryIcon;
    @BindView(R.id.asks_location_icon)
    public ImageView mLocationIcon;
    @BindView(R.id.asks_location_line)
    public View mLocationLine;
    @BindView(R.id.asks_soundButton)
    public Button mSoundButton;
    @BindView(R.id.asks_line)
    public View mLine;
    public NotAdoptQuestion question;

    public AsksItemView(Context context) {
        super(context);
        initView();
    }

    public AsksItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AsksItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_asks_item_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Requires question to be set first. Only the first entry of getParams() is played; an empty
     * list throws, and the catch swallows the error.
     */
    @OnClick
    void onSoundButtonClicked() {
        MediaPlayerUtil util = MediaPlayerUtil.getInstance();
        try {
            if (!util.isPlayingSound(question.getQuestionIdNum())) {
                util.play(question.getParams().get(0), question.getQuestionIdNum());
                mSoundButton.setBackgroundResource(R.drawable.btn_sound_playing);
                // The view registers on the bus only while playing, so it can reset the icon when
                // the finish event arrives.
                BusProvider.getInstance().register(this);
            } else {
                // Stopping does not unregister or reset the icon here; that depends on
                // playFinished receiving a finish event.
                util.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Events for other questions are ignored, so only the row whose id matches resets its icon and
     * unregisters.
     */
    @Subscribe
    public void playFinished(BusProvider.SoundFinishEvent event) {
        if (question.getQuestionIdNum().equals(event.path)){
            mSoundButton.setBackgroundResource(R.drawable.btn_sound_play);
            BusProvider.getInstance().unregister(this);
        }
    }
}
