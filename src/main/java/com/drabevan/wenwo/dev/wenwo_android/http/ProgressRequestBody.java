/*
 * Streams an upload body to OkHttp from either a File or a byte array, in 2048-byte chunks, and
 * reports progress to an UploadCallbacks listener. The constructor used picks the source: writeTo
 * reads the file whenever mFile is set, and the byte array otherwise. Before each chunk is
 * written, a ProgressUpdater is posted to the main-thread Handler. The updater scales the chunk's
 * percentage by (mCurrent + 1) / mSize, so one upload can report its share of a larger batch.
 */
package com.drabevan.wenwo.dev.wenwo_android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    /**
     * Stays null when the byte-array constructor is used, and writeTo relies on that null to
     * choose the byte-array branch.
     */
    private File mFile = null;
    private byte[] mBytes;
    private UploadCallbacks mListener;
    /**
     * Index of this upload within a batch; the progress formula uses mCurrent + 1, so index 0
     * counts as the first of mSize parts.
     */
    private int mCurrent;
    /**
     * Number of parts in the batch; it is the divisor of the batch fraction in
     * ProgressUpdater.run.
     */
    private int mSize;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
        void onError();
        void onFinish();
    }

    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private String mPath;

    public ProgressRequestBody(final File file, UploadCallbacks listener ,int current, int size) {
        mFile = file;
        mListener = listener;
        mCurrent = current;
        mSize = size;
    }

    public ProgressRequestBody(final byte[] file, UploadCallbacks listener, int current, int size) {
        mBytes = file;
        mListener = listener;
        mCurrent = current;
        mSize = size;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/png");
    }

    @Override
    public long contentLength() throws IOException {
        // The file length takes precedence over the byte array. If neither source is set, the
        // length is 0.
        if(mFile != null) {
            return mFile.length();
        }else if(mBytes != null){
            long l = mBytes.length;
            return l;
        }
        return 0;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A null mFile means the byte-array constructor was used, so mBytes is the source here.
        if(mFile == null) {
            long fileLength = mBytes.length;
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

            ByteArrayInputStream in = new ByteArrayInputStream(mBytes);
            long uploaded = 0;

            try {
                int read;
                // The Handler is bound to the main looper, so every ProgressUpdater.run, and with
                // it the listener call, executes on the UI thread rather than OkHttp's writing
                // thread.
                Handler handler = new Handler(Looper.getMainLooper());
                while ((read = in.read(buffer)) != -1) {

                    // update progress on UI thread
                    handler.post(new ProgressUpdater(uploaded, fileLength));

                    // Progress is posted before uploaded is increased, so each update reports the
                    // bytes sent before this chunk. For 5000 bytes the posts carry 0, 2048 and
                    // 4096, and no update ever reports the full length.
                    uploaded += read;
                    sink.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        }else {
            long fileLength = mFile.length();
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            FileInputStream in = new FileInputStream(mFile);
            long uploaded = 0;

            try {
                int read;
                Handler handler = new Handler(Looper.getMainLooper());
                while ((read = in.read(buffer)) != -1) {

                    // update progress on UI thread
                    handler.post(new ProgressUpdater(uploaded, fileLength));

                    uploaded += read;
                    sink.write(buffer, 0, read);
                }
            } finally {
                // The finally block closes the file stream even when sink.write throws partway
                // through the upload.
                in.close();
            }
        }
    }

    /**
     * Each updater captures the counts at the moment it is posted, so a later update on the UI
     * thread cannot see a changed counter. Updaters are only created inside the read loop, so one
     * is built only after at least one byte has been read.
     */
    class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;
        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // Example: 1024 of 2048 bytes, current 0, size 1 gives 100*1024/2048 = 50, then 50 *
            // (1/1) = 50. The bracket uses floating-point division.
            mListener.onProgressUpdate((int)(100 * mUploaded / mTotal * ((mCurrent + 1) / (double) mSize)));
        }
    }
}
