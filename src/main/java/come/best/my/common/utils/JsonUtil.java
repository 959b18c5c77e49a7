/*
 * Thin static wrappers around one shared Gson instance that turn objects into JSON and turn JSON
 * back into a typed object or list.
 */
package come.best.my.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
    private static Gson gson = new Gson();

    private JsonUtil() {
    }


    public static String toString(Object obj) {
        if (null != gson) {
            return gson.toJson(obj);
        }
        return null;
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        if (null != gson) {
            return gson.fromJson(json, clazz);
        }
        return null;
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        if (null != gson) {
            // Builds the runtime type List<clazz>, which a plain class literal cannot express
            // because of type erasure.
            Type type = TypeToken.getParameterized(List.class, clazz).getType();
            return gson.fromJson(json, type);
        }
        return null;
    }

}
