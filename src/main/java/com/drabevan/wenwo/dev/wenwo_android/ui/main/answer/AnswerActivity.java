/*
 * Lets a user write a new answer to a question or edit an existing one, starting from the
 * RegisterAnswer in extra "data" and the int extra "type". The question's details can be expanded,
 * the text is typed with a live counter, and up to nine images picked through AlbumActivity sit in
 * a grid kept in step, by position, with the answer's image list. Next sends the answer on a
 * worker thread while a WaitDialog follows bus progress events, and the request callbacks complete
 * or dismiss it. Unsent text is kept in Realm as a single AnswerSave row when the screen stops,
 * unless clearSavedAnswer set the saved flag.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.answer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Image;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PostAnswerResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ModifyAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.services.fcm.NotiData;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomImageView;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.NotiDialogActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.album.AlbumActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.TextUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime;
import com.squareup.otto.Subscribe;
import com.tedpark.tedpermission.rx2.TedRx2Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AnswerActivity extends BaseActivity implements ModifyAnswerRequest.ResultListener, RegisterAnswerRequest.ResultListener {
    private static final String TAG = "AnswerActivity";

    @BindView(R.id.gridLayout)
    GridLayout mGridLayout;
    @BindView(R.id.et_answer_content)
    EditText mETContent;
    @BindView(R.id.album_imageButton)
    ImageView mAlbum;
    @BindView(R.id.showButton)
    ImageButton mShowButton;
    @BindView(R.id.text_count)
    TextView mTextCount;
    @BindView(R.id.question_title)
    TextView mTitle;
    @BindView(R.id.question_content)
    TextView mContent;
    @BindView(R.id.comment_image0)
    ImageView mImage0;
    @BindView(R.id.comment_image1)
    ImageView mImage1;
    @BindView(R.id.comment_image2)
    ImageView mImage2;
    @BindView(R.id.comment_image3)
    TextView mImage3;
    @BindView(R.id.nextBtn)
    TextView mNextButton;
    @BindView(R.id.layout)
    ConstraintLayout mLayout;
    @BindView(R.id.media_layout)
    LinearLayout mImageLayout;

    /**
     * Answer being built. Its text and image list are edited in place, and the same object is sent
     * by onNext and written to Realm by onStop.
     */
    RegisterAnswer registerAnswer;
    /**
     * Created on the first submit and reused afterwards, so it is null until then and the bus
     * handlers check for that. Dismissing it for any reason finishes the activity through the
     * listener set in onNext.
     */
    WaitDialog waitDialog;

    /**
     * Opened in onCreate and closed in onDestroy. onStop reopens it if it is already closed before
     * writing the draft.
     */
    private Realm realm;

    /**
     * Whether the question's content and images are currently shown. onShowButtonClicked toggles
     * it.
     */
    private boolean expanded = false;
    /**
     * Set to true by clearSavedAnswer so that onStop does not write the draft back after it was
     * discarded or sent.
     */
    private boolean saved = false;
    int type; // 1 = modify, otherwise register
    /**
     * Local picks from the last album result. They are passed back to the picker, and deleteImage
     * prunes them when a local image is removed. Null until the first result arrives.
     */
    private ArrayList<Uri> selectedUris;
    /**
     * Image views in grid order. Its size is the count checked against the limit of nine and the
     * count sent to the picker.
     */
    private LinkedList<CustomImageView> imageViews = new LinkedList<>();

    /**
     * beforeTextChanged writes the old length and onTextChanged the new one, so after each edit
     * the label shows the new length. Typing one character into 5 characters ends with "6 / 1000".
     * The counter only displays the count and limits nothing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String text = s.length() + " / 1000";
            mTextCount.setText(text);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.length() + " / 1000";
            mTextCount.setText(text);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);

        MainActivity.Companion.setPendingTab(9);

        if(MixPanelEventTime.Companion.getInitialized())
            MixPanelEventTime.Companion.setCacheTime(System.currentTimeMillis());

        Timber.d("onCreate");
        BusProvider.getInstance().register(this);

        realm = Realm.getDefaultInstance();

        // The answer must be present in the extras, since its question title and content are set
        // on the next lines.
        registerAnswer = getIntent().getExtras().getParcelable("data");
        mTitle.setText(registerAnswer.getQuestionTitle());
        mContent.setText(registerAnswer.getQuestionContent());

        mETContent.addTextChangedListener(textWatcher);

        Timber.asTree().d("init question_id : " + registerAnswer.getQuestion_id());
        Timber.asTree().d("init answer_id : " + registerAnswer.getAnswer_id());

        MixPanelEventTime.Companion.setReferrer(registerAnswer.getAnswer_id()+"");

        // The question details start collapsed, and onShowButtonClicked expands them.
        expanded = false;
        hideQuestionContent();

        type = getIntent().getExtras().getInt("type");

        // For a new answer, earlier text or images carried in the extra are restored only if at
        // least one of them is present. A modify always restores, further down, after the album
        // handler is set up.
        if(registerAnswer != null && type != 1) {
            if(!TextUtils.isEmpty(registerAnswer.getText())) {
                loadSavedAnswer();
            } else if(!registerAnswer.getImages().isEmpty()) {
                loadSavedAnswer();
            }
        }

        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixPanel.Companion.trackTypedEvent("open_gallary", getClass().getSimpleName(), "button_touch");

                String trackClassName = getClass().getSimpleName() + " " + "open_gallary";
                MixPanel.Companion.trackButtonTouch(trackClassName);
            }
        });

        // Ask for storage and camera permissions, then open the album picker
        RxView.clicks(mAlbum)
                .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Taps reach here at most once per second because of throttleFirst, so a
                    // double tap opens the picker once. The permission request runs on each tap
                    // that gets through.
                    TedRx2Permission.Builder builder = TedRx2Permission.with(AnswerActivity.this)
                            .setRationaleMessage(R.string.permission_txt_denied);
                    builder.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
                    builder.request()
                            .subscribe(tedPermissionResult -> {
                                // On denial, and on any error, nothing happens and the picker
                                // stays closed.
                                if (tedPermissionResult.isGranted()) {
                                    Intent intent = new Intent(WenwoApplication.getContext(), AlbumActivity.class);
                                    // The count covers every image already in the grid, remote
                                    // ones included. The previous local selection is sent back
                                    // when there is one, and the picker reports to
                                    // onActivityResult with request code 0.
                                    intent.putExtra("imagecount", imageViews.size());
                                    if (selectedUris != null)
                                        intent.putParcelableArrayListExtra("uris", selectedUris);
                                    startActivityForResult(intent, 0);
                                }
                            }, throwable -> {
                            }, () -> {
                            });
                });

        // For a modify, the answer's existing text and images always fill the form.
        if(type == 1) {
            loadSavedAnswer();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        // Keep the unsent answer so it can be restored later
        if(!saved) {
            // Only non-empty text triggers a save, so a draft with images but no text is not kept.
            // A discarded or sent draft is skipped through the saved flag.
            if(mETContent.getText().length() != 0) {
                if (realm.isClosed())
                    realm = Realm.getDefaultInstance();

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm rm) {
                        // A single AnswerSave row is kept. It is created when none exists;
                        // otherwise the first one is overwritten, and every Image row in Realm is
                        // deleted before the lists are refilled.
                        RealmResults<AnswerSave> results = rm.where(AnswerSave.class).findAll();
                        AnswerSave savedAnswer;
                        if(results.isEmpty()) {
                            savedAnswer = rm.createObject(AnswerSave.class);
                        } else {
                            savedAnswer = results.get(0);
                            rm.where(Image.class).findAll().deleteAllFromRealm();
                        }

                        // The fields are filled as written here: question id into answerId,
                        // question title into answerText, question content into answerDate, answer
                        // id into memo, the trimmed typed text into title, the image-update flag
                        // into selected and the screen type into position.
                        savedAnswer.realmSet$answerId(String.valueOf(registerAnswer.getQeuestionId()));
                        savedAnswer.realmSet$answerText(registerAnswer.getQuestionTitle());
                        savedAnswer.realmSet$answerDate(registerAnswer.getQuestionContent());
                        savedAnswer.realmSet$memo(String.valueOf(registerAnswer.getAnswer_id()));
                        savedAnswer.realmSet$title(mETContent.getText().toString().trim());
                        savedAnswer.realmSet$selected(registerAnswer.getImage_update());
                        savedAnswer.realmSet$position(type);

                        // The answer's images go to thumbnails and the question's images go to
                        // images. Each becomes a new Image row holding its URL or path.
                        for (String img : registerAnswer.getImages()) {
                            Image image = rm.createObject(Image.class);
                            image.realmSet$url(img);
                            savedAnswer.realmGet$thumbnails().add(image);
                        }

                        for (String img : registerAnswer.getQuestionImages()) {
                            Image image = rm.createObject(Image.class);
                            image.realmSet$url(img);
                            savedAnswer.realmGet$images().add(image);
                        }
                    }
                });
            }
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When text is present, the user confirms first. The positive button discards the draft
        // through clearSavedAnswer, whose saved flag stops onStop from saving it again, and then
        // closes the screen. The negative button only closes the dialog and stays on the screen.
        // Empty text closes the screen at once, and onStop then saves nothing.
        if(mETContent.getText().length() > 0) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.btn_cancel)
                .setMessage(R.string.register_answer_dialog_msg)
                .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        clearSavedAnswer();
                        AnswerActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        } else {
            super.onBackPressed();
        }

    }

    @OnClick
    void onNext() {
        // Blank or whitespace-only text stops here with a toast, and the next button stays
        // enabled.
        String answerText = mETContent.getText().toString().trim();
        if(answerText.length() == 0) {
            Toast.makeText(this, R.string.register_answer_toast_msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled so a second tap cannot send the answer twice. It is not re-enabled here, since
        // the dialog's dismissal finishes the screen.
        mNextButton.setEnabled(false);

        registerAnswer.setText(answerText);

        // No dialog is shown on a finishing activity. The dismiss listener posts ActivityRefresh
        // for a modify and then finishes, so onRegisterFailed, onModifyAnswerFailed and onPause
        // all end the screen through it.
        if(!isFinishing()) {
            if (waitDialog == null) {
                waitDialog = new WaitDialog(this);
                waitDialog.setOnDismissListener(dialog -> {
                    if(type == 1)
                        BusProvider.getInstance().post(new BusProvider.ActivityRefresh());
                    waitDialog.dismiss();
                    finish();
                });
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
            } else if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        }

        // The wildcard replacement and the request both run off the main thread. The request
        // reports back through this activity's listener methods.
        new Thread(new Runnable() {
            @Override
            public void run() {
                registerAnswer.setText(TextUtil.instance.replaceAtWildcards(registerAnswer.getText()));

                if(type == 1)
                    new ModifyAnswerRequest().send(AnswerActivity.this, registerAnswer);
                else
                    new RegisterAnswerRequest().send(AnswerActivity.this, registerAnswer);
            }
        }).start();
    }

    @OnClick
    void onCancel() {
        // Records the close tap, then takes the same confirmation path as the back key.
        MixPanel.Companion.trackTypedEvent("close", getClass().getSimpleName(), "button_touch");

        String trackClassName = getClass().getSimpleName() + "close";
        MixPanel.Companion.trackButtonTouch(trackClassName);

        onBackPressed();
    }

    @OnClick
    void onShowButtonClicked() {
        // Expanding shows the content only when it is non-empty and fills up to three thumbnails.
        // Collapsing restores the down icon and hides both again.
        if(expanded == false) {
            expanded = true;
            mShowButton.setImageResource(R.drawable.icon_question_up);
            if(mContent.getText().length() != 0)
                mContent.setVisibility(View.VISIBLE);
            mImageLayout.setVisibility(View.VISIBLE);

            // Slots are chosen by the question's image count. None hides the image row, one to
            // three show that many thumbnails, and more than three also show mImage3 as an
            // overflow label.
            switch (registerAnswer.getQuestionImages().size()) {
                case 0:
                    mImageLayout.setVisibility(View.GONE);
                    mImage0.setVisibility(View.GONE);
                    mImage1.setVisibility(View.GONE);
                    mImage2.setVisibility(View.GONE);
                    mImage3.setVisibility(View.GONE);
                    break;
                case 1:
                    mImage0.setVisibility(View.VISIBLE);
                    mImage1.setVisibility(View.GONE);
                    mImage2.setVisibility(View.GONE);
                    mImage3.setVisibility(View.GONE);
                    // Each URL gets an image-processing query asking for a webp scaled to the
                    // target view's width as given by DeviceInfoUtil.
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(0) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage0)).dontAnimate().into(mImage0);
                    break;
                case 2:
                    mImage0.setVisibility(View.VISIBLE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.GONE);
                    mImage3.setVisibility(View.GONE);
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(0) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage0)).dontAnimate().into(mImage0);
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(1) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage1)).dontAnimate().into(mImage1);
                    break;
                case 3:
                    mImage0.setVisibility(View.VISIBLE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.GONE);
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(0) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage0)).dontAnimate().into(mImage0);
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(1) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage1)).dontAnimate().into(mImage1);
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(2) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage2)).dontAnimate().into(mImage2);
                    break;
                default:
                    mImage0.setVisibility(View.VISIBLE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(0) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage0)).dontAnimate().into(mImage0);
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(1) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage1)).dontAnimate().into(mImage1);
                    GlideApp.with(WenwoApplication.getContext()).load(registerAnswer.getQuestionImages().get(2) + "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion.initWidthForView(mImage2)).dontAnimate().into(mImage2);
                    // The overflow label counts the images past the third, so five question images
                    // show "+2".
                    mImage3.setText("+" + (registerAnswer.getQuestionImages().size() - 3));
                    break;
            }
        } else {
            expanded = false;
            mShowButton.setImageResource(R.drawable.icon_down);
            hideQuestionContent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album result with request code 0, RESULT_OK and non-null data is handled. A
        // cancelled pick changes nothing.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("uris");

            // Pruning happens only after an earlier result exists. Local views of type 0 are
            // compared by path, and remote views of type 1 are left alone.
            if(selectedUris != null) {
                // Drop local images that were deselected in the album
                List<CustomImageView> removeViews = new ArrayList<>();
                for(CustomImageView imageView : imageViews) {
                    if(imageView.getType() == 0) {
                        boolean remove = true;
                        String path = imageView.getUri().getPath();

                        for(Uri uri : uris) {
                            if(uri.getPath().equals(path)) remove = false;
                        }

                        if(remove)
                            removeViews.add(imageView);
                    }
                }

                // Removal waits until the scan ends, because deleteImage removes from imageViews,
                // which the loop above iterates.
                for(CustomImageView view : removeViews) {
                    deleteImage(view);
                }
            }

            // Every returned URI is passed to addImage, which skips paths already in the grid.
            // Images kept from the last pick are therefore not added twice, and additions stop at
            // nine.
            this.selectedUris = uris;

            if(uris != null && uris.size() > 0){
                for(Uri uri : uris) {
                    addImage(uri);
                }
            }
        }
    }

    /**
     * Rebuilds the form from registerAnswer: first the text, then one view per stored image in
     * list order until nine are shown. Entries starting with "http" become remote views of type 1
     * holding the URL. Anything else is treated as a file path and becomes a local view of type 0
     * holding a file URI.
     */
    private void loadSavedAnswer() {
        mETContent.setText(registerAnswer.getText());
        for(String img : registerAnswer.getImages()) {
            if(img.startsWith("http")) {
                if(!isImageLimitReached()) {
                    final CustomImageView imageView = new CustomImageView(this);
                    imageView.setCustomCallback(new CustomImageView.CustomResultCallBack() {
                        @Override
                        public void onImageDeleted(View view) {
                            deleteImage(view);
                        }

                        @Override
                        public void onImageChanged(CustomImageView imageView, int index) {
                            // A changed remote image replaces its entry at the view's index with
                            // the new URL.
                            AnswerActivity.this.registerAnswer.getImages().set(index, imageView.getUrl());
                        }
                    });
                    mGridLayout.addView(imageView);
                    // The index is the view's grid position right after adding. It matches the
                    // image list position only as long as the grid and the list stay in the same
                    // order.
                    imageView.setIndex(mGridLayout.indexOfChild(imageView));
                    imageView.setType(1);
                    imageView.setImageFromUrl(img);
                    imageView.setUrl(img);

                    // The filled album icon signals at least one attached image. deleteImage
                    // restores the empty icon when the last one goes.
                    mAlbum.setImageResource(R.drawable.icon_album_fill);
                    imageViews.add(imageView);
                }
            } else {
                Uri uri = Uri.fromFile(new File(img));
                if(!isImageLimitReached()) {
                    final CustomImageView imageView = new CustomImageView(this);
                    imageView.setCustomCallback(new CustomImageView.CustomResultCallBack() {
                        @Override
                        public void onImageDeleted(View view) {
                            deleteImage(view);
                        }

                        @Override
                        public void onImageChanged(CustomImageView imageView, int index) {
                            // A changed local image replaces its entry with the new file path and
                            // marks the images as updated.
                            AnswerActivity.this.registerAnswer.getImages().set(index, imageView.getUri().getPath());

                            AnswerActivity.this.registerAnswer.setImage_update(true);
                        }
                    });
                    mGridLayout.addView(imageView);
                    imageView.setIndex(mGridLayout.indexOfChild(imageView));
                    imageView.setImageFromUri(uri);
                    imageView.setType(0);
                    imageView.setUri(uri);

                    mAlbum.setImageResource(R.drawable.icon_album_fill);
                    imageViews.add(imageView);
                }
            }
        }
    }

    private void hideQuestionContent() {
        // Used at start and on collapse. The title is not touched and stays visible.
        mContent.setVisibility(View.GONE);
        mImageLayout.setVisibility(View.GONE);
    }

    /**
     * The grid position is used as the index into registerAnswer's image list, and local images
     * are removed from selectedUris by path. This assumes the grid and image list are in the same
     * order. Any exception is swallowed, so a mismatch leaves the lists partly updated.
     */
    public void deleteImage(View view) {
        try {
            int position = mGridLayout.indexOfChild(view);
            mGridLayout.removeViewAt(position);
            registerAnswer.getImages().remove(position);

            CustomImageView customImageView = (CustomImageView)view;

            imageViews.remove(customImageView);

            if(customImageView.getType() == 0 && selectedUris != null) {
                String path = customImageView.getUri().getPath();
                for(int i = 0; i < selectedUris.size(); i++) {
                    if(path.equals(selectedUris.get(i).getPath())) {
                        selectedUris.remove(i);
                        break;
                    }
                }
            }

            // Positions shift after a removal, so every remaining view gets its new grid index.
            // Deleting the second of three images moves the third from index 2 to 1.
            for(CustomImageView imageView : imageViews) {
                imageView.setIndex(mGridLayout.indexOfChild(imageView));
            }

            // With no images left, the album icon goes back to its empty form.
            if(imageViews.size() == 0)
                mAlbum.setImageResource(R.drawable.icon_album_1);

            registerAnswer.setImage_update(true);
        }catch(Exception e) {

        }
    }

    private void addImage(final Uri uri) {
        // Returns without adding once nine images are shown, or when a local view already has the
        // same path.
        if(isImageLimitReached()) return;

        for(CustomImageView imageView : imageViews) {
            if(imageView.getType() == 0 && imageView.getUri().getPath().equals(uri.getPath()))
                return;
        }

        final CustomImageView inflateView = new CustomImageView(this);
        inflateView.setCustomCallback(new CustomImageView.CustomResultCallBack() {
            @Override
            public void onImageDeleted(View view) {
                deleteImage(view);
            }

            @Override
            public void onImageChanged(CustomImageView imageView, int index) {
                // A restored image starts in the answer's list. A new local image enters that list
                // only when the view reports a change, and it is appended rather than set at its
                // index.
                AnswerActivity.this.registerAnswer.getImages().add(imageView.getUri().getPath());

                AnswerActivity.this.registerAnswer.setImage_update(true);
            }
        });
        mGridLayout.addView(inflateView);
        inflateView.setIndex(mGridLayout.indexOfChild(inflateView));
        inflateView.setImageFromUri(uri);
        inflateView.setType(0);
        inflateView.setUri(uri);

        mAlbum.setImageResource(R.drawable.icon_album_fill);
        imageViews.add(inflateView);
    }

    private boolean isImageLimitReached() {
        // Every path that adds a view checks this first, so the count never passes nine and an
        // equality test is enough. A null list counts as zero.
        int imageCount = (imageViews != null) ? imageViews.size() : 0;
        return (imageCount == 9);
    }

    private void clearSavedAnswer() {
        // Removes every AnswerSave and every Image row, not only those of this answer, and sets
        // saved so onStop skips writing. With the Realm closed, nothing is cleared and saved stays
        // false.
        if(!realm.isClosed()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<AnswerSave> results = AnswerActivity.this.realm.where(AnswerSave.class).findAll();
                    if(!results.isEmpty()) results.deleteAllFromRealm();

                    RealmResults<Image> images = AnswerActivity.this.realm.where(Image.class).findAll();
                    if(!images.isEmpty()) images.deleteAllFromRealm();

                    saved = true;
                }
            });
        }
    }

    @Override
    public void onRegisterSucceed(PostAnswerResult result) {
        // Stamps the end time and sends the register_answer event. The value sent under
        // question_id is the event count, and a duration string is sent with it.
        MixPanelEventTime.Companion.setEndTime(System.currentTimeMillis());
        MixPanel.Companion.trackTwoPropertyEvent("question_id", "" + MixPanelEventTime.Companion.getEventCount(), "duration", MixPanelEventTime.Companion.getEndTime() - (double) MixPanelEventTime.Companion.getStartTime() / 1000 + "", getClass().getSimpleName(), "register_answer");

        // When the result carries a title, a notice screen with that title and message opens 2.5
        // seconds later, built from NotiData with type "6".
        if (result.getTitle() != null) {
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(AnswerActivity.this, NotiDialogActivity.class);
                NotiData data = new NotiData();
                data.setType("6");
                data.setTitle(result.getTitle());
                data.setBody(result.getMsg());
                intent.putExtra("noti", data);
                AnswerActivity.this.startActivity(intent);
            }, 2500);
        }
        // The draft is cleared before the completion state, so onStop will not save the sent text.
        clearSavedAnswer();
        waitDialog.showComplete();
    }

    @Override
    public void onRegisterFailed() {
        // Dismissing runs the dismiss listener, which finishes the screen. The draft is not
        // cleared, so onStop keeps non-empty text.
        waitDialog.dismiss();
    }

    @Override
    public void onPause() {
        // Dismissing here also runs the dismiss listener set in onNext, so leaving the screen
        // while the dialog shows finishes the activity. Exceptions from the dismissal are only
        // printed.
        try{
            if(waitDialog != null && waitDialog.isShowing())
                waitDialog.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        try{
            if(waitDialog != null && waitDialog.isShowing())
                waitDialog.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs with the register call in onCreate, so the bus stops delivering progress events to
        // a destroyed screen.
        BusProvider.getInstance().unregister(this);


        // onStop has already run by this point, so any Realm it reopened is closed here.
        if(!realm.isClosed())
            realm.close();

        super.onDestroy();
    }

    @Subscribe
    public void onProgress(BusProvider.DialogProgress event){
        // The dialog exists only after the first submit, so progress events before that are
        // dropped.
        if(waitDialog != null)
            waitDialog.updateProgress(event.progress);
    }

    @Subscribe
    public void onNoFileProgress(BusProvider.NoFileEvent event){
        if(waitDialog != null){
            // Event for a send without files. It is forwarded to zeroDown only when the dialog
            // exists.
            waitDialog.zeroDown();
        }
    }

    @Override
    public void onModifyAnswerSucceed() {
        // Same ending as a successful register, without the analytics or the notice. The refresh
        // event for other screens is posted when the dialog is dismissed.
        clearSavedAnswer();
        waitDialog.showComplete();
    }

    @Override
    public void onModifyAnswerFailed() {
        // A failed modify keeps the draft so onStop can save the edited text.
        waitDialog.dismiss();
    }
}
