package com.mivovio.thllibrary.utils;

import android.content.Context;
import android.os.Build;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device fingerprint ("machine code") for advert requests.
 */
public class Gather {

    /**
     * MD5 hex of the device id, brand and model: the same on every call on one device.
     */
    public static String getMCode(Context context) {
        String source = PackageUtil.getInstance().getDeviceId(context) + "|" + Build.BRAND + "|" + Build.MODEL;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
