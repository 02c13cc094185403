/*
 * Shows eight category buttons as image views and turns a tap on one of them into a category index
 * from 0 to 7 that is reported to a listener. Construction inflates the layout into this
 * ConstraintLayout, and ButterKnife binds the image fields and routes each button's click to
 * onClicked and its touch to onTouch. onTouch swaps a button between its pressed and normal
 * drawable while a finger is down. onClicked maps the tapped view's id to an index and passes it
 * to the listener given to setOnItemClickListener, which must be registered before the first tap.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class QuestionDirectoryView extends ConstraintLayout {

    @BindView(R.id.free_other)
    ImageView mOther;
    @BindView(R.id.free_culture)
    ImageView mCulture;
    @BindView(R.id.free_beauty)
    ImageView mBeauty;
    @BindView(R.id.free_shopping)
    ImageView mShopping;
    @BindView(R.id.free_hotel)
    ImageView mHotel;
    @BindView(R.id.free_location)
    ImageView mLocation;
    @BindView(R.id.free_food)
    ImageView mFood;
    @BindView(R.id.free_travel)
    ImageView mTravel;

    /**
     * Index of the last tapped category. It is -1 until the first tap, and each click overwrites
     * it before the listener is called.
     */
    int categoryIndex = -1;

    /**
     * Receiver of onCategorySelected. onClicked calls it without a null check, so it has to be set
     * before any button can be tapped.
     */
    private QuestionDirectoryView.OnItemClickListener onItemClickListener;

    /**
     * Callback for a chosen category. The index follows the id-to-number mapping in onClicked.
     */
    public interface OnItemClickListener{
        void onCategorySelected(int index);
    }

    /**
     * All three constructors end in initView, so the buttons are bound however the view is
     * created.
     */
    public QuestionDirectoryView(Context context) {
        super(context);
        initView();
    }

    public QuestionDirectoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionDirectoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflation has to come before ButterKnife.bind, because binding looks up the button ids among
     * the children just added to this layout.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_question_directory, this);
        ButterKnife.bind(this);
    }

    /**
     * Ids map to indices in an order that differs from the field order: other 0, travel 1, food 2,
     * hotel 3, location 4, shopping 5, beauty 6, culture 7. This matches the numbering on
     * QuestionItemView's category field. For example, a tap on free_hotel stores 3 and reports 3.
     */
    @OnClick({R.id.free_other, R.id.free_culture, R.id.free_beauty, R.id.free_shopping, R.id.free_hotel, R.id.free_location, R.id.free_food, R.id.free_travel})
    void onClicked(View view){
        switch (view.getId()){
            case R.id.free_other:
                categoryIndex = 0;
                break;
            case R.id.free_travel:
                categoryIndex = 1;
                break;
            case R.id.free_food:
                categoryIndex = 2;
                break;
            case R.id.free_hotel:
                categoryIndex = 3;
                break;
            case R.id.free_location:
                categoryIndex = 4;
                break;
            case R.id.free_shopping:
                categoryIndex = 5;
                break;
            case R.id.free_beauty:
                categoryIndex = 6;
                break;
            case R.id.free_culture:
                categoryIndex = 7;
                break;
        }

        onItemClickListener.onCategorySelected(categoryIndex);
    }

    /**
     * Replaces any earlier listener; only one receiver is held at a time.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    /**
     * Gives press feedback by swapping drawables. ACTION_DOWN shows the pressed image, and
     * ACTION_UP or ACTION_CANCEL restores the normal one. Every other action, such as ACTION_MOVE,
     * leaves the image unchanged, so dragging a finger off a button keeps it pressed until the
     * finger lifts or the gesture is cancelled.
     */
    @OnTouch({R.id.free_other, R.id.free_culture, R.id.free_beauty, R.id.free_shopping, R.id.free_hotel, R.id.free_location, R.id.free_food, R.id.free_travel})
    boolean onTouch(View view, MotionEvent event){
        switch(view.getId()){
            case R.id.free_other:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mOther.setImageResource(R.drawable.btn_free_other_pressed);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mOther.setImageResource(R.drawable.btn_free_other);
                else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                    mOther.setImageResource(R.drawable.btn_free_other);
                break;
            case R.id.free_culture:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mCulture.setImageResource(R.drawable.btn_free_culture_pressed);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mCulture.setImageResource(R.drawable.btn_free_culture);
                else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                    mCulture.setImageResource(R.drawable.btn_free_culture);
                break;
            case R.id.free_beauty:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mBeauty.setImageResource(R.drawable.btn_free_beauty_pressed);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mBeauty.setImageResource(R.drawable.btn_free_beauty);
                else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                    mBeauty.setImageResource(R.drawable.btn_free_beauty);
                break;
            case R.id.free_shopping:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mShopping.setImageResource(R.drawable.btn_free_shopping_pressed);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mShopping.setImageResource(R.drawable.btn_free_shopping);
                else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                    mShopping.setImageResource(R.drawable.btn_free_shopping);
                break;
            case R.id.free_hotel:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mHotel.setImageResource(R.drawable.btn_free_hotel_pressed);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mHotel.setImageResource(R.drawable.btn_free_hotel);
                else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                    mHotel.setImageResource(R.drawable.btn_free_hotel);
                break;
            case R.id.free_location:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mLocation.setImageResource(R.drawable.btn_free_location_pressed);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mLocation.setImageResource(R.drawable.btn_free_location);
                else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                    mLocation.setImageResource(R.drawable.btn_free_location);
                break;
            case R.id.free_food:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mFood.setImageResource(R.drawable.btn_free_food_pressed);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mFood.setImageResource(R.drawable.btn_free_food);
                else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                    mFood.setImageResource(R.drawable.btn_free_food);
                break;
            case R.id.free_travel:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mTravel.setImageResource(R.drawable.btn_free_travel_pressed);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mTravel.setImageResource(R.drawable.btn_free_travel);
                else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                    mTravel.setImageResource(R.drawable.btn_free_travel);
                break;
            default:
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // and a completed tap reaches onClicked.
        return false;
    }


}
