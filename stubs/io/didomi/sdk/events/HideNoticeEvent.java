// Stand-in for the Didomi consent SDK's HideNoticeEvent (not served): an event sent to the SDK's listeners.
package io.didomi.sdk.events;

public class HideNoticeEvent extends Event {
}
