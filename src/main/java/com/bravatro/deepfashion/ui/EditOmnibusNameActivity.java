/*
 * Renames one omnibus, identified by the "id" extra, starting from the "omnibusName" extra.
 * initViews ties a counter of characters left out of 20 and the confirm state to the field, then
 * prefills it. Confirm closes if the trimmed name is unchanged; otherwise it sends the update, and
 * on success it closes, posts a RefreshEvent of type 4 and shows a confirmation toast.
 */
package com.bravatro.deepfashion.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 编辑组图名称界面
 */
public class EditOmnibusNameActivity extends BaseLayoutActivity{
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.tv_input_count)
    TextView mTvInputCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_omnibus_name;
    }

    /**
     * Name the screen opened with; getStringExtra gives null when the extra is absent, and then
     * any confirm sends a request.
     */
    private String originalName;
    private String mId;
    @Override
    public void initViews() {
        mId = getIntent().getStringExtra("id");
        originalName = getIntent().getStringExtra("omnibusName");
        final int maxLength = 20;
        // Added before the prefill, so setText below already updates the counter; a 12-character
        // name shows "8".
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mTvConfirm.setEnabled(false);
                    mTvInputCount.setText(""+ maxLength);
                }else {
                    mTvConfirm.setEnabled(true);
                    mTvInputCount.setText(""+ (maxLength-s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!TextUtils.isEmpty(originalName)) {
            mEtName.setText(originalName);
            int selection = originalName.length()<=maxLength?originalName.length():maxLength;
            mEtName.setSelection(selection);
            // setText enabled confirm through the watcher, so it is disabled again here and stays
            // off until the user edits the name.
            mTvConfirm.setEnabled(false);
        }
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onMTvConfirmClicked() {
        // Trimmed before comparing, so added surrounding spaces alone count as unchanged and just
        // close the screen.
        String omnibusName = mEtName.getText().toString().trim();
        if (omnibusName.equals(originalName)) {
            finish();
        }else {
            updateOmnibusName(omnibusName);
        }
    }

    /**
     * Uses the same updateOmnibus call as the description editor, with field code "1" instead of
     * "4", and posts the same RefreshEvent type 4 on success. Errors show the server's message or
     * the generic network error and keep the screen open.
     */
    private void updateOmnibusName(String omnibusName) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .execute(service.updateOmnibus(RequestParams.buildOmnibusBody("1",omnibusName,mId)),new ResultSubscriber(this){

                    @Override
                    protected void onResult(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            EditOmnibusNameActivity.this.finish();
                            RefreshEvent event = new RefreshEvent();
                            event.setType(4);
                            EventBus.getDefault().post(event);
                            ToastUtils.showToast("保存成功");
                        }else {
                            ToastUtils.showToast(result.getErrorDesc());
                        }
                    }
                });
    }
}
