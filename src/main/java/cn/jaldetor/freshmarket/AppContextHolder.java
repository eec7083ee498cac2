package cn.jaldetor.freshmarket;

import android.app.Application;
import android.content.Context;

/**
 * Holds the app's Application, set once its context is attached (HotFixApplicationLike does
 * that), for code that has no context of its own at hand.
 */
public class AppContextHolder {

    private static volatile Application application;

    private AppContextHolder() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * The Application, or null before the app has started.
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * The application context, or null before the app has started.
     */
    public static Context getContext() {
        return application;
    }
}
