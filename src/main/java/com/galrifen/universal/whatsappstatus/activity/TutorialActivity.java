/*
 * The how-to screen: How to post your story. It shows the steps from layout tutorial_activity and closes on its button.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.micro.vidownloader.R;

public class TutorialActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        findViewById(R.id.tutorial_close).setOnClickListener(v -> finish());
    }
}
