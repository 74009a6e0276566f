/*
 * Shows a paged, two-column staggered list of collections with two drop-down filters above it: a
 * theme panel of tags fetched once from the server, and a three-choice sort panel. Pull-to-refresh
 * and both panels feed the same loader, getNetList. It reads the shared state isRecommend,
 * needOrder, tag and mStart to pick an endpoint and offset, then replaces or appends adapter data
 * depending on whether mStart is zero. Opening one panel closes the other; the panels post
 * BaseEventBus codes 17 and 18, and incoming events reload the list, scroll it or close the
 * panels. The fragment registers on EventBus in doInitView and unregisters in onDestroy.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PublicOmnibusAdapter;
import com.bravatro.deepfashion.adapter.ThemeSortAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.SortStatusBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class AdsOmnibusListFragment extends BaseFragment {

    @Bind(R.id.tv_theme)
    TextView tvTheme;
    @Bind(R.id.tv_defalut_sort)
    TextView tvSort;
    @Bind(R.id.pr_recycler)
    PullToRefresh prRecycler;
    @Bind(R.id.view_transparent)
    View viewTransparent;
    @Bind(R.id.iv_theme)
    ImageView ivTheme;
    @Bind(R.id.iv_default_sort)
    ImageView ivDefaultSort;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.rv_theme)
    RecyclerView recyclerView;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    /**
     * Record which drop-down is open; the click handlers keep at most one of the two true.
     */
    private boolean isShowSort = false;
    private boolean isShowTheme = false;
    /**
     * isRecommend and needOrder together encode the sort choice: tv1 sets them to true/false, tv2
     * sets isRecommend false (the rank endpoint ignores needOrder), and tv3 sets them to
     * true/true.
     */
    private boolean isRecommend = true;
    /**
     * Page size is 24. mStart is the zero-based offset of the next page, so pages start at 0, 24,
     * 48 and so on.
     */
    private int mPageSize = Integer.parseInt("24");
    private PublicOmnibusAdapter mAdapter;
    private int mStart;
    /**
     * Total item count reported with the first page; later pages leave it unchanged.
     */
    private int mResultCount;
    private RecyclerViewImage mRecyclerView;
    /**
     * Null until the theme tags are first fetched, then reused so the selected flags survive
     * closing and reopening the panel.
     */
    List<SortStatusBean> sortStatusBeans = null;
    /**
     * Positions of the chosen theme and sort entries; -1 means none has been chosen yet.
     */
    private int lastIndex = -1;
    private int lastDefaultIndex = -1;
    /**
     * Current theme filter sent to the server and current sort label; empty values make the header
     * buttons show their placeholder text.
     */
    private String tag = "";
    private String sortTag = "";
    private boolean needOrder = false;

    @Override
    public void doInitView() {
        // The guard avoids a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Restores the labels from tag and sortTag, so a rebuilt view shows the choices already
        // made.
        tvTheme.setText(TextUtils.isEmpty(tag) ? "主题" : tag);
        tvSort.setText(TextUtils.isEmpty(sortTag) ? "默认排序" : sortTag);
        initView();
        setSelectStatus();
    }

    protected void initView() {
        mAdapter = new PublicOmnibusAdapter(R.layout.item_public_omnibus);
        mRecyclerView = prRecycler.getRecyclerView();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        prRecycler.setCanPull(true);
        // A pull resets the offset and reloads the first page, which replaces the adapter data.
        prRecycler.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mStart = 0;
                getNetList();
            }
        });

        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset advances before the check. mResultCount stays 0 until a non-empty
                // first page arrives, and no request is made while it is 0.
                mStart = mStart + mPageSize;
                if (mResultCount != 0) {
                    getNetList();
                }
            }
        });
    }

    /**
     * Initial load starts at offset 0, so getNetList replaces the data rather than appending.
     */
    private void setSelectStatus() {
        mStart = 0;
        getNetList();
    }

    /**
     * 获取排序标签
     */
    private void getSortTags() {
        // Only the first call hits the network. The response list gets a leading entry at index 0
        // that later maps to an empty tag, and every entry starts unselected.
        if (sortStatusBeans == null) {
            HttpService httpService = NetManager.getInstance().create(HttpService.class);
            RxManager.getInstance().getHttpListResult(httpService.getSortTags(), new RxSubscriber<BaseResultListBean<String>>(getActivity()) {
                @Override
                protected void _onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtil.getLToast(R.string.rhNet_err);
                }

                @Override
                protected void _onNext(BaseResultListBean<String> resultBean) {
                    if (resultBean.isSuccess()) {
                        // Copied into a LinkedList so the leading entry can be added with
                        // addFirst.
                        LinkedList<String> list = new LinkedList<>(resultBean.getResult());
                        sortStatusBeans = new ArrayList<>(20);
                        list.addFirst("全部");
                        for (String e : list) {
                            SortStatusBean sortStatusBean = new SortStatusBean();
                            sortStatusBean.setSelected(false);
                            sortStatusBean.setTag(e);
                            sortStatusBeans.add(sortStatusBean);
                        }
                        showThemePopupWindow(sortStatusBeans);
                    } else {
                        ToastUtil.getSString(resultBean.getErrorDesc());
                    }
                }
            });
        } else {
            showThemePopupWindow(sortStatusBeans);
        }

    }

    /**
     * Chooses the recommend endpoint (with tag and needOrder) or the rank endpoint (tag only), and
     * passes mStart as a decimal string offset.
     */
    private void getNetList() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        Observable<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> publicRecomList;
        if (isRecommend) {
            publicRecomList = httpService.getPublicRecomList("" + mStart, tag,needOrder);
        } else {
            publicRecomList = httpService.getPublicRankList("" + mStart, tag);
        }
        RxManager.getInstance().getHttpPageResult(publicRecomList, new RxSubscriber<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                // A failed first page only stops the refresh spinner. A failed later page rolls
                // the offset back, so 48 becomes 24 and the next load-more asks for 48 again.
                if (mStart == 0) {
                    prRecycler.finishRefresh();
                } else {
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<PublicOmnibusBean>> resultBean) {
                if (resultBean.isSuccess()) {
                    if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                        // Offset 0 means a fresh load: scroll to the top, record the total and
                        // replace the data. Otherwise append the page and signal that loading more
                        // finished.
                        if (mStart == 0) {
                            mRecyclerView.scrollToPosition(0);
                            mResultCount = resultBean.getResult().getResultCount();
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            prRecycler.finishRefresh();
                        } else {
                            mAdapter.addData(resultBean.getResult().getResultList());
                            mAdapter.loadMoreComplete();
                        }
                        // Ends paging once the next page would start past the total. For example,
                        // mStart 24 with 40 results gives 48 > 40, so no more loads follow. With
                        // exactly 48 results, 48 > 48 is false and one more request is made; an
                        // empty reply then ends paging in the branch below.
                        if ((mStart + mPageSize) > resultBean.getResult().getResultCount())
                            mAdapter.loadMoreEnd();
                    } else {
                        // An empty first page clears the old items; in either case the refresh
                        // stops and paging ends.
                        if (mStart == 0) {
                            mAdapter.setNewData(new ArrayList());
                        }
                        prRecycler.finishRefresh();
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_ads_omnibus;
    }

    /**
     * Each header tap toggles its own panel and closes the other one if it is open, keeping the
     * arrows and visible panel in step with isShowSort and isShowTheme.
     */
    @OnClick({R.id.tv_theme, R.id.tv_defalut_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //排序点击
            case R.id.tv_defalut_sort:
                ZhugeSDK.getInstance().track(getActivity(), "首页-精选集-排序标签的点击");
                if (!isShowSort) {//如果没有显示
                    isShowSort = true;
                    ll.setVisibility(View.VISIBLE);
                    if (isShowTheme) {
                        recyclerView.setVisibility(View.GONE);
                        isShowTheme = false;
                        animateCollapse(ivTheme);
                    }
                    animateExpand(ivDefaultSort);
                    showPopupWindow();
                } else {
                    isShowSort = false;
                    ll.setVisibility(View.GONE);
                    animateCollapse(ivDefaultSort);
                    // Closing a panel posts code 18; opening one posts code 17 from the show
                    // methods.
                    EventBus.getDefault().post(new BaseEventBus<>(18));
                }
                break;
            //主题点击
            case R.id.tv_theme:
                ZhugeSDK.getInstance().track(getActivity(), "首页-精选集-风格标签的点击");
                // Opening the theme panel finishes asynchronously: isShowTheme is only set in
                // showThemePopupWindow, once getSortTags has the tags.
                if (!isShowTheme) {
                    animateExpand(ivTheme);
                    if (isShowSort) {
                        ll.setVisibility(View.GONE);
                        isShowSort = false;
                        animateCollapse(ivDefaultSort);
                    }
                    getSortTags();

                } else {
                    isShowTheme = false;
                    recyclerView.setVisibility(View.GONE);
                    animateCollapse(ivTheme);
                    EventBus.getDefault().post(new BaseEventBus<>(18));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in doInitView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventUtils event) {
        // Type 3 events reload the list from the first page with the current filters.
        if (event.getOmnibusType() == 3) {
            mStart = 0;
            getNetList();
        }
    }

    /**
     * 刷新事件:列表不在顶部时回到顶部,否则自动刷新
     */
    @Subscribe
    public void onEventMainThread(EventRefreshBean event) {
        if (event.getType() == 3) {
            // canScrollVertically(-1) is true when the list is not at the top. Only a list already
            // at the top is refreshed; otherwise it just scrolls back up.
            if (mRecyclerView.canScrollVertically(-1)) {
                mRecyclerView.scrollToPosition(0);
            } else {
                prRecycler.setFirstAutoRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZhugeSDK.getInstance().track(getActivity(), " 列表页- “精选集”按钮的点击");
    }

    /**
     * 显示排序的pop
     */
    private void showPopupWindow() {
        // Screen y of the cut line; the bottom edge of the panel is this y plus its height.
        final int[] locations = new int[2];//分割线在屏幕上的位置
        viewCutLine.getLocationOnScreen(locations);
        final int y = locations[1];
        // Posting defers getHeight until after layout, because ll was only just made visible and
        // its height is not yet measured.
        ll.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new BaseEventBus<>(17, y + ll.getHeight()));
            }
        });
        // Restores the highlight for the last chosen sort entry; with -1 the three entries keep
        // their current state.
        if (lastDefaultIndex > -1) {
            if (lastDefaultIndex == 0) {
                tv1.setSelected(true);
                tv2.setSelected(false);
                tv3.setSelected(false);
            } else if (lastDefaultIndex == 1) {
                tv1.setSelected(false);
                tv2.setSelected(true);
                tv3.setSelected(false);
            } else if (lastDefaultIndex == 2) {
                tv1.setSelected(false);
                tv2.setSelected(false);
                tv3.setSelected(true);
            }
        }
        // Listeners are set again on every opening, replacing the previous ones. Each choice
        // closes the panel, sets the sort flags, reloads from offset 0, highlights itself and
        // shows its text on tvSort.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowSort = false;
                ll.setVisibility(View.GONE);
                animateCollapse(ivDefaultSort);
                EventBus.getDefault().post(new BaseEventBus<>(18));
                isRecommend = true;
                needOrder=false;
                mStart = 0;
                getNetList();
                tv1.setSelected(true);
                tv2.setSelected(false);
                tv3.setSelected(false);
                lastDefaultIndex = 0;
                sortTag = tv1.getText().toString();
                tvSort.setText(sortTag);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("排序菜单名字", sortTag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reports the chosen sort label to the analytics SDK.
                ZhugeSDK.getInstance().track(getActivity(), "首页-精选集-排序菜单", jsonObject);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowSort = false;
                ll.setVisibility(View.GONE);
                animateCollapse(ivDefaultSort);
                EventBus.getDefault().post(new BaseEventBus<>(18));
                // Switches to the rank endpoint; needOrder is left as it was because that endpoint
                // does not take it.
                isRecommend = false;
                mStart = 0;
                getNetList();
                tv1.setSelected(false);
                tv2.setSelected(true);
                tv3.setSelected(false);
                lastDefaultIndex = 1;
                sortTag = tv2.getText().toString();
                tvSort.setText(sortTag);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("排序菜单名字", sortTag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(getActivity(), "首页-精选集-排序菜单", jsonObject);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowSort = false;
                ll.setVisibility(View.GONE);
                animateCollapse(ivDefaultSort);
                EventBus.getDefault().post(new BaseEventBus<>(18));
                isRecommend = true;
                needOrder=true;
                mStart = 0;

                getNetList();
                tv1.setSelected(false);
                tv2.setSelected(false);
                tv3.setSelected(true);
                lastDefaultIndex = 2;
                sortTag = tv3.getText().toString();
                tvSort.setText(sortTag);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("排序菜单名字", sortTag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(getActivity(), "首页-精选集-排序菜单", jsonObject);
            }
        });

    }

    /**
     * 显示主题的pop
     */
    private void showThemePopupWindow(List<SortStatusBean> resultListBean) {
        // The flag is set here rather than on the tap, so it turns true only once the tags are
        // available.
        isShowTheme = true;
        recyclerView.setVisibility(View.VISIBLE);
        final int[] locations = new int[2];//分割线在屏幕上的位置
        viewCutLine.getLocationOnScreen(locations);
        final int y = locations[1];
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // As with the sort panel, the height is read after layout.
                EventBus.getDefault().post(new BaseEventBus<>(17, y + recyclerView.getHeight()));
            }
        });
        // A new four-column grid and adapter are built on each opening, filled from the shared
        // sortStatusBeans list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ThemeSortAdapter themeSortAdapter = new ThemeSortAdapter(R.layout.item_theme_sort);
        recyclerView.setAdapter(themeSortAdapter);
        themeSortAdapter.setNewData(resultListBean);
        themeSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the entry that is already chosen does nothing and leaves the panel open.
                if (lastIndex != position) {
                    isShowTheme = false;
                    animateCollapse(ivTheme);
                    EventBus.getDefault().post(new BaseEventBus<>(18));
                    SortStatusBean sortStatusBean = (SortStatusBean) adapter.getData().get(position);
                    sortStatusBean.setSelected(true);
                    // indexOf locates the bean in sortStatusBeans, and setData redraws that row as
                    // selected. If the bean is not found (-1), only its flag changes.
                    int index = sortStatusBeans.indexOf(sortStatusBean);
                    if (index > -1) {
                        sortStatusBeans.set(index, sortStatusBean);
                        adapter.setData(index, sortStatusBean);
                    }
                    // Clears the previous selection so that only one entry shows as selected.
                    if (lastIndex != -1) {
                        sortStatusBeans.get(lastIndex).setSelected(false);
                        adapter.setData(lastIndex, sortStatusBeans.get(lastIndex));
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("风格标签名字", "" + sortStatusBean.getTag() + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getActivity(), "首页-精选集-风格标签面板", jsonObject);
                    // The leading entry added in getSortTags clears the filter by mapping to an
                    // empty tag, which also restores the placeholder on tvTheme.
                    tag = sortStatusBean.getTag().equals("全部") ? "" : sortStatusBean.getTag();
                    lastIndex = position;
                    tvTheme.setText(TextUtils.isEmpty(tag) ? "主题" : tag);
                    recyclerView.setVisibility(View.GONE);
                    mStart = 0;
                    // Shows the refresh state and reloads from offset 0 with the new tag.
                    prRecycler.setFirstAutoRefresh();
                    getNetList();
                }
            }
        });
    }

    private void animateExpand(ImageView view) {
        // Rotates the arrow from 360 to 180 degrees about its centre over 300 ms. setFillAfter
        // keeps the final angle, so the arrow stays flipped while the panel is open.
        RotateAnimation rotate = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    private void animateCollapse(ImageView view) {
        // The reverse turn, from 180 back to 360, returns the arrow to its resting angle.
        RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    /**
     * 收到关闭事件时收起已展开的主题和排序面板
     */
    @Subscribe
    public void onEventArrived(BaseEventBus baseEventBus) {
        // Code 51 closes whichever panel is open without posting code 18, unlike the tap handlers.
        if (baseEventBus.getCode() == 51) {
            if (isShowTheme) {
                recyclerView.setVisibility(View.GONE);
                animateCollapse(ivTheme);
                isShowTheme = false;
            }
            if (isShowSort) {
                ll.setVisibility(View.GONE);
                animateCollapse(ivDefaultSort);
                isShowSort = false;
            }
        }
    }

}
