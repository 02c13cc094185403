package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.support.constraint.ConstraintLayout;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

/**
 * Binds AudioPlayButton's views and wires play and delete to their handlers.
 */
public class AudioPlayButton_ViewBinding implements Unbinder {
    private AudioPlayButton target;
    private View playButtonView;
    private View deleteButtonView;

    public AudioPlayButton_ViewBinding(final AudioPlayButton target, View source) {
        this.target = target;

        View view;
        // Both play and delete are fields as well as click targets, so each is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.play_button, "field 'mPlayButton' and method 'onPlay'");
        target.mPlayButton = Utils.castView(view, R.id.play_button, "field 'mPlayButton'", ImageView.class);
        playButtonView = view;
        playButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onPlay();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_button, "field 'mDeleteButton' and method 'onDelete'");
        target.mDeleteButton = Utils.castView(view, R.id.delete_button, "field 'mDeleteButton'", ImageView.class);
        deleteButtonView = view;
        deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onDelete();
            }
        });
        // Bound as a field only, with no click handler attached.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ConstraintLayout.class);

    }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayButton = null;
    target.mDeleteButton = null;
    target.mLayout = null;

    playButtonView.setOnClickListener(null);
    playButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
