/*
 * Computes a package's signing certificate fingerprint. getSigningCertificate parses the first
 * signature as an X.509 certificate, sha1 digests its DER encoding, and toHex renders the 20
 * digest bytes as 40 uppercase hex characters. getSignatureHash chains these steps and returns
 * null when any step throws, including on a null certificate.
 */
package com.torderix.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtils {

    public static String getSignatureHash(Context context, String packageName) {
        try {
            return getCertificateHash(getSigningCertificate(context, packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static String getCertificateHash(X509Certificate cert) {
        try {
            byte[] encoded = sha1(cert.getEncoded());
            // A null digest, when SHA1 is unavailable, gives "" rather than null. Null is returned
            // only when the certificate cannot be encoded.
            return encoded == null ? "" : toHex(encoded);
        } catch (CertificateEncodingException e) {
            return null;
        }
    }

    static byte[] sha1(byte[] in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            return digest.digest(in);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    static String toHex(byte[] in) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder sb = new StringBuilder(in.length * 2);
        for (int i = 0; i < in.length; ++i) {
            // Masking before the shift keeps sign extension out of the index. Byte 0xA7 is -89 as
            // a Java byte; & 0xF0 gives 0xA0, >> 4 gives 10 ('A'), and & 0x0F gives 7, so the
            // output is "A7".
            sb.append(hexArray[(in[i] & 0xF0) >> 4]);
            sb.append(hexArray[in[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static X509Certificate getSigningCertificate(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is used. A missing package or an empty array throws and
            // ends as null.
            Signature signature = pi.signatures[0];
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            return (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
