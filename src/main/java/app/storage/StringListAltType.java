/*
 * Captures List<String> as a runtime type so Gson can deserialize JSON arrays.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListAltType extends TypeToken<List<String>> {

}
