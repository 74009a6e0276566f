/*
 * Full-screen picker of order-fair seasons, shown as a three-column grid. doInitView wires the
 * adapter and then requests the order filter conditions. The returned season list becomes both
 * this field and the adapter's data, so a tapped position indexes it. Choosing a season posts it
 * as a sticky event and pops the fragment, while the back button only pops.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.SeasonAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventBusOrder;
import com.bravatro.deepfashion.bean.OrderBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订货会筛选：全部季度
 */
public class SeasonFragment extends BaseFragment {
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.rv_season)
    RecyclerView rvSeason;

    SeasonAdapter seasonAdapter;
    /**
     * Null until the first successful response. It is then replaced by the list from the response
     * instead of being filled item by item.
     */
    List<String> seasons;

    @Override
    public void doInitView() {
        seasonAdapter = new SeasonAdapter(R.layout.item_choose);
        rvSeason.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSeason.setAdapter(seasonAdapter);
        seasonAdapter.setOnItemClickListener(new SeasonAdapter.OnItemClickListener() {
            @Override
            public void choose(int position) {
                // Sticky, as in BrandFragment: BrandChooseFragment registers again after the pop.
                EventBus.getDefault().postSticky(new EventBusOrder(2, seasons.get(position)));
                getFragmentManager().popBackStack();
            }

            @Override
            public void cancel() {
            }

            @Override
            public void goSeasonFragment() {
            }
        });
        // Sent last, after the adapter and its listener are in place.
        getAssistData();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_season;
    }

    private void getAssistData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOrderFilterConditon(),
                new RxSubscriber<BaseResultBean<OrderBean>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        // A network failure logs the error and shows the network error toast. The
                        // grid is left as it was.
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<OrderBean> resultBean) {
                        if (resultBean.isSuccess()) {
                            // The list is taken as returned, so an empty result leaves the grid
                            // empty.
                            seasons = resultBean.getResult().getSeasons();
                            seasonAdapter.setNewData(seasons);
                        } else {
                            // An unsuccessful response passes its error description to ToastUtil
                            // instead of updating the grid.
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
