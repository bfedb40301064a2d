/*
 * Filled from server data; every amount, the price included, stays a string, so a caller parses
 * coin, give and money before doing any arithmetic.
 */
package com.qualerel.common.bean;

/**
 * A coin package: coins, bonus coins and price.
 */
public class CoinBean {
    private String id;
    private String name;
    private String coin;
    /**
     * The bonus coins, counted on top of coin.
     */
    private String give;
    private String money;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
    public String getGive() { return give; }
    public void setGive(String give) { this.give = give; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}
