package com.obdenia.mm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.math.BigDecimal;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Stand-in for the app's own server: the route table of every endpoint the api classes call, answered in the
 * {"sign":…,"d":…} envelope from an in-memory store seeded by stubs/server/data.json. Keys starting with "_" are
 * the store's own and never sent.
 */
final class Routes {

    static final int AUTH = 1, ARR = 2, JMSG = 4, RAW = 8;  // RAW: d is the whole answer, no envelope (third-party hosts)
    static final String APP = "app.service.example", FORUM_S = "forum.service.example", COMM = "community.service.example",
            HOME = "home.service.example", CLINIC = "home.clinic.example", ORDER = "order.clinic.example",
            PORTAL = "portal.example", FINDER = "finder.example", LOGIN = "user.clinic.example", CONTENT = "content.example",
            FORUM = "forum.example", ACC = "accounts.example", SHOP = "user.shop.example", QQ = "graph.qq.com", WX = "api.weixin.qq.com";
    static final List<String> PROTOCOL = List.of("k", "driveid", "t", "t1", "h");

    /** One request: host, path, merged params, lower-case headers and the user its token names (or null). */
    static final class Req {
        String host, path;
        Map<String, String> params = new HashMap<>(), headers = new HashMap<>();
        JSONObject user;

        String s(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
    }

    record Reply(int sign, Object d, String msg) {}

    interface H { Reply run(Req q) throws Exception; }

    private final Map<String, Object[]> table = new HashMap<>();
    final JSONObject db;
    final Map<String, Object> sessions = new HashMap<>();  // t → user id
    final Map<String, String> codes = new HashMap<>();     // ltype:phone → sms code
    final Map<String, String> wxTokens = new HashMap<>();  // WeChat access_token → openid
    private final SecureRandom random = new SecureRandom();
    private String rsaKey;

    Routes(JSONObject db) {
        this.db = db;
        routes();
    }

    /** The envelope for q, or null when no route has its host and path. */
    String answer(Req q) throws Exception {
        Object[] route = table.get(q.host + q.path);
        if (route == null) return null;
        int flags = (Integer) route[0];
        String t = q.headers.containsKey("t") ? q.headers.get("t") : q.s("t");
        q.user = sessions.containsKey(t) ? byId("users", s(sessions.get(t))) : null;
        Reply r = (flags & AUTH) != 0 && q.user == null ? fail(10009, "请先登录") : ((H) route[1]).run(q);
        Object d = r.d();
        if ((flags & RAW) != 0) return JSON.toJSONString(d);
        if (r.msg() != null) {
            JSONObject m = d instanceof JSONObject ? (JSONObject) d : new JSONObject(true);
            m.put("msg", (flags & JMSG) != 0 ? JSON.toJSONString(obj("msg", r.msg())) : r.msg());
            m.put("s", "" + r.sign());
            d = (flags & ARR) != 0 && r.sign() != 1 ? new JSONArray() : m;
        }
        return JSON.toJSONString(obj("sign", r.sign(), "d", d), SerializerFeature.DisableCircularReferenceDetect);
    }

    private void on(String host, String path, int flags, H h) { table.put(host + path, new Object[]{flags, h}); }

    private void routes() {
        // configuration, device settings, cities, encyclopedia
        on(APP, "/config/initialize", 0, q -> {
            JSONArray a = new JSONArray();
            db.getJSONObject("config").forEach((k, v) -> a.add(obj("attribute", k, "value", v)));
            return ok(a);
        });
        on(APP, "/config/setup", 0, q -> {
            if (q.s("udid").isEmpty()) return fail(0, "udid为空");
            device(q.s("udid")).put("isex", q.s("isex"));
            return ok("保存成功");
        });
        on(PORTAL, "/config/add", 0, q -> {
            if (q.s("udid").isEmpty()) return fail(0, "udid为空");
            device(q.s("udid")).putAll(posted(q));
            return ok("保存成功");
        });
        on(APP, "/area/getall", 0, q -> ok(outAll(rows("cities", o -> true))));
        on(APP, "/baike/gettype", 0, q -> ok(outAll(rows("baike_types", o -> true))));
        on(APP, "/baike/getlist", 0, q -> {
            JSONObject type = byId("baike_types", q.s("id"));
            if (type == null) return fail(0, "百科不存在");
            return ok(obj("project_type", out(type), "baike_content", outAll(rows("baike_items", o -> inType(o, "p_id", q.s("id"))))));
        });
        on(APP, "/baike/get", 0, q -> baike(byId("baike_items", q.s("id"))));
        on(APP, "/baike/getpid", 0, q -> {
            String pid = q.s("pid").isEmpty() ? q.s("id") : q.s("pid");
            List<JSONObject> l = rows("baike_items", o -> s(o.get("p_id")).equals(pid));
            return baike(l.isEmpty() ? null : l.get(0));
        });

        // favourites of the user
        on(APP, "/sticker/getlistuid", AUTH, q -> ok(page(favs(q, "sticker", "tips", o ->
                obj("sid", o.get("id"), "title", o.get("title"), "icon", o.get("icon"), "introduction", o.get("introduction"))), q, "r")));
        on(APP, "/product/getlistuid", AUTH, q -> ok(page(favs(q, "product", "products", o ->
                obj("pid", o.get("id"), "p_name", o.get("p_name"), "icon", o.get("icon"), "introduction", o.get("introduction"),
                        "current", o.get("current"), "original", o.get("original"), "numbers", o.get("numbers"))), q, "r")));
        on(FORUM_S, "/topic/getftuid", AUTH, q -> ok(page(favs(q, "topic", "topics", o -> with(out(o), "tid", o.get("id"))), q, "r")));
        on(FORUM_S, "/diary/getftuid", AUTH, q -> ok(page(favs(q, "diary", "diaries", o -> with(out(o), "d_id", o.get("id"))), q, "r")));
        on(APP, "/sticker/delstickeruid", AUTH, q -> unfav(q, "sticker"));
        on(APP, "/product/delproductuid2", AUTH, q -> unfav(q, "product"));
        on(FORUM_S, "/topic/delft", AUTH, q -> unfav(q, "topic"));
        on(FORUM_S, "/diary/delft", AUTH, q -> unfav(q, "diary"));
        on(COMM, "/diary/addft", AUTH, q -> fav(q, "diary", "diaries", "收藏成功"));
        on(FORUM, "/topic/addft", AUTH, q -> fav(q, "topic", "topics", "保存成功"));
        on(CLINIC, "/product/add", AUTH, q -> fav(q, "product", "products", "收藏成功"));

        // community: circles, topics, diaries, replies
        on(FORUM_S, "/index/get", 0, q -> ok(obj(
                "recommend", recommend(page(desc(rows("topics", o -> inArea(o, q.s("area")))), q, "rows")),
                "type", outAll(rows("circles", o -> true)),
                "top", outAll(rows("tops", o -> any(s(o.get("c_id"))))))));
        on(FORUM_S, "/index/getcommunity", 0, q -> {
            JSONObject circle = byId("circles", q.s("id"));
            if (circle == null) return fail(0, "圈子不存在");
            JSONArray labels = new JSONArray();
            for (JSONObject l : rows("labels", o -> s(o.get("c_id")).equals(q.s("id"))))
                labels.add(with(out(l), "ischecked", s(l.get("id")).equals(q.s("label"))));
            // a diary circle (type "0") lists its diaries, each row's d_id opening its book
            List<JSONObject> posts = desc(rows("0".equals(s(circle.get("type"))) ? "diaries" : "topics", o -> s(o.get("c_id")).equals(q.s("id"))
                    && opt(o, "label_id", q.s("label")) && inArea(o, q.s("area"))));
            return ok(obj("type", out(circle), "label", labels, "top", outAll(rows("tops", o -> s(o.get("c_id")).equals(q.s("id")))),
                    "diary", outAll(page(posts, q, "rows"))));
        });
        on(FORUM, "/topic/getlist", 0, q -> {
            JSONObject topic = byId("topics", q.s("id"));
            if (topic == null) return fail(0, "帖子不存在");
            if (q.i("p", 0) == 0) topic.put("readcount", num(topic.get("readcount")) + 1);
            return ok(obj("topic", post(q, topic, "topic"), "reply", replies(q, "topic", q.s("id"))));
        });
        on(FORUM, "/topic/addtopic", AUTH | JMSG, q -> {
            if (q.s("title").isEmpty() && q.s("content").isEmpty()) return fail(0, "内容不能为空");
            JSONObject topic = authored(q, "topics");
            topic.putAll(obj("readcount", 0, "replycount", 0, "isessence", "0"));
            return saved(topic);
        });
        on(FORUM, "/index/addreport", AUTH, q -> {
            t("reports").add(obj("_uid", q.user.get("id"), "type", q.s("type"), "ref", q.s("id"), "time", now()));
            return new Reply(1, null, "举报成功");
        });
        on(COMM, "/diary/get", 0, q -> {
            JSONObject diary = byId("diaries", q.s("id"));
            if (diary == null) return fail(0, "日记不存在");
            if (q.i("p", 0) == 0) diary.put("readcount", num(diary.get("readcount")) + 1);
            JSONObject book = byId("diarybooks", s(diary.get("d_id")));
            return ok(obj("diarybook", book == null ? null : out(book), "diary", post(q, diary, "diary"), "reply", replies(q, "diary", q.s("id"))));
        });
        on(COMM, "/diary/getlist", 0, q -> {
            JSONObject book = byId("diarybooks", q.s("did"));
            if (book == null) return fail(0, "日记本不存在");
            return ok(obj("diarybook", out(book), "diary", outAll(page(desc(rows("diaries", o -> s(o.get("d_id")).equals(q.s("did")))), q, "rows"))));
        });
        on(COMM, "/diary/getaddiarybook", AUTH | ARR, q -> ok(books(q.user, null)));
        on(COMM, "/diary/addiarybook", AUTH | JMSG, q -> {
            if (q.s("project").isEmpty()) return fail(0, "请选择项目");
            return saved(authored(q, "diarybooks"));
        });
        on(COMM, "/diary/addiary", AUTH | JMSG, q -> {
            JSONObject book = byId("diarybooks", q.s("d_id"));
            if (book == null || !mine(q, book)) return fail(0, "日记本不存在");
            JSONObject diary = authored(q, "diaries");
            if (!q.s("createtime").isEmpty()) diary.put("create_time", q.s("createtime"));
            diary.putAll(obj("type", "0", "readcount", 0, "replycount", 0, "day_time", days(s(book.get("operative_date")), s(diary.get("create_time")))));
            return saved(diary);
        });
        on(COMM, "/reply/addreply", AUTH | JMSG, q -> {
            String kind = any(q.s("c_type")) ? "diary" : "topic";
            JSONObject target = byId(kind.equals("diary") ? "diaries" : "topics", q.s("c_id"));
            if (target == null) return fail(0, "内容不存在");
            if (q.s("content").isEmpty() && q.s("pic").isEmpty()) return fail(0, "内容不能为空");
            String father = any(q.s("father")) ? "0" : q.s("father");
            if (!father.equals("0") && byId("replies", father) == null) return fail(0, "评论不存在");
            // a reply to a reply answers father and goes into the thread of the floor that holds it, grand;
            // a floor is numbered in newfloor, a thread reply's floor is the id it answers (0: the floor itself)
            String thread = any(q.s("grand")) ? father : q.s("grand");
            int floor = rows("replies", o -> o.get("_kind").equals(kind) && s(o.get("_cid")).equals(q.s("c_id")) && s(o.get("_father")).equals(thread)).size() + 1;
            JSONObject reply = authored(q, "replies");
            reply.putAll(obj("_kind", kind, "_cid", q.s("c_id"), "_father", thread, "r_token", q.s("r_token"),
                    "floor", father.equals(thread) ? 0 : num(father), "newfloor", thread.equals("0") ? floor : 0));
            target.put("replycount", num(target.get("replycount")) + 1);
            return saved(reply);
        });
        on(COMM, "/reply/getreply", 0, q -> {
            JSONObject father = byId("replies", q.s("id"));
            if (father == null) return fail(0, "评论不存在");
            long after = q.i("p", 0);
            List<JSONObject> child = rows("replies", o -> s(o.get("_father")).equals(q.s("id")) && num(o.get("id")) > after);
            return ok(obj("father", reply(father), "child", outAll(child.subList(0, Math.min(child.size(), q.i("rows", 20))))));
        });
        on(COMM, "/index/del", AUTH, q -> {
            JSONObject item = byId(q.s("type").equals("0") ? "diaries" : "topics", q.s("id"));
            if (item == null || !mine(q, item)) return fail(0, "删除失败");
            t(q.s("type").equals("0") ? "diaries" : "topics").remove(item);
            return new Reply(1, obj("id", q.s("id")), "删除成功");
        });

        // doctors, hospitals, search, home feed
        on(HOME, "/index/get", 0, q -> ok(obj(
                "recommend", q.i("p", 0) == 0 ? outAll(rows("home_recommend", o -> inArea(o, q.s("area")))) : new JSONArray(),
                "hot", outAll(page(rows("home_hot", o -> inArea(o, q.s("area"))), q, "rows")))));
        on(HOME, "/doctor/getlist", 0, q -> ok(outAll(rows("doctors", o -> s(o.get("h_id")).equals(q.s("id"))))));  // id: the hospital (DoctorLvActivity)
        on(HOME, "/doctor/get", 0, q -> {
            JSONObject doctor = byId("doctors", q.s("id"));
            if (doctor == null) return fail(0, "医生不存在");
            return ok(with(out(doctor), "productlist", outAll(rows("products", o -> s(o.get("d_id")).equals(q.s("id"))))));
        });
        on(HOME, "/doctor/getarepositionalist", 0, q -> ok(obj(
                "doctorlist", outAll(cursor(rows("doctors", o -> inCity(o, q.s("cid")) && opt(o, "positional", q.s("posit"))), q)),
                "doctor_p", distinct("doctors", "positional"))));
        on(CLINIC, "/hospital/get", 0, q -> {
            JSONObject h = byId("hospitals", q.s("id"));
            if (h == null) return fail(0, "医院不存在");
            return ok(obj("hospital", with(out(h), "productlist", outAll(rows("products", o -> s(o.get("h_id")).equals(q.s("id"))))),
                    "doctor", outAll(rows("doctors", o -> s(o.get("h_id")).equals(q.s("id"))))));
        });
        on(CLINIC, "/hospital/getareaptitudelist", 0, q -> ok(obj(
                "hospitalist", outAll(cursor(rows("hospitals", o -> inCity(o, q.s("cid")) && opt(o, "aptitude", q.s("apt"))), q)),
                "hospital_apt", distinct("hospitals", "aptitude"))));
        on(FINDER, "/api", 0, q -> {
            String kw = q.s("q");
            Predicate<JSONObject> hit = o -> !kw.isEmpty() && (s(o.get("d_name")) + s(o.get("h_name")) + s(o.get("good")) + s(o.get("address"))).contains(kw);
            int start = q.i("start", 0), row = q.i("row", 20);
            List<JSONObject> d = rows("doctors", hit), h = rows("hospitals", hit);
            return ok(obj("doctor", outAll(d.subList(Math.min(start, d.size()), Math.min(start + row, d.size()))),
                    "hospital", outAll(h.subList(Math.min(start, h.size()), Math.min(start + row, h.size())))));
        });

        // mall and orders
        on(CLINIC, "/product/getlist", 0, q -> ok(obj("product", products(q,
                cursor(sorted(rows("products", o -> inCity(o, q.s("cid")) && inType(o, "p_id", q.s("pid"))), q.s("sort")), q)))));
        on(CLINIC, "/product/getlisthd", ARR, q -> ok(products(q, page(rows("products", o -> s(o.get("h_id")).equals(q.s("hdid"))), q, "r"))));
        on(CLINIC, "/product/get", 0, q -> {
            JSONObject p = byId("products", q.s("id"));
            if (p == null) return fail(0, "项目不存在");
            JSONObject h = byId("hospitals", s(p.get("h_id"))), d = byId("doctors", s(p.get("d_id")));
            return ok(obj("product", products(q, List.of(p)).get(0), "hospital", h == null ? null : out(h), "doctor", d == null ? null : out(d),
                    "sku", outAll(rows("skus", o -> s(o.get("_pid")).equals(q.s("id"))))));
        });
        on(CLINIC, "/special/getspecial", 0, q -> {
            JSONObject sp = byId("specials", q.s("pid"));
            List<JSONObject> l = new ArrayList<>();
            for (Object id : sp == null ? new JSONArray() : sp.getJSONArray("_products")) {
                JSONObject p = byId("products", s(id));
                if (p != null && inCity(p, q.s("cid")) && inType(p, "p_id", q.s("pid2"))) l.add(p);
            }
            JSONArray list = products(q, page(sorted(l, q.s("sort")), q, "r"));
            for (Object o : list) ((JSONObject) o).put("p_id", s(((JSONObject) o).get("id")));  // a topic's row names its product by p_id
            JSONObject d = obj("special_list", list,
                    "special_pic", sp == null ? new JSONArray() : sp.getJSONArray("_pics"), "special", sp == null ? new JSONObject() : out(sp));
            return sp == null ? new Reply(0, d, "专题不存在") : ok(d);
        });
        on(ORDER, "/orderpay/payfor", AUTH, q -> {
            if (s(q.user.get("phone")).isEmpty()) return fail(10022, "请先绑定手机号");
            JSONObject p = byId("products", q.s("pid"));
            if (p == null) return fail(0, "项目不存在");
            String amount = s(p.get("current"));
            for (JSONObject sku : rows("skus", o -> s(o.get("_pid")).equals(q.s("pid")) && s(o.get("payfor")).equals(q.s("tid")))) {
                String reduce = s(sku.get("full_reduce"));  // in full: the price less its reduction, as the booking dialog shows
                amount = q.s("tid").equals("1") ? s(sku.get("advance"))
                        : new BigDecimal(s(sku.get("current"))).subtract(new BigDecimal(reduce.isEmpty() ? "0" : reduce)).toPlainString();
            }
            JSONObject order = authored(q, "orders");
            order.putAll(obj("amount", amount, "state", "0", "tel", q.user.get("phone"),
                    "ordersn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.get("id")));
            return ok(s(order.get("id")));
        });
        on(ORDER, "/orderpay/get", AUTH, q -> {
            JSONObject o = myOrder(q);
            if (o == null) return fail(0, "订单不存在");
            JSONObject pay = obj("oid", o.get("id"), "subject", o.get("pname"), "ordersn", o.get("ordersn"),
                    "body", s(o.get("h_name")) + " " + s(o.get("pname")), "amount", o.get("amount"), "alipay_rsa", rsaKey());
            pay.putAll(db.getJSONObject("pay"));
            return ok(encrypt(pay.toJSONString()));
        });
        on(ORDER, "/order/cancel", AUTH, q -> {
            JSONObject o = myOrder(q);
            if (o == null) return fail(0, "订单不存在");
            o.put("state", q.s("state"));
            return new Reply(1, null, "操作成功");
        });
        on(ORDER, "/order/changetel", AUTH, q -> {
            if (!q.s("tel").matches("1\\d{10}")) return fail(0, "手机号格式错误");
            JSONObject o = myOrder(q);
            if (o == null) return fail(0, "订单不存在");
            o.put("tel", q.s("tel"));
            return new Reply(1, null, "修改成功");
        });

        // tips, push, help, customer service
        on(CONTENT, "/sticker/getid", 0, q -> {
            List<JSONObject> types = rows("tip_types", o -> true);
            types.sort(Comparator.comparingLong(o -> num(o.get("sort"))));
            List<JSONObject> tips = any(q.s("tid")) ? rows("tips", o -> Boolean.TRUE.equals(o.get("commend")))
                    : page(rows("tips", o -> s(o.get("tid")).equals(q.s("tid"))), q, "r");
            return ok(obj("stickertype", outAll(types), "stickercommend", outAll(tips)));
        });
        on(CONTENT, "/sticker/getfenxiang", 0, q -> {
            JSONObject tip = byId("tips", q.s("id"));
            return tip == null ? fail(0, "贴士不存在") : ok(out(tip));
        });
        on(PORTAL, "/push/getall", ARR, q -> {
            List<JSONObject> l = pushes(q.s("udid"));
            for (JSONObject p : l) readers(p).add(q.s("udid"));
            return ok(outAll(l));
        });
        on(PORTAL, "/push/getcount", 0, q -> {
            // the unread system notices (type "0"): the message centre's notice row; replies come with push/getall
            List<JSONObject> unread = pushes(q.s("udid")).stream()
                    .filter(o -> "0".equals(o.getJSONObject("user_push").getString("type"))).toList();
            return ok(obj("count", unread.size(), "user_push_box", unread.isEmpty() ? "" : out(unread.get(0))));
        });
        on(PORTAL, "/index/helplist", 0, q -> ok(outAll(page(rows("help", o -> true), q, "r"))));
        on(SHOP, "/user/getservice", 0, q -> {
            JSONObject staff = byId("staff", q.s("name"));
            return staff == null ? fail(0, "客服不存在") : ok(with(out(staff), "userId", q.s("name")));
        });

        // users: sms codes, login, profile, bindings
        on(ACC, "/user/getvalidate", 0, q -> {
            if (!q.s("phone").matches("1\\d{10}")) return fail(0, "手机号格式错误");
            if (q.s("ltype").equals("1")) {
                if (q.user == null) return fail(10009, "请先登录");
                if (!rows("users", o -> q.s("phone").equals(o.get("phone"))).isEmpty()) return fail(10020, "该手机号已绑定");
            }
            codes.put(q.s("ltype") + ":" + q.s("phone"), String.format("%06d", random.nextInt(1000000)));
            return new Reply(1, null, "验证码发送成功");
        });
        on(LOGIN, "/user/login", 0, q -> {
            String phone = q.s("phone");
            if (phone.isEmpty() || !q.s("validate").equals(codes.get("0:" + phone))) return fail(0, "验证码错误");
            codes.remove("0:" + phone);
            List<JSONObject> found = rows("users", o -> phone.equals(o.get("phone")));
            JSONObject u = found.isEmpty() ? newUser("用户" + phone.substring(phone.length() - 4), "") : found.get(0);
            u.put("phone", phone);
            return login(u);
        });
        on(LOGIN, "/user/loginother", 0, q -> {
            if (q.s("openid").isEmpty()) return fail(0, "授权失败");
            String openid = q.s("ltype") + ":" + q.s("openid");
            List<JSONObject> found = rows("users", o -> openid.equals(o.get("_openid")));
            JSONObject js = new JSONObject();
            try { js = JSON.parseObject(q.s("js")); } catch (RuntimeException e) { /* not JSON: no profile */ }
            String nick = js == null || s(js.get("nickname")).isEmpty() ? "用户" + q.s("openid") : s(js.get("nickname"));
            JSONObject u = found.isEmpty() ? newUser(nick, js == null ? "" : s(js.containsKey("headimgurl") ? js.get("headimgurl") : js.get("figureurl_qq_2"))) : found.get(0);
            u.put("_openid", openid);
            String bind = Map.of("1", "bindQQ", "2", "bindWX", "3", "bindWeiBo", "4", "bindZFB").get(q.s("ltype"));
            if (bind != null) u.put(bind, nick);
            return login(u);
        });
        // third-party sign-in (https, through the tunnel): QQ Connect user info, WeChat's code → token → user info
        on(QQ, "/user/get_simple_userinfo", RAW, q -> ok(q.s("access_token").isEmpty() || q.s("openid").isEmpty()
                ? obj("ret", 100016, "msg", "access token check failed")
                : obj("ret", 0, "msg", "", "nickname", "QQ" + q.s("openid").substring(0, Math.min(6, q.s("openid").length())),
                "gender", "女", "figureurl_qq_1", "", "figureurl_qq_2", "")));
        // Any non-empty code is accepted, and the openid is "o_" plus the code. The public WeChat
        // endpoint also requires the app id and secret, rejects codes it did not issue, and
        // returns an openid that is not derived from the code.
        on(WX, "/sns/oauth2/access_token", RAW, q -> {
            if (q.s("code").isEmpty()) return ok(obj("errcode", 40029, "errmsg", "invalid code"));
            String token = UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(token, "o_" + q.s("code"));
            return ok(obj("access_token", token, "expires_in", 7200, "openid", "o_" + q.s("code"), "scope", "snsapi_userinfo"));
        });
        // Only the token-to-openid pairing recorded by the access_token route is checked. The
        // nickname is built from the openid, with a fixed sex and an empty avatar, whereas WeChat
        // returns the user's own profile.
        on(WX, "/sns/userinfo", RAW, q -> ok(!q.s("openid").equals(wxTokens.get(q.s("access_token")))
                ? obj("errcode", 40001, "errmsg", "invalid credential")
                : obj("openid", q.s("openid"), "nickname", "微信" + q.s("openid").substring(2), "sex", 2, "headimgurl", "")));
        on(ACC, "/user/getuserinfo", AUTH, q -> {
            JSONObject d = obj("userinfo", userinfo(q.user));
            if (q.s("type").equals("0")) {
                d.put("diarybook", books(q.user, q));
                d.put("count", obj("order", rows("orders", o -> mine(q, o)).size(),
                        "discount", rows("coupons", o -> mine(q, o)).size(),
                        "favorite", rows("favorites", o -> mine(q, o)).size()));
            } else if (q.s("type").equals("1")) {
                d.put("topic", outAll(page(desc(rows("topics", o -> mine(q, o))), q, "rows")));
            }
            return ok(d);
        });
        on(ACC, "/user/update", AUTH, q -> {
            for (String k : List.of("head", "synopsis", "birthday", "nickname", "sex", "ismarry", "label"))
                if (q.params.containsKey(k)) q.user.put(k, q.s(k));
            String[] ids = q.s("area").split(",");
            if (!q.s("area").isEmpty()) {
                JSONObject city = byId("cities", ids[ids.length - 1]);
                q.user.putAll(obj("area", q.s("area"), "city", ids[ids.length - 1],
                        "province", ids.length > 1 ? ids[0] : city == null ? "" : s(city.get("f_id"))));
            }
            return new Reply(1, null, "保存成功");
        });
        on(ACC, "/user/getbind", AUTH, q -> ok(obj("bindWeiBo", s(q.user.get("bindWeiBo")), "bindWX", s(q.user.get("bindWX")),
                "bindQQ", s(q.user.get("bindQQ")), "bindZFB", s(q.user.get("bindZFB")), "bindPhone", s(q.user.get("phone")))));
        on(ACC, "/user/bind", AUTH, q -> {
            if (!"4".equals(q.s("ltype"))) {
                q.user.put("1".equals(q.s("ltype")) ? "bindQQ" : "2".equals(q.s("ltype")) ? "bindWX" : "bindWeiBo", q.s("openid"));
                return new Reply(1, null, "绑定成功");
            }
            String tel = q.s("openid");
            if (!q.s("validate").equals(codes.get("1:" + tel))) return fail(0, "验证码错误");
            if (!rows("users", o -> tel.equals(o.get("phone")) && o != q.user).isEmpty()) return fail(10020, "该手机号已绑定");
            codes.remove("1:" + tel);
            q.user.put("phone", tel);
            return new Reply(1, null, "绑定成功");
        });
    }

    // ---- store helpers ----

    JSONArray t(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) db.put(name, a = new JSONArray());
        return a;
    }

    List<JSONObject> rows(String table, Predicate<JSONObject> p) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : t(table)) if (p.test((JSONObject) o)) l.add((JSONObject) o);
        return l;
    }

    JSONObject byId(String table, String id) {
        List<JSONObject> l = rows(table, o -> s(o.get("id")).equals(id));
        return id.isEmpty() || l.isEmpty() ? null : l.get(0);
    }

    private long nextId(String table) {
        long id = 0;
        for (Object o : t(table)) id = Math.max(id, num(((JSONObject) o).get("id")));
        return id + 1;
    }

    private JSONObject device(String udid) {
        List<JSONObject> l = rows("devices", o -> udid.equals(o.get("udid")));
        if (!l.isEmpty()) return l.get(0);
        JSONObject d = obj("udid", udid);
        t("devices").add(d);
        return d;
    }

    /** A new row of table holding what the app posted, with a fresh id, its author and the time. */
    private JSONObject authored(Req q, String table) {
        JSONObject row = obj("id", nextId(table));
        row.putAll(posted(q));
        row.putAll(obj("_uid", q.user.get("id"), "token", q.user.get("token"), "nickname", q.user.get("nickname"),
                "icon", q.user.get("head"), "create_time", now()));
        t(table).add(row);
        return row;
    }

    private static Map<String, String> posted(Req q) {
        Map<String, String> m = new HashMap<>(q.params);
        PROTOCOL.forEach(m::remove);
        return m;
    }

    private JSONObject newUser(String nickname, String head) {
        long id = nextId("users");
        JSONObject u = obj("id", id, "token", "u" + UUID.randomUUID().toString().substring(0, 8), "phone", "",
                "nickname", nickname, "head", head, "sex", 0, "synopsis", "", "birthday", "", "province", "0", "city", "0", "area", "",
                "ismarry", 0, "label", "", "imuserid", "im" + id, "impassword", UUID.randomUUID().toString().substring(0, 8));
        t("users").add(u);
        return u;
    }

    private Reply login(JSONObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.put(t, u.get("id"));
        return ok(obj("userinfo", userinfo(u), "t", t));
    }

    private JSONObject userinfo(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : List.of("token", "nickname", "head", "sex", "synopsis", "birthday", "province", "city", "area", "ismarry",
                "label", "imuserid", "impassword")) o.put(k, u.get(k));
        // the profile labels, each checked as the user's last saved "l_id,ischeck|…" pairs say
        List<String> pairs = List.of(s(u.get("label")).split("\\|"));
        JSONArray labels = new JSONArray();
        for (JSONObject l : rows("profile_labels", x -> true)) labels.add(with(out(l), "ischeck", pairs.contains(l.get("l_id") + ",1") ? 1 : 0));
        o.put("label", labels);
        return o;
    }

    private static boolean mine(Req q, JSONObject row) { return s(q.user.get("id")).equals(s(row.get("_uid"))); }

    private JSONObject myOrder(Req q) {
        JSONObject o = byId("orders", q.s("oid"));
        return o != null && mine(q, o) ? o : null;
    }

    private List<JSONObject> favs(Req q, String kind, String table, java.util.function.Function<JSONObject, JSONObject> map) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject f : desc(rows("favorites", o -> mine(q, o) && kind.equals(o.get("kind"))))) {
            JSONObject row = byId(table, s(f.get("ref")));
            if (row != null) l.add(map.apply(row));
        }
        return l;
    }

    private boolean isFav(Req q, String kind, Object ref) {
        return q.user != null && !rows("favorites", o -> mine(q, o) && kind.equals(o.get("kind")) && s(ref).equals(o.get("ref"))).isEmpty();
    }

    private Reply fav(Req q, String kind, String table, String done) {
        if (byId(table, q.s("id")) == null) return fail(0, "内容不存在");
        if (isFav(q, kind, q.s("id"))) return new Reply(1, null, "已收藏");
        t("favorites").add(obj("id", nextId("favorites"), "_uid", q.user.get("id"), "kind", kind, "ref", q.s("id")));
        return new Reply(1, null, done);
    }

    private Reply unfav(Req q, String kind) {
        List<String> ids = List.of(q.s("id").split(","));
        List<JSONObject> gone = rows("favorites", o -> mine(q, o) && kind.equals(o.get("kind")) && ids.contains(s(o.get("ref"))));
        if (gone.isEmpty()) return fail(0, "删除失败");
        t("favorites").removeAll(gone);
        return new Reply(1, null, "删除成功");
    }

    /** A diary or topic as its detail shows it, with the user's favourite flag. */
    private JSONObject post(Req q, JSONObject row, String kind) { return with(out(row), "isfavorite", isFav(q, kind, row.get("id")) ? 1 : 0); }

    /** The community feed's topics, each with the link that opens its post ("type,id" as UrlRouter splits it). */
    private static JSONArray recommend(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) {
            JSONObject row = out(o);
            row.putAll(obj("url", "2".equals(s(o.get("type"))) ? "meimei://questiondetail" : "meimei://topicdetail",
                    "href", o.get("type") + "," + o.get("id"), "style2", 1));
            a.add(row);
        }
        return a;
    }

    private JSONArray replies(Req q, String kind, String cid) {
        JSONArray a = new JSONArray();
        for (JSONObject r : page(rows("replies", o -> kind.equals(o.get("_kind")) && cid.equals(s(o.get("_cid"))) && "0".equals(s(o.get("_father")))), q, "rows"))
            a.add(reply(r));
        return a;
    }

    private JSONObject reply(JSONObject r) {
        List<JSONObject> child = rows("replies", o -> s(o.get("_father")).equals(s(r.get("id"))));
        return with(with(out(r), "countreply", child.size()), "childlist", outAll(child.subList(0, Math.min(3, child.size()))));
    }

    /** The user's diary books, newest first, each with its diaries; paged when q is given. */
    private JSONArray books(JSONObject user, Req q) {
        List<JSONObject> l = desc(rows("diarybooks", o -> s(user.get("id")).equals(s(o.get("_uid")))));
        JSONArray a = new JSONArray();
        for (JSONObject b : q == null ? l : page(l, q, "rows"))
            a.add(with(out(b), "list", outAll(desc(rows("diaries", o -> s(o.get("d_id")).equals(s(b.get("id"))))))));
        return a;
    }

    private Reply baike(JSONObject item) {
        if (item == null) return fail(0, "百科不存在");
        JSONArray sticker = new JSONArray();
        for (JSONObject tip : rows("tips", o -> s(o.get("bid")).equals(s(item.get("id"))))) sticker.add(obj("id", tip.get("id"), "title", tip.get("title")));
        return ok(obj("baike", out(item), "sticker", sticker));
    }

    private JSONArray products(Req q, List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject p : l) a.add(with(out(p), "isfavorite", isFav(q, "product", p.get("id")) ? 1 : 0));
        return a;
    }

    /** The pushes for udid that it has not fetched yet (push/getall marks them fetched), newest first. */
    private List<JSONObject> pushes(String udid) {
        List<JSONObject> l = rows("pushes", o -> (s(o.get("_udid")).isEmpty() || udid.equals(o.get("_udid"))) && !readers(o).contains(udid));
        l.sort(Comparator.comparing((JSONObject o) -> s(o.get("push_time"))).reversed());
        return l;
    }

    private static JSONArray readers(JSONObject push) {
        if (!push.containsKey("_read")) push.put("_read", new JSONArray());
        return push.getJSONArray("_read");
    }

    private JSONArray distinct(String table, String field) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (JSONObject o : rows(table, o -> true)) if (!s(o.get(field)).isEmpty()) set.add(s(o.get(field)));
        return new JSONArray(new ArrayList<>(set));
    }

    // ---- filters and pages ----

    static boolean any(String v) { return v == null || v.isEmpty() || v.equals("0"); }

    /** v is no filter, or the field equals it (or, for a list, holds it). */
    static boolean opt(JSONObject o, String field, String v) {
        Object f = o.get(field);
        if (any(v)) return true;
        if (f instanceof Collection) return ((Collection<?>) f).stream().anyMatch(x -> s(x).equals(v));
        return s(f).equals(v);
    }

    /** The row's city (field cid) is cid, or lies in the province cid; rows with no city pass. */
    boolean inCity(JSONObject o, String cid) {
        String c = s(o.get("cid"));
        if (any(cid) || c.isEmpty() || c.equals(cid)) return true;
        JSONObject city = byId("cities", c);
        return city != null && s(city.get("f_id")).equals(cid);
    }

    /** area is the app's location ids ("province,city" or one id); the last one set filters. */
    boolean inArea(JSONObject o, String area) {
        String cid = "";
        for (String id : area.split(",")) if (!any(id.trim())) cid = id.trim();
        return inCity(o, cid);
    }

    /** The field names encyclopedia type v or one of its children. */
    boolean inType(JSONObject o, String field, String v) {
        if (opt(o, field, v)) return true;
        JSONObject type = byId("baike_types", s(o.get(field)));
        return type != null && s(type.get("f_id")).equals(v);
    }

    static <T> List<T> page(List<T> l, Req q, String sizeKey) {
        int r = Math.max(1, q.i(sizeKey, 20)), from = Math.min(l.size(), Math.max(0, q.i("p", 0)) * r);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + r)));
    }

    /** Rows after the one whose id is the "f" cursor, or page p when there is none. */
    static List<JSONObject> cursor(List<JSONObject> l, Req q) {
        if (any(q.s("f"))) return page(l, q, "r");
        int i = 0;
        while (i < l.size() && !s(l.get(i).get("id")).equals(q.s("f"))) i++;
        return new ArrayList<>(l.subList(Math.min(i + 1, l.size()), Math.min(i + 1 + q.i("r", 20), l.size())));
    }

    static List<JSONObject> desc(List<JSONObject> l) {
        l.sort(Comparator.comparingLong((JSONObject o) -> num(o.get("id"))).reversed());
        return l;
    }

    /** "num": most booked first; "price": cheapest first; otherwise as stored. */
    static List<JSONObject> sorted(List<JSONObject> l, String sort) {
        if (sort.equals("num")) l.sort(Comparator.comparingLong((JSONObject o) -> num(o.get("numbers"))).reversed());
        if (sort.equals("price")) l.sort(Comparator.comparingLong((JSONObject o) -> num(o.get("current"))));
        return l;
    }

    // ---- values and envelopes ----

    static String s(Object o) { return o == null ? "" : String.valueOf(o); }

    static long num(Object o) {
        try { return Long.parseLong(s(o)); } catch (NumberFormatException e) { return 0; }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject with(JSONObject o, String k, Object v) { o.put(k, v); return o; }

    /** A copy without the store's own keys. */
    static JSONObject out(JSONObject row) {
        JSONObject o = new JSONObject(true);
        row.forEach((k, v) -> { if (!k.startsWith("_")) o.put(k, v); });
        return o;
    }

    static JSONArray outAll(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) a.add(out(o));
        return a;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Days from the operation date to the diary's date, both "yyyy-MM-dd…". */
    static String days(String from, String to) {
        try {
            return "" + ChronoUnit.DAYS.between(LocalDate.parse(from.substring(0, 10)), LocalDate.parse(to.substring(0, 10)));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    static Reply ok(Object d) { return new Reply(1, d, null); }

    static Reply fail(int sign, String msg) { return new Reply(sign, null, msg); }

    private Reply saved(JSONObject row) { return new Reply(1, obj("id", s(row.get("id"))), "保存成功"); }

    /** Pay info as utils/DesDecryptor opens it: DESede/CBC/PKCS5, key yuliu2, IV yuliu1, Base64. */
    private String encrypt(String text) throws Exception {
        JSONObject c = db.getJSONObject("config");
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(c.getString("yuliu2").getBytes())),
                new IvParameterSpec(c.getString("yuliu1").getBytes()));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("utf-8")));
    }

    /** The merchant's signing key (PKCS8, Base64) handed out with the pay info, made once per server. */
    private String rsaKey() throws Exception {
        if (rsaKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsaKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
        }
        return rsaKey;
    }
}
