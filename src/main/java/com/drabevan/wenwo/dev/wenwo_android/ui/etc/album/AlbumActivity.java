/*
 * Photo picker. It reads every readable image from the media store into per-album lists, lets the
 * user switch albums through the title spinner and pick images in a three-column grid, and returns
 * the picked images as a list of Uris under the "uris" result extra. The caller may pass
 * "imagecount" and "uris" to reopen with earlier picks: matching files start selected, and the
 * badge adds presetCount to the grid's own count. The grid adapter reports picks, camera taps and
 * previews through a callback. A camera shot is saved to a new file, scanned into the media store
 * and returned at once, while previews come back through request code 3.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc.album;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.SortUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AlbumActivity extends BaseActivity {
    static final String TAG = AlbumActivity.class.getSimpleName();

    /**
     * Count handed in by the caller as "imagecount"; it stays 0 when that extra is absent.
     */
    public int imageCount = 0;
    /**
     * Static, so it is shared by every instance of this activity. It holds the part of the
     * caller's count not backed by the passed Uris: imagecount 5 with 2 Uris gives 3.
     */
    public static int presetCount = 0;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_spinner)
    Spinner mTitleSpinner;
    @BindView(R.id.next_layout)
    LinearLayout mLayout;
    @BindView(R.id.select_count_image)
    ImageView mSelectCountImage;
    @BindView(R.id.img_cnt_frame)
    FrameLayout mFrame;
    @BindView(R.id.img_cnt_frame_text)
    TextView mTextView;

    // loaded albums
    Map<String, Integer> bucketCounts = new HashMap<String, Integer>();
    /**
     * bucketCounts above feeds the spinner's list of album names. bucketFiles maps each name to
     * its files in query order, newest first, and the all-images entry holds every loaded file.
     */
    Map<String, ArrayList<AlbumFile>> bucketFiles = new HashMap<String, ArrayList<AlbumFile>>();

    /**
     * Files of the album now shown in the grid. Adapter positions index into this list, so the
     * selection callback reads it at call time.
     */
    ArrayList<AlbumFile> currentFiles;
    /**
     * Files marked selected. loadImages fills it from the passed Uris, and the same list is handed
     * to the adapter and published under "select".
     */
    LinkedList<AlbumFile> selectedFiles;

    /**
     * Uris returned to the caller. It is replaced by the caller's list when "uris" is passed, and
     * onSelectionChanged adds and removes entries as the grid selection changes.
     */
    ArrayList<Uri> selectedUris = new ArrayList<Uri>();
    ArrayList<Uri> uriList = new ArrayList<>();

    AlbumRecyclerAdapter adapter;

    /**
     * True until the spinner's first selection, which builds the adapter and grid; later
     * selections only swap the file list.
     */
    boolean initialLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Restores the camera target file, so a result arriving after the activity was recreated
        // still knows which file to scan.
        if (savedInstanceState != null) {
            pendingPhotoUri = savedInstanceState.getParcelable("pendingPhotoUri");
        }

        // default
        currentFiles = new ArrayList<AlbumFile>();
        selectedFiles = new LinkedList<AlbumFile>();
        // Being a WeakReference, the holder alone does not keep the list alive; the activity's
        // field does.
        AlbumDataHolder.getInstance().store.put("select", new WeakReference<Object>(selectedFiles));

        // The launch intent is expected to carry an extras bundle; both keys read below are
        // optional within it.
        if(getIntent().getExtras().containsKey("imagecount")) {
            imageCount = getIntent().getIntExtra("imagecount", 0);
            presetCount = imageCount;
            // A positive preset count shows the numeric badge in place of the plain select icon
            // from the start.
            if(imageCount > 0){
                mFrame.setVisibility(View.VISIBLE);
                mTextView.setText(String.valueOf(imageCount));
                mSelectCountImage.setVisibility(View.GONE);
            }
        }

        if(getIntent().getExtras().containsKey("uris")) {
            selectedUris = getIntent().getParcelableArrayListExtra("uris");
            // Only the remainder not covered by the passed Uris goes into presetCount, because
            // loadImages re-selects files matching those Uris and the adapter counts them itself.
            // Example: imagecount 5 and 2 Uris give presetCount 3, and with both files found the
            // badge shows 2 + 3 = 5.
            presetCount = imageCount - selectedUris.size();
        }

        // Published after the Uris extra may have replaced selectedUris, so the holder refers to
        // the list this activity actually adds to and returns.
        AlbumDataHolder.getInstance().store.put("result", new WeakReference<Object>(selectedUris));

        // Must run before the spinner is set up, since the spinner list is built from bucketCounts
        // and each selection reads bucketFiles.
        loadImages();

        // Final so the listener below can map a spinner position back to its album key.
        final List<String> list = SortUtil.sortByValueDesc(bucketCounts);
        ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.album_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.album_spinner_dropdown_item);
        mTitleSpinner.setAdapter(dataAdapter);
        mTitleSpinner.setOnItemSelectedListener((new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                // arg2 is the selected position, which matches the order of list given to the
                // ArrayAdapter.
                String key = list.get(arg2);
                currentFiles = bucketFiles.get(key);

                // Republished on each album change so "current" follows the list shown in the
                // grid.
                AlbumDataHolder.getInstance().store.put("current", new WeakReference<Object>(currentFiles));


                // The spinner reports its initial item through this method as well, so the first
                // call sets up the grid with the first album in list.
                if(initialLoad) {
                    initialLoad = false;
                    // recycler view initialize
                    adapter = new AlbumRecyclerAdapter(currentFiles, selectedFiles, presetCount);
                    adapter.callback = new AlbumRecyclerAdapter.AdapterCallback() {
                        @Override
                        public void onSelectionChanged(boolean added, int id, int count) {
                            // id is a position in currentFiles, the album shown when the tap
                            // happened; the Uri is built from the file path, so its path equals
                            // the path loadImages compares against.
                            Uri uri = Uri.fromFile(new File(currentFiles.get(id).path));

                            if (added) {
                                selectedUris.add(uri);
                            } else {
                                selectedUris.remove(uri);
                            }

                            // count is the adapter's selected total, and adding presetCount gives
                            // the number shown. A sum of zero hides the badge; count 2 with
                            // presetCount 3 shows 5.
                            if((count + presetCount) == 0){
                                mFrame.setVisibility(View.GONE);
                                mSelectCountImage.setVisibility(View.INVISIBLE);
                            }
                            else{
                                if (mFrame.getVisibility() == View.INVISIBLE){
                                    mFrame.setVisibility(View.VISIBLE);
                                    mSelectCountImage.setVisibility(View.GONE);
                                }

                                mFrame.setVisibility(View.VISIBLE);
                                mSelectCountImage.setVisibility(View.GONE);
                                count = count + presetCount;
                                mTextView.setText(String.valueOf(count));
                            }
                        }

                        @Override
                        public void onCameraClick() {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The capture is skipped entirely when no app can handle the intent.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                // createImageFile returns null on IOException, in which case the
                                // camera is not launched.
                                File file = createImageFile();
                                if (file == null) {
                                    return;
                                }
                                // The camera app receives a FileProvider content Uri with
                                // authority package name + ".provider", while pendingPhotoUri
                                // keeps the plain file Uri used later for scanning.
                                Uri photoUri = FileProvider.getUriForFile(WenwoApplication.getContext(),
                                        WenwoApplication.getContext().getApplicationContext().getPackageName() + ".provider", file);

                                // Read and write access on the content Uri is granted to each
                                // activity that can answer the capture intent, since the app the
                                // user will pick is not known beforehand.
                                List<ResolveInfo> resInfoList = WenwoApplication.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    WenwoApplication.getContext().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }

                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                // Request code 1 marks a camera capture in onActivityResult.
                                startActivityForResult(intent, 1);

                            }
                        }

                        @Override
                        public void onItemPreview(int pos) {
                            Intent detail_intent = new Intent(AlbumActivity.this,AlbumDetailActivity.class);
                            detail_intent.putExtra("position", pos);
                            // Request code 3 marks a preview; the detail screen receives only the
                            // position.
                            startActivityForResult(detail_intent, 3);
                        }
                    };

                    mRecyclerView.setLayoutManager(new GridLayoutManager(AlbumActivity.this, 3));

                    mRecyclerView.setAdapter(adapter);

                    // Spacing is 1dp converted to pixels, e.g. 3 px at a display density of 3.0.
                    int gridSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
                    mRecyclerView.addItemDecoration(new GridItemDecoration(gridSpacingPx));
                }
                else {
                    // The existing adapter and its selectedFiles list are reused and only the file
                    // list changes, so selections carry over between albums.
                    adapter.files = currentFiles;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        }));
    }

    // columns read from the media store: id, file path and album name
    private static final String[] PROJECTION = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

    /**
     * Queries the media store for images newest first, skips files that no longer exist or cannot
     * be read, and files each one under the all-images entry and under its own album name. Files
     * whose path matches a passed Uri are marked selected and added to selectedFiles.
     */
    private void loadImages() {

        Cursor mediaCursor = null;
        try {
            // get all of images
            mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

            // The all-images entry is created before the loop, so it exists in the spinner even
            // when the query returns no rows.
            bucketCounts.put(getString(R.string.album_all_images), 0);

            ArrayList<AlbumFile> files = new ArrayList<AlbumFile>();

            bucketFiles.put(getString(R.string.album_all_images), files);

            if (mediaCursor != null) {
                while (mediaCursor.moveToNext()) {
                    int id = mediaCursor.getInt(mediaCursor.getColumnIndex(PROJECTION[0]));
                    String path = mediaCursor.getString(mediaCursor.getColumnIndex(PROJECTION[1]));

                    File file = new File(path);
                    // Media store rows can point at deleted or unreadable files; those are left
                    // out of every album.
                    if (file.exists() && file.canRead()) {
                        String bucketName = mediaCursor.getString(mediaCursor.getColumnIndex(PROJECTION[2]));

                        AlbumFile albumFile = new AlbumFile();
                        albumFile.id = id;
                        albumFile.path = path;
                        albumFile.bucket = bucketName;

                        // Compares the Uri path with the raw file path, so Uris built with
                        // Uri.fromFile by this screen match their files again on reopening.
                        if(selectedUris.size() != 0) {
                            for (Uri uri : selectedUris) {
                                if(uri.getPath().equals(path)) {
                                    albumFile.selected = true;
                                    selectedFiles.add(albumFile);
                                }
                            }
                        }

                        // increase bucket counter
                        // all files
                        bucketCounts.put(getString(R.string.album_all_images), bucketCounts.get(getString(R.string.album_all_images)) + 1);
                        bucketFiles.get(getString(R.string.album_all_images)).add(albumFile);

                        // albums
                        if (bucketCounts.keySet().contains(bucketName)) {
                            bucketCounts.put(bucketName, bucketCounts.get(bucketName) + 1);
                            bucketFiles.get(bucketName).add(albumFile);
                        } else {
                            bucketCounts.put(bucketName, 0);
                            ArrayList<AlbumFile> fileList = new ArrayList<AlbumFile>();
                            fileList.add(albumFile);
                            bucketFiles.put(bucketName, fileList);
                        }
                    }
                }
            }
            assert mediaCursor != null;
            mediaCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close the cursor if still open
            if (mediaCursor != null && !mediaCursor.isClosed())
                mediaCursor.close();
        }
    }

    /**
     * File Uri of the photo the camera was asked to write; createImageFile sets it and
     * onSaveInstanceState keeps it across recreation.
     */
    private Uri pendingPhotoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than OK and CANCELED are ignored.
        if(resultCode == RESULT_OK) {
            if(requestCode == 1) {
                // Copied to a final local so the scan callback can use it.
                final Uri uri = pendingPhotoUri;
                scanConnection = new MediaScannerConnection(this, null);
                // Scanning adds the new photo to the media store; the Uri is added and the picker
                // closed with the result only when the scan completes.
                MediaScannerConnection.scanFile(this,
                        new String[] {uri.getPath()},
                        new String[]{"image/jpeg"},
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String s, Uri scannedUri) {
                                selectedUris.add(uri);
                                finishWithUris();

                                if(scanConnection.isConnected()) {
                                    scanConnection.disconnect();
                                }
                            }
                        });
            }
            if(requestCode == 3){
                Intent intent = new Intent();
                // After a preview returns OK, the current selection goes back to the caller
                // straight away.
                intent.putParcelableArrayListExtra("uris", selectedUris);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        else if(resultCode == RESULT_CANCELED)
        {
            if(requestCode == 1){
                return;
            }
            if(requestCode == 3){
                // The grid and badge are redrawn from selectedFiles so they reflect its state on
                // return from the preview.
                adapter.notifyDataSetChanged();
                if((selectedFiles.size() + presetCount) == 0){
                    mSelectCountImage.setVisibility(View.GONE);
                    mFrame.setVisibility(View.INVISIBLE);
                }
                else{
                    if (mFrame.getVisibility() == View.INVISIBLE){
                        mFrame.setVisibility(View.VISIBLE);
                        mSelectCountImage.setVisibility(View.GONE);
                    }

                    mFrame.setVisibility(View.VISIBLE);
                    mSelectCountImage.setVisibility(View.GONE);
                    // E.g. 2 selected files with presetCount 3 show 5.
                    int count = selectedFiles.size() + presetCount;
                    mTextView.setText(String.valueOf(count));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it if the activity is recreated while the camera is in
        // front.
        outState.putParcelable("pendingPhotoUri", pendingPhotoUri);
    }

    @Override
    public void onDestroy() {
        // Only a connected scanner needs disconnecting before the activity goes away.
        if(scanConnection != null && scanConnection.isConnected()) {
            scanConnection.disconnect();
        }
        super.onDestroy();
    }

    MediaScannerConnection scanConnection;

    /**
     * Returns selectedUris under "uris" with RESULT_OK; used by the next button and after a camera
     * scan completes.
     */
    final void finishWithUris() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("uris", selectedUris);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.next_layout)
    void onNextClicked() {
        finishWithUris();
    }

    @OnClick(R.id.img_close)
    void onClickCancel() {
        MixPanel.Companion.trackTypedEvent("close", this.getClass().getSimpleName(),
                "button_touch");

        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + " close");

        // An empty intent with RESULT_CANCELED reports that nothing was picked.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves with the same cancelled result as the close icon, but records no tracking
        // events.
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    final File createImageFile() {
        File imageFile = null;
        try {
            // The name is JPEG_ plus a local timestamp to the second and an underscore;
            // createTempFile appends a unique suffix and .jpg, so two shots within one second
            // still get separate files.
            String timeStamp  = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Creates the public Pictures directory if it does not exist yet.
            if (!storageDir.exists()) storageDir.mkdirs();
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            // Set only after the file exists, so a failed creation leaves the previous value in
            // place.
            pendingPhotoUri = Uri.fromFile(imageFile);
        }
        catch (IOException e) {
            e.printStackTrace();
            // On failure the user also sees a short toast.
            Toast.makeText(this, "Could not create imageFile for camera", Toast.LENGTH_SHORT).show();
        }
        return imageFile;
    }

}
