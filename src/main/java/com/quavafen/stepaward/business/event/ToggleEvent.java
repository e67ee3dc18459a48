package com.quavafen.stepaward.business.event;

/**
 * EventBus event: a page switches a feature on or off.
 */
public class ToggleEvent {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
