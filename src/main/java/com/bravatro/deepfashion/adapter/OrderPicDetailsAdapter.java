/*
 * Shows order pictures one per row and fetches each picture's details from the server when its row
 * is bound. getDetails requests the details by id, sizes the image view to nearly the full screen
 * width through ViewUtils, and fills in the view count. The id stored as the count view's tag ties
 * each response to the bind that asked for it, so answers that arrive after the row was recycled
 * are discarded. setmItems replaces the list and redraws everything; with no list the adapter is
 * empty.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.OrderBrandDetailBean;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.ViewUtils;

import java.util.List;

public class OrderPicDetailsAdapter extends RecyclerView.Adapter<OrderPicDetailsAdapter.SimpleViewHolder> {

    private static final int DEFAULT_ITEM_COUNT = 100;

    private final Activity mContext;
    private final RecyclerView mRecyclerView;
    private List<OrderPicBean> mItems;

    private int mCurrentItemId = 0;

    public OrderPicDetailsAdapter(Activity mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.mRecyclerView = recyclerView;
    }

    /**
     * The list is kept by reference and every row is refreshed.
     */
    public void setmItems(List<OrderPicBean> Items) {
        this.mItems = Items;
        notifyDataSetChanged();
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_pic_detail, parent, false);

        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        // Each bind, including a rebind on scroll, issues a new request.
        getDetails(holder.ivDetail,holder.tvEyeCount,mItems.get(position).getId());
    }

    @Override
    public int getItemCount() {
        // The adapter has zero rows until setmItems is called with a list.
        return (null != mItems ? mItems.size() : 0);
    }

    /**
     * <p>Description:获取图片详情并显示</p>
     */
    private void getDetails(final ImageView ivDetail, final TextView tvEyeCount, final String id) {
        // Marks which picture this view now belongs to; the check in _onNext compares against this
        // same object.
        tvEyeCount.setTag(id);
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOrderBrandPicDetails(id),
                new RxSubscriber<BaseResultBean<OrderBrandDetailBean>>(mContext) {
                    @Override
                    protected void _onError(Throwable e) {
                        // A network failure logs the stack trace and shows the generic network
                        // error message.
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<OrderBrandDetailBean> resultBean) {
                        // This is a reference comparison: if the holder was rebound to another
                        // picture, the tag is a different id object and the stale result is
                        // dropped before any view is touched.
                        if (tvEyeCount.getTag() != id) {
                            return;
                        }
                        if (resultBean.isSuccess()) {
                            // The width is the screen width less 10 times the display density; at
                            // density 3 on a 1080-pixel screen that is 1080 - 30 = 1050.
                            Float sMargin = 10 * ScreenUtils.getDisplayMetrics(mContext);
                            int mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(mContext) - sMargin);
                            OrderBrandDetailBean.CurrentBean currentBean = resultBean.getResult().getCurrent();
                            ViewUtils.setPvLayParams(mContext, ivDetail,
                                    currentBean.getMediaurl(), currentBean.getAveragehue(), currentBean.getWidth(),
                                    currentBean.getHeight(), mPhotoWidth);
                            tvEyeCount.setText(resultBean.getResult().getCurrent().getViews() + "");
                        } else {
                            // A non-success result passes the server's error description to
                            // ToastUtil.
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvEyeCount;
        public final ImageView ivDetail;

        public SimpleViewHolder(View view) {
            super(view);

            tvEyeCount = (TextView) view.findViewById(R.id.tv_eye_count);
            ivDetail = (ImageView) view.findViewById(R.id.iv_detail);
        }
    }
}
