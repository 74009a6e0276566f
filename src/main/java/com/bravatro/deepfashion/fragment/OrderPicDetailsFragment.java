/*
 * Shows one picture's detail page and lets the user add it to or remove it from their omnibus
 * collections. getDetails loads the picture once the view is ready and fills the image, counters,
 * date and tags. It keeps the response in mResultBean and the picture's collections in
 * mFavoriteList, which later actions read. The unselected toggle opens OmnibusListDialog, which
 * pages through the user's collections with getOmnibusList, and picking one calls
 * addToOmnibusHttp; the selected toggle confirms and then calls removeOmnibusListRequest. mCollect
 * and the toggle visibility are updated locally after each success and on FavoriteBean events from
 * EventBus.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.DetailOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventBusNextPicBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.OrderBrandDetailBean;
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
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.ui.OrderPicDetailsActivity;
import com.bravatro.deepfashion.utils.DateTimeUtil;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.bravatro.widget.FlowLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPicDetailsFragment extends BaseFragment {

    @Bind(R.id.tv_unomnibus)
    TextView tvUnomnibus;
    @Bind(R.id.tv_omnibus)
    TextView tvOmnibus;
    @Bind(R.id.iv_detail)
    ImageView ivDetail;
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    @Bind(R.id.tv_eye_count)
    TextView tvEyeCount;
    @Bind(R.id.iv_omnibus)
    ImageView ivOmnibus;
    @Bind(R.id.tv_omnibus_count)
    TextView tvOmnibusCount;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.fl_info)
    FlowLayout flInfo;
    /**
     * Holds the picId argument; it is used both to load the details and as the report target, and
     * it stays null if no arguments were set.
     */
    String orderingId;
    private DetailOmnibusAdapter mOmnibusAdapter;
    /**
     * Offset of the next collection page to request; it moves in steps of mOmnibusPageSize and is
     * reset to 0 each time the picker is opened.
     */
    private int mOmnibusStart = 0;
    //精选集每页大小
    private int mOmnibusPageSize = Integer.parseInt("24");
    /**
     * Collections that currently contain this picture; null or empty means none, which shows
     * tvUnomnibus instead of tvOmnibus.
     */
    private List<PictureBean.FavoriteBean> mFavoriteList;
    /**
     * Last successful details response; addOmnibus, addToOmnibusHttp and the picker's create entry
     * read the current picture's ids from it, so getDetails must have succeeded first.
     */
    private BaseResultBean<OrderBrandDetailBean> mResultBean;
    /**
     * Displayed collect count, seeded from the details response and changed by one on each local
     * add, remove or FavoriteBean event.
     */
    private int mCollect;

    /**
     * Stores the picture id under "picId", which onCreate reads back into orderingId.
     */
    public static OrderPicDetailsFragment newInstance(String picId) {
        OrderPicDetailsFragment fragment = new OrderPicDetailsFragment();
        Bundle args = new Bundle();
        args.putString("picId", picId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            orderingId = arg.getString("picId");
        }
    }

    @Override
    public void doInitView() {
        // The check avoids a second register call for the same instance, which EventBus rejects
        // with an exception.
        getDetails(orderingId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_order_pic_details;
    }

    private void getDetails(String id) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOrderBrandPicDetails(id),
                new RxSubscriber<BaseResultBean<OrderBrandDetailBean>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<OrderBrandDetailBean> resultBean) {
                        if (resultBean.isSuccess()) {
                            // Image width is the screen width in pixels minus ten times the
                            // ScreenUtils.getDisplayMetrics value; for example 1080 px and a value
                            // of 3 give 1080 - 30 = 1050 px.
                            Float sMargin = ScreenUtils.getDisplayMetrics(getActivity()) * 10;
                            int mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(getActivity()) - sMargin);
                            OrderBrandDetailBean.CurrentBean currentBean = resultBean.getResult().getCurrent();
                            // The next picture's id is posted as a string before the views are
                            // filled, for any subscriber that moves to it.
                            EventBus.getDefault().post(new EventBusNextPicBean(resultBean.getResult().getNextId() + ""));
                            // Passes the media url, average hue and original size with the target
                            // width so ivDetail can be sized and loaded.
                            ViewUtils.setPvLayParams(getActivity(), ivDetail, currentBean.getMediaurl(),
                                    currentBean.getAveragehue(), currentBean.getWidth(), currentBean.getHeight(), mPhotoWidth);
                            tvEyeCount.setText(currentBean.getViews() + "");
                            mCollect = currentBean.getCollect();
                            tvOmnibusCount.setText(mCollect + "");
                            String createdAt = currentBean.getCreatedAt();
                            Date date = null;
                            try {
                                // Parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as
                                // year.month.day without zero padding; Calendar months start at 0,
                                // hence the + 1, so month index 2 is shown as 3. On ParseException
                                // tvDate keeps its previous text.
                                date = DateTimeUtil.getDate(createdAt, "yyyy-MM-dd HH:mm:ss");
                                long time = date.getTime();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(time);
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH) + 1;
                                int dates = calendar.get(Calendar.DAY_OF_MONTH);
                                tvDate.setText(year + "." + month + "." + dates);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            StringBuffer sb = new StringBuffer();
                            // Season and brand are joined with three spaces.
                            tvDes.setText(sb.append(currentBean.getSeason()).append("   ").append(currentBean.getBrand()));
                            mFavoriteList = resultBean.getResult().getFavoriteList();
                            // A non-empty list means the picture is already collected, so the
                            // remove toggle is shown; otherwise the add toggle is shown.
                            if (mFavoriteList != null && mFavoriteList.size() > 0) {
                                tvOmnibus.setVisibility(View.VISIBLE);
                                tvUnomnibus.setVisibility(View.GONE);
                            } else {
                                tvOmnibus.setVisibility(View.GONE);
                                tvUnomnibus.setVisibility(View.VISIBLE);
                            }
                            // Two tags, season then brand, are inflated with attachToRoot false
                            // and then added explicitly; each successful load appends two more
                            // without clearing flInfo.
                            TextView tvFlowe = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_choose_finished, flInfo, false);
                            TextView tvFloweBrand = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_choose_finished, flInfo, false);
                            tvFlowe.setText(currentBean.getSeason());
                            flInfo.addView(tvFlowe);
                            tvFloweBrand.setText(currentBean.getBrand());
                            flInfo.addView(tvFloweBrand);
                            // Assigned only on success, so mResultBean stays null until a details
                            // load succeeds.
                            mResultBean = resultBean;
                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * view_back is also routed to onViewClicked, so a back click reaches both handlers.
     */
    @OnClick(R.id.view_back)
    public void actBack() {
        getActivity().finish();
    }

    /**
     * Dispatches on the clicked view's id; the two toggles are never visible together, so only one
     * of add or remove is reachable at a time.
     */
    @OnClick({R.id.view_back, R.id.tv_omnibus, R.id.tv_unomnibus, R.id.view_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_report:
                ZhugeSDK.getInstance().
                        track(getActivity(), "订货会图片详情-举报");
                // The report dialog targets the picture id from the arguments, converted to a
                // string.
                BottomReportDialog bottomReportDialog = new BottomReportDialog(getActivity(), BottomReportDialog.REPORT_PICTURE, "" + orderingId);
                bottomReportDialog.show();
                break;
            case R.id.view_back:
                getActivity().finish();
                break;
            case R.id.tv_unomnibus:
                addOmnibus();
                break;
            case R.id.tv_omnibus:
                removeOmnibus();
                break;
        }
    }

    /**
     * Tracks a start-collect analytics event with the current post id, resets paging, and opens
     * the collection picker, which loads its own data.
     */
    private void addOmnibus() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only logged, so the event is still tracked with whatever
        // fields were added.
        try {
            jsonObject.put("图片ID", mResultBean.getResult().getCurrent().getPostid());
            jsonObject.put("来源页面", "订货会-" + "图片详情");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().
                track(getActivity(), "开始精选", jsonObject);
        // Resetting to 0 makes the picker's first getOmnibusList call treat its result as the
        // first page and prepend the create entry.
        mOmnibusStart = 0;
        OmnibusListDialog omnibusListDialog = new OmnibusListDialog(getActivity());
        omnibusListDialog.show();
    }

    private void removeOmnibus() {
        String content = "";
        // The secondary text is set only when the picture is in more than one collection; for
        // example 3 collections put the count 3 into the message, while 1 leaves it empty.
        if (mFavoriteList.size() > 1) {
            content = "该图片将从你的" + mFavoriteList.size() + "个精选集中删除";
        }
        // Confirm sends the removal request; both buttons dismiss the dialog.
        new BottomAddPicDialog(getActivity(), "从精选集中移除该图片？", content) {
            @Override
            protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                removeOmnibusListRequest();
                dismiss();
            }

            @Override
            protected void onCancelClick(BottomAddPicDialog bottomAddPicDialog) {
                dismiss();
            }
        }.show();
    }

    /**
     * Removes the picture from every listed collection in one request: the ids of all entries in
     * mFavoriteList are collected, joined by Utils.formatListToString, and sent together.
     */
    private void removeOmnibusListRequest() {
        ArrayList<Integer> favoriteIdList = new ArrayList<>();
        for (PictureBean.FavoriteBean favoriteBean : mFavoriteList) {
            int folderId = favoriteBean.getId();
            favoriteIdList.add(folderId);
        }
        String favoriteIdListString = Utils.formatListToString(favoriteIdList);
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.removeFavoriteFromList(
                NetParams.removeFavoriteFromList(favoriteIdListString)),
                new RxSubscriber<BaseResultBean<String>>(getActivity()) {
                    // Failures are only logged; the toggle and count stay as they were.
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> resultBean) {
                        // On success the whole list is dropped and mCollect is decreased by one;
                        // an EventUtils with follow 2 and omnibus type 1 tells other subscribers
                        // that collection state changed.
                        if (resultBean.isSuccess()) {
                            mFavoriteList = null;
                            tvUnomnibus.setVisibility(View.VISIBLE);
                            tvOmnibus.setVisibility(View.GONE);
                            EventUtils eventUtils = new EventUtils();
                            eventUtils.setFollow(2);
                            eventUtils.setOmnibusType(1);
                            EventBus.getDefault().post(eventUtils);
                            mCollect -= 1;
                            tvOmnibusCount.setText(mCollect + "");
                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    //特殊处理的图片详情手动添加精选集
    private void addToOmnibusHttp(final OmnibusResultBean dataBean) {
        // Adds the current picture to the chosen collection, sending the collection id and the
        // picture's post id as strings.
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.addPicToOmnibus(
                NetParams.addPicToOmnibus(dataBean.getId() + "", mResultBean.getResult().getCurrent().getPostid() + "")),
                new RxSubscriber<BaseResultBean<String>>(getActivity()) {

                    // The error path calls stopLoading on the host, so the fragment must sit in an
                    // OrderPicDetailsActivity or the cast throws ClassCastException.
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLString("网络不佳");
                        ((OrderPicDetailsActivity) getActivity()).stopLoading();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> resultBean) {
                        if (resultBean.isSuccess()) {
                            PictureBean.FavoriteBean favoriteBean = new PictureBean.FavoriteBean();
                            // The response result is parsed with Integer.valueOf as the new
                            // entry's id, so it must be a decimal integer string; this id is what
                            // removeOmnibusListRequest later sends.
                            favoriteBean.setId(Integer.valueOf(resultBean.getResult()));
                            // The list is null after a removal or when the details had none, so it
                            // is created on demand.
                            if (mFavoriteList == null) {
                                mFavoriteList = new ArrayList<>();
                                mFavoriteList.add(favoriteBean);
                            } else {
                                mFavoriteList.add(favoriteBean);
                            }
                            // The count, toggles and EventUtils broadcast mirror
                            // removeOmnibusListRequest in the opposite direction.
                            mCollect += 1;
                            tvOmnibusCount.setText(mCollect + "");
                            tvUnomnibus.setVisibility(View.GONE);
                            tvOmnibus.setVisibility(View.VISIBLE);
                            EventUtils eventUtils = new EventUtils();
                            eventUtils.setFollow(2);
                            eventUtils.setOmnibusType(1);
                            EventBus.getDefault().post(eventUtils);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The success event records the collection name and the picture's
                                // getId value rather than its post id.
                                jsonObject.put("精选方式", "订货会-创建精选集");
                                jsonObject.put("保存精选集名称", dataBean.getName());
                                jsonObject.put("图片ID", mResultBean.getResult().getCurrent().getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().
                                    track(getContext(), "成功精选", jsonObject);
                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }

                    }
                });
    }

    //精选集列表
    private void getOmnibusList() {
        // Requests one page of the user's collections starting at mOmnibusStart; the first page
        // (start 0) replaces the adapter data, and later pages are appended.
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOmnibusList("" + mOmnibusStart),
                new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getSToast(R.string.rhNet_err);
                        // A failed later page rolls the offset back one page, for example 48 back
                        // to 24, so the next load-more retries that page; a failed first page
                        // leaves the offset at 0.
                        if (mOmnibusStart > 0) {
                            mOmnibusStart -= mOmnibusPageSize;
                            mOmnibusAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                        // A response without success is ignored, leaving the adapter data and its
                        // load-more state unchanged.
                        if (resultBean.isSuccess()) {
                            List<OmnibusResultBean> resultList = resultBean.getResult().getResultList();
                            boolean isFrist = false;
                            // isFrist marks the first page, the only one that gets the create
                            // entry.
                            if (mOmnibusStart == 0) isFrist = true;
                            if (resultList == null || resultList.size() == 0) {
                                // An empty first page still shows the create entry on its own.
                                if (isFrist) {  //为新精选集数据模拟一个数据
                                    if (resultList == null) {
                                        resultList = new ArrayList<>();
                                    }
                                    OmnibusResultBean firstBean = new OmnibusResultBean();
                                    firstBean.setType(DetailOmnibusAdapter.OMNIBUS_CREATE_ITEM);
                                    resultList.add(0, firstBean);
                                    mOmnibusAdapter.setNewData(resultList);
                                }
                                // Any empty page ends load-more, so the list stops requesting
                                // further pages.
                                mOmnibusAdapter.loadMoreEnd();
                            } else {
                                if (isFrist) {  //为新精选集数据模拟一个数据
                                    OmnibusResultBean firstBean = new OmnibusResultBean();
                                    firstBean.setType(DetailOmnibusAdapter.OMNIBUS_CREATE_ITEM);
                                    // The create entry sits at position 0 of the first page, which
                                    // the picker's click handler relies on.
                                    resultList.add(0, firstBean);
                                    mOmnibusAdapter.setNewData(resultList);
                                } else {    //不是第一次加载
                                    mOmnibusAdapter.addData(resultList);
                                    mOmnibusAdapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in doInitView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Treats each posted FavoriteBean as one more collection holding this picture: it is appended,
     * the remove toggle is shown, and mCollect goes up by one.
     */
    @Subscribe
    public void onEventMainThread(PictureBean.FavoriteBean event) {
        if (mFavoriteList == null) {
            mFavoriteList = new ArrayList<>();
        }
        mFavoriteList.add(event);
        tvOmnibus.setVisibility(View.VISIBLE);
        tvUnomnibus.setVisibility(View.GONE);
        mCollect += 1;
        tvOmnibusCount.setText(mCollect + "");
    }

    /**
     * 精选集弹层
     */
    private class OmnibusListDialog extends BottomAddOmnibusDialog {
        public OmnibusListDialog(@NonNull Context context) {
            super(context);
        }

        /**
         * Starts loading the first page, creates a fresh adapter each time the picker is built,
         * lays items out in a three-column grid, and wires item clicks and load-more.
         */
        @Override
        protected void initRecyclerView(RecyclerView recyclerVie) {
            //精选集弹层
            getOmnibusList();
            mOmnibusAdapter = new DetailOmnibusAdapter(null);
            // Top, left and right spacing are converted from dp; the bottom value 17 is passed
            // unchanged.
            HashMap<String, Integer> rvDecorationHashMap = new HashMap<>();
            rvDecorationHashMap.put("top_decoration", ScreenUtils.dp2px(getActivity(), 0f));
            rvDecorationHashMap.put("bottom_decoration", 17);
            rvDecorationHashMap.put("left_decoration", ScreenUtils.dp2px(getActivity(), 5f));
            rvDecorationHashMap.put("right_decoration", ScreenUtils.dp2px(getActivity(), 5f));
            recyclerVie.addItemDecoration(new RecyclerItemDecoration(rvDecorationHashMap));
            recyclerVie.setLayoutManager(new GridLayoutManager(getActivity(),
                    3));
            recyclerVie.setAdapter(mOmnibusAdapter);
            mOmnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position 0 is the create entry prepended by getOmnibusList; it opens
                    // OmnibusPopActivity with the current post id instead of sending a request
                    // here.
                    if (position == 0) {   //新建精选集
                        OmnibusListDialog.this.dismiss();
                        Intent intent = new Intent(getActivity(), OmnibusPopActivity.class);
                        intent.putExtra("id", "" + mResultBean.getResult().getCurrent().getPostid());
                        startActivity(intent);
                        // The transition animates the new screen open while the current one stays
                        // in place.
                        getActivity().overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                    } else {
                        OmnibusListDialog.this.dismiss();
                        // Any other position is a real collection; its bean is taken from the
                        // adapter data after the picker closes, and then the add request is sent.
                        List data = adapter.getData();
                        OmnibusResultBean dataBean = (OmnibusResultBean) data.get(position);
                        addToOmnibusHttp(dataBean);
                    }
                }
            });
            mOmnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advances one page, for example 0 to 24, before fetching; getOmnibusList
                    // moves it back if that page fails.
                    mOmnibusStart += mOmnibusPageSize;
                    getOmnibusList();
                }
            });
        }
    }
}
