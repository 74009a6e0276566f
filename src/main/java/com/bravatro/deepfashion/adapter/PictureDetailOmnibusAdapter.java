/*
 * Shows each photo collection as a row with its name and first picture, and opens that
 * collection's detail screen when the row is tapped. convert passes each item through renderItem
 * to fillItemView, which sets the text and either loads or clears the picture. fillItemView also
 * installs a click listener that calls openOmnibusDetail. The fragment given to the constructor is
 * used for image loading, for the host activity that tracking and the intent need, and for
 * starting the detail screen.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.OmnibusWithPictureBean;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.TrackParams;
import com.bravatro.deepfashion.utils.TrackUtils;

import java.util.List;

/**
 * 描述: 合辑浏览大图详情适配器
 */
public class PictureDetailOmnibusAdapter extends BaseQuickAdapter<OmnibusWithPictureBean, BaseViewHolder> {

    /**
     * Kept for the adapter's whole life. The host activity is read from it on each tap, so the
     * fragment must still be attached when a row is tapped.
     */
    private BaseFragment fragment;

    public PictureDetailOmnibusAdapter(BaseFragment fragment) {
        super(R.layout.item_omnibus_list_with_picture);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, OmnibusWithPictureBean item) {
        renderItem(helper, item);
    }

    /**
     * Sits between convert and fillItemView. It is protected, so a subclass can override how a row
     * is filled.
     */
    protected void renderItem(BaseViewHolder helper, OmnibusWithPictureBean bean) {
        fillItemView(helper, bean);
    }

    private void fillItemView(BaseViewHolder helper, final OmnibusWithPictureBean bean) {
        helper.setText(R.id.tv_omnibus_name, bean.getName());
        List<String> mediaUrls = bean.getMediaUrls();
        ImageView imageView = helper.getView(R.id.iv_picture);
        // Only the first URL is shown, with a resize query to width 310 appended. A null or empty
        // list clears the image on the recycled view, so an earlier row's picture does not stay
        // under this name.
        if (mediaUrls != null && mediaUrls.size() > 0) {
            String url = mediaUrls.get(0) + "?x-oss-process=image/resize,m_mfit,w_310";
            ImageLoader.loadImage(fragment, url, imageView);
        } else {
            Glide.clear(imageView);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The id is turned into a string by concatenation before it is passed on.
                openOmnibusDetail("" + bean.getId());
            }
        });
    }


    private void openOmnibusDetail(String id) {
        // The cast requires the fragment's host to be a BaseActivity. The tap is tracked with the
        // collection id and the source "pic_detail" before the detail screen opens.
        TrackUtils.with((BaseActivity) fragment.getActivity()).track("2200001", TrackParams.buildSourceParams("" + id, "pic_detail"));
        Intent intent = new Intent(fragment.getActivity(), OmnibusDetailActivity.class);
        // The detail screen gets a collection flag and the id as a string extra.
        intent.putExtra("isCollection", true);
        intent.putExtra("id", "" + id);
        fragment.startActivity(intent);
    }


}
