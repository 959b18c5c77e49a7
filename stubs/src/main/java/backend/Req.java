// Stands in for the app's server: one request as the routes see it (params, uploaded files, token).
package backend;

import java.util.HashMap;
import java.util.Map;

class Req {
    static class Part {
        final String filename, contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String token, base;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    /** The msg of a successful answer; a route may set its own. */
    String msg = "请求成功";

    Req(String token, String base) {
        this.token = token == null ? "" : token.trim();
        this.base = base;
    }

    /** A parameter as sent, or "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** A parameter trimmed, or "" when absent. */
    String t(String key) {
        return p(key).trim();
    }

    int i(String key, int dflt) {
        try {
            int v = Integer.parseInt(t(key));
            return v > 0 ? v : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
