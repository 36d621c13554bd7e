/*
 * Encrypts text with AES/CBC/PKCS5Padding and returns it Base64-encoded without line breaks.
 * encrypt builds key material from the map's token, appId, appPkgName and xToken entries. It
 * hashes that material with md5 into the key, and uses the token's first 16 characters as the IV.
 * aesEncrypt then runs the cipher.
 */
package com.zj.zjsdk.event;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static String encrypt(Map<String, String> map, String plainText) {
        String token = map.get("token");
        String keySeed = token + map.get("appId") + map.get("appPkgName") + map.get("xToken");
        // The token must be non-null and at least 16 characters long. This line sits outside the
        // try, so a shorter token throws StringIndexOutOfBoundsException to the caller. A missing
        // map entry adds the text "null" to keySeed.
        String iv = token.substring(0, 16);
        try {
            return Base64.encodeToString(
                    aesEncrypt(plainText.getBytes("UTF-8"),
                            md5(keySeed),
                            iv.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.i("e", e.toString());
            return plainText;
        }
    }

    /**
     * An MD5 digest is 16 bytes, which makes an AES-128 key. On failure it returns an empty array,
     * which SecretKeySpec rejects, and encrypt's catch handles that.
     */
    private static byte[] md5(String str) {
        byte[] bytes = new byte[0];
        try {
            return MessageDigest.getInstance("MD5").digest(str.getBytes());
        } catch (Exception e) {
            return bytes;
        }
    }

    private static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        int maxAllowedKeyLength = Cipher.getMaxAllowedKeyLength(TRANSFORMATION);
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        keyGenerator.generateKey();
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Only the first block-size (16) bytes of iv are used, so the IV string must encode to at
        // least 16 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv, 0, cipher.getBlockSize()));
        return cipher.doFinal(data);
    }
}
