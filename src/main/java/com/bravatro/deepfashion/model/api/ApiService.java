/*
 * Retrofit endpoint declarations for accounts, search, pictures, signs and remarks, bloggers, Ins,
 * omnibuses and favorites, collaboration and messages. Each method only describes a request, and
 * Retrofit.create supplies the implementation. Each call returns an RxJava Observable: a single
 * result is wrapped in BaseResultBean, a plain list in BaseResultListBean, and a page in
 * BaseResultPageBean inside BaseResultBean. Paths have no leading slash, so they resolve under the
 * base URL's own path. Several method names share a path and parameters, and those send identical
 * requests.
 */
package com.bravatro.deepfashion.model.api;

import com.bravatro.deepfashion.bean.BlogDetailsBean;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.FollowInsStatusBean;
import com.bravatro.deepfashion.bean.HNewBean;
import com.bravatro.deepfashion.bean.HotInsPictureBean;
import com.bravatro.deepfashion.bean.InsBloggerBean;
import com.bravatro.deepfashion.bean.InviteUserBean;
import com.bravatro.deepfashion.bean.InvitedUserListBean;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.MarketDetailPicBean;
import com.bravatro.deepfashion.bean.MyInsFollowCountBean;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.OmnibusWithPictureBean;
import com.bravatro.deepfashion.bean.OrderBrandDetailBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.PictureDetailsBean;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.bean.PictureSignListBean;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.RemarkNotifiBean;
import com.bravatro.deepfashion.bean.SearchHistoryBean;
import com.bravatro.deepfashion.bean.SearchUserBean;
import com.bravatro.deepfashion.bean.ShowBottomBean;
import com.bravatro.deepfashion.bean.ShowListBean;
import com.bravatro.deepfashion.bean.ShowPictureDetailsBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 其他版本的接口；参数表见 request.RequestParams，分页参数 start（size 缺省 24）
 */
public interface ApiService {

    /*------------------------------ 登录、账号 ------------------------------*/

    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResultBean<LoginSuccessBean>> loginByPassword(@FieldMap HashMap<String, String> params);

    /**
     * Returns the same type as the password login, so both routes can share the same success
     * handling. Retrofit rejects a params map that holds a null key or value before anything is
     * sent.
     */
    @FormUrlEncoded
    @POST("user/login/code")
    Observable<BaseResultBean<LoginSuccessBean>> loginByCode(@FieldMap HashMap<String, String> params);

    //登录验证码
    @GET("sms/login")
    Observable<BaseResultBean<String>> sendVerifyCode(@Query("phone") String phone);

    //更换手机号：发送、校验验证码
    @GET("sms/phone")
    Observable<BaseResultBean<String>> sendPhoneCode(@Query("phone") String phone);

    /**
     * Posting phone and code here performs the change in one request. Binding works differently:
     * the code is checked on sms/check and the number is bound in a separate call.
     */
    @FormUrlEncoded
    @POST("user/phone/change")
    Observable<BaseResultBean<String>> verifyPhoneCode(@Field("phone") String phone, @Field("code") String code);

    //绑定手机号：发送、校验验证码，再绑定
    @GET("sms/bind")
    Observable<BaseResultBean<String>> getSmsCode(@Query("phone") String phone);

    /**
     * Only verifies the code. On its own it does not bind the number.
     */
    @FormUrlEncoded
    @POST("sms/check")
    Observable<BaseResultBean<String>> checkSmsCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * Carries the phone alone and no code, so it relies on a successful checkSmsCode for the same
     * number first.
     */
    @FormUrlEncoded
    @POST("user/phone/bind")
    Observable<BaseResultBean<String>> bindPhone(@Field("phone") String phone);

    /**
     * Field names and values come from the map as given, and Retrofit form-encodes both.
     */
    @FormUrlEncoded
    @POST("user/password/change")
    Observable<BaseResultBean<String>> changePassword(@FieldMap HashMap<String, String> params);

    /**
     * Sends the same request as updateIntro. Both post whatever fields the map holds to
     * user/profile/edit, so the keys alone decide which profile fields change.
     */
    @FormUrlEncoded
    @POST("user/profile/edit")
    Observable<BaseResultBean<String>> updateProfess(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("user/profile/edit")
    Observable<BaseResultBean<String>> updateIntro(@FieldMap HashMap<String, String> params);

    //OSS 上传凭证
    @GET("oss/token")
    Observable<BaseResultBean<UploadPhotoTokenBean>> getUploadToken();

    /**
     * Sends the same request as getUploadToken.
     */
    @GET("oss/token")
    Observable<BaseResultBean<UploadPhotoTokenBean>> getUploadPhotoToken();

    /*------------------------------ 搜索 ------------------------------*/

    @GET("search/history")
    Observable<BaseResultListBean<SearchHistoryBean>> getSearchHistory();

    /**
     * If content is null, Retrofit leaves it out of the form, and the request then carries no
     * content field.
     */
    @FormUrlEncoded
    @POST("search/history/add")
    Observable<BaseResultBean<String>> addSearchHistory(@Field("content") String content);

    /**
     * Has no form fields, so the POST goes out with an empty body.
     */
    @POST("search/history/clear")
    Observable<BaseResultBean<String>> clearSearchHistory();

    @GET("search/hot")
    Observable<BaseResultListBean<SearchHistoryBean>> getHotSearch();

    /**
     * With a null keyword, Retrofit omits the query parameter entirely.
     */
    @GET("search/suggest")
    Observable<BaseResultListBean<String>> getSearchSuggest(@Query("keyword") String keyword);

    /**
     * Paging and filter keys all come from the map, and a null value in it makes Retrofit throw
     * before the request is sent.
     */
    @GET("picture/search")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getPictureSearch(@QueryMap HashMap<String, String> params);

    @GET("omnibus/public/search")
    Observable<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> getOmnibusSearch(@QueryMap HashMap<String, String> params);

    /**
     * Sends a size but no start, so this call cannot ask for a later page. size goes into the URL
     * as the string given.
     */
    @GET("user/search/page")
    Observable<BaseResultBean<BaseResultPageBean<SearchUserBean>>> searchUsers(@Query("keyword") String keyword, @Query("size") String size);

    /**
     * Same shape as searchUsers: a keyword and a size, with no start.
     */
    @GET("blogger/search")
    Observable<BaseResultBean<BaseResultPageBean<FindBloggerBean>>> findBloggers(@Query("keyword") String keyword, @Query("size") String size);

    //在我关注的博主中搜索
    @GET("user/follow/bloggers/search")
    Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> searchBloggers(@Query("start") String start, @Query("keyword") String keyword, @Query("type") String type);

    /**
     * Here and in the two methods below, start comes before keyword. All three return
     * OmnibusResultBean pages and differ only in path.
     */
    @GET("omnibus/mine/created/search")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> searchCreatedOmnibus(@Query("start") String start, @Query("keyword") String keyword);

    @GET("omnibus/mine/collect/search")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> searchCollectedOmnibus(@Query("start") String start, @Query("keyword") String keyword);

    @GET("omnibus/mine/invite/search")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> searchInvitedOmnibus(@Query("start") String start, @Query("keyword") String keyword);

    /*------------------------------ 图片 ------------------------------*/

    @GET("picture/list")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getPictureList(@QueryMap HashMap<String, String> params);

    /**
     * Despite the path, this returns one HNewBean.ResultBean instead of a BaseResultPageBean page.
     */
    @GET("picture/hot")
    Observable<BaseResultBean<HNewBean.ResultBean>> getLatestPictures(@QueryMap HashMap<String, String> params);

    @GET("picture/tag")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getTagPictures(@QueryMap HashMap<String, String> params);

    //某用户订阅的博主的图片
    @GET("user/subscribed/pictures")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getPictures(@QueryMap HashMap<String, String> params);

    /**
     * The query carries rankType, start and size, and any of them that is null is left out of the
     * URL.
     */
    @GET("ins/hot")
    Observable<BaseResultBean<BaseResultPageBean<HotInsPictureBean>>> getHotPictures(@Query("rankType") String rankType, @Query("start") String start, @Query("size") String size);

    /**
     * folderId may be null, in which case Retrofit leaves it off and only id is sent.
     */
    @GET("picture/info")
    Observable<BaseResultBean<PictureDetailsBean>> getPictureDetail(@Query("id") String id, @Query("folderId") String folderId);

    /**
     * Takes the same id and folderId pair as getPictureDetail, on the show picture path.
     */
    @GET("show/picture/info")
    Observable<BaseResultBean<ShowPictureDetailsBean>> getShowPictureDetail(@Query("id") String id, @Query("folderId") String folderId);

    /**
     * The market and order detail calls take their keys from a map, unlike the two id-based detail
     * calls above.
     */
    @GET("market/picture/detail")
    Observable<BaseResultBean<MarketDetailPicBean>> getMarketPictureDetail(@QueryMap HashMap<String, String> params);

    @GET("order/picture/detail")
    Observable<BaseResultBean<OrderBrandDetailBean>> getOrderBrandDetail(@QueryMap HashMap<String, String> params);

    //图片详情页的推荐
    @GET("picture/recommend/feed")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getFeedRecommendList(@QueryMap HashMap<String, String> params);

    /**
     * This and the next two methods take the same map-driven query as getFeedRecommendList and
     * return the same PictureBean page. They differ only in path.
     */
    @GET("picture/recommend/similar")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getSimilarRecommendList(@QueryMap HashMap<String, String> params);

    @GET("picture/recommend/show")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getShowRecommendList(@QueryMap HashMap<String, String> params);

    @GET("picture/recommend/blogger")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getBlogRecommendList(@QueryMap HashMap<String, String> params);

    //电商、订货会权限
    @GET("market/auth")
    Observable<BaseResultBean<Boolean>> getMarketAuth();

    /**
     * Like getMarketAuth, this takes no parameters and returns only a Boolean in the wrapper.
     */
    @GET("order/auth")
    Observable<BaseResultBean<Boolean>> getOrderAuth();

    /*------------------------------ 标记、备注 ------------------------------*/

    @GET("sign/list")
    Observable<BaseResultBean<PictureSignListBean>> getSignList(@QueryMap HashMap<String, String> params);

    /**
     * The result is a plain string in the wrapper, and the sign data itself comes from the map's
     * fields.
     */
    @FormUrlEncoded
    @POST("sign/update")
    Observable<BaseResultBean<String>> updateSign(@FieldMap HashMap<String, String> params);

    /**
     * The parameter order is pictureId, favoriteId, size, start, with size before start, unlike
     * most paged methods here. Swapping the last two arguments sends each value under the other
     * name.
     */
    @GET("remark/list")
    Observable<BaseResultBean<BaseResultPageBean<PictureRemarkListBean>>> getRemarkList(@Query("pictureId") String pictureId, @Query("favoriteId") String favoriteId, @Query("size") String size, @Query("start") String start);

    //备注内容为 JSON
    @POST("remark/add")
    Observable<BaseResultBean<String>> addRemark(@Body RequestBody body);

    @FormUrlEncoded
    @POST("remark/delete")
    Observable<BaseResultBean<String>> deleteRemark(@FieldMap HashMap<String, String> params);

    //回复备注消息，内容为 JSON
    @POST("remark/reply")
    Observable<BaseResultBean<String>> postComment(@Body RequestBody body);

    /*------------------------------ 博主 ------------------------------*/

    @FormUrlEncoded
    @POST("blogger/follow")
    Observable<BaseResultBean<String>> followBlogger(@Field("bloggerId") String bloggerId);

    /**
     * Takes a followId, not the bloggerId that followBlogger uses. Its result is an Integer
     * instead of a string.
     */
    @FormUrlEncoded
    @POST("blogger/unfollow")
    Observable<BaseResultBean<Integer>> unfollowBlogger(@Field("followId") String followId);

    @GET("blogger/detail")
    Observable<BaseResultBean<BlogDetailsBean>> getBlogDetails(@Query("bloggerId") String bloggerId);

    /**
     * Items use the nested ShowBottomBean.ResultBean.ResultListBean type, not PictureBean.
     */
    @GET("brand/pictures")
    Observable<BaseResultBean<BaseResultPageBean<ShowBottomBean.ResultBean.ResultListBean>>> getBrandPictures(@QueryMap HashMap<String, String> params);

    @GET("brand/shows")
    Observable<BaseResultBean<BaseResultPageBean<ShowListBean>>> getBrandShows(@QueryMap HashMap<String, String> params);

    @GET("user/follow/blogs")
    Observable<BaseResultBean<BaseResultPageBean<BlogFollowBean>>> getFollowBlogs(@QueryMap HashMap<String, String> params);

    //博主的新图已读
    @FormUrlEncoded
    @POST("user/follow/blogs/read")
    Observable<BaseResultBean<String>> markBlogRead(@Field("bloggerId") Long bloggerId);

    /*------------------------------ Ins ------------------------------*/

    @GET("ins/follow/status")
    Observable<BaseResultBean<FollowInsStatusBean>> getFollowInsStatus();

    @GET("ins/follow/count")
    Observable<BaseResultBean<MyInsFollowCountBean>> getMyInsFollowCount();

    /**
     * Paged only by start, with no size parameter sent.
     */
    @GET("ins/follow/list")
    Observable<BaseResultBean<BaseResultPageBean<MyInsFollowListBean>>> getMyInsFollowList(@Query("start") String start);

    /**
     * Looks up by name and returns a single InsBloggerBean, not a page.
     */
    @GET("ins/blogger")
    Observable<BaseResultBean<InsBloggerBean>> searchInsBlogger(@Query("name") String name);

    /**
     * A POST without parameters, sent with an empty body. The wrapper holds a Boolean.
     */
    @POST("ins/refresh")
    Observable<BaseResultBean<Boolean>> refreshInsBlogger();

    /*------------------------------ 精选、精选集 ------------------------------*/

    //精选集列表是否可用（只看 success）
    @GET("omnibus/check")
    Observable<BaseResultBean<String>> checkOmnibusList();

    /**
     * Sends the same request as checkOmnibusList, as do the two methods after it and the
     * no-argument getOmnibusList: each hits omnibus/check with no parameters.
     */
    @GET("omnibus/check")
    Observable<BaseResultBean<String>> prepareOmnibusList();

    @GET("omnibus/check")
    Observable<BaseResultBean<String>> getFolderList();

    @GET("omnibus/check")
    Observable<BaseResultBean<String>> getSelectionList();

    /**
     * This no-argument overload goes to omnibus/check, while the overload below that takes start
     * goes to omnibus/list. The argument count alone picks the path.
     */
    @GET("omnibus/check")
    Observable<BaseResultBean<String>> getOmnibusList();

    @GET("omnibus/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getOmnibusList(@Query("start") String start);

    /**
     * Sends the same request as getOmnibusList(start).
     */
    @GET("omnibus/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getFeaturedOmnibusList(@Query("start") String start);

    /**
     * Carries no paging parameter, and getRecentOmnibusList below sends the same request.
     */
    @GET("omnibus/recent")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getRecentOmnibus();

    @GET("omnibus/recent")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getRecentOmnibusList();

    /**
     * The tags come back as a plain list of strings, not a page.
     */
    @GET("omnibus/public/tags")
    Observable<BaseResultListBean<String>> getAlbumTags();

    //图片所在的精选集
    @GET("picture/omnibus")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>>> getPictureOmnibusList(@Query("pictureId") String pictureId, @Query("start") String start, @Query("size") String size);

    /**
     * Sends the same request as getPictureOmnibusList.
     */
    @GET("picture/omnibus")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>>> getPictureAddedOmnibusList(@Query("pictureId") String pictureId, @Query("start") String start, @Query("size") String size);

    @FormUrlEncoded
    @POST("omnibus/create")
    Observable<BaseResultBean<String>> createOmnibus(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("omnibus/update/field")
    Observable<BaseResultBean<String>> updateOmnibus(@FieldMap HashMap<String, String> params);

    /**
     * Returns the created FavoriteBean, while the other add calls here return only a string.
     */
    @FormUrlEncoded
    @POST("favorite/add")
    Observable<BaseResultBean<PictureBean.FavoriteBean>> addFavorite(@FieldMap HashMap<String, String> params);

    /**
     * This and addPicToOmnibus below send the same request.
     */
    @FormUrlEncoded
    @POST("favorite/add/omnibus")
    Observable<BaseResultBean<String>> addToOmnibus(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("favorite/add/omnibus")
    Observable<BaseResultBean<String>> addPicToOmnibus(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("favorite/batch/add")
    Observable<BaseResultBean<String>> addPicturesToOmnibus(@FieldMap HashMap<String, String> params);

    //按图片地址取得图片 id（之后再选精选集加入）
    @FormUrlEncoded
    @POST("favorite/add/url")
    Observable<BaseResultBean<String>> uploadPictureUrl(@Field("url") String url);

    @FormUrlEncoded
    @POST("favorite/edit")
    Observable<BaseResultBean<String>> editFavorite(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("favorite/delete")
    Observable<BaseResultBean<String>> deleteFavorite(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("favorite/remove/list")
    Observable<BaseResultBean<String>> removeFavorites(@FieldMap HashMap<String, String> params);

    /*------------------------------ 协作 ------------------------------*/

    @GET("omnibus/invite/users")
    Observable<BaseResultListBean<InviteUserBean>> searchInviteUsers(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("omnibus/invite")
    Observable<BaseResultBean<String>> addCooperator(@FieldMap HashMap<String, String> params);

    /**
     * Returns the folder's invited users as one plain list, with no paging parameter.
     */
    @GET("omnibus/invite/list")
    Observable<BaseResultListBean<InvitedUserListBean>> getInvitedUserList(@Query("folderId") String folderId);

    /**
     * Shares its path with removeCollaborator. This method posts whatever fields the map holds,
     * while the other posts inviteId alone.
     */
    @FormUrlEncoded
    @POST("omnibus/invite/remove")
    Observable<BaseResultBean<String>> removeInvite(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("omnibus/invite/remove")
    Observable<BaseResultBean<String>> removeCollaborator(@Field("inviteId") String inviteId);

    /**
     * Quitting takes the same kind of inviteId as removal but uses its own path.
     */
    @FormUrlEncoded
    @POST("omnibus/invite/quit")
    Observable<BaseResultBean<String>> quitCollaboration(@Field("inviteId") String inviteId);

    /*------------------------------ 消息 ------------------------------*/

    @GET("message/list")
    Observable<BaseResultBean<BaseResultPageBean<NotificationBean>>> getNotifications(@Query("start") String start, @Query("type") String type);

    /**
     * Takes the same start and type pair as getNotifications, on the remark message path.
     */
    @GET("message/remark/list")
    Observable<BaseResultBean<BaseResultPageBean<RemarkNotifiBean>>> getRemarkNotifications(@Query("start") String start, @Query("type") String type);

    @FormUrlEncoded
    @POST("message/read")
    Observable<BaseResultBean<String>> markRead(@Field("type") String type);

    /**
     * Sends the same request as markRead.
     */
    @FormUrlEncoded
    @POST("message/read")
    Observable<BaseResultBean<String>> setRead(@Field("type") String type);
}
