// Stand-in for the maker's com.zcx.helper library (not served): AES or DESede encryption to and from Base64 text.
package com.zcx.helper.secret;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The key and IV are the UTF-8 bytes of the given texts; transformation as "DESede/CBC/PKCS7Padding". */
public class SecretAESDESede {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String key;
    private final String iv;
    private final String transformation;

    public SecretAESDESede(String key, String iv, String transformation) {
        this.key = key;
        this.iv = iv;
        this.transformation = transformation;
    }

    public String encrypt(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), UTF_8);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(transformation);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // The JVM's providers name PKCS7 padding PKCS5Padding (the same padding for these ciphers).
            cipher = Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
        }
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(UTF_8), transformation.split("/")[0]);
        if (transformation.contains("/ECB") || !transformation.contains("/")) {
            cipher.init(mode, keySpec);
        } else {
            cipher.init(mode, keySpec, new IvParameterSpec(iv.getBytes(UTF_8)));
        }
        return cipher;
    }
}
