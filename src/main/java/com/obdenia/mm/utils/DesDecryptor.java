/*
 * Decrypts Base64 text with Triple DES in CBC mode with PKCS5 padding. The key and IV are fetched
 * from ConfigMode and cached in static fields on first use.
 */
package com.obdenia.mm.utils;

import android.text.TextUtils;

import com.obdenia.mm.model.ConfigMode;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesDecryptor {
	private static String KEY = "";
	private static String IV = "";

	public static String decrypt(String dataForDeDes) throws Exception {
                // Must run before the key specs are built. Once KEY and IV are non-empty, they are
                // never reloaded.
                loadKeys();
		byte[] byteMi = Base64Codec.decode(dataForDeDes);
		
		// Key and IV bytes use the platform default charset. DESedeKeySpec throws if the key has
		// fewer than 24 bytes, and the IV must be 8 bytes for the 64-bit block.
		DESedeKeySpec spec = new DESedeKeySpec(KEY.getBytes());
		SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
		SecretKey deskey = keyfactory.generateSecret(spec);

		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		IvParameterSpec ips = new IvParameterSpec(IV.getBytes());
		cipher.init(Cipher.DECRYPT_MODE, deskey, ips);

		byte[] decryptData = cipher.doFinal(byteMi);

		return new String(decryptData, "utf-8");
	}
    private static void loadKeys() {
        // A value stays cached only once it is non-empty, so an empty result is fetched again on
        // the next call.
        if (TextUtils.isEmpty(KEY))
            KEY = ConfigMode.getAttribute("yuliu2");
        if (TextUtils.isEmpty(IV))
            IV = ConfigMode.getAttribute("yuliu1");
        
    }
}
