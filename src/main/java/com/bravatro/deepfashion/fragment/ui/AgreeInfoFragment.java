/*
 * Shows the agreement text: doInitView opens the agreement.txt asset, reads it into one string
 * with TxtReader and puts that string in the bound TextView.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.widget.TextView;

import butterknife.Bind;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.utils.TxtReader;

import java.io.IOException;
import java.io.InputStream;

public class AgreeInfoFragment extends BaseFragment {
    /**
     * Set by the binder and set to null again on unbind.
     */
    @Bind(R.id.tv_agreement)
    TextView mAgreeTv;

    @Override
    public void doInitView() {
        InputStream inputStream;
        try {
            inputStream = getResources().getAssets().open("agreement.txt");
            String agree = TxtReader.getString(inputStream);
            mAgreeTv.setText(agree);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_agreeinfo;
    }
}
