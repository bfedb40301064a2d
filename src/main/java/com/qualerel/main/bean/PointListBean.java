/*
 * One priced option of the points page; the two text helpers build its labels, and the caller's
 * flag picks money or coins.
 */
package com.qualerel.main.bean;

/**
 * One amount the points can be cashed for (money) or exchanged for (coins), with the points it
 * costs; some are for VIPs only.
 */
public class PointListBean {
    private String id;
    private String money;
    private String coin;
    private String integral;
    /**
     * Only 1 marks a VIP-only option, as isVip tests.
     */
    private int isvip;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
    public String getIntegral() { return integral; }
    public void setIntegral(String integral) { this.integral = integral; }
    public int getIsvip() { return isvip; }
    public void setIsvip(int isvip) { this.isvip = isvip; }
    public boolean isVip() { return isvip == 1; }

    /** "¥10" for money, else the coin count. */
    public String getCoinText(boolean money) {
        // With money true and money "10", this gives "¥10"; with false, it gives the coin string
        // unchanged, or null if none was set.
        return money ? "¥" + this.money : coin;
    }

    public String getIntegralText() {
        // Appends the points unit, so integral "200" gives "200积分".
        return integral + "积分";
    }
}
