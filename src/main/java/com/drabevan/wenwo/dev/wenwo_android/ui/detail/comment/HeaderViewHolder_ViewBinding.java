/*
 * Binds a HeaderViewHolder to its row view. The constructor finds each of the sixteen required
 * views, casts it into the holder's field, and attaches debounced click listeners to four of them,
 * which forward to the auto review, profile, choice and like handlers. Those four views are also
 * kept in this class's own fields so unbind can detach their listeners. unbind nulls every field
 * and listener, and calling it a second time throws IllegalStateException.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private HeaderViewHolder target;

  /**
   * The clickable views are held here, apart from the holder, so unbind can still reach them to
   * remove listeners after it has nulled the holder's fields.
   */
  private View autoReviewView;

  private View profileImageView;

  private View choiceButtonView;

  private View likeButtonView;

  public HeaderViewHolder_ViewBinding(final HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast into the field, then
    // given a listener; the description names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.auto_review, "field 'mAutoReview' and method 'onAutoReviewClicked'");
    target.mAutoReview = Utils.castView(view, R.id.auto_review, "field 'mAutoReview'", CardView.class);
    autoReviewView = view;
    // The debouncing listener keeps a quick double tap from firing the handler twice. This matters
    // most for the like button, where each handled tap sends a request and flips the icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAutoReviewClicked();
      }
    });

    // Views without a handler are found and cast in a single call.
    target.mAdoptImage = Utils.findRequiredViewAsType(source, R.id.adopted_icon, "field 'mAdoptImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onProfileClicked'");
    target.mProfileImage = Utils.castView(view, R.id.profile_image, "field 'mProfileImage'", ProfileImageCustomView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onProfileClicked();
      }
    });
    target.mSelectButton = Utils.findRequiredViewAsType(source, R.id.comment_sellect_button, "field 'mSelectButton'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mTime'", TextView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.comment_commentcount, "field 'mCommentCount'", TextView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.comment_likecount, "field 'mLikeCount'", TextView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.comment_rank, "field 'mRank'", CustomLabel.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.comment_level, "field 'mLevel'", CustomLabel.class);
    target.mAchievement = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'mAchievement'", CustomLabel.class);
    view = Utils.findRequiredView(source, R.id.comment_report, "field 'mChoiceButton' and method 'onChoiceButton'");
    target.mChoiceButton = Utils.castView(view, R.id.comment_report, "field 'mChoiceButton'", ImageView.class);
    choiceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onChoiceButton();
      }
    });
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", GridLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mLayout'", ConstraintLayout.class);
    // The like button is bound last; its handler reads mLikeCount and mLikeButton, both of which
    // are already filled by the time the holder can receive taps.
    view = Utils.findRequiredView(source, R.id.like_btn, "field 'mLikeButton' and method 'onLikeButtonClicked'");
    target.mLikeButton = Utils.castView(view, R.id.like_btn, "field 'mLikeButton'", ImageView.class);
    likeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onLikeButtonClicked();
      }
    });

  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    // Same single-use rule as the constructor's pairing: one construction, at most one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mChoiceButton = null;
    target.mImageLayout = null;
    target.mLayout = null;
    target.mLikeButton = null;

    // Nulling the holder's fields does not detach listeners, and each anonymous listener captures
    // the holder, so each view's listener is cleared before the reference is dropped.
    autoReviewView.setOnClickListener(null);
    autoReviewView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    choiceButtonView.setOnClickListener(null);
    choiceButtonView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
  }
}
