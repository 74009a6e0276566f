/*
 * Looks up a blogger by the name typed into etName, then binds that blogger to the current user
 * through two taps on the same right-hand button. The first tap sends a search; a public result is
 * shown in llResult and sets mIsBind, so the next tap sends the bind request built from mResult. A
 * successful bind closes the screen, posts true on the default EventBus and records an analytics
 * event with the nickname. The text watcher disables the button while the field is empty, and
 * every finish plays the custom transition.
 */
package com.bravatro.deepfashion.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.InsBloggerBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.RhEditText;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联ins博主
 */

public class ReadInsBloggerActivity extends BaseActivity {

    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_name)
    RhEditText etName;


    @Bind(R.id.ll_enter)
    LinearLayout llEnter;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_fans_count)
    TextView tvFansCount;
    @Bind(R.id.ll_result)
    RelativeLayout llResult;

    /**
     * This flag is set to true only in bindResult and is never reset. Once a result has been
     * shown, each tap on the right-hand button binds mResult, even if the text was edited
     * afterwards.
     */
    private boolean mIsBind;
    /**
     * Holds the last search result, including a private one that is stored but not shown. For a
     * private result mIsBind stays false, so the next tap searches again.
     */
    private InsBloggerBean mResult;

    @Override
    protected int getContentView() {
        return R.layout.activity_read_ins_blogger;
    }

    @Override
    public void initViews() {
        // Opens the keyboard for the name field as soon as the screen is set up.
        Utils.openKeybord(etName, this);
        tvTitle.setText("准备读取");
        tvRight.setText("完成");

        initEditView();
    }

    private void initEditView() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field disables the button. The isEnabled checks skip setEnabled
                // when the state already matches.
                if (s.toString().length() == 0) {
                    if (tvRight.isEnabled()) {
                        tvRight.setEnabled(false);
                    }
                } else {
                    if (!tvRight.isEnabled()) {
                        tvRight.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        // finish runs before the keyboard is hidden; the overridden finish below also applies the
        // exit transition.
        finish();
        Utils.hideInputMethod(this, etName);
    }

    @OnClick(R.id.tv_right)
    public void onTvRightClicked() {
        if (mIsBind) {
            if (mResult != null) {
                bindInsBlogger();
            }
        } else {
            searchBlogger();
            // The keyboard is hidden right after the search is sent, without waiting for its
            // reply.
            Utils.hideInputMethod(this, etName);
        }
    }

    private void bindInsBlogger() {
        // nickname is final so the anonymous subscriber can put it into the analytics event when
        // the reply arrives.
        final String nickname = mResult.getNickname();
        int insBloggerId = mResult.getInsBloggerId();

        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance()
                .getHttpResult(httpService.bindInsBlogger(NetParams.bindInsBlogger(insBloggerId + "", nickname)), new RxSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                        if (stringBaseResultBean.isSuccess()) {
                            ToastUtil.getLString("导入成功，待读取数据");
                            finish();
                            // finish only schedules the close, so this post and the tracking below
                            // still run after it.
                            EventBus.getDefault().post(true);

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("ins用户名", nickname);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(ReadInsBloggerActivity.this, "成功导入ins关系",jsonObject);
                        } else {
                            // A failed bind shows the server's error text and keeps the screen
                            // open for another try.
                            ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    private void searchBlogger() {
        String name = etName.getText().toString();
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance()
                .getHttpResult(httpService.getInsBlogger(name), new RxSubscriber<BaseResultBean<InsBloggerBean>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<InsBloggerBean> resultBean) {
                        if (resultBean.isSuccess()) {
                            mResult = resultBean.getResult();
                            if (mResult.isIsPrivate()) {
                                ToastUtil.getLString("该账号为私密账号，请取消私密后重试");
                            } else {
                                bindResult(mResult);
                            }
                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    private void bindResult(InsBloggerBean result) {
        // Hides the entry area and, at the end, shows the result card, so the screen switches from
        // input to result.
        llEnter.setVisibility(View.GONE);
        String pUrl = result.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_100";
        GlideUtils.loadCircleImageView(this, pUrl, ivHead, R.mipmap.blog_avager);

        int fansNum = result.getFansNum();
        String fansString;
        // This is integer division. 25300 shows "粉丝 2万", while 9999 shows "粉丝 9999" unchanged.
        if ((fansNum / 10000) >= 1) {
            fansString = "粉丝 " + fansNum / 10000 + "万";
        } else {
            fansString = "粉丝 " + fansNum;
        }

        // From here on the right-hand button shows the bind label, and onTvRightClicked takes the
        // bind branch.
        mIsBind = true;
        tvRight.setText("读取");
        tvName.setText(result.getNickname());
        tvFansCount.setText(fansString);
        llResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_pop_stay, R.anim.activity_pop_close);
    }
}
