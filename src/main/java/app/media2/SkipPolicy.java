/*
 * Decides whether to skip backward or forward from the current source in a list; the forward check
 * also takes an ignoreInitial flag.
 */
package app.media2;

import java.util.List;

public interface SkipPolicy {

    boolean shouldSkipBackward(final PlayableSource current, final List<? extends PlayableSource> sources);

    boolean shouldSkipForward(final PlayableSource current, final List<? extends PlayableSource> sources, final boolean ignoreInitial);

}
