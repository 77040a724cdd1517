// Stand-in for Meta Audience Network: see Ad.
package com.facebook.ads;

public final class AdSettings {
    public static IntegrationErrorMode integrationErrorMode;

    private AdSettings() {
    }

    /**
     * Only stores the mode; in the real SDK the mode decides whether integration errors crash
     * debug builds or are reported through onError.
     */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE,
        INTEGRATION_ERROR_CALLBACK_MODE
    }
}
