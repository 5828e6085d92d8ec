/*
 * The new-status notifier for the six-hour notification timing (radio position 1); it
 * works as MyFirst does with its own period.
 */
package com.galrifen.universal.whatsappstatus.services;

public class MySecond extends MyFirst {
    @Override
    protected int position() {
        return 1;
    }

    @Override
    protected int hours() {
        return 6;
    }
}
