/*
 * Checks that ModuleManager runs every module's preInit before any init, in registration order. It
 * also checks that a class registered twice runs only once.
 */
package app.module;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleManagerTest {
    /**
     * Static so the module instances, which the manager creates from their classes, can record
     * into it. It is never cleared here, so the assertion assumes nothing else appended first.
     */
    static final List<String> calls = new ArrayList<>();

    public static class First implements ModuleLifecycle {
        @Override public void preInit(Application application) { calls.add("first.preInit"); }
        @Override public void init(Application application) { calls.add("first.init"); }
    }

    public static class Second implements ModuleLifecycle {
        @Override public void preInit(Application application) { calls.add("second.preInit"); }
        @Override public void init(Application application) { calls.add("second.init"); }
    }

    @Test
    public void modulesRunOnceEachInRegistrationOrder() {
        ModuleManager manager = ModuleManager.getInstance();
        manager.register(First.class);
        manager.register(Second.class);
        // A second registration of First. The expected string lists First once per phase, so the
        // duplicate must be dropped.
        manager.register(First.class);
        Application app = RuntimeEnvironment.getApplication();
        manager.preInitModules(app);
        manager.initModules(app);
        // The order shows both preInit calls finishing before the first init, not each module
        // doing preInit and then init.
        assertEquals("first.preInit,second.preInit,first.init,second.init", String.join(",", calls));
    }
}
