/*
 * Callback pair: onFailure receives the e_2 and its IOException, while onResponse receives a y_2
 * and may itself throw.
 */
package okhttp3;

import java.io.IOException;

public interface f_2 {

    void onFailure(final e_2 call, final IOException e);

    void onResponse(final e_2 call, final y_2 response) throws IOException;
}
