package com.talnoria.tjr_driver.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The system property "driver.api.url", when set, replaces the given
 * base URL.
 */
public class RestService {

    public static <T> T createRetrofitService(final Class<T> clazz, final String baseUrl) {
        final String url = System.getProperty("driver.api.url", baseUrl);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Absolute paths (WEBLINKS) name the default base: they follow the chosen one too.
                    Request request = chain.request();
                    String requestUrl = request.url().toString();
                    if (requestUrl.startsWith(baseUrl)) {
                        request = request.newBuilder().url(url + requestUrl.substring(baseUrl.length())).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                // Retrofit picks the main thread by itself only on Android's own VM (not under a
                // JVM host such as Robolectric); the callbacks touch views, so they go there always.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
