/*
 * Holds the signed-in user's profile, settings and session data, with a getter and setter for most
 * fields. Jackson can fill an instance from JSON, and it can be serialized. Two setters do more
 * than store a value: the access and refresh token setters also copy the token into AppSettings.
 * The numeric user type is converted to an AccountType in setUser_type. checkHostForOp lets the
 * ophosts map swap in a different host for a named operation.
 */
package com.daldanix.beem.model.darkside;

import com.daldanix.beem.settings.AppSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that have no matching field or setter instead of failing, so extra
 * keys in the response are harmless.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginData implements Serializable {
	/**
	 * setUser_type maps codes 0 to 4 to the first five constants in declaration order; any other
	 * code maps to AccountType_None.
	 */
	public static enum AccountType {
		AccountType_Pending, AccountType_NoDash, AccountType_Guest, AccountType_Full, AccountType_Vanilla, AccountType_None
	}

	private String firstname;
	private String lastname;
	private String location;
	private String pic_url;

	/**
	 * Boxed Integers, so a value that is never set reads as null rather than 0; callers unboxing
	 * these getters must allow for that.
	 */
	private Integer sentiment_rating;
	private Integer positive_sentiment;
	private Integer negative_sentiment;
	private Integer follower_count;
	private Integer comment_count;

	private Integer points;
	private Integer russian;

	private Map<Long, FeedSource> feed_source_object;

	private Long session_id;
	private Long company_id;
	private Long user_id;

	/**
	 * Kept as a Boolean that may be null; getUser_auth turns null into FALSE.
	 */
	private Boolean user_auth;

	private Integer video_enabled;
	private Integer beem_it_enabled;
	private Integer sentiment_buttons_enabled;

	private String min_mandatory_ios_app_version;
	private AppCustomisation app_customisation;

	private Message[] messages;

	private String job_title;
	private String job_title_since_date;
	private String department;
	private String contact_number;
	private String skills;

	private Map<String, Thumbnail> thumbnails;
	private String email;
	private String chatter_user_id;

	private Company[] companies;

	/**
	 * Set through setAccess_token, which also writes the value to AppSettings.
	 */
	private String access_token;
	private String refresh_token;
	private Number token_expires_in;
	private int user_type;

    public Boolean web_mode;
    public String web_mode_url;
	
	// Languages available for translation.
	public ArrayList translation_languages;

  /**
   * Starts as false, not null, so it can be unboxed even when the response never sets it.
   */
  public Boolean orphaned_user = false;

	/**
	 * Null until setOphosts is called; checkHostForOp then returns the host it was given.
	 */
	private Map<String, String> ophosts = null;

	public String on_login_url;

	public Promotion promotion;

	public Promotion[] promotions;

	/**
	 * Starts at -1 rather than null or 0, and keeps that value until something assigns it.
	 */
	public Integer num_groups = -1;

	/**
	 * Access and refresh JWTs.
	 */
	public String accessJWT;
	public String refreshJWT;

	public Highlight highlight;

	// The channel tree and the channel sets (raw maps); ChannelManager parses them.
	public ArrayList categories;
	public ArrayList channel_sets;

	/**
	 * Checks only the promotions array, not the single promotion field. It returns true at the
	 * first entry whose getSeen() is false, and false when the array is null, empty or fully seen.
	 */
	public boolean hasAnUnseenPromotion() {
		if (null != promotions) {
			for (Promotion p : promotions) {
				if (!p.getSeen()) {
					return true;
				}
			}
		}
		return false;
	}

	public void setWeb_mode(Boolean web_mode) {
		this.web_mode = web_mode;
	}

	public void setWeb_mode_url(String web_mode_url) {
		this.web_mode_url = web_mode_url;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPic_url() {
		return pic_url;
	}

	/**
	 * A null url, for a user without a picture, is kept as null.
	 */
	public void setPic_url(String pic_url) {
        // Force HTTPS on the picture url.
        if (pic_url != null)
            pic_url = pic_url.replace("http://", "https://");
        this.pic_url = pic_url;
	}

	public Integer getSentiment_rating() {
		return sentiment_rating;
	}

	public void setSentiment_rating(Integer sentiment_rating) {
		this.sentiment_rating = sentiment_rating;
	}

	public Integer getPositive_sentiment() {
		return positive_sentiment;
	}

	public void setPositive_sentiment(Integer positive_sentiment) {
		this.positive_sentiment = positive_sentiment;
	}

	public Integer getNegative_sentiment() {
		return negative_sentiment;
	}

	public void setNegative_sentiment(Integer negative_sentiment) {
		this.negative_sentiment = negative_sentiment;
	}

	public Integer getFollower_count() {
		return follower_count;
	}

	public void setFollower_count(Integer follower_count) {
		this.follower_count = follower_count;
	}

	public Integer getComment_count() {
		return comment_count;
	}

	public void setComment_count(Integer comment_count) {
		this.comment_count = comment_count;
	}

	public Integer getPoints() {
		return points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public Integer getRussian() {
		return russian;
	}

	public void setRussian(Integer russian) {
		this.russian = russian;
	}

	public Map<String, String> getOphosts() {
		return ophosts;
	}

	public void setOphosts(Map<String, String> ophosts) {
		this.ophosts = ophosts;
	}

	public Long getSession_id() {
		return session_id;
	}

	public void setSession_id(Long session_id) {
		this.session_id = session_id;
	}

	/**
	 * The token goes to AppSettings before the field is set, so every call updates the stored
	 * setting too, including a call with null.
	 */
	public void setAccess_token(String access_token) {
		AppSettings.setAccessToken(access_token);
		this.access_token = access_token;

	}

	public String getAccess_token() {
		return access_token;
	}

	/**
	 * Like setAccess_token, this writes to AppSettings on every call as well as to the field.
	 */
	public void setRefresh_token(String refresh_token) {
		AppSettings.setRefreshToken(refresh_token);
		this.refresh_token = refresh_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setToken_expires_in(Number token_expires_in) {
		this.token_expires_in = token_expires_in;
	}

	public Number getToken_expires_in() {
		return token_expires_in;
	}

	public Long getCompany_id() {
		return company_id;
	}

	public void setCompany_id(Long company_id) {
		this.company_id = company_id;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

	/**
	 * A missing value reads as not authenticated, so callers get FALSE instead of null.
	 */
	public Boolean getUser_auth() {
		return user_auth == null ? Boolean.FALSE : user_auth;
	}

	public void setUser_auth(Boolean user_auth) {
		this.user_auth = user_auth;
	}

	public Integer getVideo_enabled() {
		return video_enabled;
	}

	public void setVideo_enabled(Integer video_enabled) {
		this.video_enabled = video_enabled;
	}

	public Integer getBeem_it_enabled() {
		return beem_it_enabled;
	}

	public void setBeem_it_enabled(Integer beem_it_enabled) {
		this.beem_it_enabled = beem_it_enabled;
	}

	public String getMin_mandatory_ios_app_version() {
		return min_mandatory_ios_app_version;
	}

	public void setMin_mandatory_ios_app_version(String min_mandatory_ios_app_version) {
		this.min_mandatory_ios_app_version = min_mandatory_ios_app_version;
	}

	public Map<Long, FeedSource> getFeed_source_object() {
		return feed_source_object;
	}

	public void setFeed_source_object(Map<Long, FeedSource> feed_source_object) {
		this.feed_source_object = feed_source_object;
	}

	public AppCustomisation getApp_customisation() {
		return app_customisation;
	}

	public void setApp_customisation(AppCustomisation app_customisation) {
		this.app_customisation = app_customisation;
	}

	public Integer getSentiment_buttons_enabled() {
		return sentiment_buttons_enabled;
	}

	public void setSentiment_buttons_enabled(Integer sentiment_buttons_enabled) {
		this.sentiment_buttons_enabled = sentiment_buttons_enabled;
	}

	/**
	 * Only profile and settings fields are printed; the tokens, email, chatter id, companies,
	 * ophosts and video_enabled are left out of the string.
	 */
	@Override
	public String toString() {
		return "LoginData [firstname=" + firstname + ", lastname=" + lastname + ", location=" + location + ", pic_url="
				+ pic_url + ", sentiment_rating=" + sentiment_rating + ", positive_sentiment=" + positive_sentiment
				+ ", negative_sentiment=" + negative_sentiment + ", follower_count=" + follower_count
				+ ", comment_count=" + comment_count + ", points=" + points + ", feed_source_object="
				+ feed_source_object + ", session_id=" + session_id + ", company_id=" + company_id + ", user_id="
				+ user_id + ", user_auth=" + user_auth + ", beem_it_enabled=" + beem_it_enabled
				+ ", sentiment_buttons_enabled=" + sentiment_buttons_enabled + ", min_mandatory_ios_app_version="
				+ min_mandatory_ios_app_version + ", app_customisation=" + app_customisation + ", messages="
				+ Arrays.toString(messages) + ", job_title=" + job_title + ", job_title_since_date="
				+ job_title_since_date + ", department=" + department + ", contact_number=" + contact_number
				+ ", skills=" + skills + ", thumbnails=" + thumbnails + "]";
	}

	public Message[] getMessages() {
		return messages;
	}

	public void setMessages(Message[] messages) {
		this.messages = messages;
	}

	public String getJob_title() {
		return job_title;
	}

	public void setJob_title(String job_title) {
		this.job_title = job_title;
	}

	public String getJob_title_since_date() {
		return job_title_since_date;
	}

	public void setJob_title_since_date(String job_title_since_date) {
		this.job_title_since_date = job_title_since_date;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getContact_number() {
		return contact_number;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	public Map<String, Thumbnail> getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(Map<String, Thumbnail> thumbnails) {
		this.thumbnails = thumbnails;
	}

	public void setEmail(String userEmail) {
		this.email = userEmail;
	}

	public String getEmail() {
		return this.email;
	}

	/**
	 * Returns an empty string instead of null, so callers can concatenate or compare without a
	 * null check.
	 */
	public String getChatter_user_id() {
		return chatter_user_id == null ? "" : chatter_user_id;
	}

	public void setChatter_user_id(String chatter_user_id) {
		this.chatter_user_id = chatter_user_id;

	}

	public Company[] getCompanies() {
		return companies;
	}

	public void setCompanies(Company[] companies) {
		this.companies = companies;
	}

	/**
	 * Returns the enum that setUser_type worked out, not a raw code; it is null until setUser_type
	 * runs or accountType is assigned directly.
	 */
	public AccountType getUser_type() {
		return this.accountType;
	}

	/**
	 * For example, 3 becomes AccountType_Full, while 5 or -1 falls to the default and becomes
	 * AccountType_None.
	 */
	public void setUser_type(int user_type) {
		switch (user_type) {
		case 0:
			this.accountType = AccountType.AccountType_Pending;
			break;
		case 1:
			this.accountType = AccountType.AccountType_NoDash;
			break;
		case 2:
			this.accountType = AccountType.AccountType_Guest;
			break;
		case 3:
			this.accountType = AccountType.AccountType_Full;
			break;
		case 4:
			this.accountType = AccountType.AccountType_Vanilla;
			break;
		default:
			this.accountType = AccountType.AccountType_None;
			break;
		}
	}

	/**
	 * Public and also assignable directly, so it can differ from what the last setUser_type call
	 * produced.
	 */
	public AccountType accountType;

	/**
	 * Returns the host mapped for op when ophosts has that key. Otherwise it returns host
	 * unchanged, including when ophosts is null. A key mapped to null returns null.
	 */
	public String checkHostForOp(String host, String op) {

		// Example: with ophosts {"upload": "h2"}, checkHostForOp("h1", "upload") returns "h2" and
		// checkHostForOp("h1", "login") returns "h1".
		if (ophosts != null && ophosts.containsKey(op)) {
			return ophosts.get(op);
		} else {
			return host;
		}

	}

	public void fromDict(Map dict) {
	}
}
