/*
 * Declares the server endpoints as a Retrofit interface, implemented at runtime by
 * NetManager.create. Each method returns an Observable that makes its HTTP call only when
 * subscribed, normally through RequestHelper or RxManager, and Gson parses the body into one of
 * three envelopes: BaseResultBean around one value, BaseResultListBean around a list, or
 * BaseResultBean around a BaseResultPageBean page. GET methods send their arguments as URL query
 * parameters, form POSTs send them as url-encoded body fields, and uploadPhoto sends one multipart
 * part. Paths have no leading slash, so they resolve under the path of the base URL.
 */
package com.bravatro.deepfashion.model.net;

import com.bravatro.deepfashion.bean.AssistBean;
import com.bravatro.deepfashion.bean.BlogDetailsBean;
import com.bravatro.deepfashion.bean.BlogPictureBean;
import com.bravatro.deepfashion.bean.BloggerFollowBean;
import com.bravatro.deepfashion.bean.ClothingTagBean;
import com.bravatro.deepfashion.bean.CollectCountBean;
import com.bravatro.deepfashion.bean.CollectListBean;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.FollowInsStateBean;
import com.bravatro.deepfashion.bean.HNewBean;
import com.bravatro.deepfashion.bean.HomeAdsOmnibusBean;
import com.bravatro.deepfashion.bean.InsBloggerBean;
import com.bravatro.deepfashion.bean.InviteListBean;
import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.bean.MarketConditionBean;
import com.bravatro.deepfashion.bean.MarketDetailBean;
import com.bravatro.deepfashion.bean.MarketDetailPicBean;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.bean.NotifiBean;
import com.bravatro.deepfashion.bean.NotifiPictureBean;
import com.bravatro.deepfashion.bean.NotifiShareBean;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.OmnibusTagBean;
import com.bravatro.deepfashion.bean.OrderBean;
import com.bravatro.deepfashion.bean.OrderBrandDetailBean;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.ShareInviteBean;
import com.bravatro.deepfashion.bean.ShowNewBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.UserIdBean;
import com.bravatro.deepfashion.bean.UserNameBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;

import java.util.HashMap;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 主版本的接口；参数表见 net.NetParams，分页参数 start（size 缺省 24）
 */
public interface HttpService {

    /*------------------------------ 用户 ------------------------------*/

    //修改个人信息
    @FormUrlEncoded
    @POST("user/profile/edit")
    Observable<BaseResultBean<String>> editProfile(@FieldMap HashMap<String, String> params);

    //上传头像，返回图片地址
    @Multipart
    @POST("user/avatar/upload")
    Observable<BaseResultBean<String>> uploadPhoto(@Part MultipartBody.Part file);

    //其他用户的信息
    @GET("user/info")
    Observable<BaseResultBean<UserIdBean>> getUserInfo(@Query("userId") String userId);

    //按昵称找用户
    @GET("user/search")
    Observable<BaseResultListBean<UserNameBean>> getUserInfoByName(@Query("name") String name);

    //邀请码
    @GET("user/invite/code")
    Observable<BaseResultBean<ShareInviteBean>> getInviteCode();

    //邀请的用户
    @GET("user/invite/list")
    Observable<BaseResultBean<InviteListBean>> getInviteList(@Query("start") String start);

    //其他用户关注的博主
    @GET("user/other/follows")
    Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> getOtherFollowList(@Query("start") String start, @Query("userId") String userId);

    //其他用户公开的精选集
    @GET("user/other/omnibus")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getOtherPublicOmnibus(@Query("userId") String userId, @Query("start") String start);

    //其他用户收藏的精选集
    @GET("user/other/collect")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getOtherCollectOmnibus(@Query("userId") String userId, @Query("start") String start);

    //消息通知
    @GET("notification/list")
    Observable<BaseResultBean<BaseResultPageBean<NotifiBean>>> getNotifiList(@Query("start") String start);

    //OSS 上传凭证
    @GET("oss/token")
    Observable<BaseResultBean<UploadPhotoTokenBean>> getPictureToken();

    /*------------------------------ 博主 ------------------------------*/

    //我关注的博主
    @GET("user/follow/bloggers")
    Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> getFollowBloggerList(@Query("start") String start);

    //关注博主
    @FormUrlEncoded
    @POST("blogger/follow")
    Observable<BaseResultBean<String>> followBlog(@Field("bloggerId") String bloggerId);

    //按昵称关注博主
    @FormUrlEncoded
    @POST("blogger/follow/name")
    Observable<BaseResultBean<BloggerFollowBean>> followFromName(@Field("nickname") String nickname);

    //批量关注博主，bloggerIds 以逗号分隔
    @FormUrlEncoded
    @POST("blogger/follow/batch")
    Observable<BaseResultListBean<String>> batchFollowBlogger(@Field("bloggerIds") String bloggerIds);

    //推荐的博主
    @GET("blogger/recommend/list")
    Observable<BaseResultListBean<RecommendBloggerBean>> getRecommendBloggerList(@Query("size") String size);

    //搜索博主
    @GET("blogger/search")
    Observable<BaseResultBean<BaseResultPageBean<FindBloggerBean>>> searchBlogger(@Query("keyword") String keyword, @Query("size") String size);

    //博主详情
    @GET("blogger/detail")
    Observable<BaseResultBean<BlogDetailsBean>> getBlogDetail(@Query("bloggerId") String bloggerId);

    //博主的图片
    @GET("blogger/pictures")
    Observable<BaseResultBean<BlogPictureBean>> getBlogPictureData(@Query("bloggerId") String bloggerId, @Query("start") String start);

    //博主标签
    @GET("tag/clothing")
    Observable<BaseResultListBean<ClothingTagBean>> getClothingTags();

    /**
     * Takes no parameters; unlike clothing tags, each tag arrives as a plain string inside a list
     * envelope.
     */
    @GET("tag/material")
    Observable<BaseResultListBean<String>> getMaterialTags();

    /**
     * Has the same shape as getMaterialTags: no parameters and a list of plain strings.
     */
    @GET("tag/inspiration")
    Observable<BaseResultListBean<String>> getInspirationTags();

    //举报博主
    @FormUrlEncoded
    @POST("report/blogger")
    Observable<BaseResultBean<String>> reportBlogger(@FieldMap HashMap<String, String> params);

    /*------------------------------ Ins ------------------------------*/

    //是否已绑定 Ins 账号
    @GET("ins/auth/check")
    Observable<BaseResultBean<Boolean>> authCheck();

    /**
     * Sends no parameters, so the caller does not choose which account the state describes.
     */
    @GET("ins/follow/state")
    Observable<BaseResultBean<FollowInsStateBean>> getInsFollowState();

    /**
     * Paged by start; read the page envelope inside the result to get the items and the next
     * start.
     */
    @GET("ins/follow/list")
    Observable<BaseResultBean<BaseResultPageBean<MyInsFollowListBean>>> getMyInsFollowList(@Query("start") String start);

    //按名字查 Ins 博主
    @GET("ins/blogger")
    Observable<BaseResultBean<InsBloggerBean>> getInsBlogger(@Query("name") String name);

    //关注 Ins 博主
    @FormUrlEncoded
    @POST("ins/blogger/bind")
    Observable<BaseResultBean<String>> bindInsBlogger(@FieldMap HashMap<String, String> params);

    /*------------------------------ 图片 ------------------------------*/

    //秀场最新图片
    @GET("show/latest")
    Observable<BaseResultBean<BaseResultPageBean<ShowNewBean>>> getShowLastestImg(@QueryMap HashMap<String, String> params);

    //热门图片
    @GET("picture/hot")
    Observable<BaseResultBean<HNewBean.ResultBean>> searchHotPicture(@QueryMap HashMap<String, String> params);

    //搜索图片
    @GET("picture/search")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> searchPictureInfo(@QueryMap HashMap<String, String> params);

    //举报图片
    @FormUrlEncoded
    @POST("report/picture")
    Observable<BaseResultBean<String>> reportPicture(@FieldMap HashMap<String, String> params);

    /*------------------------------ 电商、订货会 ------------------------------*/

    @GET("market/pictures")
    Observable<BaseResultBean<BaseResultPageBean<MarketBean>>> getMarketPicList(@QueryMap HashMap<String, String> params);

    /**
     * Each map entry becomes one query parameter; the page holds MarketDetailBean items, which
     * differ from the MarketBean items of market/pictures.
     */
    @GET("market/brand/pictures")
    Observable<BaseResultBean<BaseResultPageBean<MarketDetailBean>>> getMarketBrandPicList(@QueryMap HashMap<String, String> params);

    /**
     * The picture is chosen by the single "id" query parameter, and one MarketDetailPicBean comes
     * back.
     */
    @GET("market/picture/detail")
    Observable<BaseResultBean<MarketDetailPicBean>> getMarketBrandPicDetails(@Query("id") String id);

    /**
     * Sends no parameters; the MarketConditionBean it returns describes the market filters.
     */
    @GET("market/conditions")
    Observable<BaseResultBean<MarketConditionBean>> getMarketFilterConditions();

    /**
     * Uses the same map-driven query paging as the market lists, and its page holds OrderPicBean
     * items.
     */
    @GET("order/pictures")
    Observable<BaseResultBean<BaseResultPageBean<OrderPicBean>>> getOrderPicList(@QueryMap HashMap<String, String> params);

    /**
     * Returns the same OrderPicBean page type as getOrderPicList, unlike the market pair, whose
     * brand list uses a different item type.
     */
    @GET("order/brand/pictures")
    Observable<BaseResultBean<BaseResultPageBean<OrderPicBean>>> getOrderBrandPicList(@QueryMap HashMap<String, String> params);

    /**
     * Like the market detail call, it selects by "id"; here the result is an OrderBrandDetailBean.
     */
    @GET("order/picture/detail")
    Observable<BaseResultBean<OrderBrandDetailBean>> getOrderBrandPicDetails(@Query("id") String id);

    /**
     * Sends no parameters; the result parses into OrderBean.
     */
    @GET("order/conditions")
    Observable<BaseResultBean<OrderBean>> getOrderFilterConditon();

    /*------------------------------ 精选 ------------------------------*/

    //精选到默认精选集
    @FormUrlEncoded
    @POST("favorite/add")
    Observable<BaseResultBean<PictureBean.FavoriteBean>> addDefOmnibus(@FieldMap HashMap<String, String> params);

    //加入指定精选集
    @FormUrlEncoded
    @POST("favorite/add/omnibus")
    Observable<BaseResultBean<String>> addPicToOmnibus(@FieldMap HashMap<String, String> params);

    //从某个精选集移除
    @FormUrlEncoded
    @POST("favorite/remove")
    Observable<BaseResultBean<String>> removeFavorite(@FieldMap HashMap<String, String> params);

    //按精选 id 移除（favoriteIds 以逗号分隔）
    @FormUrlEncoded
    @POST("favorite/remove/list")
    Observable<BaseResultBean<String>> removeFavoriteFromList(@FieldMap HashMap<String, String> params);

    /**
     * Uses the same path as removeFavoriteFromList, but sends only the favoriteIds field, whereas
     * the map version sends whatever keys the caller puts in.
     */
    @FormUrlEncoded
    @POST("favorite/remove/list")
    Observable<BaseResultBean<String>> removeFavoriteList(@Field("favoriteIds") String favoriteIds);

    //批量加入、复制、移动到精选集
    @FormUrlEncoded
    @POST("favorite/batch/add")
    Observable<BaseResultBean<String>> addListPictureList(@FieldMap HashMap<String, String> params);

    /**
     * Unlike favorite/batch/add, which returns a string, copying returns the resulting
     * FavoriteBean entries as a list.
     */
    @FormUrlEncoded
    @POST("favorite/batch/copy")
    Observable<BaseResultListBean<PictureBean.FavoriteBean>> copyPictureList(@FieldMap HashMap<String, String> params);

    /**
     * Has the same request and response shape as copyPictureList; only the path, and so the server
     * action, differs.
     */
    @FormUrlEncoded
    @POST("favorite/batch/move")
    Observable<BaseResultListBean<PictureBean.FavoriteBean>> movePictureList(@FieldMap HashMap<String, String> params);

    /*------------------------------ 精选集 ------------------------------*/

    //我的精选集（选择精选集时用）
    @GET("omnibus/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getOmnibusList(@Query("start") String start);

    /**
     * Paged by start, like the other omnibus lists, and returns OmnibusResultBean pages.
     */
    @GET("omnibus/mine/created")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getMineOmnibusList(@Query("start") String start);

    /**
     * Has the same paging and item type as getMineOmnibusList, but under the collect path.
     */
    @GET("omnibus/mine/collect")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getMineCollectList(@Query("start") String start);

    /**
     * Has the same paging and item type as the other mine lists, but under the invite path.
     */
    @GET("omnibus/mine/invite")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getMineInviteList(@Query("start") String start);

    /**
     * Sends its form fields from the map and returns only a string payload, unlike
     * createAndAddOmnibus, which returns the new id as an Integer.
     */
    @FormUrlEncoded
    @POST("omnibus/create")
    Observable<BaseResultBean<String>> createOmnibus(@FieldMap HashMap<String, String> params);

    //新建精选集并加入一张图片，返回新精选集 id
    @FormUrlEncoded
    @POST("omnibus/create/add")
    Observable<BaseResultBean<Integer>> createAndAddOmnibus(@FieldMap HashMap<String, String> params);

    /**
     * Mirrors favorite/batch/add under omnibus/create, so the target folder is created in the same
     * request; it returns a string.
     */
    @FormUrlEncoded
    @POST("omnibus/create/batch/add")
    Observable<BaseResultBean<String>> addPictureListCreate(@FieldMap HashMap<String, String> params);

    /**
     * Mirrors favorite/batch/copy under omnibus/create and returns the copied FavoriteBean
     * entries.
     */
    @FormUrlEncoded
    @POST("omnibus/create/batch/copy")
    Observable<BaseResultListBean<PictureBean.FavoriteBean>> copyPictureListCreate(@FieldMap HashMap<String, String> params);

    /**
     * Mirrors favorite/batch/move under omnibus/create, with the same FavoriteBean list result as
     * the copy variant.
     */
    @FormUrlEncoded
    @POST("omnibus/create/batch/move")
    Observable<BaseResultListBean<PictureBean.FavoriteBean>> movePictureListCreate(@FieldMap HashMap<String, String> params);

    /**
     * The fields to change travel as form entries built from the map; the result is a string
     * payload.
     */
    @FormUrlEncoded
    @POST("omnibus/update")
    Observable<BaseResultBean<String>> updateOmnibue(@FieldMap HashMap<String, String> params);

    /**
     * Sends the single folderId form field, the key the omnibus detail and collect calls also use.
     */
    @FormUrlEncoded
    @POST("omnibus/delete")
    Observable<BaseResultBean<String>> deleteOmnibus(@Field("folderId") String folderId);

    /**
     * The folderId travels as a query parameter, and one OmnibusDetailBean comes back.
     */
    @GET("omnibus/detail")
    Observable<BaseResultBean<OmnibusDetailBean>> getOmnibusDetail(@Query("folderId") String folderId);

    /**
     * The folder and the page are chosen only through the map's keys, each sent as one query
     * parameter.
     */
    @GET("omnibus/pictures")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getOmnibusDetailPicList(@QueryMap HashMap<String, String> params);

    /**
     * Returns structured OmnibusTagBean items, whereas getSortTags returns plain strings.
     */
    @GET("omnibus/tags")
    Observable<BaseResultListBean<OmnibusTagBean>> getOmnibusTag();

    //首页推荐的精选集
    @GET("omnibus/home/ads")
    Observable<BaseResultListBean<HomeAdsOmnibusBean>> getHomeAdsOmnibus();

    /**
     * Takes no parameters and returns the public tags as plain strings.
     */
    @GET("omnibus/public/tags")
    Observable<BaseResultListBean<String>> getSortTags();

    @GET("omnibus/public/rank")
    Observable<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> getPublicRankList(@Query("start") String start, @Query("tag") String tag);

    /**
     * Retrofit sends needOrder as the text "true" or "false"; start and tag behave as in
     * getPublicRankList.
     */
    @GET("omnibus/public/recommend")
    Observable<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> getPublicRecomList(@Query("start") String start, @Query("tag") String tag, @Query("needOrder") boolean needOrder);

    //收藏、取消收藏精选集
    @FormUrlEncoded
    @POST("omnibus/collect/add")
    Observable<BaseResultBean<String>> addCollect(@Field("folderId") String folderId);

    /**
     * Mirror of addCollect: it sends the same single folderId field to the remove path.
     */
    @FormUrlEncoded
    @POST("omnibus/collect/remove")
    Observable<BaseResultBean<String>> removeCollect(@Field("folderId") String folderId);

    /**
     * The folderId query selects the folder; the result is a single CollectListBean, not a paged
     * envelope.
     */
    @GET("omnibus/collect/list")
    Observable<BaseResultBean<CollectListBean>> getCollectList(@Query("folderId") String folderId);

    /**
     * Takes the same folderId query as getCollectList, but returns only a CollectCountBean.
     */
    @GET("omnibus/collect/count")
    Observable<BaseResultBean<CollectCountBean>> getDetailCollectCount(@Query("folderId") String folderId);

    //协作者
    @GET("omnibus/assist/list")
    Observable<BaseResultListBean<AssistBean>> getAssistList(@Query("folderId") String folderId);

    /**
     * Which collaborators to remove is set only by the form entries the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("omnibus/assist/remove")
    Observable<BaseResultBean<String>> removeAssistList(@FieldMap HashMap<String, String> params);

    //退出协作
    @FormUrlEncoded
    @POST("omnibus/exit")
    Observable<BaseResultBean<String>> exitOmnibus(@Field("inviteId") String inviteId);

    //邀请用户协作
    @FormUrlEncoded
    @POST("omnibus/invite")
    Observable<BaseResultBean<String>> requestJoin(@FieldMap HashMap<String, String> params);

    //把上传到 OSS 的图片加入精选集
    @FormUrlEncoded
    @POST("omnibus/upload/bind")
    Observable<BaseResultListBean<String>> bindPictureToFolder(@FieldMap HashMap<String, String> params);

    //协作邀请
    @GET("omnibus/share/confirm")
    Observable<BaseResultBean<NotifiShareBean>> getOmnibusConfirmData(@QueryMap HashMap<String, String> params);

    /**
     * The folderId query selects the folder; the result is a list envelope of NotifiPictureBean.
     */
    @GET("omnibus/share/pictures")
    Observable<BaseResultListBean<NotifiPictureBean>> getNotifiPicture(@Query("folderId") String folderId);

    /**
     * Keyed by inviteId, like exitOmnibus and refuseShareOmnibus.
     */
    @FormUrlEncoded
    @POST("omnibus/share/agree")
    Observable<BaseResultBean<String>> agreeShareOmnibus(@Field("inviteId") String inviteId);

    /**
     * Takes the same single inviteId field as agreeShareOmnibus, sent to the refuse path.
     */
    @FormUrlEncoded
    @POST("omnibus/share/refuse")
    Observable<BaseResultBean<String>> refuseShareOmnibus(@Field("inviteId") String inviteId);
}
