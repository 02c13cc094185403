/*
 * Shows a list of unadopted questions under a banner slider. Position 0 is the banner header,
 * positions 1 to N are questions (the question index is position minus 1), and a footer row with a
 * no-result message is in range only when the list is empty. Binding the row at position N-2 asks
 * the callback for the next page and passes the last question's id, so scrolling near the end
 * drives paging. AsksFragment fills and clears the banners and questions lists directly and then
 * notifies; it also pauses and resumes the banner auto-cycle through this adapter.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.asks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.BannerV1;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestionList;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.AsksItemView;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.MediaPlayerUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;

import java.util.List;

public class AsksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Receives loadPage calls from onBindViewHolder when the list nears its end.
     */
    private AdapterStateCallback callback;

    private static final String TAG = AsksAdapter.class.getSimpleName();
    /**
     * Package-visible so AsksFragment can change them in place; banners are read only when the
     * header holder is created, so a banner change shows only once that holder is made again.
     */
    List<BannerV1> banners;
    List<NotAdoptQuestion> questions;
    /**
     * Set when the header is created and null before that, hence the checks in pauseSlider and
     * resumeSlider.
     */
    private SliderLayout sliderLayout;

    public AsksAdapter(Context context, AdapterStateCallback callback, NotAdoptQuestionList response) {
        this.context = context;
        this.callback = callback;
        this.banners = response.getBanner();
        this.questions = response.getNotadopted_question_list();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            //first view : banner
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.advertise_slider, parent, false);
            sliderLayout = ((SliderLayout) v.findViewById(R.id.bannerSlider));
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(context, v);
            List<BannerV1> bannerList = this.banners;
            // Clears earlier slides before adding one per banner; each slide carries its banner
            // under "data" in its bundle and reports clicks to the header holder.
            headerViewHolder.sliderLayout.removeAllSliders();
            for (BannerV1 banner : bannerList) {
                DefaultSliderView sliderView = new DefaultSliderView(headerViewHolder.context);
                BaseSliderView baseSliderView = sliderView.image(banner.getImg());
                baseSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
                baseSliderView.setOnSliderClickListener(headerViewHolder);
                sliderView.bundle(new Bundle());
                sliderView.getBundle().putParcelable("data", banner);
                headerViewHolder.sliderLayout.addSlider(sliderView);
            }
            return headerViewHolder;

        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item__asks, parent, false);

            final GenericViewHolder genericViewHolder = new GenericViewHolder(v);
            genericViewHolder.asksItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at click time rather than at creation, because the
                        // holder is reused for other rows; NO_POSITION means the holder has no
                        // current row.
                        int pos = genericViewHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Intent intent = new Intent(WenwoApplication.getContext(), QuestionDetailActivity.class);
                        // Minus 1 skips the header row: clicking position 3 opens
                        // questions.get(2).
                        intent.putExtra("id", questions.get(pos - 1).getQuestionIdNum());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) ;
                        v.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            });

            return genericViewHolder;
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bottom_progress, parent, false);
            return new FooterViewHolder(v);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Paging trigger point: with 20 questions, binding position 18 calls loadPage with the id
        // of questions.get(19); with one question begin is -1, so no position matches.
        int begin = questions.size() - 2;

        if (questions.size() > 0) {
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.noResult.setVisibility(View.GONE);
            }

            // Runs each time this position is bound, so scrolling back over it can request the
            // same page again.
            if (position == begin) {
                final NotAdoptQuestion question = questions.get(questions.size() - 1);
                callback.loadPage(question.getQuestionIdNum());
            }
        } else {
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.noResult.setVisibility(View.VISIBLE);
            }
        }

        if (holder instanceof GenericViewHolder) {
            GenericViewHolder genericViewHolder = (GenericViewHolder) holder;
            // Questions start at position 1, after the header.
            NotAdoptQuestion question = questions.get(position - 1);
            AsksItemView asksItemView = genericViewHolder.asksItemView;
            asksItemView.question = question;
            asksItemView.mTitle.setText(question.getQuestionTitle());
            asksItemView.mDate.setText(WenwoUtil.getRelativeTime(question.getWrittenDateTime()));
            asksItemView.mDirectory.setText(WenwoUtil.getCategoryTitle(question.getDirectory().intValue(), asksItemView.getContext()));
            asksItemView.mAnswerCount.setText(question.getAnswerCount());
            asksItemView.mViewCount.setText(question.getViewCount());
            new StringBuilder().append(WenwoUtil.getCategoryName(question.getDirectory().intValue()));
            new StringBuilder().append(question.getDirectory());
            GlideApp.with(asksItemView.getContext())
                    .load(Integer.valueOf(WenwoUtil.getCategoryMarkerRes(question.getDirectory().intValue())))
                    .into(asksItemView.mDirectoryIcon);

            String locationName = RealmHelper.getLocationName(question.getSi(), question.getGu(), question.getDong());
            // The location views are set in both branches because a reused holder keeps the
            // visibility that the previous row left.
            if (TextUtils.isEmpty(locationName)) {
                asksItemView.mLocation.setVisibility(View.GONE);
                asksItemView.mLocationIcon.setVisibility(View.GONE);
                asksItemView.mLocationLine.setVisibility(View.GONE);
            } else {
                asksItemView.mLocationLine.setVisibility(View.VISIBLE);
                asksItemView.mLocationIcon.setVisibility(View.VISIBLE);
                asksItemView.mLocation.setVisibility(View.VISIBLE);
                asksItemView.mLocation.setText(locationName);
            }

            if (TextUtils.isEmpty(question.getQuestionContent())) {
                asksItemView.mContent.setVisibility(View.GONE);
            } else {
                asksItemView.mLine.setVisibility(View.VISIBLE);
                asksItemView.mContent.setVisibility(View.VISIBLE);
                asksItemView.mContent.setText(question.getQuestionContent());
            }

            // type 0 questions carry a voice recording in their first parameter
            String soundUrl = null;
            if (asksItemView.question.getType() == 0) {
                if (asksItemView.question.getParams().size() > 0) {
                    if (asksItemView.question.getParams().get(0) != null) {
                        soundUrl = asksItemView.question.getParams().get(0);
                    }
                } else {
                    asksItemView.mLine.setVisibility(View.GONE);
                }
            }

            // The text "null" is treated like a missing URL; a sound question shows the play
            // button in place of its text.
            if (soundUrl != null && !soundUrl.equals("null")) {
                asksItemView.mContent.setVisibility(View.GONE);
                asksItemView.mSoundButton.setVisibility(View.VISIBLE);
                // The button shows the playing state if the shared player is on this question now,
                // so it stays correct when the row is bound again after a scroll.
                if (MediaPlayerUtil.getInstance().isPlayingSound(question.getQuestionIdNum())) {
                    asksItemView.mSoundButton.setBackgroundResource(R.drawable.btn_sound_playing);
                    return;
                }
                asksItemView.mSoundButton.setBackgroundResource(R.drawable.btn_sound_play);
                return;
            }
            asksItemView.mSoundButton.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // An empty list gives header plus footer (positions 0 and 1, and 1 equals size+1, so it is
        // the footer); with N questions the count is N+1, header plus rows.
        if (questions.size() == 0) return 2;
        return questions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        // Position size+1 is the footer; with no questions that is position 1.
        if (position == questions.size() + 1) return 2;
        return 1;
    }

    /**
     * Clears both lists in place without notifying; callers call notifyDataSetChanged afterwards.
     */
    public void clearItems() {
        this.banners.clear();
        this.questions.clear();
    }

    public void pauseSlider() {
        if (sliderLayout != null) sliderLayout.stopAutoCycle();
    }

    public void resumeSlider() {
        if (sliderLayout != null) sliderLayout.startAutoCycle();
    }

    interface AdapterStateCallback {
        /**
         * Receives the last loaded question's id as text.
         */
        void loadPage(String beginPageNumber);

    }
}
