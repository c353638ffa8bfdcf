package com.lorradex.no;

import okhttp3.MultipartBody;

/**
 * MultipartBody, handing on to okhttp3's.
 */
public class rq extends vo {
    // FORM: multipart/form-data
    public static final x qj = new x(MultipartBody.FORM);

    rq(MultipartBody body) {
        super(body);
    }

    /**
     * MultipartBody.Builder.
     */
    public static class r {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        // setType
        public r r(x type) {
            builder.setType(type.mediaType);
            return this;
        }

        // addFormDataPart
        public r r(String name, String fileName, vo body) {
            builder.addFormDataPart(name, fileName, body.body);
            return this;
        }

        // build
        public rq r() {
            return new rq(builder.build());
        }
    }
}
