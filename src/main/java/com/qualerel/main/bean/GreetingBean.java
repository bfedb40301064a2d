/*
 * Data holder for one greeting, holding text or an image address with a review status, plus an
 * optional QiNiuUploadBean for a picked image. The no-argument constructor leaves every field
 * empty, while the two- and three-argument ones build entries with no id.
 */
package com.qualerel.main.bean;

import com.qualerel.common.bean.QiNiuUploadBean;

/**
 * A greeting: its text or image address and its review status (0 in review, 1 passed, 2 refused;
 * on the settings screen 3 marks a picked image waiting for upload and -1 the add tile).
 */
public class GreetingBean {
    private String id;
    private String content;
    private int status;
    private QiNiuUploadBean qiNiuUploadBean;

    public GreetingBean() {
    }

    public GreetingBean(String content, int status) {
        this(content, status, null);
    }

    public GreetingBean(String content, int status, QiNiuUploadBean qiNiuUploadBean) {
        this.content = content;
        this.status = status;
        this.qiNiuUploadBean = qiNiuUploadBean;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /**
     * There is no setter for the upload bean; it is set only through the three-argument
     * constructor.
     */
    public QiNiuUploadBean getQiNiuUploadBean() { return qiNiuUploadBean; }
}
