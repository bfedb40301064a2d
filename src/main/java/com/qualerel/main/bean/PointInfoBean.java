/*
 * Data holder for the points page, filled through its setters. The two lists share the
 * PointListBean type and differ only in which price the screen reads from each item.
 */
package com.qualerel.main.bean;

import java.util.List;

/**
 * The points page: the balance (votes), what it can be cashed or exchanged for, and the rules.
 */
public class PointInfoBean {
    /**
     * Held as a String; no arithmetic is done on it here.
     */
    private String votes;
    private String tips;
    /**
     * Either list stays null until set, and the getters hand it back as is.
     */
    private List<PointListBean> integral_list;
    private List<PointListBean> exchange_list;

    public String getVotes() { return votes; }
    public void setVotes(String votes) { this.votes = votes; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
    public List<PointListBean> getIntegral_list() { return integral_list; }
    public void setIntegral_list(List<PointListBean> integral_list) { this.integral_list = integral_list; }
    public List<PointListBean> getExchange_list() { return exchange_list; }
    public void setExchange_list(List<PointListBean> exchange_list) { this.exchange_list = exchange_list; }
}
