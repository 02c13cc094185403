/*
 * A feed card for an adopted question. initViews inflates the layout and caches every child view
 * once, and setCompleteFeedInfo fills them from one AdoptQuestion. The position label, user title
 * and location are shown or hidden depending on the data, and the profile image is loaded through
 * Glide. Each optional part sets its visibility in both branches, so the same view can be refilled
 * with another question. Tapping the profile image opens OtherProfileActivity for the question's
 * user.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Title;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;

import timber.log.Timber;

public class NewsFeedItemView extends RelativeLayout {

  private static final String TAG = "NewsFeedItemView";
  private CustomLabel levelLabel;
  private CustomLabel positionLabel;
  private CustomLabel userTitleLabel;
  private TextView questionTitleText;
  private TextView writtenDateText;
  private TextView locationText;
  private TextView categoryText;
  private TextView answerContentText;
  private TextView viewCountText;
  private TextView answerCountText;
  private ImageView directoryIcon;
  private ImageView profileImage;
  private ImageView locationIcon;

  public NewsFeedItemView(Context context) {
    super(context);
    initViews();
  }

  public NewsFeedItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public NewsFeedItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {

    View view = inflate(getContext(), R.layout.layout_news_feed_item_view, this);

    levelLabel = view.findViewById(R.id.level_custom_label);
    positionLabel = view.findViewById(R.id.position_custom_label);
    userTitleLabel = view.findViewById(R.id.user_title_custom_label);
    questionTitleText = view.findViewById(R.id.question_title_text);
    writtenDateText = view.findViewById(R.id.written_date_text);
    locationText = view.findViewById(R.id.location_text);
    categoryText = view.findViewById(R.id.directory_text);
    answerContentText = view.findViewById(R.id.anser_content_text);
    viewCountText = view.findViewById(R.id.tv_adopted_item_view_count);
    answerCountText = view.findViewById(R.id.tv_adopted_item_answer_count);
    directoryIcon = view.findViewById(R.id.directory_icon);
    profileImage = view.findViewById(R.id.news_feed_user_profile_image_view);
    locationIcon = view.findViewById(R.id.news_feed_location_icon);
  }

  public void setCompleteFeedInfo(final AdoptQuestion question) {
    // The position label always uses the fixed color "#ef4354", and its text comes from
    // WenwoUtil.getOptionLabel.
    if (question.getPosition() == null) {
      Timber.d("Position : " + question.getPosition());
      positionLabel.setVisibility(View.GONE);
    } else {
      positionLabel.setVisibility(VISIBLE);
      positionLabel.setLabel("#ef4354",
          WenwoUtil.getOptionLabel(WenwoApplication.getContext(), question.getPosition()));
    }

    // getUser_title must not be null, since size is called on it; only the first title is shown,
    // in its own color, and an empty color gives CustomLabel's outlined accent style.
    if (question.getUser_title().size() == 0) {
      userTitleLabel.setVisibility(View.GONE);
    } else {
      userTitleLabel.setVisibility(VISIBLE);
      Title titleObj = question.getUser_title().get(0);
      userTitleLabel.setLabel(titleObj.getColor(), titleObj.getTitle());
    }

    // The name is looked up from si, gu and dong; a null or empty result hides both the location
    // icon and its text.
    String location =
        RealmHelper.getLocationName(question.getSi(), question.getGu(), question.getDong());

    if (TextUtils.isEmpty(location)) {
      locationText.setVisibility(GONE);
      locationIcon.setVisibility(GONE);
    } else {
      locationIcon.setVisibility(VISIBLE);
      locationText.setVisibility(VISIBLE);
      locationText.setText(location);
    }

    // Profile Image

    if (question.getProfile_image() != null) {

      String profileImgaeURL = question.getProfile_image();

      Timber.d("ProfileImgaeURL" + profileImgaeURL +
          "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion
          .initWidthForView(profileImage));

      // The URL asks for WebP resized to profileImage's width, and CircleCrop crops the result to
      // a circle; with no URL the default user drawable is circled the same way.
      GlideApp.with(getContext())
          .load(question.getProfile_image() +
              "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion
              .initWidthForView(profileImage))
          .transform(new CircleCrop())
          .into(profileImage);
    } else {
      GlideApp.with(getContext())
          .load(R.drawable.ic_default_user)
          .transform(new CircleCrop())
          .into(profileImage);
    }

    directoryIcon.setImageResource(WenwoUtil.getCategoryMarkerRes(question.getDirectory()));

    questionTitleText.setText(question.getQuestion_title());

    // The written time is shown relative to now, as formatted by WenwoUtil.getRelativeTime.
    writtenDateText.setText(WenwoUtil.getRelativeTime(question.getWritten_date_time()));

    // A level of 5 becomes "Lv. 5", drawn in the outlined accent style because setLabelInfo passes
    // an empty color.
    levelLabel.setLabelInfo("Lv. " + String.valueOf(question.getLevel()));

    answerContentText.setText(question.getAnswer_content());

    viewCountText.setText(String.valueOf(question.getView_count()));

    answerCountText.setText(String.valueOf(question.getAnswer_count()));

    categoryText.setText(WenwoUtil.getCategoryTitle(question.getDirectory(), getContext()));

    // Each call replaces the listener, and it captures this call's question, so a tap always opens
    // the profile of the question shown last, passed under the extra key "id".
    profileImage.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(v.getContext(), OtherProfileActivity.class);
        i.putExtra("id", question.getWenwo_user_id());
        v.getContext().startActivity(i);
      }
    });

  }
}
