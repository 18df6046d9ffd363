/*
 * Backs one featured item on the home page: the author's name and avatar URL, text content,
 * picture URLs, like and comment counts, and a time string. It is a plain bean with no logic.
 */
package com.jaldavan.entity;

import java.util.List;

/**
 * 首页精选使用datemodel
 */
public class FindModel {
    /**
     * commentNum : 1
     * content : 大老鼠在失败法师
     * headUrl : https://up.enterdesk.com/edpic_360_360/5a/e4/41/5ae441cbd224d4dda5edf2a88f6e0c71.jpg
     * name ：鸣人
     * picUrl : 支持九宫格展示的以逗号隔开的地址
     * praiseNum : 10
     * time ：时间
     */
    private int commentNum;
    private String content;
    private String headUrl;
    private String name;
    /**
     * Although the field comment speaks of comma-separated addresses, the type is a list, so each
     * URL is its own element; it is stored by reference and may be null.
     */
    private List<String> picUrl;
    /**
     * Both counts are ints that read 0 until set.
     */
    private int praiseNum;
    /**
     * The time stays a string; nothing here parses it.
     */
    private String time;

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public String getTime() {
        return time;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
