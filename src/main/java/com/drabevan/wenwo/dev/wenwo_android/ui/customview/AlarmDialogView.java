package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import com.drabevan.wenwo.dev.wenwo_android.R;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.utils.Utils;

/**
 * Dialog body whose look is picked by setType; the host sets title and content text and receives
 * button and background taps through OnItemClickListener.
 */
public class AlarmDialogView extends ConstraintLayout {

    @BindView(R.id.bg_layout)
    LinearLayout mBackground;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.btn_left)
    TextView mBtnLeft;
    @BindView(R.id.btn_right)
    TextView mBtnRight;
    Context context;
    private OnItemClickListener itemClickListener;

    public AlarmDialogView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AlarmDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AlarmDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflation has to come before ButterKnife.bind, because binding looks the child views up by
     * id and fails if they are not there yet.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_alarm_dialog_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Only types 3, 4, 6, 7 and 8 change anything; any other value leaves the inflated defaults as
     * they are. Call after initView, since every branch touches bound views.
     */
    public void setType(int type) {
        switch (type) {
            case 3:
                mIcon.setImageResource(R.drawable.ic_alarm_dialog_3);
                mBtnLeft.setTextColor(getResources().getColor(R.color.drabevan_blue));
                mBtnLeft.setText(getContext().getResources().getString(R.string.alarm_go_title));
                mBtnRight.setText(R.string.ok);
                break;
            // Same as type 6 except the right button text is left unchanged.
            case 4:
                mBackground.setBackgroundResource(R.drawable.bg_alarm_dialog_dark);
                mIcon.setImageResource(R.drawable.ic_alarm_dialog_6);
                mTitle.setTextColor(getResources().getColor(R.color.white));
                mContent.setTextColor(getResources().getColor(R.color.white));
                mLine1.setBackgroundResource(R.color.drabevan_blue);
                mLine2.setBackgroundResource(R.color.drabevan_blue);
                mBtnLeft.setText(R.string.alarm_go_store);
                break;
            case 6:
                mBackground.setBackgroundResource(R.drawable.bg_alarm_dialog_dark);
                mIcon.setImageResource(R.drawable.ic_alarm_dialog_6);
                mTitle.setTextColor(getResources().getColor(R.color.white));
                mContent.setTextColor(getResources().getColor(R.color.white));
                mLine1.setBackgroundResource(R.color.drabevan_blue);
                mLine2.setBackgroundResource(R.color.drabevan_blue);
                mBtnLeft.setText(R.string.alarm_go_store);
                mBtnRight.setText(R.string.ok);
                break;
            case 7:
                mBackground.setBackgroundResource(R.drawable.bg_alarm_dialog_dark);
                mIcon.setImageResource(R.drawable.ic_alarm_dialog_7);
                mTitle.setTextColor(getResources().getColor(R.color.white));
                mContent.setTextColor(getResources().getColor(R.color.white));
                mLine1.setBackgroundResource(R.color.drabevan_blue);
                mLine2.setBackgroundResource(R.color.drabevan_blue);

                // Adds bottom padding below the icon for this type only; other types never reset
                // it, so reusing a view across types keeps the 30dp.
                mIcon.setPadding(0, 0, 0,
                        Utils.instance.dpToPx(30));
                mBtnLeft.setText(R.string.alarm_go_store);
                mBtnRight.setText(R.string.ok);
                break;
            case 8:
                mIcon.setImageResource(R.drawable.ic_alarm_dialog_8);
                // Resolves the string through the stored context rather than getContext(); both
                // come from the same constructor argument.
                mBtnLeft.setText(context.getResources().getString(R.string.alarm_go_level));
                mBtnRight.setText(R.string.ok);
                break;
            default:
                return;
        }
    }

    public void setTitle(String str) {
        mTitle.setText(str);
    }

    public void setContent(String str) {
        mContent.setText(str);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Listener calls are null-checked, so taps before setItemClickListener are silently dropped.
     */
    @OnClick
    void onClickLeftButton() {
        if (itemClickListener != null)
            itemClickListener.onLeftButtonClick();
    }

    @OnClick
    void onClickRightButton() {
        if (itemClickListener != null)
            itemClickListener.onRightButtonClick();
    }

    @OnClick
    void onClickLayout() {
        if (itemClickListener != null)
            itemClickListener.onLayoutClick();
    }

    public interface OnItemClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();

        void onLayoutClick();
    }
}
