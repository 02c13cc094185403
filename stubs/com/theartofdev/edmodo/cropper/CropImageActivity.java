// Stands in for the Android Image Cropper (com.theartofdev.edmodo.cropper.CropImageActivity), which
// Maven Central does not serve.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Lets the user pick an image with the system picker and hands its uri back as the result. It
 * does not cut the image: the guidelines and aspect ratio it was started with are not applied.
 * A picked image that cannot be opened comes back as CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with
 * the error; backing out of the picker is RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only the content picker is offered here; the library's chooser also offers the
            // camera.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        Uri picked = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || picked == null) {
            setResult(RESULT_CANCELED);
        } else {
            try (InputStream in = getContentResolver().openInputStream(picked)) {
                if (in == null) {
                    throw new java.io.FileNotFoundException(picked.toString());
                }
                setResult(RESULT_OK, new Intent().setData(picked));
            } catch (Exception e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                        new Intent().setData(picked).putExtra(CropImage.EXTRA_ERROR, e));
            }
        }
        finish();
    }
}
