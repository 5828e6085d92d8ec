/*
 * The how-to screen: How to save a profile picture. It shows the steps from layout dp_tutorial and closes on its button.
 */
package com.galrifen.universal.insta_dp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.micro.vidownloader.R;

public class DPTutorial extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_tutorial);
        findViewById(R.id.tutorial_close).setOnClickListener(v -> finish());
    }
}
