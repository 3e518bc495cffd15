/*
 * Converts between JSON and objects through one shared Gson instance that has custom Date adapters
 * registered.
 */
package galrovik.cecommon.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

import galrovik.usa3f0.cecommon.data.DateSerializer;
import galrovik.usa3f0.cecommon.data.DateDeserializer;

public class JsonUtils {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();
    public static int seedA = 34;

    private static String nameD = "zwwvwttfwrkw";

    private static String nameE = "iuwwsyzkmxcq";

    private static String nameF = "wuabyunqiuzr";

    /**
     * Returns null when Gson throws JsonParseException, as well as when Gson itself yields null.
     * The TypeToken carries the full generic type, so lists keep their element type.
     */
    public static <T> T fromJson(String data, TypeToken<T> typeToken) {
        T result = null;
        try {
            result = gson.fromJson(data, typeToken.getType());
        }catch (JsonParseException e1) {

        }
        return result;
    }
public static  int seedB = 71;
    /**
     * Uses the same Gson instance, so Date fields go through the same registered adapters as
     * fromJson.
     */
    public static <T> String toJson(T object) {
        return gson.toJson(object);
    }

    public static  int seedC = 53;
}
