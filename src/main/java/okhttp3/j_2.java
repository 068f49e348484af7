/*
 * c takes a p_2 with a list of i; e is declared to return EmptyList, so any result it gives is
 * empty.
 */
package okhttp3;

import java.util.List;

import kotlin.collections.EmptyList;

public interface j_2 {

    logging.Logger v0 = new logging.Logger();

    void c(final p_2 url, final List<i> cookies);

    EmptyList e(final p_2 url);

}
