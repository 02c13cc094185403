/*
 * Shows one answer row in the detail list. It holds the bound views for the answer's author, text,
 * counts and images, and turns taps into screen launches, bus events or a like request. Taps reach
 * the click methods through GenericViewHolder_ViewBinding, and the handlers read the answer field,
 * so answer must be set before a tap. The choice and like taps first check for a stored user id
 * and open the login screen when there is none. A like request reports back through onLikeAnswer,
 * which writes the server's count into the answer that was liked.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Layout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerLikeCount;
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LikeAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReportActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReviewPopUpActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * The public onLikeAnswer fills the ResultListener contract by applying a response to whatever
 * answer the row shows at that moment; onLikeClicked passes its own listener instead, bound to the
 * answer that was tapped.
 */
class GenericViewHolder extends RecyclerView.ViewHolder implements LikeAnswerRequest.ResultListener {
	private static final String TAG = "GenericViewHolder";
	/**
	 * Flipped by onLikeClicked on each tap; its value before the tap decides which icon, model
	 * flag and tracking sub_type are set next.
	 */
	boolean liked;
	/**
	 * Taken from the item view in the constructor; onLikeAnswer uses it to start the review popup.
	 */
	Context context;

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
	WenwoUrlTextView mContent;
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
	@BindView(R.id.comment_image0)
	ImageView mImage0;
	@BindView(R.id.comment_image1)
	ImageView mImage1;
	@BindView(R.id.comment_image2)
	ImageView mImage2;
	@BindView(R.id.comment_image3)
	TextView mImageMore;
	@BindView(R.id.comment_report)
	ImageView mChoiceButton;

	@BindView(R.id.media_layout)
	LinearLayout mImageLayout;

	@BindView(R.id.comment_layout)
	ConstraintLayout mLayout;

	@BindView(R.id.likeButton)
	ImageView mLikeButton;

	@BindView(R.id.answer_more)
	TextView mAnswerMore;

	/**
	 * Any value outside 0 to 2 makes the choice button do nothing after the login check passes.
	 */
	int choiceMode; // 0 : report,1:modify,2:choice;
	DetailAnswer answer;
	ArrayList<String> imageUrls;

	@Override
	public void onLikeAnswer(AnswerLikeCount response) {
		// Resolves against the current answer field, which may differ from the one that was liked
		// if the row has been rebound since.
		onLikeAnswer(response, answer);
	}

	/**
	 * target is the answer the request was made for; the count goes to its model even if the row
	 * now shows another answer.
	 */
	private void onLikeAnswer(AnswerLikeCount response, DetailAnswer target) {
		// The popup is started before the count is updated, so both happen for one response.
		if(response.isReviewShow()) {
			Intent in = new Intent(context, ReviewPopUpActivity.class);
			context.startActivity(in);
		}
		// The count is written to the liked answer's model so that a rebind shows the server value,
		// and to the label only while this row still shows that answer.
		Integer i = response.getAnswer_like_count();
		target.setLikeCount(i.toString());
		if (target == answer) {
			mLikeCount.setText(i.toString());
		}
	}

	public GenericViewHolder(View itemView) {
		super(itemView);
		// context is read before binding; ButterKnife.bind then fills every @BindView field and
		// attaches the click handlers, so the views are non-null once the constructor returns.
		context = itemView.getContext();
		ButterKnife.bind(this,itemView);
	}


	@OnClick(R.id.comment_report)
	void onChoiceButtonClicked(){
		Timber.asTree().d("답변 수정 클릭");
		// Without a stored user id, none of the three modes runs; the tap only opens the login
		// screen.
		if ( PreferenceHelper.Companion.getInstance().getWenwoUserId() == null ) {
			Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
			itemView.getContext().startActivity(intent);
			return;
		}

		switch (choiceMode){
			case 0:
				Intent intent0 = new Intent(itemView.getContext(), ReportActivity.class);
				// The answer id is passed as a string under "id", unparsed.
				intent0.putExtra("id",answer.getQuestionAnswerIdNum());
				itemView.getContext().startActivity(intent0);
				break;
			case 1:

				// Mode 1 wraps the current answer in a RegisterAnswer and posts it on the bus;
				// what opens is up to the event's subscriber.
				MixPanelEventTime.Companion.markInitialized();
				RegisterAnswer registerAnswer = new RegisterAnswer(answer);
				BusProvider.getInstance().post(new BusProvider.StartAnswerActivityEvent(registerAnswer));

				break;
			case 2:

				// The id string must parse as a decimal int, or parseInt throws
				// NumberFormatException before the adopt event is posted.
				int id = Integer.parseInt(answer.getQuestionAnswerIdNum());
				BusProvider.getInstance().post(new BusProvider.AdoptAnswer(id));
				break;
		}
	}



	@OnClick(R.id.profile_image)
	void onProfileClicked() {
		MixPanel.Companion.trackTypedEvent("open_user_profile", getClass().getSimpleName(),"button_touch");
		MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " open_user_profile");
		// Both tracking events fire for every tap, but the profile screen opens only for answers
		// whose auto flag is false.
		if(!answer.getAuto()) {
			Intent intent = new Intent(itemView.getContext(), OtherProfileActivity.class);
			intent.putExtra("id", answer.getWenwoUserId());
			itemView.getContext().startActivity(intent);
		}
	}

	@OnClick(R.id.likeButton)
	void onLikeClicked(){
		if ( PreferenceHelper.Companion.getInstance().getWenwoUserId() == null ) {
			Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
			// Unlike the choice button's login launch, this one sets "inMain" to false.
			intent.putExtra("inMain",false);
			itemView.getContext().startActivity(intent);
			return;
		}

		Integer likeCount = Integer.parseInt(answer.getLikeCount());
		// The id must parse as an int; a non-numeric id throws here, before any request is sent or
		// the icon changes.
		int answerId = Integer.parseInt(answer.getQuestionAnswerIdNum());

		LikeAnswerRequest req = new LikeAnswerRequest();
		// Captures the answer at tap time so the response updates that model even if the row is
		// rebound while the request is in flight.
		final DetailAnswer likedAnswer = answer;
		// The request is sent first, but the icon and model flag below flip at once without
		// waiting for it; only the count waits for the server.
		req.send(new LikeAnswerRequest.ResultListener() {
			@Override
			public void onLikeAnswer(AnswerLikeCount response) {
				GenericViewHolder.this.onLikeAnswer(response, likedAnswer);
			}
		}, itemView.getContext(), answerId);

		if (liked) {
			liked = false;
			mLikeButton.setImageResource(R.drawable.btn_answer_like_off);
			answer.setAnswerLike(false);
			// The sub_type "f" or "t" records which way the like was toggled: "f" when it was
			// switched off, "t" when it was switched on.
			MixPanel.Companion.trackThreePropertyEvent("type", "answer", "id", answer.getQuestionAnswerIdNum(), "sub_type", "f",getClass().getSimpleName(),"like");

		} else {
			liked = true;
			mLikeButton.setImageResource(R.drawable.btn_answer_like_on);
			answer.setAnswerLike(true);
			MixPanel.Companion.trackThreePropertyEvent("type", "answer", "id", answer.getQuestionAnswerIdNum(), "sub_type", "t",getClass().getSimpleName(),"like");
		}

	}

	@OnClick({
			R.id.comment_layout
	})
	void onLayoutClicked() {
		// The event carries the answer object itself; the subscriber decides which screen opens.
		BusProvider.getInstance().post(new BusProvider.StartCommentDetailActivityEvent(answer));
	}

	@OnClick({
			R.id.comment_content
	})
	void onContentClicked() {
		// Taps on the text go the same way as taps on the rest of the row.
		onLayoutClicked();
	}

	/**
	 * Copies the answer text to the clipboard on a long press.
	 */
	void onTextLongClick() {
		ClipboardManager clipboard = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", mContent.getText()));
	}

	/**
	 * Shows the "more" label once the laid-out answer text runs past two lines. The layout is null
	 * until the text is measured; the label is never hidden again here.
	 */
	void onContentLayout() {
		Layout textLayout = mContent.getLayout();
		if (textLayout != null && textLayout.getLineCount() > 2) {
			mAnswerMore.setVisibility(View.VISIBLE);
		}
	}
}
