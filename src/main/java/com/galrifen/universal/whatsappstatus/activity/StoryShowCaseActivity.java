/*
 * The status viewer opened from the status tab, the home tiles and the story grids: the story show
 * case of NotificationStoryActivity (layout notification_show_case, the statuses folder, save,
 * share, set story) under the name its callers use. It starts at the status whose path comes in
 * "imageuri" or "edit_image". GalleryStoryCaseActivity is the same screen over the saved stories.
 */
package com.galrifen.universal.whatsappstatus.activity;

public class StoryShowCaseActivity extends NotificationStoryActivity {
}
