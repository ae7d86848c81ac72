package com.welrafen.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://api.tenor.com/v1/";

    /**
     * Setting: a JVM system property that, when set to a local address such as
     * http://127.0.0.1:8765, sends every request there, the fragments' full URLs too, keeping
     * path and query. Read on each request.
     */
    public static final String API_HOST_PROPERTY = "welrafen.api";

    private static Retrofit retrofit;

    public static synchronized <S> S generateService(Class<S> serviceClass) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String host = System.getProperty(API_HOST_PROPERTY);
                    if (!TextUtils.isEmpty(host)) {
                        HttpUrl local = HttpUrl.get(host);
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(local.scheme()).host(local.host()).port(local.port()).build()).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            // Callbacks run on the main thread, as on a device, whatever the VM is called.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            new Handler(Looper.getMainLooper()).post(runnable);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(serviceClass);
    }
}
