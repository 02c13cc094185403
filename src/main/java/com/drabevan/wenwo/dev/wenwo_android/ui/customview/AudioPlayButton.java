package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import com.drabevan.wenwo.dev.wenwo_android.R;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.QuestionActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.QuestionContentFragment;

/**
 * Play and delete control for the recording held by the hosting QuestionActivity; getContext()
 * must be that activity, or the casts throw.
 */
public class AudioPlayButton extends ConstraintLayout implements MediaPlayer.OnCompletionListener {

    @BindView(R.id.play_button)
    ImageView mPlayButton;
    @BindView(R.id.delete_button)
    ImageView mDeleteButton;
    @BindView(R.id.layout)
    ConstraintLayout mLayout;
    /**
     * Tracks the icon state only; it is cleared both by a second tap and when playback completes.
     */
    boolean isPlaying = false;

    public AudioPlayButton(Context context) {
        super(context);
        initView();
    }

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_audio_play_button, this);
        ButterKnife.bind(this);
    }

    /**
     * Clears the recording and flags it for update on both the activity's question and the
     * fragment's question, then hides this button.
     */
    @OnClick
    void onDelete() {
        QuestionActivity activity = (QuestionActivity) getContext();
        activity.question.setRecord_update(true);
        QuestionContentFragment contentFragment = (QuestionContentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CONTENT");
        activity.question.setRecording(null);
        contentFragment.mAudioPlayButton.setVisibility(GONE);
        contentFragment.mRecord.setImageResource(R.drawable.btn_record_empty);
        contentFragment.question.setRecord_update(true);
    }

    @OnClick
    void onPlay() {
        // Each play creates a new MediaPlayer on the activity. If setDataSource, prepare or start
        // fails, the error is only printed, the icon still shows playing, and the listener is
        // still attached.
        if (!isPlaying) {
            mPlayButton.setImageResource(R.drawable.btn_audio_stop);
            isPlaying = true;
            QuestionActivity activity = (QuestionActivity) getContext();
            activity.mediaPlayer = new MediaPlayer();
            try {
                activity.mediaPlayer.setDataSource(activity.recordingPath);
                activity.mediaPlayer.prepare();
                activity.mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.mediaPlayer.setOnCompletionListener(this);
        } else {
            mPlayButton.setImageResource(R.drawable.btn_audio_play);
            QuestionActivity activity = (QuestionActivity) getContext();
            // Release before dropping the reference so the native player is freed.
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
            isPlaying = false;
        }
    }

    /**
     * Completion resets the icon but does not release activity.mediaPlayer.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mPlayButton.setImageResource(R.drawable.btn_audio_play);
        isPlaying = false;
    }
}
