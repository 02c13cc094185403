/*
 * Feeds a RecyclerView grid with a camera tile at adapter position 0 followed by one thumbnail per
 * AlbumFile, so adapter position p always maps to files index p - 1. Tapping a thumbnail's select
 * button or its count frame toggles the file in the shared selectedFiles list and flips its
 * selected flag. The tap shows the file's 1-based order plus preselectedCount and reports the
 * change through AdapterCallback. Selecting and the camera tile are both refused once
 * selectedFiles plus preselectedCount reaches MainActivity.Companion.getPendingTab(). Each holder
 * records whether its Glide load failed, and a failed thumbnail cannot be toggled.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc.album;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class AlbumRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Values stored in ItemViewHolder.loadState by the load listener; a new holder starts at 0,
     * which matches neither value.
     */
    private static final Integer FAILED_STATE = 1;
    private static final Integer LOADED_STATE = 2;

    /**
     * Count of files chosen before this screen; it is added to every order number and to each cap
     * check.
     */
    private int preselectedCount = 0;

    ArrayList<AlbumFile> files;
    /**
     * Selection in the order of choosing. The constructor replaces this empty list with the
     * caller's list, which the click handlers then edit in place.
     */
    LinkedList<AlbumFile> selectedFiles = new LinkedList<>();
    /**
     * Receives selection, preview and camera events. The handlers call it without a null check, so
     * it must be set before the grid can be tapped.
     */
    AdapterCallback callback;

    public AlbumRecyclerAdapter(ArrayList<AlbumFile> _files, LinkedList<AlbumFile> selectedFiles, int _preselectedCount) {
        files = _files;
        this.selectedFiles = selectedFiles;
        preselectedCount = _preselectedCount;
    }

    /**
     * Type 1 gets the camera holder and type 0 a thumbnail holder; getItemViewType returns only
     * these two values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewTypeの結果が引数で渡される 今回は0:アイテム,1:ヘッダ
        if (viewType == 1) {
            // ヘッダ部分
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_head, parent, false);
            return new CameraViewHolder(view);
        } else if (viewType == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_item, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the camera tile and needs no binding; other positions are shifted down by
        // one to index files.
        if (position > 0) {
            final int targetPosition = position - 1;

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            final AlbumFile albumFile = files.get(targetPosition);

            // The badge number comes from the file's place in selectedFiles; with preselectedCount
            // 2, the first selected file shows 3.
            if (albumFile.selected) {
                itemHolder.countFrame.setVisibility(View.VISIBLE);
                int sizeStr = selectedFiles.indexOf(albumFile) + 1 + preselectedCount;
                itemHolder.countText.setText(String.valueOf(sizeStr));
                itemHolder.selectButton.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.countFrame.setVisibility(View.INVISIBLE);
                itemHolder.selectButton.setVisibility(View.VISIBLE);
                itemHolder.selectButton.setImageResource(R.drawable.plus);
            }

            Uri sendUri = Uri.fromFile(new File(albumFile.path));
            // Turns 120 dp into pixels for the request size, for example 360 px at a density of 3,
            // so each thumbnail is decoded at one fixed square size and center-cropped.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, holder.itemView.getContext().getResources().getDisplayMetrics());

            GlideApp.with(holder.itemView.getContext())
                    .load(sendUri)
                    .override(px, px)
                    .centerCrop()
                    .placeholder(R.drawable.oval_bg)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .listener(new RequestListener<Drawable>() {

                        // Both callbacks write the result to the holder that made the request and
                        // return false, which leaves the normal display handling to Glide.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            itemHolder.loadState = FAILED_STATE;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            itemHolder.loadState = LOADED_STATE;
                            return false;
                        }
                    })
                    .into(itemHolder.previewView);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile at position 0.
        return files.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            // ヘッダ部
            return 1;
        } else {
            // アイテム部
            return 0;
        }
    }

    /**
     * Holds one thumbnail's views and its last load result. The listeners are set once here and
     * read getAdapterPosition() at click time, so they follow whatever file the holder is later
     * bound to.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView previewView;
        ImageView selectButton;
        FrameLayout countFrame;
        TextView countText;
        int loadState;

        public ItemViewHolder(View itemView) {
            super(itemView);

            previewView = itemView.findViewById(R.id.imageView);
            selectButton = itemView.findViewById(R.id.image);
            countFrame = itemView.findViewById(R.id.img_cnt_frame);
            countText = itemView.findViewById(R.id.img_cnt_frame_text);

            previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the files index, not the adapter position.
                    callback.onItemPreview(getAdapterPosition() - 1);
                }
            });

            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A failed thumbnail shows a fixed message and is neither selected nor
                    // deselected.
                    if (loadState == FAILED_STATE) {
                        Toast.makeText(v.getContext(), "\uc190\uc0c1\ub41c \ud30c\uc77c\uc785\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int position = getAdapterPosition() - 1;
                    AlbumFile albumFile = files.get(position);

                    // The size is taken before any change, so the cap check counts only files
                    // already chosen.
                    int beforeSelectedSize = selectedFiles.size();

                    // Membership in selectedFiles decides the toggle, not the file's selected
                    // flag.
                    if (selectedFiles.contains(albumFile)) {
                        // 既に選択されているので解除
                        selectedFiles.remove(albumFile);
                        albumFile.selected = false;

                        countFrame.setVisibility(View.INVISIBLE);
                        selectButton.setVisibility(View.VISIBLE);
                        selectButton.setImageResource(R.drawable.plus);

                        // The remaining selected files may each have moved up one place, so each
                        // is rebound to refresh its badge. With preselectedCount 0 and A, B, C
                        // chosen, removing A makes B show 1 and C show 2.
                        for (AlbumFile file : selectedFiles) {
                            int positionInList = files.indexOf(file);

                            // recyclerviewの場合取得するときに 前のレイアウトのことを考慮しないといけないため
                            // indexに+1する
                            notifyItemChanged(positionInList + 1);
                        }

                        // selectCount is selectedFiles.size() alone, without preselectedCount.
                        callback.onSelectionChanged(false, position, selectedFiles.size());

                    } else {
                        // Cap check: with cap 4 and preselectedCount 1, at most 3 files can be
                        // chosen here, and the fourth tap shows the limit message.
                        if (beforeSelectedSize + preselectedCount < MainActivity.Companion.getPendingTab()) {
                            // 未選択なので選択
                            selectedFiles.add(albumFile);
                            albumFile.selected = true;

                            selectButton.setVisibility(View.INVISIBLE);
                            countFrame.setVisibility(View.VISIBLE);
                            // The new file is last in the list, so its number is the new size plus
                            // preselectedCount.
                            int sizeStr = selectedFiles.indexOf(albumFile) + 1 + preselectedCount;
                            countText.setText(String.valueOf(sizeStr));

                            callback.onSelectionChanged(true, position, selectedFiles.size());
                        } else {
                            Toast.makeText(v.getContext(), R.string.add_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // 選択数の枠のタップも同じく判定する
            countFrame.setOnClickListener(new View.OnClickListener() {
                // Repeats the select button's steps exactly; any change must be made to both
                // listeners to keep the two taps consistent.
                @Override
                public void onClick(View v) {

                    if (loadState == FAILED_STATE) {
                        Toast.makeText(v.getContext(), "\uc190\uc0c1\ub41c \ud30c\uc77c\uc785\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int position = getAdapterPosition() - 1;
                    AlbumFile albumFile = files.get(position);

                    int beforeSelectedSize = selectedFiles.size();

                    if (selectedFiles.contains(albumFile)) {
                        // 既に選択されているので解除
                        selectedFiles.remove(albumFile);
                        albumFile.selected = false;

                        countFrame.setVisibility(View.INVISIBLE);
                        selectButton.setVisibility(View.VISIBLE);
                        selectButton.setImageResource(R.drawable.plus);

                        for (AlbumFile file : selectedFiles) {
                            int positionInList = files.indexOf(file);

                            // recyclerviewの場合取得するときに 前のレイアウトのことを考慮しないといけないため
                            // indexに+1する
                            notifyItemChanged(positionInList + 1);
                        }

                        callback.onSelectionChanged(false, position, selectedFiles.size());

                    } else {
                        if (beforeSelectedSize + preselectedCount < MainActivity.Companion.getPendingTab()) {
                            // 未選択なので選択
                            selectedFiles.add(albumFile);
                            albumFile.selected = true;

                            selectButton.setVisibility(View.INVISIBLE);
                            countFrame.setVisibility(View.VISIBLE);
                            int sizeStr = selectedFiles.indexOf(albumFile) + 1 + preselectedCount;
                            countText.setText(String.valueOf(sizeStr));

                            callback.onSelectionChanged(true, position, selectedFiles.size());
                        } else {
                            Toast.makeText(v.getContext(), R.string.add_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * The camera tile at position 0. Tapping it calls onCameraClick only while the cap still
     * leaves room for one more file.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cameraLayout;
        ImageView cameraImage;

        public CameraViewHolder(View itemView) {
            super(itemView);

            cameraLayout = itemView.findViewById(R.id.imageView);
            cameraImage = itemView.findViewById(R.id.image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedFiles.size() + preselectedCount < MainActivity.Companion.getPendingTab()) {
                        callback.onCameraClick();
                    } else {
                        Toast.makeText(v.getContext(), R.string.add_message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Events raised by the grid; index and position are files indexes, already shifted past the
     * camera tile.
     */
    interface AdapterCallback {
        void onSelectionChanged(boolean isAdded, int index, int selectCount);

        void onItemPreview(int position);

        void onCameraClick();
    }
}
