/*
 * Holds one article's data, filled either by Jackson through its public fields and setters or from
 * a raw map by fromDict. The two paths differ: the setter path upgrades only pic_url to https and
 * trims heading, while fromDict upgrades both pic_url and image_url and blanks an empty author. An
 * optional nested Style carries display colors as numbers. getSmartThumbnail rewrites image_url
 * into a CDN resizing URL whose quality limits depend on a single flag.
 */
package com.daldanix.beem.model.darkside;

import android.text.TextUtils;

import com.daldanix.base.BaseDataObject;
import com.daldanix.beem.utils.Utils;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, Jackson skips JSON properties that have no matching field or setter
 * instead of failing the whole mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class Article extends BaseDataObject {
	
	public Object source;
	
	public Boolean bookmarked;
	
	/**
	 * Colors are kept as Number values. fromDict reads each key with a null default, so a key the
	 * map lacks leaves that color null.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Style extends BaseDataObject {

		public Number colorBackground;
		public Number colorText;
		public Number colorTextLight;
		public Number colorLink;
		public Number colorIcons;
		public Number colorIconsOn;
		public Number colorHR;
		
		public void fromDict(Map dict) {
			
			colorBackground = OptionalNumber(dict, "colorBackground", null);
			colorText = OptionalNumber(dict, "colorText", null);
			colorTextLight = OptionalNumber(dict, "colorTextLight", null);
			colorLink = OptionalNumber(dict, "colorLink", null);
			colorIcons = OptionalNumber(dict, "colorIcons", null);
			colorIconsOn = OptionalNumber(dict, "colorIconsOn", null);			
			colorHR = OptionalNumber(dict, "colorHR", null);			
		}
		
		public void random() {
		
			colorBackground = randomColor();
			colorText = randomColor();
			colorTextLight = randomColor();
			colorLink = randomColor();
			colorIcons = randomColor();
			colorIconsOn = randomColor();			
			colorHR = randomColor();			
		}
	}
	public Style style;
	
	private String pic_url;
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String val) {
		this.pic_url = val.replace("http://", "https://");
	}
	private String article_id;
	public String getArticle_id() {
		return article_id;
	}
	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}
	private String channel_id;
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	private String image_url;
	public String getImage_url() {
		return image_url;
	}
	
	
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	private Number feed_source_id;
	public Number getFeed_source_id() {
		return feed_source_id;
	}
	public void setFeed_source_id(Number feed_source_id) {
		this.feed_source_id = feed_source_id;
	}
	private String author;
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	private Integer article_type;
	public Integer getArticle_type() {
		return article_type;
	}
	public void setArticle_type(Integer article_type) {
		this.article_type = article_type;
	}
	private String heading;
	public String getHeading() {
		return heading;
	}
	/**
	 * After the modifiers are stripped, the text is cut to its first 80 chars: a 100-char heading
	 * keeps chars 0 to 79, and a 30-char one is kept whole. A null result stays null.
	 */
	public void setHeading(String val) {
		val = Utils.RemoveFitzpatrickModifiers(val);
		this.heading = val == null ? null :  val.substring(0, Math.min(80, val.length()));
	}
	private Number sentiment_rating;
	public Number getSentiment_rating() {
		return sentiment_rating;
	}
	public void setSentiment_rating(Number sentiment_rating) {
		this.sentiment_rating = sentiment_rating;
	}
	/**
	 * These two counts have no accessors; fromDict sets them and toString prints them.
	 */
	private Integer positive_sentiment;
	private Integer negative_sentiment;
	private Number current_reading;
	public Number getCurrent_reading() {
		return current_reading;
	}
	public void setCurrent_reading(Number val) {
		this.current_reading = val;
	}
	private Number popularity;
	public Number getPopularity() {
		return popularity;
	}
	public void setPopularity(Number popularity) {
		this.popularity = popularity;
	}
	private Number comment_count;
	public Number getComment_count() {
		return comment_count;
	}
	public void setComment_count(Number comment_count) {
		this.comment_count = comment_count;
	}
	private Number publish_timestamp;
	public Number getPublish_timestamp() {
		return publish_timestamp;
	}
	public void setPublish_timestamp(Number publish_timestamp) {
		this.publish_timestamp = publish_timestamp;
	}
	private Boolean has_read;
	public Boolean getHas_read() {
		return has_read;
	}
	public void setHas_read(Boolean has_read) {
		this.has_read = has_read;
	}
	private Boolean has_voted;
	public Boolean getHas_voted() {
		// A null has_voted is reported as false, so callers always get a definite answer.
		return has_voted == null ? false : has_voted;
	}
	public void setHas_voted(Boolean has_voted) {		
		this.has_voted = has_voted;
	}
	@Override
	public String toString() {
		// Leaves out channel_id, pic_url, style, source and bookmarked.
		return "Article [article_id=" + article_id + ", image_url=" + image_url + ", feed_source_id=" + feed_source_id + ", author=" + author + ", article_type=" + article_type + ", heading=" + heading + ", sentiment_rating="
				+ sentiment_rating + ", positive_sentiment=" + positive_sentiment + ", negative_sentiment=" + negative_sentiment + ", current_reading=" + current_reading + ", popularity=" + popularity + ", comment_count="
				+ comment_count + ", publish_timestamp=" + publish_timestamp + ", has_read=" + has_read + ", has_voted=" + has_voted + "]";
	}
	
	
	public void fromDict(Map dict) {
		
		// Both keys are required: a missing value throws NullPointerException on toString. Any
		// value type is accepted, so a numeric ID becomes its decimal text.
		article_id = dict.get("article_id").toString();
		channel_id = dict.get("channel_id").toString();
		// Each plain cast requires the stored value to be of that exact type or null; for example,
		// article_type holding a Long instead of an Integer throws ClassCastException.
		image_url = (String)dict.get("image_url");
		feed_source_id = (Number)dict.get("feed_source_id");
		author = (String)dict.get("author");
		article_type = (Integer)dict.get("article_type");
		// Goes through RequiredString rather than setHeading, so this path does not strip
		// modifiers or cut the heading to 80 chars.
		heading = RequiredString(dict, "heading");		
		sentiment_rating = RequiredNumber(dict, "sentiment_rating");
		positive_sentiment = (Integer)dict.get("positive_sentiment");
		negative_sentiment = (Integer)dict.get("negative_sentiment");
		current_reading = RequiredNumber(dict, "current_reading");
		popularity = (Number)dict.get("popularity");
		comment_count = RequiredNumber(dict, "comment_count");
		publish_timestamp = (Number)dict.get("publish_timestamp");
		// Both flags must be present and numeric; any non-zero value counts as true (2 gives true,
		// 0 gives false), and a missing key throws NullPointerException on intValue.
		has_read = ((Number)dict.get("has_read")).intValue() != 0;
		has_voted = ((Number)dict.get("has_voted")).intValue() != 0;
		pic_url = (String)dict.get("pic_url");
		bookmarked = (Boolean)dict.get("bookmarked");
		
		if(pic_url != null) {
			pic_url = pic_url.replace("http://", "https://");
		}
		if (image_url != null) {
			image_url = image_url.replace("http://", "https://");
		}
		// An empty author becomes null, so callers only need to test for null.
		if (author != null && author.length() <= 0) {
			author = null;
		}
		
		// When the map has no style entry, the style field is not touched and keeps any earlier
		// value.
		Map styleDict = OptionalDictionary(dict, "style", null);
		if(styleDict != null) {
			style = new Style();
			style.fromDict(styleDict);
		}
	}
	
	
	// Rewrites the image URL to the resizing CDN with quality and size filters.
	public String getSmartThumbnail(int width, int height, boolean highQuality) {
		
		//
		// Use different quality settings depending on highQuality
		//
		String qualityPart = highQuality ? "quality(90)" : "quality(5)";
		// High quality pairs quality(90) with max_bytes(50000); otherwise quality(5) pairs with
		// max_bytes(500). Joined with ":", these give filters:quality(90):max_bytes(50000).
		String smartBytesPart = highQuality ? "max_bytes(50000)" : "max_bytes(500)";
		
		// The width and height arguments play no part in the result.
		String baseImageURL = image_url;
		return baseImageURL != null ? baseImageURL.replace("http://", "https://").replace("https://storage.example", "https://cdn.example/smart/" + "filters:" + TextUtils.join(":",  new String[] { qualityPart, smartBytesPart })) : baseImageURL;
	}
	
	
}
