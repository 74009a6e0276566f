/*
 * Holds one page of items plus resultCount as a separate int. Nothing ties the count to the list
 * size, so the count can differ from the items on this page.
 */
package com.bravatro.deepfashion.bean.base;

import java.util.List;

/**
 * 分页结果 {resultList, resultCount}
 */
public class BaseResultPageBean<T> {

    private List<T> resultList;
    private int resultCount;

    public List<T> getResultList() {
        return resultList;
    }

    public void setResultList(List<T> resultList) {
        this.resultList = resultList;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }
}
