/*
 * Shows the detail page for one picture: the main image or an image banner, its source and author,
 * a note, the mark state, a short comment list, related omnibus collections, and a paged
 * two-column grid of recommended pictures. onCreate reads the arguments built by newInstance, and
 * initView registers with EventBus, sends the detail request and sets up the three lists.
 * platformId picks the detail endpoint and its callback; each success path fills shared fields
 * such as postId, favoriteId and remark, then calls bindPictureDetail, which starts the comment,
 * recommendation and omnibus requests that read those fields. A comment with a photo first uploads
 * the file to object storage, using a token fetched when the picker opens, and then posts the
 * comment with the file's URL. EventBus events whose body matches this postId reload the detail or
 * comments or open dialogs, and onDestroy dismisses open dialogs and unregisters.
 */
package com.bravatro.deepfashion.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureDetailAdapter;
import com.bravatro.deepfashion.adapter.PictureDetailOmnibusAdapter;
import com.bravatro.deepfashion.adapter.PictureRemarkAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.MarketDetailPicBean;
import com.bravatro.deepfashion.bean.OmnibusWithPictureBean;
import com.bravatro.deepfashion.bean.OrderBrandDetailBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.PictureDetailsBean;
import com.bravatro.deepfashion.bean.PictureRemarkBodyBean;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.bean.PictureSignListBean;
import com.bravatro.deepfashion.bean.ShowPictureDetailsBean;
import com.bravatro.deepfashion.bean.UpdateDetailBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.UserBodyBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.bean.db.TrackPictureSignBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.dialog.BottomBlogMorePicDialog;
import com.bravatro.deepfashion.dialog.BottomRemarkMorePicDialog;
import com.bravatro.deepfashion.dialog.BottomReportDialog;
import com.bravatro.deepfashion.dialog.BottomSignDialog;
import com.bravatro.deepfashion.dialog.ConfirmDeleteOmnibusDialog;
import com.bravatro.deepfashion.dialog.RemarkDialogFragment;
import com.bravatro.deepfashion.dialog.SignDialogFragment;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.BrandDetailActivity;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.PictureAddedOmnibusListActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.FileNameUtils;
import com.bravatro.deepfashion.utils.GlideImageLoader;
import com.bravatro.deepfashion.utils.GridSpacingDecoration;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.bravatro.deepfashion.utils.ImageDownloader;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.MyStaggeredGridLayout;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareHelper;
import com.bravatro.deepfashion.utils.ShareUtil;
import com.bravatro.deepfashion.utils.SplashManager;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackParams;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.FolderTextView;
import com.bravatro.widget.IconFontTextView;
import com.bravatro.widget.MentionEditText;
import com.bravatro.widget.RecyclerViewHRv;
import com.bravatro.widget.photo.PhotoPicker;
import com.bravatro.widget.round.RCRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PictureDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Raw picture id from the arguments; the picture and show detail callbacks turn it into postId
     * with Integer.parseInt, so for those platforms it must be a plain decimal number or the parse
     * throws.
     */
    String mId; // 图片id
    /**
     * List position of this picture on the page that opened it. It is sent in tracking events only
     * when sourcePage is "index", and updateSource can replace it later.
     */
    private int mPosition;
    private String userName;
    /**
     * Favorite record id set by every detail callback. It stays 0 until the detail loads and is
     * then sent with the comment list, new comments, the comment dialog, the edit screen and
     * deleteFavorite.
     */
    private int favoriteId;
    /**
     * Chooses the detail endpoint, the recommendation endpoint, the source label, the avatar
     * style, the date format and which profile screen opens. The shown branches handle 1 to 6. It
     * defaults to 1 when the argument is absent and stays 0 when there are no arguments at all.
     */
    private int platformId;// 平台id
    /**
     * Numeric post id. It is 0 until a detail callback sets it. Platforms 1, 2, 5 and 6 parse it
     * from mId, and platforms 3 and 4 take it from the server bean. EventBus handlers compare
     * event bodies against it.
     */
    private int postId;
    private String mUserId;
    /**
     * Never null once onCreate has run with arguments, so it can be passed straight into request
     * parameters and tracking; an empty string means the page was not opened from an omnibus.
     */
    private String omnibusId;
    private String omnibusName;
    /**
     * Derived from omnibusId in onCreate and again by event code 53. When true, the post's own
     * text is not used as the note, and showOmnibusInfo may show the omnibus header.
     */
    private boolean hasOmnibus;
    /**
     * When true, the guide popup is skipped, and the detail callbacks return before
     * trackPictureView; recommendation tracking on the first page is also skipped.
     */
    private boolean isHidden;
    /**
     * Passed to BottomBlogMorePicDialog, which receives it as its own flag when the more menu is
     * built.
     */
    private boolean isSelf;
    private int bloggerId;
    /**
     * Tracking id set only by the show detail callback, and left empty when the id is 0.
     * trackSavePicture and trackOmnibusClick send it instead of bloggerIdText whenever it is
     * non-empty.
     */
    private String showIdText;
    private String bloggerIdText;
    private String sourcePage;
    private String sourceType;
    private String picDetailId;
    /**
     * Comma-terminated record of guides already shown, read from UserPrefs. The token "picDetail,"
     * marks this page's guide chain as done.
     */
    private String guideRecord;
    private String mediaUrl;
    private String tagName;
    /**
     * Comment being replied to. 0 means a top-level comment. It is set by showRemarkInput and read
     * by sendRemarkRequest, which adds it to the body only when it is not 0.
     */
    private int replyId;
    /**
     * 0 means the current user does not follow the author. Any other value is the follow record
     * id, which unfollowUser sends. followUser replaces it with the id the server returns.
     */
    private int followId;
    /**
     * Number of marks on this picture, shown by updateSignText. A value of 0 makes the mark button
     * open the selector instead of the mark list.
     */
    private int signCount;
    private String remark;
    private int remarkCount;
    /**
     * 0 means not yet marked. showSignSelector maps its three options to 1, 2 and 3, and the value
     * changes here only after updateSign succeeds.
     */
    private int currentSign;// 不喜欢 中立 喜欢
    /**
     * Keeps showRemarkInput and hideInputBar idempotent: each returns at once if the bar is
     * already in the state it would produce, so repeated taps do not clear the text or re-toggle
     * the groups.
     */
    private boolean isInputShowing = false;
    /**
     * First page of recommendations only. Later pages are appended to the adapter but not stored
     * here. updateSource re-tracks this list.
     */
    private List<PictureBean> pictures;
    /**
     * Favorite list from the latest detail response, handed to the favorite and edit screens as a
     * parcelable list.
     */
    private List<PictureBean.FavoriteBean> favoriteList;
    private OrderBrandDetailBean orderBrandDetail;
    private MarketDetailPicBean marketPic;

    private BottomReportDialog reportDialog;
    private BottomRemarkMorePicDialog remarkMoreDialog;
    private RemarkDialogFragment remarkDialog;
    private SignDialogFragment signDialog;
    private ConfirmDeleteOmnibusDialog deleteOmnibusDialog;
    /**
     * Kept for click handlers after a platform 1, 5, 6 or default load. It is stored even when the
     * response failed, so handlers check both the bean and its result for null before use.
     */
    private BaseResultBean<PictureDetailsBean> pictureDetailResult;
    /**
     * Set only by the platform 2 callback, and checked for null the same way by the share and
     * profile handlers.
     */
    private BaseResultBean<ShowPictureDetailsBean> showDetailResult;

    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_picture_sub_title)
    TextView mTvPictureSubTitle;
    @Bind(R.id.rv_remark_list)
    RecyclerView mRvRemarkList;
    @Bind(R.id.rv_omnibus)
    RecyclerViewHRv mRvOmnibus;
    @Bind(R.id.iv_detail)
    ImageView mIvDetail;
    @Bind(R.id.iv_tv_head)
    CircleImageView mIvHead;
    @Bind(R.id.tv_s_head)
    TextView mTvHead;
    @Bind(R.id.tv_des)
    FolderTextView mTvDes;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_from)
    TextView mTvFrom;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @Bind(R.id.tv_more)
    IconFontTextView mTvMore;
    @Bind(R.id.tv_unfollow)
    TextView mTvUnfollow;
    @Bind(R.id.tv_follow)
    TextView mTvFollow;
    /**
     * Mark selector dialog; kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private BottomSignDialog bottomSignDialog;
    @Bind(R.id.tv_icon_sign)
    IconFontTextView mTvIconSign;
    @Bind(R.id.tv_sign)
    TextView mTvSign;
    @Bind(R.id.tv_omnibus_title)
    TextView mTvOmninusCount;
    @Bind(R.id.tv_omnibus_back)
    TextView mTvOmninusBack;
    @Bind(R.id.nsv_list)
    NestedScrollView mNsvContent;
    @Bind(R.id.iv_remark_header)
    CircleImageView mIvRemarkHeader;

    /**
     * Adapter for the short comment list. It receives this fragment, and loadRemarks replaces its
     * data after each fetch.
     */
    private PictureRemarkAdapter remarkAdapter;
    private PictureDetailOmnibusAdapter omnibusAdapter;
    /**
     * Guide popup shown over the page. onDestroy clears its dismiss listener before dismissing it,
     * so closing the page does not start the next guide in the chain.
     */
    private PopupWindow guidePopup;
    private PictureDetailAdapter pictureAdapter;
    private BottomBlogMorePicDialog moreDialog;
    @Bind(R.id.tv_remark_count)
    TextView mTvRemarkCount;
    @Bind(R.id.tv_all_remark)
    TextView mTvAllRemark;
    @Bind(R.id.tv_add_remark)
    TextView mTvAddRemark;
    @Bind(R.id.tv_share)
    TextView mTvShare;
    @Bind(R.id.tv_remark_bottom_count)
    TextView mTvRemarkBottomCount;
    @Bind(R.id.et_input_remark)
    MentionEditText mEtInputRemark;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.iv_remark_upload_pic)
    ImageView mIvRemarkUploadPic;
    @Bind(R.id.iv_close_remark_pic)
    ImageView mIvCloseRemarkPic;
    @Bind(R.id.group_bottom)
    Group mGroupBottom;
    @Bind(R.id.group_input)
    Group mGroupInput;
    @Bind(R.id.cv_remark_upload_pic)
    RCRelativeLayout mCvCloseRemarkPic;
    @Bind(R.id.cl_user_info)
    ConstraintLayout mClUserInfo;
    @Bind(R.id.tv_omnibus_user_name)
    TextView mTvOmnibusUserName;
    @Bind(R.id.tv_omnibus_omnibus_name)
    TextView mTvOmnibusOmnibusName;
    @Bind(R.id.cl_omnibus_info)
    ConstraintLayout mClOmnibusInfo;
    @Bind(R.id.omnibus_line)
    View mViewOmnibusLine;
    @Bind(R.id.user_line)
    View mViewUserLine;

    /**
     * Page size for recommendations, 24. Load-more adds it to mStart, so successive requests ask
     * from offsets 0, 24, 48 and so on.
     */
    private int pageSize = Integer.parseInt("24");
    /**
     * Offset of the page being requested. 0 marks the first page: results replace the adapter
     * data, and showEmptyView is allowed to hide the section. bindPictureDetail resets it on every
     * detail load.
     */
    private int mStart = 0;

    /**
     * Builds the fragment with all its inputs in an argument bundle, so they survive the fragment
     * being recreated. Each key must match the one onCreate reads, character for character,
     * including "trackSourceType'" and "useName".
     */
    public static PictureDetailFragment newInstance(String id, int platformId, String omnibusId, boolean isHidden, String sourceType,
                                                    String sourcePage, String tagName, int pos, String omnibusName, String useName,
                                                    boolean isSelf, String userIdString, String picDetailId) {
        // pos is stored under "index" and read back into mPosition.
        PictureDetailFragment fragment = new PictureDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picId", id);
        bundle.putString("omnibusId", omnibusId);
        bundle.putString("tagName", tagName);
        bundle.putInt("index", pos);
        bundle.putString("sourcePage", sourcePage);
        bundle.putInt("platformId", platformId);
        bundle.putBoolean("isHidden", isHidden);
        bundle.putString("trackSourceType'", sourceType);
        bundle.putString("omnibusName", omnibusName);
        bundle.putString("picDetailId", picDetailId);
        bundle.putString("useName", useName);
        bundle.putString("userIdString", userIdString);
        bundle.putBoolean("isSelf", isSelf);
        // Arguments must be set before the fragment is attached; onCreate depends on them.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_detail;
    }

    /**
     * Copies the arguments into fields once per fragment instance. Defaults: platformId 1, index
     * 0, isHidden false and tagName "". The other strings stay null when absent, apart from
     * omnibusId.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every field keeps its Java default (platformId 0, mId null), so
        // loadPictureDetail later takes its default branch.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mId = arguments.getString("picId");
        platformId = arguments.getInt("platformId", 1);
        mPosition = arguments.getInt("index", 0);
        omnibusId = arguments.getString("omnibusId");
        // Normalized to "" here. hasOmnibus is computed from it below.
        if (omnibusId == null) {
            omnibusId = "";
        }
        // The key read here must match the one written in newInstance, and the same literal is
        // also used for the extras passed to the blogger screen.
        sourceType = arguments.getString("trackSourceType'");
        picDetailId = arguments.getString("picDetailId");
        sourcePage = arguments.getString("sourcePage");
        isHidden = arguments.getBoolean("isHidden", false);
        tagName = arguments.getString("tagName", "");
        omnibusName = arguments.getString("omnibusName");
        mUserId = arguments.getString("userIdString");
        userName = arguments.getString("useName");
        isSelf = arguments.getBoolean("isSelf");
        // hasOmnibus must be computed after omnibusId has been normalized, so a missing id and an
        // empty id both give false.
        if (!TextUtils.isEmpty(omnibusId)) {
            hasOmnibus = true;
        } else {
            hasOmnibus = false;
        }
    }

    /**
     * Runs once the layout is bound. The order matters: the detail request is asynchronous, and
     * its success path calls bindPictureDetail, which uses pictureAdapter, the comment adapter and
     * the omnibus adapter created by the init calls below.
     */
    @Override
    public void initView() {
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The other sections are not loaded here; they are requested from bindPictureDetail after
        // the detail supplies postId and favoriteId.
        loadPictureDetail();
        initListeners();
        initPictureList();
        initOmnibusList();
        initRemarkList();
    }

    /**
     * Called from bindPictureDetail, so it runs again on every successful reload. The guide
     * appears only while the record lacks "picDetail,", and the record is saved only at the end of
     * the guide chain.
     */
    public void checkGuide() {
        guideRecord = UserPrefs.getGuideRecord();
        // post defers the check until mTvMore has been laid out, because showGuidePopup anchors
        // the popup window to that view.
        mTvMore.post(new Runnable() {
            @Override
            public void run() {
                // An empty record and a record without this page's token both count as not shown
                // yet; for example, a record holding only other pages' tokens still shows the
                // guide.
                if (TextUtils.isEmpty(guideRecord) || !guideRecord.contains("picDetail,")) {
                    if (!isHidden) { // 隐藏时不显示遮罩
                        showGuidePopup();
                    }
                }
            }
        });
    }

    /**
     * Vertical list of the latest comments. Its data comes from loadRemarks.
     */
    private void initRemarkList() {
        remarkAdapter = new PictureRemarkAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvRemarkList.setAdapter(remarkAdapter);
        mRvRemarkList.setLayoutManager(manager);
    }

    /**
     * Fetches comments for postId and favoriteId, passing "3" and "0" as they stand. Before the
     * detail loads, both ids are 0, which is why bindPictureDetail makes the first call.
     */
    private void loadRemarks() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Bound to the fragment's Rx lifecycle through RequestHelper, so the response is handled
        // with this fragment's views in mind.
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.getRemarkList(postId + "", favoriteId + "", "3", "0"),
                new ResultSubscriber<BaseResultBean<BaseResultPageBean<PictureRemarkListBean>>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureRemarkListBean>> result) {
                        // A failed response changes nothing, and network errors are only printed,
                        // so the previous list and counts stay on screen.
                        if (result.isSuccess()) {
                            // 调整评论列表
                            remarkCount = result.getResult().getResultCount();
                            updateRemarkCount();
                            // remarkCount comes from resultCount, the server's total, so the
                            // labels can report more comments than the short list shows. The list
                            // is hidden when the page is empty.
                            if (result.getResult().getResultList() != null && result.getResult().getResultList().size() > 0) {
                                remarkAdapter.setNewData(result.getResult().getResultList());
                                mRvRemarkList.setVisibility(View.VISIBLE);
                            } else {
                                mRvRemarkList.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Horizontal strip of related omnibus collections, filled by loadOmnibusList.
     */
    private void initOmnibusList() {
        omnibusAdapter = new PictureDetailOmnibusAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvOmnibus.setLayoutManager(manager);
        mRvOmnibus.setAdapter(omnibusAdapter);
        // Item spacing is 15 dp converted to pixels for this screen; 12 is passed to
        // GridSpacingDecoration as it stands.
        mRvOmnibus.addItemDecoration(new GridSpacingDecoration(12,
                ScreenUtils.dp2px(getActivity(), 15.0F)));
        // Gives the horizontal list the enclosing NestedScrollView as its nesting parent.
        mRvOmnibus.setNestParent(mNsvContent);
    }

    /**
     * Starts a chain of three guides: this full-screen popup, then the omnibus guide, then a
     * download guide that closes itself after 5000 ms. The "picDetail," token is saved only when
     * the second guide is dismissed, so leaving part-way through shows the chain again on the next
     * visit.
     */
    private void showGuidePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.splash_picture_detail_pop, null);
        // Match-parent size lets the guide layout cover the whole window. The popup is created
        // unfocused, then made focusable below.
        guidePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        view.findViewById(R.id.tv_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidePopup.dismiss();
            }
        });
        // Outside touches dismiss the popup, which also triggers the next guide through the
        // dismiss listener.
        guidePopup.setOutsideTouchable(true);
        guidePopup.setFocusable(true);
        // An empty background drawable is set because PopupWindow needs a background for
        // outside-touch dismissal on older platform versions.
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.showAtLocation(mTvMore, Gravity.BOTTOM, 0, 0);
        // The listener is attached after showAtLocation but still fires on the first dismiss,
        // whether from the button, an outside tap or the back key.
        guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 展示专辑提示
                SplashManager.getInstance().showGuide(getActivity(), R.layout.splash_picture_detail_omnibus, mTvMore,
                        false, false, new SplashManager.DismissListener() {
                            @Override
                            public void onDismiss() {
                                // 展示下载提示
                                SplashManager.getInstance().showTimedGuide(getActivity(), R.layout.splash_picture_download, mTvMore,
                                        5000);
                                // Appends the token with its trailing comma, so the contains check
                                // in checkGuide matches it next time, for example "" becomes
                                // "picDetail,".
                                guideRecord += "picDetail,";
                                UserPrefs.saveGuideRecord(guideRecord);
                            }
                        });
            }
        });
    }

    /**
     * Wires the comment input and the author controls. It runs once from initView, before any
     * detail data arrives.
     */
    private void initListeners() {
        // The query suffix asks the image service for a resized copy, 100 pixels wide, of the
        // current user's avatar for the input row.
        ImageLoader.load(this, UserPrefs.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_100", mIvRemarkHeader);
        // Watches typed input for a mention trigger. It returns null so the insertion is kept
        // unchanged, and only an insertion that is exactly "@" opens user search; pasting "a@b"
        // does not.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The inserted "@" stays in the text, and the picked user is added later in
                // onActivityResult under request code 2.
                if (source.equals("@")) {
                    openFindUser();
                }
                return null; // 保持原样
            }
        };

        // The mention filter runs first, then LengthFilter caps the text at 200 characters; extra
        // characters are cut from the insertion.
        mEtInputRemark.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(200)});
        mEtInputRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Send is enabled when there is text or an attached photo. For example, an empty field
            // with one selected photo still allows sending a photo-only comment.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        mTvSend.setEnabled(false);
                    } else {
                        mTvSend.setEnabled(true);
                    }
                } else {
                    mTvSend.setEnabled(true);
                }
            }
        });
        // These views are routed to onClick; the other clickable views are bound through @OnClick
        // to onViewClicked.
        mIvHead.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
        mTvUnfollow.setOnClickListener(this);
        mIvDetail.setOnClickListener(this);
        mTvHead.setOnClickListener(this);
        mClUserInfo.setOnClickListener(this);
    }

    /**
     * Opens user search for a mention. The request code 2 here must match the branch in
     * onActivityResult that reads "userIdString" and "useName" from the result.
     */
    private void openFindUser() {
        Intent intent = new Intent(getActivity(), FindUserActivity.class);
        intent.putExtra("type", 2);
        // The fragment's own startActivityForResult is used, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * Sets up the recommendation grid and its paging. Load-more stays off until bindPictureDetail
     * turns it on, so no page can be requested before postId is known.
     */
    private void initPictureList() {
        // No pull-down refresh on this page; load-more is switched on once the detail has loaded.
        mSrlRefresh.setEnableRefresh(false);
        mSrlRefresh.setEnableLoadMore(false);
        // The adapter starts with no data; the strings are passed to it as they stand.
        pictureAdapter = new PictureDetailAdapter(null, this, "图片详情", "pic_detail", "recommended");
        // Two-column vertical staggered grid for recommendations.
        MyStaggeredGridLayout layoutManager = new MyStaggeredGridLayout(2, StaggeredGridLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(pictureAdapter);
        // Each load-more advances the offset before requesting, so the first scroll to the bottom
        // asks for offset 24 after the initial offset 0.
        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset is advanced even if that request later fails; a failure disables
                // load-more, so no further requests follow.
                mStart = mStart + pageSize;
                loadPictures();
            }
        });
    }

    /**
     * Picks the recommendation source by platform: 1 uses the blog list keyed by mId, 2 the show
     * list, 3 and 4 the similar list, and every other value the feed list; the last three are
     * keyed by postId.
     */
    private void loadPictures() {
        if (platformId == 1) {
            loadPicPictures();
        } else if (platformId == 2) {
            loadTagPictures();
        } else if (platformId == 3 || platformId == 4) {
            loadSimilarPictures();
        } else {
            loadFeedPictures();
        }
    }

    /**
     * Feed recommendations, used for platforms 5, 6, 0 and any other unmatched value. The four
     * loaders share one pattern: the first page replaces the data and shows the section, later
     * pages are appended, and an empty page or a failure stops paging.
     */
    private void loadFeedPictures() {
        // 图片详情页推荐
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // mStart and postId are sent as strings built with string concatenation.
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.getFeedRecommendList(RequestParams.feedRecommendParams(mStart + "", postId + "")),
                new ResultSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                        showEmptyView(true);
                        mSrlRefresh.finishLoadMore(0);
                        mSrlRefresh.setEnableLoadMore(false);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> result) {
                        if (result.isSuccess()) {
                            // 调整图片列表
                            if (result.getResult() != null
                                    && result.getResult().getResultList() != null
                                    && result.getResult().getResultList().size() > 0) {
                                // First page: the subtitle and grid become visible, and only this
                                // page is kept in pictures for updateSource. Its list is tracked
                                // unless the fragment is hidden.
                                if(mStart == 0) {
                                    mTvPictureSubTitle.setVisibility(View.VISIBLE);
                                    mRvList.setVisibility(View.VISIBLE);
                                    pictures = result.getResult().getResultList();
                                    if (!isHidden) {
                                        trackRecommendList(pictures);
                                    }
                                    pictureAdapter.setNewData(result.getResult().getResultList());
                                } else {
                                    // Later pages are always tracked, with both the list event and
                                    // the show event, whatever isHidden is.
                                    trackRecommendList(result.getResult().getResultList());
                                    trackRecommendShow();
                                    pictureAdapter.addData(result.getResult().getResultList());
                                }
                                // finishLoadMore(0) ends the footer animation without delay;
                                // load-more stays enabled for the next page.
                                mSrlRefresh.finishLoadMore(0);
                            } else {
                                // 说明没数据了
                                mSrlRefresh.finishLoadMore(0);
                                // An empty page ends paging. showEmptyView only clears the section
                                // when this was the first page.
                                mSrlRefresh.setEnableLoadMore(false);
                                showEmptyView(false);
                            }
                        } else {
                            // A server-side failure is handled like the end of the list, plus a
                            // toast.
                            mSrlRefresh.finishLoadMore(0);
                            mSrlRefresh.setEnableLoadMore(false);
                            showEmptyView(false);
                            ToastUtils.showToast(R.string.rhServerError);
                        }

                    }
                });
    }

    /**
     * 提示内容不存在后关闭页面
     */
    private void showNotFoundAndFinish() {
        // Waits one second so the toast and closing happen after the current response handling,
        // and delivers on the main thread. The activity is checked for null because the fragment
        // may be detached by then.
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // UI线程中进行控件更新
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Finishes the whole host activity, not only this fragment.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        ToastUtils.show("该内容找不到啦");
                        activity.finish();
                    }
                });
    }

    /**
     * Similar-picture recommendations for platforms 3 and 4, keyed by postId and following the
     * shared paging pattern.
     */
    private void loadSimilarPictures() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.getSimilarRecommendList(RequestParams.recommendParams(mStart + "", postId + "")),
                new ResultSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                        showEmptyView(true);
                        mSrlRefresh.finishLoadMore(0);
                        mSrlRefresh.setEnableLoadMore(false);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> result) {
                        if (result.isSuccess()) {
                            // 调整图片列表
                            if (result.getResult() != null
                                    && result.getResult().getResultList() != null
                                    && result.getResult().getResultList().size() > 0) {
                                if(mStart == 0) {
                                    mTvPictureSubTitle.setVisibility(View.VISIBLE);
                                    mRvList.setVisibility(View.VISIBLE);
                                    pictures = result.getResult().getResultList();
                                    if (!isHidden) {
                                        trackRecommendList(pictures);
                                    }
                                    pictureAdapter.setNewData(result.getResult().getResultList());
                                } else {
                                    trackRecommendList(result.getResult().getResultList());
                                    trackRecommendShow();
                                    pictureAdapter.addData(result.getResult().getResultList());
                                }
                                mSrlRefresh.finishLoadMore(0);
                            } else {
                                // 说明没数据了
                                showEmptyView(false);
                                // This loader alone also tells the adapter that loading has ended
                                // when a page comes back empty.
                                pictureAdapter.loadMoreEnd();
                                mSrlRefresh.finishLoadMore(0);
                                mSrlRefresh.setEnableLoadMore(false);
                            }
                        } else {
                            mSrlRefresh.finishLoadMore(0);
                            mSrlRefresh.setEnableLoadMore(false);
                            showEmptyView(false);
                            ToastUtils.showToast(R.string.rhServerError);
                        }
                    }
                });
    }

    /**
     * Show recommendations for platform 2, keyed by postId. It follows the same paging pattern as
     * the other loaders.
     */
    private void loadTagPictures() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.getShowRecommendList(RequestParams.recommendParams(mStart + "", postId + "")),
                new ResultSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                        mSrlRefresh.finishLoadMore(0);
                        mSrlRefresh.setEnableLoadMore(false);
                        showEmptyView(true);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> result) {
                        if (result.isSuccess()) {
                            if (result.getResult() != null
                                    && result.getResult().getResultList() != null
                                    && result.getResult().getResultList().size() > 0) {
                                if(mStart == 0) {
                                    mTvPictureSubTitle.setVisibility(View.VISIBLE);
                                    mRvList.setVisibility(View.VISIBLE);
                                    pictures = result.getResult().getResultList();
                                    if (!isHidden) {
                                        trackRecommendList(pictures);
                                    }
                                    pictureAdapter.setNewData(result.getResult().getResultList());
                                } else {
                                    trackRecommendList(result.getResult().getResultList());
                                    trackRecommendShow();
                                    pictureAdapter.addData(result.getResult().getResultList());
                                }
                                mSrlRefresh.finishLoadMore(0);
                            } else {
                                showEmptyView(false);
                                mSrlRefresh.finishLoadMore(0);
                                mSrlRefresh.setEnableLoadMore(false);
                            }
                        } else {
                            mSrlRefresh.finishLoadMore(0);
                            mSrlRefresh.setEnableLoadMore(false);
                            showEmptyView(false);
                            ToastUtils.showToast(R.string.rhServerError);

                        }
                    }
                });
    }

    /**
     * Blog recommendations for platform 1, keyed by mId rather than postId, so it does not depend
     * on the parsed number.
     */
    private void loadPicPictures() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.getBlogRecommendList(RequestParams.recommendParams(mStart + "", mId)),
                new ResultSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                        showEmptyView(true);
                        mSrlRefresh.finishLoadMore(0);
                        mSrlRefresh.setEnableLoadMore(false);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> bean) {
                        if (bean.isSuccess()) {
                            // 调整图片列表
                            if (bean.getResult() != null
                                    && bean.getResult().getResultList() != null
                                    && bean.getResult().getResultList().size() > 0) {
                                if(mStart == 0) {
                                    mTvPictureSubTitle.setVisibility(View.VISIBLE);
                                    mRvList.setVisibility(View.VISIBLE);
                                    pictures = bean.getResult().getResultList();
                                    if(!isHidden) {
                                        trackRecommendList(pictures);
                                    }
                                    pictureAdapter.setNewData(bean.getResult().getResultList());
                                } else {
                                    trackRecommendList(bean.getResult().getResultList());
                                    trackRecommendShow();
                                    pictureAdapter.addData(bean.getResult().getResultList());
                                }
                                mSrlRefresh.finishLoadMore(0);
                            } else {
                                // 说明没数据了
                                showEmptyView(false);
                                mSrlRefresh.finishLoadMore(0);
                                mSrlRefresh.setEnableLoadMore(false);
                            }
                        } else {
                            showEmptyView(false);
                            ToastUtils.showToast(R.string.rhServerError);
                            mSrlRefresh.finishLoadMore(0);
                            mSrlRefresh.setEnableLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Hides the recommendation section after an empty or failed first page. The flag is not used,
     * so network errors and empty results are handled the same way.
     */
    private void showEmptyView(boolean isNetworkError) {
        // For later pages, the pictures already shown stay in place; only the footer state changes
        // in the caller.
        if (mStart != 0) {
            return;
        }
        // Clears the adapter so a hidden grid does not keep stale items from an earlier detail
        // load.
        pictureAdapter.setNewData(null);
        mTvPictureSubTitle.setVisibility(View.GONE);
        mRvList.setVisibility(View.GONE);
    }

    /**
     * Sends the show event for appended recommendation pages. The event id is passed to TrackUtils
     * as it stands.
     */
    private void trackRecommendShow() {
        TrackRecommendBean eventData = new TrackRecommendBean();
        eventData.setRecommend_type("picture");
        eventData.setSource_page("pic_detail");
        TrackUtils.with((BaseActivity) getActivity()).track("3200002", eventData);
    }

    /**
     * Sends the ids of one recommendation page as a single string joined by
     * KeyboardUtils.listToString.
     */
    private void trackRecommendList(List<PictureBean> pictureList) {
        // A null or empty list sends nothing; updateSource relies on this because pictures can
        // still be null.
        if (pictureList == null || pictureList.size() == 0) {
            return;
        }
        // Ids are converted with string concatenation, so numeric ids such as 7 and 12 become "7"
        // and "12".
        ArrayList<String> picIds = new ArrayList<>();
        for (PictureBean item : pictureList) {
            picIds.add(item.getId() + "");
        }
        TrackRecommendBean eventData = new TrackRecommendBean();
        eventData.setRecommend_type("picture");
        eventData.setRecommend_result(KeyboardUtils.listToString(picIds));
        eventData.setSource_page("pic_detail");
        TrackUtils.with((BaseActivity) getActivity()).track("3200001", eventData);
    }

    /**
     * 请求图片详情接口
     */
    private void loadPictureDetail() {
        // Sends the detail request for this picture. It is called from initView and again by
        // EventBus codes 52 and 53, and each call ends in one of the four callbacks, whose success
        // path calls bindPictureDetail.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // omnibusId is always sent and is empty when there is no omnibus. Platforms 1, 5 and 6 and
        // the default all share the picture detail endpoint and callback.
        switch (platformId){
            case 1: // Instagram
            case 5:// 用户上传
            case 6: { // Pinterest
                RequestHelper.with(getRxLifecycle()).execute(
                        apiService.getPictureDetail(mId, omnibusId),
                        createPictureDetailCallback());
                break;
            }
            case 2: {
                RequestHelper.with(getRxLifecycle()).execute(
                        apiService.getShowPictureDetail(mId, omnibusId),
                        createShowDetailCallback());
                break;
            }
            case 3: {
                RequestHelper.with(getRxLifecycle()).execute(
                        apiService.getOrderBrandDetail(RequestParams.orderBrandDetailParams(mId, omnibusId)),
                        createOrderBrandCallback());
                break;
            }
            case 4: {
                RequestHelper.with(getRxLifecycle()).execute(
                        apiService.getMarketPictureDetail(RequestParams.marketDetailParams(mId, omnibusId)),
                        createMarketCallback());
                break;
            }
            // Unmatched platform ids, including 0 from an empty argument bundle, use the picture
            // detail endpoint.
            default: {
                RequestHelper.with(getRxLifecycle()).execute(
                        apiService.getPictureDetail(mId, omnibusId),
                        createPictureDetailCallback());
            }
        }
    }

    /**
     * Handles the show detail response for platform 2. It fills the shared fields, binds the view
     * with a text avatar, and leaves bloggerIdText unset, so tracking falls back to showIdText.
     */
    public ResultSubscriber<BaseResultBean<ShowPictureDetailsBean>> createShowDetailCallback() {
        return new ResultSubscriber<BaseResultBean<ShowPictureDetailsBean>>(getActivity()) {
            @Override
            protected void handleError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showTip(R.string.rhNet_err);
            }

            @Override
            protected void handleResult(BaseResultBean<ShowPictureDetailsBean> result) {
                // The response is stored before checking success, so later handlers must check
                // getResult for null themselves.
                showDetailResult = result;
                if (result.isSuccess()) {
                    // For platform 2, bloggerId holds the show blogger's id; followUser sends it,
                    // and tv_s_head opens that brand page.
                    bloggerId = result.getResult().getBlogger().getId();
                    // An id of 0 becomes an empty string, so tracking sends "" rather than "0".
                    showIdText = bloggerId == 0 ? "" : bloggerId + "";
                    ShowPictureDetailsBean bean = result.getResult();

                    remarkCount = bean.getCommentCount();
                    String nickName = result.getResult().getBlogger().getDesignerName();
                    followId = bean.getBlogger().getFollowId();
                    int height = bean.getHeight();
                    // postId is parsed from mId, so mId must be numeric for platform 2.
                    postId = Integer.parseInt(mId);
                    favoriteId = result.getResult().getFavoriteId();
                    String hue = bean.getAverageHue();
                    int width = bean.getWidth();
                    mediaUrl = bean.getMediaUrl();

                    // The user's current mark is stored before the view is bound, so
                    // updateSignText below shows the right icon.
                    currentSign = result.getResult().getCurrUserSign();

                    List<PictureBean.FavoriteBean> favoriteList = result.getResult().getFavoriteList();

                    // The user's note from the omnibus comes first. The post text is used only
                    // when the page was not opened from an omnibus. If neither applies, remark
                    // stays empty.
                    remark = "";
                    if (!TextUtils.isEmpty(result.getResult().getFavoriteRemark())) {
                        remark = result.getResult().getFavoriteRemark();
                    } else if (!TextUtils.isEmpty(result.getResult().getTextContent()) && !hasOmnibus) {
                        remark = result.getResult().getTextContent();
                    }

                    // An empty avatar string is passed because setSourceLabel draws a text avatar
                    // for platform 2.
                    bindPictureDetail(mediaUrl, hue, width, height,
                            result.getResult().getCreatedAt(), nickName, favoriteList, "", remark);
                    // Runs after binding, so the omnibus header reflects the omnibusName in effect
                    // at this time, including one set by event code 53.
                    showOmnibusInfo(result.getResult().getFavoriteAt());

                    signCount = result.getResult().getSignCount();
                    updateSignText();
                    // A hidden fragment still loads and binds everything and only skips the
                    // page-view tracking.
                    if(isHidden){
                        return;
                    }
                    trackPictureView();
                } else {
                    // These three error codes mean the content is not available: the page shows a
                    // toast and finishes after one second. Any other failure only shows the
                    // server's description.
                    if ("C05".equals(result.getErrorCode())
                            || "P03".equals(result.getErrorCode())
                            || "P01".equals(result.getErrorCode())) {
                        showNotFoundAndFinish();
                        return;
                    }
                    ToastUtils.show(result.getErrorDesc());
                }
            }
        };
    }

    /**
     * Shows the omnibus header only when the page was opened from an omnibus and both the owner
     * name and the omnibus name are non-empty; otherwise the header and its divider are hidden.
     */
    private void showOmnibusInfo(String favoriteAt) {
        // favoriteAt is not read; visibility depends only on hasOmnibus, userName and omnibusName.
        if (hasOmnibus) {
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(omnibusName)) {
                mTvOmnibusUserName.setText("By " + userName);
                mTvOmnibusOmnibusName.setText("来自精选集《" + omnibusName + "》");
                mClOmnibusInfo.setVisibility(View.VISIBLE);
                mViewUserLine.setVisibility(View.VISIBLE);
            } else {
                // 不显示用户和专辑
                mClOmnibusInfo.setVisibility(View.GONE);
                mViewUserLine.setVisibility(View.GONE);
            }
        } else {
            mClOmnibusInfo.setVisibility(View.GONE);
            mViewUserLine.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the picture detail response for platforms 1, 5, 6 and unmatched ids. It fills the
     * shared fields and binds the view with the author's image avatar.
     */
    public ResultSubscriber<BaseResultBean<PictureDetailsBean>> createPictureDetailCallback() {
        return new ResultSubscriber<BaseResultBean<PictureDetailsBean>>(getActivity()) {
            @Override
            protected void handleError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showTip(R.string.rhNet_err);
            }

            @Override
            protected void handleResult(BaseResultBean<PictureDetailsBean> result) {
                // Stored even on failure; the avatar, profile and share handlers check it before
                // use.
                pictureDetailResult = result;
                if (result.isSuccess()) {
                    // mId must be numeric here as well, and postId takes its value.
                    postId = Integer.parseInt(mId);
                    bloggerId = result.getResult().getPost().getBloggerId();
                    bloggerIdText = bloggerId == 0 ? "" : bloggerId + "";
                    List<PictureBean.FavoriteBean> favoriteList = result.getResult().getFavoriteList();

                    PictureDetailsBean.PostBean bean = result.getResult().getPost();
                    // Appends a resize request to the avatar URL so a copy 78 pixels wide is
                    // loaded.
                    String avatar = bean.getBlogger().getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_78";
                    String nickName = bean.getBlogger().getNickname();
                    followId = bean.getBlogger().getFollowId();
                    favoriteId = result.getResult().getFavoriteId();
                    int height = bean.getHeight();
                    String hue = bean.getAverageHue();
                    int width = bean.getWidth();
                    mediaUrl = bean.getMediaUrl();
                    currentSign = result.getResult().getCurrUserSign();
                    // Differs from the other callbacks: without an omnibus, the post text is used
                    // even when empty, and bindPictureDetail then hides the note view.
                    remark = "";
                    if (!TextUtils.isEmpty(result.getResult().getFavoriteRemark())) {
                        remark = result.getResult().getFavoriteRemark();
                    } else if (!hasOmnibus) {
                        remark = result.getResult().getPost().getTextContent();
                    }
                    // remarkCount is set before bindPictureDetail so the labels updated there use
                    // this response's count.
                    remarkCount = result.getResult().getCommentCount();
                    bindPictureDetail(mediaUrl, hue, width, height,
                            bean.getPostTime(), nickName, favoriteList, avatar, remark);
                    showOmnibusInfo(result.getResult().getFavoriteAt());
                    signCount = result.getResult().getSignCount();
                    updateSignText();
                    if(isHidden) {
                        return;
                    }
                    trackPictureView();
                } else {
                    if ("C05".equals(result.getErrorCode())
                            || "P03".equals(result.getErrorCode())
                            || "P01".equals(result.getErrorCode())) {
                        showNotFoundAndFinish();
                        return;
                    }
                    ToastUtils.show(result.getErrorDesc());
                }
            }
        };
    }

    /**
     * Handles the market detail response for platform 4. The main image is hidden, and a banner of
     * detail images is shown instead. bloggerId is not set here.
     */
    public ResultSubscriber<BaseResultBean<MarketDetailPicBean>> createMarketCallback() {
        return new ResultSubscriber<BaseResultBean<MarketDetailPicBean>>(getActivity()) {
            @Override
            protected void handleError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showTip(R.string.rhNet_err);
            }

            @Override
            protected void handleResult(BaseResultBean<MarketDetailPicBean> result) {
                // Stored before the success check, like the other callbacks.
                marketPic = result.getResult();
                if (result.isSuccess()) {
                    MarketDetailPicBean bean = result.getResult();
                    String brand = bean.getBrand();
                    String dateText = bean.getTime();
                    postId = bean.getPostId();

                    int height = bean.getHeight();
                    favoriteId = result.getResult().getFavoriteId();
                    String hue = bean.getAverageHue();
                    int width = bean.getWidth();
                    mediaUrl = bean.getMediaUrl();
                    List<String> detailUrls = result.getResult().getDetailUrls();
                    // INVISIBLE rather than GONE keeps the main image's space in the layout;
                    // bindPictureDetail still loads into it, and the banner is drawn in its place.
                    mIvDetail.setVisibility(View.INVISIBLE);
                    currentSign = result.getResult().getCurrUserSign();
                    // The banner uses Glide through GlideImageLoader, does not auto-play, and
                    // starts with the server's detail URL list.
                    mBanner.setVisibility(View.VISIBLE);
                    mBanner.setImageLoader(new GlideImageLoader());
                    mBanner.setImages(detailUrls);
                    mBanner.isAutoPlay(false);
                    mBanner.start();
                    List<PictureBean.FavoriteBean> favoriteList = result.getResult().getFavoriteList();
                    remark = "";
                    if (!TextUtils.isEmpty(result.getResult().getFavoriteRemark())) {
                        remark = result.getResult().getFavoriteRemark();
                    } else if (!TextUtils.isEmpty(result.getResult().getTestContent()) && !hasOmnibus) {
                        remark = result.getResult().getTestContent();
                    }
                    remarkCount = result.getResult().getCommentCount();
                    bindPictureDetail(mediaUrl, hue, width, height,
                            dateText, brand, favoriteList, "", remark);
                    showOmnibusInfo(result.getResult().getFavoriteAt());
                    signCount = result.getResult().getSignCount();
                    updateSignText();
                    if(isHidden){
                        return;
                    }
                    trackPictureView();
                } else {
                    if ("C05".equals(result.getErrorCode())
                            || "P03".equals(result.getErrorCode())
                            || "P01".equals(result.getErrorCode())) {
                        showNotFoundAndFinish();
                        return;
                    }
                    ToastUtils.show(result.getErrorDesc());
                }
            }
        };
    }

    /**
     * Handles the order-brand detail response for platform 3. The author's id comes from the
     * current bean, and the display name is the brand.
     */
    public ResultSubscriber<BaseResultBean<OrderBrandDetailBean>> createOrderBrandCallback() {
        return new ResultSubscriber<BaseResultBean<OrderBrandDetailBean>>(getActivity()) {
            @Override
            protected void handleError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showTip(R.string.rhNet_err);
            }

            @Override
            protected void handleResult(BaseResultBean<OrderBrandDetailBean> result) {
                // Stored before the success check, like the other callbacks.
                orderBrandDetail = result.getResult();
                if (result.isSuccess()) {
                    // The current bean's id becomes bloggerId, which followUser and the tracking
                    // calls use.
                    bloggerId = result.getResult().getCurrent().getId();
                    OrderBrandDetailBean.CurrentBean bean = result.getResult().getCurrent();
                    postId = bean.getPostId();
                    String brand = bean.getBrand();
                    String dateText = bean.getCreatedAt();
                    int height = bean.getHeight();
                    favoriteId = result.getResult().getFavoriteId();
                    currentSign = result.getResult().getCurrUserSign();
                    remarkCount = result.getResult().getCommentCount();
                    String hue = bean.getAveragehue();
                    int width = bean.getWidth();
                    // Prefers the PDF page image when its URL is non-empty, otherwise uses the
                    // media URL. The chosen value is also used for saving, sharing and the large
                    // view.
                    mediaUrl = TextUtils.isEmpty(bean.getPdfPic()) ? bean.getMediaurl() : bean.getPdfPic();

                    List<PictureBean.FavoriteBean> favoriteList = result.getResult().getFavoriteList();
                    // Reset before choosing, so an old note cannot carry over into this one.
                    remark = "";
                    if (!TextUtils.isEmpty(result.getResult().getFavoriteRemark())) {
                        remark = result.getResult().getFavoriteRemark();
                    } else if (!TextUtils.isEmpty(result.getResult().getTestContent()) && !hasOmnibus) {
                        remark = result.getResult().getTestContent();
                    }
                    bindPictureDetail(mediaUrl, hue, width, height,
                            dateText, brand, favoriteList, "", remark);
                    showOmnibusInfo(result.getResult().getFavoriteAt());
                    signCount = result.getResult().getSignCount();
                    updateSignText();
                    if(isHidden){
                        return;
                    }
                    trackPictureView();
                } else {
                    if ("C05".equals(result.getErrorCode())
                            || "P03".equals(result.getErrorCode())
                            || "P01".equals(result.getErrorCode())) {
                        showNotFoundAndFinish();
                        return;
                    }
                    ToastUtils.show(result.getErrorDesc());
                }
            }
        };
    }

    /**
     * Shared final step for every successful detail load. The callers must set postId, favoriteId,
     * remarkCount and the follow and mark fields first, because this method starts the requests
     * and label updates that read them.
     */
    private void bindPictureDetail(String imageUrl, String hue, int width, int height,
                                   String dateText, String nickName, List<PictureBean.FavoriteBean> favoriteList,
                                   String avatar, String remark) {
        // The guide check runs on every successful load, but the popup shows only while the record
        // lacks this page's token.
        checkGuide();
        setSourceLabel(avatar, hue, nickName);
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // The image is sized from its width, height and the screen width, and the average hue is
        // passed along with them.
        ImageDisplayUtils.displayImage(this, mIvDetail, imageUrl, hue, width, height, screenWidth);
        setTime(dateText);
        mTvName.setText(nickName);
        this.favoriteList = favoriteList;

        // An empty note hides the description and clears its old text, so a reload without a note
        // does not keep the previous one.
        if (TextUtils.isEmpty(remark)) {
            mTvDes.setVisibility(View.GONE);
            mTvDes.setText("");
        } else {
            mTvDes.setVisibility(View.VISIBLE);
            mTvDes.setText(remark);
        }
        updateRemarkCount();
        // Load-more is enabled only now, once postId is known for the recommendation requests.
        mSrlRefresh.setEnableLoadMore(true);
        // The offset is reset before loadPictures, so a reload fetches the first page again and
        // replaces the grid instead of appending to it.
        mStart = 0;
        loadRemarks();
        loadPictures();
        loadOmnibusList();
        // Gives the adapter the post id, or an empty string while it is still 0.
        pictureAdapter.setPostId(postId == 0 ? "" : postId + "");
    }

    /**
     * Updates the three comment labels from remarkCount. For 0, both counters read "评论" and the
     * view-all link is hidden; for 2, the labels read "2 评论" and "评论 2"; for 5, the view-all link
     * also appears with the total of 5.
     */
    private void updateRemarkCount() {
        if (remarkCount == 0) {
            mTvRemarkCount.setText("评论");
            mTvAllRemark.setVisibility(View.GONE);
            mTvRemarkBottomCount.setText("评论");
        } else if (remarkCount > 3) {
            mTvAllRemark.setVisibility(View.VISIBLE);
            mTvAllRemark.setText("查看全部" + remarkCount + "条评论 ");
            mTvRemarkCount.setText(remarkCount + " 评论");
            mTvRemarkBottomCount.setText("评论 " + remarkCount);
        } else {
            mTvAllRemark.setVisibility(View.GONE);
            mTvRemarkCount.setText(remarkCount + " 评论");
            mTvRemarkBottomCount.setText("评论 " + remarkCount);
        }
    }

    /**
     * Sends the page-view event. It sends nothing when sourcePage is empty, even though the event
     * object is already built.
     */
    private void trackPictureView() {
        TrackPictureBean eventData = new TrackPictureBean();
        // The detail callbacks also skip this method when isHidden is true; updateSource calls it
        // directly.
        if(TextUtils.isEmpty(sourcePage)){
            return;
        }
        eventData.setSource_page(sourcePage);
        eventData.setPic_id(postId + "");
        eventData.setBlogger_id(bloggerIdText);
        eventData.setShow_id(showIdText);
        eventData.setAlbum_id(omnibusId);
        // The source picture id is added only when this page was opened from another picture
        // detail page.
        if("pic_detail".equals(sourcePage)) {
            eventData.setSource_pic_id(picDetailId);
        }
        // The default is written back into the field, so later calls and updateSource start from
        // "main_pic" unless given a new value.
        if (TextUtils.isEmpty(sourceType)) {
            sourceType = "main_pic";
        }
        // Tag and position are added only for pages opened from "index", the same rule
        // trackSavePicture and trackOmnibusClick follow.
        if ("index".equals(sourcePage)) {
            eventData.setTag(tagName);
            eventData.setIndex(mPosition + "");
        }
        eventData.setSource_type(sourceType);
        eventData.setPic_type(platformId + "");
        TrackUtils.with((BaseActivity) getActivity()).track("2100001", eventData);
    }

    /**
     * Shows the post date. Platforms 1, 5 and 6 show the server string as it is; the others parse
     * it as "yyyy-MM-dd HH:mm:ss" and show it as "yyyy.MM.dd".
     */
    private void setTime(String dateText) {
        if (TextUtils.isEmpty(dateText)) {
            mTvDate.setVisibility(View.GONE);
        }
        // These three platforms come through the picture detail callback, which passes the post
        // time unchanged.
        if (platformId == 1 || platformId == 5 || platformId == 6) {
            mTvDate.setText(dateText);
        } else {
            // A string that does not match the expected pattern hides the date view instead of
            // showing raw text.
            try {
                String time = DateUtils.format(DateUtils.parse(dateText, "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                mTvDate.setText(time);
            } catch (ParseException e) {
                mTvDate.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws a text avatar: a colored circle whose color comes from the image's average hue, with
     * the first two characters of the name. For example, "ABCD" shows "AB", and "A" shows "A".
     */
    private void setAvatarText(String hue, String nickName) {
        mTvHead.setVisibility(View.VISIBLE);
        mIvHead.setVisibility(View.INVISIBLE);
        String color = ScreenUtils.getColorByHue(hue);
        // The view's background must be a GradientDrawable, or the cast fails; nickName must be
        // non-null because its length is read below.
        GradientDrawable drawable = (GradientDrawable) mTvHead.getBackground();
        drawable.setColor(Color.parseColor(color));
        // Names of two characters or fewer are shown whole.
        if (nickName.length() > 2) {
            mTvHead.setText(nickName.substring(0, 2));
        } else {
            mTvHead.setText(nickName);
        }
    }

    /**
     * Sets the source label, the share button and the avatar style for each platform. Platforms 1
     * and 2 also update the follow buttons. Ids outside 1 to 6 change nothing, so the layout's
     * defaults stay.
     */
    private void setSourceLabel(String avatar, String hue, String nickName) {
        switch (platformId) {
            case 1: {
                mTvFrom.setText("发布于 Instagram");
                mTvShare.setVisibility(View.VISIBLE);
                setAvatarImage(avatar);

                updateFollowButtons();
                break;
            }
            // Show pictures use a text avatar built from the designer name, and still allow
            // sharing and following.
            case 2: {
                setAvatarText(hue, nickName);
                mTvShare.setVisibility(View.VISIBLE);
                updateFollowButtons();
                mTvFrom.setText("来自于 秀场直击");
                break;
            }
            // Platforms 3 and 4 hide sharing and leave the follow buttons as the layout sets them.
            case 3: {
                setAvatarText(hue, nickName);
                mTvShare.setVisibility(View.GONE);
                mTvFrom.setText("来自于 订货会");
                break;
            }
            case 4: {
                setAvatarText(hue, nickName);
                mTvShare.setVisibility(View.GONE);
                mTvFrom.setText("来自于 品牌电商");
                break;
            }
            // Platforms 5 and 6 show the image avatar and sharing but do not update the follow
            // buttons.
            case 5: {
                mTvFrom.setText("来自于 用户上传");
                mTvShare.setVisibility(View.VISIBLE);
                setAvatarImage(avatar);
                break;
            }
            case 6: {
                mTvFrom.setText("来自于 Pinterest");
                mTvShare.setVisibility(View.VISIBLE);
                setAvatarImage(avatar);
                break;
            }
        }
    }

    /**
     * Shows exactly one of the two follow controls. mTvUnfollow is the one shown while not
     * following, and tapping it calls followUser; mTvFollow is shown while following, and tapping
     * it calls unfollowUser.
     */
    private void updateFollowButtons() {
        // followId 0 means no follow record exists.
        if (followId == 0) {
            mTvFollow.setVisibility(View.GONE);
            mTvUnfollow.setVisibility(View.VISIBLE);
        } else {
            mTvFollow.setVisibility(View.VISIBLE);
            mTvUnfollow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the image avatar and hides the text avatar.
     */
    private void setAvatarImage(String avatar) {
        mTvHead.setVisibility(View.GONE);
        mIvHead.setVisibility(View.VISIBLE);
        ImageLoader.load(this, avatar, mIvHead);
    }

    /**
     * 关注用户
     */
    private void followUser() {
        // Tracks the follow tap before the request, so the event is sent even if the request then
        // fails.
        TrackPictureBean eventData = new TrackPictureBean();
        eventData.setBlogger_id(bloggerId + "");
        eventData.setSource_page("pic_detail");
        eventData.setSource_type("main_blogger");
        TrackUtils.with((BaseActivity) getActivity()).track("2300002", eventData);

        // bloggerId is sent as a string, and it is 0 if the detail callback did not set it.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.followBlogger(bloggerId + ""),
                new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show("网络不佳");
                    }

                    @Override
                    protected void handleResult(BaseResultBean<String> result) {
                        // On success, the controls switch to the following state and a type 0
                        // RefreshEvent tells other subscribers to refresh.
                        if (result.isSuccess()) {
                            mTvUnfollow.setVisibility(View.GONE);
                            mTvFollow.setVisibility(View.VISIBLE);
                            // The result string must be a decimal number, because it becomes the
                            // follow id that unfollowUser sends later.
                            followId = Integer.valueOf(result.getResult());
                            RefreshEvent event = new RefreshEvent();
                            event.setType(0);
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * 取消关注用户
     */
    private void unfollowUser() {
        // Removes the follow record identified by followId and, on success, switches the controls
        // back and posts the same type 0 RefreshEvent.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.unfollowBlogger(followId + ""),
                new ResultSubscriber<BaseResultBean<Integer>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show("网络不佳");
                    }

                    @Override
                    protected void handleResult(BaseResultBean<Integer> result) {
                        // Only the controls change here; followId keeps its last value.
                        if (result.isSuccess()) {
                            mTvUnfollow.setVisibility(View.VISIBLE);
                            mTvFollow.setVisibility(View.GONE);
                            RefreshEvent event = new RefreshEvent();
                            event.setType(0);
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Handles the views registered in initListeners. Taps before the detail has loaded do nothing
     * where the needed result is still null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the large picture view with the media URL and the ids for this picture,
            // sending bloggerId and platformId as strings.
            case R.id.iv_detail:
                ShareUtil.showBigPicture((BaseActivity) getActivity(),
                        mediaUrl,
                        mId,
                        omnibusId, "" + bloggerId, "" + platformId);
                break;
            // Only platforms 1 and 5 navigate from the image avatar; both read the stored picture
            // detail result.
            case R.id.iv_tv_head:
                // Guards against taps before the detail loads or after a failed load.
                if (pictureDetailResult == null || pictureDetailResult.getResult() == null) {
                    break;
                }
                if (platformId == 1) {
                    Intent i = new Intent(getActivity(), BlogDetailsActivity.class);
                    i.putExtra("sourcePage", "pic_detail");
                    i.putExtra("trackSourceType'", "main_pic_blogger");
                    i.putExtra("blogId", pictureDetailResult.getResult().getPost().getBloggerId());
                    startActivity(i);
                } else if (platformId == 5) {
                    Intent i = new Intent(getActivity(), OtherUserActivity.class);
                    i.putExtra("id", (int) pictureDetailResult.getResult().getPost().getBlogger().getBloggerPlatformId());
                    startActivity(i);
                }
                break;
            // The text avatar opens the brand page only for platform 2, using the stored show
            // result.
            case R.id.tv_s_head:
                if (platformId == 2 && showDetailResult != null && showDetailResult.getResult() != null) {
                    Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
                    intent.putExtra("id", showDetailResult.getResult().getBlogger().getId() + "");
                    startActivity(intent);
                }
                break;
            // The unfollow view is the one shown while not following, so it starts a follow.
            case R.id.tv_unfollow:
                followUser();
                break;
            // The follow view is shown while following, so it removes the follow.
            case R.id.tv_follow:
                unfollowUser();
                break;
            case R.id.cl_user_info:
                openBloggerProfile();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the author's page when the user-info row is tapped, using the same per-platform
     * targets as the avatar taps. Platforms other than 1, 2 and 5 do nothing.
     */
    private void openBloggerProfile() {
        // 打开单图具体的用户
        if (platformId == 2) {
            if (showDetailResult == null || showDetailResult.getResult() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
            intent.putExtra("id", showDetailResult.getResult().getBlogger().getId() + "");
            startActivity(intent);
        } else if (platformId == 1) {
            if (pictureDetailResult == null || pictureDetailResult.getResult() == null) {
                return;
            }
            Intent i = new Intent(getActivity(), BlogDetailsActivity.class);
            i.putExtra("sourcePage", "pic_detail");
            i.putExtra("trackSourceType'", "main_pic_blogger");
            i.putExtra("blogId", pictureDetailResult.getResult().getPost().getBloggerId());
            startActivity(i);
        } else if (platformId == 5) {
            if (pictureDetailResult == null || pictureDetailResult.getResult() == null) {
                return;
            }
            Intent i = new Intent(getActivity(), OtherUserActivity.class);
            i.putExtra("id", (int) pictureDetailResult.getResult().getPost().getBlogger().getBloggerPlatformId());
            startActivity(i);
        }
    }

    /**
     * Shares the picture and sends a share event. It returns before tracking if the needed detail
     * is missing; for platforms other than 1, 2, 5 and 6 nothing is shared, but the event is still
     * sent with only the page and platform.
     */
    public void sharePicture() {
        TrackPictureBean eventData = new TrackPictureBean();
        eventData.setSource_page("pic_detail");
        // These platforms share the server's own post bean.
        if (platformId == 1 || platformId == 5 || platformId == 6) {
            if (pictureDetailResult == null || pictureDetailResult.getResult() == null) {
                return;
            }
            PictureDetailsBean.PostBean bean = pictureDetailResult.getResult().getPost();
            ShareHelper.getInstance().share(getActivity(),
                    bean.getBlogger().getNickname(),
                    mediaUrl,
                    mId + "",
                    bean);
            eventData.setBlogger_id(bean.getBloggerId() + "");
            eventData.setPic_id(mId);
        } else if (platformId == 2) {
            if (showDetailResult == null || showDetailResult.getResult() == null) {
                return;
            }
            // For platform 2, a PostBean is built from the show details so the share helper
            // receives the same shape as for the other platforms.
            ShowPictureDetailsBean detailsBean = showDetailResult.getResult();
            String nickName = detailsBean.getBlogger().getDesignerName();
            // The blogger gets an empty head image and platform 2, because shows have no image
            // avatar.
            PictureDetailsBean.PostBean postBean = new PictureDetailsBean.PostBean();
            postBean.setAverageHue(detailsBean.getAverageHue());
            postBean.setHeight(detailsBean.getHeight());
            postBean.setWidth(detailsBean.getWidth());
            postBean.setMediaUrl(detailsBean.getMediaUrl());
            PictureDetailsBean.PostBean.BloggerBean blogger = new PictureDetailsBean.PostBean.BloggerBean();
            blogger.setHeadImg("");
            blogger.setNickname(detailsBean.getBlogger().getDesignerName());
            blogger.setId(detailsBean.getBlogger().getId());
            blogger.setPlatformId(2);
            postBean.setBlogger(blogger);
            postBean.setBloggerId(detailsBean.getBlogger().getId());
            postBean.setId(detailsBean.getId());
            ShareHelper.getInstance().share(getActivity(),
                    nickName,
                    mediaUrl,
                    mId + "",
                    postBean);
            eventData.setBlogger_id(detailsBean.getBlogger().getId() + "");
            eventData.setPic_id(mId);
        }
        // Both branches reach here; the platform id is sent as a string.
        eventData.setPic_type(platformId + "");
        TrackUtils.with((BaseActivity) getActivity()).track("2100003", eventData);
    }

    /**
     * Tracks the omnibus click and then opens the omnibus page in collection mode. The id is
     * appended to an empty string, so a null would be sent as "null".
     */
    private void openOmnibusDetail(String omnibusId) {
        TrackUtils.with((BaseActivity) getActivity()).track("2200001", TrackParams.omnibusClickParams(omnibusId
                + "",
                "pic_detail"));
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        intent.putExtra("isCollection", true);
        intent.putExtra("id", omnibusId + "");
        startActivity(intent);
    }

    /**
     * Reloads the mark count after a mark change. "0" and "0" are passed to signListParams as they
     * stand, and a failed response changes nothing.
     */
    private void loadSignList() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.getSignList(RequestParams.signListParams("0", postId
                        + "", "0")),
                new ResultSubscriber<BaseResultBean<PictureSignListBean>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        ToastUtils.showTip(R.string.rhNet_err);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<PictureSignListBean> result) {
                        if (result.isSuccess()) {
                            PictureSignListBean.ParamBean paramBean = result.getResult().getParam();
                            // The count is read from the bean's get_$0 value, and the bottom label
                            // is redrawn with it.
                            signCount = paramBean.get_$0();
                            updateSignText();
                        }
                    }
                });
    }

    /**
     * Sends the chosen mark level with the source page.
     */
    private void trackSignLevel(int signLevel) {
        TrackPictureSignBean eventData = new TrackPictureSignBean();
        eventData.setSource_page(sourcePage);
        eventData.setLevel(signLevel + "");
        TrackUtils.with((BaseActivity) getActivity()).track("2100011", eventData);
    }

    /**
     * Loads the related omnibus collections for postId, passing "0" and "8" as they stand. The
     * section appears only when the server's total is above 1.
     */
    private void loadOmnibusList() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.getPictureOmnibusList(postId + "", "0", "8"),
                new ResultSubscriber<BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showTip(R.string.rhServerError);
                        mViewOmnibusLine.setVisibility(View.GONE);
                        mTvOmninusCount.setVisibility(View.GONE);
                        mTvOmninusBack.setVisibility(View.GONE);
                        mRvOmnibus.setVisibility(View.GONE);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>> result) {
                        if (result.isSuccess()) {
                            List<OmnibusWithPictureBean> data = result.getResult().getResultList();
                            int count = result.getResult().getResultCount();
                            // A total of 0 or 1 hides the whole section: divider, title, back link
                            // and list. For example, a total of 1 shows nothing.
                            if (count <= 1) {
                                mViewOmnibusLine.setVisibility(View.GONE);
                                mTvOmninusCount.setVisibility(View.GONE);
                                mTvOmninusBack.setVisibility(View.GONE);
                                mRvOmnibus.setVisibility(View.GONE);
                            } else {
                                mViewOmnibusLine.setVisibility(View.VISIBLE);
                                mRvOmnibus.setVisibility(View.VISIBLE);
                                mTvOmninusCount.setVisibility(View.VISIBLE);
                                mTvOmninusBack.setVisibility(View.VISIBLE);
                                // The title shows the server total rather than the list size, for
                                // example "相关精选集 (5)".
                                mTvOmninusCount.setText("相关精选集 (" + count + ")");
                                omnibusAdapter.setNewData(data);
                            }
                        } else {
                            mViewOmnibusLine.setVisibility(View.GONE);
                            mTvOmninusCount.setVisibility(View.GONE);
                            mTvOmninusBack.setVisibility(View.GONE);
                            mRvOmnibus.setVisibility(View.GONE);
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Builds the more menu for this picture. A new dialog is created on each tap, and the field
     * keeps the latest one for onDestroy.
     */
    private void showMoreDialog() {
        // isSelf is passed to the dialog as its flag.
        moreDialog = new BottomBlogMorePicDialog(getActivity(), isSelf) {
            @Override
            protected void onItemClick(View v, boolean isBackgroundClicked) {
                switch (v.getId()) {
                    case R.id.tv_save_picture:
                        // Without write-storage permission, this branch only asks for it under
                        // request code 100 and closes the menu; the picture is saved on a later
                        // tap once permission is granted.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        } else {
                            ImageDownloader.save(getActivity(), mediaUrl);
                            trackSavePicture();
                        }
                        dismiss();
                        break;
                    case R.id.tv_report: {

                        reportDialog = new BottomReportDialog(getActivity(),
                                BottomReportDialog.REPORT_PICTURE,
                                mId + "");
                        reportDialog.show();
                        dismiss();
                        break;
                    }
                    // The menu is dismissed before the confirmation dialog opens, so only one
                    // dialog is showing.
                    case R.id.tv_delete:
                        dismiss();
                        showDeleteConfirm();
                        break;
                    // Opens the edit screen with the current favorite data.
                    case R.id.tv_edit:
                        openPopEdit();
                        dismiss();
                        break;
                    case R.id.tv_cancel:
                        dismiss();
                        break;
                    default:
                        break;
                }
            }


        };
        moreDialog.show();
    }

    /**
     * Asks for confirmation before deleting this picture's favorite record.
     */
    private void showDeleteConfirm() {
        deleteOmnibusDialog = new ConfirmDeleteOmnibusDialog(getActivity()) {
            @Override
            public void onConfirm() {
                deleteFavorite();
            }
        };
        deleteOmnibusDialog.show();
    }

    /**
     * Removes this picture from the current omnibus by favoriteId and omnibusId. On success it
     * posts a type 4 RefreshEvent, closes the dialog and finishes the host activity.
     */
    private void deleteFavorite() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.deleteFavorite(RequestParams.deleteFavoriteParams(favoriteId + "", omnibusId)),
                new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showTip(R.string.rhServerError);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<String> result) {
                        // The event is posted before finishing, so other subscribers can refresh
                        // while this page closes.
                        if (result.isSuccess()) {
                            RefreshEvent event = new RefreshEvent();
                            event.setType(4);
                            EventBus.getDefault().post(event);
                            if (deleteOmnibusDialog != null) {
                                deleteOmnibusDialog.dismiss();
                            }
                            // Closes the whole host activity, since the picture no longer belongs
                            // to the omnibus the page was opened from.
                            getActivity().finish();
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Lets the host record a new source type and position and re-send the view event and the
     * first-page recommendation list.
     */
    public void updateSource(String sourceType, int pos) {
        this.sourceType = sourceType;
        this.mPosition = pos;
        trackPictureView();
        // pictures holds only the first page and may still be null; trackRecommendList then sends
        // nothing.
        trackRecommendList(pictures);
    }

    public int getPlatformId() {
        return platformId;
    }

    /**
     * Handles clicks bound by ButterKnife. Several taps lead to the same dialogs as the EventBus
     * codes 72, 73 and 80.
     */
    @OnClick({R.id.tv_send, R.id.tv_add_remark, R.id.tv_back, R.id.group_bottom, R.id.ll_omnibus,
            R.id.tv_all_remark, R.id.ll_remark, R.id.view_bg, R.id.ll_sign, R.id.tv_omnibus_back,
            R.id.tv_share, R.id.fl_select_picture, R.id.cl_omnibus_info, R.id.iv_close_remark_pic, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                sharePicture();
                break;
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.tv_more:
                showMoreDialog();
                break;
            case R.id.tv_add_remark:
                showRemarkInput(0, "");
                break;
            case R.id.ll_omnibus:
                openOmnibusList();
                break;
            case R.id.tv_all_remark:
                showRemarkDialog();
                break;
            case R.id.ll_remark: {
                if (remarkCount > 0) {
                    showRemarkDialog();
                } else {
                    showRemarkInput(0, "");
                }
                break;
            }
            // Tapping the dimmed background closes the input bar without sending.
            case R.id.view_bg: {
                hideInputBar();
                break;
            }
            // sendRemark already hides the bar, so the second hideInputBar call returns at once
            // through its isInputShowing guard.
            case R.id.tv_send: {
                sendRemark();
                hideInputBar();
                break;
            }
            // The choice depends on the total mark count, not on the user's own mark: with any
            // marks, the list opens; with none, the selector opens.
            case R.id.ll_sign: {
                if (signCount != 0) {
                    showSignDialog();
                } else {
                    showSignSelector();
                }
                break;
            }
            // Opens the list of omnibus collections containing this picture, and passes the
            // current omnibus id only when there is one.
            case R.id.tv_omnibus_back: {
                Intent intent = new Intent(getActivity(), PictureAddedOmnibusListActivity.class);
                intent.putExtra("id", postId + "");
                if (hasOmnibus) {
                    intent.putExtra("omnibusId", omnibusId);
                }
                startActivity(intent);
                break;
            }
            // Drops the attached photo and its preview; updateSendButton then turns Send off if
            // the text is empty too.
            case R.id.iv_close_remark_pic: {
                if (selectedPhotos != null) {
                    selectedPhotos.clear();
                }
                Glide.clear(mIvRemarkUploadPic);
                updateSendButton();
                break;
            }
            case R.id.fl_select_picture: {
                openPhotoPicker();
                break;
            }
            // The header opens the omnibus only when the page came from one.
            case R.id.cl_omnibus_info: {
                if (hasOmnibus) {
                    openOmnibusDetail(omnibusId);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reuses one mark-list dialog and gives it fresh arguments each time: post id, comment count
     * and the user's mark.
     */
    private void showSignDialog() {
        if (signDialog == null) {
            signDialog = new SignDialogFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", postId + "");
        bundle.putInt("remarkCount", remarkCount);
        bundle.putInt("signType", currentSign);
        signDialog.setArguments(bundle);
        // Showing only when the dialog is not already added, visible or being removed stops a
        // second tap from adding it twice.
        if (!signDialog.isAdded() && !signDialog.isVisible() && !signDialog.isRemoving()) {
            signDialog.show(getFragmentManager(), "signDialog");
        }
    }

    /**
     * The comment dialog is created once, with the ids and count at that moment, and reused
     * afterwards.
     */
    private void showRemarkDialog() {
        if (remarkDialog == null) {
            remarkDialog = RemarkDialogFragment.newInstance(postId + "", favoriteId + "", remarkCount);
        }
        if (!remarkDialog.isAdded() && !remarkDialog.isVisible() && !remarkDialog.isRemoving()) {
            remarkDialog.show(getFragmentManager(), "diglog");
        }
    }

    /**
     * Fetches an upload token first and opens the picker only after the token arrives, so
     * uploadToken is set before any photo can be chosen.
     */
    private void openPhotoPicker() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.getUploadToken(),
                new ResultSubscriber<BaseResultBean<UploadPhotoTokenBean>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showTip(R.string.rhNet_err);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<UploadPhotoTokenBean> result) {
                        if (result.isSuccess()) {
                            // 拿到后存着
                            uploadToken = result.getResult();
                            // The picker allows one photo, no camera, four columns and preview.
                            // Its result returns to this fragment under PhotoPicker.REQUEST_CODE.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(false)
                                    .setGridColumnCount(4)
                                    .setPreviewEnabled(true)
                                    .start(PictureDetailFragment.this);
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Sends the comment. With an attached photo, the file is uploaded first and the comment is
     * posted from the upload's success callback; without one, it is posted at once with an empty
     * image URL.
     */
    private void sendRemark() {
        // Hiding the bar does not clear the text, so sendRemarkRequest can still read it;
        // showRemarkInput clears it next time.
        hideInputBar();
        // initOssClient reads uploadToken, which openPhotoPicker set before the picker could open.
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            // 有图的评论
            initOssClient();
            // 原图上传
            String objectKey = "self-selected/" + FileNameUtils.createName() + ".jpg";
            // The object key is "self-selected/" plus a generated name and ".jpg", and the first
            // selected local file path is uploaded.
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, selectedPhotos.get(0));
            putObjectRequest.setProgressCallback(new OSSProgressCallback() {
                @Override
                public void onProgress(Object o, long currentSize, long totalSize) {
                }
            });
            // asyncPutObject returns at once, and the callbacks run later when the upload ends.
            ossClient.asyncPutObject(putObjectRequest,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The public URL of the uploaded object becomes the comment's image,
                            // and the comment request is sent from this callback.
                            String url = ossClient.presignPublicObjectURL(bucketName, request.getObjectKey());
                            sendRemarkRequest(url);
                        }

                        @Override
                        public void onFailure(
                                PutObjectRequest request,
                                ClientException clientExcepion,
                                ServiceException serviceException) {
                            // 请求异常
                            FragmentActivity activity = getActivity();
                            // The toast goes through runOnUiThread so it is shown on the main
                            // thread whichever thread the SDK calls back on. It is skipped if the
                            // fragment is detached.
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showTip(R.string.rhNet_err);
                                    }
                                });
                            }
                            if (clientExcepion != null) {
                                // 本地异常，如网络异常等
                                clientExcepion.printStackTrace();
                            }
                        }
                    });
        } else {
            // 只有文字的评论
            sendRemarkRequest("");
        }
    }

    /**
     * Syncs Send and the photo preview with the current state: with no photo, Send follows the
     * text and the preview is hidden; with a photo, Send is always enabled and the preview shows.
     */
    private void updateSendButton() {
        // A null list and an empty list both count as no photo.
        if (selectedPhotos == null || selectedPhotos.size() <= 0) {
            if (TextUtils.isEmpty(mEtInputRemark.getText().toString())) {
                mTvSend.setEnabled(false);
            } else {
                mTvSend.setEnabled(true);
            }
            mIvCloseRemarkPic.setVisibility(View.GONE);
            mCvCloseRemarkPic.setVisibility(View.GONE);
        } else {
            mTvSend.setEnabled(true);
            mIvCloseRemarkPic.setVisibility(View.VISIBLE);
            mCvCloseRemarkPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the comment input: it unlocks scrolling on the host, hides the input group and photo
     * preview, shows the bottom bar 100 ms later on the main thread, and hides the keyboard.
     */
    public void hideInputBar() {
        if (!isInputShowing) {
            return;
        }
        ((PictureDetailsActivity) getActivity()).setScrollLocked(false);
        // The host must be a PictureDetailsActivity, because the cast above is unchecked.
        isInputShowing = false;
        mGroupInput.setVisibility(View.GONE);
        mIvCloseRemarkPic.setVisibility(View.GONE);
        mCvCloseRemarkPic.setVisibility(View.GONE);
        // 延迟显示底部栏
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // UI线程中进行控件更新
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mGroupBottom.setVisibility(View.VISIBLE);
                    }
                });
        // The text and selected photo are left as they are; showRemarkInput resets them the next
        // time the bar opens.
        KeyboardUtils.hideKeyboard(getActivity(), mEtInputRemark);
    }

    /**
     * Opens the comment input. A replyId of 0 starts a top-level comment with the hint "评论图片"; any
     * other value replies to that comment, and its user name appears in the hint.
     */
    public void showRemarkInput(int replyId, String userName) {
        if (isInputShowing) {
            return;
        }

        // Stored before the bar opens, because sendRemarkRequest reads it after the bar has been
        // hidden again.
        this.replyId = replyId;

        ((PictureDetailsActivity) getActivity()).setScrollLocked(true);
        // Each opening starts clean: no photo, empty text, and Send turned off through
        // updateSendButton.
        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
        updateSendButton();
        mEtInputRemark.setText("");
        isInputShowing = true;
        mGroupInput.setVisibility(View.VISIBLE);
        mGroupBottom.setVisibility(View.GONE);

        // The hint depends only on replyId; userName is used only for replies.
        if (replyId == 0) {
            mEtInputRemark.setHint("评论图片");
        } else {
            mEtInputRemark.setHint("回复 " + userName);
        }
        // 获取焦点
        KeyboardUtils.showKeyboard(mEtInputRemark, getActivity());
    }

    /**
     * Builds and posts the comment as JSON: the text, a JSON string of mentioned users, the reply
     * id when non-zero, the post and favorite ids, and the image URL, which is empty for text-only
     * comments.
     */
    private void sendRemarkRequest(String uploadUrl) {
        PictureRemarkBodyBean body = new PictureRemarkBodyBean();
        body.setCommentContent(mEtInputRemark.getText().toString());
        List<UserBodyBean> at = new ArrayList<>();
        Gson gson = new Gson();
        // Each mention becomes a user id and name pair. The names come from onActivityResult,
        // which adds a trailing space.
        ArrayList<MentionEditText.Mention> rangeArrayList = mEtInputRemark.getRangeArrayList();
        if (rangeArrayList != null && rangeArrayList.size() > 0) {
            for (MentionEditText.Mention m : rangeArrayList) {
                UserBodyBean userBodyBean = new UserBodyBean();
                userBodyBean.setUserId(m.id + "");
                String name = m.name;
                // Removes the one trailing space added when the mention was inserted, so "Ann " is
                // sent as "Ann".
                if (name.endsWith(" ")) {
                    name = name.substring(0, name.length() - 1);
                }
                userBodyBean.setUserName(name);
                at.add(userBodyBean);
            }
        }
        // The mention list is serialized into a string field, so a comment without mentions sends
        // "[]".
        body.setAtMap(gson.toJson(at));
        // A top-level comment leaves the reply id unset.
        if (replyId != 0) {
            body.setReplyId(replyId + "");
        }
        body.setPostId(postId + "");
        // An empty string here means a text-only comment.
        body.setCommentPost(uploadUrl);
        body.setFavoriteId(favoriteId + "");
        // The body is serialized with Gson and sent with the application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(body));
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.addRemark(requestBody),
                new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showTip(R.string.rhNet_err);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<String> result) {
                        // On success, the comment list reloads, which also updates remarkCount and
                        // the labels from the server total.
                        if (result.isSuccess()) {
                            ToastUtils.show("评论成功");
                            loadRemarks();
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Checks the omnibus list with the server before opening the favorite screen, and tracks the
     * click only on success. It is public and also reached through EventBus code 72.
     */
    public void openOmnibusList() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.checkOmnibusList(),
                new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showTip(R.string.rhServerError);
                    }

                    @Override
                    protected void handleResult(BaseResultBean<String> result) {
                        // The click event is sent only after a successful check.
                        if (result.isSuccess()) {
                            // 埋点
                            trackOmnibusClick();
                            openPopFavorite();
                        } else {
                            ToastUtils.show("获取精选集列表失败");
                        }
                    }

                });
    }

    /**
     * Shows the mark selector with the user's current mark highlighted. Tapping an option maps it
     * to 1, 2 or 3 and sends an update only when that differs from currentSign.
     */
    private void showSignSelector() {
        bottomSignDialog = new BottomSignDialog(getActivity(), currentSign) {
            @Override
            protected void onSignClick(View v) {
                int signType = 0;
                // A view id outside the three options leaves signType at 0.
                switch (v.getId()) {
                    case R.id.rl_sign_bad: { //不喜欢
                        signType = 1;
                        break;
                    }
                    case R.id.rl_sign_general: {//中立
                        signType = 2;
                        break;
                    }
                    case R.id.rl_sign_good: {//喜欢
                        signType = 3;
                        break;
                    }
                }
                // For example, with currentSign 3, tapping the third option sends nothing, and
                // tapping the first sends updateSign(1).
                dismiss();
                // 如果变化了,才需要调整请求
                if (signType != currentSign) {
                    updateSign(signType);
                }
            }

        };
        bottomSignDialog.show();
    }

    /**
     * Sends the save event for this picture with its platform and omnibus id.
     */
    private void trackSavePicture() {
        TrackPictureBean eventData = new TrackPictureBean();
        eventData.setSource_page("pic_detail");
        eventData.setSource_type("main_pic");
        eventData.setPic_qty("1");
        eventData.setPic_id(postId + "");
        eventData.setAlbum_id(omnibusId);
        eventData.setPic_type(platformId + "");
        // A show id, set only for platform 2, is sent instead of the blogger id when present.
        if(TextUtils.isEmpty(showIdText)){
            eventData.setBlogger_id(bloggerIdText);
        } else {
           eventData.setShow_id(showIdText);
        }

        if("index".equals(sourcePage)) {
            eventData.setTag(tagName);
            eventData.setIndex(mPosition + "");
        }
        TrackUtils.with((BaseActivity) getActivity()).track("2100004", eventData);
    }

    /**
     * Opens the favorite screen as a popup activity with the picture's favorite list, note and
     * image URL; fragmentId 2 is passed as it stands.
     */
    protected void openPopFavorite() {
        Intent intent = new Intent(getActivity(), PopFragmentActivity.class);
        intent.putExtra("id", postId);

        // favoriteList must really be an ArrayList at runtime, because it is cast rather than
        // copied; a null list is passed as null.
        ArrayList<PictureBean.FavoriteBean> data = null;
        if (favoriteList != null) {
            data = (ArrayList<PictureBean.FavoriteBean>) favoriteList;
        }
        // The note passed on is the same remark chosen by the detail callback.
        intent.putExtra("omnibusDes", remark);
        intent.putParcelableArrayListExtra("dataBean", data);
        intent.putExtra("picUrl", mediaUrl);
        intent.putExtra("fragmentId", 2);
        startActivity(intent);

        getActivity().overridePendingTransition(R.anim.activity_pop_open,
                R.anim.activity_pop_stay);
    }

    /**
     * Opens the same popup activity in edit mode, with fragmentId 3, and passes the favorite id,
     * mark, note, omnibus name and omnibus id so the current values can be edited.
     */
    protected void openPopEdit() {
        Intent intent = new Intent(getActivity(), PopFragmentActivity.class);
        intent.putExtra("id", postId);

        ArrayList<PictureBean.FavoriteBean> data = null;
        if (favoriteList != null) {
            data = (ArrayList<PictureBean.FavoriteBean>) favoriteList;
        }
        intent.putParcelableArrayListExtra("dataBean", data);
        intent.putExtra("picUrl", mediaUrl);
        intent.putExtra("favoriteId", favoriteId);
        intent.putExtra("fragmentId", 3);
        // currentSign is the value from the last detail load or successful mark update.
        intent.putExtra("signType", currentSign);
        intent.putExtra("omnibusDes", remark); // 简单评论
        intent.putExtra("omnibusName", omnibusName); // 精选集名称
        intent.putExtra("omnibusId", omnibusId);
        startActivity(intent);

        getActivity().overridePendingTransition(R.anim.activity_pop_open,
                R.anim.activity_pop_stay);
    }

    /**
     * 请求更新标记
     *
     * @param signType 0: 没做标签
     *                 1: 不喜欢
     *                 2: 一般般
     *                 3: 喜欢
     */
    private void updateSign(final int signType) {
        // Sends the new mark with the post and omnibus ids. Errors are only printed, and
        // currentSign stays unchanged.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.updateSign(RequestParams.updateSignParams(postId + "",
                        signType + "", omnibusId)),
                new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    protected void handleResult(BaseResultBean<String> result) {
                        // currentSign changes only after the server accepts it, and loadSignList
                        // then refreshes the count shown next to it.
                        if (result.isSuccess()) {
                            currentSign = signType;
                            trackSignLevel(signType); // 标记等级的埋点
                            loadSignList();
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * 底部栏的文字
     */
    private void updateSignText() {
        // Redraws the mark button. For example, currentSign 0 with 0 marks shows the plain icon
        // and "标记", while currentSign 2 with 4 marks shows the marked icon and "已标记 4".
        if (currentSign == 0) {
            mTvIconSign.setText(R.string.icon_font_sign);
            if (signCount == 0) {
                mTvSign.setText("标记");
            } else {
                mTvSign.setText("标记 " + signCount);
            }
        } else {
            mTvIconSign.setText(R.string.icon_font_signed);
            if (signCount == 0) {
                mTvSign.setText("已标记");
            } else {
                mTvSign.setText("已标记 " + signCount);
            }
        }
    }

    /**
     * Hides the host's loading state; it does nothing if the fragment is detached.
     */
    private void stopLoading() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The host must extend BaseLayoutActivity, because the cast is unchecked.
            BaseLayoutActivity baseLayoutActivity = (BaseLayoutActivity) activity;
            baseLayoutActivity.stopLoading();
        }
    }

    private void startLoading() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BaseLayoutActivity baseLayoutActivity = (BaseLayoutActivity) activity;
            baseLayoutActivity.startLoading();
        }
    }

    /**
     * Sends the omnibus click event with the same id and source rules as trackSavePicture.
     */
    private void trackOmnibusClick() {
        TrackPictureBean eventData = new TrackPictureBean();
        eventData.setPic_id(postId + "");
        // A non-empty show id replaces the blogger id, so only one of the two ids is sent.
        if (TextUtils.isEmpty(showIdText)) {
            eventData.setBlogger_id(bloggerIdText);
        } else {
            eventData.setShow_id(showIdText);
        }
        if("index".equals(sourcePage)) {
            eventData.setTag(tagName);
            eventData.setIndex(mPosition + "");
        }
        eventData.setSource_page("pic_detail");
        eventData.setSource_type("main_pic");
        eventData.setPic_type(platformId + "");
        TrackUtils.with((BaseActivity) getActivity()).track("2100002", eventData);
    }

    /**
     * 有添加精选集后马上刷新
     *
     * @param picListBean
     */
    @Subscribe
    public void onEventMainThread(EventPicListBean picListBean) {
        // Copies the new omnibus list onto every recommended picture whose id matches the event's
        // blog id, then redraws the grid. The local postId here shadows the field.
        int postId = picListBean.getBlogId();
        for (PictureBean pictureBean : pictureAdapter.getData()) {
            if (pictureBean.getId() == postId) {
                pictureBean.setFavoriteList(picListBean.getOmnibusList());
            }
        }
        // The whole grid is redrawn even when no item matched.
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Reacts to app-wide events by code. Codes 72, 73 and 80 compare the body with postId as a
     * string, so postId 42 matches the body "42" but not the Integer 42.
     */
    @Subscribe
    public void onEventMainThread(BaseEventBus bean) {
        // Code 23 closes the host activity.
        if (bean.getCode() == 23) {
            getActivity().finish();
        } else if (bean.getCode() == 52) {
            // Code 52 expects an Integer body; a body of 0 reloads the detail whatever the
            // picture, and any other id reloads only this picture.
            if (bean.getBody() != null) {
                int postId = (int) bean.getBody();
                // The local postId shadows the field, so this.postId is used for the comparison.
                if (postId == this.postId || postId == 0) {
                    loadPictureDetail();
                }
            }
        } else if (bean.getCode() == 53) {
            Object body = bean.getBody();
            if (body != null) {
                // 更新图片详情页对应的精选集信息
                UpdateDetailBean updateDetailBean = (UpdateDetailBean) body;
                if (updateDetailBean.getPostId() == postId) {
                    // omnibusId and omnibusName come from the event, and hasOmnibus is
                    // recomputed from the new id.
                    this.omnibusId = updateDetailBean.getOmnibusId();
                    // The detail reload below then binds the new omnibus header and note rules.
                    hasOmnibus = !TextUtils.isEmpty(this.omnibusId);
                    this.omnibusName = updateDetailBean.getOmnibusName();
                    loadPictureDetail();
                }
            }
        } else if (bean.getCode() == 55) {
            // Code 55 reloads the comment list without any id check.
            loadRemarks();
        } else if (bean.getCode() == 72) {
            // Code 72 opens the favorite flow for this picture.
            Object body = bean.getBody();
            // 匹配图片id
            if (body != null && body.equals(String.valueOf(postId))) {
                openOmnibusList();
            }
        } else if (bean.getCode() == 73) {
            // Code 73 opens the mark selector for this picture.
            Object body = bean.getBody();
            if (body != null && body.equals(String.valueOf(postId))) { // 匹配图片id
                showSignSelector();
            }
        } else if (bean.getCode() == 80) {
            Object body = bean.getBody();
            if (body != null && body.equals(String.valueOf(postId))) {// 匹配图片id
                // Code 80 opens the comment dialog when there are comments, otherwise the empty
                // input bar, the same choice as a tap on ll_remark.
                if (remarkCount > 0) {
                    showRemarkDialog();
                } else {
                    showRemarkInput(0, "");
                }
            }
        }
    }

    /**
     * Dismisses every dialog this fragment may still be showing, so none outlives the window, and
     * unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is checked for null because it is created only on first use.
        if (bottomSignDialog != null && bottomSignDialog.isShowing()) {
            bottomSignDialog.dismiss();
        }
        if (remarkMoreDialog != null && remarkMoreDialog.isShowing()) {
            remarkMoreDialog.dismiss();
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
        if (deleteOmnibusDialog != null && deleteOmnibusDialog.isShowing()) {
            deleteOmnibusDialog.dismiss();
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        // The dismiss listener is cleared first, so closing the page does not start the next guide
        // against a destroyed fragment.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.setOnDismissListener(null);
            guidePopup.dismiss();
        }
        // Unregistering here pairs with the guarded registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the actions for one comment. The comment's auth level is passed to the dialog, and the
     * chosen action works on that comment.
     */
    public void showMoreRemarkDialog(final PictureRemarkListBean remarkBean) {
        // The dialog is kept in a field so deleteRemark and onDestroy can dismiss it.
        remarkMoreDialog = new BottomRemarkMorePicDialog(getActivity(), remarkBean.getAuthLevel()) {
            @Override
            protected void onItemClick(View v, int remarkType) {
                switch (v.getId()) {
                    // Replying opens the input bar with this comment's id and author name.
                    case R.id.tv_reply:
                        showRemarkInput(remarkBean.getId(), remarkBean.getUserName());
                        dismiss();
                        break;
                    case R.id.tv_delete:
                        deleteRemark(remarkBean);
                        dismiss();
                        break;
                    case R.id.tv_report:
                        showReportDialog(remarkBean.getId() + "");
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        remarkMoreDialog.show();
    }

    /**
     * Opens the report dialog for a comment id, with type 3 passed as it stands.
     */
    private void showReportDialog(String id) {
        reportDialog = new BottomReportDialog(getActivity(),
                3, id);
        reportDialog.show();
    }

    // 删除评论
    private void deleteRemark(PictureRemarkListBean remarkBean) {
        // Deletes one comment, using its own favorite id, while the host shows its loading state.
        startLoading();
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRxLifecycle()).execute(
                apiService.deleteRemark(RequestParams.deleteRemarkParams(remarkBean.getId() + "",
                        remarkBean.getFavoriteId() + "")),
                new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Loading is stopped on both paths, so the indicator does not stay after a
                        // network error.
                        stopLoading();
                    }

                    @Override
                    protected void handleResult(BaseResultBean<String> baseResultBean) {
                        // On success, the action dialog is closed and the comment list reloads,
                        // which updates the count.
                        stopLoading();
                        if (baseResultBean.isSuccess()) {
                            // 关闭弹窗
                            if (remarkMoreDialog != null) {
                                remarkMoreDialog.dismiss();
                            }
                            loadRemarks();
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(baseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Handles results from the photo picker and from user search, each only when the result is
     * RESULT_OK. Every branch also calls the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    // The picker's result key is "SELECTED_PHOTOS"; an empty or missing list
                    // leaves the previous selection and preview as they were.
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // Only the first photo is previewed and uploaded, with all corners rounded
                        // by 4 dp.
                        ImageLoader.loadRound(getActivity(), selectedPhotos.get(0), mIvRemarkUploadPic,
                                RoundedCornersTransformation.CornerType.ALL,
                                ScreenUtils.dp2px(getActivity(), 4.0F));
                        updateSendButton();
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 2) {
                // 添加@用户
                if (data != null) {
                    // User search returns the id under "userIdString" and the name under
                    // "useName"; a missing id becomes 0.
                    int userId = data.getIntExtra("userIdString", 0);
                    String nickname = data.getStringExtra("useName");
                    // A space is appended after the name so typing continues after the mention;
                    // sendRemarkRequest strips it again.
                    mEtInputRemark.addMention(userId, nickname + " ");
                }
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * If the input bar was open when the page was paused, focus returns to the text field and the
     * keyboard opens again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isInputShowing) {
            // 获取焦点
            KeyboardUtils.showKeyboard(mEtInputRemark, getActivity());
        }
    }

    /**
     * Built anew by initOssClient for each photo comment, from the latest upload token.
     */
    private OSSClient ossClient;
    private String bucketName = "example-bucket";
    /**
     * Temporary upload credentials. openPhotoPicker sets them, and initOssClient requires them.
     */
    private UploadPhotoTokenBean uploadToken;
    /**
     * Local file paths from the picker. Only index 0 is used, and showRemarkInput or the close
     * button clears the list.
     */
    private ArrayList<String> selectedPhotos;

    /**
     * Builds the object-storage client from the temporary STS credentials in the upload token,
     * with 15 s connect and socket timeouts, up to 8 concurrent requests and 2 retries after an
     * error.
     */
    private void initOssClient() {
        // uploadToken must be non-null here; sendRemark reaches this method only after a photo was
        // picked, which happens only after the token arrived.
        UploadPhotoTokenBean.SignBean sign = uploadToken.getSign();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                sign.getAccessKeyId(),
                sign.getAccessKeySecret(),
                sign.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(8);
        conf.setMaxErrorRetry(2);
        // The client uses the application context from RhApp and the endpoint constant from Urls.
        ossClient = new OSSClient(RhApp.getInstance(), com.bravatro.deepfashion.net.Urls.OSS_ENDPOINT, credentialProvider, conf);
    }
}
