/*
 * Data holder for one gift-cabinet entry: its name, thumbnail address and received count. The
 * count is kept as a String, so it has to be parsed before any arithmetic.
 */
package com.qualerel.main.bean;

/**
 * A gift in the gift cabinet and how many were received.
 */
public class GiftCabBean {
    private String name;
    private String thumb;
    private String num;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
}
