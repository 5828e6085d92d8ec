/*
 * The new-status notifier for the twenty-four-hour notification timing (radio position 3); it
 * works as MyFirst does with its own period.
 */
package com.galrifen.universal.whatsappstatus.services;

public class MyFourth extends MyFirst {
    @Override
    protected int position() {
        return 3;
    }

    @Override
    protected int hours() {
        return 24;
    }
}
