package com.daldanix.beem.model.darkside;

import com.daldanix.base.BaseDataObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Built from a server dictionary by initWithDict. The comment lists stay null until a parse gets
 * past the error check. Jackson ignores unknown keys instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleContent extends BaseDataObject {
	private String heading;
	private ParagraphArray[] paragraph_array;
	private Long feed_source_id;
	private String author;
	private String image_url;
	private int article_type;
	private Number sentiment_rating;
	private Number positive_sentiment;
	private Number negative_sentiment;
	private Number current_reading;
	private SentimentValues sentiment_values;
	private long publish_timestamp;

	private int comment_count;
	private String[] top_comment;
	public String channel_id;

	/**
	 * URL of the first .mp4 link found in the article's paragraphs, or null.
	 */
	public String videoUrl;

	private String pic_url;
	private String authorFirstName;
	private String authorLastName;

	public String article_id;

	private boolean can_share_to_public;
	private boolean has_voted;

	/**
	 * Used to determine whether or not to enable the delete operation on an
	 * article.
	 */
	private boolean can_delete;

	private ArrayList<Comment> rootComments;
	private ArrayList<Comment> allComments;

	private Map share_urls;
	public String language;
	public String sourceLanguage;
	public boolean showCommentBox;
	public boolean showComments;

	public boolean subscribed;

	public boolean bookmarked;

	/**
	 * Adds a comment locally to the article and increments the comment count.
	 * 
	 * @param comment
	 *            The comment to add.
	 * @param after
	 *            The parent comment, or null to add it as a root comment.
	 */
	public void addComment(Comment comment, Comment after) {
		if (null == after) {
			// New root comments go to the front of both lists, so the newest root comes first.
			rootComments.add(0, comment);
			allComments.add(0, comment);

			// Add the children under the newly added comment.
			for (Comment child : comment.children) {
				// Each child comes back through the else branch with the new comment as its
				// parent, and each child also increments comment_count.
				addComment(child, comment);
			}
		} else {
			int index = allComments.indexOf(after);

			// A comment that already has a parent is not added to the parent's children a second
			// time.
			if (comment.parent == null) {
				after.addChild(comment);
			}

			int offset = after.children.indexOf(comment) + 1;

			// The position is the parent's index in allComments plus the comment's place among its
			// children. For a parent at index 2 whose third child it is, the comment lands at index 5.
			allComments.add(index + offset, comment);
		}

		// Now the comment_count needs to be incremented.
		int currentCount = getComment_count();
		setComment_count(++currentCount);
	}

	/**
	 * Swaps one comment for another in the same slot and leaves comment_count unchanged.
	 */
	public void replaceComment(Comment toReplace, Comment with) {
		// The insert comes before the remove, so with takes toReplace's slot. remove(Object) then
		// drops the first element equal to toReplace.
		allComments.add(allComments.indexOf(toReplace), with);
		allComments.remove(toReplace);

		// Only comments whose parent id is zero or below live in rootComments.
		if (toReplace.getParent_id() <= 0) {
			rootComments.add(rootComments.indexOf(toReplace), with);
			rootComments.remove(toReplace);
		}
	}

	public void removeComment(Comment comment) {
		allComments.remove(comment);

		// comment_count drops only when a root comment is removed, and a removed reply leaves it
		// unchanged. A removed comment's children stay in allComments.
		if (comment.getParent_id() <= 0) {
			rootComments.remove(comment);

			// Now the comment_count needs to be decremented.
			int currentCount = getComment_count();
			setComment_count(--currentCount);
		}
	}

	/**
	 * Fields assigned before the error check keep their values even when parsing stops there.
	 */
	@Override
	public void initWithDict(Map dict) {
		article_id = OptionalString(dict, "article_id", "0");
		channel_id = RequiredString(dict, "channel_id");
		article_type = RequiredNumber(dict, "article_type").intValue();
		author = RequiredString(dict, "author");
		Number num_comments = RequiredNumber(dict, "comment_count");

		current_reading = RequiredNumber(dict, "current_reading");
		feed_source_id = OptionalNumber(dict, "feed_source_id", 0).longValue();
		heading = RequiredString(dict, "heading");
		negative_sentiment = RequiredNumber(dict, "negative_sentiment");
		ArrayList paragraphPayload = RequiredArray(dict, "paragraph_array");
		positive_sentiment = RequiredNumber(dict, "positive_sentiment");
		publish_timestamp = RequiredNumber(dict, "publish_timestamp")
			.longValue();
		sentiment_rating = RequiredNumber(dict, "sentiment_rating");
		can_share_to_public = RequiredBool(dict, "can_share_to_public");
		has_voted = RequiredBool(dict, "has_voted");
		can_delete = RequiredBool(dict, "can_delete");
		share_urls = OptionalDictionary(dict, "share_urls", null);

		image_url = RequiredString(dict, "image_url");

		ArrayList commentPayload = RequiredArray(dict, "comments");

		/*
		 * Add the translation language, if any.
		 */
		language = OptionalString(dict, "language", null);

		/*
		 * Add the source language of the article.
		 */
		sourceLanguage = OptionalString(dict, "source_language", null);

        /*
         * Force HTTPS on the image urls.
         */
        if (pic_url != null && !pic_url.equals("")) {
            pic_url = pic_url.replace("http://", "https://");
        }
        if (image_url != null && !image_url.equals("")) {
            image_url = image_url.replace("http://", "https://");
        }

		// Comment visibility setting: 1 = all, 2 = box only, 3 = comments only.
		int moderationFlags = OptionalNumber(dict, "comments_enabled", 1)
			.intValue();

		subscribed = OptionalBool(dict, "subscribed", false);
		bookmarked = OptionalBool(dict, "bookmarked", false);

		// A missing comments_enabled counts as 1. Any value other than 1, 2 or 3 hides both the
		// comments and the box.
		if (moderationFlags == 1) {
			showComments = true;
			showCommentBox = true;
		} else if (moderationFlags == 2) {
			showComments = false;
			showCommentBox = true;
		} else if (moderationFlags == 3) {
			showComments = true;
			showCommentBox = false;
		} else {
			showComments = false;
			showCommentBox = false;
		}

		// On recorded errors this returns before comment_count, the comment lists, paragraph_array
		// and videoUrl are set. getRootComments and getAllComments then return null.
		if (ReturnSelfOnError(errors)) {
			return;
		}

		// A null comment count becomes 0.
		if (null != num_comments) {
			comment_count = num_comments.intValue();
		} else {
			comment_count = 0;
		}

		rootComments = new ArrayList<>();
		allComments = new ArrayList<>();

		/*
		 * We initialize both root comments and all comments:
		 * 
		 * allComments - every comment followed by its children
		 * rootComments - only the first-level comments.
		 */
		if (null != commentPayload && commentPayload.size() > 0) {
			for (Object entry : commentPayload) {
				if (entry instanceof Map) {
					Comment comment = new Comment();
					comment.initWithDict((Map) entry);
					// Entries that are not maps are skipped. Each root is followed in allComments
					// by its direct children, in the order root, its children, next root.
					rootComments.add(comment);
					allComments.add(comment);
					allComments.addAll(comment.getChildren());
				}
			}
		}

		int index = 0;
		int numOfParagraph = paragraphPayload != null
			? paragraphPayload.size()
			: 0;
		StringBuilder builder = new StringBuilder();

		// With an empty or missing payload, paragraph_array is not reassigned.
		if (null != paragraphPayload && paragraphPayload.size() > 0) {
			// Initialize paragraph array.
			paragraph_array = new ParagraphArray[numOfParagraph];

			for (Object entry : paragraphPayload) {
				if (entry instanceof Map) {
					ParagraphArray paragraph = new ParagraphArray();
					paragraph.initWithDict((Map) entry);
					paragraph_array[index] = paragraph;
					// Contents are joined with no separator, and the href search below runs over
					// this joined text.
					builder.append(paragraph.getContent());
				}
				// index advances for non-map entries too. Paragraphs keep their payload positions,
				// and the skipped slots stay null.
				index++;
			}
		}

		// Extract the first .mp4 link from the href attributes, if there's any.
		final Pattern pattern = Pattern.compile("href=['\"](.*?)['\"]");
		// The lazy group stops at the first quote of either kind, so href='a"b' yields a.
		final Matcher match = pattern.matcher(builder);

		// Reset first, so a reparse with no video link clears an earlier one.
		videoUrl = null;

		while (match.find()) {
			final String hrefValue = match.toMatchResult().group(1);

			// Any href containing ".mp4" counts, e.g. "clip.mp4?t=1". The first one in paragraph
			// order wins.
			if (hrefValue.contains(".mp4")) {
				videoUrl = hrefValue;
				break;
			}
		}
	}

	public boolean canDelete() {
		return can_delete;
	}

	public String getShareLink() {
		return getShareLink("source");
	}

	/**
	 * Convenience method to convert share urls into a usable link for a
	 * particular network.
	 * 
	 * @param network
	 *            The network to get the URL for.
	 * @return The URL if the share links exist, otherwise null.
	 */
	public String getShareLink(String network) {
		if (null == share_urls) {
			return null;
		}

		// The three long network names map case-insensitively to their short keys. Any other name
		// is looked up exactly as given. network must not be null once share_urls is set.
		if (network.equalsIgnoreCase("twitter")) {
			network = "tw";
		}
		if (network.equalsIgnoreCase("facebook")) {
			network = "fb";
		}
		if (network.equalsIgnoreCase("linkedin")) {
			network = "li";
		}

		String share = (String) share_urls.get(network);

		// A missing network entry falls back to the "source" link. The result is null only when
		// both are missing.
		if (null != share) {
			return share;
		} else {
			share = (String) share_urls.get("source");

			if (null != share) {
				return share;
			} else {
				return null;
			}
		}
	}

	public int getArticle_type() {
		return article_type;
	}

	public void setArticle_type(int article_type) {
		this.article_type = article_type;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		// Headings longer than 80 characters keep their first 80. initWithDict assigns heading
		// directly and skips this limit.
		this.heading = (heading == null)
			? null
			: heading.substring(0, Math.min(80, heading.length()));
	}

	public Number getSentiment_rating() {
		// Falls back to 0 when no rating is set.
		return sentiment_rating == null ? 0 : sentiment_rating;
	}

	public void setSentiment_rating(Number sentiment_rating) {
		this.sentiment_rating = sentiment_rating;
	}

	public Number getPositive_sentiment() {
		return positive_sentiment;
	}

	public void setPositive_sentiment(Number positive_sentiment) {
		this.positive_sentiment = positive_sentiment;
	}

	public Number getNegative_sentiment() {
		return negative_sentiment;
	}

	public void setNegative_sentiment(Number negative_sentiment) {
		this.negative_sentiment = negative_sentiment;
	}

	public Number getCurrent_reading() {
		return current_reading;
	}

	public void setCurrent_reading(Number current_reading) {
		this.current_reading = current_reading;
	}

	public SentimentValues getSentiment_values() {
		return sentiment_values;
	}

	public void setSentiment_values(SentimentValues sentiment_values) {
		this.sentiment_values = sentiment_values;
	}

	public long getPublish_timestamp() {
		return publish_timestamp;
	}

	public void setPublish_timestamp(long publish_timestamp) {
		this.publish_timestamp = publish_timestamp;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public ParagraphArray[] getParagraph_array() {
		return paragraph_array;
	}

	public void setParagraph_array(ParagraphArray[] paragraph_array) {
		this.paragraph_array = paragraph_array;
	}

	public String[] getTop_comment() {
		return top_comment;
	}

	public void setTop_comment(String[] top_comment) {
		this.top_comment = top_comment;
	}

	public Long getFeed_source_id() {
		return feed_source_id;
	}

	public void setFeed_source_id(Long feed_source_id) {
		this.feed_source_id = feed_source_id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public boolean getCan_share_to_public() {
		return can_share_to_public;
	}

	public void setCan_share_to_public(boolean can_share_to_public) {
		this.can_share_to_public = can_share_to_public;
	}

	public boolean getHas_voted() {
		return has_voted;
	}

	public void setHas_voted(boolean has_voted) {
		this.has_voted = has_voted;
	}

	/**
	 * Get only the first-level comments.
	 * @return
	 */
	public ArrayList<Comment> getRootComments() {
		// Returns the list itself, so changes made by a caller affect this article.
		return this.rootComments;
	}

	/**
	 * Get all comments, each followed by its children.
	 * @return
	 */
	public ArrayList<Comment> getAllComments() {
		// Returns the list itself, and it is null until initWithDict gets past the error check.
		return this.allComments;
	}

	public String getAuthorFirstName() {
		return authorFirstName;
	}

	public void setAuthorFirstName(String authorFirstName) {
		this.authorFirstName = authorFirstName;
	}

	public String getAuthorLastName() {
		return authorLastName;
	}

	public void setAuthorLastName(String authorLastName) {
		this.authorLastName = authorLastName;
	}

	public String getPic_url() {
		return pic_url;
	}

	/**
	 * A null argument throws NullPointerException from replace.
	 */
	public void setPic_url(String pic_url) {
        // Force HTTPS on the picture url.
        pic_url = pic_url.replace("http://", "https://");
        this.pic_url = pic_url;
	}

	public Map<String, String> getShare_urls() {
		return share_urls;
	}

	public void setShare_urls(Map<String, String> shareUrlsMap) {
		this.share_urls = shareUrlsMap;
	}
}
