/*
 * Sends an edited question as a multipart request with text fields, newly picked local images and,
 * when flagged, a new voice recording. send first writes the image-param layout into the
 * RegisterQuestion, logs it, then builds the text-part map. Empty lat, lon, image-param and param
 * are left out, as are null si, gu and dong. Local image paths become PNG parts whose upload
 * progress is posted on the bus as DialogProgress. The recording is attached as an audio part only
 * when record-update is "t". modifyQuestion is then enqueued, and the listener hears success or
 * failure.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.ProgressRequestBody;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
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

public class ModifyQuestionRequest extends BaseRequest implements ProgressRequestBody.UploadCallbacks, RefreshListener {
    private final static String TAG = ModifyQuestionRequest.class.getSimpleName();

    private Map<String, RequestBody> mMap;
    private MultipartBody.Part[] mImages;
    private MultipartBody.Part mRecord;
    private ResultListener mResultListener;

    private void logging(RegisterQuestion postQuestionData) {
        Timber.d("images = " + postQuestionData.getImages() +
                "\nimage-update = " + postQuestionData.getImage_update() +
                "\nrecording = " + postQuestionData.getRecording() +
                "\nrecord-update = " + postQuestionData.getRecord_update());
    }

    public void send(ResultListener resultListener, RegisterQuestion registerQuestion) {
        mResultListener = resultListener;
        final String id = registerQuestion.getId();

        // Must run before the map is built, because the "image-param" part below reads the value
        // this call stores.
        setImageParams(registerQuestion);

        logging(registerQuestion);

        PreferenceHelper.Companion.getInstance().getWenwoToken();


        mMap = new HashMap<>();
        mMap.put("title",
                RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getTitle()));
        mMap.put("text",
                RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getText()));
        if (!TextUtils.isEmpty(registerQuestion.getLat())) {
            mMap.put("lat",
                    RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getLat()));
        }
        if (!TextUtils.isEmpty(registerQuestion.getLon())) {
            mMap.put("lon",
                    RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getLon()));
        }
        if (registerQuestion.getSi() != null) {
            mMap.put("si",
                    RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getSi()));
        }
        if (registerQuestion.getGu() != null) {
            mMap.put("gu",
                    RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getGu()));
        }
        if (registerQuestion.getDong() != null) {
            mMap.put("dong",
                    RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getDong()));
        }
        // Unlike the answer request, both update flags are already strings here and are sent as
        // given. record-update is compared with "t" further down.
        mMap.put("record-update",
                RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getRecord_update()));
        mMap.put("image-update",
                RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getImage_update()));
        // When the image list is empty, setImageParams leaves this field untouched. Whatever value
        // it already held then decides whether the part is sent.
        if (!TextUtils.isEmpty(registerQuestion.getImage_param())) {
            mMap.put("image-param",
                    RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getImage_param()));
        }
        if (!TextUtils.isEmpty(registerQuestion.getParam())) {
            mMap.put("param",
                    RequestBody.create(MediaType.parse("text/plain"), registerQuestion.getParam()));
        }


        List<String> fileList = new ArrayList<>();
        for (String value : registerQuestion.getImages()) {
            if (!value.startsWith("https")) {
                fileList.add(value);
            }
        }

        // No local file means no progress callbacks. NoFileEvent is posted through the main looper
        // so subscribers get it on the UI thread.
        if (fileList.isEmpty()) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getInstance().post(new BusProvider.NoFileEvent());
                        }
                    });
        }


        mImages = new MultipartBody.Part[fileList.size()];

        for (int i = 0; i < fileList.size(); i++) {
            // Names image0, image1… line up with the placeholders that setImageParams wrote,
            // because both walk the images in the same order.
            mImages[i] = getBodyFromImage("image" + String.valueOf(i), fileList.get(i), i, fileList.size());
        }

        // Only a "t" flag with a non-empty path attaches the recording.
        if (registerQuestion.getRecord_update().equals("t")) {
            final String recordingPath = registerQuestion.getRecording();
            if (!TextUtils.isEmpty(recordingPath)) {
                mRecord = getBodyFromRecord("recording", recordingPath);
            }
        }

        Call<ResponseBody> mCall = apiService.modifyQuestion(
                id,
                mMap,
                mImages,
                mRecord);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.raw().isSuccessful()) {
                    mResultListener.onModifyQuestionSucceed();
                } else if (response.raw().code() == 612) {
                    mResultListener.onModifyFailed();
                    Toast.makeText(WenwoApplication.getContext(), R.string.tx_question_modified, Toast.LENGTH_SHORT).show();
                } else {
                    mResultListener.onModifyFailed();
                    Toast.makeText(WenwoApplication.getContext(), R.string.tx_network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mResultListener.onModifyFailed();
                Toast.makeText(WenwoApplication.getContext(), "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 경로의 이미지를 upload 할 수 있게끔 바꾸어주는 부분.
    private MultipartBody.Part getBodyFromImage(String name, String path, int index, int count) {

        // A null path yields a null part instead of throwing.
        if (path == null) {
            return null;
        }

        // The image is decoded scaled and rotated upright by its EXIF data, then re-encoded as PNG
        // before upload.
        Bitmap image = ImageUtil.decodeScaledRotated(path, ImageUtil.getExifRotation(path));
        byte [] image_byte = ImageUtil.bitmapToPngBytes(image);
        ProgressRequestBody imageBody = new ProgressRequestBody(image_byte, this, index, count);
        return MultipartBody.Part.createFormData(name, name, imageBody);
    }

    private MultipartBody.Part getBodyFromRecord(String name, String recordPath) {
        if(recordPath == null) {
            return null;
        }

        File f = new File(recordPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), f);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(name, f.getName(), requestFile);
    }

    /**
     * Builds the same layout as the answer request. URLs are kept, and local files become image0,
     * image1… joined by "@#@#". For example, [U, local a] gives "U@#@#image0". An empty list
     * returns early without setting anything.
     */
    private void setImageParams(RegisterQuestion registerQuestion) {
        if (registerQuestion.getImages().isEmpty()) {
            return;
        }
        StringBuilder imageParamBuilder = new StringBuilder();
        int i = 0;
        for (String value : registerQuestion.getImages()) {
            if (value.startsWith("https")) {
                imageParamBuilder.append(value + "@#@#");
            } else {
                imageParamBuilder.append("image" + i + "@#@#");
                i++;
            }
        }
        // Strips the trailing separator. This is safe because at least one entry was appended.
        String image_param = imageParamBuilder.substring(0, imageParamBuilder.length() - 4);
        registerQuestion.setImage_param(image_param);
    }

    @Override
    public void onProgressUpdate(int imageIndex) {
        // The image index is forwarded unchanged to the progress dialog event.
        int value =  (imageIndex);
        BusProvider.getInstance().post(new BusProvider.DialogProgress(value));
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onRefresh(int viewId) {

    }

    public interface ResultListener {
        void onModifyQuestionSucceed();
        void onModifyFailed();
    }
}
