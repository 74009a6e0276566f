/*
 * Lists every brand from the filter-condition request in an indexed list and hands the tapped
 * brand back to the previous screen. getAssistData keeps the whole response in result and fills
 * the adapter with one BrandBean per brand name, in the same order. The click listener reads the
 * tapped name from result, posts it as a sticky type-1 EventBusOrder for BrandChooseFragment, and
 * pops the back stack. The back button pops without posting anything.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.BrandAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BrandBean;
import com.bravatro.deepfashion.bean.EventBusOrder;
import com.bravatro.deepfashion.bean.OrderBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌
 */
public class BrandFragment extends BaseFragment {
    @Bind(R.id.fl_back)
    FrameLayout flBack;

    BrandChooseFragment brandChooseFragment;
    @Bind(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    BrandAdapter brandAdapter;

    /**
     * This holds the whole response of the last successful load, and the click listener reads
     * brand names from it. The list stays empty until the response arrives, so there is nothing to
     * tap before it is set.
     */
    BaseResultBean<OrderBean> result;

    @Override
    public void doInitView() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        brandAdapter = new BrandAdapter(getActivity());
        indexableLayout.setAdapter(brandAdapter);

        // The load is asynchronous, so the listener below is in place long before any item
        // appears.
        getAssistData();

        brandAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<BrandBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, BrandBean entity) {
                // originalPosition is the entity's index in the list given to setDatas, which was
                // built in brand-list order, so it indexes that list directly. Only non-negative
                // positions are handled.
                if (originalPosition >= 0) {
                    JSONObject jsonObjectDetail = new JSONObject();
                    try {
                        jsonObjectDetail.put("来源页面", "订货会");
                        jsonObjectDetail.put("品牌", result.getResult().getBrands().get(originalPosition));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(BrandFragment.this.getActivity(), "“品牌”栏按钮的点击", jsonObjectDetail);
                    // The event is sticky, so it is kept until BrandChooseFragment registers again
                    // after the pop below brings its view back.
                    EventBus.getDefault().postSticky(new EventBusOrder(1, result.getResult().getBrands().get(originalPosition)));
                    FragmentManager fm = getFragmentManager();
                    fm.popBackStack();
                }
            }
        });
    }


    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_brand;
    }


    private void getAssistData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOrderFilterConditon(),
                new RxSubscriber<BaseResultBean<OrderBean>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<OrderBean> resultBean) {
                        if (resultBean.isSuccess()) {
                            List<BrandBean> mDatas = new ArrayList<>();
                            result = resultBean;
                            // Each name becomes one BrandBean. Blank names are kept here, unlike
                            // in BrandChooseFragment's capped grid.
                            for (String brand : resultBean.getResult().getBrands()) {
                                BrandBean brandBean = new BrandBean(brand);
                                mDatas.add(brandBean);
                            }
                            brandAdapter.setDatas(mDatas);
                            brandAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Returns without posting an event, so the grid keeps whatever pick it already had.
     */
    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack();
    }


}
