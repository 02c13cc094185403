/*
 * Declares the app's HTTP endpoints as one Retrofit interface and builds client instances for it.
 * Each abstract method maps an HTTP method and path to a typed result, with its arguments sent as
 * query strings, form fields, multipart parts, path segments or headers. Results come back as
 * Retrofit Call objects, RxJava 2 Single values or, for question search, an Observable, with JSON
 * bodies read by Gson. The nested Factory builds three OkHttp clients that share the TLS helper, a
 * logging interceptor, a Stetho network interceptor and identical timeouts. They differ in base
 * URL, and only the main one adds the two Wenwo interceptors and the RxJava adapter. Every
 * instance implements the whole interface, so the instance a caller picks decides which host is
 * reached and which return types can work.
 */
package com.drabevan.wenwo.dev.wenwo_android.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationListResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptAnswerResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptQuestionList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Advertisements;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerDetailResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerLikeCount;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ApiSignUp;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AppVersion;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AutoReview;
import com.drabevan.wenwo.dev.wenwo_android.http.models.BannerList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ChangeLangResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ConciergeCodeCheck;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsCommentsResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsLikeResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsViewCheckResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestionResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.EventList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.FollowCountResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.FollowResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.GetHtml;
import com.drabevan.wenwo.dev.wenwo_android.http.models.HotQuestionResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;
import com.drabevan.wenwo.dev.wenwo_android.http.models.LevelDetail;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login;
import com.drabevan.wenwo.dev.wenwo_android.http.models.LoginAnonymousResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Logout;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Main;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyContentsCountsResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyQuestionCount;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyQuestionResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NewContents;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestionList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NoticeDetail;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NoticeList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.OpenApiLocationResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderDetailResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderHistroyResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderProductResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PointResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PostAnswerResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PostFollowResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ProductDetail;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ProductResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PushMessages;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PushSettingResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.QuestionStoredCount;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RefreshToken;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterDevice;
import com.drabevan.wenwo.dev.wenwo_android.http.models.SaveContentsResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.SearchResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ShareResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.StoredQuestionResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.TitleList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UnReadPushResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserAnswerResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserInfo;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserList;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import timber.log.Timber;

public interface ApiService {
    /**
     * Default base URL for makeApiService. It ends in "/" because Retrofit rejects a base URL
     * whose path does not end in a slash, and the same rule applies to any override given through
     * the wenwo.api.url system property.
     */
    String SERVER_IP = "https://api.service.example/";
    String SERVER_IP_SH = "https://api-sh.service.example";

    /**
     * Returns a raw Call, so it needs no call adapter and can run on any Factory instance; the
     * caller must execute or enqueue it. Both arguments are primitive ints, so both are sent, 0
     * included.
     */
    @GET("/mobile/v1/push/messages")
    Call<PushMessages> getPushMessages(@Query("type") int type,
                                       @Query("last-noti-id") int notiId);

    /**
     * A null version drops that query parameter, while id-num, being an int, is always present.
     */
    @GET("/api/v1/html")
    Single<GetHtml> getHtml(@Query("id-num") int idNum,
                              @Query("version") String version);

    @GET("/api/v1/versions")
    Single<AppVersion> getAppVersion(@Query("os-type") String osType);

    @FormUrlEncoded
    @POST("/mobile/v2/users/login/wenwo-token")
    Single<Login> wenwoTokenLogin(@FieldMap Map<String,String> tokenInfo);

    @FormUrlEncoded
    @POST("/mobile/v2/users/login/line")
    Single<Login> lineLogin(@FieldMap Map<String, String> tokenInfo);

    @FormUrlEncoded
    @POST("/mobile/v2/users/join/line")
    Single<ApiSignUp> lineJoin(@FieldMap Map<String, String> tokenInfo);

    /**
     * Parameters are applied in declaration order, so the three named fields come before the map
     * entries. A key repeated in others is not merged but sent a second time, and a null named
     * field is left out.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/users/login/facebook")
    Single<Login> facebookLogin(@Field("access-token") String accessToken,
                         @Field("wenwo-uuid") String uuid,
                         @Field("os-type") String osType,
                         @FieldMap Map<String, String> others);

    @FormUrlEncoded
    @POST("/mobile/v2/users/join/facebook")
    Single<ApiSignUp> facebookJoin(@FieldMap Map<String, String> others);

    @FormUrlEncoded
    @POST("/mobile/v2/users/login/email")
    Single<Login> emailLogin(@FieldMap Map<String,String> others);

    @FormUrlEncoded
    @POST("/mobile/v2/users/join/email")
    Single<Join> emailJoin(@FieldMap Map<String,String> others);

    @FormUrlEncoded
    @POST("/mobile/v2/users/join/weibo")
    Single<ApiSignUp> weiboJoin(@FieldMap Map<String,String> others);

    @FormUrlEncoded
    @POST("/mobile/v2/users/login/weibo")
    Single<Login> weiboLogin(@FieldMap Map<String,String> others);

    @FormUrlEncoded
    @POST("/mobile/v1/devices")
    Single<RegisterDevice> registerDevice(@FieldMap Map<String,String> deviceInfo);

    @FormUrlEncoded
    @POST("/mobile/v1/devices/renew")
    Single<RegisterDevice> renewDevice(@FieldMap Map<String,String> deviceInfo);

    /**
     * With ResponseBody as the result type, Retrofit buffers the whole body in memory and hands it
     * over unparsed instead of passing it to Gson; the same holds for every ResponseBody method
     * here.
     */
    @FormUrlEncoded
    @POST("/mobile/v1/devices/update")
    Single<ResponseBody> updateDevice(@FieldMap Map<String,String> deviceInfo);

    @FormUrlEncoded
    @POST("/mobile/v1/users/refresh-token")
    Single<RefreshToken> refreshToken(@Field("wenwo-uuid") String wenwoUUID);

    @FormUrlEncoded
    @POST("/mobile/v1/users/logout")
    Single<Logout> logout(@Field("wenwo-uuid") String wenwoUUID);

    @GET("/api/v1/users")
    Single<MyInfo> getMyInfo();

    @FormUrlEncoded
    @POST("/mobile/v1/push/unread-messages")
    Single<UnReadPushResult> getUnreadMessages(@Field("id-list") String idList);


    /**
     * Both maps go into one multipart body, requestBodyMap first and then bodyMap. Each key
     * becomes a part name carrying its value's own content type, so a key present in both maps
     * yields two parts with that name.
     */
    @Multipart
    @POST("/api/v1/users/edit")
    Single<ResponseBody> postMyInfo(@PartMap Map<String, RequestBody> requestBodyMap, @PartMap Map<String, RequestBody> bodyMap);

    @FormUrlEncoded
    @POST("/api/v1/users/interesting")
    Single<ResponseBody> interesting(@Field("interesting") String interesting);

    /**
     * An int path value is written in decimal, so uid 42 requests /api/v1/users/42.
     */
    @GET("/api/v1/users/{uid}")
    Single<UserInfo> userInfo(@Path("uid") int uId);

    @GET("/api/v1/users/{uid}/title")
    Single<TitleList> titleList(@Path("uid") int uId);

    @GET("/api/v1/locations")
    Single<LocationListResult> locationList(@Query("version")int version);

    /**
     * This call pages with a last-id cursor, while myQuestionList below takes a page number. Both
     * are plain ints, so passing one kind of value to the other still compiles.
     */
    @GET("/api/v1/users/stored-questions")
    Single<StoredQuestionResult> storedQuestionList(@Query("last-question-stored-id")int lastStoredId);

    @GET("/api/v1/users/questions")
    Single<MyQuestionResult> myQuestionList(@Query("page")int page);

    @GET("/api/v1/users/question-count")
    Single<MyQuestionCount> myQuestionCount();

    @GET("/api/v1/users/{uid}/answers")
    Single<UserAnswerResult> userAnswerList(@Path("uid")int uid,@Query("last-question-id")int lastQuestionId);

    @GET("/api/v1/questions/hot")
    Single<HotQuestionResult> hotQuestionList(@Query("page")int page);

    /**
     * Any of the five location strings, or directory, can be passed as null to omit it from the
     * query; directory is the boxed Integer, which is what allows it to be null. lastQuestionId is
     * a primitive and is sent on every call.
     */
    @GET("/api/v1/questions/not-adopted")
    Single<NotAdoptQuestionList> notAdoptQuestionList(@Query("last-question-id")int lastQuestionId,
                                                      @Query("lat")String my_lat,
                                                      @Query("lon")String my_lon,
                                                      @Query("si")String my_Si,
                                                      @Query("gu")String my_Gu,
                                                      @Query("dong")String my_Dong,
                                                      @Query("directory") Integer directory);
    /**
     * Same parameters and omission rules as notAdoptQuestionList, against the adopted path.
     */
    @GET("/api/v1/questions/adopted")
    Single<AdoptQuestionList> adoptQuestionList(@Query("last-question-id")int lastQuestionId,
                                                @Query("lat")String my_lat,
                                                @Query("lon")String my_lon,
                                                @Query("si")String my_Si,
                                                @Query("gu")String my_Gu,
                                                @Query("dong")String my_Dong,
                                                @Query("directory") Integer directory);

    /**
     * This method declares no body, so Retrofit sends the POST with an empty request body. The
     * other parameterless POSTs here, such as adopt, like, store and follow, are sent the same
     * way.
     */
    @POST("/api/v1/questions/{qid}/store")
    Single<QuestionStoredCount> storeQuestion(@Path("qid") int qId);

    @GET("/mobile/questions/{qid}")
    Single<DetailQuestionResult> questionDetail(@Path("qid") int qId,@Query("last-question-answer-id") int lastQaId);

    @GET("/api/v1/notices")
    Single<NoticeList> noticeList(@Query("last-notice-id")int lastNoticeId);

    @GET("/api/v1/users/{uid}/level")
    Single<LevelDetail> levelDetail(@Path("uid")int uid);

    @GET("/api/v1/notices/{nid}")
    Single<NoticeDetail> noticeDetail(@Path("nid")int noticeId);

    /**
     * This is the only path without a leading slash, so it is appended to the base URL's path: a
     * base path of "/" gives "/banners", and a base path of "/v2/" would give "/v2/banners".
     */
    @GET("banners")
    Call<BannerList> bannerList();


    /**
     * The argument is a key-value map, not an array; each entry is sent as one form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/share")
    Single<ShareResult> postShare(@FieldMap Map<String, String> idArray);

    /**
     * page is a String and can be omitted with null, while order and category are ints and are
     * sent on every call.
     */
    @GET("/api/v3/contents")
    Single<NewContents> getNewContents(@Query("order") int order,
                                       @Query("page") String page,
                                       @Query("category") int category);

    /**
     * Shares its path with postPushSetting and differs from it only in HTTP method.
     */
    @GET("/mobile/push/setting")
    Call<PushSettingResult> getPushSetting();

    @GET("/api/v1/events")
    Single<EventList> getEvent(@Query("page") int page);

    /**
     * Both values are Strings, so passing null for either one leaves it out of the query.
     */
    @GET("/api/v2/contents")
    Single<ContentsResults> getContents(@Query("last-contents-id") String lastContentsId,
                                        @Query("category") String category);

    @GET("/api/v1/users/{uid}/contents")
    Single<ContentsResults> getUserContents(@Path("uid") String userId,
                                            @Query("last-contents-id") String lastContentsId);

    @GET("/api/v1/contents/{cid}/comments")
    Single<ContentsCommentsResult> getContentsComments(@Path("cid") String contentsId,
                                                       @Query("last-comment-id") String lastCommentId);

    /**
     * Here last-comment-id travels in the form body, whereas getContentsComments sends it as a
     * query parameter. A null text or summon-users value drops that field.
     */
    @FormUrlEncoded
    @POST("/api/v1/contents/{cid}/comments")
    Single<ContentsCommentsResult> postContentsComments(@Path("cid") String contentsId,
                                                        @Field("last-comment-id") String lastCommentId,
                                                        @Field("text") String text,
                                                        @Field("summon-users") String summon_users);

    @POST("/api/v1/answers/{qaid}/adopt")
    Single<AdoptAnswerResult> adoptAnswer(@Path("qaid") String qaid);

    /**
     * String ids are percent-encoded inside their own segment, so an id containing "/" is sent as
     * "%2F" and cannot reach a deeper path.
     */
    @POST("/api/v1/contents/{cid}/comments/{cmid}/delete")
    Single<ResponseBody> deleteContentsComments(@Path("cid") String contentsId,
                                                @Path("cmid") String commentId);

    /**
     * Text parts from the map come first, then the thumbnail, then each file in array order. A
     * null thumbnail, a null array or a null element in it is skipped. With Object as the result
     * type, Gson yields generic maps and lists, with numbers read as Double, rather than a typed
     * model.
     */
    @Multipart
    @POST("/api/v2/contents")
    Single<Object> postContents(@PartMap Map<String, RequestBody> textBodies,
                                @Part MultipartBody.Part thumnail,
                                @Part MultipartBody.Part[] contentsFiles);

    /**
     * Same part layout and null handling as postContents, with the content id filling the path
     * segment.
     */
    @Multipart
    @POST("/api/v2/contents/{cid}/edit")
    Single<Object> modifyContents(@Path("cid") String id,
                                     @PartMap Map<String, RequestBody> textBodies,
                                     @Part MultipartBody.Part thumnail,
                                     @Part MultipartBody.Part[] contentsFiles);

    @FormUrlEncoded
    @POST("/api/v2/answers/{qaid}/comments")
    Single<ContentsCommentsResult> postAnswerComments(@Path("qaid") String qaid, @FieldMap Map<String, String> others);

    /**
     * type is an int and is sent on every call; a null message drops that field.
     */
    @FormUrlEncoded
    @POST("/api/v1/answers/{qaid}/report")
    Single<Object> answerReport(@Path("qaid") String qaid, @Field("type") int type, @Field("message") String message);

    /**
     * Takes a String answer id but an int comment id, whereas the contents and product delete
     * calls take both as Strings.
     */
    @POST("/api/v1/answers/{qaid}/comments/{cmid}/delete")
    Single<ResponseBody> deleteAnswerComments(@Path("qaid") String qaid,
                                            @Path("cmid") int commentId);

    /**
     * Text parts come before the files, and a null file array sends only the text parts.
     */
    @Multipart
    @POST("/api/v1/answers")
    Single<PostAnswerResult> postAnswer(@PartMap Map<String, RequestBody> textBodies,
                                        @Part MultipartBody.Part[] contentsFiles);

    @GET("/api/v1/contents/{cid}")
    Single<ContentsDetailResult> getContentsDetail(@Path("cid") String contnetsId);

    /**
     * Each map entry becomes one query parameter, in the map's own iteration order, so a HashMap
     * gives no fixed parameter order.
     */
    @GET("/api/v2/contents/view-check")
    Single<ContentsViewCheckResult> getContentsViewCheck(@QueryMap Map<String, String> queries);

    /**
     * A raw Call whose Object result is parsed into generic maps and lists.
     */
    @FormUrlEncoded
    @POST("/mobile/push/setting")
    Call<Object> postPushSetting(@FieldMap Map<String, String> pushSetting);


    @FormUrlEncoded
    @POST("/mobile/push/read")
    Call<Object> postPushRead(@Field("id-list") String idList);

    @POST("/api/v1/contents/{cid}/like")
    Single<ContentsLikeResult> sendLikeContents(@Path("cid") String contentsID);

    @POST("/api/v1/products/{pid}/like")
    Single<ResponseBody> postProductLike(@Path("pid") String contentsID);

    @POST("/api/v1/contents/{cid}/store")
    Single<SaveContentsResult> saveContents(@Path("cid") String contentsId);

    @POST("/api/v1/answers/{qaid}/like")
    Single<AnswerLikeCount> likeAnswer(@Path("qaid") String qaid);

    @GET("/api/v1/contents/{cid}/summon")
    Single<UserList> getContentsSummonUserList(@Path("cid") String id);

    @GET("/api/v1/answers/{qaid}/summon")
    Single<UserList> getSummonUserList(@Path("qaid") String id);

    /**
     * Parts go in the order map, question images, answer image. A null image array or a null
     * answer image is skipped, so a question can be posted with text only.
     */
    @Multipart
    @POST("/mobile/questions")
    Call<ResponseBody> registerQuestion(@PartMap Map<String, RequestBody> qInfo,
                                        @Part MultipartBody.Part[] questionImageList,
                                        @Part MultipartBody.Part answerImage);

    /**
     * Same layout as registerQuestion, but without the single answer-image part.
     */
    @Multipart
    @POST("/mobile/answers/{aid}/edit")
    Call<ResponseBody> modifyAnswer(@Path("aid") String aid,
                                    @PartMap Map<String, RequestBody> qInfo,
                                    @Part MultipartBody.Part[] questionImageList);

    @Multipart
    @POST("/mobile/questions/{qid}/edit")
    Call<ResponseBody> modifyQuestion(@Path("qid") String qid,
                                      @PartMap Map<String, RequestBody> qInfo,
                                      @Part MultipartBody.Part[] questionImageList,
                                      @Part MultipartBody.Part answerImage);

    @FormUrlEncoded
    @POST("/api/v1/review")
    Single<Object> postReview(@FieldMap Map<String, String> reviewInfo);

    @FormUrlEncoded
    @POST("/api/v1/review-log")
    Single<Object> postReviewLog(@Field("wenwo-uuid") String uuid,@Field("type") String type);

    @FormUrlEncoded
    @POST("/api/v1/banner/view")
    Single<ResponseBody> postBannerClick(@FieldMap Map<String, String> idInfo);

    @GET("/api/v1/contents/me/count")
    Single<MyContentsCountsResult> getMyContentsCounts();

    /**
     * Query parameters come only from the map, so paging or filter keys are chosen entirely by the
     * caller.
     */
    @GET("/api/v2/contents/me")
    Single<ContentsResults> getMyContents(@QueryMap Map<String, String> queries);

    @GET("/api/v1/contents/{cid}/edit-check")
    Single<ContentsResults> getEditConfirm(@Path("cid") String cid);

    @GET("/api/v2/questions/adopt-check")
    Single<AdoptCheck> adoptCheck();

    /**
     * Both values are Strings, so either one can be left out with null.
     */
    @GET("/api/v2/questions/not-adopted")
    Single<Main> getMain(@Query("order") String order,
                         @Query("page") String page);


    /**
     * The only Observable here: Retrofit's RxJava adapter maps one HTTP call to a single emitted
     * item followed by completion, or to an error.
     */
    @GET("/api/v1/questions/search")
    Observable<SearchResult> search(@QueryMap Map<String, String> searchText);

    @GET("/api/v1/contents/search")
    Single<ContentsResults> searchContents(@QueryMap Map<String, String> searchText);

    /**
     * Both values are Strings and can be omitted independently by passing null.
     */
    @GET("/api/v1/orders")
    Single<OrderHistroyResult> getOrderHistroy(@Query("last-purchase-id") String id,
                                               @Query("last-date") String date);

    @GET("/api/v1/orders/{pid}")
    Single<OrderDetailResult> getOrderDetail(@Path("pid") String id);

    @FormUrlEncoded
    @POST("/api/v1/orders")
    Single<OrderProductResult> orderProduct(@Field("product-id") String id,
                                            @Field("option-id") String optionID);

    @GET("/api/v1/products")
    Single<ProductResult> getProducts(@Query("last-product-id") String id);

    @GET("/api/v1/full-advertisement")
    Single<Advertisements> getAdvertisement();

    @GET("/api/v1/products/{pid}")
    Single<ProductDetail> getProductDetail(@Path("pid") String id);

    @GET("/api/v1/products/{pid}/comments")
    Single<ContentsCommentsResult> getProductComments(@Path("pid") String contentsId,
                                                       @Query("last-comment-id") String lastCommentId);

    @POST("/api/v1/products/{pid}/comments/{cmid}/delete")
    Single<ResponseBody> deleteProductComments(@Path("pid") String id,
                                               @Path("cmid") String commentId);

    @FormUrlEncoded
    @POST("/api/v1/products/{pid}/comments")
    Single<ContentsCommentsResult> postProductComments(@Path("pid") String pid,
                                                       @Field("last-comment-id") String lastCommentId,
                                                        @Field("text") String text);

    @GET("/api/v1/points")
    Single<PointResult> getPoints(@QueryMap Map<String, String> pageInfo);

    /**
     * The first argument fills the {uid} segment and the second becomes the type query parameter.
     */
    @GET("/api/v1/users/{uid}/follow")
    Single<FollowResult> getFollows(@Path("uid") String type, @Query("type") String followType);

    @POST("/api/v1/users/{uid}/follow")
    Single<PostFollowResult> postFollow(@Path("uid") String uid);

    @GET("/api/v1/users/{uid}/follow/count")
    Single<FollowCountResult> getFollowCount(@Path("uid") String uid);

    /**
     * Both values travel in the url-encoded form body rather than in the URL; a null value drops
     * its field.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/edit-pw")
    Single<ResponseBody> editpw(@Field("old-pw") String old_pw, @Field("new-pw") String new_pw);

    @FormUrlEncoded
    @POST("/api/v1/users/travel-plan")
    Single<ResponseBody> travel_plan(@FieldMap Map<String, String> travel_plan_Map);

    @FormUrlEncoded
    @POST("/api/v1/inquiry")
    Single<Object> doInquiry(@Field("email") String email, @Field("content") String content);

    @FormUrlEncoded
    @POST("/api/v1/questions/auto-rating")
    Single<AutoReview> autoReviewRating(@Field("question-answer-id") String question_answer_id, @Field("star") String star);

    /**
     * All six values are Strings, so any of them can be omitted with null. The result type is
     * Main, the same one getMain returns for the not-adopted path.
     */
    @GET("/api/v2/questions/adopted")
    Single<Main> getNewHotMain(@Query("order") String order,
                               @Query("page") String page,
                               @Query("directory") String directory,
                               @Query("lat") String lat,
                               @Query("lon") String lon,
                               @Query("location-code") String code);


    @FormUrlEncoded
    @POST("/api/v1/change-lang")
    Single<ChangeLangResult> changeLang(@FieldMap Map<String, String> languagelist);



    @GET("/api/v1/not-registered-concierge-services")
    Single<AdoptCheck> notRegisteredConciergeServices();

    @GET("/api/v1/concierge-code-check")
    Single<ConciergeCodeCheck> conciergeCodeCheck(@Query("code") String code,
                                   @Query("brand-id") String brandId);

    /**
     * GsonConverterFactory supplies no String converter, so Retrofit writes input with toString().
     * That sends the array as compact JSON text in one form field; for example, an array holding
     * "a" and 1 goes out as ["a",1] before url-encoding.
     */
    @FormUrlEncoded
    @POST("/api/v1/concierge-services")
    Single<AdoptCheck> registerConciergeServices(@Field("code") String code,
                                                 @Field("brand-id") String brandId,
                                                 @Field("start-date") String startDate,
                                                 @Field("input") JSONArray input);

    /**
     * A raw Call that sets the wenwo-token header from its argument, since the client built by
     * makeChatApiService has no Wenwo interceptors; a null token omits the header. The brand-id
     * part comes before each image part.
     */
    @Multipart
    @POST("/api/v1/concierge-chat/message")
    Call<ResponseBody> conciergeImageChat(@Header("wenwo-token")String token,
                                          @Part("brand-id") RequestBody brandId,
                                          @Part MultipartBody.Part[] imageList);

    @FormUrlEncoded
    @POST("/api/v2/users/find-pw")
    Single<ResponseBody> findPassword(@Field("email") String email);


    @GET("/api/v1/answers/{qaid}")
    Single<AnswerDetailResult> getAnswerDetail(@Path("qaid")String qaId,@Query("last-comment-id")String lastCommentId);

    /**
     * The argument named deviceToken is sent under the channel-id field name.
     */
    @FormUrlEncoded
    @POST("/mobile/v1/push/baidu")
    Single<ResponseBody> sendBaiduToken(@Field("channel-id") String deviceToken,
                                           @Field("wenwo-uuid") String uuid);

    /**
     * A raw Call, so it can run on the makeOpenApiService instance, which has no RxJava adapter.
     * Apart from what the logging interceptor adds, the request headers come only from the map;
     * version is an int and is sent on every call.
     */
    @GET("/tmap/geo/reversegeocoding")
    Call<OpenApiLocationResult> reverseGeocodeing(@HeaderMap Map<String, String> headers,
                                                  @Query("version") int version,
                                                  @Query("lat") String lat,
                                                  @Query("lon") String lon,
                                                  @Query("coordType") String coordType);

    @FormUrlEncoded
    @POST("/mobile/v1/users/login/anonymous")
    Single<LoginAnonymousResult> loginAnonymous(@FieldMap Map<String, String> loginInfo);



    /**
     * Each make method builds a new OkHttpClient with its own connection pool and dispatcher, so
     * instances created by separate calls share no connections.
     */
    class Factory {
        /**
         * Timeouts in seconds, matching OkHttp's own defaults. Connect, write and read calls on
         * all three clients fail once the connection stays idle for longer than these.
         */
        private static final int CONNECT_TIMEOUT = 10;
        private static final int WRITE_TIMEOUT = 10;
        private static final int READ_TIMEOUT = 10;


        /**
         * Application interceptors run in the order added, so on each request the logger sees the
         * call before WenwoRequestInterceptor and WenwoResponseInterceptor do. Stetho, added as a
         * network interceptor, sits closest to the wire.
         */
        public static ApiService makeApiService() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The helper changes the builder it is given and returns that same object; outside API
            // 16 to 21 it returns the builder untouched.
            builder = enableTls12OnPreLollipop(builder);
            // loggable(false) keeps the logging interceptor from printing requests and responses.
            OkHttpClient client = builder
                    .addInterceptor(new LoggingInterceptor.Builder()
                            .loggable(false)
                            .setLevel(Level.BASIC)
                            .log(Platform.INFO)
                            .request("Request")
                            .response("Response")
                            .addHeader("version", "0.14.5")
                            .build())
                    .addInterceptor(new WenwoRequestInterceptor())
                    .addInterceptor(new WenwoResponseInterceptor())
                    .addNetworkInterceptor(new StethoInterceptor())
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            // The quoted 'Z' is matched as a literal letter, not read as a zone, so parsed times
            // are taken in the device's default time zone.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .create();
            // The base URL comes from the wenwo.api.url system property when it is set, otherwise
            // from SERVER_IP. The RxJava 2 adapter is what lets methods return Single and
            // Observable.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("wenwo.api.url", SERVER_IP))
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            // create returns a dynamic proxy, and each method's annotations are parsed on its
            // first call, so a malformed declaration fails at that point rather than here.
            return retrofit.create(ApiService.class);
        }

        /**
         * Same client setup as makeApiService, but without the two Wenwo interceptors.
         */
        public static ApiService makeOpenApiService() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder = enableTls12OnPreLollipop(builder);
            OkHttpClient client = builder
                    .addInterceptor(new LoggingInterceptor.Builder()
                            .loggable(false)
                            .setLevel(Level.BASIC)
                            .log(Platform.INFO)
                            .request("Request")
                            .response("Response")
                            .addHeader("version", "0.14.5")
                            .build())
                    .addNetworkInterceptor(new StethoInterceptor())
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .create();
            // No call adapter factory is added, so calling a Single or Observable method on this
            // instance throws IllegalArgumentException because Retrofit finds no adapter; only
            // Call methods work. The default base URL has no path, which Retrofit accepts because
            // the path then counts as "/".
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("wenwo.openapi.url", "https://api2.sktelecom.com"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            return retrofit.create(ApiService.class);
        }

        /**
         * Builds a third client for the wenwo.chat.url host. Like makeOpenApiService, it has
         * neither the Wenwo interceptors nor the RxJava adapter.
         */
        public static ApiService makeChatApiService()
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder = enableTls12OnPreLollipop(builder);
            OkHttpClient client = builder
                    .addInterceptor(new LoggingInterceptor.Builder()
                            .setLevel(Level.BASIC)
                            .log(Platform.INFO)
                            .loggable(false)
                            .request("Request")
                            .response("Response")
                            .addHeader("version", "0.14.5")
                            .build())
                    .addNetworkInterceptor(new StethoInterceptor())
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .create();

            // Endpoint paths with a leading slash keep only the host of this base URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("wenwo.chat.url", "https://chat.service.example/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            return retrofit.create(ApiService.class);
        }

        // API 16-21 support TLS 1.2 but do not enable it by default
        public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder)
        {
            // Runs only on API 16 through 21; on 22 and later the builder keeps OkHttp's default
            // socket factory and connection specs.
            if (android.os.Build.VERSION.SDK_INT >=16 && android.os.Build.VERSION.SDK_INT < 22) {
                try {

                    SSLContext sc = SSLContext.getInstance("TLSv1.2");
                    // Passing three nulls selects the default key managers, the default trust
                    // managers and a default SecureRandom.
                    sc.init(null, null, null);
                    Tls12SocketFactory sslSocketFactory = new Tls12SocketFactory(sc.getSocketFactory());
                    // The context was made with the default trust managers, so the matching trust
                    // manager is the platform's default one.
                    X509TrustManager trustManager = Util.platformTrustManager();

                    // OkHttp needs a trust manager that matches the socket factory to check
                    // certificates. This exception is caught below before sslSocketFactory is
                    // called, so the builder keeps its default TLS setup.
                    if (trustManager == null) {
                        throw new IllegalStateException("Unable to extract the trust manager on " + Platform.get() + ", sslSocketFactory is " + sslSocketFactory.getClass());
                    }
                    builder.sslSocketFactory(sslSocketFactory, trustManager);

                    // Keeps the MODERN_TLS cipher suites but restricts the protocol to TLS 1.2.
                    ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2)
                            .build();
                    // Order matters: OkHttp uses the first TLS spec the socket supports and can
                    // fall back to a later one after a failed handshake. CLEARTEXT must be listed
                    // for plain http URLs to be allowed at all.
                    List<ConnectionSpec> specs = new ArrayList<>();
                    specs.add(cs);
                    specs.add(ConnectionSpec.COMPATIBLE_TLS);
                    specs.add(ConnectionSpec.CLEARTEXT);

                    builder.connectionSpecs(specs);

                } catch (Exception exc) {
                    // Any failure is only logged at debug level, and the builder is returned in
                    // whatever state it had reached.
                    Timber.d(exc);
                }
            }

            return builder;
        }
    }
}
