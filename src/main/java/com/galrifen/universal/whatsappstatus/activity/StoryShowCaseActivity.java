/*
 * The status viewer opened from the status tab, the home tiles and the story grids: the story show
 * case of NotificationStoryActivity (layout notification_show_case, the statuses folder, save,
 * share, set story) under the name its callers use. It shows the statuses from the one whose path
 * comes in "imageuri" or "edit_image" on, one bar each. GalleryStoryCaseActivity is the same screen
 * over the saved stories.
 */
package com.galrifen.universal.whatsappstatus.activity;

public class StoryShowCaseActivity extends NotificationStoryActivity {
}
