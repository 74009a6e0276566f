/*
 * Collects every server endpoint as a string constant made by prefixing HOST, so changing HOST
 * moves all of them. Constants ending in '=' expect the caller to append a raw value, sometimes
 * followed by further "&name=" parts. The others take parameters from a form body or from
 * NetUtil.getUrl.
 */
package com.bravatro.deepfashion.net;

/**
 * 接口地址：全部建立在 HOST 之上
 */
public class Urls {

    /**
     * 服务器地址（以 / 结尾），可用系统属性 deepfashion.server 指定
     */
    public static final String HOST = System.getProperty("deepfashion.server", "http://127.0.0.1:8080/");

    /**
     * 阿里云 OSS 上传地址
     */
    public static final String OSS_ENDPOINT = HOST + "oss";

    //文章列表，后接 start
    public static final String ARTICLE_LIST = HOST + "article/list?start=";
    //关注、取消关注博主
    public static final String BLOG_FOLLOW = HOST + "blogger/follow";
    public static final String BLOG_UNFOLLOW = HOST + "blogger/unfollow";
    //推荐博主（查询参数见 NetParams.getRecomBlog）
    public static final String RECOM_BLOG = HOST + "blogger/recommend";
    //订阅的博主图片，后接 "?start="
    public static final String SUBSCRI_LIST = HOST + "blogger/subscribed";
    //分类图库
    public static final String CLASS_GALLERY = HOST + "gallery/list";
    public static final String CLASS_GALLERY_TAG = HOST + "gallery/tags";
    //分类图库结果数，后接逗号分隔的标签 id
    public static final String CLASS_GALLERY_TAG_COUNT = HOST + "gallery/count?tagList=";
    //子分类，后接 tagId
    public static final String CLASS_TAGLIST = HOST + "tag/children?tagId=";
    //标签
    public static final String TAG_LIST = HOST + "tag/list";
    public static final String USER_TAG_LIST = HOST + "user/tags";
    public static final String EDIT_TAG_LIST = HOST + "user/tags/edit";
    //个人信息
    public static final String USER_PROFILE = HOST + "user/profile";
    public static final String EDIT_PROFILE = HOST + "user/profile/edit";
    public static final String LOGOUT = HOST + "user/logout";
    public static final String PERSON_QUESTION = HOST + "user/feedback";
    //首页最新
    public static final String HOME_NEWEST = HOST + "picture/newest";
    //Ins 轮播图，后接个数
    public static final String INS_BANNER = HOST + "banner/list?size=";
    //图片详情，后接图片 id
    public static final String PIC_DETAILS = HOST + "picture/detail?pictureId=";
    //图片详情博主推荐，后接博主 id
    public static final String PIC_DETA_BLOG = HOST + "picture/blogger/recommend?bloggerId=";
    //图片详情款式推荐，后接图片 id 与 "&start="
    public static final String PIC_DETA_FASH = HOST + "picture/recommend?pictureId=";
    //登录、注册、找回密码
    public static final String PHONE_LOGIN = HOST + "user/login";
    /**
     * The phone number is appended raw; RESET_CODE works the same way for the reset flow.
     */
    public static final String REG_SEND_CODE = HOST + "sms/register?phone=";
    public static final String RESET_CODE = HOST + "sms/reset?phone=";
    public static final String REG_PSD_CODE = HOST + "user/register";
    public static final String RESET_PSD_CODE = HOST + "user/password/reset";
    //秀场
    public static final String SHOW_SEASON = HOST + "show/seasons";
    //某季秀场，后接关键字与 "&start="
    public static final String SHOW_SEASON_RUN = HOST + "show/season?keyWord=";
    public static final String SHOW_ALL_DESIGNER = HOST + "show/designers";
    //设计师的秀，后接设计师 id
    public static final String SHOW_DESIGN = HOST + "show/designer?designerId=";
    //某场秀的图片，后接秀 id 与 "&start="
    public static final String SHOW_IMG_LIST = HOST + "show/pictures?showId=";
    //秀场图片详情，后接图片 id
    public static final String SHOW_DETAILS = HOST + "show/picture?id=";
    //微信登录（微信接口由同一服务器扮演）
    public static final String WEIXIN_TOKEN = HOST + "wx/sns/oauth2/access_token";
    public static final String WEIXIN_INFO = HOST + "wx/sns/userinfo";
    public static final String WX_LOGIN = HOST + "user/wxlogin";
    //版本更新
    public static final String CHECK_VERSION = HOST + "app/version";
}
