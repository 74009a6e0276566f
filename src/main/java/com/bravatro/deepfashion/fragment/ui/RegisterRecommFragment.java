/*
 * Shows recommended bloggers after registration and lets the user follow the ones marked as
 * selected before going to the home screen. doInitView sets up the adapter with a header and
 * requests the list. onEnter collects the ids of selected items, then either goes straight home or
 * batch-follows them first and goes home on success. Going home closes the activities RhApp tracks
 * before starting HomeActivity. Page visits and the enter tap are tracked with ZhugeSDK.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.RegisterRecomBlogAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class RegisterRecommFragment extends BaseFragment {

    @Bind(R.id.rv_register)
    RecyclerView recyclerview;

    private RegisterRecomBlogAdapter mRecommendBlogAdapter;

    @Override
    public void doInitView() {

        // Inflating with a null parent means the header root's XML layout params are not applied.
        View headerView = getLayoutInflater().inflate(R.layout.header_register_recomm, null);
        mRecommendBlogAdapter = new RegisterRecomBlogAdapter(R.layout.item_recommend_blog);
        mRecommendBlogAdapter.addHeaderView(headerView);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mRecommendBlogAdapter);

        // The request starts after the adapter is attached, so _onNext can fill it directly.
        getRecommendBloggerList();

    }

    @Override
    public void onResume() {
        super.onResume();

        //对注册推荐博主页面访问次数及访问人数进行统计
        ZhugeSDK.getInstance().track(getActivity(), "注册推荐INS博主页-页面的访问次数及访问人数");
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_register_recomm;
    }

    private void getRecommendBloggerList() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // A network error and a failure reported by the server both end in a long toast. The list
        // is left as it was.
        RxManager.getInstance().getHttpListResult(httpService.getRecommendBloggerList("20"), new RxSubscriber<BaseResultListBean<RecommendBloggerBean>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
            }

            @Override
            protected void _onNext(BaseResultListBean<RecommendBloggerBean> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    List<RecommendBloggerBean> result = stringBaseResultBean.getResult();
                    mRecommendBlogAdapter.setNewData(result);
                } else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });


    }

    @OnClick(R.id.tv_enter)
    public void onEnter() {

        //进入首页的点击
        ZhugeSDK.getInstance().track(getActivity(), "注册推荐INS博主页-进入首页的点击");

        // The ids are converted to strings through concatenation, e.g. 123 becomes "123".
        ArrayList<String> strings = new ArrayList<>();
        List<RecommendBloggerBean> data = mRecommendBlogAdapter.getData();
        for (RecommendBloggerBean datum : data) {
            if (datum.isSelect()) {
                strings.add(datum.getBloggerId() + "");
            }
        }
        // With nothing selected there is nothing to follow, so the network call is skipped.
        if (strings.size() == 0) { //未选择博主
            // Closes the activities RhApp tracks, then starts HomeActivity with this fragment's
            // activity as context.
            RhApp.finishAllActivity();
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
        } else {
            String listToString = Utils.formatListToString(strings);
            startBindBlogger(listToString);
        }

    }

    /**
     * On success it takes the same route home as the empty-selection path. On failure the user
     * stays here with a toast and can tap enter again.
     */
    private void startBindBlogger(String strings) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(httpService.batchFollowBlogger(strings), new RxSubscriber<BaseResultListBean<String>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultListBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    RhApp.finishAllActivity();
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }
}
