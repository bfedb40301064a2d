/*
 * Holder for one task group as read from the server, with no logic beyond its getters and setters.
 */
package com.qualerel.main.bean;

import java.util.List;

/**
 * A group of tasks under a tip, with the user's authentication state.
 */
public class TaskCenterInfoBean {
    private String tip;
    /**
     * Kept as an int; this class gives its values no meaning.
     */
    private int isauth;
    private List<TaskCenterBean> list;

    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
    public int getIsauth() { return isauth; }
    public void setIsauth(int isauth) { this.isauth = isauth; }
    public List<TaskCenterBean> getList() { return list; }
    public void setList(List<TaskCenterBean> list) { this.list = list; }
}
