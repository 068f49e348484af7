/*
 * Gson TypeToken that keeps the generic type List<JourneyLeg> at runtime.
 */
package app.storage;

import com.norrilor.serendipity.internal.journey.JourneyLeg;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class JourneyLegListTypeToken extends TypeToken<List<JourneyLeg>> {}
