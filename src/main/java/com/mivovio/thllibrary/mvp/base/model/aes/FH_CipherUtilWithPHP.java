package com.mivovio.thllibrary.mvp.base.model.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-CBC with PKCS5 (PKCS7) padding and Base64 text, the pairing PHP's openssl_encrypt and
 * openssl_decrypt use. The server holds the same key and IV.
 */
public class FH_CipherUtilWithPHP {
    public static final String KEY = "mivovioThl2020Ky";
    public static final String IV = "mivovioThl2020Iv";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public FH_CipherUtilWithPHP() {
    }

    /**
     * Encrypts the bytes and returns them as Base64 without line breaks. Never returns null.
     */
    public String encrypt(byte[] plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * Reverses encrypt: Base64 text in, UTF-8 text out; null when the text is not a valid
     * ciphertext of this key.
     */
    public String decrypt(String base64) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(base64.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
