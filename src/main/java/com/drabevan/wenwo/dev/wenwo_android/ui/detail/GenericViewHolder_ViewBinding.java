/*
 * Wires a GenericViewHolder to its row views. The constructor looks up each view by id, casts it
 * to the field's type and stores it in the holder. Five of them also get a
 * DebouncingOnClickListener that calls a holder handler: profile image, content text, choice
 * button, row layout and like button. unbind undoes this by nulling the holder's view fields and
 * removing those five listeners. It may run once per binding.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView;

public class GenericViewHolder_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null from construction until unbind, which nulls it and
     * then throws on any further call.
     */
    private GenericViewHolder target;
    /**
     * These five views are kept apart from the holder's fields so unbind can detach their click
     * listeners after the fields are nulled.
     */
    private View profileImageView;
    private View contentView;
    private View choiceButtonView;
    private View layoutView;
    private View likeButtonView;

    public GenericViewHolder_ViewBinding(final GenericViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from the row or the view has
        // another type; the quoted description names the field in that error.
        target.mAutoReview = Utils.findRequiredViewAsType(source, R.id.auto_review, "field 'mAutoReview'", CardView.class);
        target.mAdoptImage = Utils.findRequiredViewAsType(source, R.id.adopted_icon, "field 'mAdoptImage'", ImageView.class);
        // Views that need a listener are found and cast in two steps, so the same View reference
        // can be stored and given a listener.
        View view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onProfileClicked'");
        target.mProfileImage = Utils.castView(view, R.id.profile_image, "field 'mProfileImage'", ProfileImageCustomView.class);
        this.profileImageView = view;
        // Each listener captures the holder and calls its handler from doClick, so the holder
        // stays reachable from the view until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onProfileClicked();
            }
        });
        target.mSelectButton = Utils.findRequiredViewAsType(source, R.id.comment_sellect_button, "field 'mSelectButton'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'mName'", TextView.class);
        // Only a click listener is attached to the content view here; no long-press handler is
        // bound.
        view = Utils.findRequiredView(source, R.id.comment_content, "field 'mContent' and method 'onContentClicked'");
        target.mContent = Utils.castView(view, R.id.comment_content, "field 'mContent'", WenwoUrlTextView.class);
        this.contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onContentClicked();
            }
        });
        target.mTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mTime'", TextView.class);
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.comment_commentcount, "field 'mCommentCount'", TextView.class);
        target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.comment_likecount, "field 'mLikeCount'", TextView.class);
        target.mRank = Utils.findRequiredViewAsType(source, R.id.comment_rank, "field 'mRank'", CustomLabel.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.comment_level, "field 'mLevel'", CustomLabel.class);
        target.mAchievement = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'mAchievement'", CustomLabel.class);
        target.mImage0 = Utils.findRequiredViewAsType(source, R.id.comment_image0, "field 'mImage0'", ImageView.class);
        target.mImage1 = Utils.findRequiredViewAsType(source, R.id.comment_image1, "field 'mImage1'", ImageView.class);
        target.mImage2 = Utils.findRequiredViewAsType(source, R.id.comment_image2, "field 'mImage2'", ImageView.class);
        // The comment_image3 id is bound as a TextView, not an ImageView like the three before it.
        target.mImageMore = Utils.findRequiredViewAsType(source, R.id.comment_image3, "field 'mImageMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment_report, "field 'mChoiceButton' and method 'onChoiceButtonClicked'");
        target.mChoiceButton = Utils.castView(view, R.id.comment_report, "field 'mChoiceButton'", ImageView.class);
        this.choiceButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onChoiceButtonClicked();
            }
        });
        target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.media_layout, "field 'mImageLayout'", LinearLayout.class);
        // A tap on the row container calls onLayoutClicked, which posts the comment-detail event
        // with the current answer.
        view = Utils.findRequiredView(source, R.id.comment_layout, "field 'mLayout' and method 'onLayoutClicked'");
        target.mLayout = Utils.castView(view, R.id.comment_layout, "field 'mLayout'", ConstraintLayout.class);
        this.layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLayoutClicked();
            }
        });
        // A tap on the like button calls onLikeClicked, which sends the like request and flips the
        // icon.
        view = Utils.findRequiredView(source, R.id.likeButton, "field 'mLikeButton' and method 'onLikeClicked'");
        target.mLikeButton = Utils.castView(view, R.id.likeButton, "field 'mLikeButton'", ImageView.class);
        this.likeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLikeClicked();
            }
        });
        // answer_more has no listener; it is only stored so the holder can show or hide it.
        target.mAnswerMore = Utils.findRequiredViewAsType(source, R.id.answer_more, "field 'mAnswerMore'", TextView.class);
    }

    public void unbind() {
        GenericViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so the guard above trips on any later call, even one
        // made while the fields are being cleared.
        this.target = null;
        target.mAutoReview = null;
        target.mAdoptImage = null;
        target.mProfileImage = null;
        target.mSelectButton = null;
        target.mName = null;
        target.mContent = null;
        target.mTime = null;
        target.mCommentCount = null;
        target.mLikeCount = null;
        target.mRank = null;
        target.mLevel = null;
        target.mAchievement = null;
        target.mImage0 = null;
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImageMore = null;
        target.mChoiceButton = null;
        target.mImageLayout = null;
        target.mLayout = null;
        target.mLikeButton = null;
        target.mAnswerMore = null;
        // Removing the listener drops the view's reference to the holder; the stored view is then
        // nulled as well.
        this.profileImageView.setOnClickListener(null);
        this.profileImageView = null;
        this.contentView.setOnClickListener(null);
        this.contentView = null;
        this.choiceButtonView.setOnClickListener(null);
        this.choiceButtonView = null;
        this.likeButtonView.setOnClickListener(null);
        this.likeButtonView = null;
        this.layoutView.setOnClickListener(null);
        this.layoutView = null;
    }
}
