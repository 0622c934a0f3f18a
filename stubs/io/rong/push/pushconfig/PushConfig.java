// Stand-in for RongCloud Push io.rong.push.pushconfig.PushConfig: which third-party push channels to enable.
package io.rong.push.pushconfig;

public class PushConfig {
    private final boolean fcmEnabled;

    private PushConfig(boolean fcmEnabled) {
        this.fcmEnabled = fcmEnabled;
    }

    public boolean isFCMEnabled() {
        return fcmEnabled;
    }

    /**
     * Only FCM here; the real Builder also enables other channels.
     */
    public static class Builder {
        private boolean fcm;

        public Builder enableFCM(boolean enable) {
            fcm = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(fcm);
        }
    }
}
