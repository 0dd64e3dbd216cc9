/*
 * Holds an immutable choice of which parts of the remaining time a CountdownView shows. It is made
 * through CountdownConfigBuilder, where both parts default to shown. CountdownView.dynamicShow
 * copies the two flags.
 */
package com.app.shanghai.library.countdownview;

/**
 * Which parts of the remaining time a CountdownView shows (minutes, seconds).
 */
public class CountdownConfig {
    /**
     * Package-visible so CountdownView can read the flags directly.
     */
    final boolean showMinute;
    final boolean showSecond;

    private CountdownConfig(CountdownConfigBuilder builder) {
        showMinute = builder.showMinute;
        showSecond = builder.showSecond;
    }

    public static class CountdownConfigBuilder {
        private boolean showMinute = true;
        private boolean showSecond = true;

        public CountdownConfigBuilder setShowMinute(boolean showMinute) {
            this.showMinute = showMinute;
            return this;
        }

        public CountdownConfigBuilder setShowSecond(boolean showSecond) {
            this.showSecond = showSecond;
            return this;
        }

        public CountdownConfig build() {
            return new CountdownConfig(this);
        }
    }
}
