/*
 * The public ops each build a map from baseParams plus their own fields and pass it to send. send
 * runs exchange on a new thread. exchange picks the host, starting from a system property or Def's
 * default that the cached login data may rewrite, and fetch makes the blocking HTTP request. send
 * then either fails on an "error" key or applies the op's transform, most often toModel, and posts
 * the outcome to the block on the main looper. login alone calls exchange on the caller's thread
 * and turns exceptions into RequestResult codes.
 */
package com.daldanix.beem.connection;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.daldanix.Def;
import com.daldanix.base.BaseDataObject;
import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.model.LoginRequestParam;
import com.daldanix.beem.model.RequestResult;
import com.daldanix.beem.model.RequestResultCodeEnum;
import com.daldanix.beem.model.darkside.AddressBook;
import com.daldanix.beem.model.darkside.Article;
import com.daldanix.beem.model.darkside.ArticleContent;
import com.daldanix.beem.model.darkside.Comment;
import com.daldanix.beem.model.darkside.Highlight;
import com.daldanix.beem.model.darkside.HotloginFields;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.model.darkside.TopArticle;
import com.daldanix.beem.model.darkside.UpdatedUserProfileData;
import com.daldanix.beem.model.darkside.UserDetails;
import com.daldanix.beem.settings.AppSettings;

import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.http.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * The app's own API client. Each op is sent to {host}{op} (the op is the last path segment): GET
 * params go in the query string, other methods send them as a JSON body, or as multipart form
 * data when files are attached. Replies are JSON parsed to LinkedHashMap / ArrayList / Integer /
 * String / Boolean; a reply map with an "error" key fails the call. Work runs on a background
 * thread and the ReturnBlock is called on the main thread.
 */
public class BeemTemplate {

    /** System property that points the app at another API host (ending with "/"). */
    public static final String HOST_PROPERTY = "beem.api.host";

    /**
     * Shared by every call. Unknown properties in replies are ignored, so extra server fields do
     * not break conversion to models.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Created on first use; getInstance is synchronized so two threads cannot each create one. The
     * object has no fields, so each call's state lives only in its params and thread.
     */
    private static BeemTemplate instance;

    public static synchronized BeemTemplate getInstance() {
        if (instance == null) {
            instance = new BeemTemplate();
        }
        return instance;
    }

    /**
     * A fresh mutable map with the session params every call carries.
     */
    public Map<String, Object> baseParams() {
        // A new map each time, so adding fields never affects another call. The values are read
        // from AppSettings at call time, so a changed session reaches the next call.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AppSettings.getAccessToken());
        params.put("session_id", AppSettings.getSessionId());
        params.put("company_id", AppSettings.getCompanyId());
        params.put("user_id", AppSettings.getUserId());
        return params;
    }

    public void performCall(String op, Map<String, Object> params, HttpMethod method, ReturnBlock block, Function1<Object, Object> transform) {
        // The transform runs only on a reply without an "error" key, because errorFails is true.
        send(op, params, null, method, block, transform, true);
    }

    /**
     * Blocking: never returns null.
     */
    public RequestResult<LoginData> login(LoginRequestParam param) {
        Map<String, Object> params = baseParams();
        params.put("email", param.getEmail());
        params.put("device_id", param.getDeviceId());
        params.put("push_token", param.getPushToken());
        // Null when the setting is absent; the JSON body then carries it as null.
        params.put("oauth_access_token", AppSettings.getString("oauth_access_token", null));
        try {
            // Runs on the calling thread and blocks. Android forbids network access on the main
            // thread, so callers must run login elsewhere.
            Object reply = exchange("login", params, null, HttpMethod.POST);
            // A reply that is not a map, or one with a non-null "error", falls through to
            // OtherError.
            if (reply instanceof Map && ((Map) reply).get("error") == null) {
                return new RequestResult<>(MAPPER.convertValue(reply, LoginData.class), RequestResultCodeEnum.Ok);
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so it must be caught before IOException to
            // get its own Timeout code.
            return new RequestResult<>(RequestResultCodeEnum.Timeout);
        } catch (JsonProcessingException e) {
            // a reply that is not JSON falls through to OtherError
        } catch (IOException e) {
            // Any other I/O failure, including the IOException fetch throws for a non-JSON error
            // status, becomes NoNetworkConnection. Jackson's JsonProcessingException is also an
            // IOException, which is why it is caught above this.
            return new RequestResult<>(RequestResultCodeEnum.NoNetworkConnection);
        } catch (RuntimeException e) {
            // so does one that does not map to LoginData
        }
        return new RequestResult<>(RequestResultCodeEnum.OtherError);
    }

    public void getConfig(ReturnBlock block) {
        send("get_config", baseParams(), null, HttpMethod.GET, block, null, true);
    }

    public void checkHotloginCode(String code, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("code", code);
        // The transform turns a map reply into a HotloginFields; any other reply passes through as
        // it is.
        send("check_hotlogin_code", params, null, HttpMethod.POST, block, data -> toModel(data, HotloginFields.class), true);
    }

    /**
     * Succeeds with the matched email (a String), or with false when nothing matched.
     */
    public void checkHotloginAuth(List<String> prompts, String deviceId, String promptId, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("prompts", prompts);
        params.put("device_id", deviceId);
        params.put("prompt_id", promptId);
        // A map reply is replaced by its "email" value, which is null when that key is missing. A
        // non-map reply such as false passes through unchanged.
        send("check_hotlogin_auth", params, null, HttpMethod.POST, block, data -> data instanceof Map ? ((Map) data).get("email") : data, true);
    }

    public void call(String op, Map<String, ?> fields, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        // putAll runs after baseParams, so a field with a session param's name overrides it.
        params.putAll(fields);
        send(op, params, null, HttpMethod.POST, block, null, true);
    }

    public void fetchNissanAccessToken(String code, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("code", code);
        send("fetch_nissan_access_token", params, null, HttpMethod.POST, block, null, true);
    }

    public void setUserConsent(boolean consent, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("consent", consent);
        send("set_user_consent", params, null, HttpMethod.POST, block, null, true);
    }

    public void getArticles(String categoryId, int offset, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("category_id", categoryId);
        params.put("offset", offset);
        // toArticles turns a JSON array into an ArrayList of Article or TopArticle objects; other
        // replies pass through as they are.
        send("get_articles", params, null, HttpMethod.GET, block, BeemTemplate::toArticles, true);
    }

    public void searchArticles(String term, String filter, String channels, int offset, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("search_term", term);
        params.put("filter", filter);
        params.put("channels", channels);
        // For GET these go into the query string, and a null filter or channels is left out of it
        // entirely.
        params.put("offset", offset);
        send("search_articles", params, null, HttpMethod.GET, block, BeemTemplate::toArticles, true);
    }

    public void addSentimentArticle(String articleId, float sentiment, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("article_id", articleId);
        params.put("sentiment", sentiment);
        send("add_sentiment_article", params, null, HttpMethod.POST, block, null, true);
    }

    public void setUserSavedArticle(String articleId, Boolean saved, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("article_id", articleId);
        params.put("saved", saved);
        send("set_user_saved_article", params, null, HttpMethod.POST, block, null, true);
    }

    public void getUserSavedArticles(String userId, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("user_id", userId);
        send("get_user_saved_articles", params, null, HttpMethod.GET, block, null, true);
    }

    /**
     * Succeeds with a Highlight[] (empty when there are none).
     */
    public void getHighlights(ReturnBlock block) {
        send("get_highlights", baseParams(), null, HttpMethod.GET, block, data -> toModel(data, Highlight.class), true);
    }

    public void setHighlightSlideLike(int itemId, boolean liked, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("item_id", itemId);
        params.put("liked", liked);
        send("set_highlight_slide_like", params, null, HttpMethod.POST, block, null, true);
    }

    public void record_event(String event, Bundle values) {
        Map<String, Object> data = new HashMap<>();
        // Each Bundle entry is copied into a nested "params" map. values must not be null, since
        // keySet is called on it.
        for (String key : values.keySet()) {
            data.put(key, values.get(key));
        }
        Map<String, Object> params = baseParams();
        params.put("event", event);
        params.put("params", data);
        // With no block, send does the request and discards both the result and any error.
        send("record_event", params, null, HttpMethod.POST, null, null, true);
    }

    /**
     * Succeeds with the article's ArticleContent.
     */
    public void getArticleContent(String articleId, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("article_id", articleId);
        send("get_article_content", params, null, HttpMethod.GET, block, data -> toModel(data, ArticleContent.class), true);
    }

    /**
     * Succeeds with the new Comment.
     */
    public void addComment(String articleId, String text, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("article_id", articleId);
        params.put("text", text);
        send("add_comment", params, null, HttpMethod.POST, block, data -> toModel(data, Comment.class), true);
    }

    public void deleteArticle(String articleId, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("article_id", articleId);
        send("delete_article", params, null, HttpMethod.POST, block, null, true);
    }

    public void markAllMessagesRead(ReturnBlock block) {
        send("mark_all_messages_read", baseParams(), null, HttpMethod.POST, block, null, true);
    }

    /**
     * Upload errors come back to success as a map with an "error" key (an UPLOAD_ERR_* name).
     */
    public void addCommunityArticle(String headline, String message, String location, String categoryId, File image, Rect thumb, File video, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("headline", headline);
        params.put("message", message);
        params.put("location", location);
        params.put("category_id", categoryId);
        // flattenToString gives "left top right bottom", for example "0 0 100 50". A null thumb is
        // skipped by writeMultipart.
        params.put("thumb", thumb != null ? thumb.flattenToString() : null);
        Map<String, File> files = new HashMap<>();
        files.put("image", image);
        files.put("video", video);
        // Both file entries are put even when null. Because files is never null here, the request
        // is always multipart, and writeMultipart leaves out the null files.
        send("add_community_article", params, files, HttpMethod.POST, block, null, false);
    }

    /**
     * Succeeds with an AddressBook[] of letter sections.
     */
    public void getAddressbook(ReturnBlock block) {
        send("get_addressbook", baseParams(), null, HttpMethod.GET, block, data -> toModel(data, AddressBook.class), true);
    }

    /**
     * Succeeds with one AddressBook holding the matching users.
     */
    public void searchAddressbook(String text, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("search_term", text);
        send("search_addressbook", params, null, HttpMethod.GET, block, data -> toModel(data, AddressBook.class), true);
    }

    public void getOtherUsersDetails(String otherUserId, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("other_user_id", otherUserId);
        send("get_other_users_details", params, null, HttpMethod.GET, block, data -> toModel(data, UserDetails.class), true);
    }

    public void updateUserProfile(Map<?, ?> fields, File photo, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        // Keys go through String.valueOf, so non-string keys become their text, and they override
        // base params of the same name.
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            params.put(String.valueOf(field.getKey()), field.getValue());
        }
        // A null photo makes files null, so the profile is sent as a JSON body instead of
        // multipart.
        Map<String, File> files = photo != null ? Collections.singletonMap("photo", photo) : null;
        send("update_user_profile", params, files, HttpMethod.POST, block, data -> toModel(data, UpdatedUserProfileData.class), true);
    }

    public void switchNetwork(Long networkId, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("network_id", networkId);
        send("switch_network", params, null, HttpMethod.POST, block, null, true);
    }

    public void setPromotionAction(int promotionId, ReturnBlock block) {
        Map<String, Object> params = baseParams();
        params.put("promotion_id", promotionId);
        send("set_promotion_action", params, null, HttpMethod.POST, block, null, true);
    }

    private void send(String op, Map<String, Object> params, Map<String, File> files, HttpMethod method,
                      ReturnBlock block, Function1<Object, Object> transform, boolean errorFails) {
        // Each call gets its own thread with no pool, so replies to separate calls can arrive in
        // any order.
        new Thread(() -> {
            Object result = null;
            Error error = null;
            try {
                result = exchange(op, params, files, method);
                // Checked only when errorFails is true and the reply is a map. {"error":"expired"}
                // becomes a failure with the message "expired", and the transform is skipped.
                Object message = errorFails && result instanceof Map ? ((Map) result).get("error") : null;
                if (message != null) {
                    error = new Error(message.toString());
                } else if (transform != null) {
                    // An exception from the transform, such as toModel's IllegalArgumentException,
                    // is caught below and becomes a failure.
                    result = transform.invoke(result);
                }
            } catch (Exception e) {
                // Catches every Exception, fetch's IOException included; the message can be null.
                error = new Error(e.getMessage(), e);
            }
            if (block != null) {
                // Copied into effectively final locals so the posted lambda can capture them.
                Object value = result;
                Error failure = error;
                // Posted to the main looper so callbacks can touch views. Exactly one of failure
                // or success runs.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (failure != null) {
                        block.failure(failure);
                    } else {
                        block.success(value);
                    }
                });
            }
        }).start();
    }

    private static Object exchange(String op, Map<String, Object> params, Map<String, File> files, HttpMethod method) throws IOException {
        // The op is appended directly, so the host must end with "/": a host H gives H +
        // "get_config".
        String host = System.getProperty(HOST_PROPERTY, Def.BEEMAPI_HOST);
        LoginData loginData = AppCache.getInstance().getLoginData();
        if (loginData != null) {
            // When login data is cached, it may swap the host for this op.
            host = loginData.checkHostForOp(host, op);
        }
        return fetch(host + op, method, params, files);
    }

    /**
     * Blocking HTTP call returning the parsed JSON reply; an empty reply gives Boolean.TRUE.
     */
    public static Object fetch(String url, HttpMethod method, Map<String, ?> params, Map<String, File> files) throws IOException {
        boolean get = HttpMethod.GET.equals(method);
        // Null values are dropped. Keys and values are URL-encoded as UTF-8, and non-strings go
        // through String.valueOf, so a List param becomes its toString text. offset 20 and
        // search_term "a b" give "offset=20&search_term=a+b", in HashMap order.
        if (get && params != null && !params.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            // A URL that already holds "?" gets the params joined with "&".
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 60 s between reads. Either expiry throws SocketTimeoutException,
        // which login maps to Timeout.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod(method.name());
        connection.setRequestProperty("Accept", "application/json");
        if (!get) {
            connection.setDoOutput(true);
            // nanoTime makes the boundary differ from one request to the next; it is used only
            // when files is non-null.
            String boundary = "----beem" + System.nanoTime();
            connection.setRequestProperty("Content-Type", files == null ? "application/json" : "multipart/form-data; boundary=" + boundary);
            try (OutputStream os = connection.getOutputStream()) {
                if (files == null) {
                    // Null params are sent as "{}".
                    os.write(MAPPER.writeValueAsBytes(params != null ? params : Collections.emptyMap()));
                } else {
                    writeMultipart(os, boundary, params, files);
                }
            }
        }
        int status = connection.getResponseCode();
        // A status of 400 or above reads the error stream, which can be null; the body is then
        // empty.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream is = in) {
                byte[] buffer = new byte[8192];
                // Reads until the stream reports its end.
                for (int n; (n = is.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        String body = bytes.toString("UTF-8").trim();
        // An error status whose body starts with "{" is parsed and returned, so its "error" key
        // reaches send's check. Any other error body throws: a 500 with an HTML page gives
        // IOException "HTTP 500 from ...".
        if (status >= 400 && !body.startsWith("{")) {
            throw new IOException("HTTP " + status + " from " + url);
        }
        // An empty body, such as a 204 reply, gives Boolean.TRUE. Otherwise Jackson parses it into
        // maps, lists and scalars, and invalid JSON throws JsonProcessingException.
        return body.isEmpty() ? Boolean.TRUE : MAPPER.readValue(body, Object.class);
    }

    private static void writeMultipart(OutputStream os, String boundary, Map<String, ?> params, Map<String, File> files) throws IOException {
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getValue() != null) {
                // Each non-null param becomes a text part holding its toString text, so nested
                // maps and lists are sent as that text.
                os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            if (e.getValue() != null) {
                os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The file bytes are streamed straight into the request body rather than loaded
                // into memory first.
                Files.copy(e.getValue().toPath(), os);
                os.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The closing boundary, with its trailing "--", ends the multipart body.
        os.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    private static Object toArticles(Object data) {
        // For a list, toModel returns an Article[], which is wrapped in a mutable ArrayList: a
        // 3-element array gives a list of 3. A map reply is returned unchanged.
        return data instanceof List ? new ArrayList<>(Arrays.asList((Article[]) toModel(data, Article.class))) : data;
    }

    /**
     * Parsed JSON to models: a list gives an array of type, a map one object (Article through
     * fromDict, a TopArticle when it has a "body"; other BaseDataObjects through initWithDict; the
     * rest through Jackson). Anything else is returned unchanged.
     */
    public static Object toModel(Object json, Class<?> type) {
        if (json instanceof List) {
            List<?> list = (List<?>) json;
            // The array's element type is type, so getHighlights gets a Highlight[]. Each element
            // is converted recursively, and an empty list gives a zero-length array.
            Object array = Array.newInstance(type, list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(array, i, toModel(list.get(i), type));
            }
            return array;
        }
        if (!(json instanceof Map)) {
            // Scalars pass through, such as the Boolean.TRUE from an empty body.
            return json;
        }
        Map map = (Map) json;
        if (type == Article.class) {
            // The "body" key alone decides between TopArticle and Article; both are then filled by
            // fromDict.
            Article article = map.containsKey("body") ? new TopArticle() : new Article();
            article.fromDict(map);
            return article;
        }
        if (BaseDataObject.class.isAssignableFrom(type)) {
            try {
                // Needs a no-argument constructor. Without one, the reflective error is wrapped in
                // IllegalArgumentException, which send reports as a failure.
                BaseDataObject object = (BaseDataObject) type.getDeclaredConstructor().newInstance();
                object.initWithDict(map);
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        // Any other type goes through Jackson, with unknown keys ignored.
        return MAPPER.convertValue(map, type);
    }
}
