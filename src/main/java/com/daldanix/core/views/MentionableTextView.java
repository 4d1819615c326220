/*
 * Adds @mention completion to an edit field: after each edit, the word after an "@" just before
 * the cursor is sent to the address book search, and the matching users, minus header rows, fill
 * the RecyclerView given to setList. Tapping a row replaces the typed "@word" with "@" and the
 * user's base name and remembers that name with the user's id. getTextWithParsedUsers later
 * rewrites each remembered name as "@[name](id)" for sending. Typing is watched only after
 * setList, so no search starts before it is called.
 */
package com.daldanix.core.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.databinding.MentionRowBinding;
import com.daldanix.beem.model.darkside.AddressBook;
import com.daldanix.beem.model.darkside.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A message field that offers @mentions: typing "@" and a few letters searches the server's users
 * and lists them below it; a picked user is written as "@First Last", and getTextWithParsedUsers
 * sends each picked name as "@[First Last](user_id)".
 */
public class MentionableTextView extends AppCompatEditText {
    private static final Pattern TYPED_MENTION = Pattern.compile("@(\\w+)$");

    private RecyclerView mentionList;
    private ProgressBar spinner;
    private final ArrayList<User> found = new ArrayList<>();
    private final Map<String, String> picked = new LinkedHashMap<>();

    public MentionableTextView(Context context) {
        super(context);
    }

    public MentionableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(RecyclerView mentionList, ProgressBar spinner) {
        this.mentionList = mentionList;
        this.spinner = spinner;
        if (mentionList != null) {
            mentionList.setVisibility(View.GONE);
            mentionList.setAdapter(new MentionAdapter());
        }
        if (spinner != null) spinner.setVisibility(View.GONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text before the cursor counts; the max guards against a selection end of -1
                // when there is no cursor.
                Matcher typed = TYPED_MENTION.matcher(s.subSequence(0, Math.max(0, getSelectionEnd())));
                if (typed.find()) {
                    search(typed.group(1));
                } else {
                    // No mention being typed, so the list is emptied and hidden.
                    showUsers(new ArrayList<>());
                }
            }
        });
    }

    private void search(String term) {
        if (spinner != null) spinner.setVisibility(View.VISIBLE);
        // Each matching edit starts its own search; whichever answer arrives last fills the list.
        BeemTemplate.getInstance().searchAddressbook(term, new ReturnBlock() {
            @Override
            public void success(Object result) {
                if (spinner != null) spinner.setVisibility(View.GONE);
                ArrayList<User> users = new ArrayList<>();
                if (result instanceof AddressBook) {
                    for (User user : ((AddressBook) result).getUsers()) {
                        // Header rows of the address book are not users to mention.
                        if (!user.getIsHeader()) users.add(user);
                    }
                }
                showUsers(users);
            }

            @Override
            public void failure(Error error) {
                // On failure the previous list stays as it was; only the spinner goes away.
                super.failure(error);
                if (spinner != null) spinner.setVisibility(View.GONE);
            }
        });
    }

    private void showUsers(ArrayList<User> users) {
        found.clear();
        found.addAll(users);
        if (mentionList == null) return;
        mentionList.getAdapter().notifyDataSetChanged();
        mentionList.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void pick(User user) {
        Editable text = getText();
        int end = getSelectionEnd();
        Matcher typed = TYPED_MENTION.matcher(text.subSequence(0, end));
        // The cursor may have moved since the list was shown; without an "@word" before it nothing
        // is inserted.
        if (!typed.find()) return;
        String name = "@" + user.getBaseName();
        picked.put(name, user.getUser_id());
        // Replaces from the "@" up to the cursor, with a trailing space so the inserted name is
        // not itself matched as a new mention.
        text.replace(typed.start(), end, name + " ");
    }

    public String getTextWithParsedUsers() {
        Editable text = getText();
        if (text == null) return "";
        String parsed = text.toString();
        for (Map.Entry<String, String> user : picked.entrySet()) {
            // Every occurrence of the name is rewritten: "@Ann Lee" with id 7 becomes "@[Ann
            // Lee](7)".
            parsed = parsed.replace(user.getKey(), "@[" + user.getKey().substring(1) + "](" + user.getValue() + ")");
        }
        return parsed;
    }

    /**
     * Removes each "#tag" (ASCII or fullwidth sign) that is not followed by more word characters.
     */
    public void removeHashtag(CharSequence tag) {
        Editable text = getText();
        if (text == null || tag == null) return;
        // The optional whitespace removes one space before the sign; the lookahead keeps "#tag"
        // from matching the start of "#tags", and quote makes the tag match literally.
        String pattern = "\\s?[#\uFF03]" + Pattern.quote(tag.toString()) + "(?!\\w)";
        setText(text.toString().replaceAll(pattern, ""));
    }

    private class MentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MentionRowBinding row = MentionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(row.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            User user = found.get(position);
            // Binds to the already inflated row, so holders need no binding field.
            MentionRowBinding.bind(holder.itemView).mentionRowTitle.setText(user.getBaseName());
            // Set on each bind so a recycled row picks the user now at its position.
            holder.itemView.setOnClickListener(v -> {
                pick(user);
                // Closes the list once a user is picked.
                showUsers(new ArrayList<>());
            });
        }

        @Override
        public int getItemCount() {
            return found.size();
        }
    }
}
