/*
 * Shows an answer at the top of a comment list and handles taps on it: profile, auto review, a
 * three-way choice button and a like toggle, plus copying the answer text on long press and
 * opening tapped images. The binding class fills the view fields and wires the click handlers when
 * the holder is built. The code that binds data must set answerResult, choiceMode and imageUrls
 * before any tap, since the handlers read them. The choice and like handlers first send users with
 * no stored id to the login screen; other actions start activities or post bus events.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerDetailResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerLikeCount;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LikeAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.ImageDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReportActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReviewPopUpActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.QuestionAutoReviewActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;

import java.util.ArrayList;

class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
    private final static String logTag = "HeaderViewHolder";

    @BindView(R.id.auto_review)
    CardView mAutoReview;

    @BindView(R.id.adopted_icon)
    ImageView mAdoptImage;

    @BindView(R.id.profile_image)
    ProfileImageCustomView mProfileImage;

    @BindView(R.id.comment_sellect_button)
    ImageView mSelectButton;

    @BindView(R.id.comment_name)
    TextView mName;

    @BindView(R.id.comment_content)
    TextView mContent;

    @BindView(R.id.comment_time)
    TextView mTime;

    @BindView(R.id.comment_commentcount)
    TextView mCommentCount;

    @BindView(R.id.comment_likecount)
    TextView mLikeCount;

    @BindView(R.id.comment_rank)
    CustomLabel mRank;

    @BindView(R.id.comment_level)
    CustomLabel mLevel;

    @BindView(R.id.comment_title)
    CustomLabel mAchievement;

    @BindView(R.id.comment_report)
    ImageView mChoiceButton;

    @BindView(R.id.image_layout)
    GridLayout mImageLayout;

    @BindView(R.id.comment_layout)
    ConstraintLayout mLayout;

    @BindView(R.id.like_btn)
    ImageView mLikeButton;

    /**
     * Data of the shown answer; it stays null until set, and every click handler except the long
     * press dereferences it.
     */
    AnswerDetailResult answerResult;

    /**
     * Selects what the choice button does: 0 reports, 1 answers, 2 adopts; any other value makes
     * the tap do nothing.
     */
    int choiceMode;

    ArrayList<String> imageUrls;

    /**
     * Like state that onLikeButtonClicked flips on each tap; it starts false for a new holder
     * unless the binding code sets it.
     */
    boolean liked = false;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.profile_image)
    void onProfileClicked() {
        // Taps on an automatic answer are ignored; otherwise the answerer's id goes to
        // OtherProfileActivity under the key "id".
        if (!answerResult.getAnswer().isAuto()) {
            Intent intent = new Intent(itemView.getContext(), OtherProfileActivity.class);
            intent.putExtra("id", answerResult.getAnswer().getWenwoUserId());
            itemView.getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.auto_review)
    void onAutoReviewClicked() {
        new StringBuilder("mData.getAnswer() -> ").append(answerResult.getAnswer());
        // Started from the application context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to accept the intent.
        Intent intent = new Intent(WenwoApplication.getContext(), QuestionAutoReviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new StringBuilder("questionAnswerId -> ").append(answerResult.getAnswer().getQuestionAnswerIdNum());
        // The id travels as a string under "qaid"; for example, 42 is sent as "42".
        intent.putExtra("qaid", "" + answerResult.getAnswer().getQuestionAnswerIdNum());
        WenwoApplication.getContext().startActivity(intent);
    }

    @OnClick(R.id.comment_report)
    void onChoiceButton() {
        // With no stored user id the login screen opens instead, and no choice action runs.
        if (PreferenceHelper.Companion.getInstance().getWenwoUserId() == null) {
            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
            itemView.getContext().startActivity(intent);
            return;
        }
        switch (choiceMode) {
            case 0:
                //報告
                Intent intent = new Intent(itemView.getContext(), ReportActivity.class);
                intent.putExtra("id", String.valueOf(answerResult.getAnswer().getQuestionAnswerIdNum()));
                itemView.getContext().startActivity(intent);
                break;

            case 1:
                //回答
                RegisterAnswer registerAnswer = new RegisterAnswer(answerResult.getAnswer());
                // This holder only posts an event on the shared bus and does not start the answer
                // screen itself; the same applies to adopting in case 2.
                BusProvider.getInstance().post(new BusProvider.StartAnswerActivityEvent(registerAnswer));
                break;

            case 2:
                //選択
                int questionAnswerId = answerResult.getAnswer().getQuestionAnswerIdNum();
                BusProvider.getInstance().post(new BusProvider.AdoptAnswerComment(questionAnswerId));
                break;

        }
    }

    @OnClick(R.id.like_btn)
    void onLikeButtonClicked() {
        if (PreferenceHelper.Companion.getInstance().getWenwoUserId() == null) {
            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
            intent.putExtra("inMain", false);
            itemView.getContext().startActivity(intent);
            return;
        }

        Integer mostRecentCount = Integer.parseInt(answerResult.getAnswerLikeCount().toString());
        int questionAnswerId = answerResult.getAnswer().getQuestionAnswerIdNum();
        // The request carries the answer's id. When its listener runs, it may first open the
        // review prompt, then writes the server's count into both the model and the label.
        new LikeAnswerRequest().send(new LikeAnswerRequest.ResultListener() {
            @Override
            public void onLikeAnswer(AnswerLikeCount result) {
                if (result.isReviewShow()) {
                    Intent intent = new Intent(WenwoApplication.getContext(), ReviewPopUpActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WenwoApplication.getContext().startActivity(intent);
                }

                Integer likeCount = result.getAnswer_like_count();
                answerResult.setAnswerLikeCount(likeCount);
                mLikeCount.setText(likeCount.toString());
            }
        }, itemView.getContext(), questionAnswerId);

        // The icon and the answer's like flag flip as soon as send returns, without waiting for
        // the result. For example, liked false becomes true with the "on" icon, while the
        // displayed count changes only when the listener runs.
        if (liked) {
            liked = false;
            mLikeButton.setImageResource(R.drawable.btn_answer_like_off);
            answerResult.getAnswer().setAnswerLike(false);
        } else {
            liked = true;
            mLikeButton.setImageResource(R.drawable.btn_answer_like_on);
            answerResult.getAnswer().setAnswerLike(true);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager clipboard =
                (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the answer text as plain text labelled "text"; returning true marks the long
        // press as consumed.
        ClipData clip = ClipData.newPlainText("text", mContent.getText());
        clipboard.setPrimaryClip(clip);
        return true;
    }

    /**
     * Opens the image viewer at the tapped image, with the holder's whole imageUrls list, so
     * position must be a valid index into it.
     */
    void onImageClick(int position) {
        Intent intent = new Intent(itemView.getContext(), ImageDetailActivity.class);
        intent.putStringArrayListExtra("url", imageUrls);
        intent.putExtra("position", position);
        itemView.getContext().startActivity(intent);
    }
}
