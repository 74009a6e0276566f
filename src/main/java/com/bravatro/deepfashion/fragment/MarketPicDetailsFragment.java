/*
 * Shows the details of one market picture and lets the user add it to, or remove it from, their
 * picture collections. doInitView builds a two-column staggered list with a header, then
 * getDetails fetches the picture and fills the header. getDetails also picks which of tvOmnibus
 * and tvUnomnibus is visible, depending on whether the picture's favorite list is non-empty.
 * Tapping tvUnomnibus opens OmnibusListDialog, which pages the user's collections 24 at a time and
 * leads to addToOmnibusHttp. Tapping tvOmnibus confirms and then removes the picture from every
 * collection in mFavoriteList. Add and remove both track the change in mFavoriteList, swap the two
 * toggles and post an EventUtils event on the default EventBus.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.DetailOmnibusAdapter;
import com.bravatro.deepfashion.adapter.MarketDetailPicAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.MarketDetailPicBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomAddOmnibusDialog;
import com.bravatro.deepfashion.dialog.BottomAddPicDialog;
import com.bravatro.deepfashion.dialog.BottomReportDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.ui.MarketPicDetailsActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.ui.OrderPicDetailsActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.RhVRecyclerView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketPicDetailsFragment extends BaseFragment {

    /**
     * Header views are looked up by hand in doInitView from a separately inflated header layout.
     * The ViewBinder only searches the fragment's own layout, so these views cannot be bound
     * there.
     */
    ImageView ivDetail;
    ImageView ivEye;
    TextView tvEyeCount;
    ImageView ivOmnibus;
    TextView tvOmnibusCount;
    TextView tvDate;
    TextView tvDes;
    FlowLayout flInfo;
    TextView tvTitle;
    MarketDetailPicAdapter marketDetailPicAdapter;
    /**
     * Read from the arguments in onCreate; it stays null when the fragment was created without an
     * arguments bundle.
     */
    String picId;

    private DetailOmnibusAdapter mOmnibusAdapter;
    @Bind(R.id.rrv_pic)
    RhVRecyclerView rrvPic;
    @Bind(R.id.tv_unomnibus)
    TextView tvUnomnibus;
    @Bind(R.id.tv_omnibus)
    TextView tvOmnibus;

    /**
     * The last successful details response; it is null until getDetails succeeds. The dialog's
     * create item and addToOmnibusHttp both read getResult().getPostId() from it.
     */
    private BaseResultBean<MarketDetailPicBean> mResultBean;
    /**
     * Holds the collections that contain this picture, and a non-empty list means tvOmnibus is
     * showing. getDetails sets it, a successful removal sets it back to null, and a successful add
     * appends to it.
     */
    private List<PictureBean.FavoriteBean> mFavoriteList;
    /**
     * Offset of the next collection page. addOmnibus resets it to 0, each load-more adds
     * mOmnibusPageSize to it, and a failed load-more takes that amount back off.
     */
    private int mOmnibusStart = 0;
    /**
     * Used only for offset arithmetic; the collection request itself sends only the start offset.
     */
    private int mOmnibusPageSize = Integer.parseInt("24");
    View viewCutLine2;
    /**
     * Puts the id under the "picId" key, which is the same key onCreate reads back.
     */
    public static MarketPicDetailsFragment newInstance(String picId) {
        MarketPicDetailsFragment fragment = new MarketPicDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picId", picId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            picId = bundle.getString("picId");
        }
    }

    @Override
    public void doInitView() {
        rrvPic.setNestedScrollingEnabled(false);
        rrvPic.setHasFixedSize(true);
        marketDetailPicAdapter = new MarketDetailPicAdapter(getActivity(), R.layout.item_market_detail_pic,
                "电商网站");
        // Two columns, stacked vertically, with each column's items keeping their own heights.
        rrvPic.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rrvPic.setAdapter(marketDetailPicAdapter);

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_market_pic_detail, null);
        ivDetail = (ImageView) headView.findViewById(R.id.iv_detail);
        ivEye = (ImageView) headView.findViewById(R.id.iv_eye);
        tvEyeCount = (TextView) headView.findViewById(R.id.tv_eye_count);
        ivOmnibus = (ImageView) headView.findViewById(R.id.iv_omnibus);
        tvOmnibusCount = (TextView) headView.findViewById(R.id.tv_omnibus_count);
        tvDate = (TextView) headView.findViewById(R.id.tv_date);
        tvDes = (TextView) headView.findViewById(R.id.tv_des);
        flInfo = (FlowLayout) headView.findViewById(R.id.fl_info);
        viewCutLine2 = headView.findViewById(R.id.view_cut_line2);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        // The header is attached before any data arrives; its views are filled in later by the
        // getDetails response.
        marketDetailPicAdapter.addHeaderView(headView);

        viewCutLine2.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

        // A single details request per view setup; it passes picId unchanged, even when it is
        // null.
        getDetails(picId);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_market_pic_details;
    }

    /**
     * Fetches the picture details and, on success, fills the header, the info chips and the
     * collection toggles. It stores the response in mResultBean only on success. Both callbacks
     * stop the host activity's loading indicator first.
     */
    private void getDetails(String id) {
        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(mHttpService.getMarketBrandPicDetails(id),
                new RxSubscriber<BaseResultBean<MarketDetailPicBean>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        ((MarketPicDetailsActivity) getActivity()).stopLoading();
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<MarketDetailPicBean> picBeanBaseResultBean) {
                        ((MarketPicDetailsActivity) getActivity()).stopLoading();
                        if (picBeanBaseResultBean.isSuccess()) {
                            // The photo width is the screen width minus 10 scaled by the factor
                            // ScreenUtils.getDisplayMetrics returns. For example, a factor of 3.0
                            // on a 1080 px wide screen gives 1080 - 30 = 1050 px.
                            Float sMargin = 10 * ScreenUtils.getDisplayMetrics(getActivity());
                            int mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(getActivity()) - sMargin);
                            MarketDetailPicBean currentBean = picBeanBaseResultBean.getResult();
                            // The picture's url, average hue and native size, together with the
                            // target width, are handed to ViewUtils.setPvLayParams to lay out
                            // ivDetail.
                            ViewUtils.setPvLayParams(getActivity(), ivDetail, currentBean.getMediaUrl(),
                                    currentBean.getAverageHue(),
                                    currentBean.getWidth(),
                                    currentBean.getHeight(), mPhotoWidth);
                            tvEyeCount.setText(currentBean.getViews() + "");
                            tvOmnibusCount.setText(currentBean.getCollect() + "");
                            tvDate.setText(currentBean.getTime());
                            StringBuffer sb = new StringBuffer();
                            // Brand and category are joined by three spaces, so "A" and "B" become
                            // "A   B".
                            tvDes.setText(sb.append(currentBean.getBrand()).append("   ")
                                    .append(currentBean.getCategory()));
                            mFavoriteList = currentBean.getFavoriteList();
                            // A null or empty favorite list shows tvUnomnibus (add); anything else
                            // shows tvOmnibus (remove). At any time only one of the two is
                            // visible.
                            if (mFavoriteList != null && picBeanBaseResultBean.getResult().getFavoriteList().size() > 0) {
                                tvOmnibus.setVisibility(View.VISIBLE);
                                tvUnomnibus.setVisibility(View.GONE);
                            } else {
                                tvOmnibus.setVisibility(View.GONE);
                                tvUnomnibus.setVisibility(View.VISIBLE);
                            }
                            // Each chip is inflated against flInfo without being attached, then
                            // added explicitly. flInfo is never cleared here, so each successful
                            // response appends two more chips.
                            TextView text1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.
                                            item_choose_finished, flInfo, false);
                            TextView text2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.
                                            item_choose_finished, flInfo, false);
                            text1.setText(currentBean.getBrand());
                            flInfo.addView(text1);
                            text2.setText(currentBean.getCategory());
                            flInfo.addView(text2);
                            mResultBean = picBeanBaseResultBean;
                        } else {
                            // When isSuccess is false, the server's error description is passed to
                            // ToastUtil instead of filling the header.
                            ToastUtil.getLString(picBeanBaseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    @OnClick(R.id.view_back)
    public void actBack() {
        getActivity().finish();
    }

    /**
     * Dispatches on the clicked view's id. For the report view, picId is concatenated with "", so
     * a null id is sent as the text "null".
     */
    @OnClick({R.id.view_back, R.id.tv_unomnibus, R.id.tv_omnibus, R.id.view_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                getActivity().finish();
                break;
            case R.id.tv_unomnibus:
                addOmnibus();
                break;
            case R.id.tv_omnibus:
                removeOmnibus();
                break;
            case R.id.view_report:
                BottomReportDialog bottomReportDialog = new BottomReportDialog(getActivity(), BottomReportDialog.REPORT_PICTURE, "" + picId);
                bottomReportDialog.show();
                break;
        }
    }

    /**
     * Records an analytics event with ZhugeSDK, resets paging and opens the collection dialog. The
     * dialog's initRecyclerView then requests the first page.
     */
    private void addOmnibus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("图片ID", picId);
            jsonObject.put("来源页面", "图片详情");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getActivity(), "开始精选", jsonObject);
        // An offset of 0 makes getOmnibusList treat the next response as the first page. That page
        // replaces the dialog's data and gets the create item placed in front.
        mOmnibusStart = 0;
        BottomAddOmnibusDialog dialog = new OmnibusListDialog(getActivity());
        dialog.show();
    }

    /**
     * Asks for confirmation before removing. The extra message appears only when the picture is in
     * more than one collection: with 3 it names 3, and with 1 the content stays empty.
     */
    private void removeOmnibus() {
        String content = "";
        if (mFavoriteList.size() > 1) {
            content = "该图片将从你的" + mFavoriteList.size() + "个精选集中删除";
        }
        BottomAddPicDialog addPicDialog = new BottomAddPicDialog(getActivity(),
                "从精选集中移除该图片？", content) {
            @Override
            protected void onConfirmClick(BottomAddPicDialog addPicDialog) {
                // The removal request is started before the dialog is dismissed.
                removeOmnibusListRequest();
                dismiss();
            }

            @Override
            protected void onCancelClick(BottomAddPicDialog addPicDialog) {
                dismiss();
            }
        };
        addPicDialog.show();
    }

    /**
     * 移除精选
     */
    private void removeOmnibusListRequest() {
        ((OrderPicDetailsActivity) getActivity()).startLoading();
        // Gathers the id of every favorite entry and joins them with Utils.formatListToString into
        // one parameter, so a single request removes the picture from all of them.
        List<Integer> idList = new ArrayList<>();
        int folderId;
        for (PictureBean.FavoriteBean favoriteBean : mFavoriteList) {
            folderId = favoriteBean.getId();
            idList.add(folderId);
        }
        String formatListToString = Utils.formatListToString(idList);
        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(mHttpService.removeFavoriteFromList(NetParams.removeFavoriteFromList(formatListToString)),
                new RxSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ((OrderPicDetailsActivity) getActivity()).stopLoading();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                        ((OrderPicDetailsActivity) getActivity()).stopLoading();
                        if (stringBaseResultBean.isSuccess()) {
                            // Clearing the list makes the next add start a new list, and the
                            // toggles switch back to the add state. The posted event carries
                            // follow 2 and omnibus type 1, the same values a successful add posts.
                            mFavoriteList = null;
                            tvUnomnibus.setVisibility(View.VISIBLE);
                            tvOmnibus.setVisibility(View.GONE);
                            EventUtils eventUtils = new EventUtils();
                            eventUtils.setFollow(2);
                            eventUtils.setOmnibusType(1);
                            EventBus.getDefault().post(eventUtils);
                        } else {
                            ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * A bottom dialog that lists the user's collections. initRecyclerView starts the first page
     * fetch and then installs mOmnibusAdapter with no data; the response fills the adapter later
     * through setNewData.
     */
    private class OmnibusListDialog extends BottomAddOmnibusDialog {
        public OmnibusListDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void initRecyclerView(RecyclerView recyclerVie) {
            getOmnibusList();
            mOmnibusAdapter = new DetailOmnibusAdapter(null);
            HashMap<String, Integer> rvDecorationHashMap = new HashMap<>();
            // Item spacing: top 0 dp, left and right 5 dp each converted with dp2px, and bottom
            // passed as 17 as it stands.
            rvDecorationHashMap.put("top_decoration", ScreenUtils.dp2px(getActivity(), 0));
            rvDecorationHashMap.put("bottom_decoration", 17);
            rvDecorationHashMap.put("left_decoration", ScreenUtils.dp2px(getActivity(), 5));
            rvDecorationHashMap.put("right_decoration", ScreenUtils.dp2px(getActivity(), 5));
            recyclerVie.addItemDecoration(new RecyclerItemDecoration(rvDecorationHashMap));
            // Three columns of collections.
            recyclerVie.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerVie.setAdapter(mOmnibusAdapter);
            mOmnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Position 0 holds the create item that getOmnibusList puts at the head of the
                    // first page. It opens OmnibusPopActivity with the picture's post id. Every
                    // other position adds the picture to the collection at that index.
                    if (position == 0) {
                        dismiss();
                        Intent intent = new Intent(getActivity(), OmnibusPopActivity.class);
                        intent.putExtra("id", mResultBean.getResult().getPostId() + "");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                    } else {
                        dismiss();
                        List<OmnibusResultBean> data = baseQuickAdapter.getData();
                        OmnibusResultBean dataBean = data.get(position);
                        addToOmnibusHttp(dataBean);
                    }
                }
            });
            mOmnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Moves the offset forward one page (0, then 24, then 48) before asking for
                    // the next page.
                    mOmnibusStart = mOmnibusStart + mOmnibusPageSize;
                    getOmnibusList();
                }
            });
        }
    }

    /**
     * 添加到精选集
     */
    private void addToOmnibusHttp(OmnibusResultBean dataBean) {
        ((OrderPicDetailsActivity) getActivity()).startLoading();
        // Sends the chosen collection id and the picture's post id. It depends on mResultBean, so
        // it needs a prior successful getDetails.
        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(mHttpService.addPicToOmnibus(NetParams.addPicToOmnibus("" + dataBean.getId(), mResultBean.getResult().getPostId() + "")),
                new RxSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLString("网络不佳");
                        ((OrderPicDetailsActivity) getActivity()).stopLoading();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                        ((OrderPicDetailsActivity) getActivity()).stopLoading();
                        if (stringBaseResultBean.isSuccess()) {
                            PictureBean.FavoriteBean favoriteBean = new PictureBean.FavoriteBean();
                            // The response result is parsed as the id of the new favorite entry. A
                            // result that is not an integer makes Integer.valueOf throw
                            // NumberFormatException here.
                            favoriteBean.setId(Integer.valueOf(stringBaseResultBean.getResult()));
                            // The list is null after a removal or when the details had no
                            // favorites, so it is created on demand before appending.
                            if (mFavoriteList == null) {
                                mFavoriteList = new ArrayList<>();
                                mFavoriteList.add(favoriteBean);
                            } else {
                                mFavoriteList.add(favoriteBean);
                            }
                            tvUnomnibus.setVisibility(View.GONE);
                            tvOmnibus.setVisibility(View.VISIBLE);
                            EventUtils eventUtils = new EventUtils();
                            eventUtils.setFollow(2);
                            eventUtils.setOmnibusType(1);
                            EventBus.getDefault().post(eventUtils);
                            // After a successful add, the collection name and post id are sent as
                            // an analytics event through ZhugeSDK.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("精选方式", "创建精选集");
                                jsonObject.put("保存精选集名称", dataBean.getName());
                                jsonObject.put("图片ID", mResultBean.getResult().getPostId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(getContext(), "成功精选", jsonObject);
                        } else {
                            ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * 精选集列表
     */
    private void getOmnibusList() {
        // Loads one page of the user's collections, starting at mOmnibusStart, into
        // mOmnibusAdapter. The first page replaces the adapter's data, and later pages are
        // appended.
        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(mHttpService.getOmnibusList(mOmnibusStart + ""),
                new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getSToast(R.string.rhNet_err);
                        // Only load-more pages are rolled back. For example, a failed request at
                        // 48 sets the offset back to 24, so the next load-more asks for 48 again.
                        // A failed first page leaves the offset at 0 and the list empty.
                        if (mOmnibusStart > 0) {
                            mOmnibusStart = mOmnibusStart - mOmnibusPageSize;
                            mOmnibusAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> listBaseResultBean) {
                        if (listBaseResultBean.isSuccess()) {
                            List<OmnibusResultBean> resultList = listBaseResultBean.getResult().getResultList();
                            boolean isFrist;
                            // A start offset of 0 marks the first page.
                            if (mOmnibusStart == 0) {
                                isFrist = true;
                            } else {
                                isFrist = false;
                            }
                            // With no results, the first page still shows the create item on its
                            // own, so the user can always make a collection. On any page, an empty
                            // result ends load-more.
                            if (resultList == null || resultList.size() == 0) {
                                if (isFrist) {
                                    if (resultList == null) {
                                        resultList = new ArrayList<>();
                                    }
                                    OmnibusResultBean addBean = new OmnibusResultBean();
                                    addBean.setType(DetailOmnibusAdapter.OMNIBUS_CREATE_ITEM);
                                    resultList.add(0, addBean);
                                    mOmnibusAdapter.setNewData(resultList);
                                }
                                mOmnibusAdapter.loadMoreEnd();
                                return;
                            }
                            // The first page gets the create item at index 0 and replaces the
                            // data. Later pages are appended and end that round of load-more.
                            if (isFrist) {
                                OmnibusResultBean addBean = new OmnibusResultBean();
                                addBean.setType(DetailOmnibusAdapter.OMNIBUS_CREATE_ITEM);
                                resultList.add(0, addBean);
                                mOmnibusAdapter.setNewData(resultList);
                            } else {
                                mOmnibusAdapter.addData(resultList);
                                mOmnibusAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }
}
