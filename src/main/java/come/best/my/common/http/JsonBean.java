/*
 * Gson fills this envelope. TradeHttpCallback reads code and msg from it. time is parsed but has
 * no getter.
 */
package come.best.my.common.http;

/**
 * Server envelope: {"code":1,"msg":"...","time":"...","data":...}. code 1 is success.
 */
public class JsonBean<T> {
    private int code;
    private String msg;
    private String time;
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
}
