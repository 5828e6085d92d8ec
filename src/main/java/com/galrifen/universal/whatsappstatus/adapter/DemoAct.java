/*
 * Empty activity: it only runs the AppCompatActivity creation with the saved state and sets no
 * layout.
 */
package com.galrifen.universal.whatsappstatus.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class DemoAct extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
