/*
 * Full-screen picker of market categories, shown as a three-column grid. doInitView wires the
 * adapter and then requests the market filter conditions. On success, the parent name of each
 * returned category fills the list behind the grid. Tapping an entry posts it as a sticky event
 * and pops this fragment, while the back button only pops.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.CategoryAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventBusOrder;
import com.bravatro.deepfashion.bean.MarketConditionBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 市场筛选：全部品类
 */
public class CategoryFragment extends BaseFragment {
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.rv_season)
    RecyclerView rvSeason;

    /**
     * Built in doInitView before the request is sent, so the response callback always finds it.
     */
    CategoryAdapter categoryAdapter;
    /**
     * Holds the grid's items in the same order, so a tapped position indexes it directly.
     */
    List<String> categorys = new ArrayList<>();

    @Override
    public void doInitView() {
        categoryAdapter = new CategoryAdapter(R.layout.item_choose);
        rvSeason.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSeason.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void choose(int position) {
                // Sticky, so MarketChooseFragment gets it when it registers again after the pop.
                EventBus.getDefault().postSticky(new EventBusOrder(2, categorys.get(position)));
                getFragmentManager().popBackStack();
            }

            @Override
            public void cancel() {
            }

            @Override
            public void goCategoryFragment() {
            }
        });
        // Requested last, after the click listener is in place, so the grid is fully set up before
        // any data can arrive.
        getAssistData();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_season;
    }

    private void getAssistData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getMarketFilterConditions(),
                new RxSubscriber<BaseResultBean<MarketConditionBean>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        // A failure only logs and shows the network error toast, and the grid
                        // keeps whatever it showed before.
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<MarketConditionBean> resultBean) {
                        if (resultBean.isSuccess()) {
                            // Cleared first, so a repeated load replaces the entries instead of
                            // appending duplicates.
                            categorys.clear();
                            for (MarketConditionBean.ResultBean bean : resultBean.getResult().getCategory()) {
                                // Only each entry's parent name is kept: two results with parents
                                // A and B give the list [A, B].
                                categorys.add(bean.getCategoryParent());
                            }
                            categoryAdapter.setNewData(categorys);
                        } else {
                            // An unsuccessful response hands its error description to ToastUtil
                            // and leaves the grid unchanged.
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        getFragmentManager().popBackStack();
    }
}
