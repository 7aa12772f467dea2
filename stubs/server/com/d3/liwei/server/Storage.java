package com.d3.liwei.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stand-in for the app's backend, storage part: S3 credentials, an S3 look-alike that keeps the
 * objects the AWS SDK puts (path-style /&lt;bucket&gt;/&lt;key&gt;), and the document files.
 */
final class Storage {
    static final String BUCKET = "liwei-media";
    static final String REGION = "cn-north-1";

    private static final class S3Object {
        byte[] bytes;
        String type;
        long modified;
    }

    private final Backend b;
    private final Map<String, S3Object> objects = new HashMap<>();
    /** Session token of each credential handed out, with the time it expires. */
    final Map<String, Long> sessions = new HashMap<>();

    Storage(Backend backend) {
        b = backend;
    }

    MockResponse handle(Backend.Req r) {
        if (r.is("POST", "storage", "s3credentials")) return credentials(r);
        return null;
    }

    /** Temporary keys for one bucket, whatever the feature type. */
    private MockResponse credentials(Backend.Req r) {
        r.me();
        if (Backend.empty(r.s("featureType"))) {
            throw b.fail(400, "featureType不能为空");
        }
        String session = random(96);
        long expiration = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
        sessions.put(session, expiration);
        return b.ok(b.obj("accessKey", "ASIA" + random(16).toUpperCase(Locale.ROOT), "secretKey", random(40),
                "sessionToken", session, "region", REGION, "bucket", BUCKET, "expiration", expiration));
    }

    private String random(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) s.append(Long.toHexString(b.random.nextLong()));
        return s.substring(0, length);
    }

    /** PUT stores the bytes, GET and HEAD return them (with a Range if asked); expired credentials are refused. */
    MockResponse s3(Backend.Req r) {
        // Only the session token's expiry is checked here, so a missing or unknown token passes
        // and no SigV4 signature is verified, whereas S3 rejects a bad signature or unknown token
        // with 403.
        Long expires = sessions.get(r.headers.get("x-amz-security-token"));
        if (expires != null && expires <= System.currentTimeMillis()) {
            return s3Error(403, "ExpiredToken");
        }
        if (r.path.size() < 2) {
            return s3Error(404, "NoSuchKey");
        }
        // Any bucket name is accepted as the first path segment, while S3 answers a bucket that
        // does not exist with NoSuchBucket.
        String key = String.join("/", r.path);
        if (r.method.equals("PUT")) {
            S3Object o = new S3Object();
            o.bytes = chunked(r) ? decodeChunks(r.bytes) : r.bytes;
            o.type = r.headers.get("Content-Type") == null ? "application/octet-stream" : r.headers.get("Content-Type");
            o.modified = System.currentTimeMillis();
            objects.put(key, o);
            return new MockResponse().setHeader("ETag", etag(o)).setBody("");
        }
        S3Object o = objects.get(key);
        // Methods other than GET, HEAD and PUT, DELETE included, get 404 NoSuchKey in this stub,
        // while S3 supports deleting an object.
        if (o == null || !(r.method.equals("GET") || r.method.equals("HEAD"))) {
            return s3Error(404, "NoSuchKey");
        }
        int from = 0, to = o.bytes.length - 1;
        String range = r.headers.get("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            from = Integer.parseInt(parts[0]);
            if (!parts[1].isEmpty()) to = Math.min(to, Integer.parseInt(parts[1]));
        }
        Buffer body = new Buffer().write(o.bytes, from, Math.max(0, to - from + 1));
        long length = body.size();
        MockResponse response = new MockResponse().setResponseCode(range != null ? 206 : 200)
                .setHeader("Content-Type", o.type).setHeader("ETag", etag(o)).setHeader("Accept-Ranges", "bytes")
                .setHeader("Last-Modified", httpDate(o.modified));
        if (range != null) {
            response.setHeader("Content-Range", "bytes " + from + "-" + to + "/" + o.bytes.length);
        }
        if (r.method.equals("HEAD")) {
            return response.setBody("").setHeader("Content-Length", length);
        }
        return response.setBody(body);
    }

    /** Stores an object as a PUT would. */
    void put(String key, byte[] bytes, String type) {
        S3Object o = new S3Object();
        o.bytes = bytes;
        o.type = type;
        o.modified = System.currentTimeMillis();
        objects.put(key, o);
    }

    private boolean chunked(Backend.Req r) {
        String sha = r.headers.get("x-amz-content-sha256");
        String encoding = r.headers.get("Content-Encoding");
        return (sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"));
    }

    /** Strips the SDK's aws-chunked framing: "&lt;hex size&gt;;chunk-signature=...\r\n&lt;data&gt;\r\n". */
    private static byte[] decodeChunks(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < in.length) {
            int lineEnd = i;
            while (lineEnd + 1 < in.length && !(in[lineEnd] == '\r' && in[lineEnd + 1] == '\n')) lineEnd++;
            String header = new String(in, i, lineEnd - i);
            // The chunk-signature after the size is dropped unchecked, unlike S3, which verifies
            // each chunk's signature.
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(in, lineEnd + 2, size);
            i = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String etag(S3Object o) {
        return "\"" + md5(o.bytes) + "\"";
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String httpDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    private static MockResponse s3Error(int code, String error) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error + "</Code><Message>" + error
                        + "</Message></Error>");
    }

    /** The agreement PDFs from stubs/server/files (on the test class path under files/). */
    MockResponse file(Backend.Req r) {
        String name = String.join("/", r.path.subList(1, r.path.size()));
        InputStream in = name.isEmpty() || name.contains("..") ? null : Backend.class.getResourceAsStream("/files/" + name);
        if (in == null) {
            throw b.fail(404, "文件不存在");
        }
        try (InputStream stream = in) {
            Buffer body = new Buffer().readFrom(stream);
            return new MockResponse().setHeader("Content-Type", name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream")
                    .setBody(body);
        } catch (IOException e) {
            throw b.fail(500, "文件读取失败");
        }
    }
}
