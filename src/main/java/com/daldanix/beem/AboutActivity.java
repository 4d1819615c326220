/*
 * Builds the about screen: a back button, a policy link, and the installed version name read from
 * the package manager. Tapping the policy link opens a WebDocumentActivity on a PDF whose path
 * holds the device locale's language code.
 */
package com.daldanix.beem;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.databinding.ActivityAboutBinding;
import com.daldanix.core.views.WebDocumentActivity;

/**
 * About screen: the app's version, and a link to the data usage policy.
 */
public class AboutActivity extends AbstractActivity {

    ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.aboutButtonBack.setOnClickListener(v -> finish());
        binding.navigateToTermsPdf.setOnClickListener(v -> onTapTerms());
        try {
            // The version name comes from this app's own package info. NameNotFoundException is
            // only printed, and the label then keeps its layout text.
            binding.versionCode.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    void onTapTerms() {
        // The same policy document as the edit profile screen, in the locale's language
        String lang = getResources().getConfiguration().locale.getLanguage();
        Intent intent = new Intent(this, WebDocumentActivity.class);
        // The language code fills the %s, so an English locale gives the path segment "en". The
        // viewer reads the address from the "documentUrl" extra.
        intent.putExtra("documentUrl", String.format("https://api.vendor.example/docs/%s/Data_Usage_Policy.pdf", lang));
        startActivity(intent);
    }
}
