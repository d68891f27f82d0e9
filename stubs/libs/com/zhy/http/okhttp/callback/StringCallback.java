// Stand-in for the okhttputils library: the callback that receives an answer as a String.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Both methods are called on the Android main thread. */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
