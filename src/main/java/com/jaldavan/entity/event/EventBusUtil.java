package com.jaldavan.entity.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus封装
 */
public class EventBusUtil {

    /**
     * 注册eventbus
     * @param subscriber
     */
    public static void register(Object subscriber) {
        // Each method looks up EventBus.getDefault() on every call. This class keeps no instance of its own, so
        // it has no state to reset.
        EventBus.getDefault().register(subscriber);
    }

    /**
     * 反注册eventbus
     * @param subscriber
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发送消息
     * @param event         消息对象
     */
    public static void sendEvent(com.jaldavan.entity.event.Event event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 判断是否注册了EventBus
     */
    public static boolean isRegister(Object subscriber){
       return EventBus.getDefault().isRegistered(subscriber);
    }
}
