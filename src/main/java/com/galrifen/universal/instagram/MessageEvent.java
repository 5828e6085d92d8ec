package com.galrifen.universal.instagram;

/**
 * A sticky EventBus event; the screens only look it up and remove it when they stop, so a
 * leftover one is not delivered again.
 */
public class MessageEvent {
}
