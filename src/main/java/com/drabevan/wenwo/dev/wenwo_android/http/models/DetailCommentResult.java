/*
 * Wraps a comment-list response from Gson: the count under comment-count and the comments
 * themselves, each mapped as a DetailComment.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class DetailCommentResult {

    @SerializedName(value = "comment-count")
    @Expose
    public Integer commentCount;

    /**
     * Null, not empty, when the key is missing from the response.
     */
    @SerializedName(value = "comment-list")
    @Expose
    public List<DetailComment> commentList = null;

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<DetailComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DetailComment> commentList) {
        this.commentList = commentList;
    }

}
