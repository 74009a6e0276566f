/*
 * Entry screen that branches on the stored login state. initViews starts the analytics SDK with
 * this activity as its in-app data listener. A logged-in user gets a 2-second timer that opens
 * HomeActivity. Otherwise the login panel fades in, the bottom image slides down and the logo
 * shrinks and rises, and the text panel appears when the logo's translation ends. The buttons open
 * FragmentActivity on different screens through a fragmentId extra, start WeChat authorization, or
 * clear the login flag.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.wxapi.WxUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhuge.analysis.listeners.ZhugeInAppDataListener;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public class WellComeActivity extends BaseActivity implements ZhugeInAppDataListener {
    @Bind(R.id.ll_login)
    LinearLayout mLoginLl;
    @Bind(R.id.ll_text)
    LinearLayout mLlText;
    @Bind(R.id.pv_logo)
    ImageView mLogoPv;
    @Bind(R.id.pv_bottom)
    ImageView mBottomPv;
    /**
     * Assigned at the start of initViews; the timer and the click handlers use it as the intent
     * context, so they depend on initViews having run.
     */
    private Activity mActivity;


    /**
     * Runs for 2000 ms with 1000 ms ticks. Only onFinish does anything: it opens HomeActivity and
     * finishes this activity, so back from there leaves the app.
     */
    private CountDownTimer mTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            startActivity(new Intent(mActivity, HomeActivity.class));
            finish();
        }
    };

    @Override
    public void initViews() {
        mActivity = this;
        // This activity is registered as the listener, but both of its callbacks are empty.
        ZhugeSDK.getInstance().init(this, this);
        // Only a logged-in user skips the login panel and goes straight to the timer.
        if (UserSp.isLogin()) {
            mTimer.start();
        } else {//没登陆
            mLoginLl.setVisibility(View.VISIBLE);

            //透明动画
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            // Fill-after keeps the panel fully opaque once the 2-second fade ends.
            alpha.setDuration(2000L);
            alpha.setFillAfter(true);
            mLoginLl.startAnimation(alpha);
            //图标动画
            TranslateAnimation bottomTrans = new TranslateAnimation(0, 0, 0, 150);
            // Moves the bottom image 150 pixels down over 2 s and keeps it there.
            bottomTrans.setDuration(2000L);
            bottomTrans.setFillAfter(true);
            mBottomPv.startAnimation(bottomTrans);

            // The set's shared 2-second duration and fill-after apply to both child animations.
            AnimationSet mAnima = new AnimationSet(true);

            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -80);
            mAnima.addAnimation(trans);

            // Shrinks the logo to 80% width and 85% height about its own center while the
            // translation lifts it 80 pixels.
            ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnima.setDuration(2000L);
            mAnima.setFillAfter(true);
            mAnima.addAnimation(scale);

            trans.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlText.setVisibility(View.VISIBLE);
                    // Clearing the filled-after animation and hiding the view removes the bottom
                    // image from the screen once it has slid away.
                    mBottomPv.clearAnimation();
                    mBottomPv.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // setAnimation only attaches the set; it starts the next time the logo is drawn.
            mLogoPv.setAnimation(mAnima);


        }
    }

    @OnClick(R.id.tv_phoneRegis)
    public void toPhoneRegistra() {
        ZhugeSDK.getInstance().track(this, "开始手机注册");
        Intent intent = new Intent();
        intent.setClass(mActivity, FragmentActivity.class);
        // fragmentId selects the screen in FragmentActivity.
        intent.putExtra("fragmentId", FragmentActivity.FRA_INPUTPHONE);
        startActivity(intent);
    }

    @OnClick(R.id.bt_new)
    public void toHNew() {
        // Clears the stored login flag only; no screen is opened.
        UserSp.setLogin(false);
    }

    @OnClick(R.id.tv_phone_login)
    public void toLogin() {
        Intent intent = new Intent();
        intent.setClass(mActivity, FragmentActivity.class);
        // FRA_LOGIN opens the phone login screen.
        intent.putExtra("fragmentId", FragmentActivity.FRA_LOGIN);
        startActivity(intent);
    }

    @OnClick(R.id.tv_wx_login)
    public void toWeiXinAct() {
        // The authorization request is sent only when wxCheck passes; otherwise the tap does
        // nothing.
        if (WxUtils.wxCheck()) {
            ZhugeSDK.getInstance().track(this, "开始微信登陆");
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for access to the user's profile, and state is returned
            // unchanged in the authorization response.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            RhApp.mWxApi.sendReq(req);
        }
    }

    @OnClick(R.id.tv_agree)
    public void toAgree() {
        Intent intent = new Intent();
        intent.setClass(mActivity, FragmentActivity.class);
        // FRA_AGREEINFO opens the agreement screen.
        intent.putExtra("fragmentId", FragmentActivity.FRA_AGREEINFO);
        startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_wellcome;
    }


    @Override
    public void zgOnInAppDataReturned(JSONObject jsonObject) {
    }


    @Override
    public void zgOnFailed(String s) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls return it rather than the one the
        // activity was launched with.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
