// Stand-in for the Didomi consent SDK's NoticeClickMoreInfoEvent (not served): an event sent to the SDK's listeners.
package io.didomi.sdk.events;

public class NoticeClickMoreInfoEvent extends Event {
}
