/*
 * Computes MD5 digests as lowercase hex strings, either for a file through a read-only memory
 * mapping or for a byte array. It also compares a file's digest with an expected string. Failures
 * are logged and reported as null or false, except a missing file in getMd5ByFile, which is
 * thrown.
 */
package com.alipay.android.phone.falcon.common;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

 public class Md5Util {   
	 private static final String TAG = "FalconMd5Util";

	 public Md5Util() {
		 if (Boolean.FALSE) {
			 Log.v("hackbyte ", ClassVerifier.class.toString());
		 }
	 }

	 /**
	  * Only FileNotFoundException is caught here; a null input_md5 makes compareTo throw to the
	  * caller.
	  */
	 public static boolean  checkFileMd5(String modelPath, String input_md5) {
		 boolean md5Right = false;
		 try {
		 File modelFile = new File(modelPath);

		 String md5 = getMd5ByFile(modelFile);

		 LoggerFactory.getTraceLogger().info(TAG, "fileMd5:" + md5 + ",inputMd5:"+input_md5);

		 // BigInteger.toString(16) drops leading zeros, so a digest whose first hex digit is 0
		 // yields 31 characters; the expected string must match exactly, case included.
		 if (!TextUtils.isEmpty(md5) && md5.compareTo(input_md5) ==0) 		{
			 md5Right = true;

		 }

		 }catch (FileNotFoundException e) {
			 LoggerFactory.getTraceLogger().error(TAG, "exception is: " + e);

		 }
		 return md5Right;
	 }

	 public static String getMd5ByFile(File file) throws FileNotFoundException {
	        String value = null;  
	        // Opened outside the try, so a missing file throws FileNotFoundException to the caller
	        // instead of returning null.
	        FileInputStream in = new FileInputStream(file);  
	        try {  
	            // Maps the whole file at once rather than reading it in chunks.
	            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());  
	            MessageDigest digest = MessageDigest.getInstance("MD5");  
	            digest.update(byteBuffer);  
	            BigInteger bi = new BigInteger(1, digest.digest());
	            value = bi.toString(16);  
	        } catch (Exception e) {  
	        	LoggerFactory.getTraceLogger().error(TAG, "exception is: " + e);
	        } finally {  
	            try {  
	                in.close();  
	            } catch (IOException e) {  
	            	LoggerFactory.getTraceLogger().error(TAG, "exception is: " + e);
	            }  
	        }
	        return value;  
	    }  

	    public static String getMd5FromByteArray(byte[] data) {
	    	String md5Res = null;
	    	try {
	    		MessageDigest digest = MessageDigest.getInstance("MD5");  
	    		digest.update(data);  
	    		BigInteger bi = new BigInteger(1, digest.digest());
	    		md5Res = bi.toString(16);
	    	}catch (Throwable e) {
	    		LoggerFactory.getTraceLogger().error(TAG, e);
			}
	    	return md5Res;
	    }  	
}
