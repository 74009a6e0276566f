/*
 * Wraps an OmnibusResultBean, or a header string, as a SectionEntity so one sectioned list can mix
 * header rows and item rows.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 精选集列表的一行: 分组标题或一个精选集
 */
public class AddOmnibusResultBean extends SectionEntity<OmnibusResultBean> {

    public AddOmnibusResultBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AddOmnibusResultBean(OmnibusResultBean bean) {
        super(bean);
    }
}
