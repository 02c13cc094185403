/*
 * Edits the signed-in user's profile. It fills a form from the MyInfo passed in its arguments and
 * lets the user change fields through pick dialogs, a square-crop image flow and a title-selection
 * screen. On done, each field is checked against the original values, and only changed fields are
 * sent; unchanged ones go as null. MyInfoRequest is called on a new thread, with this fragment as
 * its result listener. The isSubmitting flag blocks a second submit until a callback or a
 * validation failure clears it. Analytics events are recorded for most taps and for the screen
 * view.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.gun0912.tedpermission.TedPermissionResult;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Title;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyInfoRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.dialog.SelectDialog;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title.TitleSelectActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck;
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideRequests;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MyProfileFlag;
import com.tedpark.tedpermission.rx2.TedRx2Permission;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as MyInfoRequest's result listener, so the outcome callbacks at the end close the progress
 * dialog and release the submit guard.
 */
public class MyInfoFragment extends BaseFragment implements MyInfoRequest.ResultListener {
	private static final String TAG = "MyInfoFragment";

	InputMethodManager inputMethodManager;
	/**
	 * Profile as first loaded from the arguments. onDone rebuilds labels from these values and
	 * compares them with the current view text to find which fields changed.
	 */
	MyInfo myInfo;
	/**
	 * URI of the cropped image picked on this screen. onDone uploads its path, and choosing the
	 * default avatar sets it back to null.
	 */
	Uri imageUri;
	/**
	 * Stays null until a picture option is chosen; onDone treats null as false.
	 */
	Boolean isDefaultImage;
	/**
	 * One reused toast, so checking whether its view is already shown stops the invalid-nickname
	 * message from stacking when shown repeatedly.
	 */
	private Toast toast;

	@BindView(R.id.change_password)
	ConstraintLayout mChangePWLayout;
	@BindView(R.id.et_discription)
	EditText mDiscription;
	@BindView(R.id.nickname_editText)
	EditText mEt_NickName;
	@BindView(R.id.iv_profile)
	ImageView mIv_Profile;
	@BindView(R.id.parent_layout)
	LinearLayout mLayout;
	@BindView(R.id.scrollView)
	NestedScrollView mScrollView;
	@BindView(R.id.tv_birthyear)
	TextView mTvBirthYear;
	@BindView(R.id.tv_location)
	TextView mTv_Location;
	@BindView(R.id.tv_position)
	TextView mTv_Position;
	@BindView(R.id.tv_sex)
	TextView mTv_Sex;
	@BindView(R.id.tv_title_a)
	TextView mTv_Title_a;
	@BindView(R.id.tv_title_q)
	TextView mTv_Title_q;

	/**
	 * Set at the start of onDone. It is cleared by an invalid nickname or by any of the three
	 * request callbacks, and while it is true a second tap on done sends nothing.
	 */
	private boolean isSubmitting = false;

	/**
	 * The profile is stored under the "data" key, which onCreate reads back.
	 */
	public static MyInfoFragment newInstance(MyInfo info) {
		MyInfoFragment fragment = new MyInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", info);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			myInfo = (MyInfo) getArguments().getParcelable("data");
		}
		// Built once here, then shared by the nickname focus listener and onDone.
		toast = Toast.makeText(getContext(), R.string.nickname_invalid, Toast.LENGTH_LONG);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_info, container, false);
		// Binding has to happen before any of the annotated view fields below are touched.
		ButterKnife.bind(this, rootView);
		final StackTraceElement caller = Thread.currentThread().getStackTrace()[4];

		mDiscription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				MixPanel.Companion.trackNamedPropertyEvent("type", "intro", "MyInfoFragment", "text_begin_editing");
				MixPanel.Companion.trackButtonTouch("text_begin_editing intro");
				new StringBuilder("\u3134\u3141\u3147\u3141\u3134\u3147\u3141\u3134")
						.append(caller.getFileName().replace(".java", ""));
			}
		});

		// Only login type 0 shows the change-password row; every other value hides it.
		if (PreferenceHelper.Companion.getInstance().getLoginType() == 0) {
			mChangePWLayout.setVisibility(View.VISIBLE);
		} else {
			mChangePWLayout.setVisibility(View.GONE);
		}

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		mEt_NickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The nickname is checked only when the field loses focus, not on every keystroke.
				if (!hasFocus) {
					if (mEt_NickName == null) {
						return;
					}
					if (!DataCheck.isValidNickName(mEt_NickName.getText().toString())
							&& !toast.getView().isShown()) {
						toast.show();
					}
				}
			}
		});

		if (myInfo != null) {
			String profileImage = myInfo.getProfile_image();
			Boolean sex = myInfo.getSex();
			Integer currentAddress = myInfo.getCurrent_address();
			Integer position = myInfo.getPosition();
			Integer birthYear = myInfo.getBirthyear();

			if (profileImage != null) {
				GlideRequests requests = GlideApp.with(getContext());
				// Appends an image-processing query that asks for webp at the width
				// initWidthForView returns for the avatar view. The image is shown circle-cropped,
				// with default_avatar as placeholder.
				requests.load(profileImage + "?x-oss-process=image/format,webp/resize,w_"
						+ DeviceInfoUtil.Companion.initWidthForView(mIv_Profile))
						.fitCenter()
						.transform(new CircleCrop())
						.placeholder(R.drawable.default_avatar)
						.into(mIv_Profile);
			}
			mEt_NickName.setText(myInfo.getNick_name());
			// True shows the female label and false the male label. Null leaves the view's text as
			// laid out, and onDone reverses this same mapping.
			if (sex != null) {
				if (sex) {
					mTv_Sex.setText(getString(R.string.sign_up_female));
				} else {
					mTv_Sex.setText(getString(R.string.sign_up_male));
				}
			}
			if (currentAddress != null) {
				mTv_Location.setText(WenwoUtil.getGroupLabel(currentAddress));
			}
			if (position != null) {
				mTv_Position.setText(WenwoUtil.getOptionText(position));
			}
			if (birthYear != null) {
				mTvBirthYear.setText(WenwoUtil.getDecadeLabel(birthYear));
			}

			// Type 0 titles become the question and every other type the answer, with later
			// entries overwriting earlier ones. For example, types [0 "A", 1 "B", 0 "C"] give "Q :
			// C" and "A : B", and an empty list clears both views.
			String questionTitle = "";
			String answerTitle = "";
			if (myInfo.getUser_title().size() != 0) {
				for (Title title : myInfo.getUser_title()) {
					if (title.getType() == 0) {
						questionTitle = "Q : " + title.getTitle();
						continue;
					}
					answerTitle = "A : " + title.getTitle();
				}
			}
			mTv_Title_q.setText(questionTitle);
			mTv_Title_a.setText(answerTitle);
			mDiscription.setText(myInfo.getIntroduction());
		}

		// Marks the info page as the page on screen and records the start time, which stays in
		// place until reportScreenViews runs in onStop.
		MyProfileFlag.Companion.setPageFragmentFlag(false);
		MyProfileFlag.Companion.setInfoFragmentFlag(true);
		MyProfileFlag.Companion.setStartTime(System.currentTimeMillis());

		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onStop() {
		super.onStop();
		//mixPanel report
		MyProfileFlag.Companion.reportScreenViews();
	}

	@OnClick
	void onDone() {
		if (!isSubmitting) {
			isSubmitting = true;

			// Validation uses the trimmed text. On failure the shared toast shows unless already
			// visible, and the guard is released so the user can retry.
			if (!DataCheck.isValidNickName(mEt_NickName.getText().toString().trim())) {
				if (!toast.getView().isShown()) {
					toast.show();
				}
				isSubmitting = false;
			} else {
				String imagePath = null;
				Boolean isDefault = false;
				if (imageUri != null) {
					imagePath = imageUri.getPath();
				}
				final String nickNameChanged;
				final Boolean sexValue;
				final Integer country;
				final Integer optionCode;
				final Integer decade;
				final String introductionChanged;
				String nickName = mEt_NickName.getText().toString();
				// The original nickname is compared with the text exactly as typed. A match sends
				// null, meaning unchanged.
				if (myInfo.getNick_name().equals(nickName)) {
					nickNameChanged = null;
				}
				else {
					nickNameChanged = nickName;
				}
				String sexBefore = null;
				if (myInfo.getSex() != null) {
					if (myInfo.getSex()) {
						sexBefore = getString(R.string.sign_up_female);
					} else {
						sexBefore = getString(R.string.sign_up_male);
					}
				}
				// Text equal to the original label gives null. Otherwise the female label maps to
				// true and the male label to false. If the original sex was null and nothing was
				// picked, sexBefore is null and no label matches, so the value stays null.
				if (mTv_Sex.getText().toString().equals(sexBefore)) {
					sexValue = null;
				} else if(mTv_Sex.getText().toString().equals(getString(R.string.sign_up_female))) {
					sexValue = true;
				} else if(mTv_Sex.getText().toString().equals(getString(R.string.sign_up_male))) {
					sexValue = false;
				} else {
					sexValue = null;
				}

				String countryBefore = null;
				if (myInfo.getCurrent_address() != null) {
					countryBefore = WenwoUtil.getGroupLabel(myInfo.getCurrent_address());
				}
				// When the original address is null, countryBefore is null and equals never
				// matches, so parseGroupCode is applied to whatever text the view holds.
				if (mTv_Location.getText().toString().equals(countryBefore)) {
					country = null;
				} else {
					country = WenwoUtil.parseGroupCode(mTv_Location.getText().toString());
				}

				String positionBefore = null;
				if (myInfo.getPosition() != null) {
					// The original code is turned back into a label with getOptionLabel, and
					// optionCode is sent only when the view text differs from that label.
					positionBefore = WenwoUtil.getOptionLabel(WenwoApplication.getContext(), myInfo.getPosition());
				}
				if (mTv_Position.getText().toString().equals(positionBefore)) {
					optionCode = null;
				} else {
					optionCode = WenwoUtil.parseOptionCode(mTv_Position.getText().toString());
				}

				String decadeBefore = null;
				if (myInfo.getBirthyear() != null) {
					decadeBefore = WenwoUtil.getDecadeLabel(myInfo.getBirthyear());
				}
				if (mTvBirthYear.getText().toString().equals(decadeBefore)) {
					decade = null;
				} else {
					decade = WenwoUtil.parseDecadeCode(mTvBirthYear.getText().toString());
				}

				// A null isDefaultImage leaves isDefault false.
				if (isDefaultImage != null) {
					isDefault = isDefaultImage;
				}
				String introduction = mDiscription.getText().toString().trim();
				// Unlike the nickname, a null original introduction always counts as changed, so
				// the trimmed text is sent even when it is empty.
				if (myInfo.getIntroduction() != null && myInfo.getIntroduction().equals(introduction)) {
					introductionChanged = null;
				} else {
					introductionChanged = introduction;
				}

				// The dialog opens before the worker thread starts; each of the three callbacks
				// dismisses it.
				showProgressDialog();

				// Copies for the anonymous Runnable to capture.
				final String finalNickNameChanged = nickNameChanged;
				final Boolean finalSexValue = sexValue;
				final Integer finalCountry = country;
				final Integer finalOptionCode = optionCode;
				final String finalIntroductionChanged = introductionChanged;
				final Integer finalDecade = decade;
				final String finalImagePath = imagePath;
				final boolean finalIsDefault = isDefault;
				// send runs off the main thread. The literal nulls are passed in positions this
				// form supplies no value for.
				new Thread(new Runnable() {
					@Override
					public void run() {
						MyInfoRequest request = new MyInfoRequest();
						request.send(
								MyInfoFragment.this,
								finalImagePath,
								finalNickNameChanged,
								finalSexValue,
								finalCountry,
								finalOptionCode,
								null,
								null,
								finalIntroductionChanged,
								null,
								finalDecade,
								null,
								null,
								null,
								finalIsDefault
						);
					}
				}).start();
			}
		}

		// The profile properties below are set on every tap, outside the isSubmitting guard, even
		// when the nickname is invalid or a submit is already pending. Each property is set only
		// when its view has text.
		if(!mTv_Location.getText().toString().isEmpty()){
			Integer parseOptionCode = WenwoUtil.parseGroupCode(mTv_Location.getText().toString());
			String userCountryLabel = WenwoUtil.getCountryName(parseOptionCode);
			//report mixPanel
			MixPanel.Companion.getMixpanelAPI().getPeople().set("국적", userCountryLabel);
		}
		if(!mTv_Position.getText().toString().isEmpty()){
			Integer parseOptionCode = WenwoUtil.parseOptionText(mTv_Position.getText().toString());
			String userTypeLabel = WenwoUtil.getUserTypeLabel(parseOptionCode);
			//report mixPanel
			MixPanel.Companion.getMixpanelAPI().getPeople().set("신분", userTypeLabel);
		}
		if(!mTvBirthYear.getText().toString().isEmpty()){
			Integer parseDecadeCode = WenwoUtil.parseDecadeCode(mTvBirthYear.getText().toString());
			String decadeYearLabel = WenwoUtil.getDecadeYear(parseDecadeCode);
			//report mixPanel
			MixPanel.Companion.getMixpanelAPI().getPeople().set("출생년도", decadeYearLabel);
		}
		// Tracked on every tap of done, whether or not a request was sent.
		MixPanel.Companion.trackEvent("change_my_info");
	}

	@OnClick
	void onNickNameLayout() {
		// Clearing focus makes the nickname focus listener run its validation, the same as tapping
		// elsewhere on the form.
		inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		mEt_NickName.clearFocus();
	}

	@OnClick
	void onCancel() {
		{
			MixPanel.Companion.trackTypedEvent("close", getClass().getSimpleName(), "button_touch");
			MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" close");
		}
		// Leaves the screen without sending anything; edits made so far are discarded.
		getActivity().onBackPressed();
	}

	@OnClick
	void onSexLayout() {
		//mix panel
		{
			MixPanel.Companion.trackTypedEvent("sex", getClass().getSimpleName(), "button_touch");
			MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" sex");
		}
		List<String> items = new ArrayList<>();
		items.add(getString(R.string.sign_up_female));
		items.add(getString(R.string.sign_up_male));
		// Female comes first and male second, so the tapped index selects the label that onDone
		// later maps back to a Boolean.
		final CharSequence[] sexItems = items.toArray(new String[items.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.select_gender);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The chosen label text is written as is; nothing is sent until done is tapped.
		builder.setItems(sexItems, (dialog, which) -> mTv_Sex.setText(sexItems[which].toString()));
		builder.show();
	}

	@OnClick
	void onBirthYearLayout() {
		{
			MixPanel.Companion.trackTypedEvent("birth_year", getClass().getSimpleName(), "button_touch");
			MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" birth_year");
		}
		// The picked birth-years entry is shown as is. onDone turns it into a code with
		// parseDecadeCode only if it differs from the original decade label.
		SelectDialog dialog = new SelectDialog(getActivity(), getString(R.string.select_birth_year), Arrays.asList(getResources().getStringArray(R.array.birth_years)));
		dialog.setCanceledOnTouchOutside(true);
		dialog.callback = item -> mTvBirthYear.setText(item);
		dialog.show();
	}

	@OnClick
	void onLocationLayout() {
		{
			MixPanel.Companion.trackTypedEvent("current_address", getClass().getSimpleName(), "button_touch");
			MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" current_address");
		}
		// The picked stay-locations entry becomes the location text, which onDone parses with
		// parseGroupCode.
		SelectDialog dialog = new SelectDialog(getActivity(), getString(R.string.stay_location), Arrays.asList(getResources().getStringArray(R.array.stay_locations)));
		dialog.setCanceledOnTouchOutside(true);
		dialog.callback = item -> mTv_Location.setText(item);
		dialog.show();
	}

	@OnClick
	void onPositionLayout() {
		{
			MixPanel.Companion.trackTypedEvent("position", getClass().getSimpleName(), "button_touch");
			MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" position");
		}
		SelectDialog dialog = new SelectDialog(getActivity(), getString(R.string.stay_location), Arrays.asList(getResources().getStringArray(R.array.group_position)));
		dialog.setCanceledOnTouchOutside(true);
		// The picked group-position entry becomes the position text, later parsed by
		// parseOptionCode on submit.
		dialog.callback = item -> mTv_Position.setText(item);
		dialog.show();
	}

	@OnClick
	void onChagePassword() {
		startActivity(new Intent(getContext(), ChangePasswordActivity.class));
	}

	@OnClick
	void onTitleLayout() {
	//mixPanel
		{
			MixPanel.Companion.trackTypedEvent("open_title_detail", getClass().getSimpleName(), "button_touch");
			MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" open_title_detail");
		}
		// Request code 0 is the one onActivityResult matches for the title result.
		startActivityForResult(new Intent(getContext(), TitleSelectActivity.class), 0);
	}

	@OnClick
	void onProfileImage() {
		{
			MixPanel.Companion.trackTypedEvent("edit_profile_image", getClass().getSimpleName(), "button_touch");
			MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" edit_profile_image");
		}
		final CharSequence[] items = {getString(R.string.camera_photo), getString(R.string.from_gallery)};
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.upload_photo);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 asks for storage and camera permissions before starting the cropper.
				if (which == 0) {
					//mix panel
					{
						MixPanel.Companion.trackTypedEvent("camera&gallary", getClass().getSimpleName(), "button_touch");
						MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" camera&gallary");
					}
					TedRx2Permission.Builder permissionBuilder = TedRx2Permission.with(getContext())
							.setRationaleMessage(R.string.permission_denied);
					permissionBuilder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.CAMERA);
					// The 1:1 crop activity starts only if both permissions are granted, and
					// errors and completion are ignored. The crop result returns to this fragment
					// under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
					permissionBuilder.request().subscribe((TedPermissionResult tedPermissionResult) -> {
						if (tedPermissionResult.isGranted()) {
							CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start(getContext(), MyInfoFragment.this);
						}
					}, throwable -> { }, () -> { });
				} else if (which == 1) {
					//mix panel
					{
						// Index 1 resets to the default avatar: it sets isDefaultImage, clears
						// imageUri so no image path is uploaded, and shows the bundled drawable.
						MixPanel.Companion.trackTypedEvent("set_default", getClass().getSimpleName(), "button_touch");
						MixPanel.Companion.trackButtonTouch(getClass().getSimpleName()+" set_default");
					}
					isDefaultImage = true;
					imageUri = null;
					mIv_Profile.setImageResource(R.drawable.default_avatar);
				}
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@OnClick
	void onLayout() {
		// Same as onNickNameLayout: hides the keyboard and drops nickname focus, which triggers
		// validation.
		inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		mEt_NickName.clearFocus();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful crop updates the avatar and imageUri; a cancelled crop keeps the
		// previous image.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImageView.CropResult result = CropImage.getActivityResult(data);
			if (resultCode == Activity.RESULT_OK) {
				Uri resultUri = result.getUri();
				isDefaultImage = true;
				GlideApp.with(getContext()).load(resultUri).transform(new CircleCrop()).into(mIv_Profile);
				imageUri = resultUri;
			}
		}

		// Matches the code 0 sent by onTitleLayout. Empty extras clear each line, and the prefixes
		// match those used in onCreateView.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			String question = data.getStringExtra("question");
			String answer = data.getStringExtra("answer");
			if (TextUtils.isEmpty(question)) {
				mTv_Title_q.setText("");
			} else {
				mTv_Title_q.setText("Q : " + question);
			}

			if (TextUtils.isEmpty(answer)) {
				mTv_Title_a.setText("");
			} else {
				mTv_Title_a.setText("A : " + answer);
			}
		}
	}

	@Override
	public void onModifyInfoSucceed() {
		// Closes the progress dialog and frees the submit guard before leaving the screen.
		dismissProgressDialog();
		isSubmitting = false;

		getActivity().onBackPressed();
	}

	@Override
	public void onModifyInfoFailed() {
		// Keeps the screen open with its edits so the user can tap done again.
		dismissProgressDialog();
		isSubmitting = false;
	}

	@Override
	public void onNickNameDuplicated() {
		dismissProgressDialog();
		isSubmitting = false;
		// The form stays open with the entered nickname, and the guard is released so another name
		// can be submitted.
		Toast.makeText(getContext(), R.string.sign_up_duplicate_name, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEmailDuplicated() {

	}
}
