/*
 * Shows the album's images full screen in a swipeable pager and lets the user add the current
 * image to a selection, or take it out, up to the cap from MainActivity.Companion.getPendingTab().
 * onCreate reads three shared entries from AlbumDataHolder: the pager's files, the selected
 * AlbumFile list and the matching Uri list. onClickSelect edits both selection lists and each
 * file's selected flag in place, so the lists stay in step. The page listener sets
 * isCurrentSelected and currentPosition for each page shown, and onClickSelect acts on those two
 * fields. Every count on screen adds AlbumActivity.presetCount to the list size, and the screen
 * closes with RESULT_OK or RESULT_CANCELED and no extras.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ViewPagerFixed;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class AlbumDetailActivity extends BaseActivity {

    private final static String TAG = AlbumDetailActivity.class.getSimpleName();
    /**
     * The image load listener writes these tags on the select views, and onClickSelect compares
     * mBtnFrame's tag with FAILED_TAG by reference to refuse an image whose load failed.
     */
    private static final Integer FAILED_TAG = 1;
    private static final Integer LOADED_TAG = 2;

    @BindView(R.id.imageview_prev)
    ImageView mCancelButton;

    @BindView(R.id.view_pager)
    ViewPagerFixed mViewPager;

    @BindView(R.id.select_count_image)
    ImageView mSelectCountImage;
    @BindView(R.id.img_cnt_frame)
    FrameLayout mFrame;
    @BindView(R.id.img_cnt_frame_text)
    TextView mTextView;
    @BindView(R.id.img_cnt_button_frame)
    FrameLayout mBtnFrame;
    @BindView(R.id.img_cnt_button_frame_text)
    TextView mBtnTextView;

    @BindView(R.id.next_layout)
    LinearLayout mNextLayout;

    @BindView(R.id.select_button)
    ImageView mSelectButton;

    /**
     * Files shown in the pager, one page per element, so a pager position is an index into this
     * list.
     */
    private ArrayList<AlbumFile> currentFiles;
    /**
     * Selected files in the order they were chosen; a file's index plus one plus presetCount is
     * the number on its badge.
     */
    private LinkedList<AlbumFile> selectedFiles;
    /**
     * Uris of the selected files, added and removed together with selectedFiles in onClickSelect.
     */
    private ArrayList<Uri> selectedUris;

    /**
     * Filled in by onPageSelected for the page on screen; onClickSelect relies on both fields to
     * know which file to toggle.
     */
    private boolean isCurrentSelected;
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_detail);

        Bundle bundle = getIntent().getExtras();
        int position = 0;

        // Any missing entry ends the screen at once, because every later step reads all three
        // lists.
        if (AlbumDataHolder.getInstance().store.get("select") == null
                || AlbumDataHolder.getInstance().store.get("current") == null
                || AlbumDataHolder.getInstance().store.get("result") == null) {
            finish();
            return;
        }
        // Unchecked casts, so the entries must hold a LinkedList of AlbumFile, an ArrayList of
        // AlbumFile and an ArrayList of Uri. The null check after them handles a get() that
        // returns nothing.
        selectedFiles = (LinkedList<AlbumFile>) AlbumDataHolder.getInstance().store.get("select").get();
        currentFiles = (ArrayList<AlbumFile>) AlbumDataHolder.getInstance().store.get("current").get();
        selectedUris = (ArrayList<Uri>) AlbumDataHolder.getInstance().store.get("result").get();
        if (selectedFiles == null || currentFiles == null || selectedUris == null) {
            finish();
            return;
        }

        // getExtras() is read without a null check, so the launching Intent must carry extras;
        // without a position key the pager opens at page 0.
        if (bundle.containsKey("position")) {
            position = getIntent().getIntExtra("position", 0);
        }

        // The header count includes files chosen before this screen. For example, presetCount 2
        // with one selected file shows 3, and the plain count image is hidden.
        if (selectedFiles != null && selectedFiles.size() + AlbumActivity.presetCount > 0) {
            mFrame.setVisibility(View.VISIBLE);
            mTextView.setText(selectedFiles.size() + AlbumActivity.presetCount + "");
            mSelectCountImage.setVisibility(View.GONE);
        }



        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 何もしない
            }

            @Override
            public void onPageSelected(int position) {
                // Works out the new page's select state by comparing its path with each selected
                // file's path, so equal paths count as a match even for different AlbumFile
                // objects.
                String currentFilePath = currentFiles.get(position).path;
                isCurrentSelected = false;
                currentPosition = position;

                for (final AlbumFile selectedFile : selectedFiles) {
                    if (currentFilePath.equals(selectedFile.path)) {
                        // すでに選択済みの画像
                        mBtnFrame.setVisibility(View.VISIBLE);
                        // The badge shows the file's place in selection order; with presetCount 2,
                        // the second selected file (index 1) shows 4.
                        mBtnTextView.setText(selectedFiles.indexOf(selectedFile) + 1 + AlbumActivity.presetCount + "");
                        mSelectButton.setVisibility(View.GONE);
                        isCurrentSelected = true;
                    }
                }

                if (!isCurrentSelected) {
                    // 未選択
                    mBtnFrame.setVisibility(View.GONE);
                    mSelectButton.setVisibility(View.VISIBLE);
                    mSelectButton.setImageResource(R.drawable.plus);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 何もしない
            }

        };

        mViewPager.addOnPageChangeListener(pageListener);

        PagerAdapter adapter = new PagerAdapter();
        mViewPager.setAdapter(adapter);
        // ViewPager calls onPageSelected only when the item differs from its starting item 0, so a
        // start position of 0 gets no callback.
        mViewPager.setCurrentItem(position);

        // 先頭ページの選択状態をここで設定
        if (position == 0) {
            // Posted so it runs after onCreate returns, and it reuses the same listener so page 0
            // gets the same badge and button setup as any other page.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    pageListener.onPageSelected(mViewPager.getCurrentItem());
                }
            });
        }
    }

    /**
     * Builds one zoomable PhotoView per file. The page object handed to ViewPager is that view
     * itself, which isViewFromObject and destroyItem rely on.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {

        public PagerAdapter() {
        }

        @Override
        public int getCount() {
            return currentFiles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PhotoView photoView = new PhotoView(container.getContext());
            // The image is loaded from a local file, so AlbumFile.path must be a file system path.
            Uri imagePath = Uri.fromFile(new File(currentFiles.get(position).path));

            GlideApp.with(container.getContext())
                    .load(imagePath)
                    .fitCenter()
                    .override(photoView.getWidth(), photoView.getHeight())
                    .placeholder(R.drawable.oval_bg)
                    .listener(new RequestListener<Drawable>() {

                        // Both callbacks return false, which leaves the normal display handling to
                        // Glide; they only record the outcome as a tag on the select views.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mBtnFrame.setTag(FAILED_TAG);
                            mSelectButton.setTag(FAILED_TAG);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mBtnFrame.setTag(LOADED_TAG);
                            mSelectButton.setTag(LOADED_TAG);
                            return false;
                        }
                    })
                    .into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Logs the close as two analytics events, then finishes with RESULT_CANCELED and an empty
     * Intent.
     */
    @OnClick(R.id.imageview_prev)
    void onCancel() {
        MixPanel.Companion.trackTypedEvent("close", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + " close");
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }
    /**
     * Back gives the same cancelled result as the close button, without the analytics events.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }
    @OnClick(R.id.select_button)
    void onClickSelect() {

        // When the recorded load result is a failure, a message is shown and the selection is left
        // unchanged.
        if (mBtnFrame.getTag() == FAILED_TAG) {
            // 読み込みに失敗した画像 エラーにする
            Toast.makeText(this, R.string.error_select_file, Toast.LENGTH_SHORT).show();
            return;
        }

        // The Uri is rebuilt from the path the same way it was built when added, so
        // selectedUris.remove matches the equal Uri.
        AlbumFile file = currentFiles.get(currentPosition);
        Uri uri = Uri.fromFile(new File(file.path));

        // Deselecting moves every later file's order number down by one. The header goes INVISIBLE
        // only when nothing remains, presets included.
        if (isCurrentSelected) {
            // 選択済みの場合は解除
            selectedFiles.remove(file);
            file.selected = false;
            isCurrentSelected = false;

            mBtnFrame.setVisibility(View.GONE);
            mSelectButton.setVisibility(View.VISIBLE);
            mSelectButton.setImageResource(R.drawable.plus);
            selectedUris.remove(uri);
            if (selectedFiles.size() + AlbumActivity.presetCount == 0) {
                mSelectCountImage.setVisibility(View.GONE);
                mFrame.setVisibility(View.INVISIBLE);
            } else {
                mFrame.setVisibility(View.VISIBLE);
                int sizeStr = AlbumActivity.presetCount + selectedFiles.size();
                mTextView.setText(String.valueOf(sizeStr));
            }
        } else {
            // Adds only below the cap. For example, with cap 5, presetCount 2 and 3 selected, 5 <
            // 5 fails and the limit message is shown.
            if (selectedFiles.size() + AlbumActivity.presetCount < MainActivity.Companion.getPendingTab()) {
                // 未選択
                selectedFiles.add(file);
                file.selected = true;
                isCurrentSelected = true;

                mFrame.setVisibility(View.VISIBLE);
                mSelectCountImage.setVisibility(View.GONE);
                mTextView.setText(String.valueOf(selectedFiles.size() + AlbumActivity.presetCount));
                mBtnFrame.setVisibility(View.VISIBLE);
                mSelectButton.setVisibility(View.GONE);
                // The file was just appended, so its order number equals the new total.
                mBtnTextView.setText(String.valueOf(selectedFiles.size() + AlbumActivity.presetCount));
                selectedUris.add(uri);
            } else {
                Toast.makeText(this, R.string.add_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finishes with RESULT_OK and an empty Intent; the selection lives in the lists edited above,
     * not in extras.
     */
    @OnClick(R.id.next_layout)
    void onClickNext() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
