/*
 * Shows the application manual as linked text, can read it aloud, and closes with a fade. Hilt
 * fills the three injected fields during super.onCreate. After that, onCreate builds the view,
 * initialises the voice helper and registers the back handler. The back handler and the up button
 * finish with the same fade transition. The voice helper is stopped in onPause and shut down in
 * onDestroy.
 */
package com.map.nicos.mymap.manual_of_application_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import app.lorbeto.ClipboardToastHelper;
import app.lorbeto.VoiceFeedback;
import storage.SaveAndLoadProcess;
import app.res.StringIds;
import views.ActivityManualBinding;

import com.map.nicos.mymap.R;

public final class ManualOfApplicationActivity extends BaseManualOfApplicationActivity {
    /**
     * Assigned at the start of onCreate; each read checks it and throws if it is still unset.
     */
    private ActivityManualBinding binding;

    /**
     * Set by the base class's injection; the getters below throw if a field is read before
     * super.onCreate has run.
     */
    @Inject
    public SaveAndLoadProcess saveAndLoadProcess;
    @Inject
    public ClipboardToastHelper variousProcesses;
    @Inject
    public VoiceFeedback voiceHelpMessage;

    private final void registerBackPressHandler() {
        // The callback is created enabled, so it takes over every back press while this activity's
        // lifecycle is active.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                Intent startNewActivity = new Intent();
                startNewActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();

                // API 34 and above use overrideActivityTransition for the close transition, and
                // older versions fall back to overridePendingTransition. Both enter with fade_in
                // and pass 0 for no exit animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.fade_in, 0);
                } else {
                    overridePendingTransition(R.anim.fade_in, 0);
                }
            }
        });
    }

    private final void addVoiceHelpMessages() {
        // Nineteen messages: the first is spoken with speakTextNow, and the remaining eighteen are
        // queued behind it in order.
        getVoiceHelpMessage().speakTextNow(getString(StringIds.manualVoiceHelp1));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp2));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp3));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp4));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp5));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp6));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp7));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp8));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp9));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp10));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp11));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp12));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp13));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp14));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp15));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp16));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp17));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp18));
        getVoiceHelpMessage().speakTextQueued(getString(StringIds.manualVoiceHelp19));
    }

    private static final boolean speakManualOnLongClick(ManualOfApplicationActivity activity, View view) {
        activity.addVoiceHelpMessages();
        // Returning true consumes the long click, so the view does no further long-press handling.
        return true;
    }

    /**
     * Each of the three getters returns the injected value or throws
     * UninitializedPropertyAccessException naming the field.
     */
    public final SaveAndLoadProcess getSaveAndLoadProcess() {
        SaveAndLoadProcess saveAndLoadProcess = this.saveAndLoadProcess;
        if (saveAndLoadProcess != null) {
            return saveAndLoadProcess;
        }
        Intrinsics.throwUninitializedPropertyAccessException("saveAndLoadProcess");
        return null;
    }

    public final ClipboardToastHelper getVariousProcesses() {
        ClipboardToastHelper clipboardToastHelper = this.variousProcesses;
        if (clipboardToastHelper != null) {
            return clipboardToastHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("variousProcesses");
        return null;
    }

    public final VoiceFeedback getVoiceHelpMessage() {
        VoiceFeedback voiceFeedback = this.voiceHelpMessage;
        if (voiceFeedback != null) {
            return voiceFeedback;
        }
        Intrinsics.throwUninitializedPropertyAccessException("voiceHelpMessage");
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because injection happens inside it and every injected getter used below
        // depends on it.
        super.onCreate(savedInstanceState);
        this.binding = ActivityManualBinding.inflate(getLayoutInflater());
        setTitle(StringIds.manualTitle);
        ActivityManualBinding activityManualBinding = this.binding;
        if (activityManualBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityManualBinding = null;
        }
        setContentView(activityManualBinding.getRoot());
        // Shows the up button that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Initialises the voice helper before anything can ask it to speak.
        getVoiceHelpMessage().init(getVariousProcesses(), getSaveAndLoadProcess());
        registerBackPressHandler();
        ActivityManualBinding manualBinding = this.binding;
        if (manualBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            manualBinding = null;
        }
        // LinkMovementMethod makes links in the text respond to taps. manualBody is read with
        // getText rather than getString so its styling and links survive.
        manualBinding.manualText.setMovementMethod(LinkMovementMethod.getInstance());
        manualBinding.manualText.append(getString(StringIds.manualIntro));
        manualBinding.manualText.append(getString(StringIds.manualIntroEnd));
        manualBinding.manualText.append(".\n\n");
        manualBinding.manualText.append(getText(StringIds.manualBody));
        manualBinding.manualText.append("\n\n");
        manualBinding.manualText.append("             ----------- " + getString(StringIds.versionLabel) + " 2.1.4 -----------");

        // Long-pressing the manual reads it aloud when voice help is enabled
        if (getSaveAndLoadProcess().getBoolean("voice_help_message_mode_key", false)) {
            manualBinding.manualText.setOnLongClickListener((view) -> speakManualOnLongClick(this, view));

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // android.R.id.home is the toolbar's up button. Every other item goes to the default
        // handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Same finish and fade as the back handler; returning true marks the item as handled.
        Intent startNewActivity = new Intent();
        startNewActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.fade_in, 0);
        } else {
            overridePendingTransition(R.anim.fade_in, 0);
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Stops speech when the screen leaves the foreground, so narration does not continue
        // behind another activity.
        getVoiceHelpMessage().stopSpeech();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the voice helper before the base class clears its saved-state holder.
        getVoiceHelpMessage().shutdown();
        super.onDestroy();
    }
}
