// Replacement server for the app's backend (a stand-in): leads — customer demands, owner-delegated houses, grabbing them, viewing appointments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.copy;
import static stubserver.AccountRoutes.districtName;
import static stubserver.AccountRoutes.epoch;
import static stubserver.AccountRoutes.streetName;
import static stubserver.AccountRoutes.trim;
import static stubserver.AccountRoutes.with;
import static stubserver.Store.n;
import static stubserver.Store.num;
import static stubserver.Store.s;

/**
 * Tables: "demands" (kind buy|rent) and "entrusts" (kind sell|rent) carry grab_times of grab_times_total and the
 * ids of the brokers who grabbed them ("grabbers"); "appointments" name a stored house.
 */
final class LeadRoutes {
	static void register(MlsServer s) {
		Store st = s.store;
		s.route("customer_demand/seek_buy", r -> demands(st, r, "buy", false));
		s.route("customer_demand/seek_buy_grab", r -> demands(st, r, "buy", true));
		s.route("customer_demand/seek_rent", r -> demands(st, r, "rent", false));
		s.route("customer_demand/seek_rent_grab", r -> demands(st, r, "rent", true));
		s.route("customer_demand/get_details", r -> demandDetail(st, r));
		s.route("entrust_center/ent_sell", r -> entrusts(st, r, "sell", false));
		s.route("entrust_center/ent_sell_grab", r -> entrusts(st, r, "sell", true));
		s.route("entrust_center/ent_rent", r -> entrusts(st, r, "rent", false));
		s.route("entrust_center/detail_sell", r -> entrustDetail(st, r, "sell"));
		s.route("entrust_center/detail_rent", r -> entrustDetail(st, r, "rent"));
		s.route("ent_grab/grab", r -> grab(st, r));
		s.route("ent_grab/protocol", r -> Reply.ok(with(new JsonObject(), "protocol", s(st.root, "grab_protocol"))));
		s.route("appoint_center/app_sell", r -> appointments(st, r, "sell"));
		s.route("appoint_center/app_rent", r -> appointments(st, r, "rent"));
	}

	/** SeekListModel: the open demands (not yet grabbed by the viewer) or the viewer's grabbed ones; agency_list = the stores of the viewer's company. */
	static Reply demands(Store st, Req r, String kind, boolean mine) {
		JsonObject cc = st.obj("customer_config"), hc = st.obj("house_config");
		String p = kind.equals("buy") ? "buy_" : "rent_";
		JsonArray prices = (kind.equals("buy") ? cc : hc).getAsJsonArray(p + "price");
		JsonArray areas = (kind.equals("buy") ? cc : hc).getAsJsonArray(p + "area");
		List<JsonObject> l = leads(st, "demands", kind, r, mine, d -> Store.matches(d, r, "district=dist_id",
				"street=street_id", "room", "status") && overlaps(d, "lprice", "hprice", r.p("price_key"), prices)
				&& overlaps(d, "larea", "harea", r.p("area_key"), areas));
		if (r.p("orderby_id").equals("2"))
			l.sort(Comparator.comparingDouble(d -> num(d, "lprice")));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject d = e.getAsJsonObject(), o = copy(d, new JsonObject(), "realname", "grab_times",
					"grab_times_total");
			for (String k : new String[] { "id", "lprice", "hprice", "larea", "harea", "room", "hall" })
				o.addProperty(k, s(d, k));
			o.addProperty("district", districtName(st, s(d, "dist_id")));
			o.addProperty("phone", phone(d, r));
			o.addProperty("ctime", String.valueOf(epoch(s(d, "ctime"))));
			rows.add(o);
		}
		JsonArray agencies = new JsonArray();
		String company = s(AccountRoutes.agency(st, r.broker), "company_id");
		for (JsonObject a : st.find("agencies", a -> s(a, "company_id").equals(company)))
			agencies.add(copy(a, new JsonObject(), "agency_id", "agency_name"));
		return Reply.ok(with(with(new JsonObject(), "list", rows), "agency_list", agencies));
	}

	/** CustomerNeedDetailModel; tbl seek_sell is a buy demand, seek_rent a rent one. */
	static Reply demandDetail(Store st, Req r) {
		String kind = r.p("tbl").equals("seek_rent") ? "rent" : "buy";
		JsonObject d = lead(st, "demands", kind, r.p("id"));
		if (d == null)
			return Reply.fail(-1, "该需求不存在");
		JsonObject o = new JsonObject();
		for (String k : new String[] { "realname", "lprice", "hprice", "room", "hall", "toilet", "remark", "type" })
			o.addProperty(k, s(d, k));
		o.addProperty("phone", phone(d, r));
		return Reply.ok(o);
	}

	/** EntSellModel: owner-delegated houses open to the viewer, or those the viewer grabbed. */
	static Reply entrusts(Store st, Req r, String kind, boolean mine) {
		JsonObject hc = st.obj("house_config");
		List<JsonObject> l = leads(st, "entrusts", kind, r, mine, h -> Store.matches(h, r, "district=dist_id",
				"street=street_id", "room", "status", "property_type=type")
				&& Store.inRange(h, "hprice", r.p("price_key"), hc.getAsJsonArray(kind + "_price"))
				&& Store.inRange(h, "area", r.p("area_key"), hc.getAsJsonArray(kind + "_area")));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject h = e.getAsJsonObject(), o = copy(h, new JsonObject(), "comt_name", "realname", "grab_times",
					"grab_times_total");
			o.addProperty("id", s(h, "id"));
			o.addProperty("area", trim(num(h, "area")));
			o.addProperty("hprice", trim(num(h, "hprice")));
			o.addProperty("district_name", districtName(st, s(h, "dist_id")));
			o.addProperty("street_name", streetName(st, s(h, "street_id")));
			o.addProperty("phone", phone(h, r));
			o.addProperty("ctime", String.valueOf(epoch(s(h, "ctime"))));
			rows.add(o);
		}
		return Reply.ok(with(new JsonObject(), "list", rows));
	}

	/** DelegationDetailModel of the delegated house id. */
	static Reply entrustDetail(Store st, Req r, String kind) {
		JsonObject h = lead(st, "entrusts", kind, r.p("id"));
		if (h == null)
			return Reply.fail(-1, "该委托不存在");
		JsonObject o = new JsonObject();
		for (String k : new String[] { "comt_name", "realname", "room", "hall", "toilet", "remark", "floor", "tfloor",
				"type" })
			o.addProperty(k, s(h, k));
		o.addProperty("area", trim(num(h, "area")));
		o.addProperty("hprice", trim(num(h, "hprice")));
		o.addProperty("phone", phone(h, r));
		return Reply.ok(o);
	}

	/** type ent_sell grabs a delegated sale house, seek_sell / seek_rent a buy / rent demand: one place each. */
	static Reply grab(Store st, Req r) {
		String type = r.p("type");
		JsonObject x = type.equals("ent_sell") ? lead(st, "entrusts", "sell", r.p("id"))
				: lead(st, "demands", type.equals("seek_rent") ? "rent" : "buy", r.p("id"));
		if (x == null)
			return Reply.fail(0, "抢拍失败，该信息已不存在");
		if (grabbed(x, r.brokerId()))
			return Reply.fail(0, "您已经抢过了");
		if (n(x, "grab_times") >= n(x, "grab_times_total"))
			return Reply.fail(0, "很遗憾，名额已经抢完了");
		x.addProperty("grab_times", n(x, "grab_times") + 1);
		x.getAsJsonArray("grabbers").add(n(r.broker, "broker_id"));
		return Reply.done("抢拍成功");
	}

	/** AppointListModel: portal users' viewing appointments on the viewer's own houses of that kind. */
	static Reply appointments(Store st, Req r, String kind) {
		JsonObject hc = st.obj("house_config");
		JsonArray rows = new JsonArray();
		List<JsonObject> l = st.find("appointments", a -> {
			JsonObject h = st.first("houses", "house_id", s(a, "house_id"));
			return h != null && s(h, "kind").equals(kind) && s(h, "broker_id").equals(r.brokerId())
					&& Store.matches(h, r, "dist_id", "street_id", "room", "property_type", "block_id", "nature")
					&& Store.matches(a, r, "apnt_time_key=apnt_time")
					&& Store.inRange(h, "price", r.p("price_key"), hc.getAsJsonArray(kind + "_price"))
					&& Store.inRange(h, "buildarea", r.p("area_key"), hc.getAsJsonArray(kind + "_area"));
		});
		l.sort(Store.newest("ctime"));
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject a = e.getAsJsonObject(), h = st.first("houses", "house_id", s(a, "house_id"));
			JsonObject o = copy(a, new JsonObject(), "uname", "phone", "sdate");
			o.addProperty("house_id", s(a, "house_id"));
			o.addProperty("stime", Store.name(hc.getAsJsonArray("apnt_time"), s(a, "apnt_time")));
			o.addProperty("ctime", String.valueOf(epoch(s(a, "ctime"))));
			o.addProperty("block_name", s(h, "block_name"));
			for (String k : new String[] { "room", "hall", "toilet", "buildarea", "price" })
				o.addProperty(k, s(h, k));
			rows.add(o);
		}
		return Reply.ok(with(new JsonObject(), "list", rows));
	}

	// ---- helpers

	/** Leads of the kind, newest first: those the viewer grabbed (mine) or those still open to the viewer. */
	private static List<JsonObject> leads(Store st, String table, String kind, Req r, boolean mine,
			Predicate<JsonObject> filter) {
		List<JsonObject> l = st.find(table, x -> s(x, "kind").equals(kind) && grabbed(x, r.brokerId()) == mine
				&& filter.test(x));
		l.sort(Store.newest("ctime"));
		return l;
	}

	private static JsonObject lead(Store st, String table, String kind, String id) {
		JsonObject x = st.first(table, "id", id);
		return x != null && s(x, "kind").equals(kind) ? x : null;
	}

	private static boolean grabbed(JsonObject x, String broker) {
		for (JsonElement g : x.getAsJsonArray("grabbers"))
			if (g.getAsString().equals(broker))
				return true;
		return false;
	}

	/** The owner's or customer's phone: shown whole to a broker who grabbed the lead, masked to others. */
	private static String phone(JsonObject x, Req r) {
		String p = s(x, "phone");
		return grabbed(x, r.brokerId()) || p.length() < 11 ? p : p.substring(0, 3) + "****" + p.substring(7);
	}

	/** A demand's range [low, high] (high 0 = open) meets the band that key picks in dict. */
	private static boolean overlaps(JsonObject d, String low, String high, String key, JsonArray dict) {
		if (key.isEmpty() || key.equals("0"))
			return true;
		for (JsonElement e : dict) {
			JsonObject b = e.getAsJsonObject();
			if (s(b, "key").equals(key))
				return (num(d, high) == 0 || num(d, high) >= num(b, "min"))
						&& (!b.has("max") || num(d, low) < num(b, "max"));
		}
		return true;
	}
}
