/*
 * Fills a ListView with address-book users, either grouped under inserted letter-header rows or as
 * a flat list of search results. The constructor tints the shared no-photo placeholder and starts
 * the address-book download. The reply goes to updateList, which stores it and reapplies the
 * current filter through setFilter. setFilter either asks the server to search or rebuilds the
 * grouped list locally, and both paths report the row count to the activity through onEndSearch.
 * setImageFetcher must be called before getView draws a header row or a user with a picture URL,
 * because getView uses imageFetcher without a null check.
 */
package com.daldanix.beem.adapter;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.AddressBookActivity;
import com.daldanix.beem.R;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.darkside.AddressBook;
import com.daldanix.beem.model.darkside.User;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.CircleImageFetcher;
import com.daldanix.beem.view.RecyclingImageView;
import com.daldanix.core.UserProfileActivity;

import java.util.ArrayList;

import org.springframework.util.StringUtils;

public class AddressBookEntryAdapter extends ArrayAdapter<User> {
	private final AddressBookActivity context;
	private final ArrayList<User> entries;
	/**
	 * Downloaded sections, one per letter. It is null until the download succeeds, unless
	 * setFilter rebuilds first and swaps in an empty array that updateList later replaces.
	 */
	private AddressBook[] addressbook;
	/**
	 * Text of the latest setFilter call; search replies compare against it to drop stale results.
	 */
	private String filter;
	private CircleImageFetcher imageFetcher;
	private final Drawable addressBookNoPhotoDrawable;

	public AddressBookEntryAdapter(AddressBookActivity context, int textViewResourceId, ArrayList<User> entries) {
		super(context, textViewResourceId, entries);
		this.context = context;
		this.entries = entries;

		int primaryColor = AppSettings.getSentimentPositiveColor();
		addressBookNoPhotoDrawable = ContextCompat.getDrawable(context, R.drawable.addressbook_no_photo);
		if (addressBookNoPhotoDrawable != null) {
			// One tinted placeholder, tinted with the positive sentiment color, is shared by every
			// non-header row.
			addressBookNoPhotoDrawable.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.DST_ATOP));
		}

		// The list stays empty until this reply arrives, unless setFilter runs earlier.
		downloadAddressBook();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		LinearLayout rowView;

		if (convertView == null){
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = (LinearLayout) inflater.inflate(R.layout.activity_address_book_row, parent, false);
		}
		else {
			rowView = (LinearLayout) convertView;
		}

		// A position outside entries returns the row without binding it.
		if (entries.size() > position) {
			final User user = entries.get(position);
			final RecyclingImageView image = rowView.findViewById(R.id.address_row_image);

			// a header row shows its letter (getBaseName), with no picture (nor one still loading
			// for the row's previous user) and no tap
			TextView rowLabel = rowView.findViewById(R.id.address_row_label_title);
			rowLabel.setText(user.getBaseName());
			if (user.getIsHeader()) {
				imageFetcher.loadImage(null, image);
				rowView.setOnClickListener(null);
			} else {

				// The placeholder is set before loading so a recycled row never keeps the previous
				// user's photo; it stays when pic_url has no text.
				image.setImageDrawable(addressBookNoPhotoDrawable);

				final String pic_url = user.getPic_url();

				if (StringUtils.hasText(pic_url)) {
					imageFetcher.loadImage(pic_url, image);
				}

				// The listener captures this row's user and is replaced on every rebind, so a
				// recycled row opens the right profile.
				rowView.setOnClickListener(v -> {
					Intent profile = new Intent(context, UserProfileActivity.class);
					profile.putExtra("USER_ID",user.getUser_id());
					context.startActivity(profile);
				});
			}
		}

		return rowView;
	}

	private void downloadAddressBook() {
		BeemTemplate.getInstance().getAddressbook(new ReturnBlock() {

			@Override
			public void success(Object requestResult) {
				updateList((AddressBook[]) requestResult);
			}
		});		
	}

	private void updateList(AddressBook[] addressbook) {
		this.addressbook = addressbook;
		// With no filter typed yet this rebuilds the full grouped list from the downloaded address
		// book; a typed one is searched again, so the download does not replace its results.
		setFilter(filter);
	}

	public void setFilter(String text) {
		// Only the reply for the latest filter is shown; a later filter makes an earlier one stale.
		filter = text;
		if ((text != null) && (text.length() > 0)) {
			BeemTemplate.getInstance().searchAddressbook(text, new ReturnBlock() {

				@Override
				public void success(Object requestResult) {
					if (!text.equals(filter)) {
						return;
					}
					AddressBook results = (AddressBook) requestResult;

					// Notifications are paused so clear and each add don't trigger a redraw each;
					// one notifyDataSetChanged follows.
					setNotifyOnChange(false);
					clear();
					if (results != null) {
						for (User user : results.getUsers()) {
							// Search results are shown flat, so the header flag is cleared on
							// every user.
							user.setIsHeader(false);
							add(user);
						}
					}
					setNotifyOnChange(true);
					notifyDataSetChanged();
					context.onEndSearch(getCount());
				}

				@Override
				public void failure(Error error) {
					super.failure(error);
					// A failure for a filter that has since changed is ignored, like a stale
					// success.
					if (text.equals(filter))
						context.onEndSearch(0);
				}
			});
		}
		else {
			setNotifyOnChange(false);
			clear();

			if (addressbook == null) {
				addressbook = new AddressBook[0];
			}
			for (AddressBook entry : addressbook) {
				// index is the row count before this section's users are added, so the header is
				// inserted in front of them. For example, with 5 rows already present and 3 users
				// in the section, the users fill rows 5–7, then the header goes in at 5 and the
				// users shift to 6–8.
				int index = getCount();
				int elements = 0;
				for (User user : entry.getUsers()) {
					user.setIsHeader(false);
					add(user);
					elements++;
				}
				// letter header goes before the users of its section
				if (elements > 0) {
					User header = new User();
					header.setIsHeader(true);
					header.setSpecialHeader(entry.getLetter());
					insert(header, index);
				}
			}
			setNotifyOnChange(true);
			notifyDataSetChanged();
			context.onEndSearch(getCount());
		}
	}

	public void setImageFetcher(CircleImageFetcher imageFetcher) {
		this.imageFetcher = imageFetcher;
	}
}
