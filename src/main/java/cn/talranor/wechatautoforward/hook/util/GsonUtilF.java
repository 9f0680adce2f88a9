package cn.talranor.wechatautoforward.hook.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtilF {

    /**
     * @return the parsed object, or null for empty or malformed text.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return new Gson().fromJson(json, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
