/*
 * A rounded title badge inflated from a layout whose views are bound by ButterKnife. It is styled
 * either from XML attributes at construction (readAttributes then applyStyle) or from a Title
 * through setInfo, which also records the normalized color string, the parsed color and the text.
 * The one-argument constructor skips attributes, so the badge shows the layout's defaults until
 * setInfo runs. The plain setters only store values and do not repaint.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Title;

public class CustomTitle extends RelativeLayout {

  private static final String TAG = "CustomTitle";
  @BindView(R.id.layout)
  RelativeLayout mLayout;
  @BindView(R.id.textview)
  TextView mTextView;
  private Title title;
  private String colorString;
  /**
   * Last color applied by setInfo or applyStyle, as an ARGB int.
   */
  private int color;
  private String text;
  private Context context;

  public CustomTitle(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public CustomTitle(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
    readAttributes(attrs);
  }

  public CustomTitle(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initView();
    readAttributes(attrs);
  }

  private void initView() {
    View view = inflate(getContext(), R.layout.layout_custom_title, this);
    ButterKnife.bind(this, view);
  }

  public Title getTitle() {
    return this.title;
  }

  public void setTitle(Title title) {
    this.title = title;
  }

  public String getColorString() {
    return colorString;
  }

  public void setColorString(String colorString) {
    this.colorString = colorString;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  /**
   * A null Title gives a grey filled "no title" badge and leaves colorString, color and text
   * unchanged; a non-null Title sets all three and repaints.
   */
  public void setInfo(Title title) {
    this.title = title;
    if (this.title == null) {
      GradientDrawable drawable = new GradientDrawable();
      mTextView.setTextColor(Color.WHITE);
      mTextView.setText(getResources().getString(R.string.title_no_title));
      drawable.setShape(GradientDrawable.RECTANGLE);
      drawable.setColor(getResources().getColor(R.color.med_grey));
      drawable.setCornerRadius(200);
      mLayout.setBackground(drawable);
    } else {
      String titleColor = title.getColor();

      // For example "3f51b5" becomes "#3f51b5"; null stays null so the fallback below can catch
      // it.
      if (titleColor != null && !titleColor.startsWith("#")) {
        titleColor = "#".concat(String.valueOf(titleColor));
      }
      colorString = titleColor;
      // A null or malformed color from getColor() falls back to the default grey.
      try {
        color = titleColor == null ? ContextCompat.getColor(getContext(), R.color.med_grey)
            : Color.parseColor(titleColor);
      } catch (IllegalArgumentException e) {
        color = ContextCompat.getColor(getContext(), R.color.med_grey);
      }
      text = title.getTitle();

      GradientDrawable drawable = new GradientDrawable();
      // A Title with no set number is drawn outlined, with white fill and a 2px stroke and text in
      // its color; one with a set number gets a solid fill in its color with white text.
      if (title.getSetNumber() == null) {
        mTextView.setTextColor(color);
        drawable.setColor(Color.WHITE);
        drawable.setStroke(2, color);
      } else {
        mTextView.setTextColor(Color.WHITE);
        drawable.setColor(color);
      }
      drawable.setShape(GradientDrawable.RECTANGLE);
      drawable.setCornerRadius(200);
      mLayout.setBackground(drawable);
      mTextView.setText(title.getTitle());
    }
  }

  /**
   * Same look as setInfo's title branch, except the outline style uses a transparent fill so the
   * parent's background shows through; it also stores color and text.
   */
  private void applyStyle(boolean outline, int color, String text) {
    this.color = color;
    this.text = text;

    GradientDrawable drawable = new GradientDrawable();
    if (outline) {
      mTextView.setTextColor(color);
      drawable.setColor(Color.TRANSPARENT);
      drawable.setStroke(2, color);
    } else {
      mTextView.setTextColor(Color.WHITE);
      drawable.setColor(color);
    }
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setCornerRadius(200);
    mLayout.setBackground(drawable);
    mTextView.setText(text);
  }

  /**
   * Called only from the attribute-taking constructors, after initView, because applyStyle writes
   * to the bound views. A missing color falls back to colorSecondaryPink, a missing outline flag
   * to false, and missing text to null, which leaves the text view empty.
   */
  private void readAttributes(AttributeSet attrs) {

    // Obtain a typed array of attributes
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTitle);

    // attribute indices: 0 color, 1 text, 2 outline
    String text = a.getString(1);
    int color = a.getColor(0, android.support.v4.content.ContextCompat
        .getColor(getContext(), R.color.colorSecondaryPink));
    boolean isOutline = a.getBoolean(2, false);
    // All values are read before the TypedArray is recycled, since it must not be used afterwards.
    a.recycle();

    applyStyle(isOutline, color, text);
  }

}
