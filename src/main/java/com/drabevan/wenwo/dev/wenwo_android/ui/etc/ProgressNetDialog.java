/*
 * Full-screen progress dialog. It applies the ProgressDialogTheme style, stretches its window to
 * match the parent in both directions, shows the dialog_progress_net layout and tints that
 * layout's indeterminate spinner blue.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class ProgressNetDialog extends Dialog {

    public ProgressNetDialog(Context context) {
        super(context, R.style.ProgressDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_progress_net);

        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        // MULTIPLY multiplies each pixel of the spinner drawable by the color, so light parts take
        // the blue hue while transparent parts stay transparent.
        progressBar.getIndeterminateDrawable().setColorFilter(this.getContext().getResources().getColor(R.color.drabevan_blue), PorterDuff.Mode.MULTIPLY);
    }
}
