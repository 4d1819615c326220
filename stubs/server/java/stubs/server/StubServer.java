/*
 * Stands in for the servers the app talks to, which can't be had here: the app's API (BeemTemplate,
 * Def.BEEMAPI_HOST), the "unify" API (BeemApi), the sign-in service behind CognitoSessionManager and
 * fetchNissanAccessToken, the Foursquare venue search, and the hosts of the images, pages and
 * article assets named in its data. One JDK HttpsServer (the app makes its image addresses https),
 * with the self-signed certificate of stubs/server/localhost.p12; each op is the path after its
 * address (/login, /images/get, /venues/search). Its data live in memory, seeded from
 * stubs/server/data.json, where "{base}" stands for the server's own address.
 */
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    /** The setting that points the app at a server (BeemTemplate.HOST_PROPERTY). */
    public static final String HOST_PROPERTY = "beem.api.host";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final List<String> PROFILE = List.of("firstname", "lastname", "job_title", "job_title_since_date",
            "department", "contact_number", "location", "skills", "email", "pic_url");
    private static String running;
    private static StubServer instance;

    interface Op {
        Object run(Map<String, Object> p, HttpExchange ex) throws Exception;
    }

    /** A reply that is not JSON: an image, a page, a redirect. */
    private static class Raw {
        final int status;
        final String type, location;
        final byte[] body;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    /** A refused call, answered with its status and {"error": message}. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, Object> data;
    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), codes = new HashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final List<Object> events = new ArrayList<>(), tickets = new ArrayList<>();
    private int sessions = 1000;

    /**
     * Starts one server on a free port of this machine (once), points the app at it and trusts its certificate.
     * Each later call puts its data back to the seed, so every test starts from the same data.
     */
    public static synchronized String start() throws IOException, GeneralSecurityException {
        if (running == null) {
            instance = new StubServer(seed());
            running = instance.listen(0);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls(false).getSocketFactory());
        } else {
            instance.data.clear();
            instance.data.putAll(seed());
        }
        System.setProperty(HOST_PROPERTY, running);
        return running;
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        System.out.println("Beem stub server at " + new StubServer(seed()).listen(args.length > 0 ? Integer.parseInt(args[0]) : 8642));
    }

    private static Map<String, Object> seed() throws IOException {
        return map(JSON.readValue(new File(System.getProperty("beem.server.data", "stubs/server/data.json")), Map.class));
    }

    String listen(int port) throws IOException, GeneralSecurityException {
        System.setProperty("java.awt.headless", "true");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls(true)));
        server.createContext("/", this::handle);
        server.start();
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** TLS with the certificate of localhost.p12: the server's key, or (for a client) the one certificate trusted. */
    private static SSLContext tls(boolean server) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream("stubs/server/localhost.p12")) {
            store.load(in, "stubserver".toCharArray());
        }
        SSLContext tls = SSLContext.getInstance("TLS");
        if (server) {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "stubserver".toCharArray());
            tls.init(keys.getKeyManagers(), null, null);
        } else {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            tls.init(null, trust.getTrustManagers(), null);
        }
        return tls;
    }

    StubServer(Map<String, Object> seed) {
        data = seed;
        ops.put("get_config", (p, ex) -> data.get("config"));
        ops.put("login", this::login);
        ops.put("set_user_consent", (p, ex) -> {
            me(p, ex).put("consent", yes(p.get("consent")));
            return of("success", true);
        });
        ops.put("check_hotlogin_code", (p, ex) -> {
            Map<String, Object> h = find(maps(data.get("hotlogin")), "code", String.valueOf(p.get("code")).trim());
            return h == null ? false : of("prompt_id", h.get("prompt_id"), "prompts", h.get("prompts"));
        });
        ops.put("check_hotlogin_auth", this::checkAnswers);
        ops.put("create_support_ticket", (p, ex) -> {
            Map<String, Object> t = new LinkedHashMap<>(p);
            t.keySet().removeAll(List.of("access_token", "session_id", "company_id", "user_id"));
            if (t.values().stream().allMatch(v -> v == null || String.valueOf(v).isBlank())) throw new Fail(400, "The ticket is empty");
            tickets.add(t);
            t.put("ticket_id", tickets.size());
            return of("ticket_id", tickets.size());
        });
        ops.put("get_articles", (p, ex) -> {
            Map<String, Object> u = me(p, ex), channel = channel(company(u), p.get("category_id"));
            if (channel == null) throw new Fail(404, "Unknown channel");
            return feed(ids(List.of(channel), new HashSet<>()), u, p, a -> true);
        });
        ops.put("search_articles", this::search);
        ops.put("add_sentiment_article", (p, ex) -> {
            Map<String, Object> u = me(p, ex), a = article(p);
            List<Object> voters = list(a.computeIfAbsent("voters", k -> new ArrayList<>()));
            boolean up = Double.parseDouble(String.valueOf(p.get("sentiment"))) > 0;
            if (up != voters.contains(uid(u))) {
                if (up) voters.add(uid(u)); else voters.remove(uid(u));
                a.put("sentiment_rating", num(a.get("sentiment_rating"), 0) + (up ? 1 : -1));
            }
            return view(a, u);
        });
        ops.put("set_user_saved_article", (p, ex) -> {
            Map<String, Object> u = me(p, ex), a = article(p);
            list(u.get("bookmarks")).remove(a.get("article_id"));
            if (yes(p.get("saved"))) list(u.get("bookmarks")).add(a.get("article_id"));
            return view(a, u);
        });
        ops.put("get_user_saved_articles", this::bookmarks);
        ops.put("get_highlights", (p, ex) -> highlights(me(p, ex)));
        ops.put("set_highlight_slide_like", (p, ex) -> {
            Map<String, Object> u = me(p, ex);
            for (Map<String, Object> h : maps(company(u).get("highlights"))) {
                Map<String, Object> slide = find(maps(h.get("content")), "item_id", p.get("item_id"));
                if (slide != null) {
                    List<Object> likers = list(slide.get("liked_by"));
                    likers.remove(uid(u));
                    if (yes(p.get("liked"))) likers.add(uid(u));
                    return of("item_id", slide.get("item_id"), "liked", yes(p.get("liked")), "likes", num(slide.get("likes"), 0) + likers.size());
                }
            }
            throw new Fail(404, "Unknown slide");
        });
        ops.put("record_event", (p, ex) -> {
            events.add(of("user_id", uid(me(p, ex)), "event", p.get("event"), "params", p.get("params"), "time", Instant.now().getEpochSecond()));
            return of("success", true);
        });
        ops.put("add_community_article", this::post);
        ops.put("get_article_content", (p, ex) -> {
            Map<String, Object> u = me(p, ex), a = article(p), v = view(a, u);
            v.putAll(of("paragraph_array", List.of(of("content", a.getOrDefault("message", a.get("body")), "comments_array", List.of())),
                    "comments", maps(a.get("comments")).stream().filter(c -> num(c.get("parent_id"), 0) <= 0)
                            .sorted(Comparator.comparingInt((Map<String, Object> c) -> num(c.get("timestamp"), 0)).reversed())
                            .map(c -> comment(c, maps(a.get("comments")))).collect(Collectors.toList()),
                    "can_delete", uid(u).equals(a.get("author_id")), "can_share_to_public", false,
                    "share_urls", of("source", "{base}share/" + a.get("article_id")), "image_url", a.getOrDefault("image_url", "")));
            return v;
        });
        ops.put("add_comment", (p, ex) -> {
            Map<String, Object> u = me(p, ex), a = article(p);
            if (String.valueOf(p.getOrDefault("text", "")).isBlank()) throw new Fail(400, "The comment is empty");
            List<Object> comments = list(a.computeIfAbsent("comments", k -> new ArrayList<>()));
            Map<String, Object> c = of("comment_id", comments.size() + 1, "user_id", uid(u), "text", p.get("text"), "timestamp", (int) Instant.now().getEpochSecond());
            comments.add(c);
            return comment(c, List.of());
        });
        ops.put("delete_article", (p, ex) -> {
            Map<String, Object> u = me(p, ex), a = article(p);
            if (!uid(u).equals(a.get("author_id"))) throw new Fail(403, "Not your article");
            maps(data.get("articles")).remove(a);
            return of("success", true);
        });
        ops.put("mark_all_messages_read", (p, ex) -> {
            maps(me(p, ex).get("messages")).forEach(m -> m.put("read", 1));
            return of("success", true);
        });
        ops.put("get_addressbook", (p, ex) -> {
            Map<String, List<Object>> letters = new TreeMap<>();
            for (Map<String, Object> o : colleagues(me(p, ex))) {
                letters.computeIfAbsent(name(o).substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(entry(o));
            }
            return letters.entrySet().stream().map(e -> of("letter", e.getKey(), "users", e.getValue())).collect(Collectors.toList());
        });
        ops.put("search_addressbook", (p, ex) -> {
            String term = String.valueOf(p.get("search_term")).trim().toLowerCase();
            return of("letter", term, "users", colleagues(me(p, ex)).stream()
                    .filter(o -> (name(o) + " " + o.get("email") + " " + o.get("department")).toLowerCase().contains(term))
                    .map(StubServer::entry).collect(Collectors.toList()));
        });
        ops.put("get_other_users_details", (p, ex) -> {
            me(p, ex);
            return details(user(p.get("other_user_id")));
        });
        ops.put("update_user_profile", (p, ex) -> {
            Map<String, Object> u = me(p, ex);
            for (String k : PROFILE.subList(0, 8)) {
                if (p.get(k) != null) u.put(k, p.get(k));
            }
            if (p.get("photo") instanceof byte[]) u.put("pic_url", upload((byte[]) p.get("photo")));
            else if (yes(p.get("remove_profile_image"))) u.put("pic_url", "{base}img/9e9e9e.png");
            return details(u);
        });
        ops.put("switch_network", (p, ex) -> {
            Map<String, Object> u = me(p, ex);
            Integer id = num(p.get("network_id"), 0);
            if (!list(u.get("companies")).contains(id)) throw new Fail(403, "Not a member of that network");
            u.put("company_id", id);
            return of("success", true, "company_id", id);
        });
        ops.put("set_promotion_action", (p, ex) -> {
            Map<String, Object> u = me(p, ex), promotion = find(maps(company(u).get("promotions")), "id", p.get("promotion_id"));
            if (promotion == null) throw new Fail(404, "Unknown promotion");
            list(promotion.get("seen_by")).remove(uid(u));
            list(promotion.get("seen_by")).add(uid(u));
            return of("success", true);
        });
        ops.put("get_company_groups", this::groups);
        ops.put("create_group_access_request", (p, ex) -> {
            Map<String, Object> u = me(p, ex), group = find(maps(company(u).get("groups")), "groupId", p.get("group_id"));
            if (group == null) throw new Fail(404, "Unknown group");
            if (list(group.get("members")).contains(uid(u))) throw new Fail(409, "Already a member");
            map(group.get("requests")).put(String.valueOf(uid(u)), "requested");
            return of("success", true);
        });
        ops.put("images/get", (p, ex) -> {
            me(p, ex);
            List<Object> urls = list(map(data.get("folders")).get(String.valueOf(p.get("folder"))));
            return urls.isEmpty() ? of("success", false, "error", "Unknown folder")
                    : of("success", true, "result", urls.stream().map(url -> of("url", url)).collect(Collectors.toList()));
        });
        ops.put("venues/search", this::venues);
        // the sign-in service: the sign-in page, the code and refresh exchanges, the user's details
        ops.put("oauth2/authorize", this::authorize);
        // Unlike an OAuth 2 token endpoint, this one checks neither the client nor the
        // redirect_uri, and any grant type other than refresh_token is treated as a code. Only the
        // code or refresh token is looked up. The code is removed on use, so each code works once.
        ops.put("oauth2/token", (p, ex) -> {
            boolean refresh = "refresh_token".equals(p.get("grant_type"));
            Integer id = refresh ? tokens.get(String.valueOf(p.get("refresh_token"))) : codes.remove(String.valueOf(p.get("code")));
            if (id == null) throw new Fail(400, "invalid_grant");
            Map<String, Object> u = user(id);
            return of("id_token", jwt(u), "access_token", token(u), "refresh_token", refresh ? null : token(u), "token_type", "Bearer", "expires_in", 3600);
        });
        // Returns the profile fields from details, not the OpenID Connect claims such as sub that
        // a UserInfo endpoint must return.
        ops.put("oauth2/userInfo", (p, ex) -> details(me(p, ex)));
        ops.put("fetch_nissan_access_token", (p, ex) -> {
            Integer id = codes.remove(String.valueOf(p.get("code")));
            if (id == null) throw new Fail(400, "Invalid code");
            return of("access_token", token(user(id)), "refresh_token", token(user(id)), "token_type", "Bearer");
        });
    }

    // ---- ops

    private Object login(Map<String, Object> p, HttpExchange ex) throws IOException {
        String email = (String) p.get("email");
        Integer sso = tokens.get(String.valueOf(p.get("oauth_access_token")));
        // a valid sign-in token decides who signs in; the stored email may be an earlier, refused one
        Map<String, Object> u = sso != null ? user(sso) : email != null && !email.isBlank() ? find(users(), "email", email.trim())
                : find(users(), "guest", true);
        if (u == null) return of("user_auth", false);
        Map<String, Object> c = company(u), d = details(u);
        long groups = maps(c.get("groups")).stream().filter(g -> list(g.get("members")).contains(uid(u))).count();
        List<Object> promotions = promotions(u), highlights = highlights(u);
        d.putAll(of("user_auth", true, "user_type", u.get("user_type"), "user_id", uid(u), "company_id", c.get("company_id"),
                "session_id", ++sessions, "video_enabled", c.get("video_enabled"), "app_customisation", c.get("app_customisation"),
                "translation_languages", c.get("languages"), "access_token", token(u), "refresh_token", token(u),
                "accessJWT", jwt(u), "refreshJWT", token(u), "messages", u.get("messages"), "promotions", promotions,
                "promotion", promotions.isEmpty() ? null : promotions.get(0), "highlight", highlights.isEmpty() ? null : highlights.get(highlights.size() - 1),
                "num_groups", groups, "orphaned_user", groups == 0 && num(u.get("user_type"), 0) == 3,
                "categories", c.get("channels"), "channel_sets", c.get("channel_sets")));
        d.put("companies", list(u.get("companies")).stream()
                .map(id -> of("company_id", id, "company_name", company(id).get("company_name"))).collect(Collectors.toList()));
        return d;
    }

    /** Prompt answers (in the order of the prompt set's fields) against the users: the match's email, or false. */
    private Object checkAnswers(Map<String, Object> p, HttpExchange ex) {
        Map<String, Object> set = find(maps(data.get("hotlogin")), "prompt_id", p.get("prompt_id"));
        List<Object> answers = list(p.get("prompts")), fields = set == null ? List.of() : list(set.get("fields"));
        for (Map<String, Object> u : users()) {
            boolean all = !fields.isEmpty() && answers.size() >= fields.size();
            for (int i = 0; all && i < fields.size(); i++) {
                all = String.valueOf(answers.get(i)).trim().equalsIgnoreCase(String.valueOf(u.get(String.valueOf(fields.get(i)))));
            }
            if (all) return of("email", u.get("email"));
        }
        return false;
    }

    private Object search(Map<String, Object> p, HttpExchange ex) {
        Map<String, Object> u = me(p, ex), c = company(u);
        String term = String.valueOf(p.getOrDefault("search_term", "")).trim().toLowerCase(), filter = String.valueOf(p.get("filter"));
        if (term.isEmpty()) return List.of();
        Set<String> picked = new HashSet<>();
        for (String id : String.valueOf(p.getOrDefault("channels", "")).split(",")) {
            Map<String, Object> channel = channel(c, id.trim());
            if (channel != null) ids(List.of(channel), picked);
        }
        Pattern tag = Pattern.compile("#" + Pattern.quote(term) + "\\b");
        return feed(picked.isEmpty() ? ids(maps(c.get("channels")), picked) : picked, u, p, a -> {
            String text = (a.get("heading") + " " + a.get("message")).toLowerCase(), author = String.valueOf(view(a, u).get("author")).toLowerCase();
            switch (filter) {
                case "content": return text.contains(term);
                case "hashtag": return tag.matcher(text).find();
                case "user": return author.contains(term);
                default: return text.contains(term) || author.contains(term);
            }
        });
    }

    private Object bookmarks(Map<String, Object> p, HttpExchange ex) {
        Map<String, Object> u = me(p, ex);
        List<Object> marks = list(u.get("bookmarks")), out = new ArrayList<>();
        for (Object id : marks) {
            Map<String, Object> a = find(maps(data.get("articles")), "article_id", id);
            if (a == null) continue;
            out.add(of("markId", marks.indexOf(id) + 1, "articleId", id, "authorId", a.getOrDefault("author_id", 0),
                    "author", view(a, u).get("author"), "headline", a.get("heading"),
                    "pubDate", DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.UK).withZone(ZoneOffset.UTC)
                            .format(Instant.ofEpochSecond(num(a.get("publish_timestamp"), 0))),
                    "thumbnails", a.get("image_url") == null ? null : of("original", of("url", a.get("image_url"), "width", 100, "height", 100))));
        }
        return of("bookmarks", out);
    }

    /** A post: multipart with the image (and the video); upload errors are named as the app's UPLOAD_ERROR keys. */
    private Object post(Map<String, Object> p, HttpExchange ex) {
        Map<String, Object> u = me(p, ex), channel = channel(company(u), p.get("category_id"));
        if (channel == null || !yes(channel.get("beem_it_enabled"))) throw new Fail(403, "You can't post in this channel");
        if (p.get("headline") == null || p.get("message") == null || String.valueOf(p.get("headline")).isBlank()) throw new Fail(400, "MISSING_CONTENT");
        byte[] image = (byte[]) p.get("image"), video = (byte[]) p.get("video");
        if (image == null && video == null) throw new Fail(400, "UPLOAD_ERR_NO_FILE");
        if ((image == null ? 0 : image.length) + (video == null ? 0 : video.length) > 50_000_000) throw new Fail(413, "UPLOAD_ERR_INI_SIZE");
        List<Map<String, Object>> articles = maps(data.get("articles"));
        int id = articles.stream().mapToInt(a -> num(a.get("article_id"), 0)).max().orElse(0) + 1;
        articles.add(of("article_id", id, "channel_id", channel.get("category_id"), "author_id", uid(u),
                "publish_timestamp", (int) Instant.now().getEpochSecond(), "heading", p.get("headline"), "message", p.get("message"),
                "image_url", image == null ? null : upload(image), "video_url", video == null ? null : upload(video),
                "location", p.get("location"), "sentiment_rating", 0, "current_reading", 0, "pending", yes(channel.get("moderated"))));
        return of("article_id", id, "moderated", yes(channel.get("moderated")));
    }

    private Object groups(Map<String, Object> p, HttpExchange ex) {
        Map<String, Object> u = me(p, ex);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : maps(company(u).get("groups"))) {
            boolean member = list(g.get("members")).contains(uid(u));
            Object state = map(g.get("requests")).get(String.valueOf(uid(u)));
            out.add(of("groupId", g.get("groupId"), "groupName", g.get("groupName"), "description", g.get("description"),
                    "hasAccess", member, "granted", member, "requested", "requested".equals(state), "declined", "declined".equals(state),
                    "revoked", "revoked".equals(state), "channels", yes(p.get("withChannels")) ? access(maps(g.get("channels")), member) : null));
        }
        return of("companyGroups", out);
    }

    /** The venues nearest the point ll=lat,lon, nearest first, with their distance in metres. */
    private Object venues(Map<String, Object> p, HttpExchange ex) {
        // Only ll is read, so Foursquare's query, radius and limit parameters have no effect. No
        // client credentials or version parameter are required, and at most five venues come back.
        String[] ll = String.valueOf(p.get("ll")).split(",");
        double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
        List<Object> near = maps(data.get("venues")).stream().map(v -> {
            double vLat = ((Number) v.get("lat")).doubleValue(), vLng = ((Number) v.get("lng")).doubleValue();
            int metres = (int) (6371000 * Math.hypot(Math.toRadians(vLng - lng) * Math.cos(Math.toRadians(lat)), Math.toRadians(vLat - lat)));
            return of("id", v.get("id"), "name", v.get("name"), "location", of("lat", vLat, "lng", vLng, "distance", metres));
        }).sorted(Comparator.comparingInt(v -> (int) map(v.get("location")).get("distance"))).limit(5).collect(Collectors.toList());
        // Foursquare replies also carry a meta object with the status code; here only
        // response.venues is sent.
        return of("response", of("venues", near));
    }

    /** The sign-in page: with a known email it sends the browser back to redirect_uri with a code. */
    private Object authorize(Map<String, Object> p, HttpExchange ex) {
        Map<String, Object> u = p.get("email") == null ? null : find(users(), "email", p.get("email"));
        if (u != null) {
            String code = UUID.randomUUID().toString();
            codes.put(code, uid(u));
            // The redirect carries only the code. The state parameter that OAuth 2 sends back
            // unchanged is not appended, and redirect_uri is not checked against any registered
            // client.
            return new Raw(302, "text/html", new byte[0], p.get("redirect_uri") + "?code=" + code);
        }
        StringBuilder form = new StringBuilder("<html><body><form method='get'>");
        p.forEach((k, v) -> form.append("<input type='hidden' name='").append(k).append("' value='").append(String.valueOf(v).replace("'", "&#39;")).append("'>"));
        return new Raw(200, "text/html", form.append("<input name='email' placeholder='Work email'><button>Sign in</button></form></body></html>").toString().getBytes(UTF_8), null);
    }

    // ---- the data, as the app reads it

    private List<Object> feed(Set<String> channels, Map<String, Object> u, Map<String, Object> p, Predicate<Map<String, Object>> match) {
        return maps(data.get("articles")).stream()
                .filter(a -> channels.contains(String.valueOf(a.get("channel_id"))) && !yes(a.get("pending")) && match.test(a))
                .sorted(Comparator.comparingInt((Map<String, Object> a) -> num(a.get("publish_timestamp"), 0)).reversed())
                .skip(num(p.get("offset"), 0)).limit(20).map(a -> view(a, u)).collect(Collectors.toList());
    }

    /** An article as the user sees it: author, counts, and their own vote, bookmark and read state. */
    private Map<String, Object> view(Map<String, Object> a, Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(a), author = a.get("author_id") == null ? null : user(a.get("author_id"));
        v.keySet().removeAll(List.of("voters", "readers", "pending"));
        if (author != null) v.putAll(of("author", name(author), "pic_url", author.get("pic_url")));
        v.putIfAbsent("article_type", 1);
        v.putAll(of("comment_count", list(a.get("comments")).size(), "positive_sentiment", list(a.get("voters")).size(), "negative_sentiment", 0,
                "has_voted", list(a.get("voters")).contains(uid(u)) ? 1 : 0, "has_read", list(a.get("readers")).contains(uid(u)) ? 1 : 0,
                "bookmarked", list(u.get("bookmarks")).contains(a.get("article_id"))));
        return v;
    }

    /** A comment with its author's name and picture, and its replies (from all) as children. */
    private Map<String, Object> comment(Map<String, Object> c, List<Map<String, Object>> all) {
        Map<String, Object> v = new LinkedHashMap<>(c), author = user(c.get("user_id"));
        v.putAll(of("author", name(author), "pic_url", author.get("pic_url"), "children", all.stream()
                .filter(r -> key(c.get("comment_id")).equals(key(r.get("parent_id")))).map(r -> comment(r, all)).collect(Collectors.toList())));
        return v;
    }

    /** Oldest first, as the story steps through them and records each one it opens as seen. */
    private List<Object> highlights(Map<String, Object> u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> h : maps(company(u).get("highlights")).stream()
                .sorted(Comparator.comparingInt((Map<String, Object> x) -> num(x.get("updated_at"), 0))).collect(Collectors.toList())) {
            List<Object> slides = new ArrayList<>();
            for (Map<String, Object> s : maps(h.get("content"))) {
                Map<String, Object> slide = new LinkedHashMap<>(s);
                slide.remove("liked_by");
                slide.putAll(of("likes", num(s.get("likes"), 0) + list(s.get("liked_by")).size(), "liked", list(s.get("liked_by")).contains(uid(u))));
                slides.add(slide);
            }
            Map<String, Object> highlight = new LinkedHashMap<>(h);
            highlight.put("content", slides);
            out.add(highlight);
        }
        return out;
    }

    private List<Object> promotions(Map<String, Object> u) {
        return maps(company(u).get("promotions")).stream().filter(pr -> num(pr.get("expiry_timestamp"), 0) > Instant.now().getEpochSecond()).map(pr -> {
            Map<String, Object> v = new LinkedHashMap<>(pr);
            v.put("seen", list(v.remove("seen_by")).contains(uid(u)));
            return v;
        }).collect(Collectors.toList());
    }

    private static List<Object> access(List<Map<String, Object>> channels, boolean open) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : channels) {
            Map<String, Object> v = new LinkedHashMap<>(c);
            v.put("accessible", open);
            if (c.containsKey("subchannels")) v.put("subchannels", access(maps(c.get("subchannels")), open));
            out.add(v);
        }
        return out;
    }

    private List<Map<String, Object>> colleagues(Map<String, Object> u) {
        return users().stream().filter(o -> !yes(o.get("guest")) && list(o.get("companies")).contains(u.get("company_id")))
                .sorted(Comparator.comparing(StubServer::name)).collect(Collectors.toList());
    }

    private static Map<String, Object> entry(Map<String, Object> o) {
        return of("user_id", String.valueOf(o.get("user_id")), "firstname", o.get("firstname"), "lastname", o.get("lastname"), "pic_url", o.get("pic_url"));
    }

    private static Map<String, Object> details(Map<String, Object> u) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : PROFILE) {
            if (u.get(k) != null) d.put(k, u.get(k));
        }
        Object pic = u.get("pic_url");
        d.put("thumbnails", of("original", of("url", pic, "width", 100, "height", 100), "100x100", of("url", pic, "width", 100, "height", 100)));
        return d;
    }

    private static String name(Map<String, Object> u) {
        return (u.get("firstname") + " " + u.getOrDefault("lastname", "")).trim();
    }

    private List<Map<String, Object>> users() {
        return maps(data.get("users"));
    }

    private Map<String, Object> user(Object id) {
        Map<String, Object> u = find(users(), "user_id", id);
        if (u == null) throw new Fail(404, "Unknown user");
        return u;
    }

    private static Integer uid(Map<String, Object> u) {
        return (Integer) u.get("user_id");
    }

    /** The signed-in user: by the access token in the params, the unify "accesstoken" header, or a Bearer token. */
    private Map<String, Object> me(Map<String, Object> p, HttpExchange ex) {
        Headers h = ex.getRequestHeaders();
        for (String t : Arrays.asList(String.valueOf(p.get("access_token")), h.getFirst("accesstoken"), String.valueOf(h.getFirst("Authorization")).replace("Bearer ", ""))) {
            if (tokens.containsKey(t)) return user(tokens.get(t));
        }
        throw new Fail(401, "Not signed in");
    }

    private Map<String, Object> company(Object userOrId) {
        return find(maps(data.get("companies")), "company_id", userOrId instanceof Map ? map(userOrId).get("company_id") : userOrId);
    }

    private Map<String, Object> article(Map<String, Object> p) {
        Map<String, Object> a = find(maps(data.get("articles")), "article_id", p.get("article_id"));
        if (a == null) throw new Fail(404, "Unknown article");
        return a;
    }

    private static Map<String, Object> channel(Map<String, Object> company, Object id) {
        return findIn(maps(company.get("channels")), String.valueOf(id));
    }

    private static Map<String, Object> findIn(List<Map<String, Object>> tree, String id) {
        for (Map<String, Object> c : tree) {
            Map<String, Object> found = key(c.get("category_id")).equals(key(id)) ? c : findIn(maps(c.get("subcategories")), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The ids of the channels given and of all their subchannels. */
    private static Set<String> ids(List<Map<String, Object>> tree, Set<String> out) {
        for (Map<String, Object> c : tree) {
            out.add(String.valueOf(c.get("category_id")));
            ids(maps(c.get("subcategories")), out);
        }
        return out;
    }

    private String token(Map<String, Object> u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, uid(u));
        return t;
    }

    /** A token in the JWT form, its payload naming the user (email, identities[0].userId). */
    private String jwt(Map<String, Object> u) throws IOException {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String payload = JSON.writeValueAsString(of("sub", String.valueOf(uid(u)), "email", u.get("email"),
                "identities", List.of(of("userId", u.get("email"))), "exp", Instant.now().getEpochSecond() + 3600));
        // The header names alg none and the third part is a random UUID rather than a signature,
        // unlike an OpenID Connect ID token, which is signed. Here the token is recognised only by
        // its entry in tokens.
        String t = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(UTF_8)) + "." + b64.encodeToString(payload.getBytes(UTF_8)) + "." + UUID.randomUUID();
        tokens.put(t, uid(u));
        return t;
    }

    private String upload(byte[] bytes) {
        uploads.add(bytes);
        return "{base}upload/" + (uploads.size() - 1);
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1), base = "https://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Object reply;
        int status = 200;
        try {
            reply = route(path, params(ex), ex);
        } catch (Fail f) {
            status = f.status;
            reply = of("error", f.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = of("error", String.valueOf(e));
        }
        Raw raw = reply instanceof Raw ? (Raw) reply : new Raw(status, "application/json", JSON.writeValueAsString(reply).replace("{base}", base).getBytes(UTF_8), null);
        if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        boolean head = "HEAD".equals(ex.getRequestMethod()) || raw.body.length == 0;
        ex.sendResponseHeaders(raw.status, head ? -1 : raw.body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
        ex.close();
    }

    private Object route(String path, Map<String, Object> p, HttpExchange ex) throws Exception {
        Op op = ops.get(path);
        if (op != null) return op.run(p, ex);
        // one solid square of the colour; a frame is a border of it around a transparent middle
        Matcher colour = Pattern.compile("img/(frame-)?([0-9a-fA-F]{6})\\.png").matcher(path);
        if (colour.matches()) {
            BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
            int[] pixels = new int[100 * 100];
            Arrays.fill(pixels, 0xff000000 | Integer.parseInt(colour.group(2), 16));
            if (colour.group(1) != null) {
                for (int y = 10; y < 90; y++) Arrays.fill(pixels, y * 100 + 10, y * 100 + 90, 0);
            }
            image.setRGB(0, 0, 100, 100, pixels, 0, 100);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Raw(200, "image/png", png.toByteArray(), null);
        }
        int upload = path.startsWith("upload/") ? num(path.substring(7), -1) : -1;
        if (upload >= 0 && upload < uploads.size()) return new Raw(200, "application/octet-stream", uploads.get(upload), null);
        Object file = map(data.get("files")).get(path);
        if (file != null) {
            String type = path.endsWith(".css") ? "text/css" : path.endsWith(".js") ? "application/javascript" : "text/html";
            return new Raw(200, type, String.valueOf(file).getBytes(UTF_8), null);
        }
        throw new Fail(404, "Unknown op: " + path);
    }

    /** The query string, then the body: JSON, multipart (files as byte[]) or a form. */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json") && body.length > 0) {
            p.putAll(map(JSON.readValue(body, Map.class)));
        } else if (type.startsWith("multipart/form-data")) {
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
            for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(type.substring(type.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) continue;
                byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(ISO_8859_1);
                p.put(m.group(1), part.substring(0, split).contains("filename=") ? value : new String(value, UTF_8));
            }
        } else {
            form(new String(body, UTF_8), p);
        }
        return p;
    }

    private static void form(String query, Map<String, Object> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    // ---- helpers

    /** A map of the pairs given, leaving out null values. */
    private static Map<String, Object> of(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** The first item whose key matches the value (as text, ignoring case; 5, "5" and 5.0 match). */
    private static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value) {
        return items.stream().filter(i -> i.get(key) != null && key(i.get(key)).equalsIgnoreCase(key(value))).findFirst().orElse(null);
    }

    private static String key(Object o) {
        return String.valueOf(o).replaceAll("\\.0$", "");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o == null ? new HashMap<>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return (List<Map<String, Object>>) (List<?>) list(o);
    }

    private static int num(Object o, int fallback) {
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean yes(Object o) {
        return o != null && Set.of("true", "1", "1.0", "yes").contains(String.valueOf(o).toLowerCase());
    }
}
