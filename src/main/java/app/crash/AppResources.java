/*
 * Holds a nested class whose one int constant is a string resource id.
 */
package app.crash;

public final class AppResources {
    private AppResources() {

    }

    public static final class StringResources {
        private StringResources() {

        }

        public static final int app_name = 2131820636;
    }
}
