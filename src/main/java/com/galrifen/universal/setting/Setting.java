/*
 * Shows one switch bound to the auto-download preference: onCreate loads the stored value into the
 * switch and then registers this activity as its listener. Each toggle writes the new state back
 * through AppPreference.
 */
package com.galrifen.universal.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.micro.vidownloader.R;
import com.galrifen.universal.gallery.AppPreference;

public class Setting extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private Switch auto_download_switch;
    private AppPreference preference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        preference =new AppPreference(this);
        auto_download_switch = findViewById(R.id.auto_download_switch);
        // The saved value is applied before the listener is attached, so restoring it does not
        // fire onCheckedChanged and cause a redundant write.
        auto_download_switch.setChecked(preference.getKeyAutoDownload());
        auto_download_switch.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the auto-download switch is handled; events from any other button are ignored.
        if (buttonView.getId() == R.id.auto_download_switch) {
            if (auto_download_switch.isChecked()){
                preference.setKeyAutoDownload(true);
            }
            else {
                preference.setKeyAutoDownload(false);
            }

        }
    }
}
