/*
 * Captures the generic type List<JourneyEvent> at runtime so Gson can deserialize JSON arrays into
 * it.
 */
package app.storage;

import com.norrilor.serendipity.internal.storage.model.JourneyEvent;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class JourneyEventListAltType extends TypeToken<List<JourneyEvent>> {}
