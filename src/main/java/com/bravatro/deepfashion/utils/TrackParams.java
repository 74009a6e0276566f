/*
 * Each method builds a new TrackPictureBean that holds only album_id and source_page; the four
 * alias methods give the same result as buildOmnibusParams.
 */
package com.bravatro.deepfashion.utils;

import com.bravatro.deepfashion.bean.db.TrackPictureBean;

/**
 * 埋点参数：精选集 id 与来源页
 */
public class TrackParams {

    public static TrackPictureBean buildOmnibusParams(String omnibusId, String sourcePage) {
        TrackPictureBean bean = new TrackPictureBean();
        // The omnibus id is stored in the album_id field, not in a field of its own.
        bean.setAlbum_id(omnibusId);
        bean.setSource_page(sourcePage);
        return bean;
    }

    public static TrackPictureBean buildParams(String omnibusId, String sourcePage) {
        return buildOmnibusParams(omnibusId, sourcePage);
    }

    public static TrackPictureBean buildSourceParams(String omnibusId, String sourcePage) {
        return buildOmnibusParams(omnibusId, sourcePage);
    }

    public static TrackPictureBean create(String omnibusId, String sourcePage) {
        return buildOmnibusParams(omnibusId, sourcePage);
    }

    public static TrackPictureBean omnibusClickParams(String omnibusId, String sourcePage) {
        return buildOmnibusParams(omnibusId, sourcePage);
    }
}
