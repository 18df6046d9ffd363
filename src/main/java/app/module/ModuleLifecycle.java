/*
 * Declares the two setup hooks that ModuleManager calls on each registered module.
 */
package app.module;

import android.app.Application;

/**
 * 定义模块生命周期接口，所有模块实现类都应该实现该接口
 */
public interface ModuleLifecycle {

    void preInit(Application application);

    void init(Application application);
}
