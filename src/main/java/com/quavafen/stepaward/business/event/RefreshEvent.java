package com.quavafen.stepaward.business.event;

/**
 * EventBus event posted when a page asks for it (JsActionRouter).
 */
public class RefreshEvent {
}
