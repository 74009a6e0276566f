/*
 * Lists recommended blogs for one of three category tabs, loaded in pages from the RECOM_BLOG
 * endpoint. The offset mStart advances by the page size on each load-more and, together with the
 * tab type and the filter fields, builds each request. Offset zero replaces the list while later
 * pages append. Filters are picked in BloggerTagActivity and returned through onActivityResult,
 * which resets to the first page, and EventBus follow events update matching items in place.
 */
package com.bravatro.deepfashion.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.BlogAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BlogBean;
import com.bravatro.deepfashion.bean.EventBlogListBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.BloggerTagActivity;
import com.bravatro.deepfashion.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BlogFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private BlogAdapter mAdapter;

    /**
     * Tab type from the "type" argument; it picks which filter group (1, 2 or 3) is sent to and
     * read back from the filter screen.
     */
    private int parentType;
    private static final int REQUST_CODE = 101;
    /**
     * Null until a filter is chosen, and passed to NetParams.getRecomBlog as it stands.
     */
    private String mSelectClothing;
    private String mSelectIdentity;
    private String mSelectPostType;
    private String mSelectRegion;
    private String mSelectStyle;
    private String mSelectMaterial;
    private String mSelectInspiration;
    /**
     * Offset of the first item of the page being requested; 0 means the first page.
     */
    private int mStart = 0;
    /**
     * 24 items per page, so pages start at 0, 24, 48 and so on.
     */
    private int mPageSize = Integer.parseInt("24");

    /**
     * The tab index is stored as the "type" argument and read back in doInitView.
     */
    public static BlogFragment newInstance(int index) {
        BlogFragment fragment = new BlogFragment();
        Bundle args = new Bundle();
        args.putInt("type", index);//type=index
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void doInitView() {
        // The guard keeps a repeated call from registering this fragment twice, which EventBus
        // rejects.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        parentType = getArguments().getInt("type");
        mAdapter = new BlogAdapter(R.layout.item_blog);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request, so a failure must undo it in
                // requestFailure.
                mStart += mPageSize;
                getNetInfo();
            }
        });
        getNetInfo();
    }

    private void getNetInfo() {
        HashMap<String, String> params = NetParams.getRecomBlog(mStart, parentType, mSelectClothing, mSelectIdentity,
                mSelectPostType, mSelectRegion, mSelectStyle, mSelectMaterial, mSelectInspiration);
        NetManager.getAsync(NetUtil.getUrl(Urls.RECOM_BLOG, params), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On a failed load-more, the offset is stepped back and the adapter is told, so
                // the next attempt asks for the same page. For example, 48 fails and goes back to
                // 24, and the retry requests 48 again. A failed first page keeps offset 0.
                ToastUtil.getSToast(R.string.rhNet_err);
                if (mStart > 0) {
                    mStart -= mPageSize;
                    mAdapter.loadMoreFail();
                }
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                BlogBean blogBean = JSON.parseObject(result, BlogBean.class);
                if (blogBean.isSuccess()) {
                    // A non-empty page replaces the list when it is the first page and is appended
                    // otherwise.
                    if (blogBean.getResult().getResultList() != null && blogBean.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            mAdapter.setNewData(blogBean.getResult().getResultList());
                        } else {
                            mAdapter.addData(blogBean.getResult().getResultList());
                            mAdapter.loadMoreComplete();
                        }

                    } else {
                        // An empty or null page on the first load clears the list. In every empty
                        // case loadMoreEnd stops further paging.
                        if (mStart == 0) {
                            mAdapter.setNewData(blogBean.getResult().getResultList());
                        }
                        mAdapter.loadMoreEnd();
                    }

                }
            }
        });

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_blog;
    }

    /**
     * Passes the current filters of this tab's group so the filter screen can show them. Any type
     * other than 1, 2 or 3 sends only the type.
     */
    public void onChooseClick() {
        Intent intent = new Intent(getActivity(), BloggerTagActivity.class);
        switch (parentType) {
            case 1:
                intent.putExtra("styleType", mSelectStyle);
                intent.putExtra("regionType", mSelectRegion);
                intent.putExtra("postType", mSelectPostType);
                intent.putExtra("identityType", mSelectIdentity);
                intent.putExtra("clothingType", mSelectClothing);
                break;
            case 2:
                intent.putExtra("materialType", mSelectMaterial);
                break;
            case 3:
                intent.putExtra("inspirationType", mSelectInspiration);
                break;
        }
        intent.putExtra("type", parentType);
        startActivityForResult(intent, REQUST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires RESULT_OK, so a cancelled filter screen leaves the filters and the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUST_CODE) {
            int type = data.getIntExtra("type", 0);
            // A returned type outside 1 to 3, or 0 when the extra is absent, changes no filter but
            // still reloads below.
            switch (type) {
                case 1:
                    mSelectClothing = data.getStringExtra("clothingType");
                    mSelectIdentity = data.getStringExtra("identityType");
                    mSelectPostType = data.getStringExtra("postType");
                    mSelectRegion = data.getStringExtra("regionType");
                    mSelectStyle = data.getStringExtra("styleType");
                    break;
                case 2:
                    mSelectMaterial = data.getStringExtra("materialType");
                    break;
                case 3:
                    mSelectInspiration = data.getStringExtra("inspirationType");
                    break;
            }
            // Back to offset 0 so the filtered first page replaces the list instead of being
            // appended.
            mStart = 0;
            getNetInfo();
        }
    }

    @Subscribe
    public void onEventMainThread(EventBlogListBean event) {
        // Sets the new follow id on every loaded item of that blogger, since the loop checks them
        // all, then redraws the whole list.
        int bloggerId = event.getBloggerId();
        List<BlogBean.ResultBean.ResultListBean> data = mAdapter.getData();
        for (BlogBean.ResultBean.ResultListBean datum : data) {
            if (datum.getBloggerId() == bloggerId){
                datum.setFollowId(event.getFollowId());
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in doInitView.
        EventBus.getDefault().unregister(this);
    }
}
