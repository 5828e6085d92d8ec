package com.galrifen.universal.helper;

/**
 * The EventBus event the screens talk with: only an id, which tells subscribers what happened
 * (for example 123123 after a download or delete, 199371 when selection mode starts, or a
 * download percentage on the site screens).
 */
public class SimpleEvent {

    private long id;

    public SimpleEvent(int id) {
        this.id = id;
    }

    public SimpleEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
