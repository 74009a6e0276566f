/*
 * Drives a filter panel with two three-column grids, categories on top and brands below, filled
 * from a request for market filter conditions. Each grid shows at most five entries, plus an "all"
 * entry when there are more. Choosing an entry collapses the grid to that one entry, and
 * cancelling restores the short list. Selections can also arrive as sticky EventBusOrder events
 * while the full category or brand screen replaces this panel in the drawer container. Reset and
 * confirm post the integer 2 and then a map with "category" and "brand" keys, which MarketFragment
 * receives to reload its list.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketChooseFragment extends BaseFragment {
    @Bind(R.id.rv_top)
    RecyclerView rvTop;
    @Bind(R.id.rv_bottom)
    RecyclerView rvBottom;
    CategoryAdapter categoryAdapter;
    BrandsAdapter brandsAdapter;
    /**
     * Raw category items from the server; null until the filter request succeeds.
     */
    List<MarketConditionBean.ResultBean> categorys;
    List<String> brands;
    /**
     * Chosen brand, empty after a cancel or reset; it is null before any choice, and confirm posts
     * it as it stands.
     */
    String brandName;
    String categoryName;

    public static MarketChooseFragment newInstance() {
        return new MarketChooseFragment();
    }

    @Override
    public void doInitView() {
        // Both grids get a header view, which occupies adapter position 0 and shifts every entry
        // by one.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_season, null);
        ((TextView) headView.findViewById(R.id.tv)).setText("品类");
        View headBrandView = LayoutInflater.from(getActivity()).inflate(R.layout.header_brand, null);
        categoryAdapter = new CategoryAdapter(R.layout.item_choose);
        brandsAdapter = new BrandsAdapter(R.layout.item_choose);

        // Three columns per row, so five entries plus the "all" entry fill two rows.
        rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvTop.setAdapter(categoryAdapter);
        rvBottom.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvBottom.setAdapter(brandsAdapter);
        categoryAdapter.addHeaderView(headView);
        brandsAdapter.addHeaderView(headBrandView);
        brandsAdapter.setOnItemClickListener(new BrandsAdapter.OnItemClickListener() {
            @Override
            public void choose(int position) {
                // The grid shows brands in their original order, so position minus one (for the
                // header) indexes the full list; for example, tapping the third brand gives
                // position 3 and brands.get(2).
                brandName = brands.get(position - 1);
                brandsAdapter.setChoose(true);
                List<String> list = new ArrayList<>();
                list.add(brands.get(position - 1));
                brandsAdapter.setNewData(list);
            }

            @Override
            public void cancel() {
                brandName = "";
                brandsAdapter.setChoose(false);
                // The first five are copied into a new list because subList is a view backed by
                // brands; the "all brands" entry appended next therefore lands in the copy, not in
                // brands. With 8 brands the grid shows 5 names plus that entry.
                brandsAdapter.setNewData(new ArrayList<String>(brands.size() <= 5 ? brands : brands.subList(0, 5)));
                if (brands.size() > 5) {
                    brandsAdapter.addData("全部品牌");
                }
            }

            @Override
            public void goBrandFragment() {
                // Puts the full brand list in place of this panel inside ll_draw, and adds the
                // transaction to the back stack so that Back returns here.
                BrandFragment brandFragment = new BrandFragment();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();
                tx.replace(R.id.ll_draw, brandFragment);
                tx.addToBackStack(null);
                tx.commit();
            }
        });
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void choose(int position) {
                // A category is identified by its parent name, the same value that transform shows
                // in the grid.
                categoryName = categorys.get(position - 1).getCategoryParent();
                categoryAdapter.setChoose(true);
                List<String> list = new ArrayList<>();
                list.add(categorys.get(position - 1).getCategoryParent());
                categoryAdapter.setNewData(list);
            }

            @Override
            public void goCategoryFragment() {
                CategoryFragment categoryFragment = new CategoryFragment();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();
                tx.replace(R.id.ll_draw, categoryFragment);
                tx.addToBackStack(null);
                tx.commit();
            }

            @Override
            public void cancel() {
                categoryName = "";
                categoryAdapter.setChoose(false);
                categoryAdapter.setNewData(transform(categorys));
                if (categorys.size() > 5) {
                    categoryAdapter.addData("全部品类");
                }
            }
        });
        // doInitView can run again when the view is recreated, and EventBus throws if the same
        // subscriber registers twice; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registering before the request lets an already posted sticky event set brandName or
        // categoryName first, so that when the data arrives the grid keeps the chosen entry
        // instead of the short list.
        getAssistData();
    }

    /**
     * Sticky, so a choice posted while this panel's view was destroyed and unregistered is still
     * delivered when doInitView registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventBusOrder eventBusOrder) {
        // Type 1 carries a brand and type 2 a category. Because the grids are rebuilt with the
        // view, the other grid is collapsed again to its existing choice, if any. For example,
        // with category "A" already chosen, a type 1 event for "B" leaves both grids showing one
        // entry each.
        if (eventBusOrder.getType().equals(1)) {
            brandName = eventBusOrder.getName();
            List<String> brandList = new ArrayList<>();
            brandList.add(brandName);
            brandsAdapter.setChoose(true);
            brandsAdapter.setNewData(brandList);
            if (!TextUtils.isEmpty(categoryName)) {
                List<String> categoryList = new ArrayList<>();
                categoryList.add(categoryName);
                categoryAdapter.setChoose(true);
                categoryAdapter.setNewData(categoryList);
            }
        } else if (eventBusOrder.getType().equals(2)) {
            categoryName = eventBusOrder.getName();
            List<String> categoryList = new ArrayList<>();
            categoryList.add(categoryName);
            categoryAdapter.setChoose(true);
            categoryAdapter.setNewData(categoryList);
            if (!TextUtils.isEmpty(brandName)) {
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
     * Fetches the category and brand lists. On success, each grid shows either the already chosen
     * name as a single collapsed entry, or the first five entries plus an "all" entry. A network
     * error or an unsuccessful result shows a toast.
     */
    private void getAssistData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxSubscriber<BaseResultBean<MarketConditionBean>> rxSubscriber = new RxSubscriber<BaseResultBean<MarketConditionBean>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<MarketConditionBean> resultBean) {
                if (resultBean.isSuccess()) {
                    brands = resultBean.getResult().getBrand();
                    categorys = resultBean.getResult().getCategory();
                    // A non-empty categoryName means a choice was made, from a sticky event or
                    // earlier, and it must survive this refresh.
                    if (TextUtils.isEmpty(categoryName)) {
                        categoryAdapter.setNewData(transform(categorys));
                        if (categorys.size() > 5) {
                            categoryAdapter.addData("全部品类");
                        }
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(categoryName);
                        categoryAdapter.setChoose(true);
                        categoryAdapter.setNewData(list);
                    }
                    if (TextUtils.isEmpty(brandName)) {
                        brandsAdapter.setNewData(new ArrayList<String>(brands.size() <= 5 ? brands : brands.subList(0, 5)));
                        if (brands.size() > 5) {
                            brandsAdapter.addData("全部品牌");
                        }
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(brandName);
                        brandsAdapter.setChoose(true);
                        brandsAdapter.setNewData(list);
                    }
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        };
        RxManager.getInstance().getHttpResult(httpService.getMarketFilterConditions(), rxSubscriber);
    }

    /**
     * Reset clears both names before building the map, so the map carries empty strings, and then
     * rebuilds both grids. Confirm posts the names as they are.
     */
    @OnClick({R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                EventBus.getDefault().post(2);
                Map<String, String> resetParams = new HashMap<>();
                categoryName = "";
                brandName = "";
                resetParams.put("category", categoryName);
                resetParams.put("brand", brandName);
                EventBus.getDefault().post(resetParams);

                brandsAdapter.setChoose(false);
                // brands is null if the filter request has not succeeded yet; the grid is then
                // emptied instead.
                if (brands != null) {
                    brandsAdapter.setNewData(new ArrayList<String>(brands.size() <= 5 ? brands : brands.subList(0, 5)));
                    if (brands.size() > 5) {
                        brandsAdapter.addData("全部品牌");
                    }
                } else {
                    brandsAdapter.setNewData(new ArrayList<String>());
                }
                categoryAdapter.setChoose(false);
                if (categorys != null) {
                    categoryAdapter.setNewData(transform(categorys));
                    if (categorys.size() > 5) {
                        categoryAdapter.addData("全部品类");
                    }
                } else {
                    categoryAdapter.setNewData(new ArrayList<String>());
                }
                break;
            case R.id.tv_sure:
                EventBus.getDefault().post(2);
                // Confirm does not touch the grids; only the map reaches the market list.
                Map<String, String> sureParams = new HashMap<>();
                sureParams.put("category", categoryName);
                sureParams.put("brand", brandName);
                EventBus.getDefault().post(sureParams);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in doInitView; sticky events posted after this point are
        // picked up on the next registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps category items to their parent names, keeping at most the first five. Seven items give
     * five names, and callers then append the "all categories" entry because the size is above
     * five.
     */
    private List<String> transform(List<MarketConditionBean.ResultBean> list) {
        List<String> stringList = new ArrayList<>();
        if (list == null || list.size() <= 5) {
            for (MarketConditionBean.ResultBean resultBean : list) {
                stringList.add(resultBean.getCategoryParent());
            }
        } else {
            for (int i = 0; i < 5; i++) {
                stringList.add(list.get(i).getCategoryParent());
            }
        }
        return stringList;
    }
}
