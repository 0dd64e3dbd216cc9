/*
 * Wraps RSA encryption and SHA1withRSA or SHA256withRSA signing and verification for Base64 key
 * strings. Public keys are read as X.509 encodings and private keys as PKCS#8, both decoded
 * through Base64Util with Base64.NO_WRAP. Every method catches its own exceptions, prints the
 * stack trace and returns null or false, so a caller cannot tell a bad key, bad Base64 or a failed
 * check apart. String overloads turn text into UTF-8 bytes and delegate to the byte versions, so
 * the other side must use those same UTF-8 bytes.
 */
package com.torderix.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    public static String encryptWithPublicKey(String content,String public_key){
        String encode = null;
        try {
            encode = encryptWithPublicKey(content.getBytes("UTF-8"), public_key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }
    public static String encryptWithPublicKey(byte[] content, String public_key) {
        String encode=null;
        try {
            PublicKey publicKey = loadPublicKey("RSA", public_key);
            // PKCS#1 v1.5 padding in a single doFinal limits content to the key size in bytes
            // minus 11. With a 2048-bit key that is 256 - 11 = 245 bytes; longer input throws, and
            // the method returns null.
            Cipher cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] bytes = cipher.doFinal(content);
            // The ciphertext goes through Base64Util.encode with NO_WRAP and is read back as UTF-8
            // text.
            encode = new String(Base64Util.encode(bytes, Base64.NO_WRAP),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    public static boolean verifySha1(String content,String signTxt, String public_key){
        boolean verify = false;
        try {
            verify = verifySha1(content.getBytes("UTF-8"), signTxt, public_key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return verify;
    }
    public static boolean verifySha1(byte[] content,String signTxt, String public_key){
        boolean verify = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Util.decode(public_key, Base64.NO_WRAP);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(pubKey);
            signature.update(content);
            byte[] sign = Base64Util.decode(signTxt, Base64.NO_WRAP);
            // A mismatched signature returns false here, and malformed key or signature text
            // throws and also ends as false.
            verify = signature.verify(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verify;
    }

    /**
     * Signs with SHA1withRSA and returns the signature through Base64Util.encode with NO_WRAP, or
     * null on failure.
     */
    public static String signSha1(byte[] content, String private_key) {
        String encode=null;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(private_key, Base64.NO_WRAP));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content);
            byte[] signed = signature.sign();
            encode = new String(Base64Util.encode(signed, Base64.NO_WRAP),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * The algorithm name is passed straight to KeyFactory, and the only caller here passes "RSA".
     */
    private static PublicKey loadPublicKey(String rsa, String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {

        // 解密由base64编码的公钥,并构造X509EncodedKeySpec对象
        byte[] buffer = Base64Util.decode(publicKeyStr, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance(rsa);
        return (PublicKey)keyFactory.generatePublic(keySpec);
    }

    // RSA验签
    public static  boolean verifySha256(byte[] data, String signature, String publicKey) {
        boolean bool = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Util.decode(publicKey,Base64.NO_WRAP);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature sig = Signature.getInstance("SHA256WithRSA");
            sig.initVerify(pubKey);
            sig.update(data);
            bool = sig.verify(Base64Util.decode(signature, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return bool;
    }

    public static boolean verifySha256(String content,String signTxt, String public_key){
        boolean verify = false;
        try {
            verify = verifySha256(content.getBytes("UTF-8"), signTxt, public_key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return verify;
    }
    /**
     * Follows the same steps as signSha1 with SHA256withRSA, so its output pairs with verifySha256
     * for the same key pair.
     */
    public static String signSha256(byte[] content, String private_key) {
        String encode=null;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(private_key, Base64.NO_WRAP));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature.getInstance("SHA256WithRSA");
            signature.initSign(priKey);
            signature.update(content);
            byte[] signed = signature.sign();
            encode = new String(Base64Util.encode(signed, Base64.NO_WRAP),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

}
