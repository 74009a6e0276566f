/*
 * Pages pictures fetched by getPictures for an optional user id into a three-column grid, stepping
 * the offset by 24. initViews first registers with EventBus, then sets up the adapter with
 * load-more and item clicks and loads the first page. It also watches scrolling and posts event
 * codes 39 and 40 as the direction flips. A RefreshEvent of type 2, 3 or 4 reloads from offset 0,
 * and onDestroy ends the registration. An item click either flips its checkbox in selection mode
 * or opens PictureDetailsActivity with id and platform lists built from every loaded picture.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.BlogDetailAdapter;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.GridSpacingDecoration;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.RecyclerViewImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class MineSubscriListFragment extends BaseFragment {

    @Bind(R.id.rv_subscrilist)
    RecyclerViewImage rvSubscrilist;

    private BlogDetailAdapter adapter;
    private int mStart = 0;
    /**
     * Parses to 24, the step applied to mStart for each load-more and undone on failure.
     */
    private int pageSize = Integer.parseInt("24");
    /**
     * Stays empty unless the "id" argument is set. An empty or null id picks "user_favorited" as
     * the source page name, otherwise "other_user_favorited".
     */
    private String userId = "";
    /**
     * Vertical scroll accumulated only in the direction that would flip toolbarHidden; it is reset
     * to 0 on each flip.
     */
    private int scrollDistance;
    private boolean toolbarHidden;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are optional; without them userId keeps its empty default.
        if (bundle != null){
            userId = bundle.getString("id");
        }
    }

    @Override
    public void initViews() {
        // The check avoids registering twice if initViews runs again on the same instance, since
        // EventBus refuses a second registration of one subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new BlogDetailAdapter(R.layout.item_batch_blogger,getActivity());
        rvSubscrilist.setLayoutManager(new GridLayoutManager(getActivity(),3));
        GridSpacingDecoration mDecoration = new GridSpacingDecoration(6, ScreenUtils.dpToPx(getActivity(), 5.0F));
        rvSubscrilist.addItemDecoration(mDecoration);
        rvSubscrilist.setAdapter(adapter);
        //  加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart += pageSize;
                loadPictures();
            }
        },rvSubscrilist);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads selection mode from the fragment's adapter field, not from the callback
                // parameter of the same name. In that mode a click only toggles the row's
                // checkbox.
                if (MineSubscriListFragment.this.adapter.getSelectable()) {
                    CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
                    cbSelect.setChecked(!cbSelect.isChecked());
                } else {
                    // 跳转图片详情页
                    Intent intent = new Intent(getActivity(),PictureDetailsActivity.class);
                    List<PictureBean> data = adapter.getData();
                    PictureBean pictureBean = data.get(position);
                    PictureBean.BloggerBean blogger = pictureBean.getBlogger();
                    ArrayList<Integer> platFormList = new ArrayList<>();
                    ArrayList<String> idList = new ArrayList<>();
                    // platFormList is filled only when the clicked picture has a blogger, and
                    // entries for pictures without one default to 1. If the clicked picture has no
                    // blogger, the list stays empty and platformId is sent as 1.
                    if (blogger != null){
                        intent.putExtra("platformId",blogger.getPlatformId());
                        for (PictureBean bean : data) {
                            int platId = bean.getBlogger() != null ? bean.getBlogger().getPlatformId() : 1;
                            platFormList.add(platId);
                        }
                    }else {
                        intent.putExtra("platformId",1);
                    }
                    // idList has one entry per loaded picture in adapter order: platforms 3 and 4
                    // use the source post id, and the others use the picture id. picId for the
                    // clicked item follows the same rule, so it matches that item's idList entry.
                    for (PictureBean bean : data) {
                        PictureBean.BloggerBean bloggerBean = bean.getBlogger();
                        if (bloggerBean != null && (bloggerBean.getPlatformId() == 3 || bloggerBean.getPlatformId() == 4)) {
                            idList.add( bean.getSourcePostId()+ "");
                        } else {
                            idList.add(bean.getId() + "");
                        }
                    }
                    if (blogger != null && (blogger.getPlatformId() == 3 || blogger.getPlatformId() == 4)) {
                        intent.putExtra("picId", pictureBean.getSourcePostId() + "");
                    }else {
                        intent.putExtra("picId", pictureBean.getId() + "");
                    }
                    intent.putExtra("sourcePage", TextUtils.isEmpty(userId) ? "user_favorited" : "other_user_favorited");
                    intent.putIntegerArrayListExtra("type",platFormList);
                    intent.putStringArrayListExtra("picList", idList);
                    startActivity(intent);
                }
            }
        });
        loadPictures();

        rvSubscrilist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 按滚动方向累计纵向距离，超过阈值时切换状态并发送事件
                if (scrollDistance > 20 && toolbarHidden) {
                    toolbarHidden = false;
                    EventBus.getDefault().post(new BaseEventBus<>(40));
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !toolbarHidden) {
                    toolbarHidden = true;
                    EventBus.getDefault().post(new BaseEventBus<>(39));
                    scrollDistance = 0;
                }
                // Only movement in the flipping direction is added, and the threshold check above
                // runs before this addition, so a flip lands one callback after crossing 20.
                // Starting shown, dy of -8 three times gives -24, and the next callback sets
                // toolbarHidden, posts 39 and resets the count. Scrolling the other way neither
                // adds to nor resets the count.
                if (toolbarHidden && dy > 0 || (!toolbarHidden && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });
    }

    private void loadPictures() {

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The request is built from the current offset and userId, so both must be set before each
        // call.
        Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> observable = apiService.getPictures(RequestParams.buildParams(mStart,userId));
        RequestHelper.with(getRequestContext()).request(observable, new ResultSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean) result);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast(R.string.rhNet_err);
                // showEmptyView acts only at offset 0 and runs before the rollback, so a failed
                // later page keeps the pictures already shown.
                showEmptyView(true);
                if (mStart != 0) {
                    mStart -= pageSize;
                    adapter.loadMoreFail();
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> bean) {
                if (bean.isSuccess()) {
                    if (bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            adapter.setNewData(bean.getResult().getResultList());
                        } else {
                            adapter.addData((bean.getResult().getResultList()));
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page at offset 0 clears the grid to the no-pictures text. At
                        // any offset, load-more is ended.
                        showEmptyView(false);
                        adapter.loadMoreEnd(false);
                    }
                } else {
                    // A server-reported failure shows the no-pictures text rather than the network
                    // text, and toasts the server's error description.
                    showEmptyView(false);
                    if (mStart != 0) {
                        mStart -= pageSize;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showToast(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * @param netError 是否是因为网络错误显示为空
     */
    private void showEmptyView(boolean netError) {

        // Does nothing before initViews creates the adapter, and nothing on later pages, so items
        // already loaded stay.
        if (adapter == null || mStart != 0){
            return;
        }

        // An existing TextView empty view is reused with new text. Any other kind of empty view
        // keeps its content, though the data is still cleared below.
        View emptyView = adapter.getEmptyView();
        if (emptyView == null){
            TextView emptyTV = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, rvSubscrilist, false);
            emptyTV.setText(netError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            adapter.setEmptyView(emptyTV);
        }else if (emptyView instanceof TextView){
            TextView emptyTV = (TextView) emptyView;
            emptyTV.setText(netError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            adapter.setEmptyView(emptyTV);
        }
        adapter.setNewData(null);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent refreshEvent){

        // Types 2, 3 and 4 restart paging at offset 0, so the fresh first page replaces the grid.
        // Other types are ignored.
        if (refreshEvent.getType() == 2 || refreshEvent.getType() == 3 || refreshEvent.getType() == 4){
            mStart = 0;
            loadPictures();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Records the source page name each time the fragment becomes visible, using the same
        // empty-id rule as the detail intent.
        if (isVisibleToUser){
            RhApp.setLastPage(TextUtils.isEmpty(userId) ? "user_favorited" : "other_user_favorited");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_subscrilist;
    }
}
