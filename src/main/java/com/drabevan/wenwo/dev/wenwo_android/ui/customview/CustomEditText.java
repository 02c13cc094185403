package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ParamList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Shows a template sentence in which each "OO" becomes an inline input field, placed between plain
 * labels in a flexbox row.
 */
public class CustomEditText extends FlexboxLayout {
    private static final String TAG = "CustomEditText";

    private String template;

    /**
     * Fields are kept in the order they were added; getTitle, getParam and setParam all rely on
     * this order matching the "OO" positions.
     */
    public List<EditText> editTexts = new ArrayList<>();
    @BindView(R.id.flexbox_layout)
    public FlexboxLayout mFlexboxLayout;

    /**
     * When true, only the first field is read and getParam returns null.
     */
    public boolean freeTextMode = false;

    public CustomEditText(Context context) {
        super(context);
        initView();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // When the view is built from XML, the template comes from the first attribute of the
        // styleable; it can be null if the attribute is not set.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomBugFixedEditText);
        template = a.getString(0);
        a.recycle();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomBugFixedEditText);
        template = a.getString(0);
        a.recycle();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_custom_edit_text, this);
        ButterKnife.bind(this);
        // center the children
        mFlexboxLayout.setJustifyContent(2);
    }

    /**
     * Each "OO" is replaced in turn with one trimmed field value. For "OO likes OO" with fields
     * "Tom" and "tea", the result is "Tom likes tea". The value is quoted before replaceFirst, so
     * "$" or "\" in the input are kept literally.
     */
    public String getTitle() {
        if (freeTextMode) {
            return editTexts.get(0).getText().toString().trim();
        } else {
            String temp = template;
            for (EditText item : editTexts) {
                temp = temp.replaceFirst("OO", Matcher.quoteReplacement(item.getText().toString().trim()));
            }
            return temp;
        }
    }

    /**
     * Joins the trimmed field values with "@#@#". For "a" and "b" this gives "a@#@#b"; with no
     * fields it gives "".
     */
    public String getParam() {
        if (freeTextMode) {
            return null;
        } else {
            String result = "";
            for (EditText item : editTexts) {
                result += item.getText().toString().trim() + "@#@#";
            }
            // Removes the single trailing separator. With an empty result, lastIndexOf gives -1
            // and length minus 4 is -4, so nothing is cut.
            if (result.lastIndexOf("@#@#") == result.length() - 4) {
                result = result.substring(0, result.length() - 4);
            }
            new StringBuilder().append(result.length());
            return result;
        }
    }

    /**
     * Adds views to whatever is already there; calling it twice duplicates the row. split keeps
     * trailing empty strings, so an "OO" at the very end also produces a field.
     */
    public void setText(String text) {
        template = text;
        String[] split = template.split("OO", -1);
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() != 0) {
                if (i == split.length - 1) {
                    addLabel(split[i]);
                } else {
                    addLabel(split[i]);
                    addBlankField();
                }
            } else {
                // A leading "OO" gives an empty first part, which becomes a field with no label
                // before it. For "OO is here" the row is a field followed by " is here".
                if (i == 0) {
                    addBlankField();
                } else if (i == split.length - 1) {
                    addLabel(split[i]);
                }
            }
        }
    }

    /**
     * A free question: one field holds the whole title.
     */
    public void addNewFreeField() {
        freeTextMode = true;
        addBlankField();
    }

    private void addBlankField() {
        final EditText editText = new EditText(getContext());
        editText.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels; at density 3 this is a 30 px minimum width.
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        editText.setMinWidth(minWidth);
        editText.setHint("[          ]");
        editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        editText.setTextColor(getResources().getColor(R.color.drabevan_blue));
        editText.setHintTextColor(getResources().getColor(R.color.drabevan_blue));
        editText.setBackgroundResource(R.color.white);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });

        final InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    // The placeholder brackets are hidden while editing and restored on blur only
                    // if the field is still empty.
                    editText.setHint("");
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    if (editText.getText().length() == 0) {
                        editText.setHint("[          ]");
                    }
                }
            }
        });

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        editText.setPadding(0, 0, 0, 0);
        editText.setLayoutParams(params);
        mFlexboxLayout.addView(editText);
        editTexts.add(editText);
    }

    private void addLabel(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(getResources().getColor(R.color.label_black));
        textView.setGravity(Gravity.CENTER);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        textView.setLayoutParams(params);
        mFlexboxLayout.addView(textView);
    }

    @Override
    public void clearFocus() {
        if (editTexts.size() != 0)
            for (EditText editText : editTexts) {
                editText.clearFocus();
            }
    }

    /**
     * Throws if param has fewer parts than there are fields; extra parts are ignored.
     */
    public void setParam(String param) {
        // keep trailing empty values so every field gets its part
        String[] split = param.split("@#@#", -1);
        for (int i = 0; i < editTexts.size(); i++) {
            editTexts.get(i).setText(split[i]);
        }
    }

    /**
     * Expects at least three fields. Empty parameters leave the existing text unchanged instead of
     * clearing it.
     */
    public void setParams(ParamList params) {
        if (!TextUtils.isEmpty(params.getParam0())) editTexts.get(0).setText(params.getParam0());
        if (!TextUtils.isEmpty(params.getParam1())) editTexts.get(1).setText(params.getParam1());
        if (!TextUtils.isEmpty(params.getParam2())) editTexts.get(2).setText(params.getParam2());
    }

    /**
     * Assumes at least one field exists; in free text mode that first field holds the whole title.
     */
    public void setFreeText(String param) {
        editTexts.get(0).setText(param);
    }
}
