// Replacement server for the app's backend (a stand-in): the new-house sub-app's method= calls: projects, photos, news, the broker's customers, their reports and progress, matching, favourites, brokerage, accounts and profile.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.copy;
import static stubserver.Store.n;
import static stubserver.Store.num;
import static stubserver.Store.s;

final class NewHouseRoutes {
	/** The steps of a report (step 1-5); its status is 1 waiting, 2 done, 3 refused. */
	static final String[] STEPS = { "", "baobei", "daikan", "rengou", "qianyue", "jieyong" };
	/** By state (step + status): the button shown, the method it calls, the state it leads to, the line logged. */
	static final Map<String, String[]> ACTIONS = Map.of(
			"12", new String[] { "发起带看", "startDaikan", "21", "已发起带看，带看验证码已发送至客户手机" },
			"21", new String[] { "确认带看", "confirmDaikan", "22", "带看已确认" },
			"22", new String[] { "确认认购", "confirmRengou", "32", "认购已确认" },
			"32", new String[] { "确认签约", "confirmQianyue", "42", "签约已确认" },
			"42", new String[] { "申请结佣", "applyJieyong", "52", "结佣已完成" },
			"33", new String[] { "认购申诉", "rengouShenqu", "31", "认购申诉：" },
			"31", new String[] { "认购审核中", "", "", "" },
			"52", new String[] { "完成结佣", "", "", "" });
	static final String[] TIPS = { "family", "job", "address", "getpath", "house_target", "payability", "special_care" };
	static final String[] ACCOUNT_TYPES = { "bank", "alipay", "weixin" };

	static void register(MlsServer s) {
		Store st = s.store;
		s.hb("getPlate", true, r -> Reply.ok(st.table("nh_plates")));
		s.hb("getLayout", true, r -> Reply.ok(st.table("nh_layouts")));
		s.hb("getCustomerTags", true, r -> customerTags(st, r));
		s.hb("getHouseList", true, r -> houseList(st, r));
		s.hb("getHouseNews", true, r -> houseNews(st, r));
		s.hb("getHouseDetail", true, r -> houseDetail(st, r));
		s.hb("getHousePhoto", true, r -> photos(st, r, "albums"));
		s.hb("getHouseTypePhoto", true, r -> photos(st, r, r.p("t_id").equals("1") ? "layout_pics" : "none"));
		s.hb("handleFaver", false, r -> favour(st, r));
		s.hb("myCollection", false, r -> myCollection(st, r));
		s.hb("getCustomerList", false, r -> customerList(st, r));
		s.hb("getCustomerDetail", false, r -> customerDetail(st, r));
		s.hb("addCustomer", false, r -> addCustomer(st, r));
		s.hb("deleteCustomer", false, r -> deleteCustomer(st, r));
		s.hb("editFocus", false, r -> editFocus(st, r));
		s.hb("getCustomerTips", false, r -> customer(st, r, "c_id") == null ? Reply.fail(0, "客户不存在")
				: Reply.ok(tips(customer(st, r, "c_id"))));
		s.hb("saveCustomerTips", false, r -> saveTips(st, r));
		s.hb("getReportCustomer", false, r -> reportCustomers(st, r));
		s.hb("reportFromHouse", false, r -> report(st, r, r.p("h_id"), r.p("c_ids"), true));
		s.hb("getReportHouse", false, r -> reportHouses(st, r));
		s.hb("reportFromCustomer", false, r -> report(st, r, r.p("c_id"), r.p("h_ids"), false));
		s.hb("getMatchInfo", false, r -> matchInfo(st, r));
		s.hb("addBaobeiFun1", false, r -> matchReport(st, r));
		for (String[] a : ACTIONS.values())
			if (!a[1].isEmpty() && !a[1].equals("rengouShenqu"))
				s.hb(a[1], false, r -> advance(st, r, a[1], ""));
		s.hb("rengouShenqu", false, r -> r.p("reason").isEmpty() ? Reply.fail(0, "请填写申诉理由")
				: advance(st, r, "rengouShenqu", r.p("reason")));
		s.hb("sendVercode", false, r -> sendCode(st, r));
		s.hb("myBrokerage", false, r -> brokerage(st, r));
		s.hb("getMyAccount", false, r -> Reply.ok(account(st, r)));
		s.hb("editMyAccount", false, r -> editAccount(st, r, true));
		s.hb("delMyAccount", false, r -> editAccount(st, r, false));
		s.hb("mySuggestion", false, r -> suggestion(st, r));
		s.hb("ModifyLocation", false, r -> location(r));
		s.hb("modifyName", false, r -> modifyName(r));
	}

	// ---- projects

	/** The project's albums (HousePics) or floor plans (HousePic); "none" gives an empty list. */
	static Reply photos(Store st, Req r, String key) {
		JsonObject p = st.first("nh_projects", "h_id", r.p("h_id"));
		return p == null ? Reply.fail(0, "楼盘不存在") : Reply.ok(p.has(key) ? p.get(key) : new JsonArray());
	}

	/** housebutler HouseDetail of a stored project, as seen by broker (favourite, my customers). */
	static JsonObject houseRow(Store st, JsonObject p, String broker) {
		JsonObject o = copy(p, new JsonObject(), "h_title", "h_price", "h_commision", "h_discount", "h_reward",
				"h_rewardInfo", "h_cooper_status", "h_time", "h_endtime", "h_loc", "h_lati", "h_longti", "h_phone",
				"h_field_contact", "h_sellPoint", "h_sellPoint_date", "h_detail", "h_chinfo", "h_rule", "h_tuoke",
				"h_tuoke_date", "h_pic");
		String id = s(p, "h_id");
		o.addProperty("h_id", id);
		o.addProperty("h_priceType", n(p, "h_priceType"));
		o.addProperty("h_dist", name(st, "nh_plates", s(p, "plate")));
		JsonArray pics = new JsonArray(), types = new JsonArray(), labels = new JsonArray();
		for (JsonElement a : p.getAsJsonArray("albums"))
			for (JsonElement ph : a.getAsJsonObject().getAsJsonArray("a_photos"))
				pics.add(s(ph.getAsJsonObject(), "p_url"));
		for (JsonElement t : p.getAsJsonArray("layout_pics")) {
			JsonObject type = new JsonObject();
			type.addProperty("h_name", s(t.getAsJsonObject(), "p_name"));
			type.addProperty("h_thumb", s(t.getAsJsonObject(), "p_thumb"));
			types.add(type);
		}
		for (String t : strings(p, "tags"))
			labels.add(name(st, "nh_tags", t));
		o.add("h_pics", pics);
		o.add("h_type", types);
		o.add("h_lables", labels);
		o.addProperty("h_lable", String.join(" ", strings(labels)));
		JsonArray news = p.getAsJsonArray("news");
		JsonObject last = news.size() == 0 ? new JsonObject() : news.get(0).getAsJsonObject();
		o.addProperty("h_news_info", s(last, "info"));
		o.addProperty("h_news_date", s(last, "date"));
		List<JsonObject> reports = st.find("nh_reports", x -> s(x, "h_id").equals(id));
		Set<String> brokers = new LinkedHashSet<>();
		reports.forEach(x -> brokers.add(s(x, "broker_id")));
		o.addProperty("h_brokers", String.valueOf(brokers.size()));
		o.addProperty("h_customers", String.valueOf(reports.size()));
		o.addProperty("h_rNum", String.valueOf(reports.size()));
		o.addProperty("h_mycustomer", String.valueOf(reports.stream().filter(x -> s(x, "broker_id").equals(broker)).count()));
		o.addProperty("h_fav", favourite(st, broker, id) != null ? 1 : 0);
		return o;
	}

	/** Projects of the plate and room type asked for, by commission ("commision") or as listed. */
	static Reply houseList(Store st, Req r) {
		List<JsonObject> l = st.find("nh_projects", p -> (r.p("plate").isEmpty() || s(p, "plate").equals(r.p("plate")))
				&& (r.p("type").isEmpty() || strings(p, "layouts").contains(r.p("type"))));
		if (r.p("order").equals("commision"))
			l.sort(Comparator.comparingDouble((JsonObject p) -> num(p, "commission")).reversed());
		return Reply.ok(rows(st, r, l));
	}

	/** Projects with news, the newest news first. */
	static Reply houseNews(Store st, Req r) {
		List<JsonObject> l = st.find("nh_projects", p -> p.getAsJsonArray("news").size() > 0);
		l.sort(Comparator.comparing((JsonObject p) -> s(p.getAsJsonArray("news").get(0).getAsJsonObject(), "date")).reversed());
		return Reply.ok(rows(st, r, l));
	}

	static JsonArray rows(Store st, Req r, List<JsonObject> projects) {
		JsonArray out = new JsonArray();
		for (JsonElement p : Store.page(projects, r.page(), r.pageSize()))
			out.add(houseRow(st, p.getAsJsonObject(), r.brokerId()));
		return out;
	}

	static Reply houseDetail(Store st, Req r) {
		JsonObject p = st.first("nh_projects", "h_id", r.p("h_id"));
		return p == null ? Reply.fail(0, "楼盘不存在") : Reply.ok(houseRow(st, p, r.brokerId()));
	}

	static JsonObject favourite(Store st, String broker, String hId) {
		List<JsonObject> l = st.find("nh_favourites", f -> s(f, "broker_id").equals(broker) && s(f, "h_id").equals(hId));
		return l.isEmpty() ? null : l.get(0);
	}

	/** type 1 adds the project to the favourites, 0 removes it. */
	static Reply favour(Store st, Req r) {
		if (st.first("nh_projects", "h_id", r.p("h_id")) == null)
			return Reply.fail(0, "楼盘不存在");
		JsonObject f = favourite(st, r.brokerId(), r.p("h_id"));
		if (r.p("type").equals("1")) {
			if (f == null) {
				f = new JsonObject();
				f.addProperty("broker_id", n(r.broker, "broker_id"));
				f.addProperty("h_id", r.i("h_id", 0));
				f.addProperty("time", Store.now());
				st.add("nh_favourites", null, f);
			}
			return Reply.done("收藏成功");
		}
		if (f != null)
			st.table("nh_favourites").remove(f);
		return Reply.done("取消收藏成功");
	}

	static Reply myCollection(Store st, Req r) {
		List<JsonObject> favs = st.find("nh_favourites", f -> s(f, "broker_id").equals(r.brokerId()));
		favs.sort(Store.newest("time"));
		JsonArray out = new JsonArray();
		for (JsonElement f : Store.page(favs, r.page(), r.pageSize())) {
			JsonObject p = st.first("nh_projects", "h_id", s(f.getAsJsonObject(), "h_id"));
			JsonObject c = copy(p, new JsonObject(), "h_title", "h_pic", "h_price", "h_loc");
			c.addProperty("h_id", s(p, "h_id"));
			out.add(c);
		}
		return Reply.ok(out, "获取成功");
	}

	// ---- customers

	/** The broker's customer named by the param, or null. */
	static JsonObject customer(Store st, Req r, String param) {
		JsonObject c = st.first("nh_customers", "c_id", r.p(param));
		return c != null && s(c, "broker_id").equals(r.brokerId()) ? c : null;
	}

	static List<JsonObject> reportsOf(Store st, String cId) {
		return st.find("nh_reports", x -> s(x, "c_id").equals(cId));
	}

	/** status 0 all, 1-5 those with a report at that step, 6 those never reported. */
	static Reply customerList(Store st, Req r) {
		int status = r.i("status", 0);
		JsonArray out = new JsonArray();
		for (JsonObject c : st.find("nh_customers", c -> s(c, "broker_id").equals(r.brokerId()))) {
			List<JsonObject> reports = reportsOf(st, s(c, "c_id"));
			if (status == 6 ? !reports.isEmpty() : status > 0 && reports.stream().noneMatch(x -> n(x, "step") == status))
				continue;
			JsonObject o = copy(c, new JsonObject(), "c_name", "c_phone", "c_gender");
			o.addProperty("c_id", s(c, "c_id"));
			out.add(o);
		}
		return Reply.ok(out);
	}

	/** housebutler Customer: the customer, its tags and each report with its progress and next action. */
	static Reply customerDetail(Store st, Req r) {
		JsonObject c = customer(st, r, "c_id");
		if (c == null)
			return Reply.fail(0, "客户不存在");
		JsonObject o = copy(c, new JsonObject(), "c_name", "c_phone", "c_gender", "c_focus");
		o.addProperty("c_id", s(c, "c_id"));
		JsonArray tags = new JsonArray(), houses = new JsonArray();
		for (String t : strings(c, "tags"))
			tags.add(name(st, "nh_tags", t));
		List<JsonObject> reports = reportsOf(st, s(c, "c_id"));
		for (JsonObject x : reports) {
			String state = s(x, "step") + s(x, "status");
			String[] a = ACTIONS.getOrDefault(state, new String[] { "", "" });
			JsonObject h = new JsonObject();
			h.addProperty("h_id", s(x, "h_id"));
			h.addProperty("h_title", s(st.first("nh_projects", "h_id", s(x, "h_id")), "h_title"));
			h.addProperty("h_cp_id", s(x, "cp_id"));
			h.addProperty("h_current", state);
			h.addProperty("h_button", a[0]);
			h.addProperty("h_method", a[1]);
			h.addProperty("selected_id", n(x, "step") - 1);
			for (int i = 1; i < STEPS.length; i++) {
				JsonElement log = x.getAsJsonObject("log").get(STEPS[i]);
				h.add(STEPS[i], log == null ? new JsonArray() : log.deepCopy());
			}
			houses.add(h);
		}
		o.add("c_tags", tags);
		o.add("c_houses", houses);
		o.addProperty("count", String.valueOf(st.find("nh_projects", p -> open(p)).size()
				- reports.stream().filter(x -> open(st.first("nh_projects", "h_id", s(x, "h_id")))).count()));
		return Reply.ok(o);
	}

	/** CustomerDetailInfo: the plate / room type / tag dictionaries and, with cid, that customer's choices. */
	static Reply customerTags(Store st, Req r) {
		JsonObject c = r.broker == null ? null : customer(st, r, "cid");
		JsonObject o = new JsonObject();
		String[][] dicts = { { "plate", "nh_plates", "plates" }, { "type", "nh_layouts", "layouts" },
				{ "tag", "nh_tags", "tags" } };
		for (String[] d : dicts) {
			JsonArray names = new JsonArray(), ids = new JsonArray(), selected = new JsonArray();
			for (JsonObject e : st.rows(d[1])) {
				names.add(s(e, "name"));
				ids.add(s(e, "id"));
			}
			if (c != null)
				for (String id : strings(c, d[2]))
					selected.add(name(st, d[1], id));
			o.add(d[0], names);
			o.add(d[0] + "id", ids);
			o.add("selected" + d[0], selected);
		}
		o.addProperty("min_price", c == null ? "0" : s(c, "price_min"));
		o.addProperty("max_price", c == null ? "-1" : s(c, "price_max"));
		return Reply.ok(o);
	}

	/** Adds a customer, or with c_id changes one that has no report yet; answers the customer's id in a list. */
	static Reply addCustomer(Store st, Req r) {
		JsonObject c = r.p("c_id").isEmpty() ? new JsonObject() : customer(st, r, "c_id");
		if (c == null)
			return Reply.fail(0, "客户不存在");
		if (c.has("c_id") && !reportsOf(st, s(c, "c_id")).isEmpty())
			return Reply.fail(0, "已报备用户不能编辑");
		if (r.p("c_name").isEmpty())
			return Reply.fail(0, "请填写姓名");
		if (!r.p("c_phone").matches("1\\d{10}"))
			return Reply.fail(0, "请填写11位手机号");
		JsonObject same = c;
		if (!st.find("nh_customers", x -> x != same && s(x, "broker_id").equals(r.brokerId())
				&& s(x, "c_phone").equals(r.p("c_phone"))).isEmpty())
			return Reply.fail(0, "该手机号的客户已存在");
		c.addProperty("broker_id", n(r.broker, "broker_id"));
		c.addProperty("c_name", r.p("c_name"));
		c.addProperty("c_phone", r.p("c_phone"));
		c.addProperty("c_gender", r.p("c_sex").isEmpty() ? "0" : r.p("c_sex"));
		c.addProperty("c_focus", r.p("c_isfocus").equals("1") ? "1" : "0");
		c.addProperty("price_min", r.i("c_intentionprice_min", 0));
		c.addProperty("price_max", r.i("c_intentionprice_max", -1));
		c.add("plates", ids(r.p("c_intentiondist")));
		c.add("layouts", ids(r.p("c_intentionlayout")));
		c.add("tags", ids(r.p("c_intentiontag")));
		if (!c.has("c_id")) {
			c.add("tips", new JsonObject());
			st.add("nh_customers", "c_id", c);
		}
		JsonArray out = new JsonArray();
		out.add(s(c, "c_id"));
		return Reply.ok(out, "保存成功");
	}

	/** Ids sent comma separated; "-1" (全部) stands for none chosen. */
	static JsonArray ids(String csv) {
		JsonArray out = new JsonArray();
		for (String id : csv.split(","))
			if (!id.trim().isEmpty() && !id.trim().equals("-1"))
				out.add(id.trim());
		return out;
	}

	static Reply deleteCustomer(Store st, Req r) {
		JsonObject c = customer(st, r, "c_id");
		if (c == null)
			return Reply.fail(0, "客户不存在");
		if (!reportsOf(st, s(c, "c_id")).isEmpty())
			return Reply.fail(0, "已报备用户不能删除");
		st.table("nh_customers").remove(c);
		return text("", "删除成功");
	}

	static Reply editFocus(Store st, Req r) {
		JsonObject c = customer(st, r, "c_id");
		if (c == null)
			return Reply.fail(0, "客户不存在");
		c.addProperty("c_focus", r.p("flag").equals("1") ? "1" : "0");
		return text("", r.p("flag").equals("1") ? "已关注" : "已取消关注");
	}

	static JsonObject tips(JsonObject c) {
		JsonObject o = new JsonObject();
		for (String k : TIPS)
			o.addProperty(k, s(c.getAsJsonObject("tips"), k));
		return o;
	}

	static Reply saveTips(Store st, Req r) {
		JsonObject c = customer(st, r, "c_id");
		if (c == null)
			return Reply.fail(0, "客户不存在");
		c.add("tips", r.into(new JsonObject(), TIPS));
		return text("", "保存成功");
	}

	// ---- reports, matching and progress

	static boolean open(JsonObject p) {
		return s(p, "h_cooper_status").equals("1");
	}

	static boolean reported(Store st, String cId, String hId) {
		return reportsOf(st, cId).stream().anyMatch(x -> s(x, "h_id").equals(hId));
	}

	/** How many of price, plate and room type of project p the customer's wishes take in (an empty wish takes all). */
	static int fits(JsonObject c, JsonObject p) {
		return (fits(c, p, "price") ? 1 : 0) + (fits(c, p, "plate") ? 1 : 0) + (fits(c, p, "type") ? 1 : 0);
	}

	static boolean fits(JsonObject c, JsonObject p, String condition) {
		switch (condition) {
		case "plate":
			return strings(c, "plates").isEmpty() || strings(c, "plates").contains(s(p, "plate"));
		case "type":
			return strings(c, "layouts").isEmpty() || strings(c, "layouts").stream().anyMatch(strings(p, "layouts")::contains);
		default:
			return num(p, "price") >= num(c, "price_min") && (num(c, "price_max") < 0 || num(p, "price") <= num(c, "price_max"));
		}
	}

	/** HouseReport: the broker's customers for project h_id, the best fitting first; r_flag 1 when already reported. */
	static Reply reportCustomers(Store st, Req r) {
		JsonObject p = st.first("nh_projects", "h_id", r.p("h_id"));
		if (p == null)
			return Reply.fail(0, "楼盘不存在");
		List<JsonObject> l = st.find("nh_customers", c -> s(c, "broker_id").equals(r.brokerId()));
		l.sort(Comparator.comparingInt((JsonObject c) -> -fits(c, p)));
		JsonArray out = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject c = e.getAsJsonObject(), o = copy(c, new JsonObject(), "c_name", "c_phone");
			o.addProperty("c_id", s(c, "c_id"));
			o.addProperty("c_sex", s(c, "c_gender"));
			o.addProperty("m_level", Math.max(0, fits(c, p) - 1));
			o.addProperty("r_flag", reported(st, s(c, "c_id"), r.p("h_id")) ? 1 : 0);
			o.addProperty("title", "");
			out.add(o);
		}
		return Reply.ok(out);
	}

	/** The projects open to reporting that customer c_id has not been reported to. */
	static Reply reportHouses(Store st, Req r) {
		JsonObject c = customer(st, r, "c_id");
		if (c == null)
			return Reply.fail(0, "客户不存在");
		JsonArray out = new JsonArray();
		for (JsonObject p : st.find("nh_projects", p -> open(p) && !reported(st, s(c, "c_id"), s(p, "h_id"))))
			out.add(houseRow(st, p, r.brokerId()));
		return Reply.ok(out);
	}

	/** Reports one project to customers (fromHouse) or one customer to projects; answers how many were new. */
	static Reply report(Store st, Req r, String one, String many, boolean fromHouse) {
		if (n(r.broker, "group_id") != 2)
			return Reply.fail(0, "该功能需要您认证资料后才能使用");
		int added = 0;
		for (String other : many.split(","))
			added += addReport(st, r, fromHouse ? other.trim() : one, fromHouse ? one : other.trim()) ? 1 : 0;
		return added == 0 ? Reply.fail(0, "没有可报备的客户或楼盘") : text(String.valueOf(added), "报备成功");
	}

	/** A new report (报备成功) of the broker's customer to an open project it was not reported to yet. */
	static boolean addReport(Store st, Req r, String cId, String hId) {
		JsonObject c = st.first("nh_customers", "c_id", cId), p = st.first("nh_projects", "h_id", hId);
		if (c == null || p == null || !s(c, "broker_id").equals(r.brokerId()) || !open(p) || reported(st, cId, hId))
			return false;
		JsonObject x = new JsonObject();
		x.addProperty("broker_id", n(r.broker, "broker_id"));
		x.addProperty("c_id", n(c, "c_id"));
		x.addProperty("h_id", n(p, "h_id"));
		x.addProperty("step", 1);
		x.addProperty("status", 2);
		x.addProperty("time", Store.now());
		x.add("log", new JsonObject());
		log(x, 1, "报备成功");
		st.add("nh_reports", "cp_id", x);
		return true;
	}

	/** Appends a dated line to the step's history; its first entry is the date the step was reached. */
	static void log(JsonObject report, int step, String line) {
		JsonObject log = report.getAsJsonObject("log");
		if (!log.has(STEPS[step])) {
			JsonArray l = new JsonArray();
			l.add(new SimpleDateFormat("MM-dd").format(new Date()));
			log.add(STEPS[step], l);
		}
		log.getAsJsonArray(STEPS[step]).add(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + " " + line);
	}

	/** CoustomerName_Num_House: per customer, the open projects not yet reported that fit the condition or tag. */
	static Reply matchInfo(Store st, Req r) {
		String tag = r.p("tags"), condition = r.p("condition").isEmpty() ? "price" : r.p("condition");
		List<JsonObject> groups = new ArrayList<>();
		for (JsonObject c : st.find("nh_customers", c -> s(c, "broker_id").equals(r.brokerId()))) {
			Predicate<JsonObject> fit = r.has("tags") ? p -> strings(c, "tags").contains(tag) && strings(p, "tags").contains(tag)
					: p -> fits(c, p, condition);
			JsonArray houses = new JsonArray();
			for (JsonObject p : st.find("nh_projects", p -> open(p) && fit.test(p) && !reported(st, s(c, "c_id"), s(p, "h_id")))) {
				JsonObject h = new JsonObject();
				h.addProperty("id", s(p, "h_id"));
				h.addProperty("house", s(p, "h_title"));
				houses.add(h);
			}
			if (houses.size() == 0)
				continue;
			JsonObject g = new JsonObject();
			g.addProperty("c_id", s(c, "c_id"));
			g.addProperty("coustomerName", s(c, "c_name"));
			g.addProperty("coustomerNum", s(c, "c_phone"));
			g.add("listCoustomerHouse", houses);
			groups.add(g);
		}
		JsonArray out = new JsonArray();
		Store.page(groups, r.page(), r.pageSize()).forEach(out::add);
		return Reply.ok(out);
	}

	/** c_h_ids as the app writes a Map: {12=7|9, 13=4} (customer = projects). */
	static Reply matchReport(Store st, Req r) {
		if (n(r.broker, "group_id") != 2)
			return Reply.fail(0, "该功能需要您认证资料后才能使用");
		int added = 0;
		for (String pair : r.p("c_h_ids").replaceAll("[{} ]", "").split(",")) {
			String[] kv = pair.split("=");
			if (kv.length == 2)
				for (String hId : kv[1].split("\\|"))
					added += addReport(st, r, kv[0], hId) ? 1 : 0;
		}
		return added == 0 ? Reply.fail(0, "请选择要报备的客户和楼盘") : new Reply(1, "报备成功", new JsonPrimitive(added));
	}

	/** Takes the next action of the broker's report cp_id when method is the one its state offers. */
	static Reply advance(Store st, Req r, String method, String reason) {
		JsonObject x = st.first("nh_reports", "cp_id", r.p("cp_id"));
		if (x == null || !s(x, "broker_id").equals(r.brokerId()))
			return Reply.fail(0, "报备记录不存在");
		String[] a = ACTIONS.get(s(x, "step") + s(x, "status"));
		if (a == null || !a[1].equals(method))
			return Reply.fail(0, "当前进度不能进行此操作");
		x.addProperty("step", a[2].charAt(0) - '0');
		x.addProperty("status", a[2].charAt(1) - '0');
		log(x, n(x, "step"), a[3] + reason);
		return text("", a[3].isEmpty() ? "操作成功" : a[3] + reason);
	}

	/** Sends the viewing code again while a viewing waits for it. */
	static Reply sendCode(Store st, Req r) {
		JsonObject x = st.first("nh_reports", "cp_id", r.p("cp_id"));
		if (x == null || !s(x, "broker_id").equals(r.brokerId()) || !s(x, "c_id").equals(r.p("c_id")))
			return Reply.fail(0, "报备记录不存在");
		if (n(x, "step") != 2 || n(x, "status") != 1)
			return Reply.fail(0, "当前进度无需发送验证码");
		log(x, 2, "带看验证码已重发");
		return text("", "验证码已发送");
	}

	/** Commissions: the broker's reports that reached signing (待结佣) or commission (已结佣), newest first. */
	static Reply brokerage(Store st, Req r) {
		List<JsonObject> l = st.find("nh_reports", x -> s(x, "broker_id").equals(r.brokerId()) && n(x, "step") >= 4);
		l.sort(Store.newest("time"));
		JsonArray out = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject x = e.getAsJsonObject(), p = st.first("nh_projects", "h_id", s(x, "h_id"));
			JsonObject b = new JsonObject();
			b.addProperty("h_title", s(p, "h_title"));
			b.addProperty("c_name", s(st.first("nh_customers", "c_id", s(x, "c_id")), "c_name"));
			b.addProperty("money", s(p, "h_reward") + "元");
			b.addProperty("status", n(x, "step") == 5 ? "已结佣" : "待结佣");
			b.addProperty("time", s(x, "time").substring(0, 10));
			out.add(b);
		}
		return Reply.ok(out);
	}

	// ---- the broker's accounts and profile

	static JsonObject account(Store st, Req r) {
		JsonObject a = st.first("nh_accounts", "broker_id", r.brokerId());
		if (a == null) {
			a = new JsonObject();
			a.addProperty("broker_id", n(r.broker, "broker_id"));
			st.add("nh_accounts", null, a);
		}
		return copy(a, new JsonObject(), ACCOUNT_TYPES);
	}

	static Reply editAccount(Store st, Req r, boolean set) {
		if (!List.of(ACCOUNT_TYPES).contains(r.p("type")))
			return Reply.fail(0, "账号类型错误");
		if (set && (r.p("account").isEmpty() || r.p("type").equals("bank") && !r.p("account").matches("\\d{12,19}")))
			return Reply.fail(0, r.p("type").equals("bank") ? "请输入正确的银行卡号" : "请输入账号");
		account(st, r);
		st.first("nh_accounts", "broker_id", r.brokerId()).addProperty(r.p("type"), set ? r.p("account") : "");
		return text("", set ? "保存成功" : "删除成功");
	}

	static Reply suggestion(Store st, Req r) {
		if (r.p("content").isEmpty())
			return Reply.fail(0, "请填写反馈内容");
		JsonObject f = r.into(new JsonObject(), "type", "content");
		f.addProperty("broker_id", r.brokerId());
		f.addProperty("create_time", Store.now());
		st.add("nh_suggestions", "id", f);
		return Reply.done("提交成功，感谢您的反馈");
	}

	/** The working area: an index 0-8 of the areas the screen offers. */
	static Reply location(Req r) {
		int area = r.i("type", -1);
		if (area < 0 || area > 8)
			return Reply.fail(0, "请选择区域");
		r.broker.addProperty("nh_area", area);
		return Reply.done("修改成功");
	}

	static Reply modifyName(Req r) {
		if (r.p("newName").isEmpty())
			return Reply.fail(0, "请输入姓名");
		r.broker.addProperty("truename", r.p("newName"));
		return Reply.done("修改成功");
	}

	// ---- helpers

	/** A reply whose data is the text (Response<String>). */
	static Reply text(String data, String msg) {
		return new Reply(1, msg, new JsonPrimitive(data));
	}

	static String name(Store st, String table, String id) {
		return s(st.first(table, "id", id), "name");
	}

	static List<String> strings(JsonObject o, String key) {
		return o.has(key) ? strings(o.getAsJsonArray(key)) : new ArrayList<>();
	}

	static List<String> strings(JsonArray a) {
		List<String> out = new ArrayList<>();
		a.forEach(e -> out.add(e.getAsString()));
		return out;
	}
}
