/*
 * Checks that MultiDirFileGenerator maps a cache key to a stable file inside a two-hex-digit
 * bucket folder that it creates. The file is named from the key's MD5 digest written in base 36.
 * Two separate generator instances return equal files, so the result depends only on the root path
 * and the key.
 */
package com.alipay.diskcache.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Cache files spread over hex bucket folders, named by their key's md5 in base 36. */
@RunWith(RobolectricTestRunner.class)
public class MultiDirFileGeneratorTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    @Test
    public void aKeyAlwaysGetsTheSameFileInACreatedBucket() throws Exception {
        MultiDirFileGenerator generator = new MultiDirFileGenerator();
        File file = generator.generateFile(root.getRoot().getPath(), "https://img.example/a.png");

        assertEquals(file, new MultiDirFileGenerator().generateFile(root.getRoot().getPath(), "https://img.example/a.png"));
        assertTrue(file.getParentFile().isDirectory());
        // Two lowercase hex digits allow at most 256 buckets under one root.
        assertTrue(file.getParentFile().getName().matches("[0-9a-f]{2}"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest("https://img.example/a.png".getBytes());
        // new BigInteger(md5) reads the 16 digest bytes as a signed number, which is negative when
        // the first byte is 0x80 or more; abs() drops that sign, so the name holds only base-36
        // digits.
        assertEquals(new BigInteger(md5).abs().toString(36), file.getName());
    }
}
