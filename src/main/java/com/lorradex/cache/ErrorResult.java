/*
 * Holds a failure as an integer code, a message and a Throwable cause. The constructor sets the
 * public fields without checks, so any of them may be null or zero, and the getters return them
 * unchanged.
 */
package com.lorradex.cache;

import com.lorradex.annotation.ClassInfo;

/**
 * 错误
 */
@ClassInfo({0, 1, 332, 6})
public class ErrorResult {
    public int code;
    public String message;
    public Throwable cause;

    /**
     * 构造函数
     * @param code 错误编码
     * @param message 描述电信息
     * @param cause 原因
     */
    public ErrorResult(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
