// Stand-in for the Didomi consent SDK's ShowNoticeEvent (not served): an event sent to the SDK's listeners.
package io.didomi.sdk.events;

public class ShowNoticeEvent extends Event {
}
