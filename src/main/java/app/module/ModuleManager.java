/*
 * Process-wide registry that creates modules and runs their setup hooks. register records module
 * classes by class name, in registration order. preInitModules and initModules walk that order and
 * call the matching hook on each module. Each module is created lazily through its no-arg
 * constructor and cached, so both phases use the same instance. The caller decides the order of
 * the two phases.
 */
package app.module;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ModuleManager {
    private final Map<String, Class<? extends ModuleLifecycle>> moduleClasses = new LinkedHashMap<>();
    private final Map<String, ModuleLifecycle> moduleInstances = new LinkedHashMap<>();

    public void register(Class<? extends ModuleLifecycle> clazz) {
        String name = clazz.getName();
        // Registering the same class twice keeps one entry, and LinkedHashMap keeps its first
        // position.
        moduleClasses.put(name, clazz);
    }

    public void initModules(Application app) {
        Set<String> moduleNames = moduleClasses.keySet();
        ModuleLifecycle module;
        for (String name : moduleNames) {
            module = getModule(name);
            if (module != null) {
                module.init(app);
            }
        }
    }

    private ModuleManager() {

    }

    public static ModuleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void preInitModules(Application application) {
        Set<String> moduleNames = moduleClasses.keySet();
        ModuleLifecycle module;
        for (String name : moduleNames) {
            module = getModule(name);
            if (module != null) {
                module.preInit(application);
            }
        }
    }

    /**
     * Returns the cached instance, or creates and caches one. If creation throws, the stack trace
     * is printed and null is returned, so callers skip that module. The next call tries to create
     * it again.
     */
    private ModuleLifecycle getModule(String name) {
        ModuleLifecycle module = moduleInstances.get(name);
        if (module == null) {
            try {
                Class<? extends ModuleLifecycle> clazz = moduleClasses.get(name);
                module = clazz.newInstance();
                moduleInstances.put(name, module);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return module;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * runs that only once.
     */
    private static class InstanceHolder {
        private static final ModuleManager INSTANCE = new ModuleManager();
    }
}
