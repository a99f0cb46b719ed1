/*
 * Stand-in for the SwiftPass pay SDK's RequestMsg (outside code that no registry serves): the pay
 * request that the app fills for PayPlugin.
 */
package com.switfpass.pay.bean;

public class RequestMsg {
    private double money;
    private String tokenId;
    private String tradeType;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
