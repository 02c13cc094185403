/*
 * Shows one question and its answers in a RecyclerView: position 0 is the question header and each
 * later position shows the answer at index position minus one. The question and the answer list
 * are taken once from the DetailQuestionResult given to the constructor and read on every bind.
 * Binding the last row while ten or more answers are held asks the callback for the next page,
 * passing the last answer's id as a cursor. Each answer row works out a choice mode from the
 * activity's static mode, the answer's flags and whether the question has an adopted answer, then
 * stores that mode on the answer.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.gun0912.tedpermission.util.ObjectUtils;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper;
import com.drabevan.wenwo.dev.wenwo_android.custom.ClickOnlyMovementMethod;
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestionResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Title;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.QuestionAutoReviewActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.MediaPlayerUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class QuestionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final String TAG = "QuestionDetailAdapter";
    /**
     * Receives load-more requests. It is called from onBindViewHolder and may be called again each
     * time the last row is rebound.
     */
    private AdapterStateCallback callback;
    /**
     * Answers in display order, so row n (n >= 1) shows answers.get(n - 1). It must not be null,
     * because getItemCount and onBindViewHolder call size() on it directly.
     */
    List<DetailAnswer> answers;
    /**
     * Shown in the header row. When it is null, the header skips every question field and sets
     * only the answer-count heading.
     */
    DetailQuestion question;

    /**
     * The cursor passed here is the last held answer's id converted to an int, for fetching the
     * next page of answers.
     */
    interface AdapterStateCallback {
        void onLoadMore(int cursor);
    }

    /**
     * The result must be non-null. Both references are read from it here and nowhere else.
     */
    public QuestionDetailAdapter(AdapterStateCallback callback, DetailQuestionResult result) {
        super();
        this.callback = callback;
        answers = result.getAnswerList();
        question = result.getQuestion();
    }

    /**
     * Inflates the header layout for view type 0 and the answer layout for view type 1, matching
     * getItemViewType. Any other type would return null, but getItemViewType only produces 0 and
     * 1.
     */
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header_v2, parent, false);
            viewHolder = new HeaderViewHolder(itemView);

        } else if (viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_detail_recycler_item, parent, false);
            viewHolder = new GenericViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Chooses the branch by holder class, not by position. The load-more check runs first,
     * whatever the row type. With no answers the only row is the header, and the size check stops
     * the request.
     */
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // loadmore
        if (position == getItemCount() - 1) {
            // The check needs at least ten answers, so a first page shorter than that never
            // triggers loading. Example: with 10 answers getItemCount is 11, and binding position
            // 10 sends the id of answers.get(9).
            int i = answers.size();
            if (i >= 10) {
                DetailAnswer lastAnswer = answers.get(answers.size() -1);
                // The id is converted with Integer.valueOf. A value that is not numeric throws
                // NumberFormatException here, before any binding happens.
                int lastId = Integer.valueOf(lastAnswer.getQuestionAnswerIdNum());
                callback.onLoadMore(lastId);
            }
        }
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            if (question != null) {
                DetailQuestion data = question;
                // The holder keeps the image list and the question so that its click handlers can
                // use them later.
                headerHolder.imageUrls = (ArrayList) data.getImages();
                headerHolder.question = data;
                // Thumbnails are added again on every bind. Clearing the grid first stops a
                // recycled header from collecting duplicate images.
                headerHolder.mImageLayout.removeAllViews();
                headerHolder.mDate.setText(WenwoUtil.getRelativeTime(data.getWrittenDateTime()));
                headerHolder.mDir.setText(WenwoUtil.getCategoryTitle(data.getDirectory(), headerHolder.itemView.getContext()));
                headerHolder.mTitle.setText(data.getTitle());
                headerHolder.mContent.setText(data.getContent());
                headerHolder.mName.setText(data.getNickName());
                headerHolder.mViewCount.setText(data.getViewCount().toString());

                headerHolder.mLevel.setLabelInfo("Lv. " + data.getLevel().toString());

                // Loads the category marker image for the question's directory into the icon
                // beside the category title.
                GlideApp.with(WenwoApplication.getContext())
                        .load(WenwoUtil.getCategoryMarkerRes(data.getDirectory()))
                        .into(headerHolder.mDirIcon);

                if (data.getImages().size() > 0) {
                    headerHolder.mImageLayout.setVisibility(View.VISIBLE);

                    for (String imgUrl : data.getImages()) {
                        // The index passed to onImageClick comes from indexOf. If the same URL
                        // appears twice, both views pass the index of its first occurrence.
                        final int pos = data.getImages().indexOf(imgUrl);
                        final ImageView img = new ImageView(WenwoApplication.getContext());
                        // Each thumbnail is a 70dp square with 2dp margins on all sides, converted
                        // to pixels for the current display density.
                        int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70F, WenwoApplication.getContext().getResources().getDisplayMetrics());
                        int imgMarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, WenwoApplication.getContext().getResources().getDisplayMetrics());

                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.width = imgWidth;
                        params.height = imgWidth;
                        params.setMargins(imgMarginSize, imgMarginSize, imgMarginSize, imgMarginSize);
                        img.setLayoutParams(params);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        img.setBackgroundResource(R.drawable.rectangle_solid_light_gray);
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                headerHolder.onImageClick(pos);
                            }
                        });
                        headerHolder.mImageLayout.addView(img);
                        // defaultValue is a static string shared by every header. While it is
                        // still "0", it is set from the width of the first thumbnail created.
                        // After that, all thumbnails in every header reuse that width.
                        if (HeaderViewHolder.defaultValue.equals("0")) {
                            HeaderViewHolder.defaultValue = String.valueOf(DeviceInfoUtil.Companion.initWidthForView(img));
                        }
                        // The query appended to the URL asks the image server for a WebP version
                        // resized to defaultValue pixels wide. dontAnimate stops the fade-in when
                        // views are rebound.
                        GlideApp.with(WenwoApplication.getContext())
                                .load(imgUrl + "?x-oss-process=image/format,webp/resize,w_" + HeaderViewHolder.defaultValue)
                                .dontAnimate()
                                .into(img);

                    }
                } else {
                    headerHolder.mImageLayout.setVisibility(View.GONE);
                }

                // The location name is looked up from the si, gu and dong values. If no name comes
                // back, both the label and its icon are hidden.
                String location = RealmHelper.getLocationName(data.getSi(), data.getGu(), data.getDong());

                if (TextUtils.isEmpty(location)) {
                    headerHolder.mLocation.setVisibility(View.GONE);
                    headerHolder.mLocationIcon.setVisibility(View.GONE);
                } else {
                    headerHolder.mLocation.setVisibility(View.VISIBLE);
                    headerHolder.mLocationIcon.setVisibility(View.VISIBLE);
                    headerHolder.mLocation.setVisibility(View.VISIBLE);
                    headerHolder.mLocation.setText(location);
                }
                // With a profile URL, the image loads with a certification border and is resized
                // to the view's current width. Without one, loadProfileImage receives an empty
                // string rather than null and still gets the certification value.
                if (!TextUtils.isEmpty(data.getProfileImage())) {

                    ProfileImageCustomView profileImageCustomView = headerHolder.mProfileImage;
                    String imageUrl = data.getProfileImage();
                    String imageWidth = String.valueOf(DeviceInfoUtil.Companion.initWidthForView(headerHolder.mProfileImage));
                    profileImageCustomView.loadProfileImageWithBorder((imageUrl + "?x-oss-process=image/format,webp/resize,w_" + imageWidth), data.getCertification(), data.certificationColor);

                } else {
                    ProfileImageCustomView profileImageCustomView = headerHolder.mProfileImage;
                    String imageUrl = "";
                    profileImageCustomView.loadProfileImage(imageUrl, data.getCertification());
                }
                // The rank label appears only when a position value exists. It uses a fixed red
                // colour and text from getOptionLabel.
                if (data.getPosition() != null) {
                    headerHolder.mRank.setVisibility(View.VISIBLE);
                    Context context = WenwoApplication.getContext();
                    headerHolder.mRank.setLabel("#ef4354",WenwoUtil.getOptionLabel(context, data.getPosition()));
                } else {
                    headerHolder.mRank.setVisibility(View.GONE);
                }

                // Only the first user title is shown, even when several exist. getUserTitle must
                // not be null here, since isEmpty is called on it directly.
                if (!data.getUserTitle().isEmpty()) {
                    headerHolder.mAchievement.setVisibility(View.VISIBLE);

                    Title title = data.getUserTitle().get(0);

                    headerHolder.mAchievement.setLabel(title.getColor(),title.getTitle());

                } else {
                    headerHolder.mAchievement.setVisibility(View.GONE);
                }

                // Any exception in the sound-button logic is caught and discarded. It ends this
                // block without stopping the rest of the bind.
                try {
                    if (data != null) {
                        // The button shows only for type 0 questions whose first param is
                        // non-empty. Its background shows stop or play depending on whether
                        // MediaPlayerUtil reports a sound playing for this question's id. When
                        // params are empty or the type is not 0, the button's visibility is left
                        // as it was.
                        if (data.getParams().size() > 0 && data.getType() == 0) {
                            if (!TextUtils.isEmpty(data.getParams().get(0))) {
                                headerHolder.mSoundButton.setVisibility(View.VISIBLE);
                                if (MediaPlayerUtil.getInstance().isPlayingSound(data.getQuestionIdNum().toString())) {
                                    headerHolder.mSoundButton.setBackgroundResource(R.drawable.question_sound_svg_button_stop);
                                } else {
                                    headerHolder.mSoundButton.setBackgroundResource(R.drawable.question_sound_svg_button_play);
                                }

                            } else {
                                headerHolder.mSoundButton.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        headerHolder.mSoundButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) { }
            }

            // Runs even when question is null. It picks the heading text by whether any answers
            // are loaded.
            if (answers == null || answers.size() == 0) {
                headerHolder.mNoReplyTitle.setText(R.string.no_have_anwer);
            } else {
                headerHolder.mNoReplyTitle.setText(R.string.have_answer);
            }
            // The header is done; the answer-row code below must not run for it.
            return;

        } else if (holder instanceof GenericViewHolder) {
            GenericViewHolder genericHolder = (GenericViewHolder) holder;
            DetailQuestion q = null;
            // Answer fields are bound only when answers exist. q is set here so that the adoption
            // checks further down can read the question.
            if (answers.size() != 0) {
                q = question;
                // Row 0 is the header, so position 3, for example, binds answers.get(2).
                final DetailAnswer data = answers.get(position -1);
                genericHolder.answer = data;
                genericHolder.imageUrls = (ArrayList)data.getImages();
                genericHolder.mName.setText(data.getNickName());

                // certificationColor holds hex digits without the leading hash, so "#" is
                // prepended before parsing. When it is null, the name colour is not changed on
                // this bind.
                if (genericHolder.answer.certificationColor != null) {
                    genericHolder.mName.setTextColor(Color.parseColor("#" + genericHolder.answer.certificationColor));
                }

                genericHolder.mTime.setText(WenwoUtil.getRelativeTime(data.getWrittenDateTime()));
                genericHolder.mCommentCount.setText(data.getAnswerCommentCount().toString());
                genericHolder.mLikeCount.setText(data.getLikeCount().toString());

                // A long press on the content calls onTextLongClick. Returning true marks the
                // press as handled, so no normal click follows it.
                genericHolder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        genericHolder.onTextLongClick();
                        return true;
                    }
                });
                // Content is limited to two lines. The layout listener further down calls
                // onContentLayout once the line count is known.
                genericHolder.mContent.setMaxLines(2);
                genericHolder.mContent.setMovementMethod(new ClickOnlyMovementMethod());
                genericHolder.mContent.setText(data.getContent());

                // A null like flag leaves both the liked field and the heart icon unchanged.
                if (data.getAnswerLike() != null) {
                    if (data.getAnswerLike()) {
                        genericHolder.liked = true;
                        genericHolder.mLikeButton.setImageResource(R.drawable.main_red_heart_icon);
                    } else {
                        genericHolder.liked = false;
                        genericHolder.mLikeButton.setImageResource(R.drawable.main_gray_heart);
                    }
                }
                // Auto answers use the auto profile image. Other answers load a profile image the
                // same way the header does.
                if (data.isAuto) {
                    genericHolder.mProfileImage.setAutoProfileImage(true);
                } else {
                    genericHolder.mProfileImage.setAutoProfileImage(false);
                    //첫번째 파라미터에 null이 들어가면 안됨
                    if (!TextUtils.isEmpty(data.getProfileImage())) {

                        ProfileImageCustomView profileImageCustomView = genericHolder.mProfileImage;
                        String imageUrl = data.getProfileImage();
                        String imageWidth = String.valueOf(DeviceInfoUtil.Companion.initWidthForView(genericHolder.mProfileImage));
                        profileImageCustomView.loadProfileImageWithBorder((imageUrl + "?x-oss-process=image/format,webp/resize,w_" + imageWidth), data.getCertification(), data.getCertificationColor());
                    } else {
                        ProfileImageCustomView profileImageCustomView = genericHolder.mProfileImage;
                        String imageUrl = "";
                        profileImageCustomView.loadProfileImage(imageUrl, data.getCertification());
                    }
                }


                // The level label is shown only for a non-empty level string.
                if (!TextUtils.isEmpty(data.getLevel())) {
                    genericHolder.mLevel.setVisibility(View.VISIBLE);
                    genericHolder.mLevel.setLabelInfo("Lv. " + data.getLevel().toString());
                } else {
                    genericHolder.mLevel.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.getPosition())) {
                    genericHolder.mRank.setVisibility(View.VISIBLE);
                    Context context = WenwoApplication.getContext();

                    // Here the position is a string, so it is parsed to an int before the label
                    // lookup.
                    genericHolder.mRank.setLabel("#ef4354",WenwoUtil.getOptionLabel(context, Integer.valueOf(data.getPosition())));
                } else {
                    genericHolder.mRank.setVisibility(View.GONE);
                }

                // Only the first user title is shown, with its own colour.
                if (!ObjectUtils.isEmpty(data.getUserTitle())) {
                    genericHolder.mAchievement.setVisibility(View.VISIBLE);
                    Title title = data.getUserTitle().get(0);
                    genericHolder.mAchievement.setLabel(title.getColor(),title.getTitle());
                } else {
                    genericHolder.mAchievement.setVisibility(View.GONE);
                }

                // The adopted badge follows the answer's adopted flag on every bind.
                if (data.getAdopted()) {
                    genericHolder.mAdoptImage.setVisibility(View.VISIBLE);
                } else {
                    genericHolder.mAdoptImage.setVisibility(View.GONE);
                }

                // Up to three fixed thumbnail views are filled. With more than three images, a
                // "+N" overlay counts the rest. Example: 5 images load images 0 to 2 and set the
                // overlay text to "+2".
                int imgSize = data.getImages().size();
                if (imgSize > 0) {
                    genericHolder.mImageLayout.setVisibility(View.VISIBLE);

                    if (imgSize == 1) {
                        genericHolder.mImage0.setVisibility(View.VISIBLE);
                        genericHolder.mImage1.setVisibility(View.GONE);
                        genericHolder.mImage2.setVisibility(View.GONE);
                        genericHolder.mImageMore.setVisibility(View.GONE);
                        // Each request asks for an image as wide as its target view's current
                        // width, taken from initWidthForView.
                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(0) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage0))
                                .dontAnimate().into(genericHolder.mImage0);

                    } else if (imgSize == 2) {
                        genericHolder.mImage0.setVisibility(View.VISIBLE);
                        genericHolder.mImage1.setVisibility(View.VISIBLE);
                        genericHolder.mImage2.setVisibility(View.GONE);
                        genericHolder.mImageMore.setVisibility(View.GONE);
                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(0) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage0))
                                .dontAnimate().into(genericHolder.mImage0);

                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(1) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage1))
                                .dontAnimate().into(genericHolder.mImage1);

                    } else if (imgSize == 3) {
                        genericHolder.mImage0.setVisibility(View.VISIBLE);
                        genericHolder.mImage1.setVisibility(View.VISIBLE);
                        genericHolder.mImage2.setVisibility(View.VISIBLE);
                        genericHolder.mImageMore.setVisibility(View.GONE);

                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(0) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage0))
                                .dontAnimate().into(genericHolder.mImage0);

                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(1) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage1))
                                .dontAnimate().into(genericHolder.mImage1);

                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(2) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage2))
                                .dontAnimate().into(genericHolder.mImage2);

                    } else {
                        genericHolder.mImage0.setVisibility(View.VISIBLE);
                        genericHolder.mImage1.setVisibility(View.VISIBLE);
                        genericHolder.mImage2.setVisibility(View.VISIBLE);
                        genericHolder.mImageMore.setVisibility(View.VISIBLE);

                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(0) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage0))
                                .dontAnimate().into(genericHolder.mImage0);

                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(1) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage1))
                                .dontAnimate().into(genericHolder.mImage1);

                        GlideApp.with(genericHolder.context)
                                .load(data.getImages().get(2) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(genericHolder.mImage2))
                                .dontAnimate().into(genericHolder.mImage2);

                        String more = "+" + (imgSize - 3);
                        genericHolder.mImageMore.setText(more);
                    }


                } else {
                    genericHolder.mImageLayout.setVisibility(View.GONE);
                }

                // mode is a static field on QuestionDetailActivity and is read again on every
                // bind.
                int mode = QuestionDetailActivity.mode;

                // Made visible by default. The branches below may hide it, and the step after them
                // hides it for every answer that is not auto.
                genericHolder.mAutoReview.setVisibility(View.VISIBLE);


                // In mode 0, an adopted answer gets the question_circle icon and choiceMode 0.
                // When the question has another adopted answer, auto answers swap the button for
                // the review link and the rest get choiceMode 0. When nothing is adopted, every
                // answer gets question_circle_2, choiceMode 2 and a visible button.
                if (mode == 0) {
                    if (data.getAdopted()) {
                        genericHolder.mChoiceButton.setImageResource(R.drawable.question_circle);
                        genericHolder.choiceMode = 0;
                        if (data.getAuto() == true) {
                            genericHolder.mChoiceButton.setVisibility(View.GONE);
                            genericHolder.mAutoReview.setVisibility(View.VISIBLE);

                        } else {
                            genericHolder.mChoiceButton.setVisibility(View.VISIBLE);
                            genericHolder.mAutoReview.setVisibility(View.GONE);
                        }
                    } else if (q.getAdopted()) {
                        genericHolder.mChoiceButton.setImageResource(R.drawable.question_circle_2);
                        genericHolder.choiceMode = 2;
                        if (data.getAuto() == true) {
                            genericHolder.mChoiceButton.setVisibility(View.GONE);
                            genericHolder.mAutoReview.setVisibility(View.VISIBLE);
                        } else {
                            genericHolder.mChoiceButton.setImageResource(R.drawable.question_circle);
                            genericHolder.choiceMode = 0;
                            genericHolder.mChoiceButton.setVisibility(View.VISIBLE);
                            genericHolder.mAutoReview.setVisibility(View.GONE);
                        }
                    } else {
                        genericHolder.mChoiceButton.setImageResource(R.drawable.question_circle_2);
                        genericHolder.choiceMode = 2;
                        if (data.getAuto() == true) {
                            genericHolder.mChoiceButton.setVisibility(View.VISIBLE);
                            genericHolder.mAutoReview.setVisibility(View.GONE);
                        } else {
                            genericHolder.mChoiceButton.setVisibility(View.VISIBLE);
                            genericHolder.mAutoReview.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Compares the answer's author with the stored user id. The user's own answer
                    // gets the question_choice icon and choiceMode 1 while the question is not
                    // adopted, and choiceMode 0 once it is. Button visibility is not changed in
                    // that case. Other authors get choiceMode 0, and their auto answers show the
                    // review link instead of the button.
                    if (data.getWenwoUserId().equals(PreferenceHelper.Companion.getInstance().getWenwoUserId())) {
                        if (q.getAdopted()) {
                            genericHolder.mChoiceButton.setImageResource(R.drawable.question_circle);
                            genericHolder.choiceMode = 0;
                        } else {
                            genericHolder.mChoiceButton.setImageResource(R.drawable.question_choice);
                            genericHolder.choiceMode = 1;
                        }

                    } else {
                        genericHolder.mChoiceButton.setImageResource(R.drawable.question_circle);
                        genericHolder.choiceMode = 0;
                        if (data.isAuto == true) {
                            genericHolder.mChoiceButton.setVisibility(View.GONE);
                            genericHolder.mAutoReview.setVisibility(View.VISIBLE);
                        } else {
                            genericHolder.mChoiceButton.setVisibility(View.VISIBLE);
                            genericHolder.mAutoReview.setVisibility(View.GONE);
                        }
                    }
                }
                // Reset to hidden on every bind, before the layout pass below.
                genericHolder.mAnswerMore.setVisibility(View.GONE);

                // Debug logging only. It has no effect on binding.
                Timber.d("Content:" + genericHolder.mContent.getText().toString());


                // Adding an OnGlobalLayoutListener
                genericHolder.mContent.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself on its first call, so
                                // onContentLayout runs once per bind and not on every later
                                // layout. A new listener is added on each bind, so this removal
                                // also stops listeners from piling up on a recycled view.
                                genericHolder.mContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                Timber.d("Content onGlobalLayout:" + genericHolder.mContent.getText().toString());
                                Timber.d("Content onGlobalLayout Ellipsize:" + genericHolder.mContent.getEllipsize());
                                Timber.d("Content onGlobalLayout Ellipsis:" + genericHolder.mContent.getLineCount());
                                genericHolder.onContentLayout();
                            }
                        });


                // The computed choiceMode is written onto the answer object, so the value stays
                // with the data item and not only with the view.
                genericHolder.answer.setState(genericHolder.choiceMode);
            }

            // Runs for every answer row. An auto answer's review link opens
            // QuestionAutoReviewActivity with the answer id under the extra key "qaid". Any other
            // answer hides the link, overriding the branches above.
            if (answers.get(position - 1).getAuto() == true) {
                genericHolder.mAutoReview.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent intent = new Intent(WenwoApplication.getContext(), QuestionAutoReviewActivity.class);
                        // The click looks up answers.get(position - 1) again when tapped, using
                        // the position captured at bind time.
                        intent.putExtra("qaid", answers.get(position - 1).getQuestionAnswerIdNum());
                        view.getContext().startActivity(intent);
                    }
                });
            } else {
                genericHolder.mAutoReview.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Position 0 is the header (type 0) and every other position is an answer row (type 1).
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * The count is one more than the number of answers, to include the header. With no answers,
     * only the header is shown.
     */
    @Override
    public final int getItemCount () {
        return answers.size() + 1;
    }


}
