/*
 * Hosts one profile-setting page chosen by the Intent's "fragmentId" extra. It also reads an
 * "isRegister" extra that defaults to false. onCreate binds views, registers with RhApp and hides
 * the divider. setContent then sets the title from titles and puts the page built by
 * getFragmentFormId into fragmentFl. Back handling uses this class's own static isOnBackPressed
 * flag for the same one-shot finish as FragmentActivity.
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
import com.bravatro.deepfashion.fragment.mine.BindFragment;
import com.bravatro.deepfashion.fragment.mine.IntroFragment;
import com.bravatro.deepfashion.fragment.mine.InviteFragment;
import com.bravatro.deepfashion.fragment.mine.LiveFragment;
import com.bravatro.deepfashion.fragment.mine.NickFragment;
import com.bravatro.deepfashion.fragment.mine.ProfessFragment;
import com.bravatro.deepfashion.fragment.mine.QuestionFragment;
import com.bravatro.deepfashion.fragment.mine.SexFragment;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends AutoLayoutActivity {

    /**
     * These ids reuse the numbers 1 to 8 from FragmentActivity, but they key a separate map and
     * switch. So 1 means the nickname page here, not the agreement page.
     */
    public static final int FRA_NAME = 1;         //昵称页面
    public static final int FRA_LIVE = 2;         //现居地页面
    public static final int FRA_SEX = 3;          //性别选择页面
    public static final int FRA_INTRO = 4;        //个人简介页面
    public static final int FRA_PROFESS = 5;      //职业页面
    public static final int FRA_BIND = 6;         //绑定设置页面
    public static final int FRA_QUESTION = 7;     //问题反馈页面
    public static final int FRA_INVITE = 8;       //邀请页面

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.bottom_view)
    View mBottomView;

    /**
     * Shared by all SettingActivity instances and independent of FragmentActivity's flag. When it
     * is false, one back press finishes the page and resets it to true.
     */
    public static boolean isOnBackPressed=true;//退出当前activity标志

    public final static Map<Integer,String> titles=new HashMap<>();
    static {
        titles.put(FRA_NAME,"昵称");
        titles.put(FRA_LIVE,"居住地");
        titles.put(FRA_SEX,"性别");
        titles.put(FRA_INTRO,"个人简介");
        titles.put(FRA_PROFESS,"职业");
        titles.put(FRA_BIND,"绑定设置");
        titles.put(FRA_QUESTION,"问题反馈");
        titles.put(FRA_INVITE, "我的邀请");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        // Registering finishes any earlier SettingActivity in RhApp's list, so setting pages
        // replace one another instead of stacking.
        RhApp.addToActivityStack(this);

        mBottomView.setVisibility(View.GONE);//隐藏分割线

        // A missing extra gives -1, which has no title entry and no fragment case.
        int fragmentId=getIntent().getIntExtra("fragmentId",-1);
        // Only ProfessFragment receives this flag; every other page ignores it.
        boolean isRegisterActivity = getIntent().getBooleanExtra("isRegister",false);

        setContent(fragmentId,isRegisterActivity);
    }

    public void setContent(int fragmentId,boolean isRegisterActivity){
        mTitleTv.setText(titles.get(fragmentId));
        Fragment fragment = getFragmentFormId(fragmentId,isRegisterActivity);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentFl, fragment).commitAllowingStateLoss();
    }

    public Fragment getFragmentFormId(int id,boolean isRegisterActivity) {
        BaseFragment fragment = null;
        switch (id) {

            case FRA_NAME:
                fragment=new NickFragment();
                break;

            case FRA_LIVE:
                fragment=new LiveFragment();
                break;

            case FRA_SEX:
                fragment=new SexFragment();
                break;

            case FRA_INTRO:
                fragment=new IntroFragment();
                break;

            case FRA_PROFESS:
                fragment=new ProfessFragment();
                // Arguments are attached here, before setContent commits the transaction, so the
                // fragment can read them once it is created.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRegister",isRegisterActivity);
                fragment.setArguments(bundle);
                break;

            case FRA_BIND:
                fragment=new BindFragment();
                break;

            case FRA_QUESTION:
                fragment=new QuestionFragment();
                break;

            case FRA_INVITE:
                fragment=new InviteFragment();
                break;



        }
        // An id outside 1 to 8 falls through every case and returns null.
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // When true, the default back behaviour runs. When false, the flag is reset and the
        // activity finishes directly.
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
     * Mirrors onBackPressed in both branches, so the back button and the system back key end the
     * same way.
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
