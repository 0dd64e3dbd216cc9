/*
 * Keeps strings and serialisable objects as files in one cache folder, reached through a single
 * instance that get creates on first use. Each put rewrites the whole file for its key, and if
 * writing throws it deletes that file. Readers return null for an absent file and for one that
 * cannot be read or decoded.
 */
package com.app.shanghai.metro.acache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A small disk cache in the app's cache folder ("ACache"): one file per key, text or a serialised
 * object. A missing or unreadable entry reads as null.
 */
public class ACache {
    /**
     * Created once, under get's class lock, and kept for the life of the process.
     */
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            // Wrapping the application context keeps the instance from holding an activity.
            instance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return instance;
    }

    private File file(String key) {
        // The key itself is not stored: the key "a" maps to a file named "97", which is its
        // hashCode.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        // A null string deletes the entry, so getAsString then returns null.
        if (value == null) {
            remove(key);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            remove(key);
        }
    }

    /**
     * A String argument picks the other overload, so text is never serialised here.
     */
    public void put(String key, Serializable value) {
        try (FileOutputStream fileOut = new FileOutputStream(file(key));
             ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
            out.writeObject(value);
        } catch (IOException e) {
            remove(key);
        }
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // Only the bytes actually read are decoded, so a file that shrinks during the read gives a
        // shorter string.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fileIn = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(fileIn)) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }
}
