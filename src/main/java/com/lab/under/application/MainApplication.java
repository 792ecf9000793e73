/*
 * Keeps process-wide state: a static reference to the running application object, set in onCreate,
 * plus a session flag and counter that any caller can read or overwrite through the static
 * accessors or the Companion wrapper. It also owns one Volley request queue that is built on first
 * use. addToRequestQueue tags each request and adds it to that queue. MultiDex is installed while
 * the base context is attached, before onCreate runs.
 */
package com.lab.under.application;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainApplication extends MultiDexApplication {

    /**
     * Each Companion method forwards to the matching static member, so both access paths read and
     * write the same fields.
     */
    public static final Companion companion = new Companion(null);

    private static final String TAG = MainApplication.class.getSimpleName();

    private static boolean sessionActive = false;
    private static int sessionCount = 0;
    /**
     * Stays null until onCreate runs, so getInstance returns null before that point.
     */
    private static MainApplication instance;

    private RequestQueue requestQueue;

    public MainApplication() {
    }

    public static final boolean isSessionActive() {
        return sessionActive;
    }

    public static final int getSessionCount() {
        return sessionCount;
    }

    public static final MainApplication getInstance() {
        return instance;
    }

    public static final void setSessionActive(boolean active) {
        MainApplication.sessionActive = active;
    }

    public static final void setSessionCount(int count) {
        MainApplication.sessionCount = count;
    }

    /**
     * Builds the queue on the first call and reuses it afterwards; the application context keeps
     * the queue from holding on to any activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context exists, and before classes from
        // secondary dex files are loaded.
        MultiDex.install(this);
    }

    public final <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so all of them can be cancelled together with
        // RequestQueue.cancelAll(TAG).
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static final class Companion {

        private Companion() {
        }

        public final synchronized MainApplication getInstance() {
            return MainApplication.getInstance();
        }

        public final boolean isSessionActive() {
            return MainApplication.isSessionActive();
        }

        public final void setSessionActive(boolean active) {
            MainApplication.setSessionActive(active);
        }

        public final int getSessionCount() {
            return MainApplication.getSessionCount();
        }

        public final void setSessionCount(int count) {
            MainApplication.setSessionCount(count);
        }

        /**
         * Ignores the marker and delegates to the private constructor, which lets the outer class
         * create the single Companion held in the static field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
