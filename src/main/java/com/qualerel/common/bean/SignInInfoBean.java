/*
 * A holder of the server's sign-in answer, with field names that follow its keys. issign is true
 * only for an is_sign of 1; any other value counts as not signed.
 */
package com.qualerel.common.bean;

import java.util.List;

/**
 * The sign-in state: a title, whether today is signed, and the reward of each day.
 */
public class SignInInfoBean {
    private String title;
    private int is_sign;
    private List<DayBean> list;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getIs_sign() { return is_sign; }
    public void setIs_sign(int is_sign) { this.is_sign = is_sign; }
    public boolean issign() { return is_sign == 1; }
    public List<DayBean> getList() { return list; }
    public void setList(List<DayBean> list) { this.list = list; }

    /**
     * One day's entry: its label, the coins it gives and its own is_sign, kept as a raw int with
     * no boolean helper.
     */
    public static class DayBean {
        private String day;
        private String coin;
        private int is_sign;

        public String getDay() { return day; }
        public void setDay(String day) { this.day = day; }
        public String getCoin() { return coin; }
        public void setCoin(String coin) { this.coin = coin; }
        public int getIs_sign() { return is_sign; }
        public void setIs_sign(int is_sign) { this.is_sign = is_sign; }
    }
}
