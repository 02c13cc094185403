/*
 * Wires a HeaderViewHolder to its views. The constructor looks up each id, casts the view to the
 * field's type and stores it in the holder. Only two views get click listeners: the profile image,
 * which calls onProfileClicked, and the play button, which calls onSoundButtonClicked. unbind
 * nulls the fields and removes those two listeners. The long-press listeners set in the holder's
 * constructor are not touched here and stay on the views.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the guard against clearing twice.
     */
    private HeaderViewHolder target;
    /**
     * Kept so unbind can detach the profile image's click listener after the holder's field is
     * nulled.
     */
    private View profileImageView;
    /**
     * Kept so unbind can detach the play button's click listener after the holder's field is
     * nulled.
     */
    private View soundButtonView;

    public HeaderViewHolder_ViewBinding(final HeaderViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the header layout or the view has another
        // type, naming the field in the message.
        target.mDate = Utils.findRequiredViewAsType(source, R.id.detail_date, "field 'mDate'", TextView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.detail_location, "field 'mLocation'", TextView.class);
        target.mDir = Utils.findRequiredViewAsType(source, R.id.detail_dir, "field 'mDir'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'mContent'", WenwoUrlTextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'mName'", TextView.class);
        target.mViewCount = Utils.findRequiredViewAsType(source, R.id.detail_view_count, "field 'mViewCount'", TextView.class);
        target.mLocationIcon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'mLocationIcon'", ImageView.class);
        target.mDirIcon = Utils.findRequiredViewAsType(source, R.id.dir_icon, "field 'mDirIcon'", ImageView.class);
        // Found and cast in two steps so the same View can be kept and given a listener.
        View view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onProfileClicked'");
        target.mProfileImage = Utils.castView(view, R.id.profile_image, "field 'mProfileImage'", ProfileImageCustomView.class);
        this.profileImageView = view;
        // The listener holds the holder and forwards each accepted click to onProfileClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onProfileClicked();
            }
        });
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.detail_label_level, "field 'mLevel'", CustomLabel.class);
        target.mRank = Utils.findRequiredViewAsType(source, R.id.detail_label_rank, "field 'mRank'", CustomLabel.class);
        target.mAchievement = Utils.findRequiredViewAsType(source, R.id.detail_label_title, "field 'mAchievement'", CustomLabel.class);
        target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", GridLayout.class);
        // The play button is stored as a Button because the holder changes its background resource
        // to show the playing state.
        view = Utils.findRequiredView(source, R.id.detail_play_button, "field 'mSoundButton' and method 'onSoundButtonClicked'");
        target.mSoundButton = Utils.castView(view, R.id.detail_play_button, "field 'mSoundButton'", Button.class);
        this.soundButtonView = view;
        // A tap calls onSoundButtonClicked, which either starts this question's sound or stops the
        // current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSoundButtonClicked();
            }
        });
        // The answer-count views and the no-reply title have no listeners; they are stored for
        // display only.
        target.mAnswerCnt = Utils.findRequiredViewAsType(source, R.id.answer_cnt, "field 'mAnswerCnt'", TextView.class);
        target.mAnswerCntImg = Utils.findRequiredViewAsType(source, R.id.answer_cnt_img, "field 'mAnswerCntImg'", ImageView.class);
        target.mNoReplyTitle = Utils.findRequiredViewAsType(source, R.id.reply_title_tv, "field 'mNoReplyTitle'", TextView.class);
    }

    /**
     * Clears all the holder's view fields and both click listeners.
     */
    public void unbind() {
        HeaderViewHolder target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so the guard trips on any later call.
        this.target = null;
        target.mDate = null;
        target.mLocation = null;
        target.mDir = null;
        target.mTitle = null;
        target.mContent = null;
        target.mName = null;
        target.mViewCount = null;
        target.mLocationIcon = null;
        target.mDirIcon = null;
        target.mProfileImage = null;
        target.mLevel = null;
        target.mRank = null;
        target.mAchievement = null;
        target.mImageLayout = null;
        target.mSoundButton = null;
        target.mAnswerCnt = null;
        target.mAnswerCntImg = null;
        target.mNoReplyTitle = null;
        // Removing each listener drops the view's reference to the holder; the stored view is then
        // nulled.
        this.profileImageView.setOnClickListener(null);
        this.profileImageView = null;
        this.soundButtonView.setOnClickListener(null);
        this.soundButtonView = null;
    }
}
