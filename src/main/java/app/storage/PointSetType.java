/*
 * Keeps Set<Point> past erasure so Gson knows the element type to build.
 */
package app.storage;

import com.norrilor.serendipity.internal.dbscan.apache.Point;
import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class PointSetType extends TypeToken<Set<Point>> {}
