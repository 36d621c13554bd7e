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

    private static String encrypt(Map<String, String> map, String str) {
        String str2 = (String) map.get("token");
        String str3 = str2 + (String) map.get("appId") + (String) map.get("appPkgName") + (String) map.get("xToken");
        String substring = str2.substring(0, 16);
        try {
            return Base64.encodeToString(
                    aesEncrypt(str.getBytes("UTF-8"),
                            md5(str3),
                            substring.getBytes("UTF-8")), 2);
        } catch (Exception e) {
            Log.i("e", e.toString());
            return str;
        }
    }

    private static byte[] md5(String str) {
        byte[] bytes = new byte[0];
        try {
            return MessageDigest.getInstance("MD5").digest(str.getBytes());
        } catch (Exception e) {
            return bytes;
        }
    }

    private static byte[] aesEncrypt(byte[] bArr, byte[] bArr2, byte[] bArr3) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        int maxAllowedKeyLength = Cipher.getMaxAllowedKeyLength("AES/CBC/PKCS5Padding");
        KeyGenerator instance = KeyGenerator.getInstance("AES");
        instance.init(256);
        instance.generateKey();
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
        Cipher instance2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance2.init(1, secretKeySpec, new IvParameterSpec(bArr3, 0, instance2.getBlockSize()));
        return instance2.doFinal(bArr);
    }
}
