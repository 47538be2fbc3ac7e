// Replacement server for the app's backend (a stand-in): overseas and travel projects with their reported customers, the latest news, the tax calculator and the video help.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.trim;
import static stubserver.AccountRoutes.with;
import static stubserver.Store.n;
import static stubserver.Store.name;
import static stubserver.Store.num;
import static stubserver.Store.s;

final class ProjectRoutes {
	/** Picture-id lists of the project models; the reply carries each ([] when the project has none). */
	private static final String[] PIC_LISTS = { "effect_pic_ids", "real_pic_ids", "outdoor_pic_ids", "traffic_pic_ids",
			"template_pic_ids", "support_pic_ids", "house_pic_ids", "city_pic_ids", "project_pic_ids", "apartment_ids",
			"pics" };

	static void register(MlsServer s) {
		Store st = s.store;
		s.route("abroad/index", r -> list(st, r, "abroad"));
		s.route("abroad/detail", r -> detail(st, r, "abroad"));
		s.route("tourism/index", r -> list(st, r, "tourism"));
		s.route("tourism/detail", r -> detail(st, r, "tourism"));
		s.route("abroad_report/index", r -> reports(st, r, "abroad"));
		s.route("abroad_report/add", r -> report(st, r, "abroad"));
		s.route("tourism_report/index", r -> reports(st, r, "tourism"));
		s.route("tourism_report/add", r -> report(st, r, "tourism"));
		s.route("advert/get_new", r -> news(st));
		s.route("help/get_tax_calculate", r -> tax(r));
		s.route("help/video_help", r -> Reply.ok(st.obj("video_help")));
	}

	// ---- projects

	/** OverseasHouseListModel / TravelHouseListModel: the filtered, ordered page and the service phone. */
	static Reply list(Store st, Req r, String kind) {
		JsonObject hc = st.obj("house_config");
		boolean abroad = kind.equals("abroad");
		String feature = name(hc.getAsJsonArray("tourism_house_feature"), r.p("feature"));
		List<JsonObject> l = st.find(kind + "_projects", p -> abroad
				? Store.matches(p, r, "country_id", "city_id", "house_type=house_type_id")
						&& Store.inRange(p, "price", r.p("price"), hc.getAsJsonArray("abroad_price"))
				: Store.matches(p, r, "province_id", "city_id")
						&& Store.inRange(p, "avg_price", r.p("avg_price"), hc.getAsJsonArray("tourism_price"))
						&& (feature.isEmpty() || p.getAsJsonArray("feature").contains(new JsonPrimitive(feature))));
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> num(p, abroad ? "price" : "avg_price"));
		int order = r.i("orderby_id", 0);
		l.sort(order == 1 ? byPrice : order == 2 ? byPrice.reversed()
				: Comparator.comparingLong((JsonObject p) -> (long) num(p, "update_dateline")).reversed());
		JsonArray rows = new JsonArray();
		for (JsonElement p : Store.page(l, r.page(), r.pageSize()))
			rows.add(project(st, p.getAsJsonObject(), kind));
		JsonObject o = with(new JsonObject(), "list", rows);
		o.addProperty("estate_tel", tel(st, kind));
		return Reply.ok(o);
	}

	/** OverseasHouseDetailModel / TravelHouseDetailModel of the project whose id ends the path. */
	static Reply detail(Store st, Req r, String kind) {
		JsonObject p = st.first(kind + "_projects", "id", r.tail);
		if (p == null)
			return Reply.fail(0, "该项目不存在或已下架");
		JsonObject o = with(new JsonObject(), "list", project(st, p, kind));
		if (kind.equals("tourism"))
			o.add("huxing_list", p.has("huxing") ? p.get("huxing").deepCopy() : new JsonArray());
		o.addProperty("estate_tel", tel(st, kind));
		return Reply.ok(o);
	}

	/** OverseasHouseModel / TravelHouseModel: the stored project with its place names and every list the screens read. */
	static JsonObject project(Store st, JsonObject p, String kind) {
		JsonObject hc = st.obj("house_config"), o = p.deepCopy();
		o.remove("huxing");
		String group = kind.equals("abroad") ? "country_id" : "province_id";
		JsonObject g = null;
		for (JsonElement e : hc.getAsJsonArray(kind + "_city"))
			if (s(e.getAsJsonObject(), "key").equals(s(p, group)))
				g = e.getAsJsonObject();
		o.addProperty(kind.equals("abroad") ? "country_name" : "province_name", s(g, "name"));
		o.addProperty("city_name", g == null ? "" : name(g.getAsJsonArray("list"), s(p, "city_id")));
		if (kind.equals("abroad")) {
			o.addProperty("house_type", name(hc.getAsJsonArray("abroad_house_type"), s(p, "house_type_id")));
			o.addProperty("city_id", s(p, "city_id"));
		}
		for (String k : PIC_LISTS)
			if (!o.has(k))
				o.add(k, new JsonArray());
		if (!o.has("feature"))
			o.addProperty("feature", "");
		o.addProperty("estate_tel", tel(st, kind));
		return o;
	}

	static String tel(Store st, String kind) {
		return s(st.obj("project_service"), kind + "_tel");
	}

	// ---- reported customers

	/** MyCustomerListModel: the broker's reports of this kind, newest first, searched by name or phone. */
	static Reply reports(Store st, Req r, String kind) {
		String kw = r.p("keyword");
		List<JsonObject> l = st.find("project_reports", c -> s(c, "kind").equals(kind)
				&& s(c, "broker_id").equals(r.brokerId())
				&& (s(c, "name").contains(kw) || s(c, "phone").contains(kw)));
		l.sort(Store.newest("created").thenComparing(Comparator.comparingDouble((JsonObject c) -> num(c, "id")).reversed()));
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject c = e.getAsJsonObject(), o = new JsonObject();
			o.addProperty("user_name", s(c, "name"));
			o.addProperty("user_phone", s(c, "phone"));
			o.addProperty("status", s(c, "status"));
			o.addProperty("house_info", houseInfo(st, kind, s(c, "house_id")));
			rows.add(o);
		}
		return Reply.ok(with(new JsonObject(), "list", rows));
	}

	/** HouseInfoModel of the reported project as JSON text ("" when the report names none). */
	private static String houseInfo(Store st, String kind, String id) {
		JsonObject p = st.first(kind + "_projects", "id", id);
		if (p == null)
			return "";
		JsonObject full = project(st, p, kind), o = new JsonObject();
		o.addProperty("block_name", s(p, "block_name"));
		o.addProperty("city_info", s(full, "city_name"));
		o.addProperty("first_pay", s(p, "first_pay"));
		o.addProperty("avg_price", num(p, "avg_price"));
		return o.toString();
	}

	/** Keeps the broker's report; a phone already reported to the same project is refused. */
	static Reply report(Store st, Req r, String kind) {
		if (r.p("name").isEmpty() || r.p("phone").isEmpty())
			return Reply.fail(0, "请填写客户姓名和手机号码");
		if (!r.p("house_id").isEmpty() && st.first(kind + "_projects", "id", r.p("house_id")) == null)
			return Reply.fail(0, "该项目不存在或已下架");
		if (!st.find("project_reports", c -> s(c, "kind").equals(kind) && s(c, "house_id").equals(r.p("house_id"))
				&& s(c, "phone").equals(r.p("phone"))).isEmpty())
			return Reply.fail(0, "该客户已被报备过，请勿重复报备");
		JsonObject c = new JsonObject();
		c.addProperty("kind", kind);
		c.addProperty("broker_id", n(r.broker, "broker_id"));
		c.addProperty("house_id", r.p("house_id"));
		c.addProperty("name", r.p("name"));
		c.addProperty("phone", r.p("phone"));
		c.addProperty("status", "已报备");
		c.addProperty("created", Store.now());
		st.add("project_reports", "id", c);
		return Reply.done("报备成功");
	}

	// ---- news, tax

	/** NewsDetailModel: the newest article (update_time in seconds). */
	static Reply news(Store st) {
		List<JsonObject> l = st.rows("news");
		if (l.isEmpty())
			return Reply.fail(0, "暂无资讯");
		l.sort(Comparator.comparingLong((JsonObject a) -> (long) num(a, "update_time")).reversed());
		JsonObject a = l.get(0), o = AccountRoutes.copy(a, new JsonObject(), "title", "content");
		o.addProperty("update_time", s(a, "update_time"));
		return Reply.ok(o);
	}

	/**
	 * Taxes of a second-hand home sale: total = unit price x area. Buyer: deed tax 1% (first home up to 90 m²),
	 * 1.5% (first home up to 144 m²), else 3%; stamp duty 0.05%; registration fee 80 元. Seller: business tax 5.6%
	 * and income tax 1% when held under five years, none once held five (transferyear 1); stamp duty 0.05%.
	 */
	static Reply tax(Req r) {
		double price = parse(r.p("averprice")), area = parse(r.p("buildarea"));
		if (price <= 0 || area <= 0)
			return Reply.fail(0, "请正确输入单价和面积");
		boolean under5 = r.i("transferyear", 2) != 1, first = r.i("firstbuy", 2) == 1;
		double total = price * area;
		double deedRate = !first ? 3 : area <= 90 ? 1 : area <= 144 ? 1.5 : 3;
		double deed = total * deedRate / 100, stamp = total * 0.0005, fee = 80;
		double business = under5 ? total * 0.056 : 0, income = under5 ? total * 0.01 : 0;
		double buyer = deed + stamp + fee, seller = business + income + stamp;
		JsonArray b = new JsonArray(), sl = new JsonArray(), all = new JsonArray();
		line(b, "契税(" + trim(deedRate) + "%)", deed);
		line(b, "印花税(0.05%)", stamp);
		line(b, "登记费", fee);
		line(b, "买方合计", buyer);
		line(sl, "营业税(5.6%)", business);
		line(sl, "个人所得税(1%)", income);
		line(sl, "印花税(0.05%)", stamp);
		line(sl, "卖方合计", seller);
		line(all, "房屋总价", total);
		line(all, "买方税费", buyer);
		line(all, "卖方税费", seller);
		line(all, "税费总计", buyer + seller);
		JsonObject o = new JsonObject();
		o.add("买方", b);
		o.add("卖方", sl);
		o.add("合计", all);
		return Reply.ok(o);
	}

	private static void line(JsonArray rows, String label, double yuan) {
		JsonObject o = new JsonObject();
		o.addProperty(label, String.format("%.2f元", yuan));
		rows.add(o);
	}

	private static double parse(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
