/*
 * Shows a one-field form filled with the stored emergency number. When the keyboard's Done action
 * fires, it saves the text under the same key and, if the calling widget is enabled, starts the
 * widget's foreground service again so the widget picks up the number. Then the screen closes.
 * onCreate reads the injected store at once, so the field must already be injected by the time the
 * load runs.
 */
package com.map.nicos.mymap.message_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import javax.inject.Inject;

import app.ui.binding.FormBinding;
import storage.SaveAndLoadProcess;

import com.map.nicos.mymap.R;
import com.map.nicos.mymap.utils.services.FastWayCallingService;

/**
 * Lets the user set the emergency number that the fast calling widget shows and calls. Opened by
 * the widget's Edit button and by the "emergency number missing" notification.
 */
public final class MessageActivity extends InjectableActivity {
    @Inject
    public SaveAndLoadProcess saveAndLoadProcess;

    private FormBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FormBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        binding.titleView.setText(R.string.message_emergency_number_title);
        binding.helperView.setText(R.string.message_emergency_number_helper);
        // The empty-string default keeps the field blank, never null, when no number has been
        // saved yet.
        binding.inputField.setText(saveAndLoadProcess.loadString("emergency_number_key", ""));
        // Done on the keyboard saves the number and closes the screen.
        binding.inputField.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                // Returning false leaves every other editor action to the framework's default
                // handling.
                return false;
            }
            saveEmergencyNumber();
            return true;
        });
    }

    private void saveEmergencyNumber() {
        // The text is stored exactly as typed, including an empty string.
        saveAndLoadProcess.saveString("emergency_number_key", binding.inputField.getText().toString());
        // Each start of the service writes the stored number into every placed calling widget. It
        // runs only while the widget is placed, as the provider and the boot receiver keep it.
        if (saveAndLoadProcess.loadBoolean("enable_or_disable_fast_calling_widget_key", false)) {
            startForegroundService(new Intent(this, FastWayCallingService.class));
        }
        // The screen closes whether or not the service was started.
        finish();
    }
}
