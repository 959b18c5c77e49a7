/*
 * Generic carrier for EventBus posts. The base screens subscribe to it and hand it to
 * onEventComing, where the code decides how data is cast.
 */
package come.best.my.common.bean;

/**
 * Event posted on the EventBus: a code saying what happened, and optional data.
 * 9001 user changed (data: the UserBean or null), 9002 balance changed, 9007 post list changed.
 */
public class MessageEvent<T> {
    private int code;
    private T data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
