/*
 * Shows the question at the top of the detail list. It holds bound views for the title, body,
 * author, location, images and answer count, and adds copy-on-long-press to the title and body. It
 * also handles sound playback, opening the author's profile and launching the image viewer.
 * question must be set before the play or profile button is tapped. Playback pairs with the Otto
 * bus: starting a sound registers this holder, and a matching finish event resets the button and
 * unregisters it.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestion;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.MediaPlayerUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "HeaderViewHolder";

    @BindView(R.id.detail_date)
    TextView mDate;
    @BindView(R.id.detail_location)
    TextView mLocation;
    @BindView(R.id.detail_dir)
    TextView mDir;
    @BindView(R.id.detail_title)
    TextView mTitle;
    @BindView(R.id.detail_content)
    WenwoUrlTextView mContent;
    @BindView(R.id.detail_name)
    TextView mName;
    @BindView(R.id.detail_view_count)
    TextView mViewCount;
    @BindView(R.id.location_icon)
    ImageView mLocationIcon;
    @BindView(R.id.dir_icon)
    ImageView mDirIcon;
    @BindView(R.id.profile_image)
    ProfileImageCustomView mProfileImage;
    @BindView(R.id.detail_label_level)
    CustomLabel mLevel;
    @BindView(R.id.detail_label_rank)
    CustomLabel mRank;
    @BindView(R.id.detail_label_title)
    CustomLabel mAchievement;
    @BindView(R.id.image_layout)
    GridLayout mImageLayout;
    @BindView(R.id.detail_play_button)
    Button mSoundButton;
    @BindView(R.id.answer_cnt)
    TextView mAnswerCnt;
    @BindView(R.id.answer_cnt_img)
    ImageView mAnswerCntImg;
    @BindView(R.id.reply_title_tv)
    TextView mNoReplyTitle;

    public static String defaultValue = "0";

    DetailQuestion question;
    ArrayList<String> imageUrls;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Starts empty, so onImageClick passes a list even before any URL is added.
        imageUrls = new ArrayList<>();

        // Long-press on the body copies its current text as plain text under the label "text".
        mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the application context for the clipboard service rather than the item
                // view's context.
                ClipboardManager clipboard = (ClipboardManager)WenwoApplication.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("text", mContent.getText());
                clipboard.setPrimaryClip(clip);
                // Returning false marks the long press as not consumed, so the view's own
                // long-press handling can still run after the copy.
                return false;
            }
        });

        // The title gets the same copy behavior as the body, copying mTitle's text instead.
        mTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)WenwoApplication.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("text", mTitle.getText());
                clipboard.setPrimaryClip(clip);
                return false;
            }
        });

    }

    @OnClick(R.id.detail_play_button)
    void onSoundButtonClicked(){
        // The player is a shared singleton, and the question id string is the key that tells this
        // question's sound apart from others.
        MediaPlayerUtil currentMediaPlayer = MediaPlayerUtil.getInstance();
        if(!currentMediaPlayer.isPlayingSound(question.getQuestionIdNum().toString())){
            // Plays the first entry of the question's params as the sound source, switches to the
            // playing icon and registers for the finish event.
            currentMediaPlayer.play(question.getParams().get(0),question.getQuestionIdNum().toString());
            mSoundButton.setBackgroundResource(R.drawable.btn_sound_playing);
            BusProvider.getInstance().register(this);
        } else {
            // stop() alone does not change the icon or the bus registration here; both are reset
            // only in playFinished.
            currentMediaPlayer.stop();
        }
    }


    @OnClick(R.id.profile_image)
    void onProfileClicked() {
        // Clicks are disabled while the tracking and startActivity calls run and enabled again
        // before the method returns.
        mProfileImage.setClickable(false);
        MixPanel.Companion.trackTypedEvent("open_user_profile", getClass().getSimpleName(),"button_touch");
        MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " open_user_profile");
        Intent intent = new Intent(itemView.getContext(), OtherProfileActivity.class);
        intent.putExtra("id", question.getWenwoUserId());
        itemView.getContext().startActivity(intent);
        mProfileImage.setClickable(true);
    }

    @Subscribe
    public void playFinished(BusProvider.SoundFinishEvent event){
        if(question.getQuestionIdNum().toString().equals(event.path)){
            mSoundButton.setBackgroundResource(R.drawable.btn_sound_play);
            BusProvider.getInstance().unregister(this);
        }
    }

    /**
     * Opens the image viewer at the tapped image, with the holder's whole URL list; position is
     * the index of the tapped image in imageUrls and tells the viewer where to start.
     */
    void onImageClick(int position) {
        // The viewer gets the whole imageUrls list under "url" and the start index under
        // "position".
        Intent intent = new Intent(itemView.getContext(), ImageDetailActivity.class);
        intent.putStringArrayListExtra("url", imageUrls);
        intent.putExtra("position", position);
        itemView.getContext().startActivity(intent);
    }
}
