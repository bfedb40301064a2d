/*
 * Plain holder for one task row: the reward is kept as ready-made text and the done state as a
 * boolean, with no logic of its own.
 */
package com.qualerel.main.bean;

/**
 * A task: its reward and whether it is done (status); path says which screen does it.
 */
public class TaskCenterBean {
    private String icon;
    private String name;
    private String reward_text;
    /**
     * Read by callers to choose the screen to open; nothing here interprets it.
     */
    private String path;
    private boolean status;

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getReward_text() { return reward_text; }
    public void setReward_text(String reward_text) { this.reward_text = reward_text; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
}
