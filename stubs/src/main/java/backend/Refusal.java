// Stands in for the app's server: a refusal answered in the envelope (code 0, 401, or the codes CarDetail reads).
package backend;

class Refusal extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;

    Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }

    Refusal(String msg) {
        this(0, msg);
    }
}
