/*
 * Lets one image be pinch-zoomed and dragged. Every touch event goes to both gesture detectors.
 * The scale detector keeps the zoom level in scale, held between 1 and 4. The gesture detector
 * pans only while the zoom is above 1, and a double tap resets the zoom. Before either one changes
 * the shared matrix, startMatrix copies the matrix that the current scale type draws with and
 * switches to MATRIX mode, so the first gesture starts from what is on screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that zooms with a pinch (1x to 4x) and pans with a drag; a double tap resets it.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Drawing matrix used in MATRIX mode; it is reseeded from the view whenever the scale type is
     * not MATRIX.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) { super(context); init(context); }
    public TouchImageView(Context context, AttributeSet attrs) { super(context, attrs); init(context); }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target zoom and turns it into a relative step. At scale 3 with a
                // detector factor of 2, the target 6 becomes 4, so factor is 4/3 and scale ends at
                // 4. At either limit the step is 1 and the image does not move.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                startMatrix();
                // Scaling around the pinch focus keeps the point under the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x there is nothing to pan, and returning false leaves the scroll unhandled.
                if (scale <= 1f) return false;
                startMatrix();
                // The distances are how far the view scrolled since the last call, which is
                // opposite to the finger movement, so they are negated to move the image with the
                // fingers.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                // FIT_CENTER lets the view build its own matrix again, and the next gesture copies
                // it back in through startMatrix.
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        });
    }

    /** Takes over from the layout's scale type with the matrix it currently draws with. */
    private void startMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Claiming every event keeps the rest of each gesture coming to this view.
        return true;
    }
}
