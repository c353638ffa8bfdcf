package com.mivovio.thllibrary.bean.base;

/**
 * Server envelope {"code":..,"msg":..,"data":..}. Code 200 means success.
 */
public class BaseModel<T> {
    public static final int CODE_SUCCESS = 200;
    /** The login token is no longer valid; the client logs out. */
    public static final int CODE_TOKEN_INVALID = 401;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
