/*
 * Reuses OrderPicDetailsActivity's paging, intent reading and next-picture handling, overriding
 * only newPage so that each page is a MarketPicDetailsFragment.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.app.Fragment;

import com.bravatro.deepfashion.fragment.MarketPicDetailsFragment;

/**
 * 市场图片详情：与订货会图片详情同样的翻页，每页是MarketPicDetailsFragment
 */
public class MarketPicDetailsActivity extends OrderPicDetailsActivity {

    @Override
    protected Fragment newPage(String picId) {
        return MarketPicDetailsFragment.newInstance(picId);
    }
}
