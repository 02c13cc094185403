/*
 * Turns image files and URLs into bitmaps or encoded bytes, and saves bitmaps to the shared
 * Pictures folder. The file readers work in fixed steps: decode the bounds only, pick a
 * power-of-two sample size from the width as corrected by EXIF, decode the sampled bitmap, rotate
 * it by the angle from getExifRotation, then compress it to PNG or JPEG and recycle the bitmap.
 * The JPEG path also records the image's height-to-width ratio in the app's shared contents data.
 * It appends the new ratio to any ratio already stored there or in the saved draft, with a fixed
 * separator between them. Network loading comes in a blocking form and in an AsyncTask form that
 * reports through DownloadCallback.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write.ContentsWriteActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Bitmap utils
 */

@SuppressWarnings("WeakerAccess")
public class ImageUtil {
    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * Encodes the bitmap as PNG and then recycles it, so the caller must not draw or reuse bm
     * afterwards. A null or already recycled bitmap yields null rather than an exception.
     */
    public static byte[] bitmapToPngBytes(Bitmap bm) {
        byte[] bytes;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //image file size 줄이기 시작
        if (bm == null) {
            return null;
        }
        if (bm.isRecycled()) {
            return null;
        }
        // PNG is lossless, so the quality value 90 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
        //image file size 줄이기 끝
        bytes = byteArrayOutputStream.toByteArray();
        if (!bm.isRecycled()) {
            bm.recycle();
        }

        return bytes;
    }


    /**
     * Decode a bitmap from a file, sampled down so that neither side exceeds
     * 1920 px, and rotate it.
     *
     * @param fileName
     *            The path of the file
     * @param exifRotation
     *            The exif rotation
     *
     * @return A sampled down bitmap
     */
    public static Bitmap decodeScaledRotated(final String fileName, final int exifRotation) {
        try {

            // check scale factor for resizing bitmap
            final BitmapFactory.Options imageOpts = new BitmapFactory.Options();
            // get only bounds of the image
            imageOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, imageOpts);
            final int origWidth = imageOpts.outWidth;
            final int origHeight = imageOpts.outHeight;
            // take the smaller of the width and height scale factors
            float scale = 1920.0f / (float) origWidth;
            final float scaleByHeight = 1920.0f / (float) origHeight;
            if (scale >= scaleByHeight) {
                scale = scaleByHeight;
            }
            // if scale is >= 1 bitmap is already smaller
            if (scale > 1.0f) {
                scale = 1.0f;
            } else {
                // set options to sample down bitmap
                imageOpts.inSampleSize = Math.round(1.0f / scale);
            }

            // modify options to decode bitmap
            imageOpts.inJustDecodeBounds = false;
            // get exact scale
            final int finalWidth = (int) ((float)origWidth * scale);
            // The final size comes from the original dimensions, not from the sampled decode. The
            // scaled bitmap below is therefore always resized to exactly this size, whatever
            // inSampleSize the decoder honoured.
            final int finalHeight = (int) ((float)origHeight * scale);

            // get bitmap of scaled image
            Bitmap bitmap = BitmapFactory.decodeFile(fileName, imageOpts);
            // check null
            if (bitmap == null) {
                return null;
            }
            // createScaledBitmap may return the same instance when no resize is needed, which is
            // why the recycle below is guarded by an identity check.
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            // check if already the same
            if (scaledBitmap != bitmap) {
                //recycle bitmap, more space available
                bitmap.recycle();
            }
            final Matrix rotateMatrix = new Matrix();
            // rotate bitmap
            rotateMatrix.postRotate(exifRotation);
            // The full scaled bitmap is rotated, so with a 90 or 270 degree angle the result has
            // its width and height swapped.
            final Bitmap rotatedBitmap = Bitmap
                    .createBitmap(scaledBitmap, 0, 0, finalWidth, finalHeight, rotateMatrix, true);
            // check if already the same
            if (rotatedBitmap == scaledBitmap) {
                return rotatedBitmap;
            }
            // recycle bitmap, more space available
            scaledBitmap.recycle();
            return rotatedBitmap;
        } catch (Exception e) {
            // Any failure, including a missing or unreadable file, yields null instead of
            // propagating.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the file as a sampled bitmap rotated by its EXIF angle and returns PNG bytes at
     * quality 100, or null if decoding fails. Its sample size comes from computeSampleSize, so
     * unlike readScaledAsJpeg it leaves the stored ratio untouched.
     */
    public static byte[] readScaledAsPng(String photoPath)
    {
        if (photoPath.contains("file://")) {
            photoPath = photoPath.replace("file://", "");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; no pixels are
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        // The sample size must be set between the two decodes, since it reads the bounds filled in
        // by the first one.
        options.inSampleSize = computeSampleSize(photoPath, options);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(photoPath, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateBitmap(photoPath, bitmap);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return stream.toByteArray();
    }

    /**
     * Follows the same pipeline as readScaledAsPng but compresses to JPEG at quality 100. Its
     * sample size comes from calculateInSampleSize, so every call also sets or extends the ratio
     * stored in the app's contents data.
     */
    public static byte[] readScaledAsJpeg(String photoPath) {
        if (photoPath.contains("file://")) {
            photoPath = photoPath.replace("file://", "");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        long startTime = System.currentTimeMillis();
        options.inSampleSize = calculateInSampleSize(photoPath, options);
        new StringBuilder().append("samplesize : ").append(options.inSampleSize);
        options.inJustDecodeBounds = false;
        long endTime = System.currentTimeMillis();
        new StringBuilder().append("calculateInSampleSizeAndRatio 소요시간 : ").append((endTime - startTime)/1000.0);
        Bitmap bitmap;
        startTime = System.currentTimeMillis();
        // An OutOfMemoryError on the first decode triggers exactly one retry at double the sample
        // size, which halves each side again. An error on the retry is not caught.
        try {
            bitmap = BitmapFactory.decodeFile(photoPath, options);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            // retry with a coarser sample size
            options.inSampleSize *= 2;
            bitmap = BitmapFactory.decodeFile(photoPath, options);
        }
        if (bitmap == null) {
            return null;
        }
        // rotateBitmap may recycle the sampled bitmap, so only its returned reference is used from
        // here on.
        bitmap = rotateBitmap(photoPath, bitmap);
        endTime = System.currentTimeMillis();
        new StringBuilder().append("rotateBitmap 소요시간 : ").append((endTime - startTime)/1000.0);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        startTime = System.currentTimeMillis();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        endTime = System.currentTimeMillis();
        new StringBuilder().append("compressBitmap 소요시간 : ").append((endTime - startTime)/1000.0);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        byte[] returnBytes = stream.toByteArray();
        new StringBuilder().append("SIZE = ").append(returnBytes.length / 1024).append("KB");

        return returnBytes;
    }

    /**
     * Rotates the bitmap by the file's EXIF angle. When a new bitmap is created, the input is
     * recycled, so callers must replace their reference with the returned one. An angle of 0
     * returns the input unchanged.
     */
    private static Bitmap rotateBitmap(String photoPath, Bitmap bitmap) {
        int rotate = getExifRotation(photoPath);
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            // createBitmap can return the input itself; recycling it in that case would destroy
            // the result.
            if (bitmap1 == bitmap) {
                return bitmap1;
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return bitmap1;
        }
        return bitmap;
    }

    /**
     * The Realm transaction callback below assigns this value. A field is used because an
     * anonymous class cannot assign to the enclosing method's local variables.
     */
    public static String ratioString = null;

    /**
     * Returns the same power-of-two sample size as computeSampleSize. As a side effect, it stores
     * the image's height/width ratio, measured after the halving and corrected for EXIF rotation,
     * in the app's contents data.
     */
    private static int calculateInSampleSize(String imageUrl,
                                             BitmapFactory.Options options) {
        int rotateType = getExifRotation(imageUrl);
        new StringBuilder().append("options : ").append(options);
        int height = options.outHeight;
        int width = options.outWidth;
        // For 90 and 270 degree orientations, width and height are swapped so that the 1920 limit
        // applies to the width as displayed after rotation.
        if (rotateType == 90 || rotateType == 270) {
            height = options.outWidth;
            width = options.outHeight;
        }
        new StringBuilder().append("---image width: ").append(width).append("---image height: ").append(height);
        int inSampleSize = 1;
        float ratio;
        if (width > 1920) {
            // Example: 4032x3024 halves to 2016x1512 (size 2), which is still at least 1920, then
            // to 1008x756 (size 4). The result is inSampleSize 4 and ratio 0.75.
            while (width >= 1920) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
            // Integer halving truncates, so after several halvings the ratio can differ slightly
            // from the original aspect ratio.
            ratio = (float) height / (float) width;
            new StringBuilder().append("width: ").append(width).append("height:").append(height).append("/ inSampleSize: ").append(inSampleSize);

        } else {
            ratio = (float) height / (float) width;
            new StringBuilder().append("ratio : ").append(ratio).append(" width: ").append(width).append("height:").append(height).append("/ inSampleSize: ").append(1);
        }

        // fall back to the ratio stored with the saved draft
        ratioString = WenwoApplication.getContentsData().getRatio();
        // The saved draft is consulted only when the contents data holds no ratio. The memo text
        // of the first ContentsSave row is then taken as the previous ratio string.
        if(ratioString == null){
            Realm realm = Realm.getDefaultInstance();
            try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ContentsSave> contentsSaves = realm.where(ContentsSave.class).findAll();
                    // An empty table or a null memo leaves ratioString null, so the new ratio is
                    // stored alone.
                    if(contentsSaves.size() != 0) {
                        if (contentsSaves.get(0).realmGet$memo() != null) {
                            ratioString = (contentsSaves.get(0).realmGet$memo().toString());
                        }
                    }
                }
            });
            } finally {
                // Closing the instance in finally releases it even if the transaction throws.
                realm.close();
            }
        }

        new StringBuilder().append("ratioString = ").append(ratioString);
        new StringBuilder().append("realm ratioString = ").append(ratioString);
        new StringBuilder().append("getRatio() = ").append(WenwoApplication.getContentsData().getRatio());
        // Edit mode and other modes store the ratio in the same way. With no previous ratio, the
        // new one replaces it; otherwise it is appended after the @#@# separator, e.g. "0.75"
        // becomes "0.75@#@#1.3333334" for a 4:3 portrait image.
        if(ContentsWriteActivity.Companion.getCurrentType() == ContentsWriteActivity.Companion.getTypeEdit()) {
            if (TextUtils.isEmpty(ratioString)) {
                WenwoApplication.getContentsData().setRatio(String.valueOf(ratio));
                new StringBuilder().append("write ratio11 -> ").append(WenwoApplication.getContentsData().getRatio());
            } else {
                WenwoApplication.getContentsData().setRatio(ratioString + "@#@#" + String.valueOf(ratio));
                new StringBuilder().append("write ratio22 -> ").append(WenwoApplication.getContentsData().getRatio());
            }
        }else{
            if (TextUtils.isEmpty(ratioString)) {
                WenwoApplication.getContentsData().setRatio(String.valueOf(ratio));
                new StringBuilder().append("write ratio1 -> ").append(WenwoApplication.getContentsData().getRatio());
            } else {
                new StringBuilder().append("ratioString@@@  -> ").append(ratioString).append("  ").append(WenwoApplication.getContentsData().getRatio());
                WenwoApplication.getContentsData().setRatio(ratioString + "@#@#" + String.valueOf(ratio));
                new StringBuilder().append("write ratio2 -> ").append(WenwoApplication.getContentsData().getRatio());
            }
        }
        return inSampleSize;
    }

    /**
     * Halves the width (corrected for EXIF rotation) until it drops below 1920 and returns the
     * matching power of two. An image at most 1920 wide gets 1. Height is halved alongside but
     * never affects the result; e.g. 3000 wide gives 1500 and size 2.
     */
    private static int computeSampleSize(String photoPath, BitmapFactory.Options options) {
        int rotateType = getExifRotation(photoPath);
        int height = options.outHeight;
        int width = options.outWidth;
        if (rotateType == 90 || rotateType == 270) {
            height = options.outWidth;
            width = options.outHeight;
        }
        new StringBuilder().append("---image width: ").append(width).append("---image height: ").append(height);
        int inSampleSize = 1;
        if (width > 1920) {
            while (width >= 1920) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
        }
        new StringBuilder().append("width: ").append(width).append("height:").append(height).append("/ inSampleSize: ").append(inSampleSize);
        return inSampleSize;
    }



    /**
     * Get exif orientation of an image file.
     *
     * @param filePath
     *            the target image file
     *
     * @return The rotation in degrees (0, 90, 180 or 270); 0 if it cannot be read.
     */
    public synchronized static int getExifRotation(final String filePath) {

        ExifInterface exif = null;
        int exifRotation = 0;
        try {
            // create exif and get orientation of image
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file is treated as unrotated.
            return 0;
        }

        // A missing tag (-1) falls to the default branch, as do the flipped and transposed
        // orientations, so mirroring is ignored and only pure rotations are reported.
        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                exifRotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                exifRotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                exifRotation = 270;
                break;
            default:
                exifRotation = 0;
        }
        return exifRotation;
    }


    /**
     * Fetches and decodes the image at url, blocking the calling thread. It must not run on the
     * Android main thread, which forbids network access. Returns null when the request or the
     * decode fails.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        // Creates an HTTP connection
        HttpURLConnection urlConnection = null;
        try {
            // Open an HTTP connection to the stream
            URL urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // Retrieves the input stream from the HTTP connection
            InputStream inputStream = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            // Closes the input stream
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
            return bitmap;
        }
    }

    /**
     * Receives the downloaded bitmap, or null on failure, on the main thread through
     * onPostExecute.
     */
    public interface DownloadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Fetches the image in the background and hands the result to the callback on the main thread.
     * An instance can be executed only once, as AsyncTask requires.
     */
    static class DownloadTask extends AsyncTask<String, Void, Bitmap> {
        private DownloadCallback callback;

        DownloadTask(DownloadCallback callback){
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return fetchBitmap(params);
        }

        /**
         * Only params[0] is used as the URL. Any exception is logged and yields null, and the
         * connection is always disconnected.
         */
        private static Bitmap fetchBitmap(String... params) {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                final URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The callback is called even when bitmap is null, so implementations must handle
            // null.
            callback.onBitmapLoaded(bitmap);
        }
    }

    /**
     * Creates a new task for each call, because an AsyncTask instance cannot be executed twice.
     */
    public static void downloadBitmapAsync(String url, DownloadCallback callback) {
        DownloadTask downloadTask = new DownloadTask(callback);
        downloadTask.execute(url);
    }

    /**
     * Writes the bitmap as PNG into a Wenwo folder under the public Pictures directory. It then
     * asks the media scanner to index the file and shows a toast with the path. Any failure
     * returns without a toast.
     */
    public static void saveBitmapToPictures(Bitmap bitmap){
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(path, "Wenwo");
        File fileName = null;
        if(file.exists() || file.mkdirs())
        {
            // The name holds only day, month, year, hour and minute. Two saves within the same
            // minute therefore get the same name, and FileOutputStream overwrites the earlier
            // file.
            String name = "Coupon_" + new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date()) + ".jpg";
            fileName = new File(file.getPath() + File.separator + name);
        }

        // fileName stays null when the folder neither exists nor can be created.
        if(fileName == null){
            return;
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            // The scan broadcast makes the new file visible to gallery apps without waiting for a
            // full media rescan.
            WenwoApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName.getPath())));
        } catch (FileNotFoundException e) {
            new StringBuilder().append("File not found: ").append(e.getMessage());
            return;
        } catch (IOException e) {
            new StringBuilder().append("Error accessing file ").append(e.getMessage());
            return;
        } catch (Exception e){
            e.printStackTrace();
            e.getMessage();
            return;
        }
        Toast.makeText(WenwoApplication.getContext(), "저장 완료 :" + fileName.getPath(), Toast.LENGTH_SHORT).show();
    }

}
