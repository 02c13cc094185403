/*
 * Connects HomeFragment's three click handlers to views in its layout. The constructor looks up
 * the filter button, the my-question button and the find layout by id, and gives each a debouncing
 * click listener that calls the matching fragment method; unbind undoes this.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment fragment;
    private View filterButtonView;
    private View myQuestionButtonView;
    private View findLayoutView;

    public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
        this.fragment = fragment;

        View view;
        // Fails with an error naming the handler if the layout has no view with this id, so the
        // layout must keep all three ids.
        view = Utils.findRequiredView(source, R.id.filter_Button, "method 'onFilterButtonClicked'");
        this.filterButtonView = view;
        // The debouncing listener collapses rapid repeat taps, so one burst of taps opens one
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onFilterButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.myQuestion_Button, "method 'onMyQuestionButtonClicked'");
        this.myQuestionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onMyQuestionButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.find_layout, "method 'onFindClicked'");
        this.findLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onFindClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A null fragment means unbind already ran, so a second call is an error rather than a
        // no-op.
        if (this.fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            // Listeners are removed before the references are dropped, so the views stop calling
            // into the fragment.
            this.filterButtonView.setOnClickListener(null);
            this.filterButtonView = null;
            this.myQuestionButtonView.setOnClickListener(null);
            this.myQuestionButtonView = null;
            this.findLayoutView.setOnClickListener(null);
            this.findLayoutView = null;
        }
    }
}
