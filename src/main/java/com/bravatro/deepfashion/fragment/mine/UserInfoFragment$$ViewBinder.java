/*
 * Binds the profile page. The head image is both a stored field and a click target, five TextViews
 * are stored for display, and five rows are wired to their edit handlers. Each lookup uses
 * findRequiredView, and fields are cast with castView. Every click goes through a
 * DebouncingOnClickListener that calls the matching method on target. unbind clears the six stored
 * fields.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class UserInfoFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.mine.UserInfoFragment>
        implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.cv_s_head, "field 'mHeadPv' and method 'setUserPhoto'");
        // The cast yields the CircleImageView type declared on the fragment's field.
        target.mHeadPv = finder.castView(view, R.id.cv_s_head, "field 'mHeadPv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setUserPhoto();
            }
        });
        // The text views are only displayed; taps on them go to the rl_* rows wired further down.
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNickNameTv'");
        target.mNickNameTv = finder.castView(view, R.id.tv_nickname, "field 'mNickNameTv'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'mSexTv'");
        target.mSexTv = finder.castView(view, R.id.tv_sex, "field 'mSexTv'");
        view = finder.findRequiredView(source, R.id.tv_live, "field 'mLiveTv'");
        target.mLiveTv = finder.castView(view, R.id.tv_live, "field 'mLiveTv'");
        view = finder.findRequiredView(source, R.id.tv_introduction, "field 'mIntroductionTv'");
        target.mIntroductionTv = finder.castView(view, R.id.tv_introduction, "field 'mIntroductionTv'");
        view = finder.findRequiredView(source, R.id.tv_profession, "field 'mProfessTv'");
        target.mProfessTv = finder.castView(view, R.id.tv_profession, "field 'mProfessTv'");
        // Each rl_* row opens an editor for the value shown in its matching text view.
        view = finder.findRequiredView(source, R.id.rl_nickname, "method 'setNickName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNickName();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_live, "method 'setLive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLive();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_sex, "method 'setSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSex();
            }
        });
        // The handler name inTroductAct is used exactly as declared on the fragment.
        view = finder.findRequiredView(source, R.id.rl_introduction, "method 'inTroductAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inTroductAct();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_profession, "method 'professionAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.professionAct();
            }
        });
    }

    /**
     * The listeners are not removed here; only the references held by the fragment are dropped.
     */
    @Override
    public void unbind(T target) {
        target.mHeadPv = null;
        target.mNickNameTv = null;
        target.mSexTv = null;
        target.mLiveTv = null;
        target.mIntroductionTv = null;
        target.mProfessTv = null;
    }
}
