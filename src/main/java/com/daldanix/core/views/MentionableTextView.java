package com.daldanix.core.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import java.util.regex.Pattern;

/**
 * A message field that can offer @mentions in a list below it.
 */
public class MentionableTextView extends AppCompatEditText {
    private RecyclerView mentionList;
    private ProgressBar spinner;

    public MentionableTextView(Context context) {
        super(context);
    }

    public MentionableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(RecyclerView mentionList, ProgressBar spinner) {
        this.mentionList = mentionList;
        this.spinner = spinner;
        if (mentionList != null) mentionList.setVisibility(View.GONE);
        if (spinner != null) spinner.setVisibility(View.GONE);
    }

    public String getTextWithParsedUsers() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    /**
     * Removes each "#tag" (ASCII or fullwidth sign) that is not followed by more word characters.
     */
    public void removeHashtag(CharSequence tag) {
        Editable text = getText();
        if (text == null || tag == null) return;
        String pattern = "\\s?[#\uFF03]" + Pattern.quote(tag.toString()) + "(?!\\w)";
        setText(text.toString().replaceAll(pattern, ""));
    }
}
