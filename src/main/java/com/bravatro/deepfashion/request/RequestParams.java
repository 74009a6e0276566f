/*
 * Builds parameter maps for another set of API calls, using a private pair-reading map identical
 * to NetParams.map; some methods simply return the NetParams map. Unlike NetParams.page, no method
 * here adds a size field except latestPictureParams, which gets size=24 through
 * NetParams.searchHot. start is either a string the caller fills in or an int turned into text.
 */
package com.bravatro.deepfashion.request;

import com.bravatro.deepfashion.net.NetParams;

import java.util.HashMap;

/**
 * model.api.ApiService 与 http.HttpClient 的请求参数（表单或查询参数）
 */
public class RequestParams {

    private static HashMap<String, String> map(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // Pairs are read two at a time. A trailing key without a value is dropped and null values
        // become "", so passwordLoginParams("p", null) sends password as an empty field.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return params;
    }

    /*------------------------------ 登录、用户 ------------------------------*/

    public static HashMap<String, String> passwordLoginParams(String phone, String password) {
        return map("phone", phone, "password", password);
    }

    public static HashMap<String, String> codeLoginParams(String phone, String code) {
        return map("phone", phone, "code", code);
    }

    //修改密码（当前登录用户）
    public static HashMap<String, String> buildResetParams(String password, String code, String type) {
        // Has no phone field, unlike NetParams.getRegReset, which reads the phone from UserSp.
        return map("password", password, "code", code, "type", type);
    }

    //修改职业等个人信息，参数同 NetParams.editProfile
    public static HashMap<String, String> build(String nickname, String sex, String avatar, String profession, String city, String introduction) {
        // Returns the NetParams map, so both classes send identical profile fields.
        return NetParams.editProfile(nickname, sex, avatar, profession, city, introduction);
    }

    public static HashMap<String, String> buildIntroBody(String introduction) {
        return map("introduction", introduction);
    }

    /*------------------------------ 博主 ------------------------------*/

    public static HashMap<String, String> followParams(int bloggerId) {
        // Delegates to NetParams, so the field names are the ones NetParams defines.
        return NetParams.followBlog(bloggerId);
    }

    public static HashMap<String, String> cancelFollowParams(int followId) {
        return NetParams.unFollowBlog(followId);
    }

    //我关注的博主，sort 排序方式
    public static HashMap<String, String> followedBloggerParams(int start, String sort) {
        // "" + start turns the int into its decimal text, e.g. 24 becomes "24".
        return map("start", "" + start, "sort", sort);
    }

    //品牌（博主）的图片或秀场
    public static HashMap<String, String> brandListParams(int start, String bloggerId, String sort, String tagType) {
        return map("start", "" + start, "bloggerId", bloggerId, "sort", sort, "tagType", tagType);
    }

    //某用户订阅的博主图片
    public static HashMap<String, String> buildParams(int start, String userId) {
        return map("start", "" + start, "userId", userId);
    }

    /*------------------------------ 图片 ------------------------------*/

    public static HashMap<String, String> buildPictureParams(String start, String firstTag, String secondTag, String order) {
        // Here start is already a string and is sent as given.
        return map("start", start, "firstTag", firstTag, "secondTag", secondTag, "order", order);
    }

    public static HashMap<String, String> latestPictureParams(String region, String type, String start) {
        // The only method here that gains size=24, because it reuses NetParams.searchHot.
        return NetParams.searchHot(region, type, start);
    }

    public static HashMap<String, String> tagPictureParams(int start, String keyType, String tagId) {
        // keyType and tagId pass through unchanged; a null tagId is sent as an empty field.
        return map("start", "" + start, "keyType", keyType, "tagId", tagId);
    }

    public static HashMap<String, String> picturesParams(int start, String keyword, String sort) {
        return map("start", "" + start, "keyword", keyword, "sort", sort);
    }

    //图片详情页推荐，id 为图片 id
    public static HashMap<String, String> recommendParams(String start, String pictureId) {
        return map("start", start, "pictureId", pictureId);
    }

    public static HashMap<String, String> feedRecommendParams(String start, String pictureId) {
        // Returns exactly the recommendParams map, so feed and detail recommendations share the
        // field names.
        return recommendParams(start, pictureId);
    }

    public static HashMap<String, String> marketDetailParams(String id, String folderId) {
        // marketDetailParams and orderBrandDetailParams build the same two fields and return equal
        // maps for equal arguments.
        return map("id", id, "folderId", folderId);
    }

    public static HashMap<String, String> orderBrandDetailParams(String id, String folderId) {
        return map("id", id, "folderId", folderId);
    }

    /*------------------------------ 标记、备注 ------------------------------*/

    //图片的标记列表，signType 为筛选的标记类型（"0" 全部）
    public static HashMap<String, String> signListParams(String start, String pictureId, String signType) {
        // start is a string here, as in recommendParams.
        return map("start", start, "pictureId", pictureId, "signType", signType);
    }

    public static HashMap<String, String> updateSignParams(String pictureId, String signType, String folderId) {
        return map("pictureId", pictureId, "signType", signType, "folderId", folderId);
    }

    public static HashMap<String, String> deleteRemarkParams(String remarkId, String favoriteId) {
        return map("remarkId", remarkId, "favoriteId", favoriteId);
    }

    public static HashMap<String, String> deleteRemarkBody(String remarkId, String favoriteId) {
        // Returns the deleteRemarkParams map unchanged.
        return deleteRemarkParams(remarkId, favoriteId);
    }

    /*------------------------------ 精选、精选集 ------------------------------*/

    public static HashMap<String, String> favoriteParams(String pictureId, String remark) {
        // remark travels with the picture id; a null remark becomes an empty field.
        return map("pictureId", pictureId, "remark", remark);
    }

    public static HashMap<String, String> addToOmnibus(String folderId, String pictureId) {
        return map("folderId", folderId, "pictureId", pictureId);
    }

    //加入精选集并写备注
    public static HashMap<String, String> addPicToOmnibusParams(String folderId, String pictureId, String remark) {
        return map("folderId", folderId, "pictureId", pictureId, "remark", remark);
    }

    public static HashMap<String, String> buildAddParams(String folderId, String pictureIds) {
        return map("folderId", folderId, "pictureIds", pictureIds);
    }

    public static HashMap<String, String> buildEditParams(String favoriteId, String remark, String signType, String folderId) {
        // Edits one favorite: remark, sign type and folder go together, with null fields sent
        // empty.
        return map("favoriteId", favoriteId, "remark", remark, "signType", signType, "folderId", folderId);
    }

    public static HashMap<String, String> deleteFavoriteParams(String favoriteId, String folderId) {
        return map("favoriteId", favoriteId, "folderId", folderId);
    }

    public static HashMap<String, String> buildDeleteParams(String favoriteId, String folderId) {
        // Same map as deleteFavoriteParams.
        return deleteFavoriteParams(favoriteId, folderId);
    }

    public static HashMap<String, String> removeFavorites(String favoriteIds) {
        return map("favoriteIds", favoriteIds);
    }

    //新建精选集，isPrivate："1" 私密，"0" 公开
    public static HashMap<String, String> omnibusParams(String name, String isPrivate) {
        // Translates a private flag into the server's isPublic field. isPrivate "1" sends isPublic
        // "0", and any other value, null included, sends "1".
        return map("name", name, "isPublic", "1".equals(isPrivate) ? "0" : "1");
    }

    //修改精选集，type："1" 名称，"4" 描述
    public static HashMap<String, String> buildOmnibusBody(String type, String content, String folderId) {
        // The type code picks which folder property content replaces.
        return map("type", type, "content", content, "folderId", folderId);
    }

    //搜索公开的精选集
    public static HashMap<String, String> omnibusParams(int start, String keyword, String sort) {
        // Overload of omnibusParams told apart by its int first argument; it builds search fields,
        // not a folder.
        return map("start", "" + start, "keyword", keyword, "sort", sort);
    }

    /*------------------------------ 协作 ------------------------------*/

    public static HashMap<String, String> searchUserBody(String name, String folderId) {
        return map("name", name, "folderId", folderId);
    }

    //邀请用户 userId 协作精选集
    public static HashMap<String, String> addCooperatorBody(int userId, String folderId) {
        // The int userId is sent as text.
        return map("userId", "" + userId, "folderId", folderId);
    }

    public static HashMap<String, String> removeInviteParams(String inviteId, String folderId) {
        // Takes one inviteId, unlike NetParams.removeAssist, which sends inviteIds.
        return map("inviteId", inviteId, "folderId", folderId);
    }
}
