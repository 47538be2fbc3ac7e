// Replacement server for the app's backend (a stand-in): login, register, passwords, profile, configs, home list, message index.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.Store.kv;
import static stubserver.Store.n;
import static stubserver.Store.name;
import static stubserver.Store.num;
import static stubserver.Store.s;

final class AccountRoutes {
	/** The key the app's housebutler login hashes with: password = md5(phone + key). */
	static final String HB_LOGIN_KEY = "YOUR_LOGIN_KEY";
	static final long CODE_TTL_MS = 10 * 60 * 1000;
	private static final Random RND = new Random();

	static void register(MlsServer s) {
		Store st = s.store;
		s.open("login/signin", r -> login(st, r));
		s.open("broker_sms", r -> sendCode(st, r));
		s.open("register/signup", r -> signup(st, r));
		s.open("login/findpw", r -> findPwd(st, r));
		s.open("config/get_city_config", r -> Reply.ok(with(new JsonObject(), "citys", st.table("cities"))));
		s.open("help/check_version", r -> checkVersion(s, r));
		s.route("broker/modify_password", r -> modifyPwd(r));
		s.route("user_advise/add_advise", r -> feedback(st, r));
		s.route("config/get_house_config", r -> Reply.ok(houseConfig(st, r.broker)));
		s.route("config/get_customer_config", r -> Reply.ok(customerConfig(st, r.broker)));
		s.route("help/get_daikuan", r -> Reply.ok(loanRates(st)));
		s.route("my_info/index", r -> Reply.ok(myInfo(st, r.broker)));
		s.route("my_info/uncenter", r -> Reply.ok(uncenter(st, r.broker)));
		s.route("sell/lists_pub", r -> listsPub(st, r, "sell"));
		s.route("message/smessage_index", r -> messageIndex(st, r));
		s.route("permission/validate", r -> validate(st, r));
		s.route("broker/get_brokerinfo_list", r -> brokerInfoList(st, r));
		s.hb("login", true, r -> hbLogin(st, r));
	}

	// ---- auth

	static Reply login(Store st, Req r) {
		JsonObject b = r.p("phone").isEmpty() ? null : st.first("brokers", "phone", r.p("phone"));
		if (b == null)
			return Reply.fail(0, "该手机号未注册");
		if (!s(b, "password").equals(r.p("password")))
			return Reply.fail(0, "密码错误");
		b.addProperty("scode", UUID.randomUUID().toString().replace("-", ""));
		if (s(b, "im_token").isEmpty())
			b.addProperty("im_token", s(b, "broker_id") + ":im");
		return Reply.ok(user(st, b), "登录成功");
	}

	/** model.User */
	static JsonObject user(Store st, JsonObject b) {
		JsonObject u = copy(b, new JsonObject(), "broker_id", "scode", "im_token", "truename", "phone", "finance");
		for (String k : new String[] { "group_id", "open_abroad", "open_abroad_tourism", "open_tourism", "open_reward",
				"show_brokerage" })
			u.addProperty(k, n(b, k));
		String id = s(b, "broker_id");
		boolean unread = !st.find("messages", m -> s(m, "broker_id").equals(id) && n(m, "is_read") == 0).isEmpty();
		u.addProperty("exist_unread_message", unread ? 1 : 0);
		u.add("finance_ad", st.obj("finance_ad"));
		u.add("advert", st.table("ads"));
		u.addProperty("cop_succ_ratio", stats(st, id).get("cop_suc_ratio").getAsInt());
		u.addProperty("userImg", s(b, "photo"));
		return strs(u, "broker_id");
	}

	static Reply sendCode(Store st, Req r) {
		String phone = r.p("phone"), type = r.p("type");
		if (!phone.matches("1\\d{10}"))
			return Reply.fail(0, "请输入正确的手机号");
		boolean known = st.first("brokers", "phone", phone) != null;
		if (type.equals("1") && known)
			return Reply.fail(0, "该手机号已注册");
		if (type.equals("2") && !known)
			return Reply.fail(0, "该手机号未注册");
		JsonObject c = r.into(new JsonObject(), "phone", "type", "city_id");
		c.addProperty("code", String.format("%04d", RND.nextInt(10000)));
		c.addProperty("time", System.currentTimeMillis());
		st.add("sms_codes", null, c);
		// The code is only printed to the server console and no SMS goes to the phone, although
		// the reply says it was sent.
		System.out.println("[sms] " + phone + " type " + type + " code " + s(c, "code"));
		return Reply.done("验证码已发送");
	}

	/** True when code is the newest unexpired one sent to phone for type; it is then used up. */
	static boolean useCode(Store st, String phone, String type, String code) {
		List<JsonObject> l = st.find("sms_codes", c -> s(c, "phone").equals(phone) && s(c, "type").equals(type));
		if (l.isEmpty() || code.isEmpty())
			return false;
		JsonObject last = l.get(l.size() - 1);
		if (!s(last, "code").equals(code) || System.currentTimeMillis() - num(last, "time") > CODE_TTL_MS)
			return false;
		for (JsonObject c : l)
			st.table("sms_codes").remove(c);
		return true;
	}

	static Reply signup(Store st, Req r) {
		String phone = r.p("phone");
		if (phone.isEmpty() || r.p("password").isEmpty())
			return Reply.fail(0, "请填写手机号和密码");
		if (st.first("brokers", "phone", phone) != null)
			return Reply.fail(0, "该手机号已注册");
		if (!useCode(st, phone, "1", r.p("validcode")))
			return Reply.fail(0, "验证码错误或已过期");
		JsonObject agency = null;
		for (JsonObject a : st.find("agencies", a -> s(a, "agency_name").equals(r.p("store_name"))))
			if (s(a, "company_name").equals(r.p("corp_name")))
				agency = a;
		if (agency == null && !r.p("store_name").isEmpty()) {
			JsonObject company = st.first("agencies", "company_name", r.p("corp_name"));
			agency = r.into(new JsonObject(), "city_id");
			agency.addProperty("agency_name", r.p("store_name"));
			agency.addProperty("company_name", r.p("corp_name"));
			agency.addProperty("company_id", company != null ? n(company, "company_id")
					: (int) st.nextId("agencies", "company_id"));
			st.add("agencies", "agency_id", agency);
		}
		JsonObject b = r.into(new JsonObject(), "phone", "password", "city_id");
		b.addProperty("truename", r.p("user_name"));
		b.addProperty("agency_id", agency == null ? 0 : n(agency, "agency_id"));
		b.addProperty("group_id", 1);
		b.addProperty("open_cooperate", 1);
		b.addProperty("credit", 0);
		b.addProperty("register_time", Store.now());
		st.add("brokers", "broker_id", b);
		return Reply.ok(copy(b, new JsonObject(), "broker_id"), "注册成功");
	}

	static Reply findPwd(Store st, Req r) {
		JsonObject b = r.p("phone").isEmpty() ? null : st.first("brokers", "phone", r.p("phone"));
		if (b == null)
			return Reply.fail(0, "该手机号未注册");
		if (r.p("password").isEmpty())
			return Reply.fail(0, "请输入新密码");
		if (r.has("verify_password") && !r.p("verify_password").equals(r.p("password")))
			return Reply.fail(0, "两次输入的密码不一致");
		if (!useCode(st, r.p("phone"), "2", r.p("validcode")))
			return Reply.fail(0, "验证码错误或已过期");
		b.addProperty("password", r.p("password"));
		return Reply.done("密码重置成功，请重新登录");
	}

	static Reply modifyPwd(Req r) {
		if (!s(r.broker, "password").equals(r.p("old_password")))
			return Reply.fail(0, "原密码错误");
		if (r.p("new_password").isEmpty())
			return Reply.fail(0, "请输入新密码");
		if (!r.p("new_password").equals(r.p("equal_password")))
			return Reply.fail(0, "两次输入的新密码不一致");
		r.broker.addProperty("password", r.p("new_password"));
		return Reply.done("修改成功");
	}

	static Reply feedback(Store st, Req r) {
		if (r.p("advice").isEmpty())
			return Reply.fail(0, "请填写反馈内容");
		JsonObject f = r.into(new JsonObject(), "telno", "advice");
		f.addProperty("broker_id", r.brokerId());
		f.addProperty("create_time", Store.now());
		st.add("feedback", "id", f);
		return Reply.done("提交成功，感谢您的反馈");
	}

	/** The stored version against the app's; a newer one is announced and its package served at update_url. */
	static Reply checkVersion(MlsServer s, Req r) throws IOException {
		JsonObject v = s.store.obj("version").deepCopy();
		boolean newer = !r.p("version").isEmpty() && compareVersions(s(v, "update_version"), r.p("version")) > 0;
		v.addProperty("exist_new_version", newer ? 1 : 0);
		if (newer)
			s.uploads.put(MlsServer.norm(URI.create(s(v, "update_url")).getPath()), updatePackage(v));
		return Reply.ok(v);
	}

	/** The update package: a zip holding the version and its notes. */
	static byte[] updatePackage(JsonObject v) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((s(v, "update_version") + "\n" + s(v, "update_content")).getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	/** LoanRateModel: each base rate (percent a year, by term) times each stored discount/markup. */
	static JsonObject loanRates(Store st) {
		JsonObject c = st.obj("loan_rates"), out = new JsonObject();
		for (String kind : new String[] { "Bussiness", "Found" }) {
			JsonObject base = c.getAsJsonObject("base").getAsJsonObject(kind);
			JsonArray rows = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("times")) {
				JsonObject t = e.getAsJsonObject(), row = copy(t, new JsonObject(), "Description");
				for (String term : base.keySet())
					row.addProperty(term, String.format("%.2f", num(base, term) * num(t, "times")));
				row.addProperty("selected", n(t, "selected") == 1 ? "1" : "0");
				rows.add(row);
			}
			out.add(kind, rows);
		}
		return out;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	static Reply hbLogin(Store st, Req r) throws Exception {
		JsonObject b = r.p("phone").isEmpty() ? null : st.first("brokers", "phone", r.p("phone"));
		if (b == null)
			return Reply.fail(0, "账号不存在");
		// The main app signs in with md5(phone + key); the sub-app's login screen sends md5(password).
		if (!md5(r.p("phone") + HB_LOGIN_KEY).equalsIgnoreCase(r.p("password"))
				&& !md5(s(b, "password")).equalsIgnoreCase(r.p("password")))
			return Reply.fail(0, "密码错误");
		b.addProperty("hb_token", UUID.randomUUID().toString().replace("-", ""));
		JsonObject a = agency(st, b);
		JsonObject u = new JsonObject();
		u.addProperty("userid", s(b, "broker_id"));
		u.addProperty("token", s(b, "hb_token"));
		u.addProperty("realname", s(b, "truename"));
		u.addProperty("phone", s(b, "phone"));
		u.addProperty("avater", s(b, "photo"));
		u.addProperty("state", a == null ? 1 : 4);
		u.addProperty("storeName", s(a, "agency_name"));
		u.addProperty("companyCode", s(a, "company_id"));
		return Reply.ok(u, "登录成功");
	}

	static String md5(String text) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, md5));
	}

	static Reply validate(Store st, Req r) {
		for (JsonElement e : st.table("verified_funcs"))
			if (r.p("func").startsWith(e.getAsString()) && n(r.broker, "group_id") != 2)
				return Reply.fail(-1, "该功能需要您认证资料后才能使用");
		return Reply.done("");
	}

	// ---- configs

	static JsonObject houseConfig(Store st, JsonObject b) {
		JsonObject c = st.obj("house_config").deepCopy();
		addPlaces(st, b, c);
		c.add("cj_district", c.get("district"));
		c.add("cj_street", c.get("street"));
		return c;
	}

	static JsonObject customerConfig(Store st, JsonObject b) {
		JsonObject c = st.obj("customer_config").deepCopy();
		JsonObject h = st.obj("house_config");
		for (String k : new String[] { "property_type", "fitment", "forward", "status", "is_share", "rent_price",
				"rent_area", "price_danwei", "time", "room" })
			if (!c.has(k))
				c.add(k, h.get(k));
		addPlaces(st, b, c);
		return c;
	}

	/** district / street of the broker's city and agency_list of the broker's company. */
	private static void addPlaces(Store st, JsonObject b, JsonObject c) {
		JsonArray dist = new JsonArray(), street = new JsonArray(), agencies = new JsonArray();
		for (JsonObject d : st.find("districts", d -> s(d, "city_id").equals(s(b, "city_id")))) {
			dist.add(kv(d.get("key"), s(d, "name")));
			JsonObject g = copy(d, new JsonObject(), "key", "name");
			g.add("list", d.get("streets"));
			street.add(g);
		}
		String company = s(agency(st, b), "company_id");
		for (JsonObject a : st.find("agencies", a -> s(a, "company_id").equals(company)))
			agencies.add(kv(a.get("agency_id"), s(a, "agency_name")));
		c.add("district", dist);
		c.add("street", street);
		if (!c.has("agency_list"))
			c.add("agency_list", agencies);
	}

	// ---- profile

	static JsonObject myInfo(Store st, JsonObject b) {
		JsonObject a = agency(st, b), stat = stats(st, s(b, "broker_id"));
		JsonObject m = copy(b, new JsonObject(), "truename", "photo", "birthday", "businesses", "weixin", "credit", "idno",
				"qq", "phone", "ident_remark", "headshots_photo", "idno_photo", "card_photo");
		m.addProperty("ident_auth_status", s(b, "ident_auth_status").isEmpty() ? "0" : s(b, "ident_auth_status"));
		copy(a, m, "agency_id", "agency_name", "company_id", "dist_id", "street_id", "tel400");
		m.addProperty("dist_name", districtName(st, s(a, "dist_id")));
		m.addProperty("street_name", streetName(st, s(a, "street_id")));
		m.add("company", with(new JsonObject(), "name", s(a, "company_name")));
		m.add("master", copy(a, new JsonObject(), "master_name", "master_telno"));
		for (String k : new String[] { "initiate", "accepted", "accept", "received" })
			m.add(k, stat.get(k));
		m.addProperty("diff_good_rate", stat.get("differ_good_rate").getAsInt());
		m.addProperty("avg_cop_suc_ratio", stat.get("avg_cop_suc_ratio").getAsInt());
		JsonObject cop = new JsonObject();
		cop.add("cooperate_succ_num", stat.get("succ"));
		cop.add("cooperate_num", stat.get("total"));
		cop.add("cop_succ_ratio", stat.get("cop_suc_ratio"));
		m.add("cop_succ_ratio_info", cop);
		m.add("appraise_avg_info", stat.get("appraise_info"));
		m.add("count_info", new JsonObject());
		m.add("trust_level", trustLevel(st, b));
		m.add("level_way", st.obj("level_way"));
		m.add("level", level(st, b));
		m.addProperty("work_time", n(b, "work_time"));
		m.addProperty("work_time_string", name(st.obj("house_config").getAsJsonArray("work_time"), s(b, "work_time")));
		m.addProperty("weidian_url", "http://mobile.example/weidian/?broker_id=" + s(b, "broker_id"));
		return strs(m, "credit", "agency_id", "company_id", "dist_id", "street_id");
	}

	static JsonObject uncenter(Store st, JsonObject b) {
		JsonObject a = agency(st, b), stat = stats(st, s(b, "broker_id"));
		JsonObject u = copy(b, new JsonObject(), "credit", "photo", "idno", "phone", "truename", "permission_level",
				"expiretime");
		u.addProperty("ident_auth_status", n(b, "ident_auth_status"));
		u.addProperty("quali_auth_status", n(b, "quali_auth_status"));
		u.addProperty("remain_time", remainDays(s(b, "expiretime")));
		copy(a, u, "company_name", "agency_name", "dist_id", "street_id");
		u.addProperty("dist_street", districtName(st, s(a, "dist_id")) + " " + streetName(st, s(a, "street_id")));
		JsonObject sincere = brokerSincere(st, b, stat);
		JsonObject coop = new JsonObject();
		for (String k : new String[] { "estas_num1", "estas_num2", "estas_num3" })
			coop.add(k, stat.get(k));
		JsonObject m = new JsonObject();
		m.add("uncenter", strs(u, "credit", "dist_id", "street_id"));
		m.add("sincere", sincere);
		m.add("cooperater", coop);
		return m;
	}

	/** trust_level, good_rate, cop_suc_ratio, differ_*, appraise_info: the rating block many models share. */
	static JsonObject brokerSincere(Store st, JsonObject b, JsonObject stat) {
		JsonObject o = new JsonObject();
		o.add("trust_level", trustLevel(st, b));
		o.addProperty("good_rate", stat.get("good_rate").getAsString());
		o.addProperty("cop_suc_ratio", stat.get("cop_suc_ratio").getAsString());
		o.add("differ_good_rate", stat.get("differ_good_rate"));
		o.add("differ_suc_ratio", stat.get("differ_suc_ratio"));
		o.add("appraise_info", stat.get("appraise_info"));
		return o;
	}

	/** Cooperation and evaluation figures of a broker, from the cooperations and evaluations tables. */
	static JsonObject stats(Store st, String id) {
		int[] mine = coopCounts(st, id);
		double ratioSum = 0;
		List<JsonObject> brokers = st.rows("brokers");
		for (JsonObject b : brokers)
			ratioSum += coopCounts(st, s(b, "broker_id"))[6];
		double avgRatio = brokers.isEmpty() ? 0 : ratioSum / brokers.size();
		List<JsonObject> all = st.rows("evaluations");
		List<JsonObject> got = st.find("evaluations", e -> s(e, "to_broker").equals(id));
		int good = goodRate(got), goodAll = goodRate(all);
		JsonObject o = new JsonObject();
		String[] keys = { "initiate", "received", "accepted", "accept", "succ", "total", "cop_suc_ratio", "estas_num1",
				"estas_num2", "estas_num3" };
		for (int i = 0; i < keys.length; i++)
			o.addProperty(keys[i], mine[i]);
		o.addProperty("avg_cop_suc_ratio", Math.round(avgRatio));
		o.addProperty("differ_suc_ratio", mine[6] - avgRatio);
		o.addProperty("good_rate", good);
		o.addProperty("differ_good_rate", got.isEmpty() ? 0 : good - goodAll);
		JsonObject ap = new JsonObject();
		for (String k : new String[] { "infomation", "attitude", "business" }) {
			double my = avg(got, k), avg = avg(all, k);
			JsonObject score = new JsonObject();
			score.addProperty("score", String.format("%.1f", my));
			score.addProperty("rate", got.isEmpty() || avg == 0 ? 0 : Math.round((my - avg) * 100 / avg));
			ap.add(k, score);
		}
		o.add("appraise_info", ap);
		return o;
	}

	/**
	 * initiate, received, accepted, accept, succ, total, ratio %, pending (esta 1-3), valid (esta 4), to appraise (esta 7).
	 * esta 5/6 = refused/cancelled, 7 or 9+ = deal done.
	 */
	private static int[] coopCounts(Store st, String id) {
		int[] c = new int[10];
		for (JsonObject co : st.rows("cooperations")) {
			boolean a = s(co, "broker_a").equals(id), b = s(co, "broker_b").equals(id);
			if (!a && !b)
				continue;
			int esta = n(co, "esta");
			boolean ok = esta >= 2 && esta != 5 && esta != 6;
			c[0] += a ? 1 : 0;
			c[1] += b ? 1 : 0;
			c[2] += a && ok ? 1 : 0;
			c[3] += b && ok ? 1 : 0;
			c[4] += esta == 7 || esta >= 9 ? 1 : 0;
			c[5]++;
			c[7] += esta >= 1 && esta <= 3 ? 1 : 0;
			c[8] += esta == 4 ? 1 : 0;
			c[9] += esta == 7 ? 1 : 0;
		}
		c[6] = c[5] == 0 ? 0 : c[4] * 100 / c[5];
		return c;
	}

	private static int goodRate(List<JsonObject> evals) {
		int good = 0;
		for (JsonObject e : evals)
			good += n(e, "trust_type") == 1 ? 1 : 0;
		return evals.isEmpty() ? 0 : good * 100 / evals.size();
	}

	private static double avg(List<JsonObject> evals, String k) {
		double sum = 0;
		for (JsonObject e : evals)
			sum += num(e, k);
		return evals.isEmpty() ? 0 : sum / evals.size();
	}

	/** TrustLevelModel: the highest entry of trust_levels whose min credit the broker has reached. */
	static JsonObject trustLevel(Store st, JsonObject b) {
		JsonObject t = new JsonObject();
		t.addProperty("level_id", 0);
		t.addProperty("trust", "");
		t.addProperty("level", 0);
		for (JsonElement e : st.table("trust_levels"))
			if (num(b, "credit") >= num(e.getAsJsonObject(), "min")) {
				copy(e.getAsJsonObject(), t, "level_id", "trust");
				t.add("level", t.get("level_id"));
			}
		return t;
	}

	/** LevelModel: level, the broker's score and the bounds of the level. */
	static JsonObject level(Store st, JsonObject b) {
		JsonArray levels = st.table("trust_levels");
		int lv = trustLevel(st, b).get("level_id").getAsInt();
		JsonObject o = new JsonObject();
		o.addProperty("level", lv);
		o.addProperty("level_score", n(b, "credit"));
		o.addProperty("score_last", lv > 0 ? n(levels.get(lv - 1).getAsJsonObject(), "min") : 0);
		o.addProperty("score_next", lv < levels.size() ? n(levels.get(lv).getAsJsonObject(), "min") : n(b, "credit"));
		return o;
	}

	private static int remainDays(String date) {
		try {
			long ms = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() - System.currentTimeMillis();
			return (int) Math.max(0, Math.ceil(ms / 86400000.0));
		} catch (Exception e) {
			return 0;
		}
	}

	static Reply brokerInfoList(Store st, Req r) {
		JsonArray list = new JsonArray();
		for (String id : r.p("broker_ids").split(",")) {
			JsonObject b = st.first("brokers", "broker_id", id.trim());
			if (b != null) {
				JsonObject o = copy(b, new JsonObject(), "photo");
				o.addProperty("broker_id", s(b, "broker_id"));
				o.addProperty("broker_name", s(b, "truename"));
				list.add(o);
			}
		}
		return Reply.ok(with(new JsonObject(), "list", list));
	}

	// ---- houses shared to the cooperation centre, messages

	static Reply listsPub(Store st, Req r, String kind) {
		JsonObject hc = st.obj("house_config");
		List<JsonObject> l = st.find("houses", h -> s(h, "kind").equals(kind) && n(h, "is_share") == 1
				&& Store.matches(h, r, "dist_id", "district=dist_id", "street_id", "street=street_id", "property_type",
						"room", "fitment", "forward", "house_degree", "reward_type", "agency_id", "broker_id")
				&& s(h, "block_name").contains(r.p("block_name"))
				&& Store.inRange(h, "price", r.p("price"), hc.getAsJsonArray(kind + "_price"))
				&& Store.inRange(h, "buildarea", r.p("area"), hc.getAsJsonArray(kind + "_area")));
		l.sort(Store.newest("updatetime"));
		JsonArray rows = new JsonArray();
		for (JsonElement h : Store.page(l, r.page(), r.pageSize()))
			rows.add(houseRow(st, h.getAsJsonObject(), r.brokerId()));
		JsonObject a = agency(st, r.broker);
		JsonArray agencies = new JsonArray();
		for (JsonObject x : st.find("agencies", x -> s(x, "company_id").equals(s(a, "company_id"))))
			agencies.add(copy(x, new JsonObject(), "agency_id", "agency_name"));
		JsonObject o = new JsonObject();
		o.add("sell_list", rows);
		o.add("agency_list", agencies);
		o.addProperty("agency_id", n(r.broker, "agency_id"));
		o.addProperty("open_cooperate", n(r.broker, "open_cooperate"));
		o.addProperty("share_num", st.find("houses", h -> s(h, "kind").equals(kind)
				&& s(h, "broker_id").equals(r.brokerId()) && n(h, "is_share") == 0).size());
		o.addProperty("view_other_per", true);
		return Reply.ok(o);
	}

	/** ui.manage.model.HouseModel of a stored house, as seen by broker viewer. */
	static JsonObject houseRow(Store st, JsonObject h, String viewer) {
		JsonObject hc = st.obj("house_config"), o = new JsonObject();
		JsonObject b = st.first("brokers", "broker_id", s(h, "broker_id"));
		String id = s(h, "house_id");
		o.addProperty("house_id", n(h, "house_id"));
		o.addProperty("rowid", n(h, "house_id"));
		for (String k : new String[] { "broker_id", "house_degree", "keys", "is_share", "entrust", "is_outside",
				"reward_type" })
			o.addProperty(k, n(h, k));
		o.addProperty("is_cooperate_true", n(h, "house_degree"));
		copy(h, o, "title", "block_name", "pic_url", "video_id", "video_pic", "cooperate_reward");
		for (String k : new String[] { "price", "buildarea" })
			o.addProperty(k, trim(num(h, k)));
		o.addProperty("area", trim(num(h, "buildarea")));
		o.addProperty("block_name_address", s(h, "block_name"));
		o.addProperty("district_street", districtName(st, s(h, "dist_id")) + "-" + streetName(st, s(h, "street_id")));
		for (String k : new String[] { "nature", "status", "fitment", "property_type" })
			o.addProperty(k, name(hc.getAsJsonArray(k), s(h, k)));
		o.addProperty("room_hall", n(h, "room") + "室" + n(h, "hall") + "厅");
		o.addProperty("storey_floor", n(h, "floor") + "/" + n(h, "totalfloor") + "层");
		o.addProperty("broker_name", s(b, "truename"));
		JsonObject bi = brokerSincere(st, b, stats(st, s(h, "broker_id")));
		copy(b, bi, "photo");
		bi.addProperty("broker_name", s(b, "truename"));
		o.add("broker_info", bi);
		String ratio = name(hc.getAsJsonArray("commission_ratio"), s(h, "commission_ratio"));
		o.add("commission_ratio", kv(n(h, "commission_ratio"), ratio));
		o.addProperty("commission_ratio_str", ratio);
		String[] parts = (ratio + ":").split(":");
		JsonObject arr = new JsonObject();
		arr.addProperty("house", parts[0]);
		arr.addProperty("customer", parts.length > 1 ? parts[1] : "");
		o.add("commission_ratio_arr", arr);
		boolean applied = !st.find("cooperations", c -> s(c, "broker_a").equals(viewer) && s(c, "rowid").equals(id)
				&& s(c, "tbl").equals(s(h, "kind")) && n(c, "esta") >= 1 && n(c, "esta") <= 4).isEmpty();
		o.addProperty("is_applay_coop", applied ? 1 : 0);
		return o;
	}

	static Reply messageIndex(Store st, Req r) {
		String[] cats = { "", "cooperate_center", "marketing_center", "newhouse_center", "notice_center",
				"system_center", "company_notice" };
		JsonObject center = new JsonObject();
		for (int t = 1; t < cats.length; t++) {
			int type = t;
			List<JsonObject> l = st.find("messages", m -> s(m, "broker_id").equals(r.brokerId()) && n(m, "type") == type);
			l.sort(Store.newest("createtime"));
			JsonObject c = new JsonObject();
			JsonObject last = l.isEmpty() ? null : l.get(0);
			c.addProperty("title", s(last, "title"));
			c.addProperty("createtime", s(last, "createtime"));
			c.addProperty("un_read", l.stream().filter(m -> n(m, "is_read") == 0).count());
			c.addProperty("dataline", epoch(s(last, "createtime")));
			center.add(cats[t], c);
		}
		return Reply.ok(with(new JsonObject(), "center", center));
	}

	// ---- helpers

	static JsonObject agency(Store st, JsonObject b) {
		return st.first("agencies", "agency_id", s(b, "agency_id"));
	}

	static String districtName(Store st, String id) {
		return s(st.first("districts", "key", id), "name");
	}

	static String streetName(Store st, String id) {
		for (JsonObject d : st.rows("districts")) {
			String nm = name(d.getAsJsonArray("streets"), id);
			if (!nm.isEmpty())
				return nm;
		}
		return "";
	}

	/** Copies the named fields of from into to ("" for those it lacks: the app wants every key). */
	static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
		for (String k : keys)
			if (from != null && from.has(k))
				to.add(k, from.get(k).deepCopy());
			else
				to.addProperty(k, "");
		return to;
	}

	/** Turns the named fields into JSON strings (the models' String fields). */
	static JsonObject strs(JsonObject o, String... keys) {
		for (String k : keys)
			o.addProperty(k, s(o, k));
		return o;
	}

	static JsonObject with(JsonObject o, String k, Object v) {
		o.add(k, v instanceof JsonElement ? (JsonElement) v : MlsServer.GSON.toJsonTree(v));
		return o;
	}

	static String trim(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	static long epoch(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
