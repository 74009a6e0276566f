/*
 * Hosts one single-page screen chosen by the integer "fragmentId" extra of the launching Intent.
 * onCreate binds views, registers with RhApp, hides the bottom divider and calls setContent.
 * setContent takes the title from titles and swaps in the fragment built by getFragmentFormId.
 * Both the system back key and the back button consult the static isOnBackPressed flag. When that
 * flag is false, the next back press finishes the activity and resets the flag to true.
 */
package com.bravatro.deepfashion.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.fragment.mine.HeaderEditFragment;
import com.bravatro.deepfashion.fragment.mine.NickFragment;
import com.bravatro.deepfashion.fragment.mine.SettingFragment;
import com.bravatro.deepfashion.fragment.mine.UserInfoFragment;
import com.bravatro.deepfashion.fragment.ui.AgreeFragment;
import com.bravatro.deepfashion.fragment.ui.AgreeInfoFragment;
import com.bravatro.deepfashion.fragment.ui.InputPhoneFragment;
import com.bravatro.deepfashion.fragment.ui.LoginFragment;
import com.bravatro.deepfashion.fragment.ui.NickNaFragment;
import com.bravatro.deepfashion.fragment.ui.RegisterRecommFragment;
import com.bravatro.deepfashion.fragment.ui.SetPsdFragment;
import com.bravatro.deepfashion.fragment.ui.VerCodeFragment;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends AutoLayoutActivity {
    public static final int FRA_AGREE = 1;         //协议页面
    public static final int FRA_INPUTPHONE = 2;    //输入手机号页面（注册）
    public static final int FRA_VERCODE = 3;       //输入验证码页面（注册）
    public static final int FRA_AGREEINFO = 4;     //用户使用协议

    public static final int FRA_LOGIN = 5;         //登陆页面
    public static final int FRA_RESET_PHONE = 6;   //重置密码-输入电话页面
    public static final int FRA_RESET_CODE = 7;    //重置密码-验证码输入页面
    public static final int FRA_REG_PSD = 8;       //输入密码页面（注册）
    public static final int FRA_RESET_PSD = 9;     //输入密码页面（重置密码）

    public static final int FRA_NICK_NAME = 10;     //注册时，1.创建昵称界面
    public static final int FRA_WX_NICK_NAME = 11;  //微信登陆时，1.创建昵称界面

    public static final int FRA_SETTING = 12;  //设置页面
    public static final int FRA_NAME = 13;         //昵称编辑页面（设置）
    public static final int FRA_USER = 14;        //个人资料页面

    public static final int FRA_HEADER_SET = 15;  //设置头像
    public static final int FRA_REGISTER_RECOMM = 16;//注册推荐
    public static final int FRA_BIND_PHONE = 18;  //绑定手机号（其他版本的换绑、绑定页）

    /**
     * Static, so one value is shared by every FragmentActivity instance and outlives any single
     * one. It is separate from SettingActivity's flag of the same name.
     */
    public static boolean isOnBackPressed=true;//退出当前activity标志

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.bottom_view)
    View mBottomView;

    /**
     * Keys are the FRA_ ids above. FRA_REGISTER_RECOMM maps to an empty string, so that page shows
     * a blank title. An id with no entry gives null.
     */
    public final static Map<Integer,String> titles=new HashMap<>();
    static {
        titles.put(FRA_AGREE,"手机注册");
        titles.put(FRA_INPUTPHONE,"手机注册");
        titles.put(FRA_VERCODE,"手机注册");
        titles.put(FRA_AGREEINFO,"用户使用协议");
        titles.put(FRA_LOGIN,"手机登录");
        titles.put(FRA_RESET_PHONE,"重置密码");
        titles.put(FRA_RESET_CODE,"重置密码");
        titles.put(FRA_REG_PSD,"手机注册");
        titles.put(FRA_RESET_PSD,"重置密码");
        titles.put(FRA_NICK_NAME,"手机注册");
        titles.put(FRA_WX_NICK_NAME,"微信登录");
        titles.put(FRA_SETTING,"设置");
        titles.put(FRA_NAME,"昵称");
        titles.put(FRA_USER,"个人资料");
        titles.put(FRA_HEADER_SET,"个人头像");
        titles.put(FRA_REGISTER_RECOMM,"");
        titles.put(FRA_BIND_PHONE,"绑定手机号");


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        // Registering finishes any older FragmentActivity still in RhApp's list, so only the
        // newest one stays open.
        RhApp.addToActivityStack(this);

        mBottomView.setVisibility(View.GONE);

        // A missing extra gives -1. Then titles returns null and getFragmentFormId matches no
        // case.
        final int fragmentId=getIntent().getIntExtra("fragmentId",-1);
        setContent(fragmentId);
    }

    public void setContent(int fragmentId){
        // The title is set before the fragment is swapped in, so each page shows its title from
        // the start.
        mTitleTv.setText(titles.get(fragmentId));
        Fragment fragment = getFragmentFormId(fragmentId);
        // commitAllowingStateLoss lets the replace go through even after the activity state is
        // saved. The cost is that this change may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentFl, fragment).commitAllowingStateLoss();
    }

    public Fragment getFragmentFormId(int id){
        // Typed as BaseFragment, so every case must build a BaseFragment subclass. An id without a
        // case returns null.
        BaseFragment fragment=null;
        switch (id){
            case FRA_AGREE:
                 fragment=new AgreeFragment();
                 break;

            case FRA_INPUTPHONE:
                // The argument selects the flow. newInstance(1) serves FRA_INPUTPHONE (register)
                // and newInstance(2) serves FRA_RESET_PHONE (reset). VerCodeFragment and
                // SetPsdFragment follow the same 1/2 split below.
                fragment = InputPhoneFragment.newInstance(1);
                break;

            case FRA_VERCODE:
                fragment=VerCodeFragment.newInstance(1);
                break;

            case FRA_AGREEINFO:
                fragment=new AgreeInfoFragment();
                break;

            case FRA_LOGIN:
                fragment=new LoginFragment();
                break;

            case FRA_RESET_PHONE:
                fragment=InputPhoneFragment.newInstance(2);
                break;

            case FRA_RESET_CODE:
                fragment=VerCodeFragment.newInstance(2);
                break;

            case FRA_REG_PSD:
                fragment=SetPsdFragment.newInstance(1);
                break;
            case FRA_RESET_PSD:
                fragment=SetPsdFragment.newInstance(2);
                break;

            case FRA_NICK_NAME:
                // FRA_NICK_NAME and FRA_WX_NICK_NAME build the same fragment with no arguments.
                // Only the title from titles tells them apart.
                fragment=new NickNaFragment();
                break;
            case FRA_WX_NICK_NAME:
                fragment=new NickNaFragment();
                break;

            case FRA_SETTING:
                fragment=new SettingFragment();
                break;
            case FRA_NAME:
                fragment=new NickFragment();
                break;
            case FRA_USER:
                fragment=new UserInfoFragment();
                break;

            case FRA_HEADER_SET:
                fragment=new HeaderEditFragment();
                break;
            case FRA_REGISTER_RECOMM:
                fragment=new RegisterRecommFragment();
                break;
            case FRA_BIND_PHONE:
                fragment=new com.bravatro.deepfashion.fragment.ui.BindPhoneLoginFragment();
                break;


        }

        return fragment;

    }


    @Override
    public void onBackPressed() {
        // When the flag is true, back press uses the default behaviour. When it is false, the flag
        // flips back to true and the activity finishes at once, so the override applies to one
        // press only.
        if(isOnBackPressed){
            super.onBackPressed();
        }else{
            isOnBackPressed=!isOnBackPressed;
            finish();
        }

    }

    @OnClick(R.id.fl_back)
    public void backFun(){
        closePage();
    }

    /**
     * When the flag is true, this delegates to onBackPressed, which checks the same flag again.
     * When it is false, it does what onBackPressed's else branch does. Either way the result
     * matches onBackPressed.
     */
    public void closePage() {
        if (isOnBackPressed) {
            onBackPressed();
        } else {
            isOnBackPressed = !isOnBackPressed;
            finish();
        }
    }


}
