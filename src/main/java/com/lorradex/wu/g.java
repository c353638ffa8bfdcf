package com.lorradex.wu;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Call, handing on to okhttp3's.
 */
public class g {
    private final Call call;

    g(Call call) {
        this.call = call;
    }

    // enqueue
    public void r(final ev callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new g(call), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(new g(call), new ex(response));
                } finally {
                    response.close();
                }
            }
        });
    }

    // execute; the body stays open until it is read
    public ex g() throws IOException {
        return new ex(call.execute());
    }
}
