package com.quavafen.stepaward.business.event;

/**
 * EventBus event with the type a page hands over (JsActionRouter).
 */
public class StepEvent {

    private final int type;

    public StepEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
