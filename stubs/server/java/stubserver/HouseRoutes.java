// Replacement server for the app's backend (a stand-in): the broker's sale (sell/*) and rent (rent/*) houses: lists, detail, owner contact, add/modify/delete, cooperation, 房100 sync, customer match and follow-ups.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.agency;
import static stubserver.AccountRoutes.copy;
import static stubserver.AccountRoutes.districtName;
import static stubserver.AccountRoutes.streetName;
import static stubserver.AccountRoutes.trim;
import static stubserver.AccountRoutes.with;
import static stubserver.Store.kv;
import static stubserver.Store.n;
import static stubserver.Store.name;
import static stubserver.Store.num;
import static stubserver.Store.s;

final class HouseRoutes {
	/** Follow-up types whose key needs a customer (带看, 磋商). */
	static final int[] WITH_CUSTOMER = { 4, 5 };

	static void register(MlsServer s) {
		Store st = s.store;
		for (String k : new String[] { "sell", "rent" }) {
			s.route(k + "/lists", r -> list(st, r, k));
			s.route(k + "/detalis_house", r -> detail(st, r, k));
			s.route(k + "/get_secret_info", r -> secret(st, r, k));
			s.route(k + "/add", r -> save(st, r, k, null));
			s.route(k + "/modify", r -> modify(st, r, k));
			s.route(k + "/del", r -> delete(st, r, k));
			s.route(k + "/set_share", r -> share(st, r, k, true));
			s.route(k + "/cancel_share", r -> share(st, r, k, false));
			s.route(k + "/set_fang100", r -> fang100(st, r, k));
			s.route(k + "/match", r -> match(st, r, k));
			s.route(k + "/follow", r -> follows(st, r, k));
			s.route(k + "/addfollow", r -> addFollow(st, r, k));
			s.route(k + "/source", r -> source(st, r, k));
		}
		s.route("sell/config_follow", r -> Reply.ok(with(new JsonObject(), "list", st.table("follow_types"))));
		s.route("sell/get_match_config", r -> matchConfig(st));
	}

	static JsonObject house(Store st, Req r, String kind) {
		JsonObject h = st.first("houses", "house_id", r.p("house_id"));
		return h != null && s(h, "kind").equals(kind) ? h : null;
	}

	static boolean mine(JsonObject h, Req r) {
		return s(h, "broker_id").equals(r.brokerId());
	}

	// ---- list

	/** HouseListModel: the houses of the scope (own, store or company) that pass every filter sent, a page of them. */
	static Reply list(Store st, Req r, String kind) {
		JsonObject hc = st.obj("house_config"), me = r.broker;
		String company = s(agency(st, me), "company_id");
		String broker = r.p("broker_id"), agencyId = r.p("agency_id"), range = r.p("range");
		if (!r.has("broker_id"))
			broker = range.equals("2") || range.equals("3") ? "0" : r.brokerId();
		if (!r.has("broker_id") && range.equals("3"))
			agencyId = s(me, "agency_id");
		String b = broker, a = agencyId;
		String text = r.p("broker_block_name").isEmpty() ? r.p("block_name") : r.p("broker_block_name");
		List<JsonObject> l = st.find("houses", h -> s(h, "kind").equals(kind)
				&& (!b.equals("0") ? s(h, "broker_id").equals(b)
						: !a.isEmpty() && !a.equals("0") ? s(h, "agency_id").equals(a)
								: s(agency(st, h), "company_id").equals(company))
				&& eq(h, r, "district", "dist_id") && eq(h, r, "street", "street_id") && eq(h, r, "dist_id", "dist_id")
				&& eq(h, r, "street_id", "street_id") && eq(h, r, "status", "status")
				&& eq(h, r, "property_type", "property_type") && eq(h, r, "nature", "nature")
				&& eq(h, r, "fitment", "fitment") && eq(h, r, "forward", "forward") && eq(h, r, "is_share", "is_share")
				&& eq(h, r, "house_degree", "house_degree") && eq(h, r, "reward_type", "reward_type")
				&& (r.i("source_from", 0) <= 0 || Math.max(1, n(h, "source_from")) == r.i("source_from", 0))
				&& (r.i("is_outside", 0) <= 0 || (n(h, "is_outside") == 1) == (r.i("is_outside", 0) == 1))
				&& (r.i("room", 0) <= 0 || n(h, "room") == r.i("room", 0) || r.i("room", 0) == 5 && n(h, "room") >= 5)
				&& Store.inRange(h, "price", r.p("price"), hc.getAsJsonArray(kind + "_price"))
				&& Store.inRange(h, "buildarea", r.p("area"), hc.getAsJsonArray(kind + "_area"))
				&& (r.p("floor_min").isEmpty() || n(h, "floor") >= r.i("floor_min", 0))
				&& (r.p("floor_max").isEmpty() || n(h, "floor") <= r.i("floor_max", Integer.MAX_VALUE))
				&& age(s(h, "createtime"), name(hc.getAsJsonArray("create_time_range"), r.p("create_time_range")))
				&& age(s(h, "updatetime"), name(hc.getAsJsonArray("valid_time"), r.p("valid_time")))
				&& (text.isEmpty() || s(h, "block_name").contains(text)
						|| s(st.first("brokers", "broker_id", s(h, "broker_id")), "truename").contains(text)));
		Comparator<JsonObject> order = r.p("orderby_id").equals("2") ? Comparator.comparingDouble(h -> num(h, "price"))
				: r.p("orderby_id").equals("1") ? Store.newest("createtime") : Store.newest("updatetime");
		l.sort(order);
		JsonArray rows = new JsonArray();
		for (JsonElement h : Store.page(l, r.page(), r.pageSize()))
			rows.add(row(st, h.getAsJsonObject(), r.brokerId()));
		JsonArray agencies = new JsonArray();
		for (JsonObject x : st.find("agencies", x -> s(x, "company_id").equals(company)))
			agencies.add(copy(x, new JsonObject(), "agency_id", "agency_name"));
		JsonObject o = new JsonObject();
		o.add("sell_list", rows);
		o.add("agency_list", agencies);
		o.addProperty("agency_id", n(me, "agency_id"));
		o.addProperty("open_cooperate", n(me, "open_cooperate"));
		o.addProperty("share_num", st.find("houses", h -> s(h, "kind").equals(kind) && mine(h, r)
				&& n(h, "is_share") == 0).size());
		o.addProperty("view_other_per", true);
		return Reply.ok(o);
	}

	/** A filter param with a value other than "", "0" or "-1" (不限) must equal the row's field. */
	static boolean eq(JsonObject row, Req r, String param, String field) {
		String v = r.p(param);
		return v.isEmpty() || v.equals("0") || v.equals("-1") || s(row, field).equals(v);
	}

	/** Whether the time lies in the span a config label names: "3天内", "1年内", "1-3年", "3年以上" ("" = any). */
	static boolean age(String time, String label) {
		Matcher m = Pattern.compile("(\\d+)(?:-(\\d+))?(天|年)").matcher(label);
		if (!m.find())
			return true;
		double unit = m.group(3).equals("年") ? 365 : 1, days;
		try {
			days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime())
					/ 86400000.0;
		} catch (Exception e) {
			return false;
		}
		double lo = Integer.parseInt(m.group(1)) * unit;
		if (m.group(2) != null)
			return days >= lo && days < Integer.parseInt(m.group(2)) * unit;
		return label.contains("以上") ? days >= lo : days <= lo;
	}

	/** HouseModel of a list row: AccountRoutes.houseRow with the status key the row tools compare ("1" = 有效). */
	static JsonObject row(Store st, JsonObject h, String viewer) {
		JsonObject o = AccountRoutes.houseRow(st, h, viewer);
		o.addProperty("status", s(h, "status"));
		o.addProperty("pic_url", pics(h, "shinei_url").size() > 0 ? pics(h, "shinei_url").get(0).getAsString() : "");
		return o;
	}

	static JsonArray pics(JsonObject h, String k) {
		return h.has(k) && h.get(k).isJsonArray() ? h.getAsJsonArray(k) : new JsonArray();
	}

	// ---- detail, owner

	/** HouseDetailModel: the house with its estate, broker, pictures and cooperation terms. */
	static Reply detail(Store st, Req r, String kind) {
		JsonObject h = house(st, r, kind), hc = st.obj("house_config");
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		JsonObject d = copy(h, new JsonObject(), "title", "bewrite", "buildyear", "block_name", "createtime",
				"updatetime", "video_id", "video_pic", "cooperate_reward", "b_map_x", "b_map_y");
		for (String k : new String[] { "price", "buildarea" })
			d.addProperty(k, trim(num(h, k)));
		for (String k : new String[] { "is_share", "keys", "entrust" })
			d.addProperty(k, s(h, k));
		for (String k : new String[] { "status", "nature", "taxes", "fitment", "forward" })
			d.addProperty(k, name(hc.getAsJsonArray(k), s(h, k)));
		for (String k : new String[] { "b_map_x", "b_map_y" })
			if (s(h, k).isEmpty())
				d.addProperty(k, "0");
		d.addProperty("sell_type", name(hc.getAsJsonArray("property_type"), s(h, "property_type")));
		d.addProperty("hall_type", n(h, "room") + "室" + n(h, "hall") + "厅" + n(h, "toilet") + "卫");
		d.addProperty("floor_info", n(h, "floor") + "/" + n(h, "totalfloor") + "层");
		d.addProperty("avgprice", num(h, "buildarea") > 0 && kind.equals("sell")
				? String.valueOf(Math.round(num(h, "price") * 10000 / num(h, "buildarea"))) : "0");
		d.addProperty("district_name", districtName(st, s(h, "dist_id")));
		d.addProperty("street_name", streetName(st, s(h, "street_id")));
		d.addProperty("m_house_url", "http://m.fang100.example/" + kind + "/" + s(h, "house_id") + ".html");
		d.addProperty("my_house", mine(h, r) ? 1 : 0);
		for (String k : new String[] { "house_degree", "is_outside", "reward_type" })
			d.addProperty(k, n(h, k));
		d.addProperty("is_cooperate_true", n(h, "house_degree"));
		JsonObject row = AccountRoutes.houseRow(st, h, r.brokerId());
		d.add("commission_ratio_arr", row.get("commission_ratio_arr"));
		d.addProperty("is_applay_coop", n(row, "is_applay_coop"));
		d.add(kind + "_tag_result", tags(st, h, kind));
		JsonObject cmt = st.first("communities", "cmt_id", s(h, "block_id"));
		JsonObject c = new JsonObject();
		c.addProperty("cmt_name", s(h, "block_name"));
		c.addProperty("address", cmt == null ? s(h, "address") : s(cmt, "address"));
		c.addProperty("dis_street", districtName(st, s(h, "dist_id")) + " " + streetName(st, s(h, "street_id")));
		JsonObject b = st.first("brokers", "broker_id", s(h, "broker_id")), a = agency(st, b);
		JsonObject stat = AccountRoutes.stats(st, s(b, "broker_id"));
		JsonObject bm = new JsonObject();
		bm.addProperty("broker_id", n(b, "broker_id"));
		bm.addProperty("broker_name", s(b, "truename"));
		bm.addProperty("agency_name", s(a, "agency_name"));
		bm.addProperty("company_name", s(a, "company_name"));
		bm.addProperty("broker_tel", s(b, "phone"));
		for (String k : new String[] { "cop_suc_ratio", "avg_cop_suc_ratio", "good_rate" })
			bm.addProperty(k, stat.get(k).getAsString());
		bm.addProperty("good_avg_rate", stat.get("good_rate").getAsInt() - stat.get("differ_good_rate").getAsInt() + "");
		bm.add("trust_level", AccountRoutes.trustLevel(st, b));
		bm.add("appraise_info", stat.get("appraise_info"));
		JsonObject ratio = copy(h, new JsonObject(), "a_ratio", "b_ratio", "buyer_ratio", "seller_ratio");
		ratio.addProperty("rowid", n(h, "house_id"));
		JsonObject o = new JsonObject();
		o.add("house_list", d);
		o.add("community_info", c);
		o.add("broker_messagin", bm);
		o.add("broker_list", row.get("broker_info"));
		o.add("house_ratio", ratio);
		o.add("shineipic", urls(pics(h, "shinei_url")));
		o.add("huxingpic", urls(pics(h, "huxing_url")));
		return Reply.ok(o);
	}

	static JsonArray urls(JsonArray pics) {
		JsonArray out = new JsonArray();
		for (JsonElement e : pics)
			out.add(with(new JsonObject(), "url", e.getAsString()));
		return out;
	}

	/** HouseTagItem list of the house's tags (config keys kept in "tags"). */
	static JsonArray tags(Store st, JsonObject h, String kind) {
		JsonArray out = new JsonArray(), conf = st.obj("house_config").getAsJsonArray(kind + "_tag");
		for (String k : s(h, "tags").split(","))
			if (!name(conf, k.trim()).isEmpty()) {
				JsonObject t = with(new JsonObject(), "name", name(conf, k.trim()));
				t.addProperty("checked", true);
				out.add(t);
			}
		return out;
	}

	/** HouseInfo: building/unit/door, owner and phone; only the brokers of the house's store may see them. */
	static Reply secret(Store st, Req r, String kind) {
		JsonObject h = house(st, r, kind);
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		if (!mine(h, r) && !s(h, "agency_id").equals(s(r.broker, "agency_id")))
			return Reply.fail(-1, "非本门店房源，无权查看业主信息");
		JsonObject i = new JsonObject();
		i.addProperty("house_mess", s(h, "dong") + "栋" + s(h, "unit") + "单元" + s(h, "door") + "号");
		i.addProperty("owner", s(h, "owner"));
		i.addProperty("tel", s(h, "telno1"));
		return Reply.ok(with(new JsonObject(), "house_list", i));
	}

	// ---- add, modify, delete

	/** sell/add, rent/add, or the full-field modify of house h: the form's fields stored on the house. */
	static Reply save(Store st, Req r, String kind, JsonObject h) {
		if (r.p("block_name").isEmpty())
			return Reply.fail(0, "请选择楼盘");
		if (!(positive(r.p("price")) && positive(r.p("buildarea"))))
			return Reply.fail(0, "请填写价格和面积");
		if (r.p("owner").isEmpty() || r.p("telno1").isEmpty())
			return Reply.fail(0, "请填写业主姓名和电话");
		if (r.p("title").isEmpty())
			return Reply.fail(0, "请输入标题");
		for (JsonObject o : st.find("houses", o -> s(o, "kind").equals(kind) && s(o, "block_name").equals(r.p("block_name"))
				&& s(o, "dong").equals(r.p("dong")) && s(o, "unit").equals(r.p("unit")) && s(o, "door").equals(r.p("door"))))
			if (!r.p("door").isEmpty() && o != h)
				return Reply.fail(0, "该房源已存在");
		boolean add = h == null;
		if (add) {
			h = new JsonObject();
			h.addProperty("kind", kind);
			h.addProperty("broker_id", n(r.broker, "broker_id"));
			h.addProperty("agency_id", n(r.broker, "agency_id"));
			h.addProperty("createtime", Store.now());
			h.addProperty("house_degree", 1);
			h.addProperty("reward_type", 1);
			h.addProperty("commission_ratio", 1);
			h.addProperty("is_share", 0);
			h.addProperty("source_from", r.p("cid").isEmpty() ? 1 : 2); // cid: the collected listing imported
			h.addProperty("cid", r.p("cid"));
		}
		r.into(h, "block_name", "address", "dong", "unit", "door", "owner", "telno1", "title", "bewrite", "buildyear",
				"video_id", "video_pic", "weituo_url", "weituo_url_2", "weituo_url_3", "house_card_url", "idcard_url",
				"a_ratio", "b_ratio", "buyer_ratio", "seller_ratio", "cooperate_reward");
		for (String[] f : new String[][] { { "block_id", "block_id" }, { "district_id", "dist_id" },
				{ "street_id", "street_id" }, { "sell_type", "property_type" }, { "nature", "nature" },
				{ "status", "status" }, { "room", "room" }, { "hall", "hall" }, { "toilet", "toilet" },
				{ "forward", "forward" }, { "fitment", "fitment" }, { "keys", "keys" }, { "taxes", "taxes" },
				{ "entrust", "entrust" }, { "rententrust", "entrust" }, { "price_danwei", "price_danwei" },
				{ "is_outside", "is_outside" }, { "reward_type", "reward_type" },
				{ "commission_ratio", "commission_ratio" } })
			if (r.has(f[0]))
				h.addProperty(f[1], r.i(f[0], 0));
		for (String k : new String[] { "price", "buildarea" })
			h.addProperty(k, Double.parseDouble(r.p(k)));
		if (r.p("isshare").equals("1") && n(h, "is_share") == 0)
			h.addProperty("is_share", 1);
		String[] floor = r.p("floor").split("/");
		h.addProperty("floor_arr", r.p("floor"));
		h.addProperty("floor", toInt(floor[0].split("-")[0]));
		h.addProperty("totalfloor", floor.length > 1 ? toInt(floor[1]) : 0);
		for (String k : new String[] { "shinei_url", "huxing_url" })
			if (r.p(k).startsWith("["))
				h.add(k, JsonParser.parseString(r.p(k)));
		if (r.has(kind + "_tag"))
			h.addProperty("tags", r.p(kind + "_tag"));
		h.addProperty("updatetime", Store.now());
		if (add)
			st.add("houses", "house_id", h);
		return Reply.done(add ? "录入成功" : "修改成功");
	}

	static boolean positive(String v) {
		try {
			return Double.parseDouble(v) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** With only house_id: the editable record (UpdateInfoConfigModel); with the form's fields: the update. */
	static Reply modify(Store st, Req r, String kind) {
		JsonObject h = house(st, r, kind);
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		if (!mine(h, r))
			return Reply.fail(-1, "只能修改本人的房源");
		if (r.has("title"))
			return save(st, r, kind, h);
		JsonObject hc = st.obj("house_config"), m = new JsonObject();
		for (String k : new String[] { "nature", "status", "fitment", "forward", "taxes" })
			m.add(k, option(hc, k, s(h, k)));
		m.add("sell_type", option(hc, "property_type", s(h, "property_type")));
		m.get("nature").getAsJsonObject().addProperty("is_change_per", n(h, "is_share") == 0 ? "1" : "0");
		m.add("entrust", option(hc, "entrust", s(h, "entrust")));
		m.add("rententrust", option(hc, "rent_entrust", s(h, "entrust")));
		m.add("district_id", kv(s(h, "dist_id"), districtName(st, s(h, "dist_id"))));
		JsonObject cmt = new JsonObject();
		cmt.addProperty("cmt_name", s(h, "block_name"));
		cmt.addProperty("dist_id", s(h, "dist_id"));
		cmt.addProperty("streetid", s(h, "street_id"));
		m.add("cmt_info", cmt);
		JsonArray picinfo = new JsonArray();
		for (String[] p : new String[][] { { "1", "shinei_url" }, { "2", "huxing_url" } })
			for (JsonElement e : pics(h, p[1]))
				picinfo.add(pic(p[0], e.getAsString()));
		for (String[] p : new String[][] { { "3", "weituo_url" }, { "3", "weituo_url_2" }, { "3", "weituo_url_3" },
				{ "4", "idcard_url" }, { "5", "house_card_url" } })
			if (!s(h, p[1]).isEmpty())
				picinfo.add(pic(p[0], s(h, p[1])));
		m.add("picinfo", picinfo);
		copy(h, m, "unit", "owner", "title", "address", "bewrite", "telno1", "block_name", "buildyear", "door", "dong",
				"video_id", "video_pic", "createtime", "floor_arr", "totalfloor");
		for (String k : new String[] { "street_id", "block_id", "room", "hall", "toilet", "floor", "keys",
				"price_danwei", "is_outside" })
			m.addProperty(k, s(h, k).isEmpty() ? "0" : s(h, k));
		if (s(h, "floor_arr").isEmpty())
			m.addProperty("floor_arr", n(h, "floor") + "/" + n(h, "totalfloor"));
		m.addProperty("isshare", s(h, "is_share"));
		m.addProperty("price", trim(num(h, "price")));
		m.addProperty("buildarea", trim(num(h, "buildarea")));
		m.addProperty("cooperate_reward", String.valueOf(toInt(s(h, "cooperate_reward"))));
		m.add("ratio_info", copy(h, new JsonObject(), "a_ratio", "b_ratio", "buyer_ratio", "seller_ratio"));
		m.add(kind + "_tag_result", tags(st, h, kind));
		String ratio = name(hc.getAsJsonArray("commission_ratio"), s(h, "commission_ratio"));
		m.add("commission_ratio", kv(n(h, "commission_ratio"), ratio));
		m.addProperty("cooperate_check", 0);
		m.addProperty("house_share_per", 0);
		return Reply.ok(m);
	}

	/** model.BaseModel {key, name} of a config option (key as text). */
	static JsonObject option(JsonObject hc, String list, String key) {
		JsonObject o = new JsonObject();
		o.addProperty("key", key);
		o.addProperty("name", name(hc.getAsJsonArray(list), key));
		return o;
	}

	static JsonObject pic(String type, String url) {
		JsonObject o = with(new JsonObject(), "type", type);
		o.addProperty("url", url);
		return o;
	}

	static Reply delete(Store st, Req r, String kind) {
		JsonObject h = house(st, r, kind);
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		if (!mine(h, r))
			return Reply.fail(-1, "只能注销本人的房源");
		st.table("houses").remove(h);
		return Reply.done("注销成功");
	}

	// ---- cooperation, 房100

	static Reply share(Store st, Req r, String kind, boolean on) {
		JsonObject h = house(st, r, kind);
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		if (!mine(h, r))
			return Reply.fail(-1, "只能设置本人房源的合作");
		if (!on) {
			h.addProperty("is_share", 0);
			return Reply.done("已取消合作");
		}
		if (n(r.broker, "group_id") != 2)
			return Reply.fail(-1, "该功能需要您认证资料后才能使用");
		if (n(h, "status") != 1)
			return Reply.fail(0, "房源状态需为有效方可合作");
		if (n(h, "is_share") != 0)
			return Reply.fail(0, "该房源已经设置合作");
		r.into(h, "a_ratio", "b_ratio", "buyer_ratio", "seller_ratio");
		if (r.i("commission_ratio", 0) > 0)
			h.addProperty("commission_ratio", r.i("commission_ratio", 0));
		h.addProperty("is_share", 1);
		h.addProperty("updatetime", Store.now());
		return Reply.done("设置合作成功");
	}

	static Reply fang100(Store st, Req r, String kind) {
		JsonObject h = house(st, r, kind);
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		if (!mine(h, r))
			return Reply.fail(0, "非本人房源无法同步房100，同步失败");
		if (n(h, "status") != 1)
			return Reply.fail(0, "房源状态需为有效方可操作");
		boolean on = r.p("flag").equals("1");
		h.addProperty("is_outside", on ? 1 : 0);
		return Reply.done(on ? "同步房100成功" : "已从房100下架");
	}

	// ---- match

	/**
	 * HouseMath: the stored customers (buy for a sale house, rent for a rent house) whose wanted district, price and
	 * area take in the house, within the range asked (1 own, 2 store, 3 company, 4 others' shared ones).
	 */
	static Reply match(Store st, Req r, String kind) {
		JsonObject h = house(st, r, kind), cc = st.obj("customer_config"), hc = st.obj("house_config");
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		String range = r.p("agency_range").isEmpty() ? r.p("match_range") : r.p("agency_range");
		String company = s(agency(st, r.broker), "company_id");
		String timeLabel = name(hc.getAsJsonArray("time"), r.p("searchtime").isEmpty() ? r.p("match_time")
				: r.p("searchtime"));
		List<JsonObject> l = st.find("customers", c -> s(c, "kind").equals(kind.equals("sell") ? "buy" : "rent")
				&& (range.equals("2") ? s(c, "agency_id").equals(s(r.broker, "agency_id"))
						: range.equals("3") ? s(agency(st, c), "company_id").equals(company)
								: range.equals("4") ? n(c, "is_share") == 1 && !mine(c, r) : mine(c, r))
				&& (n(c, "dist_id") == 0 || s(c, "dist_id").equals(s(h, "dist_id")))
				&& eq(c, r, "street_id", "street_id")
				&& within(c, "price", num(h, "price")) && within(c, "area", num(h, "buildarea"))
				&& age(s(c, "createtime"), timeLabel));
		l.sort(Store.newest("updatetime"));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject c = e.getAsJsonObject(), o = new JsonObject();
			o.addProperty("customer_id", s(c, "customer_id"));
			o.addProperty("customer_name", s(c, "truename"));
			o.addProperty("customer_type", name(hc.getAsJsonArray("property_type"), s(c, "property_type")));
			o.addProperty("customer_status", name(cc.getAsJsonArray("public_type"), s(c, "public_type")));
			o.addProperty("customer_district", districtName(st, s(c, "dist_id")) + " " + streetName(st, s(c, "street_id")));
			StringBuilder cmts = new StringBuilder();
			for (JsonElement x : pics(c, "cmts"))
				cmts.append(cmts.length() > 0 ? " " : "").append(s(x.getAsJsonObject(), "cmt_name"));
			o.addProperty("customer_cmt", cmts.toString());
			o.addProperty("price", trim(num(c, "price_min")) + "-" + trim(num(c, "price_max")));
			o.addProperty("area", trim(num(c, "area_min")) + "-" + trim(num(c, "area_max")));
			o.addProperty("isshare", n(c, "is_share") == 1 ? "合作" : "");
			rows.add(o);
		}
		JsonArray plates = new JsonArray();
		plates.add(kv(0, "不限"));
		JsonObject d = st.first("districts", "key", s(h, "dist_id"));
		for (JsonElement e : d == null ? new JsonArray() : d.getAsJsonArray("streets"))
			plates.add(e);
		JsonObject o = new JsonObject();
		o.add("house_list", row(st, h, r.brokerId()));
		o.add("customer_list", rows);
		o.add("dis_list", plates);
		o.addProperty("view_other_per", true);
		o.addProperty("view_share_per", n(r.broker, "group_id") == 2);
		return Reply.ok(o);
	}

	/** The customer's wanted span field_min..field_max (0 = open) takes in v. */
	static boolean within(JsonObject c, String field, double v) {
		double lo = num(c, field + "_min"), hi = num(c, field + "_max");
		return v >= lo && (hi <= 0 || v <= hi);
	}

	static Reply matchConfig(Store st) {
		JsonObject o = new JsonObject();
		o.add("agency_list", st.obj("customer_config").get("agency_list"));
		o.add("time_list", st.obj("house_config").get("time"));
		return Reply.ok(o);
	}

	// ---- follow-ups

	/** SeeFollowUpTaskModel: the house's follow-ups, newest first. */
	static Reply follows(Store st, Req r, String kind) {
		JsonObject h = house(st, r, kind);
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		List<JsonObject> l = st.find("house_follows", f -> s(f, "kind").equals(kind)
				&& s(f, "house_id").equals(s(h, "house_id")));
		l.sort(Store.newest("follow_time"));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject f = e.getAsJsonObject();
			JsonObject o = copy(f, new JsonObject(), "follow_time");
			o.addProperty("follow_value", s(f, "text"));
			o.addProperty("follow_way", name(st.table("follow_types"), s(f, "follow_type")));
			o.addProperty("follow_broker_name", s(st.first("brokers", "broker_id", s(f, "broker_id")), "truename"));
			o.addProperty("follow_customer_name", s(st.first("customers", "customer_id", s(f, "customer_id")), "truename"));
			o.addProperty("follow_block_name", s(h, "block_name"));
			rows.add(o);
		}
		return Reply.ok(with(new JsonObject(), "follow_lists", rows));
	}

	static Reply addFollow(Store st, Req r, String kind) {
		JsonObject h = house(st, r, kind);
		if (h == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		if (name(st.table("follow_types"), r.p("follow_type")).isEmpty())
			return Reply.fail(0, "请选择跟进类型");
		if (r.p("text").isEmpty())
			return Reply.fail(0, "请输入跟进内容");
		String cid = r.p("customer_id").equals("0") ? "" : r.p("customer_id");
		JsonObject c = st.first("customers", "customer_id", cid);
		if (!cid.isEmpty() && (c == null || !s(c, "kind").equals(kind.equals("sell") ? "buy" : "rent")))
			return Reply.fail(0, "该客户不存在");
		for (int t : WITH_CUSTOMER)
			if (r.i("follow_type", 0) == t && c == null)
				return Reply.fail(0, "请选择对应客户");
		JsonObject f = new JsonObject();
		f.addProperty("kind", kind);
		f.addProperty("house_id", n(h, "house_id"));
		f.addProperty("customer_id", cid);
		f.addProperty("follow_type", r.i("follow_type", 0));
		f.addProperty("text", r.p("text"));
		f.addProperty("broker_id", n(r.broker, "broker_id"));
		f.addProperty("follow_time", Store.now());
		st.add("house_follows", "id", f);
		return Reply.done("跟进成功");
	}

	/** HouseWriteModel: the broker's own customers (buy for sale houses, rent for rent houses), a page of them. */
	static Reply source(Store st, Req r, String kind) {
		List<JsonObject> l = st.find("customers", c -> mine(c, r)
				&& s(c, "kind").equals(kind.equals("sell") ? "buy" : "rent"));
		l.sort(Store.newest("updatetime"));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject c = e.getAsJsonObject(), o = new JsonObject();
			o.addProperty("customer_id", s(c, "customer_id"));
			o.addProperty("customer_name", s(c, "truename"));
			o.addProperty("customer_price", trim(num(c, "price_min")) + "-" + trim(num(c, "price_max")));
			rows.add(o);
		}
		return Reply.ok(with(new JsonObject(), "customer_list", rows));
	}
}
