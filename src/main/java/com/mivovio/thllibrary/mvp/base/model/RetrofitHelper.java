package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.mvp.base.model.aes.InterceptorUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The main API client on Constant.GENERALHOST, aes on or off by Constant.AES. It is built on
 * first use and built again when the host or the flag has changed.
 */
public class RetrofitHelper {
    private static ApiService apiService;
    private static String builtFor;

    public static synchronized ApiService getInstance() {
        String key = Constant.GENERALHOST + "|" + Constant.AES;
        if (apiService == null || !key.equals(builtFor)) {
            apiService = create(Constant.GENERALHOST, Constant.AES, 15, null);
            builtFor = key;
        }
        return apiService;
    }

    /**
     * An ApiService on baseUrl with the logging and identity interceptors, Gson replies and
     * RxJava 2 calls; extra, when given, converts request parts before Gson.
     */
    static ApiService create(String baseUrl, boolean aes, int timeoutSeconds, Converter.Factory extra) {
        HttpLoggingInterceptor logging = InterceptorUtil.LogInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(InterceptorUtil.isAesInterceptor(aes))
                .addInterceptor(logging)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (extra != null) {
            builder.addConverterFactory(extra);
        }
        return builder.addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
