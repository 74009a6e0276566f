/*
 * Creates an omnibus from a title and a private flag, showing the picture whose URL arrives in the
 * "picUrl" argument. Clicks are routed by onViewClicked: close finishes the activity, the private
 * label flips the checkbox and confirm calls submitOmnibus. submitOmnibus rejects an empty title
 * and sends the request. On success it posts a RefreshEvent of type 2 on the default EventBus,
 * hides the keyboard and finishes the activity; on a server error it shows a toast.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.RhEditText;
import org.greenrobot.eventbus.EventBus;

/**
 * @description: 新建精选集
 */
public class NewCreateOmnibusFragment extends BaseFragment {
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.tv_omnibus_name)
    RhEditText mTvOmnibusName;
    @Bind(R.id.cb_private)
    CheckBox mCbPrivate;
    /**
     * Stays null when there are no arguments or no "picUrl" key, and is passed unchanged to
     * ImageLoader.
     */
    private String picUrl;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_create_omnibus;
    }

    @Override
    public void initView() {
        KeyboardUtils.showSoftInput(mTvOmnibusName, getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            picUrl = bundle.getString("picUrl");
        }
        ImageLoader.loadImage(getActivity(), picUrl, mIvPicture);
    }

    @OnClick({R.id.tv_close, R.id.tv_confirm, R.id.tv_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                submitOmnibus();
                break;
            case R.id.tv_private:
                // Tapping the text label flips the checkbox, so both the label and the box change
                // the private flag.
                mCbPrivate.setChecked(!mCbPrivate.isChecked());
                break;
        }
    }

    private void submitOmnibus() {
        String name = mTvOmnibusName.getText().toString().trim();
        // The title is trimmed first, so a name made only of spaces is rejected with a toast and
        // no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("精选集标题不能为空");
            return;
        }
        // The flag is sent as the string "1" when checked and "0" otherwise.
        String isPrivate = mCbPrivate.isChecked() ? "1" : "0";
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getRequestScope()).execute(apiService.createOmnibus(RequestParams.omnibusParams(name, isPrivate)),
                new ResultSubscriber(getContext()) {
                    @Override
                    protected void onResponse(Object o) {
                        BaseResultBean<String> bean = (BaseResultBean) o;
                        handleSubmitResult(bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A network failure is only logged; no toast is shown and the screen stays
                        // open for another try.
                        e.printStackTrace();

                    }

                    protected void handleSubmitResult(BaseResultBean<String> bean) {
                        if (bean.isSuccess()) {
                            // The type-2 RefreshEvent is posted before the activity finishes, so
                            // EventBus subscribers hear about the new omnibus.
                            RefreshEvent event = new RefreshEvent();
                            event.setType(2);
                            EventBus.getDefault().post(event);
                            KeyboardUtils.hideSoftInput(getActivity(), mTvOmnibusName);
                            getActivity().finish();
                        } else {
                            // "D03".equals avoids a NullPointerException when the error code is
                            // null; only that code gets the fixed duplicate-name message, and
                            // every other error shows the server's description.
                            if ("D03".equals(bean.getErrorCode())) {

                                ToastUtils.showToast("精选集名称重复");
                            } else {
                                ToastUtils.showToast(bean.getErrorDesc());
                            }
                        }
                    }

                });
    }
}
