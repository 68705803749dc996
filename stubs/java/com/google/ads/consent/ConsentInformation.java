// Stand-in for the Google consent SDK, which no registry here serves: there is no consent
// server, so every update answers UNKNOWN at once; the settings the app makes are kept.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;

    /** The ids of the last update request, or null when none was made. */
    public String[] requestedPublisherIds;
    /** Null = never set. */
    public Boolean taggedForUnderAgeOfConsent;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        requestedPublisherIds = publisherIds;
        if (listener != null) {
            listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
        }
    }

    public void setTagForUnderAgeOfConsent(boolean underAge) {
        taggedForUnderAgeOfConsent = underAge;
    }
}
