/*
 * Builds the OkHttp interceptors that attach the shared login and app-identity fields to each
 * call. isAesInterceptor chooses between two forms. The encrypted form gathers user id, token,
 * package name, version code, channel and all query parameters into a JSON object, encrypts it
 * with FH_CipherUtilWithPHP and sends it as a single APIDATA form field. The plain form appends
 * the same fields plus noAes=1 to the URL and keeps the request's method and body. Both read the
 * login values from PreferenceConfig on every request, so a new login applies from the next call.
 */
package com.mivovio.thllibrary.mvp.base.model.aes;

import android.util.Log;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.utils.PackageUtil;

import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptorUtil {
    public static String TAG = "InterceptorUtil";

    public static HttpLoggingInterceptor LogInterceptor(){
        // This callback only filters on the debug flag. The logging level is left to whoever adds
        // the interceptor.
        return new HttpLoggingInterceptor(message -> {
            if (Constant.DEBUGABLE) {
                Log.d(TAG, message);
            }
        });
    }

    public static Interceptor isAesInterceptor(boolean isAes){
        if(isAes){
            return aesInterceptor();
        }
        else{
            return NoAesInterceptor();
        }
    }

    private static Interceptor aesInterceptor(){
        return chain -> {
            // Read inside the lambda, per request, so the interceptor follows login and logout
            // without being rebuilt.
            String userID=PreferenceConfig.getKeyValue("use_of_login", String.class);
            String userToken=PreferenceConfig.getKeyValue("token_of_login", String.class);

            Request request = chain.request();
            HttpUrl url = request.url();
            Set<String> keys = url.queryParameterNames();

            JSONObject q=new JSONObject();
            String req = null;
            try {
                q.put("user_id",userID);
                q.put("token",userToken);
                q.put("package_name", PackageUtil.getInstance().getPackageName());
                q.put("version",""+ PackageUtil.getInstance().getVersionCode());
                q.put("channel", PackageUtil.getInstance().getChannel());
                // Query parameters are put after the common fields, so a query key named user_id,
                // token, package_name, version or channel replaces that value. For a repeated key,
                // queryParameter yields only the first value.
                for(String key:keys){
                    q.put(key,url.queryParameter(key));
                }
                if(Constant.DEBUGABLE) {
                    Log.d(TAG + "host:", url.toString());
                }
                if (Constant.DEBUGABLE) {
                    Log.d(TAG + "----加密前的请求参数----", q.toString());
                }
                // The JSON text is turned into bytes with the platform default charset, which is
                // UTF-8 on Android, before encryption.
                req = new FH_CipherUtilWithPHP().encrypt(q.toString().getBytes());
                if(Constant.DEBUGABLE) {
                    Log.d(TAG + "----加密后的请求参数----", req);
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("APIDATA", req);
            // The original query string and headers stay, but the method becomes POST and the
            // request's own body is replaced by the APIDATA form.
            return chain.proceed(request.newBuilder()
                    .url(request.url().toString())
                    .post(builder.build())
                    .build());
        };
    }

    /**
     * Sends the common fields in clear in the URL instead of encrypting them.
     */
    private static Interceptor NoAesInterceptor(){
        return chain -> {
            Request oldRequest = chain.request();
            // Logs the URL before the fields are added, without the debug-flag check the other
            // logs use.
            Log.d("=======", "oldRequest:" + oldRequest.url());
            String userID=PreferenceConfig.getKeyValue("use_of_login", String.class);
            String userToken=PreferenceConfig.getKeyValue("token_of_login", String.class);
            // Scheme and host are set to the values they already have. addQueryParameter appends,
            // so a key the request already carries appears twice.
            HttpUrl.Builder commonParamsUrlBuilder = oldRequest.url().newBuilder()
                    .scheme(oldRequest.url().scheme())
                    .host(oldRequest.url().host())
                    .addQueryParameter("user_id",userID)
                    .addQueryParameter("token",userToken)
                    .addQueryParameter("package_name", PackageUtil.getInstance().getPackageName())
                    .addQueryParameter("version",""+ PackageUtil.getInstance().getVersionCode())
                    .addQueryParameter("channel", PackageUtil.getInstance().getChannel())
                    .addQueryParameter("noAes","1");
            // Method and body are copied unchanged, so GET, form POST and multipart uploads pass
            // through with only the URL extended.
            return chain.proceed(oldRequest.newBuilder()
                    .method(oldRequest.method(),oldRequest.body()).
                            url(commonParamsUrlBuilder.build()).build());
        };
    }


}
