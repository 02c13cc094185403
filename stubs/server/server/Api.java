/*
 * Part of the stand-in API server (see WenwoServer): the endpoints of http/ApiService that the
 * request classes call, each answering from the in-memory store with the shapes of http/models.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static server.WenwoServer.*;

final class Api {

    static void register() {
        devicesAndLogin();
        usersAndFollows();
        questionsAndAnswers();
        contentsAndComments();
        storeAndPoints();
        pushesAndNotices();
        conciergeAndOpenApi();
    }

    // ---------------------------------------------------------------- devices, sign-in, tokens

    static void devicesAndLogin() {
        route("POST", "/mobile/v1/devices", r -> {
            String uuid = java.util.UUID.randomUUID().toString();
            Row d = new Row(); d.putAll(r.form); devices.put(uuid, d);
            Row anon = newUser(false);
            d.with("anonymous", anon.i("wenwo-user-id"));
            r.uuid = uuid;
            return new Row().with("wenwo-user-id", anon.s("wenwo-user-id"), "wenwo-uuid", uuid, "wenwo-token", issue(anon, uuid));
        });
        route("POST", "/mobile/v1/devices/renew", r -> {
            Row d = device(r); d.putAll(r.form);
            Row u = users.get(d.i("user"));
            return new Row().with("wenwo-user-id", u.s("wenwo-user-id"), "wenwo-uuid", r.uuid, "wenwo-token", issue(u, r.uuid));
        });
        route("POST", "/mobile/v1/devices/update", r -> { device(r).putAll(r.form); return new Row(); });
        route("POST", "/mobile/v1/push/baidu", r -> { device(r).with("push-type", "2", "push-token", r.f("channel-id")); return new Row(); });
        route("POST", "/mobile/v1/users/login/anonymous", r -> {
            Row anon = users.get(device(r).i("anonymous"));
            return new Row().with("wenwo-token", issue(anon, r.uuid), "wenwo-user-id", anon.s("wenwo-user-id"));
        });
        route("POST", "/mobile/v1/users/refresh-token", r -> {
            // an expired token is swapped for a new one; several requests that hit 610 together may each swap it
            Row t = r.token == null ? null : tokens.get(r.token);
            if (t == null || (r.uuid != null && !r.uuid.equals(t.s("uuid")))) throw new Fail(603);
            return new Row().with("wenwo-token", issue(users.get(t.i("user")), t.s("uuid")));
        });
        route("POST", "/mobile/v1/users/logout", r -> {
            Row d = device(r);
            if (r.token != null) tokens.remove(r.token);
            Row anon = users.get(d.i("anonymous"));
            return new Row().with("wenwo-user-id", anon.s("wenwo-user-id"), "wenwo-token", issue(anon, r.uuid));
        });
        route("POST", "/mobile/v2/users/login/wenwo-token", r -> {
            device(r);
            if (r.user == null || !r.user.b("is-member")) throw new Fail(603);
            return login(r.user, r);
        });
        route("POST", "/mobile/v2/users/join/email", r -> {
            Row u = join(r, null);
            return new Row().with("wenwo-token", issue(u, r.uuid), "wenwo-user-id", u.s("wenwo-user-id"), "is-first", true);
        });
        route("POST", "/mobile/v2/users/login/email", r -> {
            device(r);
            for (Row u : users.values())
                if (r.f("email") != null && r.f("email").equalsIgnoreCase(u.s("email"))) {
                    if (!r.f("pw").equals(u.s("pw"))) throw new Fail(611);
                    return login(u, r);
                }
            throw new Fail(604);
        });
        for (String kind : new String[]{"facebook", "line", "weibo"}) {
            route("POST", "/mobile/v2/users/join/" + kind, r -> {
                String key = kind + ":" + socialId(kind, r);
                for (Row u : users.values()) if (key.equals(u.s("social"))) throw new Fail(609);
                Row u = join(r, key);
                return new Row().with("wenwo-user-id", u.s("wenwo-user-id"), "wenwo-token", issue(u, r.uuid), "profile-image", u.s("profile-image"));
            });
            route("POST", "/mobile/v2/users/login/" + kind, r -> {
                device(r);
                return login(social(kind + ":" + socialId(kind, r)), r);
            });
        }
        route("POST", "/api/v1/change-lang", r -> {
            Row u = r.me(); u.with("lang-type", r.f("lang-type"));
            device(r).with("lang-type", r.f("lang-type"));
            return new Row().with("wenwo-token", issue(u, r.uuid));
        });
        route("GET", "/api/v1/versions", r -> seed.get("version"));
        route("GET", "/api/v1/html", r -> {
            for (Row h : seedList("htmls")) if (h.i("id-num") == r.qi("id-num")) return new Row().with("html", h.s("html"), "version", h.get("version"));
            throw new Fail(604);
        });
        route("GET", "/api/v1/full-advertisement", r -> new Row().with("advertisement", seed.get("advertisement")));
        route("GET", "/api/v1/locations", r -> {
            Row l = new Row(); l.putAll(GSON.fromJson(GSON.toJson(seed.get("locations")), Row.class));
            if (r.qi("version") >= l.i("version")) l.with("location-list", new ArrayList<>(), "location-detail-list", new ArrayList<>());
            return l;
        });
    }

    /** The account key of a social sign-in: the Weibo uid, else the access token its stand-in handed over. */
    static String socialId(String kind, Req r) {
        String id = kind.equals("weibo") ? r.f("weibo-uid") : r.f("access-token");
        if (id == null || id.isEmpty()) throw new Fail(601);
        return id;
    }

    // ---------------------------------------------------------------- users, profile, follows

    static void usersAndFollows() {
        route("GET", "/api/v1/users", r -> {
            Row u = r.me(); int id = u.i("wenwo-user-id");
            return new Row().with("certification-color", u.s("certification-color"), "certification-type", u.i("certification-type"),
                    "wenwo-user-id", u.s("wenwo-user-id"), "profile-image", u.s("profile-image"),
                    "following-count", u.set("follows").size(), "follower-count", count(users.values(), x -> x.set("follows").contains(id)),
                    "level", u.i("level"), "position", u.i("position"), "current-address", u.i("current-address"), "birthyear", u.get("birthyear"),
                    "sex", u.get("sex"), "nick-name", u.s("nick-name"), "introduction", u.s("introduction"), "is-followed", false,
                    "titles", chosenTitles(u), "is-fin-info", u.get("sex") != null && u.get("birthyear") != null,
                    "travel-plan", u.get("travel-plan"), "point", u.i("point"));
        });
        route("POST", "/api/v1/users/edit", r -> {
            Row u = r.me();
            String nick = r.f("nickname"), email = r.f("email");
            if (nick != null) for (Row o : users.values()) if (o != u && nick.equals(o.s("nick-name"))) throw new Fail(615);
            if (email != null && !email.isEmpty()) for (Row o : users.values()) if (o != u && email.equalsIgnoreCase(o.s("email"))) throw new Fail(609);
            if (nick != null) u.with("nick-name", nick);
            if (email != null) u.with("email", email);
            if (r.f("introduction") != null) u.with("introduction", r.f("introduction"));
            if (r.f("sex") != null) u.with("sex", Boolean.valueOf(r.f("sex")));
            if (r.f("birthyear") != null) u.with("birthyear", Integer.valueOf(r.f("birthyear")));
            if (r.f("current-address") != null) u.with("current-address", Integer.valueOf(r.f("current-address")));
            if (r.f("position") != null) u.with("position", Integer.valueOf(r.f("position")));
            if (r.f("service-agree") != null) u.with("is-terms-agree", Boolean.valueOf(r.f("service-agree")));
            if (r.f("q-titles") != null || r.f("a-titles") != null) {
                Set<String> t = u.set("titles"); t.clear();
                t.addAll(ids(r.f("q-titles"))); t.addAll(ids(r.f("a-titles")));
            }
            if ("true".equals(r.f("profile-update"))) {
                List<String> img = keepAll(r, n -> n.equals("profile-image"));
                u.with("profile-image", img.isEmpty() ? "" : img.get(0));
            }
            return new Row();
        });
        route("POST", "/api/v1/users/interesting", r -> { r.me().with("interesting", ids(r.f("interesting"))); return new Row(); });
        route("POST", "/api/v1/users/edit-pw", r -> {
            Row u = r.me();
            if (!r.f("old-pw").equals(u.s("pw"))) throw new Fail(616);
            u.with("pw", r.f("new-pw"));
            return new Row();
        });
        route("POST", "/api/v2/users/find-pw", r -> {
            for (Row u : users.values()) if (r.f("email") != null && r.f("email").equalsIgnoreCase(u.s("email")) && u.get("pw") != null) {
                u.with("pw-reset-sent", date(now()));
                return new Row();
            }
            throw new Fail(608);
        });
        route("POST", "/api/v1/users/travel-plan", r -> {
            r.me().with("travel-plan", new Row().with("type", Integer.valueOf(r.f("type")), "start-date", r.f("start-date"), "end-date", r.f("end-date")));
            return new Row();
        });
        route("GET", "/api/v1/users/{uid}", r -> {
            Row u = user(r.p("uid")); int id = u.i("wenwo-user-id");
            return author(new Row(), u).with("following-count", u.set("follows").size(),
                    "follower-count", count(users.values(), x -> x.set("follows").contains(id)), "sex", u.get("sex"),
                    "introduction", u.s("introduction"), "is-followed", r.user != null && r.user.set("follows").contains(id),
                    "titles", chosenTitles(u), "contents-written-count", count(contents.values(), c -> c.i("user") == id && !c.b("deleted")),
                    "answer-written-count", count(answers.values(), a -> a.i("user") == id));
        });
        route("GET", "/api/v1/users/{uid}/title", r -> new Row().with("titles", titlesOf(user(r.p("uid")))));
        route("GET", "/api/v1/users/{uid}/level", r -> {
            Row u = user(r.p("uid")); int id = u.i("wenwo-user-id");
            return new Row().with("question-count", count(questions.values(), q -> q.i("user") == id && !q.b("deleted")),
                    "answer-count", count(answers.values(), a -> a.i("user") == id), "title-count", titlesOf(u).size(),
                    "adopted-answer-count", count(answers.values(), a -> a.i("user") == id && a.b("is-adopted")),
                    "level", u.i("level"), "exp", u.i("exp"), "next-max-exp", u.i("level") * 100, "now-max-exp", (u.i("level") - 1) * 100);
        });
        route("GET", "/api/v1/users/{uid}/follow", r -> {
            Row u = user(r.p("uid")); int id = u.i("wenwo-user-id");
            // type 0 (GetFollowsRequest.FOLLOWER) = the people following this user, 1 (FOLLOWING) = the people it follows
            List<Row> list = "0".equals(r.q("type"))
                    ? users.values().stream().filter(x -> x.set("follows").contains(id)).collect(Collectors.toList())
                    : u.<Integer>set("follows").stream().map(users::get).collect(Collectors.toList());
            return new Row().with("users", list.stream().map(WenwoServer::summary).collect(Collectors.toList()));
        });
        route("POST", "/api/v1/users/{uid}/follow", r -> {
            Set<Integer> f = r.me().set("follows"); int id = user(r.p("uid")).i("wenwo-user-id");
            boolean on = f.add(id);
            if (!on) f.remove(id);
            return new Row().with("is-followed", on);
        });
        route("GET", "/api/v1/users/{uid}/follow/count", r -> {
            Row u = user(r.p("uid")); int id = u.i("wenwo-user-id");
            return new Row().with("following-count", u.set("follows").size(), "follower-count", count(users.values(), x -> x.set("follows").contains(id)));
        });
    }

    // ---------------------------------------------------------------- questions, answers, comments

    /** Fills a question from the posted parts; an edit changes images and recording only when image-update / record-update is "t". */
    static Row question(Req r, Row q, boolean created) {
        for (String k : new String[]{"title", "directory", "type", "lat", "lon", "si", "gu", "dong"}) if (r.f(k) != null) q.put(k, r.f(k));
        if (r.f("text") != null) q.with("content", r.f("text"));
        if (r.f("param") != null) q.with("type-param", new ArrayList<>(Arrays.asList(r.f("param").split("@#@#"))));
        if (created || "t".equals(r.f("record-update"))) {
            List<String> recording = keepAll(r, n -> n.equals("recording"));
            if (!recording.isEmpty()) q.with("type-param", recording);
        }
        if (created || "t".equals(r.f("image-update"))) q.with("images", images(r, r.f("image-param")));
        return q;
    }

    /** image-param lists kept addresses and "imageN" for the new part of that name; without it, every image part in order. */
    static List<String> images(Req r, String param) {
        if (param == null) return keepAll(r, n -> n.startsWith("image"));
        List<String> out = new ArrayList<>();
        for (String p : param.split("@#@#")) {
            if (p.isEmpty()) continue;
            if (r.files.containsKey(p)) out.add(keep(r.files.get(p).get(0))); else out.add(p);
        }
        return out;
    }

    static boolean visible(Row q) { return !q.b("deleted"); }

    static List<Row> answersOf(Row q) {
        return answers.values().stream().filter(a -> a.i("question") == q.i("question-id-num")).collect(Collectors.toList());
    }

    /** A question as the lists show it (AdoptQuestion and the list models built like it). */
    static Row listed(Row q) {
        Row u = users.get(q.i("user"));
        List<Row> as = answersOf(q);
        Row best = as.stream().filter(a -> a.b("is-adopted")).findFirst().orElse(as.isEmpty() ? null : as.get(0));
        return author(new Row(), u).with("question-id", q.s("question-id-num"), "written-date-time", q.s("written-date-time"),
                "directory", q.i("directory"), "question-title", q.s("title"), "question-content", q.s("content"),
                "title", q.s("title"), "content", q.s("content"), "si", q.s("si"), "gu", q.s("gu"), "dong", q.s("dong"),
                "answer-content", best == null ? "" : best.s("content"), "view-count", q.s("view-count"), "answer-count", String.valueOf(as.size()),
                "images", q.get("images"), "type", q.i("type"), "type-param", q.get("type-param"), "params", q.get("type-param"), "adopted", q.b("adopted"),
                "state", q.b("adopted"));
    }

    static List<Row> listedQuestions(boolean adopted, Req r) {
        List<Row> all = questions.values().stream().filter(q -> visible(q) && q.b("adopted") == adopted)
                .filter(q -> r.q("directory") == null || r.q("directory").isEmpty() || r.q("directory").equals(q.s("directory")))
                .filter(q -> r.q("si") == null || r.q("si").equals(q.s("si")))
                .collect(Collectors.toList());
        java.util.Collections.reverse(all);
        return all;
    }

    /** The hot screen's orders: 1 = most viewed first, 2 = most liked answers first, else newest first. */
    static List<Row> ordered(List<Row> qs, String order) {
        if ("1".equals(order)) qs.sort(Comparator.comparingInt((Row q) -> -q.i("view-count")));
        if ("2".equals(order)) qs.sort(Comparator.comparingInt((Row q) -> -answersOf(q).stream().mapToInt(a -> a.set("likes").size()).sum()));
        return qs;
    }

    static List<Row> hot() {
        return questions.values().stream().filter(Api::visibleQ)
                .sorted(Comparator.comparingInt((Row q) -> -(q.i("view-count") + 3 * answersOf(q).size())))
                .map(Api::listed).collect(Collectors.toList());
    }

    static boolean visibleQ(Row q) { return visible(q); }

    static Row mainOf(List<Row> questionRows, Req r) {
        return new Row().with("banners", seed.get("banners"), "contents", page(newest(contents.values()), 0).stream().map(c -> contentsItem(c, r)).collect(Collectors.toList()),
                "hot-questions", page(hot(), 0), "activities", seed.get("events"), "questions", questionRows);
    }

    static Row answerView(Row a, Req r) {
        Row u = users.get(a.i("user")); Row q = questions.get(a.i("question"));
        return author(new Row(), u).with("question-answer-id-num", a.s("answer-id"), "answer-id-num", a.s("answer-id"),
                "written-date-time", a.s("written-date-time"), "content", a.s("content"), "is-adopted", a.b("is-adopted"),
                "like-count", String.valueOf(a.set("likes").size()), "answer-comment-count", String.valueOf(commentsOf("answer", a.i("answer-id")).size()),
                "is-answer-like", r.user != null && a.set("likes").contains(r.user.i("wenwo-user-id")), "images", a.get("images"), "is-auto", false,
                "level", String.valueOf(u.i("level")), "position", String.valueOf(u.i("position")), "current-address", String.valueOf(u.i("current-address")),
                "question-title", q.s("title"));
    }

    static Row answer(String id) { return found(answers, id); }

    static List<Row> commentsOf(String kind, int parent) {
        return comments.values().stream().filter(c -> kind.equals(c.s("kind")) && c.i("parent") == parent && !c.b("deleted")).collect(Collectors.toList());
    }

    static Row commentView(Row c) {
        List<Row> summoned = ids(c.s("summon-users")).stream().map(id -> users.get(Integer.valueOf(id))).filter(u -> u != null)
                .map(WenwoServer::summary).collect(Collectors.toList());
        // the app sends each mention as "@*N", N its place in summon-users; it is shown as "@" and that user's nick-name
        String content = c.s("content");
        for (int n = summoned.size() - 1; n >= 0; n--) content = content.replace("@*" + n, "@" + summoned.get(n).s("nick-name"));
        return author(new Row(), users.get(c.i("user"))).with("comment-id", c.i("comment-id"), "written-date-time", c.s("written-date-time"),
                "content", content, "summon-users", summoned);
    }

    /** Comments of a thread after the given comment id (0 = all), oldest first. */
    static Row commentsAfter(String kind, int parent, String last) {
        int from = last == null || !last.matches("\\d+") ? 0 : Integer.parseInt(last);
        return new Row().with("comments", commentsOf(kind, parent).stream().filter(c -> c.i("comment-id") > from).map(Api::commentView).collect(Collectors.toList()));
    }

    static Row addComment(Req r, String kind, int parent, String text, String summon) {
        Row me = r.me(); int id = id();
        comments.put(id, new Row().with("comment-id", id, "kind", kind, "parent", parent, "user", me.i("wenwo-user-id"), "content", text,
                "summon-users", summon, "written-date-time", date(now())));
        return comments.get(id);
    }

    static void deleteComment(Req r, String kind, String parent, String cmid) {
        Row c = found(comments, cmid);
        if (!kind.equals(c.s("kind")) || !c.s("parent").equals(parent)) throw new Fail(604);
        if (c.i("user") != r.me().i("wenwo-user-id")) throw new Fail(603);
        c.with("deleted", true);
    }

    static void questionsAndAnswers() {
        route("POST", "/mobile/questions", r -> {
            Row me = r.me();
            if (r.f("title") == null || r.f("text") == null) throw new Fail(603);
            int id = id();
            Row q = question(r, new Row().with("question-id-num", id, "user", me.i("wenwo-user-id"), "written-date-time", date(now()),
                    "view-count", 0, "adopted", false, "type-param", new ArrayList<>(), "lat", "", "lon", "", "si", "", "gu", "", "dong", ""), true);
            questions.put(id, q);
            gainExp(me, 10);
            return new Row();
        });
        route("POST", "/mobile/questions/{qid}/edit", r -> {
            Row q = found(questions, r.p("qid"));
            if (q.i("user") != r.me().i("wenwo-user-id") || !answersOf(q).isEmpty()) throw new Fail(612);
            question(r, q, false);
            return new Row();
        });
        route("GET", "/mobile/questions/{qid}", r -> {
            Row q = found(questions, r.p("qid")); Row u = users.get(q.i("user"));
            if (r.qi("last-question-answer-id") == 0) q.with("view-count", q.i("view-count") + 1);
            int last = r.qi("last-question-answer-id");
            List<Row> page = answersOf(q).stream().filter(a -> a.i("answer-id") > last).limit(PAGE).map(a -> answerView(a, r)).collect(Collectors.toList());
            Row dq = author(new Row(), u).with("question-id-num", q.i("question-id-num"), "written-date-time", q.s("written-date-time"),
                    "adopted", q.b("adopted"), "directory", q.i("directory"), "title", q.s("title"), "content", q.s("content"),
                    "si", q.s("si"), "gu", q.s("gu"), "dong", q.s("dong"), "lat", q.s("lat"), "lon", q.s("lon"), "images", q.get("images"),
                    "question-position", q.s("si"), "first_read_answer_time", q.s("first-read"), "type", q.i("type"), "type-param", q.get("type-param"),
                    "is-stored", r.user != null && q.set("stored").contains(r.user.i("wenwo-user-id")), "view-count", q.i("view-count"),
                    "recorded-file", q.get("type-param") instanceof List && !((List<?>) q.get("type-param")).isEmpty() && q.i("type") == 0 ? ((List<?>) q.get("type-param")).get(0) : null);
            if (r.user != null && r.user.i("wenwo-user-id") == q.i("user") && !answersOf(q).isEmpty() && q.get("first-read") == null) q.with("first-read", date(now()));
            return new Row().with("question", dq, "answer-list", page);
        });
        route("GET", "/api/v1/questions/hot", r -> new Row().with("questions", page(hot(), r.qi("page"))));
        route("GET", "/api/v1/questions/not-adopted", r -> new Row().with("questions",
                after(listedQuestions(false, r), "question-id-num", r.qi("last-question-id")).stream().map(Api::listed).collect(Collectors.toList()),
                "banners", seed.get("banners")));
        route("GET", "/api/v1/questions/adopted", r -> new Row().with("adopted-questions",
                after(listedQuestions(true, r), "question-id-num", r.qi("last-question-id")).stream().map(Api::listed).collect(Collectors.toList()),
                "banners", seed.get("banners"), "hot-questions", page(hot(), 0)));
        route("GET", "/api/v2/questions/not-adopted", r -> mainOf(page(listedQuestions(false, r), r.qi("page")).stream().map(Api::listed).collect(Collectors.toList()), r));
        route("GET", "/api/v2/questions/adopted", r -> mainOf(page(ordered(listedQuestions(true, r), r.q("order")), r.qi("page")).stream().map(Api::listed).collect(Collectors.toList()), r));
        route("GET", "/api/v1/questions/search", r -> {
            String w = r.q("word"), other = r.q("the-other-word");
            List<Row> hits = new ArrayList<>();
            for (Row q : questions.values()) {
                if (!visible(q)) continue;
                String text = q.s("title") + " " + q.s("content");
                if (w != null && !text.contains(w) && (other == null || !text.contains(other))) continue;
                if (r.q("directory") != null && !r.q("directory").equals(q.s("directory"))) continue;
                if (r.q("si") != null && !r.q("si").equals(q.s("si"))) continue;
                if (r.q("gu") != null && !r.q("gu").equals(q.s("gu"))) continue;
                if (r.q("dong") != null && !r.q("dong").equals(q.s("dong"))) continue;
                hits.add(0, listed(q));
            }
            return new Row().with("questions", page(hits, r.qi("page")));
        });
        route("POST", "/api/v1/questions/{qid}/store", r -> {
            Row q = found(questions, r.p("qid")); Set<Integer> s = q.set("stored"); int me = r.me().i("wenwo-user-id");
            if (!s.add(me)) s.remove(me); else q.with("stored-at-" + me, id());
            return new Row().with("stored-count", s.size());
        });
        route("GET", "/api/v1/users/stored-questions", r -> {
            int me = r.me().i("wenwo-user-id"), last = r.qi("last-question-stored-id");
            List<Row> list = questions.values().stream().filter(q -> visible(q) && q.set("stored").contains(me))
                    .sorted(Comparator.comparingInt((Row q) -> -q.i("stored-at-" + me)))
                    .filter(q -> last == 0 || q.i("stored-at-" + me) < last).limit(PAGE)
                    .map(q -> listed(q).with("question-stored-id", q.i("stored-at-" + me))).collect(Collectors.toList());
            return new Row().with("questions", list);
        });
        route("GET", "/api/v1/users/questions", r -> {
            int me = r.me().i("wenwo-user-id");
            List<Row> mine = questions.values().stream().filter(q -> visible(q) && q.i("user") == me).map(Api::listed).collect(Collectors.toList());
            java.util.Collections.reverse(mine);
            return new Row().with("questions", page(mine, r.qi("page")));
        });
        route("GET", "/api/v1/users/question-count", r -> {
            int me = r.me().i("wenwo-user-id");
            return new Row().with("me", count(questions.values(), q -> visible(q) && q.i("user") == me),
                    "answer", count(answers.values(), a -> a.i("user") == me), "stored", count(questions.values(), q -> visible(q) && q.set("stored").contains(me)));
        });
        route("GET", "/api/v1/users/{uid}/answers", r -> {
            int uid = user(r.p("uid")).i("wenwo-user-id"), last = r.qi("last-question-id");
            List<Row> list = new ArrayList<>();
            List<Row> mine = answers.values().stream().filter(a -> a.i("user") == uid).collect(Collectors.toList());
            for (int n = mine.size() - 1; n >= 0 && list.size() < PAGE; n--) {
                Row a = mine.get(n); Row q = questions.get(a.i("question"));
                if (!visible(q) || (last != 0 && q.i("question-id-num") >= last)) continue;
                list.add(new Row().with("answer-content", a.s("content"), "question-id", q.i("question-id-num"), "state", a.b("is-adopted"),
                        "written-date-time", a.s("written-date-time"), "directory", q.i("directory"), "type", q.i("type"),
                        "question-title", q.s("title"), "si", q.s("si"), "gu", q.s("gu"), "dong", q.s("dong")));
            }
            return new Row().with("questions", list);
        });
        route("GET", "/api/v2/questions/adopt-check", r -> {
            int me = r.me().i("wenwo-user-id");
            return new Row().with("access", count(questions.values(), q -> visible(q) && q.i("user") == me && !q.b("adopted")) < 3,
                    "concierge-brands", brands(r, true));
        });
        route("POST", "/api/v1/answers", r -> {
            Row me = r.me(); Row q = found(questions, r.f("question-id"));
            int id = id();
            answers.put(id, new Row().with("answer-id", id, "question", q.i("question-id-num"), "user", me.i("wenwo-user-id"),
                    "content", r.f("text"), "images", images(r, null), "written-date-time", date(now()), "is-adopted", false));
            gainExp(me, 10);
            if (q.i("user") != me.i("wenwo-user-id")) push(q.i("user"), 0, q.s("title"), r.f("text"), q.i("question-id-num"), id);
            return new Row().with("title", q.s("title"), "msg", "");
        });
        route("POST", "/mobile/answers/{aid}/edit", r -> {
            Row a = answer(r.p("aid"));
            if (a.i("user") != r.me().i("wenwo-user-id") || a.b("is-adopted")) throw new Fail(613);
            if (r.f("text") != null) a.with("content", r.f("text"));
            if ("t".equals(r.f("image-update"))) a.with("images", images(r, r.f("image-param")));
            return new Row();
        });
        route("GET", "/api/v1/answers/{qaid}", r -> {
            Row a = answer(r.p("qaid")); Row q = questions.get(a.i("question"));
            Row view = answerView(a, r).with("is-question-adopted", q.b("adopted"), "question-user-id", q.s("user"),
                    "question-answer-id", a.i("answer-id"), "answer-id", a.i("answer-id"), "is-adopted", a.b("is-adopted"),
                    "level", users.get(a.i("user")).i("level"), "position", users.get(a.i("user")).i("position"),
                    "current-address", users.get(a.i("user")).i("current-address"));
            Row c = commentsAfter("answer", a.i("answer-id"), r.q("last-comment-id"));
            return new Row().with("answer", view, "like-count", a.set("likes").size(), "comment-count", commentsOf("answer", a.i("answer-id")).size(),
                    "comments", c.get("comments"));
        });
        route("POST", "/api/v1/answers/{qaid}/adopt", r -> {
            Row a = answer(r.p("qaid")); Row q = questions.get(a.i("question")); Row me = r.me();
            if (q.i("user") != me.i("wenwo-user-id") || q.b("adopted")) throw new Fail(603);
            a.with("is-adopted", true); q.with("adopted", true);
            Row answerer = users.get(a.i("user"));
            gainExp(answerer, 50); addPoints(answerer, "adopted", 100);
            push(answerer.i("wenwo-user-id"), 5, q.s("title"), a.s("content"), q.i("question-id-num"), a.i("answer-id"));
            return new Row().with("review-show", reviewDue(me));
        });
        route("POST", "/api/v1/answers/{qaid}/like", r -> {
            Row a = answer(r.p("qaid")); Set<Integer> likes = a.set("likes"); int me = r.me().i("wenwo-user-id");
            if (!likes.add(me)) likes.remove(me);
            return new Row().with("review-show", reviewDue(r.me()), "like-count", likes.size());
        });
        route("POST", "/api/v1/answers/{qaid}/report", r -> {
            answer(r.p("qaid"));
            reports.add(new Row().with("answer", r.p("qaid"), "user", r.me().i("wenwo-user-id"), "type", r.f("type"), "message", r.f("message")));
            return new Row();
        });
        route("POST", "/api/v2/answers/{qaid}/comments", r -> {
            Row a = answer(r.p("qaid"));
            addComment(r, "answer", a.i("answer-id"), r.f("text"), r.f("summon-users"));
            if (a.i("user") != r.me().i("wenwo-user-id")) push(a.i("user"), 1, r.f("text"), r.f("text"), a.i("question"), a.i("answer-id"));
            for (String id : ids(r.f("summon-users"))) push(Integer.parseInt(id), 1, r.f("text"), r.f("text"), a.i("question"), a.i("answer-id"));
            return commentsAfter("answer", a.i("answer-id"), r.f("last-comment-id"));
        });
        route("POST", "/api/v1/answers/{qaid}/comments/{cmid}/delete", r -> { deleteComment(r, "answer", r.p("qaid"), r.p("cmid")); return new Row(); });
        route("GET", "/api/v1/answers/{qaid}/summon", r -> {
            Row a = answer(r.p("qaid"));
            Set<Integer> ids = new java.util.LinkedHashSet<>(Arrays.asList(questions.get(a.i("question")).i("user"), a.i("user")));
            for (Row c : commentsOf("answer", a.i("answer-id"))) ids.add(c.i("user"));
            if (r.user != null) ids.remove(r.user.i("wenwo-user-id"));
            return new Row().with("users", ids.stream().map(users::get).map(WenwoServer::summary).collect(Collectors.toList()));
        });
        route("POST", "/api/v1/questions/auto-rating", r -> {
            Row a = answer(r.f("question-answer-id"));
            if (a.get("star") != null) throw new Fail(616);
            a.with("star", r.f("star"));
            return new Row().with("question-answer-id", r.f("question-answer-id"), "star", r.f("star"));
        });
    }

    /** The app asks for a store review once a user has taken part a few times and not reviewed yet. */
    static boolean reviewDue(Row u) {
        int id = u.i("wenwo-user-id");
        return reviews.stream().noneMatch(v -> v.i("user") == id) && count(answers.values(), a -> a.set("likes").contains(id)) + count(questions.values(), q -> q.b("adopted") && q.i("user") == id) >= 5;
    }

    // ---------------------------------------------------------------- contents

    static List<Row> newest(java.util.Collection<Row> rows) {
        List<Row> l = rows.stream().filter(c -> !c.b("deleted")).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l;
    }

    static Row contentsItem(Row c, Req r) {
        Row u = users.get(c.i("user"));
        List<?> details = (List<?>) c.get("contents-detail");
        return author(new Row(), u).with("contents-stored-id", c.s("contents-id"), "contents-id", c.s("contents-id"), "category", c.s("category"),
                "written-date-time", c.s("written-date-time"), "position", String.valueOf(u.i("position")), "current-address", String.valueOf(u.i("current-address")),
                "level", String.valueOf(u.i("level")), "directory", c.s("directory"), "contents-image-count", details.size(), "image-count", details.size(),
                "title", c.s("title"), "si", c.s("si"), "gu", c.s("gu"), "dong", c.s("dong"), "main-image", c.s("main-image"),
                "view-count", c.s("view-count"), "like-count", String.valueOf(c.set("likes").size()),
                "comment-count", String.valueOf(commentsOf("contents", c.i("contents-id")).size()),
                "is-like", r.user != null && c.set("likes").contains(r.user.i("wenwo-user-id")));
    }

    static Row contentsFrom(Req r, Row c) {
        for (String k : new String[]{"title", "category", "directory", "lat", "lon", "si", "gu", "dong", "route", "param"}) if (r.f(k) != null) c.put(k, r.f(k));
        List<String> main = keepAll(r, n -> n.equals("main-image"));
        if (!main.isEmpty()) c.with("main-image", main.get(0));
        // param holds the blocks joined with "@#@#": text as is, "wlsgurtkdghks" for the next uploaded image,
        // "wls^^URL^^ghks" for an image kept; ratio-param holds one ratio per image block
        List<String> images = keepAll(r, n -> n.equals("images"));
        String[] ratios = r.f("ratio-param") == null ? new String[0] : r.f("ratio-param").split("@#@#");
        List<Row> details = new ArrayList<>();
        int img = 0, n = 0;
        for (String b : r.f("param") == null ? new String[0] : r.f("param").split("@#@#")) {
            boolean kept = b.startsWith("wls^^") && b.endsWith("^^ghks"), added = b.equals("wlsgurtkdghks") && img < images.size();
            if (!kept && !added) {
                details.add(new Row().with("contents-detail-id", String.valueOf(id()), "content", b, "type", "0", "ratio", null));
                continue;
            }
            Float ratio = n < ratios.length && ratios[n].matches("[0-9.]+") ? Float.valueOf(ratios[n]) : null;
            n++;
            details.add(new Row().with("contents-detail-id", String.valueOf(id()), "content", kept ? b.substring(5, b.length() - 6) : images.get(img++), "type", "1", "ratio", ratio));
        }
        c.with("contents-detail", details);
        return c;
    }

    static List<Row> contentsList(Req r, java.util.function.Predicate<Row> which, String lastKey) {
        int last = r.qi(lastKey);
        return newest(contents.values()).stream().filter(which).filter(c -> last == 0 || c.i("contents-id") < last).limit(PAGE)
                .map(c -> contentsItem(c, r)).collect(Collectors.toList());
    }

    static void contentsAndComments() {
        route("POST", "/api/v2/contents", r -> {
            Row me = r.me(); int id = id();
            contents.put(id, contentsFrom(r, new Row().with("contents-id", id, "user", me.i("wenwo-user-id"), "written-date-time", date(now()),
                    "written-at", now().getTime(), "view-count", "0", "main-image", "", "si", "", "gu", "", "dong", "", "route", "", "directory", "0")));
            gainExp(me, 10);
            return new Row().with("contents-id", id);
        });
        route("POST", "/api/v2/contents/{cid}/edit", r -> {
            Row c = found(contents, r.p("cid"));
            if (c.i("user") != r.me().i("wenwo-user-id")) throw new Fail(603);
            contentsFrom(r, c);
            return new Row().with("contents-id", c.i("contents-id"));
        });
        route("GET", "/api/v3/contents", r -> {
            String cat = r.q("category");
            List<Row> all = newest(contents.values()).stream().filter(c -> cat == null || cat.equals("-1") || cat.equals(c.s("category"))).collect(Collectors.toList());
            if ("1".equals(r.q("order"))) all.sort(Comparator.comparingInt((Row c) -> -c.set("likes").size()));
            List<Row> items = page(all, r.qi("page")).stream().map(c -> contentsItem(c, r)).collect(Collectors.toList());
            return new Row().with("contents", items, "editor-contents", all.isEmpty() ? null : contentsItem(all.get(0), r),
                    "for-user-contents", items.stream().limit(3).collect(Collectors.toList()), "groups", seed.get("groups"));
        });
        route("GET", "/api/v2/contents", r -> new Row().with("contents",
                contentsList(r, c -> r.q("category") == null || r.q("category").equals("-1") || r.q("category").equals(c.s("category")), "last-contents-id"), "access", true));
        route("GET", "/api/v1/users/{uid}/contents", r -> {
            int uid = user(r.p("uid")).i("wenwo-user-id");
            return new Row().with("contents", contentsList(r, c -> c.i("user") == uid, "last-contents-id"), "access", true);
        });
        route("GET", "/api/v1/contents/me/count", r -> {
            int me = r.me().i("wenwo-user-id");
            return new Row().with("written-contents-count", count(contents.values(), c -> !c.b("deleted") && c.i("user") == me),
                    "stored-contents-count", count(contents.values(), c -> !c.b("deleted") && c.set("stored").contains(me)));
        });
        route("GET", "/api/v2/contents/me", r -> {
            int me = r.me().i("wenwo-user-id");
            // type 0 = written, else stored
            return new Row().with("contents", contentsList(r, c -> "0".equals(r.q("type")) ? c.i("user") == me : c.set("stored").contains(me), "last-contents-id"), "access", true);
        });
        route("GET", "/api/v1/contents/search", r -> {
            String w = r.q("word"), other = r.q("the-other-word");
            List<Row> hits = newest(contents.values()).stream().filter(c -> w == null || c.s("title").contains(w) || (other != null && c.s("title").contains(other))
                    || contentText(c).contains(w)).collect(Collectors.toList());
            // type is the results tab: 0 newest, 1 most liked, 2 most viewed; the cursor is the last contents listed
            if ("1".equals(r.q("type"))) hits.sort(Comparator.comparingInt((Row c) -> -c.set("likes").size()));
            if ("2".equals(r.q("type"))) hits.sort(Comparator.comparingInt((Row c) -> -c.i("view-count")));
            int from = 0;
            for (int n = 0; n < hits.size(); n++) if (hits.get(n).i("contents-id") == r.qi("last-contents-id")) from = n + 1;
            return new Row().with("contents", hits.subList(from, Math.min(hits.size(), from + PAGE)).stream().map(c -> contentsItem(c, r))
                    .collect(Collectors.toList()), "access", true);
        });
        route("GET", "/api/v2/contents/view-check", r -> {
            Row out = new Row();
            for (int cat = -1; cat <= 10; cat++) {
                String seen = r.q("category" + cat); final String c = String.valueOf(cat);
                long since = seen != null && seen.matches("\\d+") ? Long.parseLong(seen) : 0;
                out.with("category" + cat, contents.values().stream().anyMatch(x -> !x.b("deleted") && (c.equals("-1") || c.equals(x.s("category"))) && (long) x.get("written-at") > since));
            }
            return out;
        });
        route("GET", "/api/v1/contents/{cid}", r -> {
            Row c = found(contents, r.p("cid")); Row u = users.get(c.i("user"));
            c.with("view-count", String.valueOf(c.i("view-count") + 1));
            return contentsItem(c, r).with("route", c.s("route"), "is-stored", r.user != null && c.set("stored").contains(r.user.i("wenwo-user-id")),
                    "user-title", chosenTitles(u), "contents-detail", c.get("contents-detail"));
        });
        route("GET", "/api/v1/contents/{cid}/edit-check", r -> {
            Row c = found(contents, r.p("cid"));
            boolean mine = c.i("user") == r.me().i("wenwo-user-id");
            return new Row().with("contents", mine ? Arrays.asList(contentsItem(c, r)) : new ArrayList<>(), "access", mine);
        });
        route("GET", "/api/v1/contents/{cid}/comments", r -> commentsAfter("contents", found(contents, r.p("cid")).i("contents-id"), r.q("last-comment-id")));
        route("POST", "/api/v1/contents/{cid}/comments", r -> {
            Row c = found(contents, r.p("cid"));
            addComment(r, "contents", c.i("contents-id"), r.f("text"), r.f("summon-users"));
            if (c.i("user") != r.me().i("wenwo-user-id")) push(c.i("user"), 9, c.s("title"), r.f("text"), c.i("contents-id"), null);
            return commentsAfter("contents", c.i("contents-id"), r.f("last-comment-id"));
        });
        route("POST", "/api/v1/contents/{cid}/comments/{cmid}/delete", r -> { deleteComment(r, "contents", r.p("cid"), r.p("cmid")); return new Row(); });
        route("POST", "/api/v1/contents/{cid}/like", r -> {
            Row c = found(contents, r.p("cid")); Set<Integer> likes = c.set("likes"); int me = r.me().i("wenwo-user-id");
            if (!likes.add(me)) likes.remove(me);
            else if (c.i("user") != me) push(c.i("user"), 10, c.s("title"), r.me().s("nick-name"), c.i("contents-id"), null);
            return new Row().with("like-count", String.valueOf(likes.size()), "review-show", reviewDue(r.me()));
        });
        route("POST", "/api/v1/contents/{cid}/store", r -> {
            Row c = found(contents, r.p("cid")); Set<Integer> s = c.set("stored"); int me = r.me().i("wenwo-user-id");
            if (!s.add(me)) s.remove(me);
            return new Row().with("stored-count", String.valueOf(s.size()));
        });
        route("GET", "/api/v1/contents/{cid}/summon", r -> {
            Row c = found(contents, r.p("cid"));
            Set<Integer> ids = new java.util.LinkedHashSet<>(Arrays.asList(c.i("user")));
            for (Row m : commentsOf("contents", c.i("contents-id"))) ids.add(m.i("user"));
            if (r.user != null) ids.remove(r.user.i("wenwo-user-id"));
            return new Row().with("users", ids.stream().map(users::get).map(WenwoServer::summary).collect(Collectors.toList()));
        });
    }

    static String contentText(Row c) {
        StringBuilder b = new StringBuilder();
        for (Object d : (List<?>) c.get("contents-detail")) if ("0".equals(((Row) d).s("type"))) b.append(((Row) d).s("content")).append(' ');
        return b.toString();
    }

    // ---------------------------------------------------------------- products, orders, points

    static void storeAndPoints() {
        route("GET", "/api/v1/products", r -> {
            int last = r.qi("last-product-id");
            List<Row> list = products.values().stream().filter(p -> last == 0 || p.i("product-id") > last).limit(PAGE)
                    .map(p -> new Row().with("product-id", p.s("product-id"), "title", p.s("title"), "point", p.s("point"), "main-image", p.s("main-image"),
                            "is-like", r.user != null && p.set("likes").contains(r.user.i("wenwo-user-id")))).collect(Collectors.toList());
            return new Row().with("point", r.user == null ? "0" : String.valueOf(r.user.i("point")), "banner", seed.get("banners"), "products", list);
        });
        route("GET", "/api/v1/products/{pid}", r -> {
            Row p = found(products, r.p("pid"));
            return new Row().with("product-id", p.s("product-id"), "title", p.s("title"), "description", p.s("description"), "main-image", p.s("main-image"),
                    "delivery-point", p.s("delivery-point"), "images", p.get("images"), "options", p.get("options"),
                    "is-product-like", r.user != null && p.set("likes").contains(r.user.i("wenwo-user-id")),
                    "comment-count", String.valueOf(commentsOf("product", p.i("product-id")).size()), "like-count", String.valueOf(p.set("likes").size()));
        });
        route("POST", "/api/v1/products/{pid}/like", r -> {
            Set<Integer> likes = found(products, r.p("pid")).set("likes"); int me = r.me().i("wenwo-user-id");
            if (!likes.add(me)) likes.remove(me);
            return new Row();
        });
        route("GET", "/api/v1/products/{pid}/comments", r -> commentsAfter("product", found(products, r.p("pid")).i("product-id"), r.q("last-comment-id")));
        route("POST", "/api/v1/products/{pid}/comments", r -> {
            Row p = found(products, r.p("pid"));
            addComment(r, "product", p.i("product-id"), r.f("text"), null);
            return commentsAfter("product", p.i("product-id"), r.f("last-comment-id"));
        });
        route("POST", "/api/v1/products/{pid}/comments/{cmid}/delete", r -> { deleteComment(r, "product", r.p("pid"), r.p("cmid")); return new Row(); });
        route("POST", "/api/v1/orders", r -> {
            Row me = r.me(); Row p = found(products, r.f("product-id"));
            Row option = null;
            for (Object o : (List<?>) p.get("options")) { Row x = new Row(); x.putAll((java.util.Map<String, Object>) o); if (x.s("option-id").equals(r.f("option-id"))) option = x; }
            int cost = Integer.parseInt(option != null ? option.s("point") : p.s("point")) + Integer.parseInt(p.s("delivery-point") == null ? "0" : p.s("delivery-point"));
            if (me.i("point") < cost) throw new Fail(618);
            addPoints(me, p.s("title"), -cost);
            int id = id();
            orders.put(id, new Row().with("purchase-id", String.valueOf(id), "user", me.i("wenwo-user-id"), "title", p.s("title") + (option == null ? "" : " " + option.s("name")),
                    "date-time", date(now()), "total-point", String.valueOf(cost), "state", "0", "coupon-img", p.s("main-image"), "nick-name", me.s("nick-name")));
            return new Row().with("purchase-id", String.valueOf(id));
        });
        route("GET", "/api/v1/orders", r -> {
            Row me = r.me(); int last = r.qi("last-purchase-id");
            List<Row> mine = orders.values().stream().filter(o -> o.i("user") == me.i("wenwo-user-id")).collect(Collectors.toList());
            return new Row().with("orders", after(mine, "purchase-id", last).stream().map(o -> new Row().with("purchase-id", o.s("purchase-id"),
                    "title", o.s("title"), "date-time", o.s("date-time"), "total-point", o.s("total-point"))).collect(Collectors.toList()),
                    "point", String.valueOf(me.i("point")));
        });
        route("GET", "/api/v1/orders/{pid}", r -> {
            Row o = found(orders, r.p("pid"));
            if (o.i("user") != r.me().i("wenwo-user-id")) throw new Fail(604);
            return new Row().with("purchase-id", o.s("purchase-id"), "state", o.s("state"), "coupon-img", o.s("coupon-img"), "nick-name", o.s("nick-name"));
        });
        route("GET", "/api/v1/points", r -> {
            Row me = r.me();
            List<Row> mine = pointLog.stream().filter(p -> p.i("user") == me.i("wenwo-user-id")).collect(Collectors.toList());
            return new Row().with("point", String.valueOf(me.i("point")), "banner", seed.get("banners"),
                    "points", after(mine, "point-log-id", r.qi("last-point-id")).stream().map(p -> new Row().with("point-log-id", p.s("point-log-id"),
                            "name", p.s("name"), "point", p.s("point"))).collect(Collectors.toList()));
        });
    }

    // ---------------------------------------------------------------- pushes, notices, events, misc

    static void pushesAndNotices() {
        route("GET", "/mobile/v1/push/messages", r -> {
            int me = r.me().i("wenwo-user-id");
            // type 0 = questions and answers, 1 = contents and events
            List<Integer> kinds = r.qi("type") == 0 ? Arrays.asList(0, 1, 5, 7) : Arrays.asList(2, 9, 10);
            List<Row> mine = pushes.values().stream().filter(p -> p.i("to") == me && kinds.contains(p.i("type"))).collect(Collectors.toList());
            List<Row> list = after(mine, "id-num", r.qi("last-noti-id")).stream().map(p -> new Row().with("id-num", p.i("id-num"),
                    "push-date-time", p.s("push-date-time"), "title", p.s("title"), "message", p.s("message"), "external-id-num", p.i("external-id-num"),
                    "type", p.i("type"), "param0", p.s("param0"), "is_read", p.b("is_read"))).collect(Collectors.toList());
            return new Row().with("push-messages", list, "read-push-messages", mine.stream().filter(p -> p.b("is_read")).map(p -> p.s("id-num")).collect(Collectors.toList()));
        });
        route("POST", "/mobile/v1/push/unread-messages", r -> {
            int me = r.me().i("wenwo-user-id");
            List<String> known = ids(r.f("id-list"));
            List<Row> mine = pushes.values().stream().filter(p -> p.i("to") == me).collect(Collectors.toList());
            return new Row().with("push-messages", mine.stream().filter(p -> !p.b("is_read") && !known.contains(p.s("id-num"))).map(WenwoServer::message).collect(Collectors.toList()),
                    "read-push-messages", mine.stream().filter(p -> p.b("is_read") && known.contains(p.s("id-num"))).map(p -> p.s("id-num")).collect(Collectors.toList()));
        });
        route("POST", "/mobile/push/read", r -> {
            int me = r.me().i("wenwo-user-id");
            for (String id : ids(r.f("id-list"))) { Row p = pushes.get(Integer.valueOf(id)); if (p != null && p.i("to") == me) p.with("is_read", true); }
            return new Row();
        });
        route("GET", "/mobile/push/setting", r -> r.me().get("push"));
        route("POST", "/mobile/push/setting", r -> {
            Row s = (Row) r.me().get("push");
            for (String k : r.form.keySet()) {
                String v = r.form.get(k);
                if (!s.containsKey(k)) r.me().put(k, v);
                else if (s.get(k) instanceof Boolean) s.put(k, "t".equals(v));
                else if (s.get(k) instanceof Integer) s.put(k, Integer.valueOf(v));
                else s.put(k, v);
            }
            return new Row();
        });
        route("GET", "/api/v1/notices", r -> {
            int last = r.qi("last-notice-id");
            return new Row().with("notices", seedList("notices").stream().filter(n -> last == 0 || n.i("notice-id") < last).limit(PAGE)
                    .map(n -> new Row().with("notice-id", n.i("notice-id"), "title", n.s("title"), "written-date-time", n.s("written-date-time"))).collect(Collectors.toList()));
        });
        route("GET", "/api/v1/notices/{nid}", r -> {
            for (Row n : seedList("notices")) if (n.s("notice-id").equals(r.p("nid")) || String.valueOf(n.i("notice-id")).equals(r.p("nid"))) return n;
            throw new Fail(604);
        });
        route("GET", "/api/v1/events", r -> new Row().with("events", page(seedList("events"), r.qi("page"))));
        route("GET", "/banners", r -> new Row().with("banners", seed.get("banners")));
        route("POST", "/api/v1/banner/view", r -> { bannerViews.add(new Row().with("banner-id", r.f("banner-id"), "uuid", r.f("wenwo-uuid"))); return new Row(); });
        route("POST", "/api/v1/share", r -> {
            int id = id();
            Row s = new Row().with("share-id", String.valueOf(id)); s.putAll(r.form); shares.add(s);
            return new Row().with("share-id", String.valueOf(id), "review-show", r.user != null && reviewDue(r.user));
        });
        route("POST", "/api/v1/inquiry", r -> { inquiries.add(new Row().with("email", r.f("email"), "content", r.f("content"))); return new Row(); });
        route("POST", "/api/v1/review", r -> {
            Row v = new Row().with("user", r.user == null ? 0 : r.user.i("wenwo-user-id")); v.putAll(r.form); reviews.add(v);
            return new Row();
        });
        route("POST", "/api/v1/review-log", r -> { device(r).with("review-log", r.f("type")); return new Row(); });
        route("GET", "/files/{id}", r -> (byte[]) found(files, r.p("id")).get("data"));
    }

    // ---------------------------------------------------------------- concierge chat (REST part) and the open API

    /** The brands the user registered (or, with registered false, those still open to register). */
    static List<Row> brands(Req r, boolean registered) {
        int me = r.me().i("wenwo-user-id");
        List<Row> out = new ArrayList<>();
        for (Row b : seedList("concierge-brands")) {
            Row reg = concierge.values().stream().filter(c -> c.i("user") == me && c.s("brand-id").equals(b.s("brand-id"))).findFirst().orElse(null);
            if ((reg != null) != registered) continue;
            b.remove("codes");
            b.with("is-unread-message-exist", reg != null && chats.values().stream().anyMatch(c -> c.i("user") == me && !c.b("is-mine") && !c.b("read") && c.s("brand-id").equals(b.s("brand-id"))),
                    "input", new Row().with("values", reg == null ? new ArrayList<>() : GSON.fromJson(reg.s("input"), List.class)),
                    "start-date", reg == null ? "" : reg.s("start-date"));
            out.add(b);
        }
        return out;
    }

    static void conciergeAndOpenApi() {
        route("GET", "/api/v1/not-registered-concierge-services", r -> new Row().with("access", true, "concierge-brands", brands(r, false)));
        route("GET", "/api/v1/concierge-code-check", r -> { codeCheck(r.q("code"), r.q("brand-id")); return new Row(); });
        route("POST", "/api/v1/concierge-services", r -> {
            Row brand = codeCheck(r.f("code"), r.f("brand-id"));
            int id = id();
            concierge.put(id, new Row().with("user", r.me().i("wenwo-user-id"), "brand-id", brand.s("brand-id"), "code", r.f("code"),
                    "start-date", r.f("start-date"), "input", r.f("input") == null ? "[]" : r.f("input")));
            return new Row().with("access", true, "concierge-brands", brands(r, true));
        });
        route("POST", "/api/v1/concierge-chat/message", r -> {
            Row reg = registration(r.user, r.f("brand-id"));
            if (reg == null) throw new Fail(613);
            for (String url : keepAll(r, n -> n.equals("images"))) ChatSocket.deliver(addChat(r.user.i("wenwo-user-id"), reg.s("brand-id"), "1", url, true));
            return new Row();
        });
        // Answers with the nearest seeded location and fills only city_do, gu_gun and legalDong of
        // addressInfo, where the public reverse-geocoding service resolves the real address and
        // returns more fields.
        route("GET", "/tmap/geo/reversegeocoding", r -> {
            double lat = Double.parseDouble(r.q("lat")), lon = Double.parseDouble(r.q("lon"));
            Row best = null; double bestD = Double.MAX_VALUE;
            for (Object o : (List<?>) ((java.util.Map<?, ?>) seed.get("locations")).get("location-detail-list")) {
                java.util.Map<?, ?> d = (java.util.Map<?, ?>) o;
                double dl = Double.parseDouble((String) d.get("lat")) - lat, dn = Double.parseDouble((String) d.get("lon")) - lon;
                if (dl * dl + dn * dn < bestD) { bestD = dl * dl + dn * dn; best = new Row(); best.putAll((java.util.Map<String, Object>) d); }
            }
            if (best == null) throw new Fail(404);
            return new Row().with("addressInfo", new Row().with("city_do", best.s("si"), "gu_gun", best.s("gu"), "legalDong", best.s("dong")));
        });
    }

    static Row codeCheck(String code, String brandId) {
        if (code == null || code.isEmpty()) throw new Fail(601);
        for (Row b : seedList("concierge-brands")) {
            if (!b.s("brand-id").equals(brandId) || !((List<?>) b.get("codes")).contains(code)) continue;
            if (concierge.values().stream().anyMatch(c -> c.s("code").equals(code) && c.s("brand-id").equals(brandId))) throw new Fail(620);
            return b;
        }
        throw new Fail(604);
    }

    static Row registration(Row user, String brandId) {
        if (user == null) return null;
        return concierge.values().stream().filter(c -> c.i("user") == user.i("wenwo-user-id") && c.s("brand-id").equals(brandId)).findFirst().orElse(null);
    }

    static Row addChat(int user, String brandId, String type, String content, boolean mine) {
        int id = id();
        Row c = new Row().with("chat-id", id, "user", user, "brand-id", brandId, "type", type, "content", content, "is-mine", mine, "date-time", date(now()));
        chats.put(id, c);
        return c;
    }
}
