package com.daldanix.beem;

import android.os.Bundle;

import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.databinding.ArticleActivityBinding;

/**
 * One article, opened with the extras ArticleId, ArticleTitle, ArticleAvatar and ArticleHeader.
 */
public class ArticleActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleActivityBinding binding = ArticleActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.articleTitle.setText(getIntent().getStringExtra("ArticleTitle"));
        binding.buttonBack.setOnClickListener(v -> finish());
    }
}
