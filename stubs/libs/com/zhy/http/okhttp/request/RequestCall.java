// Stand-in for the okhttputils library: a built request, sent by execute(callback).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the request asynchronously. A 2xx answer's body goes to onResponse; a failure, or any
 * other status, goes to onError. Both are called on the main thread, with id 0.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final Call call = OkHttpUtils.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                deliverError(failed, e, callback);
            }

            @Override
            public void onResponse(Call answered, Response response) {
                try {
                    final String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        deliverError(answered, new IOException("HTTP " + response.code() + " " + response.message()
                                + " from " + request.url()), callback);
                        return;
                    }
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (IOException e) {
                    deliverError(answered, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Call call, Exception e, final StringCallback callback) {
        // Callers log e.getMessage(), which must not be null.
        final Exception error = e.getMessage() != null ? e : new IOException(e.toString(), e);
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, error, 0);
            }
        });
    }
}
