/*
 * Shows the order-fair filter as two three-column grids, seasons on top and brands below. Each
 * grid is capped at five choices plus an "all" tile. Tapping a choice shrinks its grid to that one
 * item and logs an analytics event, while goBrandFragment and goSeasonFragment swap in a full list
 * on the back stack. A pick from a full list comes back as a sticky EventBusOrder that onEventMain
 * applies. getAssistData loads both lists, and onViewClicked posts the season and brand as a map
 * over EventBus, with empty values on reset. brandName and seasonName outlive the view, so every
 * rebuilt view shows a held pick again.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.BrandsAdapter;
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
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订货会：品牌选择
 */
public class BrandChooseFragment extends BaseFragment {

    @Bind(R.id.rv_top)
    RecyclerView rvTop;
    @Bind(R.id.rv_bottom)
    RecyclerView rvBottom;

    /**
     * These hold the full lists from the last successful load and are null until getAssistData
     * succeeds. The grids are always handed copies, never these lists.
     */
    List<String> seasons;
    List<String> brands;

    SeasonAdapter seasonAdapter;
    BrandsAdapter brandsAdapter;
    /**
     * These are the current picks; null or an empty string means no pick. They belong to the
     * fragment rather than the view, so a rebuilt view can show them again.
     */
    String brandName;
    String seasonName;

    public static BrandChooseFragment newInstance() {
        return new BrandChooseFragment();
    }

    @Override
    public void doInitView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_season, null);
        ((TextView) headView.findViewById(R.id.tv)).setText("季度");

        View headBrandView = LayoutInflater.from(getActivity()).inflate(R.layout.header_brand, null);

        seasonAdapter = new SeasonAdapter(R.layout.item_choose);
        brandsAdapter = new BrandsAdapter(R.layout.item_choose);

        // With three columns, five choices plus the "all" tile fill exactly two rows.
        rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvTop.setAdapter(seasonAdapter);

        rvBottom.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvBottom.setAdapter(brandsAdapter);

        // Each header takes the first adapter position. The choose callbacks skip it by reading
        // the list at position - 1, so a tap on the first season arrives as 1 and reads
        // seasons.get(0).
        seasonAdapter.addHeaderView(headView);
        brandsAdapter.addHeaderView(headBrandView);

        brandsAdapter.setOnItemClickListener(new BrandsAdapter.OnItemClickListener() {
            @Override
            public void choose(int position) {
                // The name is read from the full brand list, not from the grid. While the grid
                // shows the first five brands, positions 1 to 5 map to brands 0 to 4.
                brandName = brands.get(position - 1);
                brandsAdapter.setChoose(true);
                List<String> list = new ArrayList<>();
                list.add(brands.get(position - 1));
                brandsAdapter.setNewData(list);

                JSONObject jsonObjectDetail = new JSONObject();
                try {
                    jsonObjectDetail.put("来源页面", "订货会");
                    // The analytics event carries the source page and the chosen brand as
                    // properties.
                    jsonObjectDetail.put("品牌", brandName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(BrandChooseFragment.this.getActivity(), "“品牌”栏按钮的点击", jsonObjectDetail);
            }

            @Override
            public void cancel() {
                // Undoing a pick restores the capped list. With 8 brands the grid shows brands 0
                // to 4 plus the "all" label, 6 tiles; with 5 brands it shows all 5 and no label.
                // The grid gets a new ArrayList because subList is only a view of brands.
                brandName = "";
                brandsAdapter.setChoose(false);
                brandsAdapter.setNewData(new ArrayList<String>(brands.size() <= 5 ? brands : brands.subList(0, 5)));

                if (brands.size() > 5) {
                    brandsAdapter.addData("全部品牌");
                }
            }

            @Override
            public void goBrandFragment() {
                // This replaces the drawer container and records the step on the back stack. When
                // BrandFragment pops it, this fragment's view comes back, and registering in
                // doInitView delivers the sticky pick.
                BrandFragment brandFragment = new BrandFragment();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();
                tx.replace(R.id.ll_draw, brandFragment);
                tx.addToBackStack(null);
                tx.commit();
            }
        });

        seasonAdapter.setOnItemClickListener(new SeasonAdapter.OnItemClickListener() {
            @Override
            public void choose(int position) {
                // This mirrors the brand choose above, using the season list and logging the
                // season instead.
                seasonName = seasons.get(position - 1);
                seasonAdapter.setChoose(true);
                List<String> list = new ArrayList<>();
                list.add(seasons.get(position - 1));
                seasonAdapter.setNewData(list);

                JSONObject jsonObjectDetail = new JSONObject();
                try {
                    jsonObjectDetail.put("来源页面", "订货会");
                    jsonObjectDetail.put("季度", seasonName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(BrandChooseFragment.this.getActivity(), "“季度”栏按钮的点击", jsonObjectDetail);
            }

            @Override
            public void goSeasonFragment() {
                SeasonFragment seasonFragment = new SeasonFragment();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();
                tx.replace(R.id.ll_draw, seasonFragment);
                tx.addToBackStack(null);
                tx.commit();
            }

            @Override
            public void cancel() {
                // This mirrors the brand cancel, with the "all seasons" label added only when more
                // than five seasons exist.
                seasonName = "";
                seasonAdapter.setChoose(false);
                seasonAdapter.setNewData(new ArrayList<String>(seasons.size() <= 5 ? seasons : seasons.subList(0, 5)));

                if (seasons.size() > 5) {
                    seasonAdapter.addData("全部季度");
                }
            }
        });

        // After the adapters: registering delivers the sticky pick, which is drawn on them.
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The load starts after registering. If a sticky pick has already set brandName or
        // seasonName, the load result keeps showing that pick instead of the capped list.
        getAssistData();
    }


    /**
     * Type 1 carries a brand name and type 2 a season name. Both grids were rebuilt empty along
     * with the view, so the other held pick is drawn again as well.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventBusOrder eventBusOrder) {
        if(eventBusOrder.getType().equals(1)){
            brandName = eventBusOrder.getName();
            List<String> brandList = new ArrayList<>();
            brandList.add(brandName);
            brandsAdapter.setChoose(true);
            brandsAdapter.setNewData(brandList);

            // A season held from before the full-list visit is shown alone again, next to the new
            // brand.
            if (!TextUtils.isEmpty(seasonName)){
                List<String> seasonList = new ArrayList<>();
                seasonList.add(seasonName);
                seasonAdapter.setChoose(true);
                seasonAdapter.setNewData(seasonList);
            }

        }else if(eventBusOrder.getType().equals(2)){
            seasonName = eventBusOrder.getName();
            List<String> seasonList = new ArrayList<>();
            seasonList.add(seasonName);
            seasonAdapter.setChoose(true);
            seasonAdapter.setNewData(seasonList);

            if (!TextUtils.isEmpty(brandName)){
                List<String> brandList = new ArrayList<>();
                brandList.add(brandName);
                brandsAdapter.setChoose(true);
                brandsAdapter.setNewData(brandList);
            }
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_choose;
    }

    /**
     * Fetches the filter conditions. On success each grid shows either its held pick alone or its
     * capped list. A failed request shows the network-error toast, and an unsuccessful response
     * shows the server's error description.
     */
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
                            brands = resultBean.getResult().getBrands();
                            seasons = resultBean.getResult().getSeasons();

                            // With no season held, the capped list is built exactly as cancel
                            // builds it.
                            if (TextUtils.isEmpty(seasonName)) {
                                seasonAdapter.setNewData(new ArrayList<String>(seasons.size() <= 5 ? seasons : seasons.subList(0, 5)));

                                if (seasons.size() > 5) {
                                    seasonAdapter.addData("全部季度");
                                }
                            }else {
                                List<String> list = new ArrayList<>();
                                list.add(seasonName);
                                seasonAdapter.setChoose(true);
                                seasonAdapter.setNewData(list);
                            }

                            if(TextUtils.isEmpty(brandName)){
                                // Blank brand names are removed from brands itself before capping,
                                // so the cap of five counts only named brands. For example, ["A",
                                // "", "B"] shows A and B. This removal happens only when no brand
                                // is held.
                                for (Iterator<String> it = brands.iterator(); it.hasNext();){
                                    String value = it.next();
                                    if(TextUtils.isEmpty(value)){
                                        it.remove();
                                    }
                                }
                                brandsAdapter.setNewData(new ArrayList<String>(brands.size() <= 5 ? brands : brands.subList(0, 5)));
                                if (brands.size() > 5) {
                                    brandsAdapter.addData("全部品牌");
                                }
                            }else {
                                List<String> list = new ArrayList<>();
                                list.add(brandName);
                                brandsAdapter.setChoose(true);
                                brandsAdapter.setNewData(list);
                            }

                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Both buttons post the Integer 2 first and then a map that always has both keys, "season" and
     * "brand".
     */
    @OnClick({R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                EventBus.getDefault().post(2);
                Map<String, String> resetMap = new HashMap<>();
                // The names are cleared before the map is filled, so the reset map carries empty
                // strings for both keys.
                seasonName = "";
                brandName = "";
                resetMap.put("season", seasonName);
                resetMap.put("brand", brandName);
                EventBus.getDefault().post(resetMap);

                brandsAdapter.setChoose(false);
                // This rebuilds the capped lists from brands and seasons. Until the filter data has
                // loaded the grids are only emptied.
                if (brands != null) {
                    brandsAdapter.setNewData(new ArrayList<String>(brands.size() <= 5 ? brands : brands.subList(0, 5)));
                    if (brands.size() > 5) {
                        brandsAdapter.addData("全部品牌");
                    }
                } else {
                    brandsAdapter.setNewData(new ArrayList<String>());
                }

                seasonAdapter.setChoose(false);
                if (seasons != null) {
                    seasonAdapter.setNewData(new ArrayList<String>(seasons.size() <= 5 ? seasons : seasons.subList(0, 5)));
                    if (seasons.size() > 5) {
                        seasonAdapter.addData("全部季度");
                    }
                } else {
                    seasonAdapter.setNewData(new ArrayList<String>());
                }

                break;
            case R.id.tv_sure:
                // Confirm sends the held picks unchanged. A pick never made is sent as null,
                // because the fields start unset.
                EventBus.getDefault().post(2);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("season", seasonName);
                hashMap.put("brand", brandName);
                EventBus.getDefault().post(hashMap);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the guarded register in doInitView, so each view rebuild registers
        // afresh and can receive the sticky pick.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);// 反注册EventBus
    }


}
