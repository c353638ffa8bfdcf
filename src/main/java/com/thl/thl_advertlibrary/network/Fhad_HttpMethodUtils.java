/*
 * Builds the Retrofit client for Fhad_AdvertService and runs its three requests, each with the
 * parameter map from params(). Advert configs go to AdvertUtils. The app config goes to
 * AdvertConfig.freeTimeModel and the "free_time" preference. Records are sent and their replies
 * ignored. Every request subscribes on the io scheduler, and only updateAdvert_v2 switches back to
 * the main thread, so updateFreeTime writes freeTimeModel from a background thread.
 * AdvertConfig.appContext must be set before loadSavedFreeTime or updateFreeTime touch
 * preferences.
 */
package com.thl.thl_advertlibrary.network;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.AppBuildConfig;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;
import com.thl.thl_advertlibrary.retrofit.FhAd_BaseEntity;
import com.thl.thl_advertlibrary.retrofit.FhAd_BaseObserver;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 广告库联网：广告配置、应用配置和广告记录
 */
public class Fhad_HttpMethodUtils {
    private static final String TAG = "Fhad_HttpMethodUtils";
    /**
     * The cached service, rebuilt whenever the normalised host changes.
     */
    private static Fhad_AdvertService service;
    private static String serviceHost;

    private static synchronized Fhad_AdvertService service() {
        // Retrofit needs a base URL that ends in "/", so a host without one gets it appended here.
        String host = AdvertConfig.GENERAL_HOST_BUSS.endsWith("/")
                ? AdvertConfig.GENERAL_HOST_BUSS : AdvertConfig.GENERAL_HOST_BUSS + "/";
        // The normalised host is compared, so a changed GENERAL_HOST_BUSS takes effect on the next
        // call. "x" and "x/" count as the same host.
        if (service == null || !host.equals(serviceHost)) {
            // Five-second connect and read timeouts bound how long a request waits before
            // onErrorReturn or onError runs.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Fhad_AdvertService.class);
            serviceHost = host;
        }
        return service;
    }

    //每个请求都带的参数：包名、版本号、渠道、oaid、标识
    private static Map<String, String> params() {
        // A new map is built on each call, so the keys advertRecord adds stay out of other
        // requests.
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns an unset packageName or channel into "null" and an unset
        // versionCode into "0". oaid and tag start as "".
        params.put("package_name", String.valueOf(AppBuildConfig.packageName));
        params.put("version", String.valueOf(AppBuildConfig.versionCode));
        params.put("channel", String.valueOf(AppBuildConfig.channel));
        params.put("oaid", AdvertConfig.oaid);
        params.put("tag", AdvertConfig.tag);
        return params;
    }

    /**
     * 获取全部广告配置并保存（AdvertUtils 从中查找）；请求失败时给出上次保存的配置，
     * 所以 observer（可为null）总会在主线程收到 onNext
     */
    public static void updateAdvert_v2(Context context, FhAd_BaseObserver<FhAd_BaseEntity<List<AdvertModel>>> observer) {
        // Sets the context if initAdvert has not, because saveAdverts and savedAdverts read it.
        if (AdvertConfig.appContext == null) {
            AdvertConfig.appContext = context.getApplicationContext();
        }
        service().updateAdvert_v2(params())
                .subscribeOn(Schedulers.io())
                .doOnNext(entity -> {
                    // A reply without data leaves the saved list untouched, but the entity still
                    // reaches the observer.
                    if (entity.getData() != null) {
                        AdvertUtils.saveAdverts(entity.getData());
                    }
                })
                .onErrorReturn(e -> {
                    Log.e(TAG, "updateAdvert_v2 failed, using the saved adverts: " + e);
                    // A network, timeout or parse failure becomes an entity with code -1 carrying
                    // the saved list, which may be empty. The observer therefore gets onNext
                    // instead of onError.
                    return new FhAd_BaseEntity<>(-1, e.toString(), AdvertUtils.savedAdverts());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer != null ? observer : new FhAd_BaseObserver<FhAd_BaseEntity<List<AdvertModel>>>() {
                    @Override
                    public void onNext(FhAd_BaseEntity<List<AdvertModel>> entity) {
                    }
                });
    }

    public static void loadSavedFreeTime() {
        String json = AdvertConfig.preferences().getString("free_time", null);
        // A missing key keeps the current freeTimeModel. The JSON read here is the one
        // updateFreeTime writes.
        if (json != null) {
            AdvertConfig.freeTimeModel = new Gson().fromJson(json, FreeTimeModel.class);
        }
    }

    //更新应用配置并保存
    public static void updateFreeTime() {
        // There is no observeOn, so onNext runs on an io thread.
        service().getFreeTimeConfig(params())
                .subscribeOn(Schedulers.io())
                .subscribe(new FhAd_BaseObserver<FhAd_BaseEntity<FreeTimeModel>>() {
                    @Override
                    public void onNext(FhAd_BaseEntity<FreeTimeModel> entity) {
                        // Null data leaves both the in-memory and the stored config unchanged.
                        if (entity.getData() != null) {
                            AdvertConfig.freeTimeModel = entity.getData();
                            AdvertConfig.preferences().edit()
                                    .putString("free_time", new Gson().toJson(entity.getData())).apply();
                        }
                    }
                });
    }

    //记录广告展示或点击，结果不用
    public static void advertRecord(AdvertModel model, String action) {
        // Starts from the shared params, then adds advert_id, advert_location and action.
        // AdvertUtils passes "show" or "click" as the action.
        Map<String, String> params = params();
        params.put("advert_id", String.valueOf(model.getId()));
        params.put("advert_location", String.valueOf(model.getAdvert_location()));
        params.put("action", action);
        service().advertRecord(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new FhAd_BaseObserver<FhAd_BaseEntity<Object>>() {
                    @Override
                    public void onNext(FhAd_BaseEntity<Object> entity) {
                    }
                });
    }

    //把应用配置中的文字复制到剪贴板，没有则不做
    public static void CopyStringToClipboard(Activity activity) {
        // The text is read before the activity check. A config without text yields null, which
        // TextUtils.isEmpty treats as empty.
        String text = AdvertConfig.freeTimeModel.getCopy_text();
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
