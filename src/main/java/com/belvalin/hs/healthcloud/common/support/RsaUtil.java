/*
 * Encrypts a string with an RSA public key supplied as Base64 text and returns the ciphertext as
 * Base64, using the bundled codec classes for both decoding and encoding.
 */
package com.belvalin.hs.healthcloud.common.support;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.belvalin.hs.healthcloud.common.support.codec.BASE64Decoder;
import com.belvalin.hs.healthcloud.common.support.codec.BASE64Encoder;

public abstract class RsaUtil {
    public static String encryptWithPublicKey(String content, String publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The key text must decode to an X.509 SubjectPublicKeyInfo structure; any other key
        // encoding makes generatePublic throw InvalidKeySpecException.
        byte[] keyBytes = decodeBase64(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
        // PKCS#1 v1.5 padding encrypts a single block, so the input can be at most the key length
        // in bytes minus 11, e.g. 245 bytes for a 2048-bit key; longer input makes doFinal throw
        // IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // getBytes with no argument uses the platform default charset.
        byte[] result = cipher.doFinal(content.getBytes());
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(result);
    }

    public static byte[] decodeBase64(String input) throws IOException {
        BASE64Decoder decoder = new BASE64Decoder();
        return decoder.decode(input);
    }
}
