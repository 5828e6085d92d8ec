/*
 * Activity that inflates its layout and, in onCreate, commits a transaction that puts a new
 * SettingFragment into the layout's container view, replacing any fragment already there.
 */
package com.galrifen.universal.launcher;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.micro.vidownloader.R;
import com.galrifen.universal.BaseActivity;
import com.galrifen.universal.fragment.SettingFragment;

public class SettingFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_setting);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new SettingFragment());
        transaction.commit();
    }
}
