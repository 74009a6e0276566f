/*
 * Holds a success flag and one page of PictureBean results typed through BaseResultPageBean. The
 * result stays null until setResult is called.
 */
package com.bravatro.deepfashion.bean;

import com.bravatro.deepfashion.bean.base.BaseResultPageBean;

public class CScreenBean {

    private boolean success;
    private BaseResultPageBean<PictureBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public BaseResultPageBean<PictureBean> getResult() {
        return result;
    }

    public void setResult(BaseResultPageBean<PictureBean> result) {
        this.result = result;
    }
}
