package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.Constant;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The upload client on Constant.GENERALHOST_IMG: no aes (multipart bodies must reach the server
 * as they are), longer timeouts, and String parts sent as plain text rather than JSON.
 */
public class RetrofitHelper_Img {
    private static ApiService apiService;
    private static String builtFor;

    public static synchronized ApiService getInstance() {
        if (apiService == null || !Constant.GENERALHOST_IMG.equals(builtFor)) {
            apiService = RetrofitHelper.create(Constant.GENERALHOST_IMG, false, 60, new TextPartFactory());
            builtFor = Constant.GENERALHOST_IMG;
        }
        return apiService;
    }

    private static class TextPartFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value);
        }
    }
}
