package com.lorradex.no;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Call, handing on to okhttp3's.
 */
public class qj {
    private final Call call;

    qj(Call call) {
        this.call = call;
    }

    // request
    public m r() {
        return new m(call.request());
    }

    // execute
    public n g() throws IOException {
        return new n(call.execute());
    }

    // enqueue
    public void r(final l callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.r(new qj(call), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.r(new qj(call), new n(response));
            }
        });
    }

    // clone
    public qj qj() {
        return new qj(call.clone());
    }

    // cancel
    public void ev() {
        call.cancel();
    }

    // isCanceled
    public boolean j() {
        return call.isCanceled();
    }
}
