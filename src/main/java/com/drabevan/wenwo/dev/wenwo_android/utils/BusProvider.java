/*
 * Holds one Otto event bus shared by the whole process, plus the event classes posted on it. Otto
 * delivers an event to subscribers by the event's class, so each nested class is a distinct
 * message type, and its public fields carry the payload. Several classes carry no fields, so their
 * type alone is the message. `getInstance` is the only way to reach the bus, which keeps every
 * poster and subscriber on the same instance. Otto's default constructor checks that posting and
 * registering happen on the main thread.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils;

import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer;
import com.squareup.otto.Bus;

public class BusProvider {

    /**
     * Static and final, so it is created once when the class loads and every caller receives the
     * same bus.
     */
    private static final Bus bus = new Bus();

    public static Bus getInstance() {
        return bus;
    }

    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public static class RefreshComment {
        public RefreshComment() {}
    }

    public static class AnswerAdopted {
        public String answerId;

        public AnswerAdopted(String answerId) {
            this.answerId = answerId;
        }
    }

    public static class LikeProduct {
        public String productId;
        public boolean liked;

        public LikeProduct(String productId, boolean liked) {
            this.productId = productId;
            this.liked = liked;
        }
    }

    /**
     * Has no constructor, so `answerId` stays 0 until a sender assigns it.
     */
    public static class LikeAnswer {
        public int answerId;
    }

    public static class AdoptAnswerComment {
        public int commentId;

        public AdoptAnswerComment(int commentId) {
            this.commentId = commentId;
        }
    }

    public static class AdoptAnswer {
        public int answerId;

        public AdoptAnswer(int answerId) {
            this.answerId = answerId;
        }
    }

    /**
     * `category` is an Integer, so unlike an int it can be null when no category was chosen.
     */
    public static class FilterResult {
        public Integer category;
        public String group;
        public String option;
        public String decade;
        public String country;
        public String sort;

        public FilterResult(Integer category, String group, String option, String decade, String country, String sort) {
            this.category = category;
            this.group = group;
            this.option = option;
            this.decade = decade;
            this.country = country;
            this.sort = sort;
        }
    }

    public static class ActivityRefresh {
        public ActivityRefresh() {}
    }

    public static class StartAnswerActivityEvent {
        public RegisterAnswer registerAnswer;

        public StartAnswerActivityEvent(RegisterAnswer registerAnswer) {
            this.registerAnswer = registerAnswer;
        }
    }

    public static class StartCommentDetailActivityEvent {
        public DetailAnswer detailAnswer;

        public StartCommentDetailActivityEvent(DetailAnswer detailAnswer) {
            this.detailAnswer = detailAnswer;
        }
    }

    public static class RefreshContentsDetail{
        public RefreshContentsDetail() {}
    }

    public static class SoundFinishEvent{
        public String path;

        public SoundFinishEvent(String path) {
            this.path = path;
        }
    }

    public static class PointRefreshEvent{
        public String message;
        public PointRefreshEvent(String message) {
            this.message = message;
        }
    }

    public static class DialogProgress{

        public int progress;

        public DialogProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * Empty marker event with no fields.
     */
    public static class NoFileEvent {}

    public static class WalkThroughCallback {
        public int index;

        public WalkThroughCallback(int index) {
            this.index = index;
        }
    }

    public static class RefreshContentsSearch{
        public String keyword;

        public RefreshContentsSearch(String keyword) {
            this.keyword = keyword;
        }
    }
}
