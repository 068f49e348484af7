// Stand-in for the Didomi consent SDK's EventListener (not served): override the events wanted; dispatch() routes one.
package io.didomi.sdk.events;

public class EventListener {
    /** Hands an event to the method for its type. */
    public void dispatch(Event event) {
        if (event instanceof ConsentChangedEvent) {
            consentChanged((ConsentChangedEvent) event);
        } else if (event instanceof HideNoticeEvent) {
            hideNotice((HideNoticeEvent) event);
        } else if (event instanceof NoticeClickAgreeEvent) {
            noticeClickAgree((NoticeClickAgreeEvent) event);
        } else if (event instanceof NoticeClickMoreInfoEvent) {
            noticeClickMoreInfo((NoticeClickMoreInfoEvent) event);
        } else if (event instanceof PreferencesClickAgreeToAllEvent) {
            preferencesClickAgreeToAll((PreferencesClickAgreeToAllEvent) event);
        } else if (event instanceof PreferencesClickAgreeToAllVendorsEvent) {
            preferencesClickAgreeToAllVendors((PreferencesClickAgreeToAllVendorsEvent) event);
        } else if (event instanceof PreferencesClickDisagreeToAllEvent) {
            preferencesClickDisagreeToAll((PreferencesClickDisagreeToAllEvent) event);
        } else if (event instanceof PreferencesClickDisagreeToAllVendorsEvent) {
            preferencesClickDisagreeToAllVendors((PreferencesClickDisagreeToAllVendorsEvent) event);
        } else if (event instanceof PreferencesClickSaveChoicesEvent) {
            preferencesClickSaveChoices((PreferencesClickSaveChoicesEvent) event);
        } else if (event instanceof PreferencesClickVendorSaveChoicesEvent) {
            preferencesClickVendorSaveChoices((PreferencesClickVendorSaveChoicesEvent) event);
        } else if (event instanceof PreferencesClickViewVendorsEvent) {
            preferencesClickViewVendors((PreferencesClickViewVendorsEvent) event);
        } else if (event instanceof ShowNoticeEvent) {
            showNotice((ShowNoticeEvent) event);
        } else if (event instanceof PreferencesClickPurposeAgreeEvent) {
            preferencesClickPurposeAgree((PreferencesClickPurposeAgreeEvent) event);
        } else if (event instanceof PreferencesClickPurposeDisagreeEvent) {
            preferencesClickPurposeDisagree((PreferencesClickPurposeDisagreeEvent) event);
        } else if (event instanceof PreferencesClickVendorAgreeEvent) {
            preferencesClickVendorAgree((PreferencesClickVendorAgreeEvent) event);
        } else if (event instanceof PreferencesClickVendorDisagreeEvent) {
            preferencesClickVendorDisagree((PreferencesClickVendorDisagreeEvent) event);
        }
    }

    public void consentChanged(ConsentChangedEvent event) {
        onEvent(event);
    }

    public void hideNotice(HideNoticeEvent event) {
        onEvent(event);
    }

    public void noticeClickAgree(NoticeClickAgreeEvent event) {
        onEvent(event);
    }

    public void noticeClickMoreInfo(NoticeClickMoreInfoEvent event) {
        onEvent(event);
    }

    public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {
        onEvent(event);
    }

    public void preferencesClickAgreeToAllVendors(PreferencesClickAgreeToAllVendorsEvent event) {
        onEvent(event);
    }

    public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {
        onEvent(event);
    }

    public void preferencesClickDisagreeToAllVendors(PreferencesClickDisagreeToAllVendorsEvent event) {
        onEvent(event);
    }

    public void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event) {
        onEvent(event);
    }

    public void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent event) {
        onEvent(event);
    }

    public void preferencesClickViewVendors(PreferencesClickViewVendorsEvent event) {
        onEvent(event);
    }

    public void showNotice(ShowNoticeEvent event) {
        onEvent(event);
    }

    public void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent event) {
        onEvent(event);
    }

    public void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent event) {
        onEvent(event);
    }

    public void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent event) {
        onEvent(event);
    }

    public void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent event) {
        onEvent(event);
    }

    /** Every event ends here unless its own method is overridden. */
    protected void onEvent(Event event) {
        received = event;
    }

    /** The last event that no override took. */
    public Event received;
}
