/*
 * Measures a GridView to its full content height and writes that height into its layout params, so
 * the grid grows to show every row instead of scrolling inside a fixed box.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class StaticGridView extends GridView {
    public StaticGridView(Context context) { super(context); }
    public StaticGridView(Context context, AttributeSet attrs) { super(context, attrs); }
    public StaticGridView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an unbounded height so every row is laid out
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        // MEASURED_SIZE_MASK is the largest size a measure spec can carry, so AT_MOST with it lets
        // GridView report the summed height of its rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);

        ViewGroup.LayoutParams params = getLayoutParams();

        // Storing the measured height in the layout params makes later layout passes see a fixed
        // height equal to the content.
        params.height = getMeasuredHeight();

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
