/*
 * Holds an error's numeric code and message. They are filled either by the two-argument
 * constructor or by the setters after the empty one.
 */
package com.callaren.sdk.entity;

/**
 * 错误信息实体：错误码与错误描述
 */
public class MrError {
    private int code;
    private String msg;

    public MrError() {

    }

    public MrError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // E.g. code 1 and msg "x" give "MrError [code=1, msg=x]"; an unset msg prints as null.
        return "MrError [code=" + code + ", msg=" + msg + "]";
    }
}
