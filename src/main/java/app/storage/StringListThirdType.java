/*
 * Gives Gson the full List<String> type, which erasure would otherwise hide.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListThirdType extends TypeToken<List<String>> {

}
