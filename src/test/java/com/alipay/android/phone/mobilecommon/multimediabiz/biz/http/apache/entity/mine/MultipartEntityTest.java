/*
 * Writes a two-part MultipartEntity to memory and checks the exact multipart/form-data bytes
 * against a boundary read back from its Content-Type. The part with a filename gets an
 * octet-stream content type; the part without one gets only its disposition line.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.content.InputStreamContent;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** The multipart/form-data body the media client uploads. */
public class MultipartEntityTest {

    @Test
    public void filePartsGetAContentTypeAndFieldPartsOnlyTheirDisposition() throws Exception {
        MultipartEntity entity = new MultipartEntity(Arrays.asList(
                new FormBodyPart("file", new InputStreamContent(new ByteArrayInputStream("DATA".getBytes("UTF-8")), "a.silk", 4, null)),
                new FormBodyPart("ext", new InputStreamContent(new ByteArrayInputStream("silk".getBytes("UTF-8")), null, 4, null))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);

        String type = entity.getContentType().getValue();
        // The boundary is generated by the entity, so it is read back to build the expected body;
        // 9 is the length of "boundary=".
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        assertTrue(type.startsWith("multipart/form-data; boundary="));
        // The entity reports itself as chunked, so no fixed content length is announced.
        assertTrue(entity.isChunked());
        // Each part is a "--boundary" line, its headers, a blank line, its content and CRLF; the
        // closing delimiter adds "--" after the boundary.
        assertEquals("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"a.silk\"\r\n"
                + "Content-Type: application/octet-stream\r\n"
                + "\r\n"
                + "DATA\r\n"
                + "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"ext\"\r\n"
                + "\r\n"
                + "silk\r\n"
                + "--" + boundary + "--\r\n", out.toString("UTF-8"));
        // No transfer-encoding header is written for any part.
        assertFalse(out.toString("UTF-8").contains("Content-Transfer-Encoding"));
    }
}
