/*
 * Connects a QuestionDirectoryView to its inflated children and later disconnects it.
 * ButterKnife.bind in the view's initView finds this class by its _ViewBinding name and calls the
 * constructor. For each of the eight button ids, the constructor looks up the required view,
 * stores it as an ImageView in the matching target field, and attaches a click listener that
 * forwards to onClicked and a touch listener that forwards to onTouch. unbind reverses this
 * exactly once: it clears the target fields, detaches both listeners from every button and drops
 * its own references.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class QuestionDirectoryView_ViewBinding implements Unbinder {
  /**
   * The view being bound. unbind sets it to null, which is how a second call to unbind is
   * detected.
   */
  private QuestionDirectoryView target;

  /**
   * Suppresses the lint warning for attaching touch listeners to clickable views. The touch
   * handler returns the target's result, and the target returns false, so taps still go through
   * the normal click path.
   */
  @SuppressLint("ClickableViewAccessibility")
  public QuestionDirectoryView_ViewBinding(QuestionDirectoryView target, View source) {
    this.target = target;

    View view;
    // Throws when free_other is missing from the layout, with a message naming the field and both
    // methods bound to it. A layout change that drops or renames a button therefore fails at bind
    // time rather than on first use.
    view = Utils.findRequiredView(source, R.id.free_other, "field 'mOther', method 'onClicked', and method 'onTouch'");
    // castView fails if the view found under this id is not an ImageView.
    target.mOther = Utils.castView(view, R.id.free_other, "field 'mOther'", ImageView.class);
    // Kept apart from target.mOther because unbind nulls the target field first and still needs
    // this reference to detach the listeners.
    viewOther = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reports one
    // category instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Passes the target's return value through. Since onTouch returns false, the click listener
    // above still fires.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // The same lookup, cast, store and two-listener wiring repeats for the other seven ids. A new
    // button needs its id in both annotation lists of QuestionDirectoryView, a block like this
    // one, and a matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.free_culture, "field 'mCulture', method 'onClicked', and method 'onTouch'");
    target.mCulture = Utils.castView(view, R.id.free_culture, "field 'mCulture'", ImageView.class);
    viewCulture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClicked(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_beauty, "field 'mBeauty', method 'onClicked', and method 'onTouch'");
    target.mBeauty = Utils.castView(view, R.id.free_beauty, "field 'mBeauty'", ImageView.class);
    viewBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClicked(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_shopping, "field 'mShopping', method 'onClicked', and method 'onTouch'");
    target.mShopping = Utils.castView(view, R.id.free_shopping, "field 'mShopping'", ImageView.class);
    viewShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClicked(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_hotel, "field 'mHotel', method 'onClicked', and method 'onTouch'");
    target.mHotel = Utils.castView(view, R.id.free_hotel, "field 'mHotel'", ImageView.class);
    viewHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClicked(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_location, "field 'mLocation', method 'onClicked', and method 'onTouch'");
    target.mLocation = Utils.castView(view, R.id.free_location, "field 'mLocation'", ImageView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClicked(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_food, "field 'mFood', method 'onClicked', and method 'onTouch'");
    target.mFood = Utils.castView(view, R.id.free_food, "field 'mFood'", ImageView.class);
    viewFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClicked(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_travel, "field 'mTravel', method 'onClicked', and method 'onTouch'");
    target.mTravel = Utils.castView(view, R.id.free_travel, "field 'mTravel'", ImageView.class);
    viewTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClicked(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

	/**
	 * Private copies of the eight bound views, read only by unbind to remove their listeners.
	 */
	private View viewOther;
	private View viewCulture;
	private View viewBeauty;
	private View viewShopping;
	private View viewHotel;
	private View viewLocation;
	private View viewFood;
	private View viewTravel;

  @Override
  public void unbind() {
    QuestionDirectoryView target = this.target;
    // A second call throws IllegalStateException because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOther = null;
    target.mCulture = null;
    target.mBeauty = null;
    target.mShopping = null;
    target.mHotel = null;
    target.mLocation = null;
    target.mFood = null;
    target.mTravel = null;

    // Removing the listeners releases the anonymous classes that captured the old target, so later
    // taps on these views no longer reach it.
    viewOther.setOnClickListener(null);
    viewOther.setOnTouchListener(null);
    viewOther = null;
    viewCulture.setOnClickListener(null);
    viewCulture.setOnTouchListener(null);
    viewCulture = null;
    viewBeauty.setOnClickListener(null);
    viewBeauty.setOnTouchListener(null);
    viewBeauty = null;
    viewShopping.setOnClickListener(null);
    viewShopping.setOnTouchListener(null);
    viewShopping = null;
    viewHotel.setOnClickListener(null);
    viewHotel.setOnTouchListener(null);
    viewHotel = null;
    viewLocation.setOnClickListener(null);
    viewLocation.setOnTouchListener(null);
    viewLocation = null;
    viewFood.setOnClickListener(null);
    viewFood.setOnTouchListener(null);
    viewFood = null;
    viewTravel.setOnClickListener(null);
    viewTravel.setOnTouchListener(null);
    viewTravel = null;
  }
}
