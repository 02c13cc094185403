/*
 * An image tile with a delete button, inflated from its layout and bound by ButterKnife, that
 * shows either a local Uri or a remote URL. Changes and deletions are reported to the
 * CustomResultCallBack set by the host, and index tells the host which tile it is. The type field
 * chooses which source getResource hands back. setCustomCallback has to come before any image is
 * set or the delete button is clicked, since those paths call the callback directly.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp;

public class CustomImageView extends RelativeLayout {

  private static final String TAG = "CustomImageView";
  @BindView(R.id.custom_imageview)
  ImageView mImageView;
  @BindView(R.id.delete_image_button)
  ImageView mDelete;
  private CustomResultCallBack resultCallBack;
  private Uri uri;
  private int index;
  private String url;
  private int type;

  public CustomImageView(Context context) {
    super(context);
    View view = inflate(getContext(), R.layout.layout_custom_image_view, this);
    ButterKnife.bind(this, view);
  }


  public void setCustomCallback(CustomResultCallBack customResultCallBack) {
    resultCallBack = customResultCallBack;
  }


  public void setText(String text) {


  }

  public void setImageFromUri(Uri uri) {
    this.uri = uri;
    // Glide loads asynchronously, so the callback below runs once the load is started, not once
    // the image is shown.
    GlideApp.with(getContext()).load(this.uri).into(mImageView);
    resultCallBack.onImageChanged(this, index);
  }

  public void setImageFromUrl(String url) {
    this.url = url;
    // The query asks the storage service to convert the image to WebP and resize it to the width
    // computed for mImageView, so the download matches the view's size.
    GlideApp.with(getContext()).load(this.url +
        "?x-oss-process=image/format,webp/resize,w_" + DeviceInfoUtil.Companion
        .initWidthForView(mImageView))
        .into(mImageView);
    resultCallBack.onImageChanged(this, index);
  }

  public int getType() {
    return type;
  }

  public void setType(int t) {
    this.type = t;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int i) {
    this.index = i;
  }

  /**
   * No id is given here; CustomImageView_ViewBinding attaches this method to the delete button.
   */
  @OnClick
  void onDelete() {
    resultCallBack.onImageDeleted(this);
  }

  public Uri getUri() {
    return uri;
  }

  public void setUri(Uri uri) {
    this.uri = uri;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getResource() {
    // type 1: remote url, type 0: local uri
    if (type == 1) {
      return this.url;
    } else if (type == 0) {
      return this.uri.getPath();

    } else {
      return null;
    }
  }

  /**
   * onImageDeleted receives the tile view itself, and onImageChanged receives it with its current
   * index.
   */
  public interface CustomResultCallBack {

    void onImageDeleted(View view);

    void onImageChanged(CustomImageView imageView, int index);
  }
}
