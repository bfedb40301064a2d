/*
 * Holder for one privilege row. getText2s returns the same text2 value as getText2, under a second
 * name.
 */
package com.qualerel.main.bean;

/**
 * A VIP privilege: icon, title and description.
 */
public class VipPrivilegeBean {
    private String icon;
    private String text1;
    private String text2;

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getText1() { return text1; }
    public void setText1(String text1) { this.text1 = text1; }
    public String getText2() { return text2; }
    public void setText2(String text2) { this.text2 = text2; }
    public String getText2s() { return text2; }
}
