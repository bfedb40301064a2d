/*
 * One VIP plan, with helpers that build its price labels. All amounts are strings, and only
 * getProvinces does arithmetic on them. Every label puts "¥" before the raw text, so the numbers
 * look however they were set.
 */
package com.qualerel.main.bean;

/**
 * A VIP plan: its price in money and in coins, the original price and the discount.
 */
public class VipBuyBean {
    private String id;
    private String name;
    private String money;
    private String coin;
    private String yuan_money;
    private String discount;
    /**
     * Whether the plan is flagged as recommended; the getter keeps the field's odd name.
     */
    private boolean is_recommend;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
    public String getYuan_money() { return yuan_money; }
    public void setYuan_money(String yuan_money) { this.yuan_money = yuan_money; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public boolean isIs_recommend() { return is_recommend; }
    public void setIs_recommend(boolean is_recommend) { this.is_recommend = is_recommend; }

    public String getMoneys() {
        return "¥" + money;
    }

    /** The original price, struck through on screen; "" when the plan has none. */
    public String getYuanCoinMoney() {
        return yuan_money == null || yuan_money.isEmpty() ? "" : "¥" + yuan_money;
    }

    /** What the plan saves against its original price, e.g. "立省¥30". */
    public String getProvinces() {
        // With no original price there is no saving to show, so the label is empty.
        if (yuan_money == null || yuan_money.isEmpty()) {
            return "";
        }
        // BigDecimal keeps the amounts exact: yuan_money "68.00" and money "38" give 30.00, which
        // stripTrailingZeros turns into 3E+1 and toPlainString prints as "30". A money value that
        // is null or not a number throws here.
        return "立省¥" + new java.math.BigDecimal(yuan_money).subtract(new java.math.BigDecimal(money)).stripTrailingZeros().toPlainString();
    }

    /** The pay button: renew for a VIP, open for anyone else. */
    public String getMoneySp(boolean isVip) {
        // For example, isVip true and money "38" give "立即续费 ¥38".
        return (isVip ? "立即续费 " : "立即开通 ") + getMoneys();
    }
}
