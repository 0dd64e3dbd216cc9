/*
 * Serves an in-memory file store over three routes. Upload finds the multipart boundary in the
 * Content-Type header, pulls the named part out of the raw body with part and indexOf, and keys
 * its bytes in the shared map by their digest. Download looks the id up through file. File falls
 * back to a classpath resource under /stubserver/data/media only for ids of letters, digits, dots,
 * underscores or hyphens that contain no "..". Uploads last only as long as this instance.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media server (multimedia uploads and downloads), which can't be had:
 * POST /file/upload takes a multipart/form-data body and keeps its part "file" under a new id
 * (the lower-case hex MD5 of its bytes), answering {code, msg, data: {id, size}};
 * GET /file/download?fileid= answers the bytes of an uploaded file or of data/media/<id>, else 404;
 * GET /ping answers "ok" (network detection).
 */
public class MediaBackend {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public void register(StubServer server) {
        server.route("/file/upload", this::upload);
        server.route("/file/download", this::download);
        server.route("/ping", request -> new StubServer.Response(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)));
    }

    /** The bytes the server holds under the id, or null. */
    public byte[] file(String id) throws IOException {
        byte[] data = files.get(id);
        if (data != null || !id.matches("[A-Za-z0-9_.-]+") || id.contains("..")) {
            return data;
        }
        InputStream in = MediaBackend.class.getResourceAsStream("/stubserver/data/media/" + id);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private StubServer.Response upload(StubServer.Request request) throws Exception {
        String type = request.headers.get("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        byte[] data = at < 0 ? null : part(request.bytes, type.substring(at + 9).trim(), "file");
        if (!"POST".equals(request.method) || data == null) {
            return error(400, "no file part");
        }
        StringBuilder id = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            id.append(String.format("%02x", b & 0xff));
        }
        files.put(id.toString(), data);
        JSONObject body = new JSONObject();
        body.put("code", 0);
        body.put("msg", "ok");
        JSONObject info = new JSONObject();
        info.put("id", id.toString());
        info.put("size", data.length);
        body.put("data", info);
        return StubServer.Response.json(body);
    }

    private StubServer.Response download(StubServer.Request request) throws IOException {
        String id = request.param("fileid");
        byte[] data = id == null ? null : file(id);
        return data == null ? error(404, "file not found: " + id)
                : new StubServer.Response(200, "application/octet-stream", data);
    }

    private static StubServer.Response error(int status, String msg) {
        JSONObject body = new JSONObject();
        body.put("code", status);
        body.put("msg", msg);
        return new StubServer.Response(status, "application/json; charset=utf-8",
                body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the part with that name in a multipart body, or null. */
    static byte[] part(byte[] body, String boundary, String name) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersAt = start + delimiter.length + 2;
            int contentAt = indexOf(body, headerEnd, headersAt);
            int next = indexOf(body, delimiter, headersAt);
            if (contentAt < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersAt, contentAt - headersAt, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                int from = contentAt + headerEnd.length;
                byte[] content = new byte[next - 2 - from];
                System.arraycopy(body, from, content, 0, content.length);
                return content;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
