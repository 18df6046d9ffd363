/*
 * Runs interceptors one at a time, in the order they were added; each interceptor decides whether
 * to call proceed, which hands control to the next one by advancing a stored index.
 */
package com.jaldavan.funhandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截器链
 */
public class InterceptorChain {

    private List<Interceptor> interceptors = new ArrayList<>();

    /**
     * Only reset lowers this index, so a chain reused for another navigation must be reset first,
     * or proceed returns at once.
     */
    private int index = 0;

    /**
     * 拦截器链数据重置
     */
    public void reset(){
        index = 0;
    }

    /**
     * 执行下一个拦截
     *
     * @param navContext 导航上下文
     * @param chain      拦截器链
     */
    public void proceed(NavContext navContext, InterceptorChain chain) {
        if (index == interceptors.size()) return;

        Interceptor interceptor = interceptors.get(index);

        index++;

        interceptor.intercept(navContext, chain);
    }

    /**
     * 添加拦截器
     *
     * @param interceptor 拦截器
     * @return InterceptorChain
     */
    public InterceptorChain addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }
}
