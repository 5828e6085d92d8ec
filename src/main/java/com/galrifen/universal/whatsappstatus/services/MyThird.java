/*
 * The new-status notifier for the twelve-hour notification timing (radio position 2); it
 * works as MyFirst does with its own period.
 */
package com.galrifen.universal.whatsappstatus.services;

public class MyThird extends MyFirst {
    @Override
    protected int position() {
        return 2;
    }

    @Override
    protected int hours() {
        return 12;
    }
}
