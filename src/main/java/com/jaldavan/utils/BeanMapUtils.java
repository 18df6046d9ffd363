/*
 * Copies field values between an object and a String-keyed map by reflection, reading or writing
 * fields directly rather than through getters or setters. beanToMap reads each declared field into
 * the map under its name. mapToBean writes map values into matching fields of an existing object
 * and returns that same object.
 */
package com.jaldavan.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * bean与map相互转换
 */
public class BeanMapUtils{

    /**
     * 将实体Bean转为Map
     *
     * @param bean 传入不同的实体
     * @return
     */
    public static Map<String, Object> beanToMap(Object bean) throws Exception {
        Map<String, Object> map = new HashMap();
        //获取所有字段
        Field[] field = bean.getClass().getDeclaredFields();
        for (Field f : field) {
            //可见性设为true
            f.setAccessible(true);
            //属性名称
            String strName = f.getName();
            //属性值
            Object object = f.get(bean);
            // Fields holding null are left out, so the map can have fewer entries than the class
            // has fields.
            if (object != null) {
                //封装到map中
                map.put(strName, object);
            }
        }
        return map;
    }


    /**
     * 将map转换成Bean
     *
     * @param bean
     * @param map
     * @return 填充后的bean
     */
    public static Object mapToBean(Map<String/*属性key*/, Object/*属性值*/> map, Object bean) throws Exception {

        if (!(map.isEmpty())) {
            //获取所有字段
            Set<String> keys = map.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object field = "";
                if (!(key.isEmpty()))
                    field = map.get(key);
                else field = "";
                //获取所有字段
                Field[] fields = bean.getClass().getDeclaredFields();
                String data = bean.getClass().getSimpleName(); //获取类名
                for (Field f : fields) {
                    int mod = f.getModifiers();
                    //不获取静态属性和常量名
                    if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                        continue;
                    }
                    String name = f.getName();
                    // A field matches only when its upper-cased name equals the key exactly, so a
                    // key NAME sets field name while a key name sets nothing. Keys that match no
                    // field are ignored.
                    if (name.toUpperCase().equals(key)) {
                        //可见性设置
                        f.setAccessible(true);
                        // Field.set throws IllegalArgumentException when the value's type does not
                        // fit the field, and that exception reaches the caller.
                        f.set(bean, field);
                    }
                }
            }
        }
        return bean;
    }
}
