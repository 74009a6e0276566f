/*
 * Edits one description, either the user's intro or an omnibus description, chosen by the "type"
 * extra. initViews loads the starting text and keeps the confirm state and the characters-left
 * counter in step with the field, then fills the field. Confirm closes when nothing changed, or
 * else sends the matching update request. On success each branch closes and notifies other screens
 * through EventBus, with a different event per branch.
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
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import org.greenrobot.eventbus.EventBus;

/**
 * 编辑个人简介、组图简介
 */
public class EditDesActivity extends BaseLayoutActivity{
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.et_des)
    EditText mEtDes;
    @Bind(R.id.tv_input_count)
    TextView mTvInputCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_omnibus_des;
    }

    /**
     * 1 selects the intro branch; any other value, including the default 0 when the extra is
     * absent, selects the omnibus branch.
     */
    private int mType;
    /**
     * Text the field started with; confirm compares against it so an unchanged text sends no
     * request.
     */
    private String originalDes;
    /**
     * Omnibus id from the intent; set and sent only in the omnibus branch.
     */
    private String mId;

    @Override
    public void initViews() {
        mType = getIntent().getIntExtra("type", 0);
        int maxLength = 200;
        if (mType==1) {//type=1 代表是简介
            // Intros longer than maxLength are cut to their first 200 characters, so a
            // 250-character intro starts as 200.
            originalDes = UserPrefs.getIntro().length()<=maxLength? UserPrefs.getIntro() :UserPrefs.getIntro().substring(0, maxLength);
        }else {//修改组图简介
            mId = getIntent().getStringExtra("id");
            originalDes = getIntent().getStringExtra("omnibusDes");
        }
        // Registered before setText below, so the counter and confirm state already reflect the
        // prefilled text.
        mEtDes.addTextChangedListener(new TextWatcher() {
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
                    // Shows the characters left, so 150 typed characters give "50".
                    mTvInputCount.setText(""+ (maxLength-s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!TextUtils.isEmpty(originalDes)) {
            mEtDes.setText(originalDes);
            // The caret goes to the end of the text, capped at maxLength.
            int selection = originalDes.length()<=maxLength? originalDes.length():maxLength;
            mEtDes.setSelection(selection);
        }
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onMTvConfirmClicked() {
        // The edited text is trimmed before comparing, so added leading or trailing spaces alone
        // count as no change.
        String content = mEtDes.getText().toString().trim();
        if (content.equals(originalDes)) {
            finish();
        }else {
            if (mType == 1) {//更新简介
                // Line breaks are removed from the intro before it is sent; omnibus text keeps
                // them.
                updateIntro(content.replaceAll("\n",""));
            }else {//更新组图简介
                updateOmnibusDes(content);
            }
        }
    }

    /**
     * Sends the new intro. On success it posts a BaseEventBus event with code 153 and closes;
     * otherwise it shows the server's error text or the generic network error and stays open.
     */
    private void updateIntro(String content) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .execute(service.updateIntro(RequestParams.buildIntroBody(content)),new ResultSubscriber(this){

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
                        // stopLoading runs before the success check, so it covers both a success
                        // and a rejection from the server.
                        EditDesActivity.this.stopLoading();
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new BaseEventBus<>(153));//通知更新简介
                            EditDesActivity.this.finish();
                        }else {
                            ToastUtils.showToast(result.getErrorDesc());
                        }
                    }
                });

    }

    /**
     * Sends the omnibus description with field code "4" and mId. On success it closes, posts a
     * RefreshEvent of type 4 and confirms with a toast.
     */
    private void updateOmnibusDes(String omnibusDes) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .execute(service.updateOmnibus(RequestParams.buildOmnibusBody("4",omnibusDes,mId)),new ResultSubscriber(this){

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
                            // finish only schedules the close, so the event and toast that follow
                            // still run.
                            EditDesActivity.this.finish();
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
