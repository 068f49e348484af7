/*
 * Gives Gson the full generic type List<String>, which erasure hides at runtime.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken2 extends TypeToken<List<String>> {
}
