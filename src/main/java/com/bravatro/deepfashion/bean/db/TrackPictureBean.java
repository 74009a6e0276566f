/*
 * Collects one picture tracking record as flat String fields named in snake_case. It holds ids for
 * the picture, album, blogger, show and source picture, plus the URL, type, quantity, index, tag,
 * source page and source type. Every field is a String, counts and indexes included, so numbers
 * must be converted by whoever fills the record, and any field left unset stays null.
 */
package com.bravatro.deepfashion.bean.db;

/**
 * 图片埋点数据
 */
public class TrackPictureBean {

    /**
     * If the record is serialized by field name, renaming one of these snake_case fields changes
     * its key as well as its getter and setter.
     */
    private String album_id;
    private String blogger_id;
    /**
     * A position kept as text; String.valueOf(3) gives "3", and nothing here checks that the
     * string is numeric.
     */
    private String index;
    private String pic_id;
    /**
     * A quantity kept as text, the same as index; there is no numeric getter.
     */
    private String pic_qty;
    private String pic_type;
    private String pic_url;
    private String show_id;
    private String source_page;
    /**
     * A second picture id that is independent of pic_id; both can be set, or either can be null.
     */
    private String source_pic_id;
    private String source_type;
    private String tag;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getBlogger_id() {
        return blogger_id;
    }

    public void setBlogger_id(String blogger_id) {
        this.blogger_id = blogger_id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_qty() {
        return pic_qty;
    }

    public void setPic_qty(String pic_qty) {
        this.pic_qty = pic_qty;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getSource_page() {
        return source_page;
    }

    public void setSource_page(String source_page) {
        this.source_page = source_page;
    }

    public String getSource_pic_id() {
        return source_pic_id;
    }

    public void setSource_pic_id(String source_pic_id) {
        this.source_pic_id = source_pic_id;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
