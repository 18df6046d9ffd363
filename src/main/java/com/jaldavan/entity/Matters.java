/*
 * Holds four text values for one item, filled either by the four-argument constructor or by the
 * no-argument one followed by setters; the class is not serializable.
 */
package com.jaldavan.entity;

public class Matters {
    private String content; // 主要内容
    private String process; // 下标、流程
    private String time;  // 出差时间
    private String leftTime; // 剩余时间
    public String getContent() {
        return content;
    }
    public String getLeftTime() {
        return leftTime;
    }
    public String getProcess() {
        return process;
    }
    public String getTime() {
        return time;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }
    public void setProcess(String process) {
        this.process = process;
    }
    public void setTime(String time) {
        this.time = time;
    }
    /**
     * All four parameters are Strings, so passing them out of order still compiles and silently
     * stores, for example, the time in content. The order is content, process, time, leftTime.
     */
    public Matters(String content, String process, String time, String leftTime) {
        super();
        this.content = content;
        this.process = process;
        this.time = time;
        this.leftTime = leftTime;
    }
    /**
     * Leaves every field null.
     */
    public Matters() {
        super();
    }

}
