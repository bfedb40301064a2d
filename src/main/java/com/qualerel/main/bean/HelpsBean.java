/*
 * Holds a topic's id and post_title; the id is what gets appended to form the topic's page
 * address.
 */
package com.qualerel.main.bean;

/**
 * A help topic; its page is HELP_URL followed by the id.
 */
public class HelpsBean {
    private String id;
    private String post_title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPost_title() { return post_title; }
    public void setPost_title(String post_title) { this.post_title = post_title; }
}
