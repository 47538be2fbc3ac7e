// Replacement server for the app's backend (a stand-in): buy (customer/*) and rent (rent_customer/*) customers, their follow-ups, house matching, the phone blacklist.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.agency;
import static stubserver.AccountRoutes.copy;
import static stubserver.AccountRoutes.districtName;
import static stubserver.AccountRoutes.streetName;
import static stubserver.AccountRoutes.trim;
import static stubserver.AccountRoutes.with;
import static stubserver.Store.n;
import static stubserver.Store.name;
import static stubserver.Store.num;
import static stubserver.Store.s;

final class CustomerRoutes {
	/** Fields of a customer that the input forms send (customer/add, customer/update). */
	static final String[] FORM = { "truename", "telno", "public_type", "is_share", "is_share_taofang", "room_min",
			"room_max", "area_min", "area_max", "price_min", "price_max", "status", "fitment", "property_type" };

	static void register(MlsServer s) {
		Store st = s.store;
		for (String kind : new String[] { "buy", "rent" }) {
			String p = kind.equals("buy") ? "customer/" : "rent_customer/";
			s.route(p + "manage", r -> manage(st, r, kind));
			s.route(p + "details", r -> details(st, r, kind));
			s.route(p + "get_secret_info", r -> secret(st, r, kind));
			s.route(p + "add", r -> save(st, r, kind, null));
			s.route(p + "modify", r -> modify(st, r, kind));
			s.route(p + "update", r -> save(st, r, kind, own(st, r, kind)));
			s.route(p + "del_customerinfo_by_ids", r -> delete(st, r, kind));
			s.route(p + "set_customer_share", r -> share(st, r, kind, 1, "设置合作成功"));
			s.route(p + "cancle_customer_share", r -> share(st, r, kind, 0, "已取消合作"));
			s.route(p + "match", r -> match(st, r, kind));
			s.route(p + "follow", r -> follows(st, r, kind));
			s.route(p + "addfollow", r -> addFollow(st, r, kind));
		}
		s.route("broker/check_blacklist", r -> blacklist(st, r));
	}

	// ---- list, detail, contact

	/** CustomerManageModel: the customers of the scope the app sends (broker, store, company), filtered and paged. */
	static Reply manage(Store st, Req r, String kind) {
		JsonObject cfg = AccountRoutes.customerConfig(st, r.broker);
		String pre = kind.equals("buy") ? "buy" : "rent";
		List<JsonObject> l = st.find("customers", c -> s(c, "kind").equals(kind) && inScope(st, c, r)
				&& Store.matches(c, r, "property_type", "status", "public_type", "is_share")
				&& inAreas(c, r.p("dist_id").isEmpty() ? r.p("district") : r.p("dist_id"), "dist_id")
				&& inAreas(c, r.p("street_id").isEmpty() ? r.p("street") : r.p("street_id"), "street_id")
				&& overlaps(c, "price", r.p("price_key"), cfg.getAsJsonArray(pre + "_price"))
				&& overlaps(c, "area", r.p("area_key"), cfg.getAsJsonArray(pre + "_area"))
				&& (r.i("room", 0) == 0 || n(c, "room_min") <= r.i("room", 0) && n(c, "room_max") >= r.i("room", 0))
				&& (r.i("customer_type", 0) != 1 || n(c, "is_share") == 0)
				&& ageIn(s(c, "createtime"), r.i("create_time_range", 0))
				&& (s(c, "truename") + " " + s(c, "telno")).contains(r.p("customer_search"))
				&& s(c, "truename").contains(r.p("truename")) && s(c, "telno").contains(r.p("telno1")));
		l.sort((a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
		JsonObject o = manageModel(st, r, l, cfg);
		o.addProperty("share_num", st.find("customers", c -> s(c, "kind").equals(kind)
				&& s(c, "broker_id").equals(r.brokerId()) && n(c, "is_share") == 0).size());
		return Reply.ok(o);
	}

	/** CustomerManageModel: the page of l as rows, the viewer's company stores and the viewer's own fields. */
	static JsonObject manageModel(Store st, Req r, List<JsonObject> l, JsonObject cfg) {
		JsonArray rows = new JsonArray();
		for (JsonElement c : Store.page(l, r.page(), r.pageSize()))
			rows.add(row(st, c.getAsJsonObject(), cfg));
		JsonObject a = agency(st, r.broker);
		JsonArray agencies = new JsonArray();
		for (JsonObject x : st.find("agencies", x -> s(x, "company_id").equals(s(a, "company_id"))))
			agencies.add(copy(x, new JsonObject(), "agency_id", "agency_name"));
		JsonObject o = new JsonObject();
		o.add("customer_list", rows);
		o.add("agencys", agencies);
		o.addProperty("total_count", l.size());
		o.addProperty("agency_name", s(a, "agency_name"));
		o.addProperty("truename", s(r.broker, "truename"));
		o.addProperty("agency_id", n(r.broker, "agency_id"));
		o.addProperty("broker_id", n(r.broker, "broker_id"));
		o.addProperty("lists_area", "");
		o.add("broker_info", new JsonArray());
		o.addProperty("view_other_per", true);
		o.addProperty("open_cooperate", n(r.broker, "open_cooperate"));
		return o;
	}

	/**
	 * broker_id (not 0) = that broker's, agency_id (not 0) = that store's, both sent as 0 = the whole company, no scope
	 * = the viewer's own; always within the viewer's company.
	 */
	static boolean inScope(Store st, JsonObject c, Req r) {
		if (!sameCompany(st, c, r.broker))
			return false;
		if (r.i("broker_id", 0) > 0)
			return s(c, "broker_id").equals(r.p("broker_id"));
		if (r.i("agency_id", 0) > 0)
			return s(c, "agency_id").equals(r.p("agency_id"));
		return r.has("broker_id") || r.has("agency_id") || s(c, "broker_id").equals(r.brokerId());
	}

	static boolean sameCompany(Store st, JsonObject c, JsonObject broker) {
		return s(agency(st, c), "company_id").equals(s(agency(st, broker), "company_id"));
	}

	/** The customer's wanted areas: the stored list, or its single dist_id/street_id. */
	static List<JsonObject> areas(JsonObject c) {
		List<JsonObject> l = new ArrayList<>();
		if (c.has("areas"))
			for (JsonElement e : c.getAsJsonArray("areas"))
				l.add(e.getAsJsonObject());
		else if (!s(c, "dist_id").isEmpty())
			l.add(copy(c, new JsonObject(), "dist_id", "street_id"));
		return l;
	}

	static boolean inAreas(JsonObject c, String id, String field) {
		if (id.isEmpty() || id.equals("0"))
			return true;
		for (JsonObject a : areas(c))
			if (s(a, field).equals(id))
				return true;
		return false;
	}

	/** The customer's wanted range (field_min..field_max) meets the band that key picks in dict. */
	static boolean overlaps(JsonObject c, String field, String key, JsonArray dict) {
		if (key.isEmpty() || key.equals("0") || dict == null)
			return true;
		for (JsonElement e : dict) {
			JsonObject d = e.getAsJsonObject();
			if (s(d, "key").equals(key))
				return num(c, field + "_max") >= num(d, "min") && (!d.has("max") || num(c, field + "_min") < num(d, "max"));
		}
		return true;
	}

	/** create_time_range: 1 = within a year, 2 = one to three years, 3 = older. */
	static boolean ageIn(String time, int range) {
		if (range == 0)
			return true;
		double years = (System.currentTimeMillis() / 1000 - AccountRoutes.epoch(time)) / (365.0 * 86400);
		return range == 1 ? years < 1 : range == 2 ? years >= 1 && years < 3 : years >= 3;
	}

	static String span(JsonObject c, String field) {
		return trim(num(c, field + "_min")) + "-" + trim(num(c, field + "_max"));
	}

	static String areaNames(Store st, JsonObject c) {
		List<String> l = new ArrayList<>();
		for (JsonObject a : areas(c))
			l.add(place(st, a));
		return String.join(",", l);
	}

	static String place(Store st, JsonObject a) {
		return districtName(st, s(a, "dist_id")) + "-" + streetName(st, s(a, "street_id"));
	}

	static String cmtNames(JsonObject c) {
		List<String> l = new ArrayList<>();
		if (c.has("cmts"))
			for (JsonElement e : c.getAsJsonArray("cmts"))
				l.add(s(e.getAsJsonObject(), "cmt_name"));
		return String.join(",", l);
	}

	/** model.CustomerModel of a stored customer. */
	static JsonObject row(Store st, JsonObject c, JsonObject cfg) {
		JsonObject b = st.first("brokers", "broker_id", s(c, "broker_id"));
		JsonObject o = new JsonObject();
		for (String k : new String[] { "customer_id", "broker_id", "truename", "is_share" })
			o.addProperty(k, s(c, k));
		o.addProperty("telno1", s(c, "telno"));
		o.addProperty("broker_name", s(b, "truename"));
		o.addProperty("price", span(c, "price"));
		o.addProperty("price_danwei", n(c, "price_danwei"));
		o.addProperty("area", span(c, "area"));
		o.addProperty("room", span(c, "room"));
		o.addProperty("property_type", name(cfg.getAsJsonArray("property_type"), s(c, "property_type")));
		o.addProperty("public_type", name(cfg.getAsJsonArray("public_type"), s(c, "public_type")));
		List<JsonObject> areas = areas(c);
		o.addProperty("district_street", areas.isEmpty() ? "" : place(st, areas.get(0)));
		o.addProperty("dist_street", areaNames(st, c));
		o.addProperty("cmt_name", cmtNames(c));
		JsonObject bi = AccountRoutes.brokerSincere(st, b, AccountRoutes.stats(st, s(c, "broker_id")));
		for (String k : new String[] { "good_rate", "cop_suc_ratio", "differ_good_rate", "differ_suc_ratio",
				"trust_level", "appraise_info" })
			o.add(k, bi.get(k));
		copy(b, bi, "photo");
		bi.addProperty("broker_name", s(b, "truename"));
		o.add("broker_info", bi);
		return o;
	}

	/** A customer of this kind that the viewer may see (own company, or shared), else null. */
	static JsonObject visible(Store st, Req r, String kind) {
		JsonObject c = st.first("customers", "customer_id", r.p("customer_id"));
		return c != null && s(c, "kind").equals(kind) && (sameCompany(st, c, r.broker) || n(c, "is_share") == 1) ? c
				: null;
	}

	/** A customer of this kind that the viewer entered, else null. */
	static JsonObject own(Store st, Req r, String kind) {
		JsonObject c = st.first("customers", "customer_id", r.p("customer_id"));
		return c != null && s(c, "kind").equals(kind) && s(c, "broker_id").equals(r.brokerId()) ? c : null;
	}

	/** BuyDetails: data_info of one customer. */
	static Reply details(Store st, Req r, String kind) {
		JsonObject c = visible(st, r, kind);
		if (c == null)
			return Reply.fail(0, "该客源不存在或已注销");
		JsonObject cfg = AccountRoutes.customerConfig(st, r.broker);
		JsonObject b = st.first("brokers", "broker_id", s(c, "broker_id")), a = agency(st, b);
		JsonObject row = row(st, c, cfg), d = new JsonObject();
		copy(row, d, "truename", "broker_name", "area", "price", "room", "cmt_name", "dist_street", "public_type",
				"property_type", "cop_suc_ratio", "differ_suc_ratio", "good_rate", "differ_good_rate", "trust_level",
				"appraise_info", "broker_id", "price_danwei");
		copy(a, d, "agency_name", "company_name");
		copy(b, d, "phone", "photo");
		d.addProperty("status", name(cfg.getAsJsonArray("status"), s(c, "status")));
		d.addProperty("fitment", name(cfg.getAsJsonArray("fitment"), s(c, "fitment")));
		d.addProperty("lease", name(cfg.getAsJsonArray("lease"), s(c, "lease")));
		d.addProperty("creattime", s(c, "createtime"));
		d.addProperty("updatetime", s(c, "updatetime"));
		d.addProperty("my_house", s(c, "broker_id").equals(r.brokerId()) ? 1 : 0);
		d.addProperty("is_applay_coop", 0);
		d.addProperty("is_share", n(c, "is_share"));
		return Reply.ok(with(new JsonObject(), "data_info", d));
	}

	/** CustomerPhone: only brokers of the customer's company see the contact. */
	static Reply secret(Store st, Req r, String kind) {
		JsonObject c = visible(st, r, kind);
		if (c == null || !sameCompany(st, c, r.broker))
			return Reply.fail(0, "您没有权限查看该客户的联系方式");
		return Reply.ok(copy(c, new JsonObject(), "telno", "truename"));
	}

	/** 1 with isok 1 and the reason when the number is on the blacklist; isok 0 otherwise. */
	static Reply blacklist(Store st, Req r) {
		JsonObject b = r.p("telno").isEmpty() ? null : st.first("blacklist", "telno", r.p("telno"));
		int isok = b == null ? 0 : 1;
		String msg = b == null ? "" : "该号码已被列入黑名单：" + s(b, "reason");
		return new Reply(1, msg, new JsonObject()) {
			@Override
			public JsonObject toJson() {
				JsonObject o = super.toJson();
				o.addProperty("isok", isok);
				return o;
			}
		};
	}

	// ---- input, edit, delete, share

	/** Adds (c null) or updates c from the form; the app's required fields are checked again. */
	static Reply save(Store st, Req r, String kind, JsonObject c) {
		if (c == null && r.has("customer_id"))
			return Reply.fail(0, "只能修改自己录入的客源");
		if (r.p("truename").isEmpty() || r.p("telno").isEmpty())
			return Reply.fail(0, "请填写客户姓名和电话");
		JsonArray dist = list(r.p("dist_id")), street = list(r.p("street_id"));
		JsonArray cmtId = list(r.p("cmt_id")), cmtName = list(r.p("cmt_name"));
		if (dist.size() == 0)
			return Reply.fail(0, "请选择区域");
		String id = c == null ? "" : s(c, "customer_id");
		if (!st.find("customers", x -> s(x, "kind").equals(kind) && s(x, "telno").equals(r.p("telno"))
				&& s(x, "broker_id").equals(r.brokerId()) && !s(x, "customer_id").equals(id)).isEmpty())
			return Reply.fail(0, "该电话的客源已存在");
		JsonObject row = r.into(c == null ? new JsonObject() : c, FORM);
		if (kind.equals("rent"))
			r.into(row, "price_danwei", "lease");
		JsonArray areas = new JsonArray(), cmts = new JsonArray();
		for (int i = 0; i < dist.size(); i++) {
			JsonObject a = new JsonObject();
			a.add("dist_id", dist.get(i));
			a.addProperty("street_id", i < street.size() ? street.get(i).getAsString() : "0");
			areas.add(a);
		}
		for (int i = 0; i < cmtId.size(); i++) {
			JsonObject m = new JsonObject();
			m.add("cmt_id", cmtId.get(i));
			m.addProperty("cmt_name", i < cmtName.size() ? cmtName.get(i).getAsString() : "");
			cmts.add(m);
		}
		row.add("areas", areas);
		row.add("cmts", cmts);
		row.addProperty("cmt_name", cmtNames(row));
		row.add("dist_id", areas.get(0).getAsJsonObject().get("dist_id"));
		row.add("street_id", areas.get(0).getAsJsonObject().get("street_id"));
		row.addProperty("updatetime", Store.now());
		if (c != null)
			return Reply.done("修改成功");
		row.addProperty("kind", kind);
		row.addProperty("broker_id", n(r.broker, "broker_id"));
		row.addProperty("agency_id", n(r.broker, "agency_id"));
		row.addProperty("createtime", Store.now());
		st.add("customers", "customer_id", row);
		return Reply.done("录入成功");
	}

	/** A JSON array sent as text ("[\"1\",\"2\"]"); empty when absent. */
	static JsonArray list(String text) {
		try {
			return JsonParser.parseString(text).getAsJsonArray();
		} catch (RuntimeException e) {
			return new JsonArray();
		}
	}

	/** UpdateCoutomerModel of one's own customer (also the edit gate: others' customers are refused). */
	static Reply modify(Store st, Req r, String kind) {
		JsonObject c = own(st, r, kind);
		if (c == null)
			return Reply.fail(-1, "只能修改自己录入的客源");
		JsonObject cfg = AccountRoutes.customerConfig(st, r.broker), o = new JsonObject();
		for (String k : new String[] { "property_type", "fitment", "public_type", "lease", "status" }) {
			o.addProperty(k, name(cfg.getAsJsonArray(k), s(c, k)));
			o.addProperty(k + "_key", s(c, k));
		}
		for (String k : new String[] { "room_min", "room_max", "area_min", "area_max", "price_min", "price_max" })
			o.addProperty(k, trim(num(c, k)));
		o.addProperty("price_danwei", n(c, "price_danwei"));
		copy(c, o, "truename", "telno");
		o.addProperty("is_share", s(c, "is_share"));
		o.addProperty("is_share_taofang", s(c, "is_share_taofang").isEmpty() ? "0" : s(c, "is_share_taofang"));
		JsonArray ds = new JsonArray(), cmts = new JsonArray();
		for (JsonObject a : areas(c)) {
			JsonObject x = new JsonObject();
			x.addProperty("dist_id", s(a, "dist_id"));
			x.addProperty("street_id", s(a, "street_id"));
			x.addProperty("dist_street", place(st, a));
			ds.add(x);
		}
		if (c.has("cmts"))
			for (JsonElement e : c.getAsJsonArray("cmts"))
				cmts.add(AccountRoutes.strs(e.getAsJsonObject().deepCopy(), "cmt_id", "cmt_name"));
		o.add("dist_street", ds);
		o.add("cmt", cmts);
		return Reply.ok(o);
	}

	/** Deletes the listed customers (customer_ids, comma separated) that are the viewer's own. */
	static Reply delete(Store st, Req r, String kind) {
		int done = 0;
		for (String id : r.p("customer_ids").split(",")) {
			JsonObject c = st.first("customers", "customer_id", id.trim());
			if (c != null && s(c, "kind").equals(kind) && s(c, "broker_id").equals(r.brokerId()))
				done += st.delete("customers", "customer_id", id.trim()) ? 1 : 0;
		}
		return done == 0 ? Reply.fail(0, "只能注销自己录入的客源") : Reply.done("注销成功");
	}

	/** Sets is_share of the listed own customers. */
	static Reply share(Store st, Req r, String kind, int value, String msg) {
		int done = 0;
		for (String id : r.p("customer_ids").split(",")) {
			JsonObject c = st.first("customers", "customer_id", id.trim());
			if (c != null && s(c, "kind").equals(kind) && s(c, "broker_id").equals(r.brokerId())) {
				c.addProperty("is_share", value);
				done++;
			}
		}
		return done == 0 ? Reply.fail(0, "只能设置自己录入的客源") : Reply.done(msg);
	}

	// ---- matching houses

	/**
	 * CustomerMatchModel: stored houses (sale for buyers, rent for tenants, status 有效) in the customer's districts,
	 * price and area, or in those the filters send; match_range 1 own, 2 store, 3 company, 4 shared houses.
	 */
	static Reply match(Store st, Req r, String kind) {
		JsonObject c = visible(st, r, kind);
		if (c == null)
			return Reply.fail(-1, "该客源不存在或已注销");
		JsonObject hc = st.obj("house_config"), cfg = AccountRoutes.customerConfig(st, r.broker);
		int range = r.i("match_range", 1);
		JsonObject want = r.into(copy(c, new JsonObject(), "price_min", "price_max", "area_min", "area_max"),
				"price_min", "price_max", "area_min", "area_max");
		double pMin = num(want, "price_min"), pMax = num(want, "price_max");
		double aMin = num(want, "area_min"), aMax = num(want, "area_max");
		String house = kind.equals("buy") ? "sell" : "rent";
		JsonObject viewer = r.broker;
		Predicate<JsonObject> scope = h -> range == 2 ? s(h, "agency_id").equals(s(viewer, "agency_id"))
				: range == 3 ? sameCompany(st, h, viewer)
						: range == 4 ? n(h, "is_share") == 1 && !sameCompany(st, h, viewer)
								: s(h, "broker_id").equals(r.brokerId());
		List<JsonObject> l = st.find("houses", h -> s(h, "kind").equals(house) && n(h, "status") == 1
				&& (r.i("is_public", 0) == 1 ? s(h, "broker_id").equals(r.brokerId()) : scope.test(h))
				&& (r.i("dist_id", 0) > 0 ? s(h, "dist_id").equals(r.p("dist_id")) : inDistricts(c, s(h, "dist_id")))
				&& (r.i("street_id", 0) == 0 || s(h, "street_id").equals(r.p("street_id")))
				&& (r.i("cmt_id", 0) == 0 || s(h, "block_id").equals(r.p("cmt_id")))
				&& num(h, "price") >= pMin && num(h, "price") <= pMax && num(h, "buildarea") >= aMin
				&& num(h, "buildarea") <= aMax && recent(s(h, "updatetime"), r.i("match_time", 0), hc));
		l.sort(Store.newest("updatetime"));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject h = e.getAsJsonObject(), o = new JsonObject();
			o.addProperty("house_id", n(h, "house_id"));
			o.addProperty("price", trim(num(h, "price")));
			o.addProperty("area", trim(num(h, "buildarea")));
			copy(h, o, "block_name");
			o.addProperty("dist_street", place(st, h));
			o.addProperty("room_hall", n(h, "room") + "室" + n(h, "hall") + "厅");
			o.addProperty("floor_info", n(h, "floor") + "/" + n(h, "totalfloor") + "层");
			for (String k : new String[] { "fitment", "nature", "property_type" })
				o.addProperty(k, name(hc.getAsJsonArray(k), s(h, k)));
			o.addProperty("is_share", s(h, "is_share"));
			rows.add(o);
		}
		JsonObject info = new JsonObject();
		info.addProperty("area", span(c, "area"));
		info.addProperty("price", span(c, "price"));
		info.addProperty("room", span(c, "room"));
		info.addProperty("property_type", n(c, "property_type"));
		info.addProperty("price_danwei", n(c, "price_danwei"));
		info.addProperty("truename", s(c, "truename"));
		info.addProperty("dist_street", areaNames(st, c));
		info.addProperty("is_applay_coop", 0);
		JsonArray dids = new JsonArray();
		for (JsonObject a : areas(c))
			dids.add(with(new JsonObject(), "dist_id", s(a, "dist_id")));
		info.add("dist_id", dids);
		JsonObject param = new JsonObject();
		JsonObject mendian = Store.kv(range, "match_range");
		mendian.addProperty("showText", name(hc.getAsJsonArray("agency_list"), "" + range));
		param.add("mendian", mendian);
		param.addProperty("price_min", pMin);
		param.addProperty("price_max", pMax);
		param.addProperty("area_min", aMin);
		param.addProperty("area_max", aMax);
		param.add("dids", dids);
		JsonObject o = new JsonObject();
		o.add("customer_info", info);
		o.add("house_list", rows);
		o.add("post_param", param);
		o.addProperty("view_share_per", n(r.broker, "open_cooperate") == 1);
		o.addProperty("view_other_per", true);
		return Reply.ok(o);
	}

	static boolean inDistricts(JsonObject c, String dist) {
		for (JsonObject a : areas(c))
			if (s(a, "dist_id").equals(dist))
				return true;
		return false;
	}

	/** match_time: the house was updated within the days the "time" entry names (3天内 …); 0 = any time. */
	static boolean recent(String time, int key, JsonObject hc) {
		String label = name(hc.getAsJsonArray("time"), "" + key);
		if (key == 0 || !label.matches("\\d+天内"))
			return true;
		int days = Integer.parseInt(label.replaceAll("\\D", ""));
		return System.currentTimeMillis() / 1000 - AccountRoutes.epoch(time) <= days * 86400L;
	}

	// ---- follow-ups

	/** SeeFollowUpTaskModel: the customer's follow-ups and those written on houses for them, newest first. */
	static Reply follows(Store st, Req r, String kind) {
		JsonObject c = visible(st, r, kind);
		if (c == null || !sameCompany(st, c, r.broker))
			return Reply.fail(-1, "您没有权限查看该客源的跟进");
		String id = s(c, "customer_id"), houseKind = kind.equals("buy") ? "sell" : "rent";
		List<JsonObject> l = st.find("customer_follows", f -> s(f, "customer_id").equals(id));
		l.addAll(st.find("house_follows", f -> s(f, "customer_id").equals(id) && s(f, "kind").equals(houseKind)));
		l.sort((a, b) -> s(b, "follow_time").compareTo(s(a, "follow_time")) != 0
				? s(b, "follow_time").compareTo(s(a, "follow_time"))
				: Double.compare(num(b, "id"), num(a, "id")));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject f = e.getAsJsonObject();
			JsonObject h = st.first("houses", "house_id", s(f, "house_id"));
			JsonObject o = copy(f, new JsonObject(), "follow_time");
			o.addProperty("follow_value", s(f, "text"));
			o.addProperty("follow_way", name(followTypes(st), s(f, "follow_type")));
			o.addProperty("follow_broker_name", s(st.first("brokers", "broker_id", s(f, "broker_id")), "truename"));
			o.addProperty("follow_customer_name", s(c, "truename"));
			o.addProperty("follow_block_name", s(h, "block_name"));
			rows.add(o);
		}
		return Reply.ok(with(new JsonObject(), "follow_lists", rows));
	}

	static JsonArray followTypes(Store st) {
		return st.table("follow_types");
	}

	/** Stores a follow-up; the types that name a house (带看, 磋商) need one. */
	static Reply addFollow(Store st, Req r, String kind) {
		JsonObject c = visible(st, r, kind);
		if (c == null || !sameCompany(st, c, r.broker))
			return Reply.fail(-1, "您没有权限跟进该客源");
		if (name(followTypes(st), r.p("follow_type")).isEmpty())
			return Reply.fail(0, "请选择跟进类型");
		if (r.p("text").isEmpty())
			return Reply.fail(0, "请输入跟进内容");
		JsonObject h = st.first("houses", "house_id", r.p("house_id"));
		if ((r.i("follow_type", 0) == 4 || r.i("follow_type", 0) == 5) && h == null)
			return Reply.fail(0, "请选择对应房源");
		JsonObject f = r.into(new JsonObject(), "customer_id", "follow_type", "text", "house_id");
		f.addProperty("broker_id", r.brokerId());
		f.addProperty("follow_time", Store.now());
		st.add("customer_follows", "id", f);
		return Reply.done("跟进成功");
	}
}
