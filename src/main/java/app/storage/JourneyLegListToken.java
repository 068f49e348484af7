/*
 * Gson type token that captures List<JourneyLeg> for generic deserialisation.
 */
package app.storage;

import com.norrilor.serendipity.internal.journey.JourneyLeg;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class JourneyLegListToken extends TypeToken<List<JourneyLeg>> {}
