// Stands in for the Android Image Cropper (com.theartofdev.edmodo.cropper.CropImageView), which
// Maven Central does not serve. Only its nested types are used by the app.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    /** When the crop window's guide lines show. */
    public enum Guidelines {
        /**
         * Only ON here; the library also has OFF and ON_TOUCH.
         */
        ON
    }

    /** The outcome of a crop: the image's uri, or the error that stopped it. */
    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
