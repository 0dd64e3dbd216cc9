/*
 * Stores one file per key in a qrcodesdk folder under the app's cache directory, named after the
 * key's hash code. Text entries carry an expiry in milliseconds on their first line and are
 * deleted on the first read after it passes. Byte entries are stored raw and never expire. A
 * single shared instance is replaced when the cache directory changes, and writes, reads and
 * removals lock on it. I/O errors are printed and end up as a missing value rather than being
 * thrown.
 */
package com.pelvovo.qrcodesdk.util.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件缓存：每个键一个文件，放在应用缓存目录下。文本可带有效期（秒），过期后读取为 null
 */
public class CacheStore {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static CacheStore instance;
    private final File dir;

    private CacheStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Directories are compared, so a context with a different cache directory replaces the shared
     * instance.
     */
    public static synchronized CacheStore getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "qrcodesdk");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheStore(dir);
        }
        return instance;
    }

    /**
     * 缓存文本
     * @param seconds 有效期（秒）
     */
    public void put(String key, String value, int seconds) {
        // The 1000L makes the multiplication long, so large values don't overflow int. For
        // example, 60 stores now plus 60000 ms, while 0 or a negative value gives an entry that is
        // already due.
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        // The layout is the deadline in decimal, a newline, then the value. get splits on the
        // first newline only, so the value itself may contain newlines.
        write(key, (deadline + "\n" + value).getBytes(UTF_8));
    }

    /**
     * 缓存编码后的数据，不过期
     */
    public void put(String key, byte[] value) {
        write(key, value);
    }

    /**
     * @return 未过期的文本，没有或已过期时为 null
     */
    public String get(String key) {
        byte[] bytes = read(key);
        if (bytes == null) {
            return null;
        }
        String text = new String(bytes, UTF_8);
        int end = text.indexOf('\n');
        // A missing newline or a past deadline deletes the file. A first line that is not a
        // number, such as bytes written by the byte put, throws NumberFormatException here.
        if (end < 0 || Long.parseLong(text.substring(0, end)) < System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return text.substring(end + 1);
    }

    /**
     * @return 缓存的数据，没有时为 null
     */
    public byte[] getEncoded(String key) {
        return read(key);
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        // Keys with equal hash codes map to one file, so the later write replaces the earlier
        // entry.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] bytes) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates the file, so each write replaces the whole entry.
            out = new FileOutputStream(file(key));
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // in.read returns -1 at the end of the file, which ends the loop; a non-empty buffer
            // never yields 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
