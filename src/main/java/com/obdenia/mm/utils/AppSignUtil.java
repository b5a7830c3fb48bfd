package com.obdenia.mm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of the app's signing certificate. The app sends it with every request (the "k" of the
 * request protocol), so the server can tell its own builds from others.
 */
public class AppSignUtil {

    public enum SIGN {
        MD5("MD5");

        private final String algorithm;

        SIGN(String algorithm) {
            this.algorithm = algorithm;
        }
    }

    /**
     * The first signing certificate of the running package, hashed with type, in lowercase hex
     * without separators. "" when the package has no signature to read.
     */
    public static String getSign(Context context, SIGN type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance(type.algorithm).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
