package com.jaldavan.funhandler;

/**
 * 跳转拦截器
 */
public interface Interceptor {

    /**
     * 拦截
     *
     * @param navContext 导航上下文
     * @param chain      拦截器链
     */
    void intercept(NavContext navContext, InterceptorChain chain);
}
