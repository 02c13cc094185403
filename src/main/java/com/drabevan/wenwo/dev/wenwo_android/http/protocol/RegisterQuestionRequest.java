/*
 * Sends a new question to the server as one multipart request and reports the outcome. send stores
 * the listener and turns the RegisterQuestion's text fields into a map of text/plain bodies. It
 * turns each image path into a PNG part wrapped in ProgressRequestBody and the optional recording
 * into an audio part, then enqueues apiService.registerQuestion. Upload progress comes back
 * through the UploadCallbacks methods and is posted on BusProvider as DialogProgress events. The
 * HTTP result goes to ResultListener, with a toast on failure.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import com.drabevan.wenwo.dev.wenwo_android.R;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.ProgressRequestBody;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RegisterQuestionRequest extends BaseRequest implements ProgressRequestBody.UploadCallbacks, RefreshListener {
    private static final String TAG = "RegisterQuestionRequest";
    /**
     * One part per image path, in the order of getImages; sized to that list, so an empty list
     * gives a zero-length array that is still passed to the call.
     */
    private MultipartBody.Part[] mImages;
    /**
     * Text form fields keyed by name, created anew on each send before addBodyToMap fills it.
     */
    private Map<String, RequestBody> mMap;
    /**
     * Audio part for the recording, assigned only when the recording path is non-empty.
     */
    private MultipartBody.Part mRecord;
    private ResultListener mResultListener;

    /**
     * Outcome of the upload, called from the Retrofit callback: success for a 2xx response,
     * failure for any other status or a failed exchange.
     */
    public interface ResultListener {
        void onRegisterFailed();

        void onRegisterSuccssed();
    }

    /**
     * Every part is built on the calling thread, including decoding and PNG-encoding each image,
     * before the request is queued; only the network exchange runs asynchronously.
     */
    public void send(ResultListener callback, RegisterQuestion register) {
        this.mResultListener = callback;
        PreferenceHelper.Companion.getInstance().getWenwoToken();
        this.mMap = new HashMap<>();
        loggingData(register);
        addBodyToMap(register);
        List<String> images = register.getImages();
        this.mImages = new MultipartBody.Part[images.size()];
        // With no images, NoFileEvent is posted through a main-looper Handler, so subscribers get
        // it on the main thread whichever thread called send.
        if (images.isEmpty()) {
            // No images to upload: notify listeners on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new BusProvider.NoFileEvent());
                }
            });
        }
        // Each path becomes part image0, image1 and so on, with its index and the total count
        // handed to ProgressRequestBody; three paths give image0 to image2 with count 3.
        for (int i = 0; i < images.size(); i++) {
            this.mImages[i] = getBodyFromImage("image" + String.valueOf(i), images.get(i), i, images.size());
        }
        String recording = register.getRecording();
        // TextUtils.isEmpty covers both null and "", so neither produces a recording part.
        if (!TextUtils.isEmpty(recording)) {
            this.mRecord = getBodyFromRecord("recording", recording);
        }
        Call<ResponseBody> call = this.apiService.registerQuestion(this.mMap, this.mImages, this.mRecord);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful is true for status 200 through 299.
                if (response.raw().isSuccessful()) {
                    RegisterQuestionRequest.this.mResultListener.onRegisterSuccssed();
                } else if (response.raw().code() == 603) {
                    RegisterQuestionRequest.this.mResultListener.onRegisterFailed();
                    Toast.makeText(WenwoApplication.getContext(), R.string.question_limit_reached, Toast.LENGTH_SHORT).show();
                } else {
                    RegisterQuestionRequest.this.mResultListener.onRegisterFailed();
                    Toast.makeText(WenwoApplication.getContext(), R.string.register_question_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                RegisterQuestionRequest.this.mResultListener.onRegisterFailed();
                Toast.makeText(WenwoApplication.getContext(), "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Decodes the image scaled and turned by its EXIF rotation, re-encodes it as PNG bytes, and
     * reuses the part name as the file name, so uploads are named like image0 with no extension. A
     * null path leaves a null entry in mImages.
     */
    private MultipartBody.Part getBodyFromImage(String partName, String path, int num, int count) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = ImageUtil.decodeScaledRotated(path, ImageUtil.getExifRotation(path));
        byte[] bitmapdata = ImageUtil.bitmapToPngBytes(bitmap);
        return MultipartBody.Part.createFormData(partName, partName, new ProgressRequestBody(bitmapdata, this, num, count));
    }

    private MultipartBody.Part getBodyFromRecord(String partName, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
        return body;
    }

    /**
     * Called by ProgressRequestBody during upload; the percentage is posted unchanged for
     * DialogProgress subscribers.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        BusProvider.getInstance().post(new BusProvider.DialogProgress(percentage));
    }

    /**
     * Upload errors and completion are not acted on here; the outcome is reported from the
     * Retrofit callback in send.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    private void loggingData(RegisterQuestion register) {
        Timber.d("param = " + register.getParam());
        Timber.d("title = " + register.getTitle());
        Timber.d("directory = " + register.getDirectory());
        Timber.d("type = " + register.getType());
        Timber.d("text = " + register.getText());
        Timber.d("lat = " + register.getLat());
        Timber.d("lon = " + register.getLon());
        Timber.d("si = " + register.getSi());
        Timber.d("gu = " + register.getGu());
        Timber.d("dong = " + register.getDong());
        Timber.d("images = " + register.getImages());
        Timber.d("record = " + register.getRecording());
    }

    public Uri getUriFromPath(String filePath) {
        String path = Uri.parse(filePath).getPath();
        Cursor cursor = WenwoApplication.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{path}, null);
        if (cursor == null || !cursor.moveToNext()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        return uri;
    }

    /**
     * Title, directory, type and text are always added, and directory and type must be non-null
     * for toString. param, lat, lon, si, gu and dong are added only when non-null, so absent
     * values leave their keys out of the form.
     */
    private void addBodyToMap(RegisterQuestion register) {
        RequestBody title = RequestBody.create(MediaType.parse("text/plain"), register.getTitle());
        RequestBody directory = RequestBody.create(MediaType.parse("text/plain"), register.getDirectory().toString());
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), register.getType().toString());
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), register.getText());
        this.mMap.put("title", title);
        this.mMap.put("directory", directory);
        this.mMap.put("text", text);
        this.mMap.put("type", type);
        if (register.getParam() != null) {
            RequestBody param = RequestBody.create(MediaType.parse("text/plain"), register.getParam());
            this.mMap.put("param", param);
        }
        if (register.getLat() != null) {
            RequestBody lat = RequestBody.create(MediaType.parse("text/plain"), register.getLat());
            this.mMap.put("lat", lat);
        }
        if (register.getLon() != null) {
            RequestBody lon = RequestBody.create(MediaType.parse("text/plain"), register.getLon());
            this.mMap.put("lon", lon);
        }
        if (register.getSi() != null) {
            RequestBody si = RequestBody.create(MediaType.parse("text/plain"), register.getSi());
            this.mMap.put("si", si);
        }
        if (register.getGu() != null) {
            RequestBody gu = RequestBody.create(MediaType.parse("text/plain"), register.getGu());
            this.mMap.put("gu", gu);
        }
        if (register.getDong() != null) {
            RequestBody dong = RequestBody.create(MediaType.parse("text/plain"), register.getDong());
            this.mMap.put("dong", dong);
        }
    }

    /**
     * Required by RefreshListener; the status is ignored here.
     */
    @Override
    public void onRefresh(int status) {
    }
}
