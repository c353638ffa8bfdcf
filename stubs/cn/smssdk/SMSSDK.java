/*
 * Plain stand-in for SMSSDK (cn.smssdk), written for this project. No SMS gateway is reachable, so
 * getVerificationCode makes a random six-digit code for the number and writes it to the log (tag
 * "SMSSDK") where a phone would show the SMS. submitVerificationCode accepts only that code, once,
 * within ten minutes; anything else is refused with an error event. Results go to the registered
 * EventHandlers on the calling thread.
 */
package cn.smssdk;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    /** "country phone" → {code, time sent}. */
    private static final Map<String, String[]> CODES = new HashMap<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    /** tempCode (the SMS template) only picks the wording of the message. */
    public static void getVerificationCode(String tempCode, String country, String phone) {
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(phone)) {
            fire(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error("手机号码不能为空"));
            return;
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (CODES) {
            CODES.put(country + " " + phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        }
        Log.i("SMSSDK", "SMS to +" + country + " " + phone + (tempCode == null ? "" : " (template " + tempCode + ")")
                + ": verification code " + code);
        fire(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String key = country + " " + phone;
        boolean ok;
        synchronized (CODES) {
            String[] sent = CODES.get(key);
            ok = sent != null && sent[0].equals(code)
                    && System.currentTimeMillis() - Long.parseLong(sent[1]) <= CODE_LIFETIME_MS;
            if (ok) {
                CODES.remove(key);
            }
        }
        if (ok) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error("验证码错误或已失效"));
        }
    }

    private static Throwable error(String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("detail", detail);
            json.put("description", detail);
        } catch (JSONException ignored) {
        }
        return new Throwable(json.toString());
    }

    private static void fire(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}
