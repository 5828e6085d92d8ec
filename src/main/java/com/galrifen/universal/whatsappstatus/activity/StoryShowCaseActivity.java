/*
 * The status slideshow opened from a status tile or the status list: the story show case of
 * NotificationStoryActivity (layout notification_show_case) under the name its callers use.
 */
package com.galrifen.universal.whatsappstatus.activity;

public class StoryShowCaseActivity extends NotificationStoryActivity {
}
