/*
 * Sends a JSON POST on a new thread and delivers the parsed reply on the main thread through an
 * OnRequestSuccess subclass, whose type argument picks the parse type. An optional progress dialog
 * is dismissed on the main thread whatever the outcome.
 */
package com.dorronor.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class HttpUtils {

    /**
     * POSTs the JSON with the token to Api.BASE_URL + url off the main thread and hands the reply,
     * parsed into the callback's type argument, to onSuccess on the main thread. A failure is only
     * logged.
     */
    public static <T> void postUrlWithBaseResponse(Context context, String url, String json, boolean showLoading, OnRequestSuccess<T> callback) {
        // Needs a subclass that names T, as in new OnRequestSuccess<BaseResponse<X>>() {}; one
        // extending the raw type makes this cast throw on the caller's thread.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Dialog loading = showLoading ? ProgressDialog.show(context, null, "加载中…") : null;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Api.BASE_URL + url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setRequestProperty("token", Api.TOKEN);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    // The \A delimiter makes next() return the whole body; an empty body throws
                    // NoSuchElementException, which is caught below.
                    String message = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    T response = new Gson().fromJson(message, type);
                    main.post(() -> callback.onSuccess(message, response));
                }
            } catch (Exception e) {
                // A status of 400 or more makes getInputStream throw, so such replies end here and
                // onSuccess never runs.
                Log.e("HttpUtils", url, e);
            } finally {
                if (loading != null) {
                    main.post(loading::dismiss);
                }
            }
        }).start();
    }
}
