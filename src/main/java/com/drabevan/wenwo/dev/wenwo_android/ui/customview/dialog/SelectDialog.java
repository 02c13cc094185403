/*
 * Shows a full-screen translucent dialog that lists the given strings in a vertical RecyclerView,
 * with an optional title. Tapping a row passes that row's string to callback and then dismisses
 * the dialog. Tapping the container layout dismisses it without a selection. The caller must
 * assign callback before any row is tapped, because the row handler calls it directly.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.DividerItemDecoration;

import java.util.List;

public class SelectDialog extends Dialog {

    private static final String TAG = "SelectDialog";

    String title;
    List<String> items;

    /**
     * The row handler reads this each time a row is released, so it can be assigned after
     * construction as long as it is set before the first selection.
     */
    public DialogCallback callback;

    public interface DialogCallback {

        void onItemSelected(String item);
    }

    SelectDialogAdapter adapter;

    @BindView(R.id.list_item)
    RecyclerView mRecyclerView;
    @BindView(R.id.container)
    LinearLayout mLayout;
    @BindView(R.id.tv_select_dialog_title)
    TextView mTitleView;


    public SelectDialog(Context context, String title, List<String> items) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.title = title;
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        ButterKnife.bind(this);


        // A null title hides the title view with GONE, which frees its space; an empty string
        // still shows the view.
        if(title == null){
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(title);
        }

        // setting adapter
        adapter = new SelectDialogAdapter(items);
        // The adapter reports a position, and the string is looked up in the same list the adapter
        // displays, so each position maps to its own string.
        adapter.itemClickListener = (int position) -> {
            callback.onItemSelected(items.get(position));
            dismiss();
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    }

    @OnClick(R.id.container)
    void onClickLayout() {
        dismiss();
    }
}
