package com.thl.thl_advertlibrary.network;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;
import com.thl.thl_advertlibrary.retrofit.FhAd_BaseEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 广告库接口（地址为 AdvertConfig.GENERAL_HOST_BUSS + 方法名）
 */
public interface Fhad_AdvertService {

    //全部广告位的广告配置
    @GET("updateAdvert_v2")
    Observable<FhAd_BaseEntity<List<AdvertModel>>> updateAdvert_v2(@QueryMap Map<String, String> params);

    //应用配置（支付渠道、在线客服、剪贴板文字）
    @GET("getFreeTimeConfig")
    Observable<FhAd_BaseEntity<FreeTimeModel>> getFreeTimeConfig(@QueryMap Map<String, String> params);

    //广告展示/点击记录，action 为 show 或 click
    @GET("advertRecord")
    Observable<FhAd_BaseEntity<Object>> advertRecord(@QueryMap Map<String, String> params);
}
