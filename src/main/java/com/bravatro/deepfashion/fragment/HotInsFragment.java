/*
 * Shows a three-column grid of ranked hot pictures for a day, week or month range picked in a
 * radio group, and pages through the list by offset. initViews wires the group, the adapter,
 * load-more and item clicks, then loads the first page. loadHotPictures captures the offset and
 * range, and its callbacks drop replies for an old range or an overtaken load-more before they
 * replace or append data. onPageFailed and showEmptyView share two rules: only load-more pages
 * roll back, and only offset 0 shows an empty view.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.HotInsPictureAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.HotInsPictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.GridSpacingDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotInsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.rv_picture)
    RecyclerView mRvPicture;
    @Bind(R.id.rg_tag)
    RadioGroup mRgTag;
    private HotInsPictureAdapter hotInsAdapter;
    private String rankType = "1"; // 1、日排行 2、周排行 3、月排行
    private int mStart = 0;// 分页起始位置
    /**
     * Step between offsets, also sent as the page size; the third page starts at 40.
     */
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_ins;
    }

    @Override
    public void initViews() {
        mRgTag.setOnCheckedChangeListener(this);
        rankType = "1";
        hotInsAdapter = new HotInsPictureAdapter(getActivity(), R.layout.item_hot_ins_picture);
        mRvPicture.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The 3dp spacing is converted to pixels for this screen before it reaches the grid
        // decoration.
        mRvPicture.addItemDecoration(new GridSpacingDecoration(5, ScreenUtils.dp2px(getActivity(), 3.0F)));
        mRvPicture.setAdapter(hotInsAdapter);
        hotInsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves before the request, and onPageFailed moves it back if that page
                // fails.
                mStart = mStart + pageSize;
                loadHotPictures();
            }
        });
        hotInsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the ids of all loaded pictures as strings in list
                // order, plus the clicked picture's id. The from extra is empty, platformId is 1
                // and sourcePage is "hot_pic".
                Intent intent = new Intent(getActivity(), PictureDetailsActivity.class);
                intent.putExtra("from", "");
                ArrayList<String> picIdList = new ArrayList<>();
                intent.putExtra("platformId", 1);
                List<HotInsPictureBean> data = hotInsAdapter.getData();
                for (HotInsPictureBean pictureBean : data) {
                    picIdList.add(pictureBean.getId() + "");
                }
                intent.putExtra("picId", data.get(position).getId() + "");
                intent.putExtra("sourcePage", "hot_pic");
                intent.putStringArrayListExtra("picList", picIdList);
                startActivity(intent);
            }
        });
        loadHotPictures();
    }

    private void loadHotPictures() {
        // The answer goes by the offset it asked for: a load-more asked before a range change can
        // move mStart on before this first page arrives.
        final int start = mStart;
        final String type = rankType;
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .request(apiService.getHotPictures(rankType, mStart + "", pageSize + ""), new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean<BaseResultPageBean<HotInsPictureBean>>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Dropped when the range has changed since the request or a load-more page
                        // was overtaken by a newer offset; a first page of the current range is
                        // always handled.
                        if (!type.equals(rankType) || (start != 0 && start != mStart)) {
                            return;
                        }
                        e.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                        showEmptyView(true);
                        // getActivity returns null once the fragment is detached, so the loading
                        // indicator is stopped only while there is a host, which is cast to
                        // HomeActivity.
                        if (getActivity() != null) {
                            ((HomeActivity) getActivity()).stopLoading();
                        }
                        onPageFailed(start);
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<HotInsPictureBean>> t) {
                        if (!type.equals(rankType) || (start != 0 && start != mStart)) {
                            return;
                        }
                        if (getActivity() != null) {
                            ((HomeActivity) getActivity()).stopLoading();
                        }
                        if (t.isSuccess()) {
                            List<HotInsPictureBean> resultList = t.getResult().getResultList();
                            if (resultList != null && resultList.size() > 0) {
                                // Only the first page is ranked: its first ten items get numbers 1
                                // to 10, or fewer if the page is shorter. Appended pages carry no
                                // numbers.
                                if (start == 0) {
                                    // 为前十张图片标上排名
                                    for (int i = 0; i < 10 && i < resultList.size(); i++) {
                                        HotInsPictureBean bean = resultList.get(i);
                                        bean.setNumber(i + 1);
                                    }
                                    hotInsAdapter.setNewData(resultList);
                                } else {
                                    hotInsAdapter.addData(resultList);
                                }
                                hotInsAdapter.loadMoreComplete();
                            } else {
                                // 展示自定义空数据属性
                                showEmptyView(false);
                                // An empty list ends paging; at offset 0, showEmptyView has
                                // already shown the "no pictures" text.
                                hotInsAdapter.loadMoreEnd();
                            }
                        } else {
                            // 展示自定义空数据属性
                            showEmptyView(false);
                            // The server's error text is shown as it is.
                            ToastUtils.showToastText(t.getErrorDesc());
                            onPageFailed(start);
                        }
                    }
                });
    }

    /**
     * Rolls back only a non-first page that is still the latest. With pageSize 20, a failed page
     * at 40 sets mStart to 20, so the next load-more asks for 40 again.
     */
    private void onPageFailed(int start) {
        if (start != 0 && start == mStart) {
            mStart = start - pageSize;
            hotInsAdapter.loadMoreFail();
        }
    }

    private void showEmptyView(boolean netFailed) {
        if (hotInsAdapter == null) {
            return;
        }
        // Only offset 0 shows the empty view, so a failing load-more keeps the loaded pictures. An
        // existing empty view is reused when it is a TextView, with only its text changed; any
        // other view is left as it is. setNewData(null) then clears the items so that the empty
        // view shows.
        if (mStart != 0) {
            return;
        }
        View emptyView = hotInsAdapter.getEmptyView();
        if (emptyView == null) {
            TextView mTv = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRvPicture, false);
            mTv.setText(netFailed ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            hotInsAdapter.setEmptyView(mTv);
        } else if (emptyView instanceof TextView) {
            TextView mTv = (TextView) emptyView;
            mTv.setText(netFailed ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            hotInsAdapter.setEmptyView(mTv);
        }
        hotInsAdapter.setNewData(null);
    }

    /**
     * 筛选热门日周月数据
     */
    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Each range button sets its rank type, scrolls to the top and resets the offset; any
        // other id reloads with the current range and offset.
        switch (checkedId) {
            case R.id.rb_day:
                rankType = "1";
                mRvPicture.scrollToPosition(0);
                mStart = 0;
                break;
            case R.id.rb_week:
                rankType = "2";
                mRvPicture.scrollToPosition(0);
                mStart = 0;
                break;
            case R.id.rb_month:
                rankType = "3";
                mRvPicture.scrollToPosition(0);
                mStart = 0;
                break;
        }
        // The callback that handles the new request calls stopLoading to end this indicator.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).startLoading();
        }
        loadHotPictures();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records "hot_pic" as the last page each time the fragment becomes visible.
        if (isVisibleToUser) {
            RhApp.setLastPage("hot_pic");
        }
    }
}
