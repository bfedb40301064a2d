/*
 * Data holder for the real-person authentication page: a list of example images with captions and
 * a list of two-part text notes. The snake_case field names carry into the accessors, e.g.
 * getImg_list, so renaming a field also renames its getter and setter.
 */
package com.qualerel.main.bean;

import java.util.List;

/**
 * What the real-person authentication page shows: example photos and title/content notes.
 */
public class AuthenticityBean {
    private List<ExampleBean> img_list;
    private List<TextBean> text_list;

    public List<ExampleBean> getImg_list() { return img_list; }
    public void setImg_list(List<ExampleBean> img_list) { this.img_list = img_list; }
    public List<TextBean> getText_list() { return text_list; }
    public void setText_list(List<TextBean> text_list) { this.text_list = text_list; }

    public static class ExampleBean {
        private String img;
        private String text;

        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
    }

    /**
     * One note held as two separate strings, t1 and t2.
     */
    public static class TextBean {
        private String t1;
        private String t2;

        public String getT1() { return t1; }
        public void setT1(String t1) { this.t1 = t1; }
        public String getT2() { return t2; }
        public void setT2(String t2) { this.t2 = t2; }
    }
}
