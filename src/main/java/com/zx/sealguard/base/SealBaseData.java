/*
 * A generic reply envelope: an int code, a message and a payload of type T, held in data or in
 * rows depending on the endpoint.
 */
package com.zx.sealguard.base;

/**
 * Server reply: {"code":..,"msg":..,"data":..} or, for tables, {"code":..,"msg":..,"rows":[..]}.
 */
public class SealBaseData<T> {
    private int code;
    private String msg;
    private T data;
    private T rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getRows() {
        return rows;
    }
}
