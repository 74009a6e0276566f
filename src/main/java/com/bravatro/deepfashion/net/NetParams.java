/*
 * Builds the form or query parameter maps for the app's requests as String-to-String HashMaps.
 * Each public method passes alternating keys and values to map; list requests go through page,
 * which adds the paging fields. Numbers are turned into strings and null values into empty
 * strings, so no returned map holds a null value.
 */
package com.bravatro.deepfashion.net;

import com.bravatro.deepfashion.utils.UserSp;

import java.util.HashMap;

/**
 * 请求参数
 */
public class NetParams {

    //每页条数
    public static final String PAGE_SIZE = "24";

    private static HashMap<String, String> map(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // Reads keyValues in pairs. An odd trailing key is dropped because i + 1 must stay in
        // range, so map("a", "1", "b") gives {a=1}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return params;
    }

    private static HashMap<String, String> page(int start, String... keyValues) {
        HashMap<String, String> params = map(keyValues);
        // Added after the caller's pairs, so they overwrite any start or size passed in. page(48,
        // "keyword", "x") gives keyword=x, start=48, size=24.
        params.put("start", String.valueOf(start));
        params.put("size", PAGE_SIZE);
        return params;
    }

    //手机号登录
    public static HashMap<String, String> getLogin(String phone, String password) {
        return map("phone", phone, "password", password);
    }

    /**
     * 注册或重置密码；type 为 "validate" 时只校验验证码
     */
    public static HashMap<String, String> getRegReset(String password, String code, String type) {
        // The phone number is read from UserSp at call time; only password, code and type come
        // from the caller.
        return map("phone", UserSp.getPhone(), "password", password, "code", code, "type", type);
    }

    //微信 access_token
    public static HashMap<String, String> getWxToken(String code) {
        // Fields of an OAuth 2 authorization-code exchange, with grant_type fixed and only code
        // varying per call.
        return map("appid", "YOUR_WX_APP_ID", "secret", "YOUR_WX_APP_SECRET", "code", code, "grant_type", "authorization_code");
    }

    //微信个人信息
    public static HashMap<String, String> getWxInfo(String accessToken, String openid) {
        return map("access_token", accessToken, "openid", openid);
    }

    //微信个人信息（整段 JSON）交给服务器登录
    public static HashMap<String, String> getWxLogin(String wxInfo) {
        // The whole user-info JSON travels as one string field, not as separate fields.
        return map("wxInfo", wxInfo);
    }

    /**
     * 修改个人信息，空串表示不修改
     */
    public static HashMap<String, String> editProfile(String nickname, String sex, String avatar, String profession, String city, String introduction) {
        // Null arguments are sent as empty strings too, so null and "" mean the same here.
        return map("nickname", nickname, "sex", sex, "avatar", avatar, "profession", profession, "city", city, "introduction", introduction);
    }

    public static HashMap<String, String> editIntroProfile(String introduction) {
        return map("introduction", introduction);
    }

    //意见反馈
    public static HashMap<String, String> getQuestion(String content) {
        return map("content", content);
    }

    public static HashMap<String, String> followBlog(int bloggerId) {
        // The int id is sent as its decimal string; unFollowBlog takes the follow record id
        // instead of the blogger id.
        return map("bloggerId", String.valueOf(bloggerId));
    }

    public static HashMap<String, String> unFollowBlog(int followId) {
        return map("followId", String.valueOf(followId));
    }

    public static HashMap<String, String> getPageList(int start) {
        // Sends only start and size=24, e.g. start 0 for the first page.
        return page(start);
    }

    //推荐博主的筛选
    public static HashMap<String, String> getRecomBlog(int start, int parentType, String clothing, String identity, String postType,
                                                       String region, String style, String material, String inspiration) {
        // parentType is the only numeric filter; a null string filter is sent empty rather than
        // omitted.
        return page(start, "parentType", String.valueOf(parentType), "clothing", clothing, "identity", identity, "postType", postType,
                "region", region, "style", style, "material", material, "inspiration", inspiration);
    }

    //分类图库
    public static HashMap<String, String> getGalleryData(int start, String categoryId, String materialId, String linesId, String colorId, String brandId) {
        return page(start, "categoryId", categoryId, "materialId", materialId, "linesId", linesId, "colorId", colorId, "brandId", brandId);
    }

    public static HashMap<String, String> getScreenTag(String categoryId, String materialId, String linesId, String colorId, String brandId) {
        // Same filters as getGalleryData but without start and size.
        return map("categoryId", categoryId, "materialId", materialId, "linesId", linesId, "colorId", colorId, "brandId", brandId);
    }

    public static HashMap<String, String> getMarketList(int start, String brand, String category, String order) {
        return page(start, "brand", brand, "category", category, "order", order);
    }

    public static HashMap<String, String> getMarketDetailList(int start, String brand, String order) {
        return page(start, "brand", brand, "order", order);
    }

    public static HashMap<String, String> getOrderPicList(int start, String season, String brand, String order) {
        return page(start, "season", season, "brand", brand, "order", order);
    }

    public static HashMap<String, String> getSearchResultList(int start, String keyword) {
        return page(start, "keyword", keyword);
    }

    public static HashMap<String, String> searchHot(String region, String type, String start) {
        // Unlike the page-based methods, start arrives as a string and is passed through as is,
        // with size fixed at 24.
        return map("region", region, "type", type, "start", start, "size", PAGE_SIZE);
    }

    public static HashMap<String, String> getOmnibusPicList(int start, String folderId) {
        return page(start, "folderId", folderId);
    }

    public static HashMap<String, String> getOmnibusUserInfo(String inviter, String inviteId) {
        return map("inviter", inviter, "inviteId", inviteId);
    }

    //isPublic："1" 公开，"0" 私密
    public static HashMap<String, String> createOmnibus(String name, String isPublic) {
        return map("name", name, "isPublic", isPublic);
    }

    /**
     * Single-picture form of addListAndCreate, using pictureId instead of pictureIds.
     */
    public static HashMap<String, String> createAndAddOmnibus(String pictureId, String name, String isPublic) {
        return map("pictureId", pictureId, "name", name, "isPublic", isPublic);
    }

    public static HashMap<String, String> addListAndCreate(String pictureIds, String name, String isPublic) {
        return map("pictureIds", pictureIds, "name", name, "isPublic", isPublic);
    }

    /**
     * Returns the same map as addListAndCreate for the same arguments.
     */
    public static HashMap<String, String> copyListAndCreate(String pictureIds, String name, String isPublic) {
        return map("pictureIds", pictureIds, "name", name, "isPublic", isPublic);
    }

    /**
     * Keyed by favoriteIds rather than pictureIds.
     */
    public static HashMap<String, String> moveListAndCreate(String favoriteIds, String name, String isPublic) {
        return map("favoriteIds", favoriteIds, "name", name, "isPublic", isPublic);
    }

    //isPrivate："1" 私密，"0" 公开
    public static HashMap<String, String> updateOmnibus(String folderId, String name, String description, String tags, String isPrivate) {
        return map("folderId", folderId, "name", name, "description", description, "tags", tags, "isPrivate", isPrivate);
    }

    //精选到默认精选集（folderId "0"）
    public static HashMap<String, String> addDefOmnibus(String pictureId, String folderId) {
        return map("pictureId", pictureId, "folderId", folderId);
    }

    public static HashMap<String, String> addPicToOmnibus(String folderId, String pictureId) {
        return map("folderId", folderId, "pictureId", pictureId);
    }

    public static HashMap<String, String> addPictureList(String folderId, String pictureIds) {
        return map("folderId", folderId, "pictureIds", pictureIds);
    }

    public static HashMap<String, String> copyPictureList(String folderId, String pictureIds) {
        // Returns the same map as addPictureList for the same arguments.
        return map("folderId", folderId, "pictureIds", pictureIds);
    }

    public static HashMap<String, String> movePictureList(String folderId, String favoriteIds) {
        // Uses favoriteIds where addPictureList and copyPictureList use pictureIds.
        return map("folderId", folderId, "favoriteIds", favoriteIds);
    }

    /** One entry (its favorite id, as the omnibus page's hearts send it) out of the omnibus. */
    public static HashMap<String, String> removeFavorite(String favoriteId, String folderId) {
        return map("favoriteId", favoriteId, "folderId", folderId);
    }

    public static HashMap<String, String> removeFavoriteFromList(String favoriteIds) {
        // Carries only favoriteIds, with no folderId, unlike removeFavorite.
        return map("favoriteIds", favoriteIds);
    }

    public static HashMap<String, String> bindPictureToFolder(String urls, String folderId) {
        // urls carries picture addresses rather than ids.
        return map("urls", urls, "folderId", folderId);
    }

    public static HashMap<String, String> removeAssist(String inviteIds, String folderId) {
        return map("inviteIds", inviteIds, "folderId", folderId);
    }

    public static HashMap<String, String> requestJoin(int userId, String folderId) {
        // userId is an int turned into its decimal string.
        return map("userId", String.valueOf(userId), "folderId", folderId);
    }

    public static HashMap<String, String> bindInsBlogger(String insBloggerId, String nickname) {
        return map("insBloggerId", insBloggerId, "nickname", nickname);
    }

    public static HashMap<String, String> reportBlogger(String bloggerId, String content) {
        // Both report methods send content with the reported id; only the id key differs.
        return map("bloggerId", bloggerId, "content", content);
    }

    public static HashMap<String, String> reportPicture(String pictureId, String content) {
        return map("pictureId", pictureId, "content", content);
    }
}
