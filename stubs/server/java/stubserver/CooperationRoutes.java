// Replacement server for the app's backend (a stand-in): cooperation between brokers: the centre's shared rent houses and customers, applying, each cooperation's stages by turn (cooperate/*), its config, protocol, ratings and reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.agency;
import static stubserver.AccountRoutes.copy;
import static stubserver.AccountRoutes.trim;
import static stubserver.AccountRoutes.with;
import static stubserver.Store.n;
import static stubserver.Store.name;
import static stubserver.Store.num;
import static stubserver.Store.s;

/**
 * A cooperation row: broker_a applied, broker_b received; tbl "sell"/"rent" and rowid name the house; apply_type 1 =
 * applied to a shared house, 2 = offered one's own shared house to a shared customer (customer_id). esta: 1 applied, 2
 * accepted, 3 split proposed, 4 valid, 5 refused, 6 cancelled, 7 deal done, 8 deal failed. steps holds each change
 * {esta, time, broker, reason}; rated_a / rated_b mark each side's rating.
 */
final class CooperationRoutes {
	static final String[] STEPS = { "process_apply", "confirm_commission", "cooperate_valid", "wait_commission" };

	static void register(MlsServer s) {
		Store st = s.store;
		s.route("rent/lists_pub", r -> AccountRoutes.listsPub(st, r, "rent"));
		s.route("customer/manage_pub", r -> customersPub(st, r, "buy"));
		s.route("rent_customer/manage_pub", r -> customersPub(st, r, "rent"));
		s.route("config/get_cooperate_config", r -> Reply.ok(st.obj("cooperate_config")));
		s.route("cooperate/apply_customer_cooperate_window", r -> offerable(st, r));
		s.route("cooperate/apply_cooperate", r -> preview(st, r));
		s.route("cooperate/add_cooperation_info", r -> apply(st, r));
		s.route("cooperate/protocol", r -> protocol(st, r));
		s.route("cooperate/accept_order_list", r -> list(st, r, true));
		s.route("cooperate/send_order_list", r -> list(st, r, false));
		s.route("cooperate/my_accept_order", r -> detail(st, r, true));
		s.route("cooperate/my_send_order", r -> detail(st, r, false));
		s.route("cooperate/accept_cooperation", r -> accept(st, r));
		s.route("cooperate/refuse_to_cooperation", r -> refuse(st, r));
		s.route("cooperate/cancle_cooperation", r -> cancel(st, r));
		s.route("cooperate/sub_allocation_scheme", r -> split(st, r));
		s.route("cooperate/confirm_allocation_scheme", r -> confirmSplit(st, r));
		s.route("cooperate/sub_cooperate_result", r -> result(st, r));
		s.route("cooperate/my_appraise_submit", r -> appraise(st, r));
		s.route("cooperate/add_report", r -> report(st, r));
	}

	// ---- the centre's customers

	/** CustomerManageModel of the customers shared by all brokers, filtered as the centre and its more screen send. */
	static Reply customersPub(Store st, Req r, String kind) {
		JsonObject cfg = AccountRoutes.customerConfig(st, r.broker);
		List<JsonObject> l = st.find("customers", c -> s(c, "kind").equals(kind) && n(c, "is_share") == 1
				&& Store.matches(c, r, "property_type", "broker_id", "agency_id")
				&& CustomerRoutes.inAreas(c, r.p("dist_id").isEmpty() ? r.p("district") : r.p("dist_id"), "dist_id")
				&& CustomerRoutes.inAreas(c, r.p("street_id").isEmpty() ? r.p("street") : r.p("street_id"), "street_id")
				&& CustomerRoutes.overlaps(c, "price", r.p("price_key"), cfg.getAsJsonArray(kind + "_price"))
				&& CustomerRoutes.overlaps(c, "area", r.p("area_key"), cfg.getAsJsonArray(kind + "_area"))
				&& (r.i("room", 0) == 0 || n(c, "room_min") <= r.i("room", 0) && n(c, "room_max") >= r.i("room", 0))
				&& CustomerRoutes.cmtNames(c).contains(r.p("block_name")));
		l.sort(Store.newest("updatetime"));
		return Reply.ok(CustomerRoutes.manageModel(st, r, l, cfg));
	}

	/** HouseApplyCustomerData: the customer and the viewer's own shared houses not yet offered to it. */
	static Reply offerable(Store st, Req r) {
		String kind = r.p("kind").equals("2") ? "rent" : "buy", house = kind.equals("rent") ? "rent" : "sell";
		JsonObject c = st.first("customers", "customer_id", r.p("customer_id"));
		if (c == null || !s(c, "kind").equals(kind) || n(c, "is_share") != 1)
			return Reply.fail(0, "该客源未开放合作");
		List<JsonObject> l = st.find("houses", h -> s(h, "kind").equals(house) && n(h, "is_share") == 1
				&& s(h, "broker_id").equals(r.brokerId()) && active(st, r.brokerId(), house, s(h, "house_id"), s(c, "customer_id")) == null);
		l.sort(Store.newest("updatetime"));
		JsonArray rows = new JsonArray();
		for (JsonElement h : Store.page(l, r.page(), r.pageSize()))
			rows.add(AccountRoutes.houseRow(st, h.getAsJsonObject(), r.brokerId()));
		JsonObject o = new JsonObject();
		o.add("customer_info", CustomerRoutes.row(st, c, AccountRoutes.customerConfig(st, r.broker)));
		o.add("house_list", rows);
		o.addProperty("house_num", l.size());
		return Reply.ok(o);
	}

	// ---- applying

	/** Refusal of an application (null when it may go ahead): the house, the partner and, for apply_type 2, the customer. */
	static String applyRefusal(Store st, Req r) {
		if (n(r.broker, "group_id") != 2)
			return "该功能需要您认证资料后才能使用";
		if (n(r.broker, "open_cooperate") != 1)
			return "店长已关闭合作功能";
		String tbl = r.p("tbl").equals("1") ? "rent" : "sell";
		JsonObject h = st.first("houses", "house_id", r.p("rowid"));
		JsonObject partner = st.first("brokers", "broker_id", r.p("broker_id"));
		if (h == null || !s(h, "kind").equals(tbl))
			return "该房源不存在或已被删除";
		if (partner == null || s(partner, "broker_id").equals(r.brokerId()))
			return "不能与自己合作";
		if (n(h, "is_share") != 1)
			return "该房源未开放合作";
		String customer = "";
		if (r.i("apply_type", 1) == 2) {
			JsonObject c = st.first("customers", "customer_id", r.p("customer_id"));
			if (!s(h, "broker_id").equals(r.brokerId()))
				return "只能用自己的合作房源申请";
			if (c == null || n(c, "is_share") != 1 || !s(c, "broker_id").equals(r.p("broker_id"))
					|| !s(c, "kind").equals(tbl.equals("sell") ? "buy" : "rent"))
				return "该客源未开放合作";
			customer = s(c, "customer_id");
		} else if (!s(h, "broker_id").equals(r.p("broker_id")))
			return "该房源未开放合作";
		return active(st, r.brokerId(), tbl, s(h, "house_id"), customer) != null ? "您已申请过该合作，请勿重复申请" : null;
	}

	/** The viewer's open cooperation (esta 1-4) on that house (and customer, if given), or null. */
	static JsonObject active(Store st, String me, String tbl, String rowid, String customer) {
		List<JsonObject> l = st.find("cooperations", c -> s(c, "broker_a").equals(me) && s(c, "tbl").equals(tbl)
				&& s(c, "rowid").equals(rowid) && (customer.isEmpty() || s(c, "customer_id").equals(customer))
				&& n(c, "esta") >= 1 && n(c, "esta") <= 4);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The key a preview hands out and the application must send back. */
	static String previewKey(Req r) {
		return Integer.toHexString((r.brokerId() + ":" + r.p("tbl") + ":" + r.p("rowid") + ":" + r.p("customer_id")).hashCode());
	}

	/** CooperDetailModel of the application about to be made (esta 0). */
	static Reply preview(Store st, Req r) {
		String refusal = applyRefusal(st, r);
		if (refusal != null)
			return Reply.fail(0, refusal);
		JsonObject c = new JsonObject();
		c.addProperty("tbl", r.p("tbl").equals("1") ? "rent" : "sell");
		c.addProperty("rowid", r.i("rowid", 0));
		c.addProperty("broker_a", r.brokerId());
		c.addProperty("broker_b", r.p("broker_id"));
		c.addProperty("esta", 0);
		c.addProperty("created", Store.now());
		JsonObject o = detailModel(st, c, r.brokerId());
		o.addProperty("secret_key", previewKey(r));
		String phone = s(o.getAsJsonObject("cooperate_brokerinfo"), "phone");
		o.getAsJsonObject("cooperate_brokerinfo").addProperty("phone", phone.replaceAll("^(\\d{3})\\d{4}", "$1****"));
		return Reply.ok(o);
	}

	/** Creates the cooperation (esta 1) and tells the partner. */
	static Reply apply(Store st, Req r) {
		String refusal = applyRefusal(st, r);
		if (refusal != null)
			return Reply.fail(0, refusal);
		if (!r.p("secret_key").equals(previewKey(r)))
			return Reply.fail(0, "请先查看合作详情后再提交申请");
		JsonObject c = new JsonObject();
		c.addProperty("tbl", r.p("tbl").equals("1") ? "rent" : "sell");
		c.addProperty("rowid", r.i("rowid", 0));
		c.addProperty("customer_id", r.i("customer_id", 0));
		c.addProperty("apply_type", r.i("apply_type", 1));
		c.addProperty("broker_a", n(r.broker, "broker_id"));
		c.addProperty("broker_b", r.i("broker_id", 0));
		c.addProperty("esta", 1);
		c.addProperty("seller_ratio", "50");
		c.addProperty("buyer_ratio", "50");
		c.addProperty("created", Store.now());
		c.add("steps", new JsonArray());
		st.add("cooperations", "c_id", c);
		c.addProperty("order_sn", "C" + Store.now().replaceAll("\\D", "").substring(0, 8) + String.format("%04d", n(c, "c_id")));
		step(c, 1, r, "");
		JsonObject h = house(st, c);
		notify(st, c, r, "合作申请", s(r.broker, "truename") + "申请合作"
				+ (n(c, "apply_type") == 2 ? "您的客源" + s(st.first("customers", "customer_id", s(c, "customer_id")), "truename")
						: "您的房源" + s(h, "block_name")));
		return Reply.done("申请成功，请等待对方处理");
	}

	/** ProtocolModel: the agreement filled in with both brokers, the house and the split. */
	static Reply protocol(Store st, Req r) {
		JsonObject h, other;
		JsonObject c = null;
		if (r.p("from").equals("1")) {
			h = st.first("houses", "house_id", r.p("rowid"));
			other = st.first("brokers", "broker_id", r.p("broker_id"));
		} else {
			c = coop(st, r);
			if (c == null)
				return Reply.fail(0, "该合作不存在");
			h = house(st, c);
			other = st.first("brokers", "broker_id", s(c, "broker_a"));
		}
		if (h == null || other == null)
			return Reply.fail(0, "该房源不存在或已被删除");
		JsonObject owner = st.first("brokers", "broker_id", s(h, "broker_id"));
		JsonObject partner = s(other, "broker_id").equals(s(owner, "broker_id")) ? c == null ? r.broker
				: st.first("brokers", "broker_id", s(c, "broker_b")) : other;
		JsonObject row = AccountRoutes.houseRow(st, h, r.brokerId());
		JsonObject arr = row.getAsJsonObject("commission_ratio_arr");
		String split = n(h, "reward_type") == 2 ? "悬赏金" + s(h, "cooperate_reward") + "元"
				: "甲方" + s(arr, "house") + "成，乙方" + s(arr, "customer") + "成";
		String text = s(st.root, "cooperate_protocol").replace("{a}", s(owner, "truename"))
				.replace("{a_agency}", s(agency(st, owner), "agency_name")).replace("{b}", s(partner, "truename"))
				.replace("{b_agency}", s(agency(st, partner), "agency_name"))
				.replace("{house}", s(h, "block_name") + " " + s(row, "room_hall") + " " + s(row, "area") + "㎡")
				.replace("{split}", split);
		return Reply.ok(with(new JsonObject(), "protocol", text));
	}

	// ---- my cooperations

	/** CooperationModel: the viewer's received (or sent) cooperations of the tab estas, with the tab counts. */
	static Reply list(Store st, Req r, boolean received) {
		String me = r.brokerId(), side = received ? "broker_b" : "broker_a";
		List<JsonObject> mine = st.find("cooperations", c -> s(c, side).equals(me)
				&& s(house(st, c), "block_name").contains(r.p("block_name")));
		int[] counts = new int[4];
		for (JsonObject c : mine)
			for (int t = 0; t < 4; t++)
				counts[t] += inTab(c, t, me) ? 1 : 0;
		List<JsonObject> l = st.find("cooperations", c -> mine.contains(c) && inTab(c, r.i("estas", 0), me));
		l.sort(Store.newest("created"));
		JsonArray rows = new JsonArray(), brokers = new JsonArray();
		for (JsonElement e : Store.page(l, r.page(), r.pageSize())) {
			JsonObject c = e.getAsJsonObject(), d = detailModel(st, c, me), h = d.getAsJsonObject("house");
			JsonObject p = d.getAsJsonObject("cooperate_brokerinfo"), o = new JsonObject();
			o.addProperty("c_id", s(c, "c_id"));
			o.addProperty("order_sn", s(c, "order_sn"));
			copy(p, o, "broker_id", "broker_name", "agency_name");
			o.addProperty("photo_url", s(p, "photo"));
			o.addProperty("trust_level", n(p, "trust_level"));
			copy(h, o, "block_name", "fitment", "room_hall", "price", "area", "cooperate_reward", "commission_ratio_arr");
			o.addProperty("broker_a_ratio", s(h, "a_ratio"));
			o.addProperty("broker_b_ratio", s(h, "b_ratio"));
			o.addProperty("esta", n(c, "esta"));
			o.addProperty("esta_str", estaName(st, n(c, "esta")));
			o.add("reward_type", d.get("reward_type"));
			o.add("reward_money", d.get("reward_money"));
			o.addProperty("status", n(c, "esta"));
			o.add("comfirm_deal", d.get("comfirm_deal"));
			o.addProperty("appraise", d.get("appraise").getAsInt() == 1 ? "1" : rated(c, me) ? "2" : "0");
			rows.add(o);
			brokers.add(with(new JsonObject(), "broker_id", s(p, "broker_id")));
		}
		JsonObject num = new JsonObject();
		String[] keys = { "all", "wait_process", "cooperate_valid", "wait_appraise" };
		for (int t = 0; t < 4; t++)
			num.addProperty(keys[t], "" + counts[t]);
		JsonObject o = new JsonObject();
		o.add("list", rows);
		o.add("estas_num", num);
		o.add("broker_list", brokers);
		return Reply.ok(o);
	}

	/** Tabs: 0 all, 1 waiting (esta 1-3), 2 valid (4), 3 to rate (deal done or failed, not yet rated by me). */
	static boolean inTab(JsonObject c, int tab, String me) {
		int esta = n(c, "esta");
		return tab == 0 || tab == 1 && esta >= 1 && esta <= 3 || tab == 2 && esta == 4
				|| tab == 3 && (esta == 7 || esta == 8) && !rated(c, me);
	}

	static boolean rated(JsonObject c, String me) {
		return n(c, s(c, "broker_a").equals(me) ? "rated_a" : "rated_b") == 1;
	}

	/** CooperDetailModel of one of the viewer's cooperations, received or sent. */
	static Reply detail(Store st, Req r, boolean received) {
		JsonObject c = coop(st, r);
		if (c == null || !s(c, received ? "broker_b" : "broker_a").equals(r.brokerId()))
			return Reply.fail(0, "该合作不存在");
		return Reply.ok(detailModel(st, c, r.brokerId()));
	}

	static JsonObject coop(Store st, Req r) {
		JsonObject c = st.first("cooperations", "c_id", r.p("c_id"));
		return c != null && (s(c, "broker_a").equals(r.brokerId()) || s(c, "broker_b").equals(r.brokerId())) ? c : null;
	}

	static JsonObject house(Store st, JsonObject c) {
		JsonObject h = st.first("houses", "house_id", s(c, "rowid"));
		return h != null && s(h, "kind").equals(s(c, "tbl")) ? h : null;
	}

	/** CooperDetailModel of cooperation c as broker me sees it. */
	static JsonObject detailModel(Store st, JsonObject c, String me) {
		JsonObject h = house(st, c), row = h == null ? new JsonObject() : AccountRoutes.houseRow(st, h, me);
		String partnerId = s(c, s(c, "broker_a").equals(me) ? "broker_b" : "broker_a");
		JsonObject b = st.first("brokers", "broker_id", partnerId), stat = AccountRoutes.stats(st, partnerId);
		JsonObject a = agency(st, b), p = new JsonObject();
		p.addProperty("broker_id", partnerId);
		p.addProperty("broker_name", s(b, "truename"));
		copy(a, p, "agency_name", "company_name");
		copy(b, p, "phone", "photo");
		p.addProperty("cop_suc_ratio", stat.get("cop_suc_ratio").getAsInt() + "%");
		p.addProperty("good_rate", stat.get("good_rate").getAsInt() + "%");
		p.addProperty("trust_level", s(AccountRoutes.trustLevel(st, b), "level_id"));
		p.addProperty("good_rate_hot", stat.get("differ_good_rate").getAsDouble() > 0 ? 1 : 0);
		p.addProperty("cop_suc_ratio_hot", stat.get("differ_suc_ratio").getAsDouble() > 0 ? 1 : 0);
		for (String k : new String[] { "infomation", "attitude", "business" }) {
			JsonObject score = stat.getAsJsonObject("appraise_info").getAsJsonObject(k);
			p.addProperty(k, s(score, "score"));
			p.addProperty(k + "_hot", num(score, "rate") > 0 ? 1 : 0);
		}
		JsonObject us = new JsonObject();
		us.addProperty("id", me);
		us.addProperty("broker_id", me);
		us.addProperty("truename", s(st.first("brokers", "broker_id", me), "truename"));
		String kind = s(c, "tbl");
		int esta = n(c, "esta");
		boolean dealSide = h != null && s(h, "broker_id").equals(me);
		JsonObject ho = copy(row, new JsonObject(), "block_name", "room_hall", "area", "fitment", "commission_ratio_arr");
		ho.addProperty("rowid", s(c, "rowid"));
		ho.addProperty("price", s(row, "price") + (kind.equals("rent") ? "元/月" : "万"));
		ho.addProperty("total_price", s(c, "total_price"));
		JsonObject arr = row.has("commission_ratio_arr") ? row.getAsJsonObject("commission_ratio_arr") : new JsonObject();
		ho.addProperty("seller_ratio", s(c, "seller_ratio"));
		ho.addProperty("buyer_ratio", s(c, "buyer_ratio"));
		ho.addProperty("a_ratio", s(c, "a_ratio").isEmpty() ? s(arr, "house") : s(c, "a_ratio"));
		ho.addProperty("b_ratio", s(c, "b_ratio").isEmpty() ? s(arr, "customer") : s(c, "b_ratio"));
		ho.addProperty("cooperate_reward", trim(num(h, "cooperate_reward")));
		ho.addProperty("tbl", kind.equals("rent") ? "1" : "0");
		ho.addProperty("comfirm_deal", dealSide ? 1 : 0);
		JsonObject status = new JsonObject();
		status.addProperty("order_sn", s(c, "order_sn"));
		status.add("step", steps(st, c));
		JsonObject o = new JsonObject();
		o.add("our_brokerinfo", us);
		o.add("cooperate_brokerinfo", p);
		o.add("status", status);
		o.add("house", ho);
		o.addProperty("secret_key", key(c));
		o.addProperty("see_broker_id", partnerId);
		o.addProperty("step", currentStep(c));
		o.addProperty("esta", esta);
		o.add("good_rate_hot", p.get("good_rate_hot"));
		o.add("cop_suc_ratio_hot", p.get("cop_suc_ratio_hot"));
		o.addProperty("comfirm_deal", dealSide ? 1 : 0);
		o.addProperty("appraise", (esta == 7 || esta == 8) && !rated(c, me) ? 1 : 0);
		o.addProperty("reward_type", n(h, "reward_type"));
		o.addProperty("reward_money", (int) num(h, "cooperate_reward"));
		o.addProperty("creattime", s(c, "created"));
		o.add("commission_ratio_arr", ho.get("commission_ratio_arr"));
		return o;
	}

	static String estaName(Store st, int esta) {
		return name(st.obj("cooperate_config").getAsJsonArray("status"), "" + esta);
	}

	/** The stage (1-4) an esta belongs to; refusals and cancellations stay on the stage they ended. */
	static int stageOf(int esta, int before) {
		return esta == 1 ? 1 : esta <= 3 ? 2 : esta == 4 ? 3 : esta >= 7 ? 4 : before;
	}

	static JsonArray history(JsonObject c) {
		if (!c.has("steps")) {
			JsonArray h = new JsonArray();
			JsonObject first = new JsonObject();
			first.addProperty("esta", 1);
			first.addProperty("time", s(c, "created"));
			first.addProperty("broker", s(c, "broker_a"));
			h.add(first);
			c.add("steps", h);
		}
		return c.getAsJsonArray("steps");
	}

	static int currentStep(JsonObject c) {
		int stage = 1;
		for (JsonElement e : history(c))
			stage = stageOf(n(e.getAsJsonObject(), "esta"), stage);
		return stage;
	}

	/** CooperStatusStep: each of the four stages done (is_review 2), current (1, or 2 for the deal's result) or not reached (0). */
	static JsonObject steps(Store st, JsonObject c) {
		JsonArray hist = history(c);
		int cur = currentStep(c), esta = n(c, "esta");
		JsonObject last = hist.size() == 0 ? new JsonObject() : hist.get(hist.size() - 1).getAsJsonObject();
		JsonObject out = new JsonObject();
		for (int k = 1; k <= 4; k++) {
			JsonObject m = new JsonObject();
			JsonObject left = null;
			int stage = 1;
			for (JsonElement e : hist) {
				stage = stageOf(n(e.getAsJsonObject(), "esta"), stage);
				if (left == null && stage > k)
					left = e.getAsJsonObject();
			}
			if (k < cur && left != null) {
				m.addProperty("is_review", 2);
				m.addProperty("esta", n(left, "esta"));
				m.addProperty("esta_str", "已完成");
				m.addProperty("operator_time", s(left, "time"));
				m.addProperty("reason", "");
			} else if (k == cur && esta > 0) {
				m.addProperty("is_review", k == 4 ? 2 : 1);
				m.addProperty("esta", esta);
				m.addProperty("esta_str", estaName(st, esta));
				m.addProperty("operator_time", s(last, "time"));
				m.addProperty("reason", s(last, "reason"));
			} else {
				m.addProperty("is_review", 0);
				m.addProperty("esta", 0);
				m.addProperty("esta_str", "");
				m.addProperty("operator_time", "");
				m.addProperty("reason", "");
			}
			out.add(STEPS[k - 1], m);
		}
		return out;
	}

	/** The key a cooperation's detail hands out; every step must send it back. */
	static String key(JsonObject c) {
		return Integer.toHexString(("coop:" + s(c, "c_id") + ":" + s(c, "order_sn")).hashCode());
	}

	// ---- the stages, by turn

	/**
	 * The cooperation when the viewer may act on it now: its side ("a" applicant, "b" receiver, "deal" the house's
	 * broker, "" either), one of the estas allowed, and the step, old_esta and key its detail gave. Else null, with the
	 * refusal in why[0].
	 */
	static JsonObject turn(Store st, Req r, String side, String[] why, int... estas) {
		JsonObject c = coop(st, r);
		if (c == null) {
			why[0] = "该合作不存在";
			return null;
		}
		boolean allowed = false;
		for (int e : estas)
			allowed |= n(c, "esta") == e;
		String me = r.brokerId();
		boolean mySide = side.isEmpty() || side.equals("a") && s(c, "broker_a").equals(me)
				|| side.equals("b") && s(c, "broker_b").equals(me)
				|| side.equals("deal") && s(house(st, c), "broker_id").equals(me);
		if (!r.p("secret_key").equals(key(c)) || r.i("old_esta", -1) != n(c, "esta") || r.i("step", -1) != currentStep(c))
			why[0] = "合作状态已变更，请刷新后重试";
		else if (!allowed)
			why[0] = "当前合作状态不能进行该操作";
		else if (!mySide)
			why[0] = "请等待对方操作";
		return why[0] == null ? c : null;
	}

	/** Records the change to esta, tells the partner and answers msg. */
	static Reply move(Store st, JsonObject c, Req r, int esta, String reason, String msg) {
		step(c, esta, r, reason);
		notify(st, c, r, "合作提醒", s(r.broker, "truename") + "：" + s(house(st, c), "block_name") + "的合作" + estaName(st, esta)
				+ (reason.isEmpty() ? "" : "（" + reason + "）"));
		return Reply.done(msg);
	}

	static void step(JsonObject c, int esta, Req r, String reason) {
		JsonObject e = new JsonObject();
		e.addProperty("esta", esta);
		e.addProperty("time", Store.now());
		e.addProperty("broker", r.brokerId());
		e.addProperty("reason", reason);
		history(c).add(e);
		c.addProperty("esta", esta);
	}

	/** A cooperation message (type 1) to the partner; mothod 1 opens it as received, 2 as sent. */
	static void notify(Store st, JsonObject c, Req r, String title, String text) {
		boolean toB = s(c, "broker_a").equals(r.brokerId());
		JsonObject m = new JsonObject();
		m.addProperty("broker_id", n(c, toB ? "broker_b" : "broker_a"));
		m.addProperty("type", 1);
		m.addProperty("title", title);
		m.addProperty("message", text);
		m.addProperty("contents", "");
		m.addProperty("url", "");
		m.addProperty("cid", n(c, "c_id"));
		m.addProperty("mothod", toB ? 1 : 2);
		m.addProperty("is_read", 0);
		m.addProperty("createtime", Store.now());
		st.add("messages", "message_id", m);
	}

	/** A chosen reason of the config list, with the text written for it. */
	static String reason(Store st, String list, String key, String text) {
		String n = name(st.obj("cooperate_config").getAsJsonArray(list), key);
		return text.isEmpty() ? n : n + "：" + text;
	}

	static Reply accept(Store st, Req r) {
		String[] why = new String[1];
		JsonObject c = turn(st, r, "b", why, 1);
		return c == null ? Reply.fail(0, why[0]) : move(st, c, r, 2, "", "已接受合作，请提交佣金分配");
	}

	/** The receiver refuses an application (esta 1) or the applicant the proposed split (esta 3). */
	static Reply refuse(Store st, Req r) {
		String[] why = new String[1];
		JsonObject c = coop(st, r);
		c = turn(st, r, c != null && n(c, "esta") == 3 ? "a" : "b", why, 1, 3);
		if (c == null)
			return Reply.fail(0, why[0]);
		if (name(st.obj("cooperate_config").getAsJsonArray("refuse_reason"), r.p("refuse_type")).isEmpty())
			return Reply.fail(0, "请选择拒绝理由");
		return move(st, c, r, 5, reason(st, "refuse_reason", r.p("refuse_type"), r.p("refuse_reason")), "已拒绝合作");
	}

	/** The applicant withdraws an application (esta 1); once accepted (2-4) either side may cancel. */
	static Reply cancel(Store st, Req r) {
		String[] why = new String[1];
		JsonObject c = coop(st, r);
		c = turn(st, r, c != null && n(c, "esta") == 1 ? "a" : "", why, 1, 2, 3, 4);
		if (c == null)
			return Reply.fail(0, why[0]);
		if (name(st.obj("cooperate_config").getAsJsonArray("cancel_reason"), r.p("cancle_type")).isEmpty())
			return Reply.fail(0, "请选择取消理由");
		return move(st, c, r, 6, reason(st, "cancel_reason", r.p("cancle_type"), r.p("cancle_reason")), "已取消合作");
	}

	/** The receiver proposes who pays what share of the commission (seller + buyer at most 100). */
	static Reply split(Store st, Req r) {
		String[] why = new String[1];
		JsonObject c = turn(st, r, "b", why, 2);
		if (c == null)
			return Reply.fail(0, why[0]);
		double seller, buyer;
		try {
			seller = Double.parseDouble(r.p("seller_ratio"));
			buyer = Double.parseDouble(r.p("buyer_ratio"));
		} catch (NumberFormatException e) {
			return Reply.fail(0, "请填写佣金支付比例");
		}
		if (seller < 0 || buyer < 0 || seller + buyer > 100)
			return Reply.fail(0, "佣金支付之和不能大于100%");
		c.addProperty("seller_ratio", trim(seller));
		c.addProperty("buyer_ratio", trim(buyer));
		c.addProperty("a_ratio", r.p("a_ratio"));
		c.addProperty("b_ratio", r.p("b_ratio"));
		return move(st, c, r, 3, "", "佣金分配已提交，请等待对方确认");
	}

	static Reply confirmSplit(Store st, Req r) {
		String[] why = new String[1];
		JsonObject c = turn(st, r, "a", why, 3);
		return c == null ? Reply.fail(0, why[0]) : move(st, c, r, 4, "", "合作已生效");
	}

	/** The house's broker reports the deal made (esta 7, with its price) or failed (8). */
	static Reply result(Store st, Req r) {
		String[] why = new String[1];
		JsonObject c = turn(st, r, "deal", why, 4);
		if (c == null)
			return Reply.fail(0, why[0]);
		int esta = r.i("esta", 0);
		if (esta != 7 && esta != 8)
			return Reply.fail(0, "请选择成交结果");
		if (esta == 7 && !r.p("total_price").matches("\\d+(\\.\\d+)?"))
			return Reply.fail(0, "请输入成交价格");
		c.addProperty("total_price", esta == 7 ? r.p("total_price") : "");
		return move(st, c, r, esta, "", esta == 7 ? "已确认成交" : "已提交交易失败");
	}

	/** Stores the viewer's rating of the partner once the deal is done or failed; type 1 received side, 2 sent side. */
	static Reply appraise(Store st, Req r) {
		JsonObject c = coop(st, r);
		if (c == null)
			return Reply.fail(0, "该合作不存在");
		String me = r.brokerId();
		boolean applicant = s(c, "broker_a").equals(me);
		if (r.i("type", 0) != (applicant ? 2 : 1) || n(c, "esta") != 7 && n(c, "esta") != 8)
			return Reply.fail(0, "当前合作状态不能评价");
		if (rated(c, me))
			return Reply.fail(0, "您已评价过该合作");
		for (String k : new String[] { "infomation", "attritude", "business" })
			if (r.i(k, 0) < 1 || r.i(k, 0) > 5)
				return Reply.fail(0, "请为每一项打分");
		if (r.i("trust_type", 0) < 1 || r.i("trust_type", 0) > 3 || r.p("content").isEmpty())
			return Reply.fail(0, "请输入评价详情");
		JsonObject e = new JsonObject();
		e.addProperty("c_id", n(c, "c_id"));
		e.addProperty("from_broker", n(r.broker, "broker_id"));
		e.addProperty("to_broker", n(c, applicant ? "broker_b" : "broker_a"));
		e.addProperty("trust_type", r.i("trust_type", 1));
		e.addProperty("infomation", r.i("infomation", 0));
		e.addProperty("attitude", r.i("attritude", 0));
		e.addProperty("business", r.i("business", 0));
		e.addProperty("content", r.p("content"));
		e.addProperty("create_time", Store.now());
		st.add("evaluations", "id", e);
		c.addProperty(applicant ? "rated_a" : "rated_b", 1);
		return Reply.done("评价成功");
	}

	/** Stores a complaint about the partner of a valid (cooperate_type 1) or done (2) cooperation. */
	static Reply report(Store st, Req r) {
		JsonObject c = coop(st, r);
		if (c == null)
			return Reply.fail(0, "该合作不存在");
		int esta = n(c, "esta");
		if (!(r.p("cooperate_type").equals("1") && esta == 4 || r.p("cooperate_type").equals("2") && esta == 7))
			return Reply.fail(0, "当前合作状态不能举报");
		if (r.i("report_type", 0) < 1 || r.i("report_type", 0) > 4)
			return Reply.fail(0, "请选择举报类型！");
		if (r.p("report_text").length() < 10)
			return Reply.fail(0, "举报内容不能少于10个字");
		JsonArray imgs = CustomerRoutes.list(r.p("img_url"));
		if (imgs.size() > 5)
			return Reply.fail(0, "最多上传5张图片");
		JsonObject o = r.into(new JsonObject(), "report_type", "report_text", "cooperate_type", "cooperate_style");
		o.addProperty("c_id", n(c, "c_id"));
		o.addProperty("broker_id", n(r.broker, "broker_id"));
		o.addProperty("to_broker", n(c, s(c, "broker_a").equals(r.brokerId()) ? "broker_b" : "broker_a"));
		o.add("img_url", imgs);
		o.addProperty("create_time", Store.now());
		st.add("cooperate_reports", "id", o);
		return Reply.done("举报成功，我们会尽快处理");
	}
}
