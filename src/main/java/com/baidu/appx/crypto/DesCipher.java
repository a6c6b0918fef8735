/*
 * Decrypts with triple-DES in CBC mode with PKCS7 padding. The key comes from caller bytes,
 * zero-padded to 24 when shorter, or from a generated key that is rebuilt through the same initKey
 * path. decrypt creates a fresh Cipher on each call. Key setup errors are only logged.
 */
package com.baidu.appx.crypto;

import com.baidu.appx.util.LogUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
	private String transformation;
	private String charset;
	private SecretKey secretKey;
	private SecretKeyFactory keyFactory;
	private KeySpec keySpec;
	
	public DesCipher(byte[] keyBytes) {
		transformation = "DESede/CBC/PKCS7Padding";
		charset = "utf-8";
		initKey(keyBytes);
	}
	
	public DesCipher() {
		transformation = "DESede/CBC/PKCS7Padding";
		charset = "utf-8";
		try {
			secretKey = KeyGenerator.getInstance("DESede").generateKey();
			// The generated key's encoded bytes go back through initKey, so both constructors
			// build the key the same way.
			initKey(getKeyBytes());
		} catch (NoSuchAlgorithmException e) {
			LogUtil.logException(e);
		}
	}
	
	public byte[] decrypt(byte[] input)	throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The IV is the key's first 8 bytes, the DESede block size; the encrypting side must
		// derive it the same way.
		IvParameterSpec ivspec = makeIv(secretKey.getEncoded());
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivspec);
		return cipher.doFinal(input);
	}

	public byte[] getKeyBytes(){
		return secretKey.getEncoded();
	}
	
	private void initKey(byte[] keyBytes) {
		try {
			keyFactory = SecretKeyFactory.getInstance("DESede");
			keySpec = new DESedeKeySpec(padKey(keyBytes));
			secretKey = keyFactory.generateSecret(keySpec);
		} catch (InvalidKeyException e) {
			LogUtil.logException(e);
		} catch (InvalidKeySpecException e) {
			LogUtil.logException(e);
		} catch (NoSuchAlgorithmException e) {
			LogUtil.logException(e);
		}
	}

    /**
     * A 16-byte key, for example, becomes those 16 bytes plus eight zeros; keys of 24 bytes or
     * more pass unchanged, and DESedeKeySpec reads their first 24.
     */
    private byte[] padKey(byte[] keyBytes) {
    	byte[] keys_24;
    	byte[] raw;
    	int len = keyBytes.length;
    	if (keyBytes.length >= 24) {
    		raw = keyBytes;
    	} else {
    		keys_24 = new byte[24];
    	    System.arraycopy(keyBytes, 0, keys_24, 0, len);
    	    raw = keys_24;
        }
    	
    	return raw;
	}
    
	private static IvParameterSpec makeIv(final byte[] key) {
		final byte[] iv = new byte[8];
		System.arraycopy(key, 0, iv, 0, 8);
		return new IvParameterSpec(iv);
	}

}
