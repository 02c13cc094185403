/*
 * Renders one question category as an icon, a short label and a prompt sentence whose key words
 * are tinted in the drabevan_blue color. The constructors inflate the layout and let ButterKnife
 * bind the four child views. When XML attributes are present, the first QuestionItemView attribute
 * picks the category, which goes straight into setContents. setContents is public, so callers can
 * retarget the item at any time: it chooses icon and string resources by category, colors a
 * locale-dependent span of the string, and pushes icon, label and text into the bound views.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

import java.util.Locale;

public class QuestionItemView extends RelativeLayout {

    public boolean selected = false;

    @BindView(R.id.question_icon)
    public ImageView mIcon;
    @BindView(R.id.question_icon_text)
    public TextView mIconText;
    @BindView(R.id.question_content)
    public TextView mContent;
    @BindView(R.id.question_item_layout)
    public ConstraintLayout mLayout;

    /**
     * Drawable for the current category. It is assigned only inside the switch in setContents, so
     * an index outside 0 to 7 keeps the previous icon.
     */
    private int iconRes;
    private int category;// 0. free 1. travel 2. food 3. hotel 4. location 5. shopping 6. beauty 7. culture
    /**
     * Raw value read from XML, which setContents receives as the category index.
     */
    private int contentType;
    /**
     * The localized prompt for the current category. It is public so callers can read the plain
     * string without the color span.
     */
    public String contentString;
    private static final String TAG = "QuestionItemView";

    /**
     * With no attributes, no category is applied, and the children show whatever the layout
     * defines until setContents is called.
     */
    public QuestionItemView(Context context) {
        super(context);
        initView();
    }

    public QuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Attributes are read after initView because setTypedArray ends in setContents, which
        // writes into the views bound there.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QuestionItemView);
        setTypedArray(typedArray);
    }

    public QuestionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        // Same as the two-argument form, but defStyle can also supply default attribute values.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QuestionItemView, defStyle, 0);
        setTypedArray(typedArray);
    }

    private void initView() {
        inflate(getContext(), R.layout.view_question_item, this);
        ButterKnife.bind(this);
    }

    private void setTypedArray(TypedArray typedArray){
        // Index 0 is the first attribute of the QuestionItemView styleable. When that attribute is
        // absent, the default 0 selects category 0. The array is recycled only after setContents
        // has read from it.
        contentType = typedArray.getInt(0, 0);
        setContents(contentType);
        typedArray.recycle();
    }

    public void setContents(int index) {
        category = index;
        int drabeVanBlue = getColorCompat(R.color.drabevan_blue);
        // The locale's toString form, such as ko_KR or zh_TW, decides which span is applied. Any
        // other locale gets the plain string with no color.
        String language = getResources().getConfiguration().locale.toString();
        Locale locale = getResources().getConfiguration().locale;

        // Stays null when index is outside 0 to 7, in which case mContent is given null text.
        SpannableStringBuilder ssb = null;

        switch (index) {
            case 0:
                iconRes = R.drawable.ic_question_category_0;
                contentString = getResources().getString(R.string.question_item_0);
                ssb = new SpannableStringBuilder(contentString);

                if(language.equals("ko_KR")) { // 한국
                    // Span offsets are character indices into the localized string, so they must
                    // stay within it and be revised whenever that translation changes; setSpan
                    // throws if end passes the string length. The end is exclusive, so here
                    // characters 8 and 9 are tinted.
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 8, 10 , 33 );
                } else if(language.equals("zh_CN")) { // 중국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 8, 10 , 33 );
                } else if(language.equals("zh_HK")) { // 홍콩
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 8, 10 , 33 );
                } else if(language.equals("zh_TW")) { // 타이완
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 8, 10 , 33 );
                }
                break;
            case 1:
                iconRes = R.drawable.ic_question_category_1;
                contentString = getResources().getString(R.string.question_item_1);
                ssb = new SpannableStringBuilder(contentString);

                if(language.equals("ko_KR")) { // 한국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 13 , 33 );
                } else if(language.equals("zh_CN")) { // 중국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 13 , 33 );
                } else if(language.equals("zh_HK")) { // 홍콩
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 13 , 33 );
                } else if(language.equals("zh_TW")) { // 타이완
                    // For zh_TW the tint covers only characters 10 and 11, one fewer than in the
                    // other three locales.
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 12 , 33 );
                }
                break;
            case 2:
                iconRes = R.drawable.ic_question_category_2;
                contentString = getResources().getString(R.string.question_item_2);

                ssb = new SpannableStringBuilder(contentString);
                if(language.equals("ko_KR")) { // 한국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 12 , 33 );
                } else if(language.equals("zh_CN")) { // 중국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 12 , 33 );
                } else if(language.equals("zh_HK")) { // 홍콩
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 12 , 33 );
                } else if(language.equals("zh_TW")) { // 타이완
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 12 , 33 );
                }

                break;
            case 3:
                iconRes = R.drawable.ic_question_category_3;
                contentString = getResources().getString(R.string.question_item_3);
                ssb = new SpannableStringBuilder(contentString);

                if(language.equals("ko_KR")) { // 한국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 7, 10 , 33 );
                } else if(language.equals("zh_CN")) { // 중국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 7, 10 , 33 );
                } else if(language.equals("zh_HK")) { // 홍콩
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 7, 10 , 33 );
                } else if(language.equals("zh_TW")) { // 타이완
                    // For zh_TW the tint covers the first three characters instead of characters 7
                    // to 9.
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 0, 3 , 33 );
                }
                break;
            case 4:
                iconRes = R.drawable.ic_question_category_4;
                contentString = getResources().getString(R.string.question_item_4);
                ssb = new SpannableStringBuilder(contentString);

                if(language.equals("ko_KR")) { // 한국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 5, 7 , 33 );
                } else if(language.equals("zh_CN")) { // 중국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 5, 7 , 33 );
                } else if(language.equals("zh_HK")) { // 홍콩
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 5, 7 , 33 );
                } else if(language.equals("zh_TW")) { // 타이완
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 5, 7 , 33 );
                }
                break;
            case 5:
                iconRes = R.drawable.ic_question_category_5;
                contentString = getResources().getString(R.string.question_item_5);
                ssb = new SpannableStringBuilder(contentString);

                if(language.equals("ko_KR")) { // 한국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 9, 11 , 33 );
                } else if(language.equals("zh_CN")) { // 중국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 9, 11 , 33 );
                } else if(language.equals("zh_HK")) { // 홍콩
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 9, 11 , 33 );
                } else if(language.equals("zh_TW")) { // 타이완
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 8, 11 , 33 );
                }
                break;
            case 6:
                iconRes = R.drawable.ic_question_category_6;
                contentString = getResources().getString(R.string.question_item_6);
                ssb = new SpannableStringBuilder(contentString);

                if(language.equals("ko_KR")) { // 한국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 14 , 33 );
                } else if(language.equals("zh_CN")) { // 중국
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 14 , 33 );
                } else if(language.equals("zh_HK")) { // 홍콩
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, 14 , 33 );
                } else if(language.equals("zh_TW")) { // 타이완
                    // The end is derived from the length. For a 15-character string the span
                    // covers indices 10 to 13, leaving the final character untinted.
                    ssb.setSpan(new ForegroundColorSpan(drabeVanBlue) , 10, contentString.length()-1 , 33 );
                }
                break;
            case 7:
                // Category 7 gets no tint in any locale.
                iconRes = R.drawable.ic_question_category_7;
                contentString = getResources().getString(R.string.question_item_7);
                ssb = new SpannableStringBuilder(contentString);

                break;
        }
        mLayout.setBackgroundResource(R.drawable.bg_question_item);
        mIcon.setImageResource(iconRes);

        // Category 7 hides the label. For 0 to 6 the label is gray, and its text comes from
        // WenwoUtil.getShiftedSubjectLabel given the category index.
        if (category != 7) {
            mIconText.setTextColor(getColorCompat(R.color.label_gray));
            mIconText.setText(WenwoUtil.getShiftedSubjectLabel(category));
        } else {
            mIconText.setVisibility(GONE);
        }

        mContent.setTextColor(getColorCompat(R.color.text_dark_gray));
        // Setting the SpannableStringBuilder itself keeps the color span on the displayed text.
        mContent.setText(ssb);
    }

    @SuppressWarnings("deprecation")
    private int getColorCompat(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getResources().getColor(id);
        }
        return getResources().getColor(id, null);
    }
}
