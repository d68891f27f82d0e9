// Stand-in for the okhttputils library (com.zhy:okhttputils): the post()/get() request builders
// the app calls, run over OkHttp 3 with the callbacks delivered on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;
    private static Handler mainHandler;

    private OkHttpUtils() {
    }

    /** A POST: form-encoded, or multipart/form-data once a file is added. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A GET: the params are appended to the URL as a query. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** The one client every request goes through. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Runs the task on the Android main thread, where the callbacks touch views. */
    public static void runOnMain(Runnable task) {
        synchronized (OkHttpUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }
}
