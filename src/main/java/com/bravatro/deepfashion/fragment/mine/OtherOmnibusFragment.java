/*
 * Shows another user's omnibus lists in a two-column grid, and a radio group switches between the
 * lists they created and the lists they collected. Each tab change resets both offsets and builds
 * a fresh adapter for the chosen tab, and that adapter loads page 0. Reaching the end of the list
 * moves that tab's offset on by the page size and fetches the next page. Both fetch callbacks
 * follow one rule: page 0 replaces the data and installs an empty view, later pages are appended,
 * and a failed later page rolls its offset back so that a retry asks for the same page. Tapping an
 * item logs an analytics event and opens the detail screen with the item's id.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherOmnibusFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.rg_menu)
    RadioGroup mMenuRg;
    @Bind(R.id.rb_create)
    RadioButton mCreateRb;
    @Bind(R.id.rb_collect)
    RadioButton mCollectRb;
    /**
     * Only the adapter of the checked tab is attached to the RecyclerView, and each adapter is
     * rebuilt every time its tab is chosen.
     */
    private OmnibusAdapter mCreateAdapter;
    private OmnibusAdapter mCollectionAdapter;
    /**
     * These offsets are sent to the server as the start of a page and step by mPageSize, so the
     * third page of created items starts at 48.
     */
    private int mCreateStart = 0;
    private int mCollectionStart = 0;
    /**
     * The page size is used only to step the offsets; the requests do not send it.
     */
    private int mPageSize = Integer.parseInt("24");
    /**
     * Id of the user whose lists are shown, read from the "id" argument.
     */
    private int mId;

    public OtherOmnibusFragment() {
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.layout_other_omnibus_recyclerview;
    }

    @Override
    public void doInitView() {
        // getArguments() must be non-null here or this call throws; a missing "id" key gives 0.
        mId = getArguments().getInt("id");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The listener must be set first: checking the button fires onCheckedChanged once and loads
        // the first tab's list (RadioGroup.check() would fire it twice, loading page 0 twice).
        mMenuRg.setOnCheckedChangeListener(this);
        mCreateRb.setChecked(true);
    }

    /**
     * 初始化收藏的集合列表
     */
    private void initCollectionOmnibus() {
        // A new adapter drops the list loaded before, so coming back to this tab reloads from
        // offset 0, which onCheckedChanged has already reset.
        mCollectionAdapter = new OmnibusAdapter(null);
        mRecyclerView.setAdapter(mCollectionAdapter);
        mCollectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "他人主页-收藏精选集列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The event records that the detail page was opened from this user's collected
                // list.
                ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", jsonObject);
                List<OmnibusResultBean> data = adapter.getData();
                OmnibusResultBean bean = data.get(position);
                int id = bean.getId();
                // The id is passed as a string, so id 57 becomes "57".
                intent.putExtra("id", id + "");
                intent.putExtra("isCollection", true);
                startActivity(intent);
            }
        });
        mCollectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves on before the request is made, for example from 0 to 24 for the
                // second page; the callbacks undo this step if that page fails.
                mCollectionStart += mPageSize;
                getCollectionOmnibusList();
            }
        });
        // Loads page 0 at offset 0, which onCheckedChanged set before calling this method.
        getCollectionOmnibusList();
    }

    /**
     * 设置空数据时的视图
     */
    private void setCollectEmptyView(){
        // Passing the RecyclerView as the parent with attachToRoot false gives the view its layout
        // params without adding it, so the adapter can own it as its empty view.
        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
        emptyView.setText("TA还没有收藏");
        mCollectionAdapter.setEmptyView(emptyView);
    }
    /**
     * 初始化创建的列表
     */
    private void initCreateOmnibus() {
        mCreateAdapter = new OmnibusAdapter(null);
        mRecyclerView.setAdapter(mCreateAdapter);
        mCreateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
                List<OmnibusResultBean> data = adapter.getData();
                OmnibusResultBean bean = data.get(position);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "他人主页-创建精选集列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", jsonObject);
                int id = bean.getId();
                intent.putExtra("id", id + "");
                intent.putExtra("isCollection", true);
                startActivity(intent);
            }
        });
        mCreateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The same offset step as the collection tab, applied to the created list.
                mCreateStart += mPageSize;
                getOmnibusList();
            }
        });
        getOmnibusList();
    }

    /**
     * 设置空数据时的视图
     */
    private void setCreateEmptyView(){
        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
        emptyView.setText("TA还没有创建");
        mCreateAdapter.setEmptyView(emptyView);
    }

    /**
     * 获取集合列表
     */
    private void getOmnibusList() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // The user id and offset go to the server as strings. The reply wraps a page object whose
        // result list holds the items.
        RxManager.getInstance().getHttpResult(httpService.getOtherPublicOmnibus(mId + "",mCreateStart+""), new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getContext()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getSToast(R.string.rhNet_err);
                // Only a load-more page is rolled back, because on page 0 the offset is already 0.
                // For example, a failed second page takes 24 back to 0 and marks the load-more as
                // failed so it can be retried.
                if (mCreateStart > 0) {
                    mCreateStart -= mPageSize;
                    mCreateAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> baseResultBean) {
                if (baseResultBean.isSuccess()){
                    List<OmnibusResultBean> resultBeanList = baseResultBean.getResult().getResultList();
                    // Outcomes: a null list ends loading. An empty list after the first page ends
                    // loading. An empty first page still goes through setNewData, so the empty
                    // view shows. A result that is not a success fails a later page's load-more.
                    if (resultBeanList != null && (!(resultBeanList.size() == 0) || mCreateStart == 0)) {
                        if (mCreateStart == 0) {
                            // The empty view is set just before setNewData, so an empty first page
                            // shows "TA还没有创建" instead of a blank grid.
                            setCreateEmptyView();
                            mCreateAdapter.setNewData(resultBeanList);
                        } else {
                            mCreateAdapter.addData(resultBeanList);
                            // loadMoreComplete lets the adapter ask for the next page when the
                            // user scrolls to the end again.
                            mCreateAdapter.loadMoreComplete();
                        }
                    } else {
                        // loadMoreEnd stops any further load-more requests for this adapter until
                        // the tab is opened again.
                        mCreateAdapter.loadMoreEnd();
                    }
                } else if (mCreateStart > 0) {
                    mCreateStart -= mPageSize;
                    mCreateAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 获取收藏的集合列表
     */
    private void getCollectionOmnibusList() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOtherCollectOmnibus(mId + "",mCollectionStart+""),
                new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getContext()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getSToast(R.string.rhNet_err);
                if (mCollectionStart > 0) {
                    mCollectionStart -= mPageSize;
                    mCollectionAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> baseResultBean) {
                if (baseResultBean.isSuccess()){
                    List<OmnibusResultBean> resultBeanList = baseResultBean.getResult().getResultList();
                    // Follows the same paging rules as getOmnibusList, applied to the collection
                    // offset and the collection adapter.
                    if (resultBeanList != null && (!(resultBeanList.size() == 0) || mCollectionStart == 0)) {
                        if (mCollectionStart == 0) {
                            setCollectEmptyView();
                            mCollectionAdapter.setNewData(resultBeanList);
                        } else {
                            mCollectionAdapter.addData(resultBeanList);
                            mCollectionAdapter.loadMoreComplete();
                        }
                    } else {
                        mCollectionAdapter.loadMoreEnd();
                    }
                } else if (mCollectionStart > 0) {
                    mCollectionStart -= mPageSize;
                    mCollectionAdapter.loadMoreFail();
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Both offsets go back to 0 so the tab being opened starts at page 0.
        mCollectionStart = 0;
        mCreateStart = 0;
        // A checked id that matches neither button leaves the current adapter and list as they
        // are.
        switch (checkedId){
            case R.id.rb_create:
                initCreateOmnibus();
                break;
            case R.id.rb_collect:
                initCollectionOmnibus();
                break;
        }
    }
}
