/*
 * Data holder for one help section: a title and its list of HelpsBean topics, either of which
 * stays null until set.
 */
package com.qualerel.main.bean;

import java.util.List;

/**
 * A help section and its topics.
 */
public class HelpBean {
    private String title;
    private List<HelpsBean> list;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<HelpsBean> getList() { return list; }
    public void setList(List<HelpsBean> list) { this.list = list; }
}
