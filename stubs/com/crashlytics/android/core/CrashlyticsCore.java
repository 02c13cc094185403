// Stands in for Crashlytics (com.crashlytics.android.core.CrashlyticsCore), which Maven Central does not serve.
package com.crashlytics.android.core;

/** Crash reporting settings: only whether reporting is switched off. */
public class CrashlyticsCore {

    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
