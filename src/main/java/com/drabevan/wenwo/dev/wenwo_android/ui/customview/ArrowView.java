package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import com.drabevan.wenwo.dev.wenwo_android.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.utils.Utils;

/**
 * Draws a filled box with a point on the right edge and a one-pixel-wide outline in a resource
 * color.
 */
public final class ArrowView extends View {
    public ArrowView(Context context) {
        super(context);
    }

    public ArrowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ArrowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width of the point; with a measured width of 200 px and a = 40 px, the point starts at x
        // = 160.
        int a = Utils.instance.dpToPx(20);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(getResources().getColor(R.color.line_gray));
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(Utils.instance.dpToPx(1));
        // The bottom edge is raised by one stroke width so the outline is not cut off at the
        // view's lower bound.
        int a1 = Utils.instance.dpToPx(1);
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.lineTo(((float) getMeasuredWidth()) - ((float) a), 0.0f);
        path.lineTo((float) getMeasuredWidth(), ((float) getMeasuredHeight()) / 2.0f);
        path.lineTo(((float) getMeasuredWidth()) - ((float) a), ((float) getMeasuredHeight()) - ((float) a1));
        path.lineTo(0.0f, ((float) getMeasuredHeight()) - ((float) a1));
        path.lineTo(0.0f, 0.0f);
        path.close();
        if (canvas != null) {
            // The fill is drawn before the stroke so the outline stays visible on top of it.
            canvas.drawPath(path, paint);
        }
        if (canvas != null) {
            canvas.drawPath(path, paint1);
        }
    }
}
