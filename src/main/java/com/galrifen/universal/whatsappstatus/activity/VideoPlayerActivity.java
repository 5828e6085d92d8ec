/*
 * An activity that only runs BaseActivity's onCreate and sets no layout of its own.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class VideoPlayerActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
