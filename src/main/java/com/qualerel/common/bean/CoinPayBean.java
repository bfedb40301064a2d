/*
 * A plain holder of a payment option as the server sends it; of its fields, only id names the
 * method in a payment.
 */
package com.qualerel.common.bean;

/**
 * A pay method: its id ("coin", "ali", "wx") is what a payment names.
 */
public class CoinPayBean {
    private String id;
    private String name;
    private String thumb;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
}
