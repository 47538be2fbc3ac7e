// Replacement server for the app's backend (a stand-in): the collected market (采集市场) — collected owner listings, unlocking their owner's phone, importing them, reports — and the brokers' subscriptions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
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
import static stubserver.Store.kv;
import static stubserver.Store.n;
import static stubserver.Store.name;
import static stubserver.Store.num;
import static stubserver.Store.s;

/**
 * Tables: "collected" (kind sell|rent; read_by = the brokers who unlocked the owner's phone; status 2 = taken off
 * the market; price_history = earlier prices), "collect_sets" (a broker's subscriptions), "agent_reports" (phones
 * reported as an agent posing as the owner, by broker) and "collect_reports" (free-text reports).
 */
final class CollectRoutes {
	static void register(MlsServer s) {
		Store st = s.store;
		for (String k : new String[] { "sell", "rent" }) {
			s.route("house_collections_new/collect_" + k, r -> list(st, r, k, false));
			s.route("my_collections_new/my_collect_" + k, r -> list(st, r, k, true));
			s.route("house_collections_new/good_" + k + "_details", r -> detail(st, r, k));
			s.route("house_collections/good_" + k + "_phone", r -> unlock(st, r, k));
			s.route(k + "/collect_publish", r -> draft(st, r, k));
		}
		s.route("house_collections_new/report_agent", r -> reportAgent(st, r));
		s.route("my_collections/my_collect_report", r -> report(st, r));
		s.route("house_collections_new/get_collect_set", r -> sets(st, r));
		s.route("house_collections_new/save_collect_set", r -> saveSet(st, r));
		s.route("house_collections_new/delete_collect_set", r -> deleteSet(st, r));
	}

	/** GoodHouseModel: data (newest first, a page), count and read_count; mine = only the listings the broker unlocked. */
	static Reply list(Store st, Req r, String kind, boolean mine) {
		List<JsonObject> l = st.find("collected", c -> s(c, "kind").equals(kind) && matches(st, c, r, kind)
				&& (!mine || read(c, r.brokerId())));
		l.sort(Store.newest("createtime"));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize()))
			rows.add(row(st, e.getAsJsonObject(), r.brokerId()));
		JsonObject o = with(new JsonObject(), "data", rows);
		o.addProperty("count", String.valueOf(l.size()));
		o.addProperty("read_count", String.valueOf(l.stream().filter(c -> read(c, r.brokerId())).count()));
		return Reply.ok(o);
	}

	/** The filters the list screens send (HttpApi.goodHouseSearch renames district→district_cj, price→sell_price …). */
	static boolean matches(Store st, JsonObject c, Req r, String kind) {
		JsonObject hc = st.obj("house_config");
		String text = r.p("house_name").equals("0") ? "" : r.p("house_name");
		int room = r.i("room", 0);
		return Store.matches(c, r, "district_cj=dist_id", "street_cj=street_id", kind + "_type=property_type",
				"forward", "fitment=serverco")
				&& (room <= 0 || (room >= 5 ? n(c, "room") >= 5 : n(c, "room") == room))
				&& Store.inRange(c, "price", r.p(kind + "_price"), hc.getAsJsonArray(kind + "_price"))
				&& Store.inRange(c, "buildarea", r.p(kind + "_area"), hc.getAsJsonArray(kind + "_area"))
				&& (s(c, "house_name").contains(text) || s(c, "block").contains(text));
	}

	/** GoodHouseModelBase: the owner's name and phone only once this broker unlocked them. */
	static JsonObject row(Store st, JsonObject c, String viewer) {
		boolean read = read(c, viewer);
		JsonObject o = copy(c, new JsonObject(), "house_name", "block", "createtime");
		for (String k : new String[] { "room", "hall", "toilet" })
			o.addProperty(k, s(c, k));
		o.addProperty("house_id", s(c, "id"));
		o.addProperty("if_read", read ? "1" : "0");
		o.addProperty("price", trim(num(c, "price")));
		o.addProperty("buildarea", trim(num(c, "buildarea")));
		o.addProperty("district", districtName(st, s(c, "dist_id")));
		o.addProperty("pic", c.getAsJsonArray("pic").size() > 0 ? "1" : "0");
		o.addProperty("owner", read ? s(c, "owner") : "");
		o.addProperty("telno1", read ? s(c, "telno1") : "");
		JsonArray h = c.getAsJsonArray("price_history");
		double last = h.size() == 0 ? num(c, "price") : num(h.get(h.size() - 1).getAsJsonObject(), "price");
		o.addProperty("price_change", num(c, "price") > last ? 1 : num(c, "price") < last ? 2 : 0);
		o.addProperty("history", h.size() > 0 ? 1 : 0);
		return o;
	}

	/** GoodHouseDetailModel; until this broker unlocks the listing its owner and phone are masked. */
	static Reply detail(Store st, Req r, String kind) {
		JsonObject c = listing(st, r.p("house_id"), kind);
		if (c == null)
			return Reply.fail(0, "该房源不存在");
		JsonObject hc = st.obj("house_config"), o = copy(c, new JsonObject(), "house_name", "block", "buildyear",
				"remark", "createtime");
		String viewer = r.brokerId();
		boolean read = read(c, viewer);
		for (String k : new String[] { "room", "hall", "toilet", "floor", "totalfloor", "status" })
			o.addProperty(k, s(c, k));
		o.addProperty("price", trim(num(c, "price")));
		o.addProperty("buildarea", trim(num(c, "buildarea")));
		o.addProperty("avgprice", String.valueOf(Math.round(num(c, "price") * (kind.equals("sell") ? 10000 : 1)
				/ num(c, "buildarea"))));
		o.addProperty("district", districtName(st, s(c, "dist_id")));
		o.addProperty("house_addr", streetName(st, s(c, "street_id")) + " " + s(c, "address"));
		o.addProperty("sell_type", name(hc.getAsJsonArray("property_type"), s(c, "property_type")));
		o.addProperty("rent_type", name(hc.getAsJsonArray("property_type"), s(c, "property_type")));
		o.addProperty("forward", name(hc.getAsJsonArray("forward"), s(c, "forward")));
		o.addProperty("serverco", name(hc.getAsJsonArray("fitment"), s(c, "serverco")));
		JsonArray pics = new JsonArray();
		for (JsonElement p : c.getAsJsonArray("pic"))
			pics.add(with(new JsonObject(), "url", p));
		o.add("pic", pics);
		String owner = s(c, "owner"), tel = s(c, "telno1");
		o.addProperty("owner", read ? owner : owner.substring(0, 1) + "**");
		o.addProperty("telno1", read ? tel : tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4));
		o.addProperty("read_times", String.valueOf(c.getAsJsonArray("read_by").size()));
		o.addProperty("is_input", owned(st, kind, tel, h -> s(h, "broker_id").equals(viewer)) ? "1" : read ? "0" : "-1");
		String company = s(agency(st, r.broker), "company_id");
		o.addProperty("company_add_house", owned(st, kind, tel, h -> !s(h, "broker_id").equals(viewer)
				&& s(st.first("agencies", "agency_id", s(h, "agency_id")), "company_id").equals(company)) ? "1" : "0");
		o.addProperty("isagent", st.find("agent_reports", a -> s(a, "r_tel").equals(tel)
				&& s(a, "broker_id").equals(viewer)).isEmpty() ? "0" : "1");
		JsonArray hist = new JsonArray();
		for (JsonElement e : c.getAsJsonArray("price_history")) {
			JsonObject h = e.getAsJsonObject(), x = copy(h, new JsonObject(), "oldtime");
			x.addProperty("house_id", s(c, "id"));
			x.addProperty("price", trim(num(h, "price")) + (kind.equals("sell") ? "万" : "元/月"));
			x.addProperty("serverco", name(hc.getAsJsonArray("fitment"), s(h, "serverco")));
			hist.add(x);
		}
		o.add("price_change_history", hist);
		return Reply.ok(o);
	}

	/** GoodHouseLockedInfo: the owner's name and phone; the listing now counts as viewed by this broker. */
	static Reply unlock(Store st, Req r, String kind) {
		JsonObject c = listing(st, r.p("house_id"), kind);
		if (c == null || !r.p("tbl_name").equals(kind.equals("sell") ? "1" : "2"))
			return Reply.fail(0, "该房源不存在");
		if (n(c, "status") == 2 && !read(c, r.brokerId()))
			return Reply.fail(0, "该房源已下架");
		if (!read(c, r.brokerId()))
			c.getAsJsonArray("read_by").add(n(r.broker, "broker_id"));
		return Reply.ok(copy(c, new JsonObject(), "owner", "telno1"), "查看成功");
	}

	/** ImportHouseInfoModel: the listing as a draft of the input form; cmt_status 1 when its estate is a stored one. */
	static Reply draft(Store st, Req r, String kind) {
		JsonObject c = listing(st, r.p("house_id"), kind);
		if (c == null)
			return Reply.fail(0, "该房源不存在");
		JsonObject hc = st.obj("house_config"), cmt = st.first("communities", "cmt_name", s(c, "block"));
		boolean read = read(c, r.brokerId());
		JsonObject h = copy(c, new JsonObject(), "buildyear", "remark");
		for (String k : new String[] { "room", "hall", "toilet", "totalfloor" })
			h.addProperty(k, s(c, k));
		h.addProperty("id", s(c, "id"));
		for (String k : new String[] { "unit", "dong", "door", "subfloor" })
			h.addProperty(k, "");
		h.addProperty("owner", read ? s(c, "owner") : "");
		h.addProperty("telno1", read ? s(c, "telno1") : "");
		h.addProperty("title", s(c, "house_name"));
		h.addProperty("price", trim(num(c, "price")));
		h.addProperty("buildarea", trim(num(c, "buildarea")));
		h.addProperty("floor_arr", n(c, "floor") + "/" + n(c, "totalfloor"));
		h.addProperty("cmt_info_name", s(c, "block"));
		JsonObject ci = new JsonObject();
		ci.addProperty("cmt_id", s(cmt, "cmt_id"));
		ci.addProperty("cmt_name", s(cmt, "cmt_name"));
		ci.addProperty("dist_id", s(cmt, "dist_id"));
		ci.addProperty("streetid", s(cmt, "street_id"));
		h.add("community_info", ci);
		h.add("sell_type", kv(s(c, "property_type"), name(hc.getAsJsonArray("property_type"), s(c, "property_type"))));
		h.add("rentnature", kv("-1", ""));
		h.add("forward", kv(s(c, "forward"), name(hc.getAsJsonArray("forward"), s(c, "forward"))));
		h.add("serverco", kv(s(c, "serverco"), name(hc.getAsJsonArray("fitment"), s(c, "serverco"))));
		JsonArray pics = new JsonArray();
		for (JsonElement p : c.getAsJsonArray("pic"))
			pics.add(with(new JsonObject(), "url", p));
		h.add("pic", pics);
		h.add(kind + "_tag_result", new JsonArray());
		JsonObject o = new JsonObject();
		o.addProperty("cmt_status", cmt == null ? "0" : "1");
		o.add("house_list", h);
		return Reply.ok(o);
	}

	/** A phone reported as an agent posing as the owner; once per broker and phone. */
	static Reply reportAgent(Store st, Req r) {
		if (r.p("r_tel").isEmpty())
			return Reply.fail(0, "请先查看业主电话");
		if (!st.find("agent_reports", a -> s(a, "r_tel").equals(r.p("r_tel")) && s(a, "broker_id").equals(r.brokerId()))
				.isEmpty())
			return Reply.fail(0, "您已举报过该号码");
		JsonObject a = r.into(new JsonObject(), "r_tel");
		a.addProperty("broker_id", n(r.broker, "broker_id"));
		a.addProperty("createtime", Store.now());
		st.add("agent_reports", "id", a);
		return Reply.done("举报成功，感谢您的反馈");
	}

	static Reply report(Store st, Req r) {
		if (r.p("report_text").isEmpty())
			return Reply.fail(0, "请输入内容");
		JsonObject a = r.into(new JsonObject(), "house_id", "report_text", "report_type");
		a.addProperty("broker_id", n(r.broker, "broker_id"));
		a.addProperty("createtime", Store.now());
		st.add("collect_reports", "id", a);
		return Reply.done("提交成功");
	}

	/** ListData: the broker's subscriptions of the type, newest first; house_num = matching listings not yet viewed. */
	static Reply sets(Store st, Req r) {
		String kind = r.p("type").equals("rent") ? "rent" : "sell";
		JsonObject hc = st.obj("house_config");
		List<JsonObject> l = st.find("collect_sets", x -> s(x, "broker_id").equals(r.brokerId())
				&& s(x, "type").equals(kind));
		l.sort((a, b) -> Double.compare(num(b, "site_id"), num(a, "site_id")));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject x = e.getAsJsonObject(), o = new JsonObject();
			for (String k : new String[] { "site_id", "blockname", "district", "dist_id", "streetname", "street_id",
					"price", "room" })
				o.addProperty(k, s(x, k));
			o.addProperty("price_str", name(hc.getAsJsonArray(kind + "_price"), s(x, "price")));
			o.addProperty("room_str", name(hc.getAsJsonArray("room"), s(x, "room")));
			Req q = new Req("");
			q.params.put("district_cj", s(x, "dist_id"));
			q.params.put("street_cj", s(x, "street_id"));
			q.params.put(kind + "_price", s(x, "price"));
			q.params.put("room", s(x, "room"));
			q.params.put("house_name", s(x, "blockname"));
			q.params.put(kind + "_type", "1");
			o.addProperty("house_num", String.valueOf(st.find("collected", c -> s(c, "kind").equals(kind)
					&& matches(st, c, q, kind) && !read(c, r.brokerId())).size()));
			rows.add(o);
		}
		return Reply.ok(with(new JsonObject(), "list", rows));
	}

	/** A new subscription; the same conditions twice are refused. */
	static Reply saveSet(Store st, Req r) {
		String[] keys = { "type", "price", "room", "district", "dist_id", "streetname", "street_id", "blockname" };
		if (!r.p("type").matches("sell|rent"))
			return Reply.fail(0, "订阅类型错误");
		if (r.p("price").isEmpty() && r.p("room").isEmpty() && r.p("dist_id").isEmpty() && r.p("blockname").isEmpty())
			return Reply.fail(0, "至少填写一项内容增加订阅");
		JsonObject x = new JsonObject();
		for (String k : keys)
			x.addProperty(k, r.p(k));
		x.addProperty("broker_id", r.brokerId());
		for (JsonObject o : st.find("collect_sets", o -> s(o, "broker_id").equals(r.brokerId())))
			if (Arrays.stream(keys).allMatch(k -> s(o, k).equals(s(x, k))))
				return Reply.fail(0, "您已订阅过相同的条件");
		x.addProperty("createtime", Store.now());
		st.add("collect_sets", "site_id", x);
		return Reply.done("订阅成功");
	}

	static Reply deleteSet(Store st, Req r) {
		JsonObject x = st.first("collect_sets", "site_id", r.p("set_id"));
		if (x == null || !s(x, "broker_id").equals(r.brokerId()))
			return Reply.fail(0, "该订阅不存在");
		st.table("collect_sets").remove(x);
		return Reply.done("删除成功");
	}

	// ---- helpers

	static JsonObject listing(Store st, String id, String kind) {
		JsonObject c = st.first("collected", "id", id);
		return c != null && s(c, "kind").equals(kind) ? c : null;
	}

	/** True when broker id unlocked the listing. */
	static boolean read(JsonObject c, String id) {
		for (JsonElement e : c.getAsJsonArray("read_by"))
			if (e.getAsString().equals(id))
				return true;
		return false;
	}

	/** True when a stored house of that kind, with that owner phone, is of a broker that p accepts. */
	static boolean owned(Store st, String kind, String tel, Predicate<JsonObject> p) {
		return !st.find("houses", h -> s(h, "kind").equals(kind) && s(h, "telno1").equals(tel) && p.test(h)).isEmpty();
	}
}
