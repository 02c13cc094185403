/*
 * Collects the content of a question being composed (a free title or a type-specific parameter,
 * body text, up to nine images and an optional recording) and writes it into the RegisterQuestion
 * shared with the host QuestionActivity. onAttach takes that question object from the host,
 * onCreate picks the question type, preferring saved state, and onCreateView binds the views and
 * calls populateFormModel to refill the form from the question. Images picked in AlbumActivity
 * come back through onActivityResult and must stay in step across the grid, imageViews, uris and
 * the question's image list. Form values are copied back into the question on pause and when Next
 * is pressed, after which the host listener takes over.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.AudioPlayButton;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomEditText;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomImageView;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlEditText;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.album.AlbumActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.StringUtils;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime;
import com.tedpark.tedpermission.rx2.TedRx2Permission;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class QuestionContentFragment extends BaseFragment {

    private static final String TAG = "QuestionContentFragment";

    @BindView(R.id.custom_et)
    CustomEditText mCustomEdit;

    @BindView(R.id.gridLayout)
    GridLayout mGridLayout;
    @BindView(R.id.record_button)
    public ImageView mRecord;
    @BindView(R.id.album_imageButton)
    ImageView mAlbum;
    @BindView(R.id.et_answer_content)
    WenwoUrlEditText mContents;
    @BindView(R.id.text_count)
    TextView mTextCount;
    @BindView(R.id.cancelButton)
    AppCompatImageButton mCancelButton;
    @BindView(R.id.nextButton)
    TextView mNextButton;
    @BindView(R.id.title_count)
    TextView mTitleCount;
    @BindView(R.id.audio_button)
    public AudioPlayButton mAudioPlayButton;
    @BindView(R.id.home_layout)
    ConstraintLayout mLayout;


    /**
     * When true, onPause leaves the question untouched, so form contents are not copied back into
     * it.
     */
    public boolean readOnly = false;

    /**
     * Set to the button that started the latest permission request and cleared in onCreate.
     */
    private ImageView pendingTargetView;
    /**
     * Image views now in the grid, in insertion order. Their count drives the nine-image limit and
     * the album button icon, and the list outlives the fragment's view so its views can be moved
     * into a new grid.
     */
    private LinkedList<CustomImageView> imageViews = new LinkedList<>();

    /**
     * Static flag read once by the next onCreateView: when set, it clears the question's images
     * and recording and empties the grid, then resets itself.
     */
    public static boolean resetRequested;

    public RegisterQuestion question;

    /**
     * String form of the question type. An empty string selects the free-question layout in
     * onCreateView and populateFormModel.
     */
    private String questionType;

    private OnFragmentInteractionListener listener;

    /**
     * Callbacks the host activity must implement; onAttach throws if it does not.
     */
    public interface OnFragmentInteractionListener {
        void onRecordRequested();
        void onNextRequested();
    }


    public QuestionContentFragment() {}
    /**
     * Stores the type under the "style" argument key.
     */
    public static QuestionContentFragment newInstance(String type) {
        QuestionContentFragment questionFragment = new QuestionContentFragment();
        Bundle args = new Bundle();
        args.putString("style", type);
        questionFragment.setArguments(args);
        return questionFragment;
    }



    /**
     * Saves the type string so onCreate can restore it from the bundle after recreation; it reads
     * question, so question must already be set.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("type", WenwoUtil.typeToString(question.getType()));
        super.onSaveInstanceState(outState);
    }



    /**
     * onAttach runs before onCreate, so when there is no saved state, question has already been
     * taken from the host activity.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            questionType = savedInstanceState.getString("type");
        } else {
            questionType = WenwoUtil.typeToString(question.getType());
        }
        pendingTargetView = null;
    }

    /**
     * Uris from the last album result. They are passed back to the album so it can show the
     * current picks, and they are compared against the next result to find deselected images.
     */
    private ArrayList<Uri> uris;

    /**
     * Takes the question only from a QuestionActivity host, and throws a RuntimeException for any
     * host that does not implement OnFragmentInteractionListener.
     */
    @Override
    public final void onAttach(@Nullable Context context) {
        super.onAttach(context);
        if (context instanceof QuestionActivity) {
            question = ((QuestionActivity) context).question;
        }
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Copies the form back into the question unless readOnly, so the entered values survive the
     * view being destroyed.
     */
    @Override
    public final void onPause() {
        if (!readOnly) {
            question.setParam(mCustomEdit.getParam());
            question.setTitle(mCustomEdit.getTitle().trim());
            MixPanelEventTime.Companion.setUserId(mCustomEdit.getTitle().trim().toString());
            question.setText(mContents.getText().toString().trim());
        }
        super.onPause();
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Binds views, applies any pending reset, sets up the title area for the question type,
     * attaches the content counter and then fills the form from the question.
     */
    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_content, container, false);
        ButterKnife.bind(this, view);
        MixPanelEventTime.Companion.setRunning(true);
        MixPanelEventTime.Companion.setStarted(false);
        // The reset runs before populateFormModel, so the refilled form shows no old images or
        // recording.
        if (resetRequested) {
            resetRequested = false;
            question.setImages(null);
            question.setRecording(null);
            mGridLayout.removeAllViews();
        }

        // An empty type means a free question with an editable title
        if (questionType.equals("")) {
            mRecord.setVisibility(View.VISIBLE);
            mTitleCount.setVisibility(View.VISIBLE);
            // The title watcher goes on the first free field only, so the 25-character counter
            // tracks that field.
            mCustomEdit.addNewFreeField();
            mCustomEdit.editTexts.get(0).addTextChangedListener(titleWatcher);
        } else {
            new StringBuilder("mQuestionType = ").append(questionType);
            // Typed questions show a fixed label derived from the type in place of an editable
            // title.
            String label = StringUtils.mapLabel(questionType);
            mCustomEdit.setText(label);
        }
        mContents.addTextChangedListener(contentWatcher);
        // Covers the case where attach did not get the question from a QuestionActivity host; getActivity()
        // is then expected to be that activity.
        if (question == null) {
            question = ((QuestionActivity) getActivity()).question;
        }
        populateFormModel();
        return view;
    }

    /**
     * Fills the views from the question. A free question restores its title and recording, and the
     * recording path is also handed back to the activity. A typed question restores its parameter.
     * Image views are built from the question only when imageViews is empty; otherwise the
     * existing views are moved into the new grid. Body text is restored last.
     */
    private void populateFormModel() {
        if (questionType.equals("")) {
            String title = question.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mCustomEdit.setFreeText(title);
            }

            String recording = question.getRecording();
            if (!TextUtils.isEmpty(recording)) {
                this.showAudioPlayer();
                ((QuestionActivity) getActivity()).recordingPath = recording;
            }
        } else {
            String param = question.getParam();
            if (!TextUtils.isEmpty(param)) {
                mCustomEdit.setParam(param);
            }
        }
        // On first creation the grid is built from the question's image URLs, skipping empty
        // entries and stopping at nine. Each view's index is its grid position, which
        // onImageChanged uses to replace the matching entry of the question's image list.
        if (imageViews.size() == 0) {
            List<String> images = question.getImages();
            for (String image : images) {
                if (TextUtils.isEmpty(image)) {
                    continue;
                }
                if (isImageLimitReached()) {
                    break;
                }
                CustomImageView imageView = new CustomImageView(getContext());
                imageView.setCustomCallback(new CustomImageView.CustomResultCallBack() {
                    @Override
                    public final void onImageDeleted(View v) {
                        removeImage(v);
                    }

                    @Override
                    public final void onImageChanged(@NonNull CustomImageView customImageView, int index) {
                        question.getImages().set(index, customImageView.getUrl());
                    }
                });
                mGridLayout.addView(imageView);
                imageView.setIndex(mGridLayout.indexOfChild(imageView));
                // Type 1 marks URL-loaded images. Type 0 marks album picks, which are the only
                // ones that onActivityResult and removeImage match by Uri.
                imageView.setType(1);
                imageView.setImageFromUrl(image);
                imageView.setUrl(image);
                mAlbum.setImageResource(R.drawable.btn_album_more);
                imageViews.add(imageView);
            }
        } else {
            // Views survive a view recreation, so move them into the new grid
            for (CustomImageView imageView : imageViews) {
                // A view that still has a parent cannot be added to another ViewGroup, so it is
                // detached from the old grid first.
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                viewGroup.removeView(imageView);
                mGridLayout.addView(imageView);
            }
        }

        String text = question.getText();
        if (!TextUtils.isEmpty(text)) {
            mContents.setText(text);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


    /**
     * A tap on the background hides the keyboard and clears focus from both text fields.
     */
    @OnClick(R.id.layout2)
    void onLayoutClicked() {
        hideKeyboard();
        mContents.clearFocus();
        mCustomEdit.clearFocus();

    }
    /**
     * Logs the tap, then asks for storage and camera permissions. If they are granted, it opens
     * AlbumActivity with the current image count and the previous picks, using request code 0,
     * which onActivityResult checks. Permission errors and completion are ignored.
     */
    @OnClick(R.id.album_imageButton)
    void onClicked() {
        MixPanel.Companion.trackTypedEvent("open_gallary", getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " open_gallary");
        pendingTargetView = mAlbum;
        TedRx2Permission.Builder builder = TedRx2Permission.with(getContext())
                .setRationaleMessage(R.string.permission_album_denied);
        builder.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        builder.request()
                .subscribe(tedPermissionResult -> {
                    if (tedPermissionResult.isGranted()) {
                        Intent intent = new Intent(getContext(), AlbumActivity.class);
                        intent.putExtra("imagecount", imageViews.size());
                        if (uris != null) {
                            intent.putParcelableArrayListExtra("uris", uris);
                        }
                        startActivityForResult(intent, 0);
                    }
                }, it -> {}, () -> {});
    }

    /**
     * Shows the title length out of 25. beforeTextChanged shows the length before the edit and
     * onTextChanged the length after it, so typing into "abc" shows 3 / 25 and then 4 / 25.
     */
    @NonNull
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String text = s.length() + " / 25";
            mTitleCount.setText(text);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.length() + " / 25";
            mTitleCount.setText(text);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Handles only successful album results with data. Example: earlier picks A and B, new result
     * B and C. A is removed as deselected, B is skipped as already shown, C is added, and uris
     * becomes [B, C].
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 0 || resultCode != Activity.RESULT_OK || data == null) return;
        ArrayList<Uri> uris = data.getParcelableArrayListExtra("uris");
        // The deselection pass needs an earlier result to compare against. URL-loaded images (any
        // type other than 0) are never removed here.
        if (this.uris != null) {
            // Drop picked images that were deselected in the album
            ArrayList<CustomImageView> deleted = new ArrayList<>();
            for (CustomImageView imageView : imageViews) {
                if (imageView.getType() != 0) continue;
                // Picks are matched by Uri path, not by Uri equality.
                String path = imageView.getUri().getPath();
                boolean find = false;
                for (Uri uri : uris) {
                    if (!uri.getPath().equals(path)) continue;
                    find = true;
                    break;
                }
                if (find) continue;
                deleted.add(imageView);
            }
            // Views are removed in a second pass because removeImage modifies imageViews, which
            // cannot be changed while it is being iterated.
            for (CustomImageView imageView : deleted) {
                removeImage(imageView);
            }
        }
        this.uris = uris;
        if (uris == null || uris.size() <= 0) return;
        // Each returned Uri goes through addImageFromUri, which skips paths already shown and
        // stops at nine images.
        for (Uri uri : uris) {
            addImageFromUri(uri);
        }
    }

    /**
     * Relies on each view's grid position matching its index in the question's image list, and
     * removes the view from both. The remaining views are then reindexed so later onImageChanged
     * calls hit the right slot. Example: removing the second of three images drops index 1 from
     * both, and the former third view gets index 1. When no images are left, the album icon
     * reverts and the question is flagged as having changed images.
     */
    public final void removeImage(@NonNull View v) {
        int index = mGridLayout.indexOfChild(v);
        mGridLayout.removeViewAt(index);
        question.getImages().remove(index);
        CustomImageView imageView = (CustomImageView) v;
        imageViews.remove(imageView);
        if (imageView.getType() == 0) {
            // Removes the view's own Uri from uris, since the grid index does not match uris.
            uris.remove(imageView.getUri());
        }
        for (CustomImageView iv : imageViews) {
            int i = mGridLayout.indexOfChild(iv);
            iv.setIndex(i);
        }
        if (imageViews.size() == 0) {
            mAlbum.setImageResource(R.drawable.btn_album_add);
        }
        question.setImage_update(true);
    }
    /**
     * True only at exactly nine images. Both adding paths stop at that point, so those paths never
     * take the count past nine.
     */
    private boolean isImageLimitReached() {
        int imageCount = imageViews != null ? imageViews.size() : 0;
        return imageCount == 9;
    }
    /**
     * Returns without change at the limit or when an album image with the same path is already
     * shown. The new view's onImageChanged appends its Uri path to the question's images and flags
     * an image update.
     */
    private void addImageFromUri(@NonNull Uri uri) {
        if (isImageLimitReached()) {
            return;
        }
        boolean duplicated = false;
        for (CustomImageView imageView : imageViews) {
            if (imageView.getType() != 0) continue;
            if (!imageView.getUri().getPath().equals(uri.getPath())) continue;
            duplicated = true;
            break;
        }
        if (duplicated) return;
        CustomImageView imageView = new CustomImageView(getContext());
        imageView.setCustomCallback(new CustomImageView.CustomResultCallBack() {
            @Override
            public final void onImageDeleted(View v) {
                removeImage(v);
            }

            @Override
            public final void onImageChanged(@NonNull CustomImageView customImageView, int index) {
                question.getImages().add(customImageView.getUri().getPath());
                question.setImage_update(true);
            }
        });
        mGridLayout.addView(imageView);
        imageView.setIndex(mGridLayout.indexOfChild(imageView));
        imageView.setImageFromUri(uri);
        imageView.setType(0);
        imageView.setUri(uri);
        mAlbum.setImageResource(R.drawable.btn_album_more);
        imageViews.add(imageView);
    }

    /**
     * Logs the tap, hides the keyboard and leaves through the activity's back handling.
     */
    @OnClick(R.id.cancelButton)
    void onCancelClicked() {
        MixPanel.Companion.trackTypedEvent("close", getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + "close");
        hideKeyboard();
        getActivity().onBackPressed();
    }

    /**
     * Every field of mCustomEdit must contain non-blank text; otherwise a toast is shown and
     * nothing is saved. When all fields are filled, the form is copied into the question as in
     * onPause and the host is asked to go on.
     */
    @OnClick(R.id.nextButton)
    void onNextClicked() {
        boolean empty = false;
        for (EditText editText : mCustomEdit.editTexts) {
            if (editText.getText().toString().trim().length() == 0) {
                empty = true;
                break;
            }
        }
        if (empty) {
            Toast.makeText(getContext(), R.string.question_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        MixPanelEventTime.Companion.setUserId(mCustomEdit.getTitle().trim());
        question.setParam(mCustomEdit.getParam());
        question.setTitle(mCustomEdit.getTitle().trim());
        question.setText(mContents.getText().toString().trim());
        hideKeyboard();
        listener.onNextRequested();
    }

    /**
     * Logs the tap and asks for the audio recording permission. Only if it is granted does the
     * host get onRecordRequested.
     */
    @OnClick(R.id.record_button)
    void onRecordClicked() {
        MixPanel.Companion.trackTypedEvent("open_record", getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " open_record");
        pendingTargetView = mRecord;
        TedRx2Permission.Builder builder = TedRx2Permission.with(getContext())
                .setRationaleMessage(R.string.permission_record_denied);
        builder.setPermissions("android.permission.RECORD_AUDIO");
        builder.request()
                .subscribe(tedPermissionResult -> {
                    if (tedPermissionResult.isGranted()) {
                        listener.onRecordRequested();
                    }
                }, it -> {}, () -> {});
    }
    /**
     * Shows the player and switches the record button to its done icon; populateFormModel calls it
     * when the question already has a recording.
     */
    public final void showAudioPlayer() {
        mAudioPlayButton.setVisibility(View.VISIBLE);
        mRecord.setImageResource(R.drawable.btn_record_done);
    }

    /**
     * Shows the body length out of 1000, updated before and after each edit in the same way as
     * titleWatcher.
     */
    @NonNull
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String text = s.length() + " / 1000";
            mTextCount.setText(text);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            String text = s.length() + " / 1000";
            mTextCount.setText(text);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
