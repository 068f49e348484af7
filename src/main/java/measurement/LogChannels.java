package measurement;

import logging.Logger;

/** The measurement service's log channels, written to the app log. */
public final class LogChannels {

    public final Channel error = new Channel();

    public static final class Channel {

        public void log(String message) {
            Logger.error("Measurement", message);
        }

        // The message with the value it concerns; a throwable value is logged with its stack trace.
        public void logWithValue(Object value, String message) {
            if (value instanceof Throwable) {
                Logger.error("Measurement", (Throwable) value, message);
            } else {
                Logger.error("Measurement", message, String.valueOf(value));
            }
        }
    }
}
