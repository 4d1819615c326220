/*
 * Startup screen whose onCreate shows the splash layout and starts loadConfig. Config.load answers
 * through a ReturnBlock: success hands control to the launcher, and failure opens a modal dialog
 * whose button dismisses it and runs loadConfig again, so the load repeats until it succeeds.
 */
package com.daldanix.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.R;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.databinding.DialogConfigErrorBinding;
import com.daldanix.beem.databinding.SplashActivityBinding;
import com.daldanix.core.json.Config;

/**
 * First stage: loads the config and texts, then hands on to the next stage. A failed load shows
 * the error with a button that tries again.
 */
public class SplashActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SplashActivityBinding.inflate(getLayoutInflater()).getRoot());
        loadConfig();
    }

    private void loadConfig() {
        new Config().load(getResources(), new ReturnBlock() {
            @Override
            public void success(Object result) {
                // This activity is passed as the context, so the launcher starts the next stage
                // from it and can tell that SplashActivity is the screen already showing.
                Launcher.getInstance().gotoNextActivity(SplashActivity.this);
            }

            @Override
            public void failure(Error error) {
                showConfigError(error);
            }
        });
    }

    private void showConfigError(Error error) {
        DialogConfigErrorBinding binding = DialogConfigErrorBinding.inflate(getLayoutInflater());
        binding.errorTitleText.setText(R.string.error);
        binding.errorLabel.setText(error.getMessage());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
        Button retry = new Button(this);
        retry.setText(R.string.ok);
        retry.setOnClickListener(v -> {
            dialog.dismiss();
            loadConfig();
        });
        binding.errorButtons.addView(retry);
        dialog.show();
    }
}
