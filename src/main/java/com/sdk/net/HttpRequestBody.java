package com.sdk.net;

/**
 * A request body: text, raw bytes, or the bytes of one file sent as a multipart form part.
 */
public class HttpRequestBody {

    public enum Type {
        STRING_TYPE, FILE_TYPE, BYTE_ARRAY_TYPE
    }

    public Type type;
    // A media type text such as "application/json; charset=utf-8"; unused by file parts.
    public String contentType;
    public String content;
    public byte[] bytes;
    private String partName;
    private String fileName;

    public static HttpRequestBody create(String contentType, String content) {
        HttpRequestBody body = new HttpRequestBody();
        body.type = Type.STRING_TYPE;
        body.contentType = contentType;
        body.content = content;
        return body;
    }

    public static HttpRequestBody create(String contentType, byte[] bytes) {
        HttpRequestBody body = new HttpRequestBody();
        body.type = Type.BYTE_ARRAY_TYPE;
        body.contentType = contentType;
        body.bytes = bytes;
        return body;
    }

    public static HttpRequestBody createFilePart(String partName, String fileName, byte[] bytes) {
        HttpRequestBody body = new HttpRequestBody();
        body.type = Type.FILE_TYPE;
        body.partName = partName;
        body.fileName = fileName;
        body.bytes = bytes;
        return body;
    }

    public String partName() {
        return partName;
    }

    public String fileName() {
        return fileName;
    }
}
