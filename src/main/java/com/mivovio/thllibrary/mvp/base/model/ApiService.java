package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.bean.AdvertControlModel;
import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.SignModel;
import com.mivovio.thllibrary.bean.ToPayModel;
import com.mivovio.thllibrary.bean.UserInfoModel;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The server API. The path is the method name. Parameters travel as query parameters, because
 * the aes interceptor encrypts only the query; the two multipart calls go through the client
 * without aes (RetrofitHelper_Img).
 */
public interface ApiService {

    @POST("getConfig")
    Observable<BaseModel<List<ConfigModel>>> getConfig();

    @POST("getFontConfig")
    Observable<BaseModel<List<ConfigModel>>> getFontConfig();

    @POST("shareConfig")
    Observable<BaseModel<ShareModel>> shareConfig();

    @POST("getQuestionConfig")
    Observable<BaseModel<ConfigModel>> getQuestionConfig();

    @POST("logout")
    Observable<BaseModel<Object>> logout();

    /**
     * type "wx", "qq" or "mobile"; for mobile only mobile is set.
     */
    @POST("userRegister")
    Observable<BaseModel<UserModel>> userRegister(@Query("type") String type, @Query("openid") String openid,
                                                  @Query("avatar") String avatar, @Query("nickname") String nickname,
                                                  @Query("mobile") String mobile, @Query("flag") String flag,
                                                  @Query("device_id") String deviceId);

    /**
     * The goods of one sign type, font or series; give the one id the screen has. Null ids are left
     * out.
     */
    @POST("signInfo")
    Observable<BaseModel<SignDetailModel>> signInfo(@Query("sign_type") String sign_type, @Query("font_id") String font_id,
                                                    @Query("series_id") String series_id);

    @POST("getTabsList")
    Observable<BaseModel<List<HomeData.Banner>>> getTabsList();

    @POST("home")
    Observable<BaseModel<HomeData>> home();

    @POST("getBanner")
    Observable<BaseModel<List<BannerModel>>> getBanner(@Query("position") String position);

    @POST("getFont")
    Observable<BaseModel<List<SignModel>>> getFont(@Query("type") String type);

    @POST("baseInfo")
    Observable<BaseModel<UserInfoModel>> baseInfo();

    /** status: 0 all, 1 awaiting payment, 2 in production, 3 done. */
    @POST("getOrderList")
    Observable<BaseModel<List<OrderModel>>> getOrderList(@Query("status") int status);

    @POST("orderDel")
    Observable<BaseModel<Object>> orderDel(@Query("order_id") String orderId);

    @POST("getOrderInfo")
    Observable<BaseModel<OrderResultModel>> getOrderInfo(@Query("order_id") String orderId);

    @POST("repayOrderInfo")
    Observable<BaseModel<OrderDetailModel>> repayOrderInfo(@Query("order_id") String orderId);

    /** data is an object {"contact":"<qq number>"}. */
    @POST("getContact")
    Observable<BaseModel<Object>> getContact();

    @POST("userCancel")
    Observable<BaseModel<Object>> userCancel();

    /** The id lists end with a comma ("3,7,"); pay_type "wx" or "ali". */
    @POST("payOrder")
    Observable<BaseModel<ToPayModel>> payOrder(@Query("sign_type") String sign_type, @Query("series_id") String series_id,
                                               @Query("font_ids") String font_ids, @Query("option_ids") String option_ids,
                                               @Query("signPath") String signPath, @Query("signPath_red") String signPath_red,
                                               @Query("require_option_id") String require_option_id,
                                               @Query("logoPath") String logoPath, @Query("pay_type") String pay_type);

    @POST("repayOrder")
    Observable<BaseModel<ToPayModel>> repayOrder(@Query("order_id") String orderId, @Query("pay_type") String pay_type);

    @POST("GetAppUpdate")
    Observable<BaseModel<VersionModel>> GetAppUpdate(@Query("package_name") String package_name,
                                                     @Query("channel") String channel);

    /** json is the Gson text of an AdRequestModel. */
    @POST("GetAppAD")
    Observable<BaseModel<AdvertControlModel>> GetAppAD(@Query("json") String json);

    /** Multipart: a text part "content" and image parts img[0], img[1], ... */
    @Multipart
    @POST("advice")
    Observable<BaseModel<Object>> advice(@Part("content") String content, @Part List<MultipartBody.Part> imgs);

    /** Multipart: an optional avatar file part and the text parts; null parts are left out. */
    @Multipart
    @POST("editBaseInfo")
    Observable<BaseModel<UserInfoModel>> editBaseInfo(@Part MultipartBody.Part avatar, @Part("mobile") String mobile,
                                                      @Part("qq") String qq, @Part("wx") String wx,
                                                      @Part("nickname") String nickname, @Part("headImg") String headImg);
}
