package com.cyvonor.pelmenex.mode.result;

/**
 * The common part of every SDK answer: {"code":1,"msg":"..."}; code 1 is success, any other code
 * a failure that msg explains. Read with ResponseParser.json2Oject or JsonUtil.jsonToObject.
 */
public class Result {
    public static final int SUCCESS = 1;

    private int code;
    private String msg;

    public Result() {
    }

    public Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuc() {
        return code == SUCCESS;
    }

    public String getMsg() {
        return msg;
    }
}
