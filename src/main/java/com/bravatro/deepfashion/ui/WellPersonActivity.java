/*
 * Welcome screen that requests the user profile, saves the avatar and name through UserSp, and
 * shows them before moving on to HomeActivity. initViews sends the request and starts a two-second
 * timer at once. When the timer finishes, or when the root layout is tapped, HomeActivity starts
 * and this activity finishes. The back key is consumed, so only the timeout or a tap leaves the
 * screen.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.widget.CircleImageView;

import java.io.IOException;

import okhttp3.Request;

public class WellPersonActivity extends BaseActivity {

    /**
     * Set at the start of initViews. The network callback and the timer use it as their context,
     * and both run after it is set.
     */
    private Activity mActivity;
    @Bind(R.id.rv_w_head)
    CircleImageView mHeadRv;
    @Bind(R.id.tv_use_name)
    TextView mUseNameTv;

    @Override
    public void initViews() {
        mActivity = this;
        NetManager.getAsync(Urls.USER_PROFILE, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                UserProfileBean mPBean = JSON.parseObject(result, UserProfileBean.class);
                // If the response reports failure, nothing is stored or shown, and the timer still
                // moves on after two seconds.
                if (mPBean.isSuccess()) {
                    UserProfileBean.ResultBean.UserBean userBean = mPBean.getResult().getUser();
                    UserSp.setUserAvatar(userBean.getAvatar());
                    UserSp.setUserName(userBean.getName());
                    // The default avatar is shown if the image fails to load.
                    Glide.with(mActivity)
                            .load(userBean.getAvatar())//加载网络图片
                            .skipMemoryCache(true)//跳过内存缓存
                            .error(R.mipmap.blog_avager)
                            .into(mHeadRv);
                    mUseNameTv.setText(userBean.getName());
                }
            }
        });
        // The timer starts as soon as the request is sent, not when it returns, so HomeActivity
        // may open before the profile is shown.
        timer.start();

    }

    /**
     * Fires once after 2000 ms, and the 1000 ms ticks do nothing. HomeActivity is started and this
     * activity finished, so back from there doesn't return here.
     */
    private CountDownTimer timer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            startActivity(new Intent(mActivity, HomeActivity.class));
            finish();
        }
    };

    @OnClick(R.id.rl_root)
    public void toHomeAct() {
        Intent intent = new Intent();
        intent.setClass(mActivity, HomeActivity.class);
        startActivity(intent);
        // Cancelling stops the pending onFinish from starting HomeActivity a second time.
        timer.cancel();
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity restarts the full two-second countdown.
        timer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here, so they never close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//不执行父类点击事件
        }
        return false;//继续执行父类其他点击事件
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_well_person;
    }

}
