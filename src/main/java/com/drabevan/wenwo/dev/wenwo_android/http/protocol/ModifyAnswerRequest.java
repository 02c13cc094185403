/*
 * Sends an edited answer to the server as one multipart request. Images already on the server are
 * referenced by URL, and newly picked local files are uploaded as parts. send builds the
 * "image-param" layout string, the text and the image-update flag. It turns each local path into a
 * scaled, rotated PNG part that reports upload progress back through onProgressUpdate, and then
 * enqueues modifyAnswer. Progress is posted on the event bus as DialogProgress. The listener hears
 * success or failure, and failures also show a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.ProgressRequestBody;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime;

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

public class ModifyAnswerRequest extends BaseRequest implements ProgressRequestBody.UploadCallbacks, RefreshListener {

    private final static String TAG = ModifyAnswerRequest.class.getSimpleName();


    private Map<String, RequestBody> mTextMap;
    private MultipartBody.Part[] mImages;

    private ResultListener mResultListener;

    public void send(ResultListener resultListener, RegisterAnswer registerAnswer) {
        mResultListener = resultListener;
        final String id = String.valueOf(registerAnswer.getAnswer_id());

        PreferenceHelper.Companion.getInstance().getWenwoToken();

        mTextMap = new HashMap<>();

        // Stays empty when the answer has no images, so an empty "image-param" part is still sent.
        String image_param = "";
        StringBuilder imageParamBuilder = new StringBuilder();

        // Each https entry is kept as its URL, and each other entry becomes "imageN", counted only
        // among local files. Entries are joined with "@#@#". For example, [U, local a, local b]
        // gives "U@#@#image0@#@#image1".
        if(!registerAnswer.getImages().isEmpty()) {
            int i = 0;
            for(String value : registerAnswer.getImages()) {
                if(value.startsWith("https")) {
                    imageParamBuilder.append(value + "@#@#");
                } else {
                    imageParamBuilder.append("image" + i + "@#@#");
                    i++;
                }

            }
            // Drops the trailing four-character separator. This is only reached with at least one
            // image, so the builder holds at least four characters.
            image_param = imageParamBuilder.substring(0, imageParamBuilder.length() - 4);
        }

        mTextMap.put("image-param", RequestBody.create(MediaType.parse("text/plain"), image_param));
        mTextMap.put("text", RequestBody.create(MediaType.parse("text/plain"), registerAnswer.getText()));
        // The boolean flag travels as the text "t" or "f".
        mTextMap.put("image-update",
                RequestBody.create(MediaType.parse("text/plain"),
                        (registerAnswer.getImage_update() ?
                                "t":"f")));


        // Local files are collected in list order, so the file at position i matches the "imagei"
        // placeholder in image-param.
        List<String> fileList = new ArrayList<>();
        for (String value : registerAnswer.getImages()) {
            if (!value.startsWith("https")) {
                fileList.add(value);
            }
        }

        // With only URLs or no images there is no file part to report progress for. NoFileEvent is
        // posted through the main looper, so bus subscribers receive it on the UI thread.
        if (fileList.isEmpty()) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getInstance().post(new BusProvider.NoFileEvent());
                        }
                    });
        }

        // Sized to the local-file count. It becomes an empty array when every image is a URL.
        mImages = new MultipartBody.Part[fileList.size()];

        for (int index = 0; index < fileList.size(); index++) {
            // Part names image0, image1… match the placeholders. The index and total are handed to
            // ProgressRequestBody for progress reporting.
            mImages[index] = getBodyFromImage("image" + String.valueOf(index), fileList.get(index), index, fileList.size());
        }

        Call<ResponseBody> mCall = apiService.modifyAnswer(
                id,
                mTextMap,
                mImages);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.raw().isSuccessful()) {
                    mResultListener.onModifyAnswerSucceed();
                    // Duration is the sync time minus the cached start time, converted from
                    // milliseconds to seconds. For example, 12500 ms is tracked as "12.5".
                    MixPanelEventTime.Companion.setSyncTime(System.currentTimeMillis());
                    double duration = MixPanelEventTime.Companion.getSyncTime() - MixPanelEventTime.Companion.getCacheTime();
                    duration = duration / 1000;
                    MixPanel.Companion.trackTwoPropertyEvent("answer_id", MixPanelEventTime.Companion.getReferrer(),
                            "duration", "" + duration, getClass().getSimpleName(), "modify_answer");
                } else if (response.raw().code() == 613){
                    mResultListener.onModifyAnswerFailed();
                    Toast.makeText(WenwoApplication.getContext(), R.string.tx_answer_modified, Toast.LENGTH_SHORT).show();
                } else {
                    mResultListener.onModifyAnswerFailed();
                    Toast.makeText(WenwoApplication.getContext(), R.string.tx_network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mResultListener.onModifyAnswerFailed();
                Toast.makeText(WenwoApplication.getContext(), "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 경로의 이미지를 upload 할 수 있게끔 바꾸어주는 부분
    private MultipartBody.Part getBodyFromImage(String name, String path, int index, int totalCount) {

        // A null path yields a null part instead of throwing.
        if (path == null) {
            return null;
        }
        // The image is decoded scaled and turned upright by its EXIF rotation, then re-encoded as
        // PNG. The form field name doubles as the file name.
        Bitmap image = ImageUtil.decodeScaledRotated(path, ImageUtil.getExifRotation(path));
        byte [] image_byte = ImageUtil.bitmapToPngBytes(image);
        ProgressRequestBody imageBody = new ProgressRequestBody(image_byte, this, index, totalCount);

        return MultipartBody.Part.createFormData(name, name, imageBody);
    }

    @Override
    public void onProgressUpdate(int imageIndex) {
        BusProvider.getInstance().post(new BusProvider.DialogProgress(imageIndex));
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
        void onModifyAnswerSucceed();
        void onModifyAnswerFailed();
    }

}
