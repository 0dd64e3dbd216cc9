/*
 * Maps a cache key to root/<two-hex-digit bucket>/<base-36 MD5 of the key>, spreading files over
 * 255 buckets. It first ensures the bucket directory exists via MkdirTask or MkdirWithLatchTask,
 * inline or on CacheExecutor, waiting at most mkdirTimeoutMs. Failures and timeouts are only
 * logged, so the returned file's directory may not exist yet.
 */
package com.alipay.diskcache.naming;

import android.os.Looper;

import com.alipay.diskcache.utils.CacheExecutor;
import com.alipay.diskcache.utils.CacheLog;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class MultiDirFileGenerator implements FileGenerator {
    /**
     * Global switches read on every call to choose inline, Future or latch directory creation.
     */
    public static boolean useExecutor = true;
    public static boolean asyncOnMainThread = false;
    public static long mkdirTimeoutMs = 500;
    private final Random random = new Random();

    @Override
    public final File generateFile(String root, String cacheKey) {
        String bucket = Integer.toHexString(bucketIndex(cacheKey.hashCode()));
        // Pads single-digit indexes, e.g. index 10 gives "a" then "0a", so every bucket name has
        // two characters.
        if (bucket.length() < 2) {
            StringBuffer sb = new StringBuffer();
            sb.append("0").append(bucket);
            bucket = sb.toString();
        }

        File dir = new File(root + File.separator + bucket);

        try {
            boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
            if (useExecutor && asyncOnMainThread && mainThread && CacheExecutor.executor != null) {
                CountDownLatch mkdirLatch = new CountDownLatch(1);
                CacheExecutor.executor.submit(new MkdirWithLatchTask(this, dir, mkdirLatch));
                // A timeout returns false, which is ignored.
                mkdirLatch.await(mkdirTimeoutMs, TimeUnit.MILLISECONDS);
            } else {
                Callable<Void> mkdirTask = new MkdirTask(this, dir);
                if (useExecutor && CacheExecutor.executor != null) {
                    Future result = CacheExecutor.executor.submit(mkdirTask);
                    // A timeout throws TimeoutException, which the catch below logs without
                    // aborting.
                    result.get(mkdirTimeoutMs, TimeUnit.MILLISECONDS);
                } else {
                    mkdirTask.call();
                }
            }
        } catch (Throwable e) {
            CacheLog.warn("MultiDirFileGenerator", "warning maybe anr occur~~~" + e);
        }

        byte[] digest = md5(cacheKey.getBytes());
        // The digest is read as a signed number, made non-negative and written in base 36 for a
        // short name.
        String file = new BigInteger(digest).abs().toString(Character.MAX_RADIX);
        return new File(dir, file);
    }

    /**
     * Seeding with the hash makes nextInt depend only on the key; the remainder by 255 lies in
     * -254..254, so abs gives 0..254. The lock keeps setSeed and nextInt paired across threads.
     */
    private int bucketIndex(long hashcode) {
        synchronized (random) {
            random.setSeed(hashcode);
            return Math.abs(random.nextInt() % 255);
        }
    }

    private static byte[] md5(byte[] bytes) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            CacheLog.error("MultiDirFileGenerator", "NoSuchAlgorithmException", e);
        }
        return hash;
    }

}
