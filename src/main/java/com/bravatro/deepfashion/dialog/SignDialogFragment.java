/*
 * Shows a bottom sheet that lists marks for one item, whose id comes from the arguments. Rows load
 * in pages by offset and can be filtered to all, bad, general or good. Each page request goes
 * through a shared CompositeSubscription that onDestroyView cancels. Unfiltered responses also
 * refresh the count labels on the filter buttons and the mark label. Three rows close the sheet
 * and post an EventBus event carrying the item id. Offset bookkeeping is split between the
 * load-more listener, the filter clicks and loadSignList's callbacks, so those three must agree on
 * when mStart is 0.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureDetailSignAdapter;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.PictureSignListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.IconFontTextView;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * @Description: 标记列表
 * <p>
 */
public class SignDialogFragment extends BottomSheetDialogFragment {
    @Bind(R.id.tv_title_count)
    TextView mTvTitleCount;
    @Bind(R.id.tv_sign_good)
    TextView mTvSignGood;
    @Bind(R.id.tv_sign_general)
    TextView mTvSignGeneral;
    @Bind(R.id.tv_remark_bottom_count)
    TextView mTvRemarkCount;
    @Bind(R.id.tv_sign_bad)
    TextView mTvSignBad;
    @Bind(R.id.tv_sign)
    TextView mTvSign;
    @Bind(R.id.tv_icon_sign)
    IconFontTextView mTvIconSign;
    @Bind(R.id.loadingRl)
    View mRlLoading;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Created lazily by getSubscriptions; every page request is added to it, so cancelling it in
     * onDestroyView stops pending responses from reaching views that have been unbound.
     */
    private CompositeSubscription subscriptions;
    private PictureDetailSignAdapter signAdapter;
    /**
     * The filter value sent with each request: 0 means all, 1 the bad buttons, 2 the general
     * buttons and 3 the good buttons, as set in onViewClicked.
     */
    private int signFilter;

    private int remarkCount;
    /**
     * The step by which mStart moves on each load-more: 0, 20, 40 and so on.
     */
    private int pageSize = 20;
    /**
     * The offset of the latest page requested. A value of 0 marks a first page, which replaces the
     * list instead of appending to it.
     */
    private int mStart;
    private String mId;
    /**
     * Chooses between the two sets of mark label text in updateSignLabel.
     */
    private int signType;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_sign_list, container);
        // The sheet's content height is the screen height minus 50dp, the same value
        // onCreateDialog uses.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dp2px(getActivity(), 50.0F));
        view.setLayoutParams(params);

        // The annotated fields stay null until this call, so they cannot be used before
        // onCreateView returns.
        ButterKnife.bind(this, view);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // For example, a 1920px screen at density 3 gives a 150px gap, so dialogHeight is 1770.
        // The same value is passed for both size arguments.
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        int topGap = ScreenUtils.dp2px(getActivity(), 50.0F);
        int dialogHeight = screenHeight - topGap;
        return new SizedBottomSheetDialog(getActivity(), dialogHeight, dialogHeight);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are read before initView because it uses remarkCount, and each request sends mId.
        mId = getArguments().getString("id");
        remarkCount = getArguments().getInt("remarkCount");
        signType = getArguments().getInt("signType");
        initView();
    }

    private void initView() {
        // For example, a remarkCount of 5 shows "评论 5", while 0 shows the label without a number.
        if (remarkCount != 0) {
            mTvRemarkCount.setText("评论 " + remarkCount);
        } else {
            mTvRemarkCount.setText("评论");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        signAdapter = new PictureDetailSignAdapter(this);
        mRvList.setAdapter(signAdapter);
        mRvList.setLayoutManager(layoutManager);
        signAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves forward before the request is sent. If that page fails,
                // onFailure moves it back.
                mStart += pageSize;
                loadSignList();
            }
        }, mRvList);
        // The first page starts at offset 0. handleResult relies on a request sent at mStart == 0
        // to replace rather than append.
        mStart = 0;
        loadSignList();
    }

    public CompositeSubscription getSubscriptions() {
        // A CompositeSubscription that has been unsubscribed cancels anything added to it right
        // away, so a new one is needed after onDestroyView.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled before unbind nulls the views, so a late response cannot call
        // setVisibility on a null field.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_close, R.id.ll_sign, R.id.tv_all_sign, R.id.tv_sign_bad, R.id.ll_remark, R.id.ll_omnibus, R.id.tv_sign_general, R.id.tv_sign_good, R.id.tv_sign_icon_bad, R.id.tv_sign_icon_general, R.id.tv_sign_icon_good})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_sign:
                // The sheet is dismissed first, then the event is posted with the item id as its
                // body.
                dismiss();
                EventBus.getDefault().post(new BaseEventBus<>(73, mId));
                break;
            case R.id.ll_omnibus:
                dismiss();
                EventBus.getDefault().post(new BaseEventBus<>(72, mId));
                break;
            case R.id.ll_remark:
                dismiss();
                EventBus.getDefault().post(new BaseEventBus<>(80, mId));
                break;
            case R.id.tv_all_sign:
                // A filter change restarts at offset 0, so its response replaces the rows.
                // Scrolling to the top and showing the loading view cover the wait.
                signFilter = 0;
                mStart = 0;
                mRlLoading.setVisibility(View.VISIBLE);
                mRvList.scrollToPosition(0);
                loadSignList();
                break;
            case R.id.tv_sign_icon_good:
            case R.id.tv_sign_good:
                signFilter = 3;
                mStart = 0;
                mRlLoading.setVisibility(View.VISIBLE);
                mRvList.scrollToPosition(0);
                loadSignList();
                break;
            case R.id.tv_sign_icon_general:
            case R.id.tv_sign_general:
                signFilter = 2;
                mStart = 0;
                mRlLoading.setVisibility(View.VISIBLE);
                mRvList.scrollToPosition(0);
                loadSignList();
                break;
            case R.id.tv_sign_icon_bad:
            case R.id.tv_sign_bad:
                signFilter = 1;
                mStart = 0;
                mRlLoading.setVisibility(View.VISIBLE);
                mRvList.scrollToPosition(0);
                loadSignList();
                break;
            default:
                break;
        }
    }

    private void loadSignList() {
        // The answer goes by the offset it asked for: a load-more asked before a filter change can
        // move mStart on before this first page arrives.
        final int start = mStart;
        // A new service proxy is created for every request.
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.bind(getSubscriptions())
                .request(service.getSignList(RequestParams.signListParams(mStart + "", mId + "", signFilter + "")), new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object obj) {
                        // The response is cast without a check to the list result type.
                        handleResult((BaseResultBean<PictureSignListBean>) obj);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        mRlLoading.setVisibility(View.GONE);
                        e.printStackTrace();
                        // showEmptyView does nothing unless mStart is 0, so a failed later page
                        // keeps the rows already shown.
                        showEmptyView(true);
                        // Only a load-more whose offset is still current is rolled back. For
                        // example, a failure at 40 resets mStart to 20, so the next load-more asks
                        // for 40 again. If a filter click has reset mStart to 0 in the meantime,
                        // it is left alone.
                        if (start != 0 && mStart == start) {
                            mStart -= pageSize;
                            signAdapter.loadMoreFail();
                        }
                        ToastUtils.showToast(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<PictureSignListBean> resultBean) {
                        mRlLoading.setVisibility(View.GONE);
                        if (resultBean.isSuccess()) {
                            // This reads the current filter, not the one the request was sent
                            // with. Only unfiltered responses refresh the counts, so filtered
                            // loads keep the earlier numbers.
                            if (signFilter == 0) {
                                showSignCounts(resultBean.getResult().getParam());
                            }
                            if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                                // A request sent at offset 0 replaces the rows; any later page is
                                // appended to them.
                                if (start == 0) {
                                    signAdapter.setNewData(resultBean.getResult().getResultList());
                                } else {
                                    signAdapter.addData(resultBean.getResult().getResultList());
                                }
                                signAdapter.loadMoreComplete();
                            } else {
                                //空视图
                                showEmptyView(false);
                                // An empty page tells the adapter there is nothing more to load.
                                // The empty view appears only when this was the first page.
                                signAdapter.loadMoreEnd();
                            }
                        } else {
                            showEmptyView(true);
                            signAdapter.loadMoreEnd();
                            ToastUtils.showToast(resultBean.getErrorDesc());
                        }
                    }
                });

    }

    private void showEmptyView(boolean isError) {
        // The rows are cleared and an empty layout shown only while at offset 0: a network error
        // layout when isError is true, and the empty-marks layout otherwise.
        if (mStart != 0) return;
        signAdapter.setNewData(null);
        if (isError) {
            signAdapter.setEmptyView(R.layout.layout_list_net_empty);
        } else {
            signAdapter.setEmptyView(R.layout.item_sign_empty);
        }
    }


    private void showSignCounts(PictureSignListBean.ParamBean param) {
        // The four getters supply, in order, the total, bad, general and good counts.
        int all = param.get_$0();
        int bad = param.get_$1();
        int general = param.get_$2();
        int good = param.get_$3();
        mTvTitleCount.setText(all + "标记");
        updateSignLabel(all);
        // A zero count leaves its button blank; for example, bad 0 and good 4 show "" and "4".
        mTvSignBad.setText(bad == 0 ? "" : bad + "");
        mTvSignGeneral.setText(general == 0 ? "" : general + "");
        mTvSignGood.setText(good == 0 ? "" : good + "");
    }

    /**
     * A signType of 0 uses the first icon and "标记", and any other value uses the second icon and
     * "已标记". A non-zero count is appended, so a count of 3 shows "已标记 3".
     */
    private void updateSignLabel(int count) {
        if (signType == 0) {
            mTvIconSign.setText(R.string.icon_font_sign);
            if (count == 0) {
                mTvSign.setText("标记");
            } else {
                mTvSign.setText("标记 " + count);
            }
        } else {
            mTvIconSign.setText(R.string.icon_font_signed);
            if (count == 0) {
                mTvSign.setText("已标记");
            } else {
                mTvSign.setText("已标记 " + count);
            }
        }
    }
}
