package com.lorvilio.allaboutus;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric makes a new application for every test in one JVM, while the Parse SDK may be
 * initialized once per process; Robolectric uses this class in place of AllAboutUsApplication, and it
 * resets Parse before the real onCreate runs. The app's hearts pulse without end, so animation frames
 * run only as a test moves the clock.
 */
public class TestAllAboutUsApplication extends AllAboutUsApplication {

    @Override
    public void onCreate() {
        ShadowChoreographer.setPaused(true);
        try {
            Class<?> parse = Class.forName("com.parse.Parse");
            Field queue = parse.getDeclaredField("eventuallyQueue");
            queue.setAccessible(true);
            queue.set(null, null);
            Method destroy = parse.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
