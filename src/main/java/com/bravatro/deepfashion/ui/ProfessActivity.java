/*
 * Lets the user pick one profession from a radio group and save it to the server and to local
 * preferences. initViews reads whether the screen is part of registration, restores the stored
 * profession as the checked button and registers the group listener. Taps on options update
 * checkedId so that a repeat tap on the chosen option unchecks it, and onCheckedChanged enables
 * the next button only while an option is checked. onTvNextClicked sends the checked button's
 * label and, on success, either continues registration or posts a refresh event and closes.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.KhRadioGroup;
import org.greenrobot.eventbus.EventBus;

public class ProfessActivity extends BaseLayoutActivity implements KhRadioGroup.OnCheckedChangeListener {

    @Bind(R.id.fl_back)
    FrameLayout mFlBack;
    @Bind(R.id.rb_designer)
    RadioButton mRbDesigner;
    @Bind(R.id.rb_designer_helper)
    RadioButton mRbDesignerHelper;
    @Bind(R.id.rb_stereotype)
    RadioButton mRbStereotype;
    @Bind(R.id.rb_buyer)
    RadioButton mRbBuyer;
    @Bind(R.id.rb_student)
    RadioButton mRbStudent;
    @Bind(R.id.rb_other)
    RadioButton mRbOther;
    @Bind(R.id.rg_profess)
    KhRadioGroup mRgProfess;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    /**
     * Set once from the isRegister intent extra, defaulting to false; it decides the next button's
     * text, whether back is possible, and where a successful save leads.
     */
    private boolean isRegister;
    /**
     * Id of the option the user last chose, or RadioGroup.NO_ID; onViewClicked compares it with
     * the tapped id to detect a repeat tap.
     */
    private int checkedId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profess;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        isRegister = intent.getBooleanExtra("isRegister", false);
        if (isRegister) {
            mTvNext.setText("下一步");
            mFlBack.setVisibility(View.GONE);
        }
        // Registered before the check calls below so that a restored selection can reach
        // onCheckedChanged and enable the next button.
        mRgProfess.setOnCheckedChangeListener(this);
        String profess = UserPrefs.getProfess();
        if (TextUtils.isEmpty(profess)) {
            mRgProfess.check(RadioGroup.NO_ID);
            checkedId = RadioGroup.NO_ID;
        } else {
            // Restore the saved profession as the checked option
            switch (profess) {
                // Each saved label maps to one button id, so a label must equal the trimmed text
                // of its button for the value saved in onTvNextClicked to be restored; any other
                // value falls to default and clears the group.
                case "设计师":
                    mRgProfess.check(R.id.rb_designer);
                    break;
                case "搭配师":
                    mRgProfess.check(R.id.rb_stereotype);
                    break;
                case "陈列师":
                    mRgProfess.check(R.id.rb_buyer);
                    break;
                case "买手":
                    mRgProfess.check(R.id.rb_designer_helper);
                    break;
                case "时尚编辑":
                    mRgProfess.check(R.id.rb_other);
                    break;
                case "模特":
                    mRgProfess.check(R.id.rb_model);
                    break;
                case "时尚爱好者":
                    mRgProfess.check(R.id.rb_fashion);
                    break;
                case "学生":
                    mRgProfess.check(R.id.rb_student);
                    break;
                default:
                    mRgProfess.clearCheck();
                    break;
            }
            // Syncs checkedId with what the group now reports, so a first tap on the restored
            // option counts as a repeat and unchecks it.
            checkedId = mRgProfess.getCheckedRadioButtonId();
        }
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_next)
    public void onTvNextClicked() {
        final int checkedRadioButtonId = mRgProfess.getCheckedRadioButtonId();
        if (checkedRadioButtonId == RadioGroup.NO_ID) {
            return;
        }
        RadioButton radioButton = (RadioButton) findViewById(checkedRadioButtonId);
        // The button's visible text, trimmed, is the profession value that is both sent to the
        // server and saved locally.
        final String profess = radioButton.getText().toString().trim();
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper
                .with(getRequestContext())
                .subscribe(apiService.updateProfess(RequestParams.build("", "", "",
                        profess, "", "")), new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleResult((BaseResultBean<String>) result);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> stringBaseResultBean) {
                        if (stringBaseResultBean.isSuccess()) {
                            // In registration this activity stays open beneath LoveTagActivity and
                            // passes the flag on; otherwise a type 1 RefreshEvent lets subscribers
                            // reload before this screen closes.
                            if (isRegister) {
                                UserPrefs.saveProfess(profess);
                                Intent intent = new Intent(ProfessActivity.this, LoveTagActivity.class);
                                intent.putExtra("isRegister",isRegister);
                                startActivity(intent);
                            } else {
                                UserPrefs.saveProfess(profess);
                                RefreshEvent refreshEvent = new RefreshEvent();
                                refreshEvent.setType(1);
                                EventBus.getDefault().post(refreshEvent);
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(stringBaseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(KhRadioGroup group, int checkedId) {
        // Reads the parameter, not the field of the same name, and leaves the field unchanged; for
        // example, unchecking the group passes NO_ID and disables next.
        mTvNext.setEnabled(checkedId != RadioGroup.NO_ID);
    }

    // Clicking the already selected option clears the selection
    @OnClick({R.id.rb_designer, R.id.rb_designer_helper, R.id.rb_stereotype, R.id.rb_buyer,
            R.id.rb_student, R.id.rb_other, R.id.rb_model, R.id.rb_fashion})
    public void onViewClicked(View view) {
        // Example: a restored designer option makes checkedId rb_designer; tapping designer again
        // checks NO_ID and resets checkedId, while tapping buyer only records rb_buyer as the new
        // choice.
        int id = view.getId();
        if (checkedId == id) {
            mRgProfess.check(RadioGroup.NO_ID);
            checkedId = RadioGroup.NO_ID;
        } else {
            checkedId = id;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During registration every key press is consumed, not only back, so with fl_back hidden
        // the next button is the only way to leave.
        if (isRegister) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
