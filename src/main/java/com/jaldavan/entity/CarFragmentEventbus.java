/*
 * Event payload that holds one public, mutable int flag, which is set through the only
 * constructor.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 传值给carFragment eventbus实体类
 */
public class CarFragmentEventbus implements Serializable {
    public CarFragmentEventbus(int i){
        mFlag=i;
    }
    public int mFlag;//0代表关闭侧边栏
}
