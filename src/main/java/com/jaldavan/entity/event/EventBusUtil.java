package com.jaldavan.entity.event;

import org.greenrobot.eventbus.c_2;

/**
 * EventBus封装
 */
public class EventBusUtil {

    /**
     * 注册eventbus
     * @param subscriber
     */
    public static void register(Object subscriber) {
        // Each method looks up c_2.e() on every call. This class keeps no instance of its own, so
        // it has no state to reset.
        c_2.e().e(subscriber);
    }

    /**
     * 反注册eventbus
     * @param subscriber
     */
    public static void unregister(Object subscriber) {
        c_2.e().g(subscriber);
    }

    /**
     * 发送消息
     * @param event         消息对象
     */
    public static void sendEvent(com.jaldavan.entity.event.Event event) {
        c_2.e().c(event);
    }

    /**
     * 判断是否注册了EventBus
     */
    public static boolean isRegister(Object subscriber){
       return c_2.e().b(subscriber);
    }
}
