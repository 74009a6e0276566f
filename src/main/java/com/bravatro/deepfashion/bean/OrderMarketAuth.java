/*
 * Holds two independent boolean permission flags, authMarket and authOrder, each false until set;
 * no method combines them.
 */
package com.bravatro.deepfashion.bean;

public class OrderMarketAuth {

    private boolean authMarket;
    private boolean authOrder;

    public boolean isAuthMarket() {
        return authMarket;
    }

    public void setAuthMarket(boolean authMarket) {
        this.authMarket = authMarket;
    }

    public boolean isAuthOrder() {
        return authOrder;
    }

    public void setAuthOrder(boolean authOrder) {
        this.authOrder = authOrder;
    }
}
