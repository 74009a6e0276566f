/*
 * Shows three paged lists (created, invite and collected) in one two-column grid, switched by a
 * radio group. Each switch resets all three offsets, builds a fresh adapter for the chosen list
 * and fetches its first page through HttpService. Load-more advances that list's offset by
 * pageSize and fetches again, and a failed later page rolls the offset back. The created list
 * always starts with a synthetic create entry at position 0. EventBus events reload the created or
 * collected list from offset 0 while its tab is checked. Taps log analytics events and open the
 * detail screen with the id as a string.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.OmnibusAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OmnibusFragment  extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.rg_menu)
    RadioGroup mMenuRg;
    @Bind(R.id.rb_create)
    RadioButton mCreateRb;
    @Bind(R.id.rb_invite)
    RadioButton mInviteRb;
    @Bind(R.id.rb_collect)
    RadioButton mCollectRb;

    /**
     * Item offset of the next page to request for each list. At 0 a successful response replaces
     * the adapter's data, and above 0 it is appended.
     */
    private int createStart = 0;
    private int inviteStart = 0;
    private int collectionStart = 0;

    /**
     * Step added to an offset on each load-more and subtracted when that page fails, so offsets
     * run 0, 24, 48 and so on.
     */
    private int pageSize = Integer.parseInt("24");

    /**
     * An adapter is created anew each time its tab is chosen, so only the one last set on
     * mRecyclerView is current. mInviteAdapter and mCollectionAdapter stay null until their tab is
     * first picked.
     */
    private OmnibusAdapter mCreateAdapter, mInviteAdapter, mCollectionAdapter;

    @Override
    public int getFragmentContentView() {
        return R.layout.layout_omnibus_recyclerview;
    }

    @Override
    public void doInitView() {
        // Paired with unregister in onDestroy; between the two, posted EventUtils events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The listener must be set first: checking the button runs onCheckedChanged once and loads
        // the create list (RadioGroup.check() would run it twice, loading page 0 twice).
        mMenuRg.setOnCheckedChangeListener(this);
        mCreateRb.setChecked(true);
    }

    /**
     * Called from onCheckedChanged after collectionStart was reset to 0, so the first fetch fills
     * the new adapter with setNewData.
     */
    private void initCollectionOmnibus() {
        mCollectionAdapter = new OmnibusAdapter(null);
        mRecyclerView.setAdapter(mCollectionAdapter);
        mCollectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
                //【我的】-【收藏】点击进入精选集详情
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "我的主页-收藏精选集列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", jsonObject);

                // Position indexes the adapter data directly, because this list has no leading
                // synthetic item.
                List<OmnibusResultBean> data = adapter.getData();
                OmnibusResultBean bean = data.get(position);
                int id = bean.getId();
                intent.putExtra("id", id + "");
                // Only the collected list adds this flag to the detail intent.
                intent.putExtra("isCollection", true);
                //我的-【收藏】精选集的列表点击进入详情页
                JSONObject jsonObjectMy = new JSONObject();
                try {
                    jsonObjectMy.put("精选集ID", id + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(getActivity(), "我的-点击收藏的精选集列表", jsonObjectMy);

                startActivity(intent);
            }
        });

        mCollectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the fetch so the request asks for the next page,
                // for example 0 to 24. The error paths subtract it again.
                collectionStart += pageSize;
                getCollectionOmnibusList();
            }
        });
        getCollectionOmnibusList();
    }

    /**
     * Rebuilt on every successful first page of the collected list. Its button casts the host
     * activity to HomeActivity, so that cast throws ClassCastException if the fragment sits in any
     * other activity.
     */
    private void setCollectEmptyView() {
        View inflate;
        // The grid is passed as parent only for layout parameters; attachToRoot is false because
        // the adapter places the view itself.
        inflate = getLayoutInflater().inflate(R.layout.item_collect_empty, mRecyclerView, false);
        inflate.findViewById(R.id.tv_to_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).checkHomeItem();
            }
        });
        mCollectionAdapter.setEmptyView(inflate);
    }


    /**
     * Same flow as the collected list, but taps pass no isCollection flag and the empty view has
     * no button.
     */
    private void initInviteOmnibus() {
        mInviteAdapter = new OmnibusAdapter(null);
        mRecyclerView.setAdapter(mInviteAdapter);
        mInviteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
                List<OmnibusResultBean> data = adapter.getData();
                OmnibusResultBean bean = data.get(position);
                //来源页面
                JSONObject jsonObjectFrom = new JSONObject();
                try {
                    jsonObjectFrom.put("来源页面", "我的主页-协作精选集列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", jsonObjectFrom);
                int id = bean.getId();
                intent.putExtra("id", id + "");
                //我的-【协作】精选集的列表点击进入详情页
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("精选集ID", id + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(getActivity(), "我的-点击协作的精选集列表", jsonObject);
                startActivity(intent);
            }
        });
        mInviteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                inviteStart += pageSize;
                getInviteOmnibusList();
            }
        });
        getInviteOmnibusList();
    }

    private void setInviteEmptyView() {
        // Set on each successful first page, before setNewData, so an empty first page shows it.
        View inflate = getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
        mInviteAdapter.setEmptyView(inflate);
    }

    /**
     * The created list differs from the other two: every first page gets a synthetic create item
     * at position 0, and tapping that item opens the creation screen instead of a detail screen.
     */
    private void initCreateOmnibus() {
        mCreateAdapter = new OmnibusAdapter(null);
        mRecyclerView.setAdapter(mCreateAdapter);
        mCreateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is always the synthetic item inserted by getOmnibusList on the first
                // page, so it carries no id to open.
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), OmnibusPopActivity.class);
                    startActivity(intent);
                    // Must follow startActivity to apply these enter and exit animations to that
                    // transition.
                    getActivity().overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                } else {
                    Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
                    List<OmnibusResultBean> data = adapter.getData();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("来源页面", "我的主页-创建精选集列表");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", jsonObject);

                    // The data includes the synthetic item, so position already matches the tapped
                    // row, and the first real entry sits at position 1.
                    OmnibusResultBean bean = data.get(position);
                    int id = bean.getId();
                    intent.putExtra("id", id + "");
                    //我的-【创建】精选集的列表点击进入详情页
                    JSONObject jsonObjectMy = new JSONObject();
                    try {
                        jsonObjectMy.put("精选集ID", id + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getActivity(), "我的-点击创建的精选集列表", jsonObjectMy);
                    startActivity(intent);
                }
            }
        });
        mCreateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                createStart += pageSize;
                getOmnibusList();
            }
        });
        getOmnibusList();
    }

    /**
     * Fetches the created list at createStart. The first page replaces the data with the create
     * entry prepended, and later pages are appended.
     */
    private void getOmnibusList() {
        HttpService service = NetManager.getInstance().create(HttpService.class);
        // The offset is sent as its decimal string, for example "24".
        RxManager.getInstance().getHttpResult(
                service.getMineOmnibusList(createStart + ""),
                new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getContext()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getSToast(R.string.rhNet_err);
                        // Only a later page rolls back. A failed load at 48 returns the offset to
                        // 24, so the next load-more asks for 48 again. A failed first page changes
                        // nothing.
                        if (createStart > 0) {
                            createStart -= pageSize;
                            mCreateAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                        // Responses that are not successful show no toast; on a later page they
                        // mark load-more as failed.
                        if (resultBean.isSuccess()) {
                            List<OmnibusResultBean> resultList = resultBean.getResult().getResultList();
                            // Computed before the branch, so the empty and non-empty paths agree
                            // on whether this is the first page.
                            boolean isFrist = createStart == 0;
                            // A missing or empty list ends paging at any offset.
                            if (resultList == null || resultList.size() == 0) {
                                // An empty first page still shows the create entry, so a null list
                                // becomes a one-item list.
                                if (isFrist) {
                                    if (resultList == null) {
                                        resultList = new ArrayList<>();
                                    }
                                    // first page always starts with the "create" entry
                                    OmnibusResultBean resultBean1 = new OmnibusResultBean();
                                    resultBean1.setType(OmnibusAdapter.OMNIBUS_CREATE_ITEM);
                                    resultList.add(0, resultBean1);
                                    mCreateAdapter.setNewData(resultList);
                                }
                                // Reached on an empty first page as well, so the grid then holds
                                // only the create entry and asks for no more pages.
                                mCreateAdapter.loadMoreEnd();
                            } else {
                                // Here the list is non-empty and this is the first page: 24
                                // results become 25 items with the create entry first, and
                                // load-more state is left as is.
                                if (createStart == 0) {
                                    OmnibusResultBean resultBean1 = new OmnibusResultBean();
                                    resultBean1.setType(OmnibusAdapter.OMNIBUS_CREATE_ITEM);
                                    resultList.add(0, resultBean1);
                                    mCreateAdapter.setNewData(resultList);
                                } else {
                                    // Appends after the existing items, create entry included,
                                    // then lets load-more fire again.
                                    mCreateAdapter.addData(resultList);
                                    mCreateAdapter.loadMoreComplete();
                                }
                            }
                        } else if (createStart > 0) {
                            createStart -= pageSize;
                            mCreateAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Like the created list but without a synthetic item, so positions map straight onto results.
     */
    private void getInviteOmnibusList() {
        HttpService service = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(
                service.getMineInviteList(inviteStart + ""),
                new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getContext()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getSToast(R.string.rhNet_err);
                        if (inviteStart > 0) {
                            inviteStart -= pageSize;
                            mInviteAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                        if (resultBean.isSuccess()) {
                            List<OmnibusResultBean> resultList = resultBean.getResult().getResultList();
                            // At offset 0 an empty list falls through to setNewData, so the empty
                            // view appears. At 24 an empty list ends paging. A null list ends
                            // paging at any offset, even the first, and then no empty view is set.
                            if (resultList == null || (resultList.size() == 0 && inviteStart != 0)) {
                                mInviteAdapter.loadMoreEnd();
                            } else {
                                if (inviteStart == 0) {
                                    setInviteEmptyView();
                                    mInviteAdapter.setNewData(resultList);
                                } else {
                                    mInviteAdapter.addData(resultList);
                                    mInviteAdapter.loadMoreComplete();
                                }
                            }
                        } else if (inviteStart > 0) {
                            inviteStart -= pageSize;
                            mInviteAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Same rules as getInviteOmnibusList, applied to collectionStart and the collected adapter.
     */
    private void getCollectionOmnibusList() {
        HttpService service = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(
                service.getMineCollectList(collectionStart + ""),
                new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getContext()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getSToast(R.string.rhNet_err);
                        if (collectionStart > 0) {
                            collectionStart -= pageSize;
                            mCollectionAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                        if (resultBean.isSuccess()) {
                            List<OmnibusResultBean> resultList = resultBean.getResult().getResultList();
                            // Traced the same way as the invite list: offset 0 with an empty list
                            // sets the empty view and empty data, and any later empty page ends
                            // paging.
                            if (resultList == null || (resultList.size() == 0 && collectionStart != 0)) {
                                mCollectionAdapter.loadMoreEnd();
                            } else {
                                if (collectionStart == 0) {
                                    // Rebuilt on every first page, including reloads from
                                    // onEventMainThread, so the adapter always has the empty view
                                    // that leads back to the home item.
                                    setCollectEmptyView();
                                    mCollectionAdapter.setNewData(resultList);
                                } else {
                                    mCollectionAdapter.addData(resultList);
                                    mCollectionAdapter.loadMoreComplete();
                                }
                            }
                        } else if (collectionStart > 0) {
                            collectionStart -= pageSize;
                            mCollectionAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery, so a destroyed fragment no longer reloads lists.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Reloads only the list of the checked tab. Follow values 2, 3 or 4 reload the created list,
     * and omnibus types 2 or 3 reload the collected list. Since only one tab is checked, at most
     * one reload runs per event.
     */
    @Subscribe
    public void onEventMainThread(EventUtils event) {
        //重新加载列表
        if (((event.getFollow() == 2 || event.getFollow() == 3) || event.getFollow() == 4) && mMenuRg.getCheckedRadioButtonId() == R.id.rb_create) {
            // Resetting to 0 makes the response replace the current adapter's data instead of
            // appending to it, keeping the adapter and its listeners.
            createStart = 0;
            getOmnibusList();
        }
        if ((event.getOmnibusType() == 2 || event.getOmnibusType() == 3) && mMenuRg.getCheckedRadioButtonId() == R.id.rb_collect) {
            collectionStart = 0;
            getCollectionOmnibusList();
        }
    }

    /**
     * Resets all three offsets on every switch, so returning to a tab always restarts it from the
     * first page with a new adapter. Ids other than the three buttons only reset the offsets.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        collectionStart = 0;
        inviteStart = 0;
        createStart = 0;
        switch (checkedId) {
            case R.id.rb_create:
                // Each tab logs its own click event before its list is built.
                ZhugeSDK.getInstance().track(getContext(), "我的-创建的点击");
                initCreateOmnibus();
                break;
            case R.id.rb_invite:
                //我的-【协作】点击事件
                ZhugeSDK.getInstance().track(getContext(), "我的-协作的点击");
                initInviteOmnibus();
                break;
            case R.id.rb_collect:
                //我的-【收藏】点击事件
                ZhugeSDK.getInstance().track(getContext(), "我的-收藏的点击");
                initCollectionOmnibus();
                break;
        }

    }
}
