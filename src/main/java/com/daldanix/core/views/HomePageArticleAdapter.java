/*
 * RecyclerView adapter for the article feed, with a plain cell for each Article and a text cell
 * for each TopArticle. The host supplies articles with setArticles and appends pages with
 * addArticles. Binding the last plain row calls Delegate.onReachedEnd so the host can fetch more.
 * Taps on a cell, its upvote targets or its bookmark go through selectItem, upvoteItem and
 * bookmarkItem to the Delegate with the article and its position. While registered, an
 * ARTICLE_DELETED local broadcast removes the matching article.
 */
package com.daldanix.core.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.daldanix.beem.R;
import com.daldanix.beem.model.darkside.Article;
import com.daldanix.beem.model.darkside.TopArticle;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.channels.Channel;
import com.daldanix.channels.ChannelManager;
import com.daldanix.core.BeemFont;
import com.daldanix.core.MainActivity;

import java.util.List;

public class HomePageArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Null until the first setArticles or addArticles; the list passed in is kept and changed in
	 * place by addArticles and the delete receiver.
	 */
	List<Article> articlesList;
	Context context;
	/**
	 * These hold the most recently created holder of each type.
	 */
	ViewHolder viewHolder;
	TopArticleViewHolder topViewHolder;
	Delegate delegate;

	public interface Delegate {
		void onItemSelected(Article article, int position, ImageView imageView);
		void onItemVoted(Article article, int position);
		void onItemBookmarked(Article article, int position);
		void onReachedEnd();
	}

	// Receivers -------------------------------------------------------------------------------
	private BroadcastReceiver m_articleDeleted = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String article_id = intent.getStringExtra("article_id");

			// The id match ignores case; stopping after the first removal also avoids the
			// ConcurrentModificationException that continuing the loop over a changed list would
			// raise.
			for(Article article:articlesList) {
				if(article.getArticle_id().equalsIgnoreCase(article_id)) {
					articlesList.remove(article);
					notifyDataSetChanged();
					break;
				}
			}
		}
	};

	public HomePageArticleAdapter(Context context, Delegate delegate, FragmentManager fm) {
		this.context = context;
		this.delegate = delegate;
	}

	/**
	 * Uses the context given to the constructor; each register must be matched by
	 * unregisterReceivers.
	 */
	public void registerReceivers() {
		LocalBroadcastManager.getInstance(context).registerReceiver(m_articleDeleted,
				new IntentFilter("ARTICLE_DELETED"));
	}

	public void unregisterReceivers() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(m_articleDeleted);
	}

	public void setArticles(List<Article> articles) {
		this.articlesList = articles;
		notifyDataSetChanged();
	}

	public void addArticles(List<Article> articles) {
		// The first batch becomes the list itself; later batches are appended, and every row is
		// rebound.
		if (articlesList == null) {
			articlesList = articles;
		} else {
			articlesList.addAll(articles);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		Article article = articlesList.get(position);
		// Type 2 for a TopArticle, 1 otherwise; onCreateViewHolder and onBindViewHolder rely on
		// these values.
		if (article instanceof TopArticle)
			return 2;
		else
			return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (viewType == 2) {
			view =  LayoutInflater.from(context).inflate(R.layout.top_article_cell, parent, false);
			topViewHolder = new TopArticleViewHolder(view);
			return topViewHolder;
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.main_article_cell, parent, false);
			viewHolder = new ViewHolder(view);
			return viewHolder;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		if (viewHolder instanceof HomePageArticleAdapter.ViewHolder) {
			HomePageArticleAdapter.ViewHolder vHolder = (HomePageArticleAdapter.ViewHolder) viewHolder;
			Article article = articlesList.get(position);
			// The upvote colour is set only when the article has no style; otherwise the recycled
			// holder keeps its earlier colour.
			if(article.style==null) {
				if (article.getHas_voted()) {
					vHolder.upvote.setTextColor(AppSettings.getSentimentPositiveColor());
				} else {
					vHolder.upvote.setTextColor(0xff444444);
				}
			}
			// A null or empty heading shows "-".
			String heading = ((article.getHeading() == null || article.getHeading().isEmpty()) ? "-" : article.getHeading());
			vHolder.title.setText(heading);
			// The timestamp is in seconds; multiplying by 1000 gives the milliseconds DateFormat
			// takes.
			vHolder.date.setText(DateFormat.format("dd MMM yyyy", article.getPublish_timestamp().longValue() * 1000));

			String image = article.getImage_url();
			if ((image != null) && (image.length() > 0)) {
				vHolder.imageView.setVisibility(View.VISIBLE);
				// Picasso scales the image to fit within 640x640 and keeps its aspect ratio.
				Picasso.with(context).load(image).resize(640, 640).centerInside().into(vHolder.imageView);
			} else {
				vHolder.imageView.setVisibility(View.GONE);
			}

			if (vHolder.subTitle != null) {
				// The subtitle is reset first so a recycled cell without a logo does not show the
				// previous author.
				vHolder.subTitle.setText("");
			}

			String logo_url = article.getPic_url();
			if ((logo_url != null) && (!logo_url.isEmpty())) {
				AppImageFetcher.getInstance().circleImageFetcher.loadImage(logo_url, vHolder.avatar);
				vHolder.avatar.setVisibility(View.VISIBLE);
				if (vHolder.subTitle != null) {
					vHolder.subTitle.setText(article.getAuthor());
				}
			} else {
				vHolder.avatar.setVisibility(View.GONE);
				// Clearing the bitmap stops a recycled avatar from showing the previous article's
				// logo.
				vHolder.avatar.setImageBitmap(null);
			}

			// channel_title
			if (vHolder.channel_title != null) {
				// Smaller channel text when an author is shown, larger when not.
				if (article.getAuthor() != null) {
					vHolder.channel_title.setTextSize(8.8f);
				} else {
					vHolder.channel_title.setTextSize(11f);
				}
				// Held in a final local so the click listener gets this row's channel; the context
				// must be a MainActivity or the tap's cast fails.
				final String channelId = article.getChannel_id();
				Channel channel = ChannelManager.getInstance().getChannel(channelId);
				if (channel != null) {
					vHolder.channel_title.setText(channel.getCategoryName());
				} else {
					vHolder.channel_title.setText("");
				}
				vHolder.channel_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity) HomePageArticleAdapter.this.context).gotoChannel(channelId);
					}
				});
			}

			// Reactions
			Number views = article.getCurrent_reading();
			Number commentCount = article.getComment_count();
			Number reactionCount = article.getSentiment_rating();

			// Fewer than 2 views shows "-"; for example 5 shows "5 " and the upper-cased views
			// string.
			if (views.intValue() < 2) { // hide count if low
				if (vHolder.view_count_text != null) {
					vHolder.view_count_text.setText("-");
				}
			} else {
				if (vHolder.view_count_text != null) {
					String views_string = context.getString(R.string.views).toUpperCase();
					vHolder.view_count_text.setText(views + " " + views_string);
				}
			}
			if ( reactionCount.intValue() > 0){
				vHolder.likeTextView.setText(reactionCount.toString());
			}else {
				// Zero or negative reactions show a blank space.
				vHolder.likeTextView.setText(" ");
			}
			if (commentCount.intValue() > 0) {
				vHolder.commentTextView.setText(commentCount.toString());
				vHolder.commentTextView.setVisibility(View.VISIBLE);
				vHolder.iconComment.setVisibility(View.VISIBLE);
			} else {
				// Both branches keep the comment views visible; only the count text differs.
				vHolder.commentTextView.setText("");
				vHolder.commentTextView.setVisibility(View.VISIBLE);
				vHolder.iconComment.setVisibility(View.VISIBLE);
			}

			// Undoes the spinner state that an upvote tap sets, so a rebind after voting shows the
			// icon again.
			vHolder.spinner.setVisibility(View.GONE);
			vHolder.upvote.setVisibility(View.VISIBLE);
			vHolder.likeTextView.setVisibility(View.VISIBLE);
			if (article.bookmarked) {
				vHolder.article_bookmark.setText(R.string.icon_bookmarkOn);
			} else {
				vHolder.article_bookmark.setText(R.string.icon_bookmarkOff);
			}

			// Fires each time the last row is bound, including rebinds after notifyDataSetChanged;
			// a TopArticle as last row never fires it.
			if (position == articlesList.size() - 1) {
				delegate.onReachedEnd();
			}
		}

		// top article cell
		else if(viewHolder instanceof HomePageArticleAdapter.TopArticleViewHolder)
		{
			TopArticleViewHolder topHolder = (HomePageArticleAdapter.TopArticleViewHolder) viewHolder;
			// The cast holds because view type 2 is given only to a TopArticle.
			TopArticle article = (TopArticle) articlesList.get(position);
			topHolder.header.setText(article.getHeading());
			topHolder.body.setText(article.getBody());
		}
	}

	@Override
	public int getItemCount() {
		return articlesList == null ? 0 : articlesList.size();
	}

	public class TopArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView header, body;

		public TopArticleViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			header = itemView.findViewById(R.id.header);
			body = itemView.findViewById(R.id.body);
		}

		@Override
		public void onClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			// Top cells have no image, so null is passed as the shared view.
			selectItem(getAdapterPosition(), null);
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		public ImageView avatar;
		public TextView title;
		public TextView subTitle, channel_title;
		public TextView date;
		public ImageView imageView;
		public TextView upvote;
		public View upvote_hit_target;
		public TextView likeTextView;
		public ProgressBar spinner;
		public TextView view_count_text;
		public TextView iconComment, commentTextView;
		public TextView article_bookmark;
		public View cellPanel, cellHR;

		public ViewHolder(View v) {
			super(v);
			v.setOnClickListener(this);
			avatar = v.findViewById(R.id.avatar);
			title = v.findViewById(androidx.media.R.id.title);
			subTitle = v.findViewById(R.id.subtitle);
			// channel_title and view_count_text are looked up by name so layouts without them give
			// null; binding checks for that.
			channel_title = (TextView)findViewByString(context, v, "channel_title");
			date = v.findViewById(R.id.publishing_date);
			imageView = v.findViewById(R.id.imageView);
			upvote = v.findViewById(R.id.upvote);
			upvote_hit_target = v.findViewById(R.id.upvote_hit_target);
			likeTextView = v.findViewById(R.id.tv_like);
			spinner = v.findViewById(R.id.upvote_spinner);
			view_count_text = (TextView)findViewByString(context, v, "view_count_text");
			iconComment = v.findViewById(R.id.icon_comment);
			commentTextView = v.findViewById(R.id.label_comment);
			article_bookmark = v.findViewById(R.id.article_bookmark);
			TextView iconShares = v.findViewById(R.id.icon_shares);
			cellPanel = v.findViewById(R.id.cellPanel);
			cellHR = v.findViewById(R.id.cellHR);
			upvote.setOnClickListener(this);
			upvote_hit_target.setOnClickListener(this);
			likeTextView.setOnClickListener(this);
			article_bookmark.setOnClickListener(this);

			upvote.setTypeface(BeemFont.INSTANCE.fontello());
			iconComment.setTypeface(BeemFont.INSTANCE.fontello());
			iconShares.setTypeface(BeemFont.INSTANCE.fontello());
			article_bookmark.setTypeface(BeemFont.INSTANCE.fontello());

			View hitTarget = v.findViewById(R.id.comment_hit_target);
			// The comment hit target is always hidden in these cells.
			hitTarget.setVisibility(View.GONE);
		}

		@Override
		public void onClick(View v) {

			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

			// A bookmark tap bookmarks; the three upvote targets show the spinner until the next
			// bind and vote; any other tap selects the article.
			if (v == article_bookmark) {
				HomePageArticleAdapter.this.bookmarkItem(getAdapterPosition());
			} else if (v == upvote || v == likeTextView || v == upvote_hit_target) {
				spinner.setVisibility(View.VISIBLE);
				upvote.setVisibility(View.INVISIBLE);
				likeTextView.setVisibility(View.INVISIBLE);
				upvoteItem(getAdapterPosition());
			} else {
				selectItem(getAdapterPosition(), imageView);
			}
		}

		public <T extends View> T findViewByString(Context context, View view, String idName) {
			// getIdentifier returns 0 when the package has no id of that name, and this returns
			// null.
			int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
			if (id != 0) {
				return (T) view.findViewById(id);
			}
			return null;
		}
	}

	/**
	 * Each of these passes the article at the tapped position, with that position, to the
	 * Delegate.
	 */
	private void selectItem(int position, ImageView imageView) {
		delegate.onItemSelected(articlesList.get(position), position, imageView);
	}

	private void upvoteItem(int position) {
		delegate.onItemVoted(articlesList.get(position), position);
	}

	private void bookmarkItem(int position) {
		delegate.onItemBookmarked(articlesList.get(position), position);
	}
}
