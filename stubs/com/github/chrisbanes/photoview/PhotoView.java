// Stands in for PhotoView (com.github.chrisbanes.photoview.PhotoView), which Maven Central does not serve.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that zooms: pinch to scale (1x to 3x) around the fingers, drag to move about the
 * zoomed image, double tap to go back to 1x.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scale == 1f) {
                    setPivotX(detector.getFocusX());
                    setPivotY(detector.getFocusY());
                }
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                // moving the pivot by d shifts the content on screen by d * (scale - 1)
                setPivotX(clamp(getPivotX() + distanceX / (scale - 1), 0, getWidth()));
                setPivotY(clamp(getPivotY() + distanceY / (scale - 1), 0, getHeight()));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap always goes back to 1x here. PhotoView itself steps from its medium
                // scale to its maximum scale and then back to its minimum.
                setZoom(1f);
                return true;
            }
        });
    }

    private void setZoom(float zoom) {
        scale = clamp(zoom, 1f, MAX_SCALE);
        setScaleX(scale);
        setScaleY(scale);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }
}
