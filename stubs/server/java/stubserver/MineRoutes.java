// Replacement server for the app's backend (a stand-in): the mine tab: verification, profile edits, permissions, evaluations, points ledger, points store and mortgage referrals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.copy;
import static stubserver.AccountRoutes.epoch;
import static stubserver.AccountRoutes.with;
import static stubserver.Store.n;
import static stubserver.Store.s;

final class MineRoutes {
	private static final String[] TRUST_NAMES = { "", "好评", "中评", "差评" };

	static void register(MlsServer s) {
		Store st = s.store;
		s.route("my_info/base_modify", r -> baseModify(r));
		s.route("my_info/ident_info", r -> Reply.ok(identInfo(r.broker)));
		s.route("my_info/ident_auth", r -> identAuth(r, false));
		s.route("my_info/quali_modify_auth", r -> identAuth(r, true));
		s.route("my_info/head_modify_auth", r -> headAuth(s, r));
		s.route("my_info/competence", r -> Reply.ok(competence(st, r.broker)));
		s.route("my_info/modify_person", r -> modifyPerson(st, r));
		s.route("my_info/sincere", r -> Reply.ok(AccountRoutes.brokerSincere(st, r.broker,
				AccountRoutes.stats(st, r.brokerId()))));
		s.route("my_info/cooperater_count", r -> Reply.ok(coopCount(st, r)));
		s.route("my_info/integration", r -> Reply.ok(integration(st, r)));
		s.route("my_evaluate/evaluate_info", r -> evaluateInfo(st, r));
		s.route("my_evaluate/evaluate_list", r -> Reply.ok(evaluateList(st, r)));
		s.route("my_credit/obtain_credit", r -> Reply.ok(credits(st, r, false)));
		s.route("my_credit/use_credit", r -> Reply.ok(credits(st, r, true)));
		s.route("my_credit/protocol", r -> Reply.ok(with(new JsonObject(), "protocol", s(st.obj("protocols"), "my_credit"))));
		s.route("gift_exchange/protocol", r -> Reply.ok(with(new JsonObject(), "protocol",
				s(st.obj("protocols"), "gift_exchange"))));
		s.route("gift_exchange/index", r -> Reply.ok(presents(st, r)));
		s.route("gift_exchange/detail", r -> presentDetail(st, r));
		s.route("gift_exchange/exchange", r -> exchange(st, r));
		s.route("gift_exchange/record", r -> Reply.ok(exchanges(st, r)));
		s.route("finance/mortgage/apply", r -> applyLoan(st, r));
		s.route("finance/mortgage/get_list", r -> Reply.ok(loans(st, r)));
		s.route("finance/mortgage/get_info", r -> loanInfo(st, r));
		s.route("finance/mortgage/progress", r -> loanProgress(st, r));
	}

	// ---- profile and verification

	/** submit_flag modify_idno (idno) or modify_photo (photo: a URL from pic/upload/). */
	static Reply baseModify(Req r) {
		if (r.p("submit_flag").equals("modify_idno")) {
			if (r.p("idno").isEmpty())
				return Reply.fail(0, "请输入身份证号码");
			r.broker.addProperty("idno", r.p("idno"));
		} else if (r.p("submit_flag").equals("modify_photo")) {
			if (r.p("photo").isEmpty())
				return Reply.fail(0, "请上传头像");
			r.broker.addProperty("photo", r.p("photo"));
		} else {
			return Reply.fail(0, "参数错误");
		}
		return Reply.done("修改成功");
	}

	/** IdentInfoModel: the photos and number sent for verification, its status, and the avatar awaiting review. */
	static JsonObject identInfo(JsonObject b) {
		JsonObject i = new JsonObject();
		i.addProperty("photo", s(b, "headshots_photo"));
		i.addProperty("photo2", s(b, "idno_photo"));
		i.addProperty("photo3", s(b, "card_photo"));
		i.addProperty("type", 1);
		i.addProperty("status", n(b, "ident_auth_status"));
		i.addProperty("reason", s(b, "ident_remark"));
		i.addProperty("remark", s(b, "ident_remark"));
		i.addProperty("updatetime", s(b, "ident_time"));
		i.addProperty("idcard", s(b, "idno"));
		JsonObject head = new JsonObject();
		head.addProperty("head_auth_status", n(b, "head_auth_status"));
		head.addProperty("head_info_pic", s(b, "head_info_pic"));
		JsonObject o = new JsonObject();
		o.add("ident_info", i);
		o.add("head_auth", head);
		return o;
	}

	/** A first submission (status 0 or 4) or, after a refusal (status 3), a resubmission: review pending. */
	static Reply identAuth(Req r, boolean resend) {
		int status = n(r.broker, "ident_auth_status");
		if (status == 1)
			return Reply.fail(0, "您的认证资料正在审核中");
		if (status == 2)
			return Reply.fail(0, "您已通过认证");
		if (resend != (status == 3))
			return Reply.fail(0, resend ? "您的认证未被拒绝，无需重新提交" : "请重新提交认证资料");
		for (String k : new String[] { "photo", "photo2", "photo3", "idno" })
			if (r.p(k).isEmpty())
				return Reply.fail(0, "请上传完整的认证资料");
		r.broker.addProperty("headshots_photo", r.p("photo"));
		r.broker.addProperty("idno_photo", r.p("photo2"));
		r.broker.addProperty("card_photo", r.p("photo3"));
		r.broker.addProperty("idno", r.p("idno"));
		r.broker.addProperty("ident_auth_status", 1);
		r.broker.addProperty("ident_remark", "");
		r.broker.addProperty("ident_time", Store.now());
		return Reply.done("提交成功，请等待审核");
	}

	/** A new avatar of a verified broker (file part headpic, or a headpic URL), kept for review. */
	static Reply headAuth(MlsServer s, Req r) {
		if (n(r.broker, "ident_auth_status") != 2)
			return Reply.fail(0, "请先通过资料认证");
		String url = r.p("headpic");
		byte[] data = r.files.get("headpic");
		if (data != null && data.length > 0) {
			String name = r.fileNames.get("headpic");
			String path = "uploads/" + (s.uploads.size() + 1)
					+ (name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg");
			s.uploads.put(path, data);
			url = "http://mls-mobile.example/" + path;
		}
		if (url.isEmpty())
			return Reply.fail(0, "请上传头像");
		r.broker.addProperty("head_auth_status", 1);
		r.broker.addProperty("head_info_pic", url);
		return Reply.done("头像已提交，请等待审核");
	}

	/** MyAuthliModel: the membership level, its expiry and the quotas of that level. */
	static JsonObject competence(Store st, JsonObject b) {
		JsonObject q = st.obj("competences").getAsJsonObject(s(b, "permission_level"));
		JsonObject o = copy(q, new JsonObject(), "share_message_num", "collection_message_num");
		o.addProperty("competence_name", s(b, "permission_level"));
		o.addProperty("expire_date", s(b, "expiretime"));
		o.add("surplus_days", AccountRoutes.uncenter(st, b).getAsJsonObject("uncenter").get("remain_time"));
		return o;
	}

	/** The micro-shop profile: years in trade (a work_time key), WeChat id, a description of at most 50 characters. */
	static Reply modifyPerson(Store st, Req r) {
		if (r.has("work_time") && Store.name(st.obj("house_config").getAsJsonArray("work_time"), r.p("work_time")).isEmpty())
			return Reply.fail(0, "请选择从业时间");
		if (r.p("businesses").length() > 50)
			return Reply.fail(0, "业务描述不能超过50字符");
		if (r.has("work_time"))
			r.broker.addProperty("work_time", r.i("work_time", 0));
		r.into(r.broker, "weixin", "businesses");
		return Reply.done("保存成功");
	}

	/** PersonInfoCoopModel: my cooperations sent (type send) or received, pending (esta 1-3), valid (4), to appraise (7). */
	static JsonObject coopCount(Store st, Req r) {
		String side = r.p("type").equals("send") ? "broker_a" : "broker_b";
		int[] c = new int[3];
		for (JsonObject co : st.find("cooperations", co -> s(co, side).equals(r.brokerId()))) {
			int esta = n(co, "esta");
			c[0] += esta >= 1 && esta <= 3 ? 1 : 0;
			c[1] += esta == 4 ? 1 : 0;
			c[2] += esta == 7 ? 1 : 0;
		}
		JsonObject o = new JsonObject();
		for (int i = 0; i < 3; i++)
			o.addProperty("estas_num" + (i + 1), c[i]);
		return o;
	}

	// ---- evaluations

	/** The broker asked for (broker_id) or the caller. */
	private static JsonObject target(Store st, Req r) {
		return r.p("broker_id").isEmpty() ? r.broker : st.first("brokers", "broker_id", r.p("broker_id"));
	}

	/** Evaluations received (type 0) or given (type 1) by broker id. */
	private static List<JsonObject> evaluations(Store st, String id, boolean given) {
		List<JsonObject> l = st.find("evaluations", e -> s(e, given ? "from_broker" : "to_broker").equals(id));
		l.sort(Store.newest("create_time"));
		return l;
	}

	private static void counts(JsonObject o, List<JsonObject> evals) {
		int[] c = new int[4];
		for (JsonObject e : evals)
			c[Math.max(0, Math.min(3, n(e, "trust_type")))]++;
		o.addProperty("good_count", c[1]);
		o.addProperty("medium_count", c[2]);
		o.addProperty("bad_count", c[3]);
	}

	/** PersonEvaluateInfo: profile, rates against the average, cooperation counts and evaluations received. */
	static Reply evaluateInfo(Store st, Req r) {
		JsonObject b = target(st, r);
		if (b == null)
			return Reply.fail(0, "该经纪人不存在");
		String id = s(b, "broker_id");
		JsonObject stat = AccountRoutes.stats(st, id);
		JsonObject o = AccountRoutes.brokerSincere(st, b, stat);
		copy(b, o, "truename", "photo", "register_time");
		for (String k : new String[] { "received", "initiate", "accept", "accepted" })
			o.add(k, stat.get(k));
		List<JsonObject> got = evaluations(st, id, false);
		counts(o, got);
		o.add("evaluate_list", evaluationRows(st, got, false));
		return Reply.ok(o);
	}

	/** EvaluationModel: one page of the evaluations received or given, filtered by trust (1 good, 2 medium, 3 bad). */
	static JsonObject evaluateList(Store st, Req r) {
		JsonObject b = target(st, r);
		boolean given = r.p("type").equals("1");
		List<JsonObject> all = evaluations(st, s(b, "broker_id"), given);
		JsonObject o = new JsonObject();
		counts(o, all);
		int trust = r.i("trust", 0);
		all.removeIf(e -> trust > 0 && n(e, "trust_type") != trust);
		o.add("evaluate_list", evaluationRows(st, Store.page(all, r.page(), r.pageSize()), given));
		return o;
	}

	/** EvaluationBaseModel rows, each showing the other broker. */
	private static JsonArray evaluationRows(Store st, Iterable<? extends JsonElement> evals, boolean given) {
		JsonArray rows = new JsonArray();
		for (JsonElement x : evals) {
			JsonObject e = x.getAsJsonObject();
			JsonObject other = st.first("brokers", "broker_id", s(e, given ? "to_broker" : "from_broker"));
			JsonObject o = copy(other, new JsonObject(), "truename", "photo");
			o.addProperty("trust_name", TRUST_NAMES[Math.max(0, Math.min(3, n(e, "trust_type")))]);
			for (String k : new String[] { "create_time", "content", "business", "attitude", "infomation" })
				o.addProperty(k, s(e, k));
			o.add("trust_level", AccountRoutes.trustLevel(st, other));
			rows.add(o);
		}
		return rows;
	}

	// ---- points

	/** The caller's point records, newest first: all, earned only or spent only. */
	private static List<JsonObject> records(Store st, Req r, String method) {
		List<JsonObject> l = st.find("credit_records", c -> s(c, "broker_id").equals(r.brokerId())
				&& (method.equals("all") || (Store.num(c, "score") > 0) == method.equals("get")));
		l.sort(Store.newest("create_time"));
		return l;
	}

	/** Appends a point record and moves the broker's balance by score. */
	static void addPoints(Store st, JsonObject b, int score, String way, String remark) {
		JsonObject c = new JsonObject();
		c.addProperty("broker_id", n(b, "broker_id"));
		c.addProperty("score", score);
		c.addProperty("credit_way", way);
		c.addProperty("remark", remark);
		c.addProperty("create_time", Store.now());
		st.add("credit_records", "id", c);
		b.addProperty("credit", n(b, "credit") + score);
	}

	/** MyScoreModel: balance, earned and spent totals, and a page of the records of method all / get / lose. */
	static JsonObject integration(Store st, Req r) {
		String method = r.p("method").isEmpty() ? "all" : r.p("method");
		int got = 0, lost = 0;
		for (JsonObject c : records(st, r, "all")) {
			got += Math.max(0, n(c, "score"));
			lost += Math.max(0, -n(c, "score"));
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(records(st, r, method), r.page(), r.pageSize())) {
			JsonObject c = e.getAsJsonObject(), o = new JsonObject();
			o.addProperty("id", s(c, "id"));
			o.addProperty("score", n(c, "score"));
			o.addProperty("create_time", s(c, "create_time"));
			o.addProperty("alias_name", s(c, "credit_way"));
			rows.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("all_score", s(r.broker, "credit"));
		o.addProperty("get_score", String.valueOf(got));
		o.addProperty("lose_score", String.valueOf(lost));
		o.add("details", rows);
		return o;
	}

	/** MyIntegralListModel: balance and a page of the income or expense records (times in seconds). */
	static JsonObject credits(Store st, Req r, boolean spent) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(records(st, r, spent ? "lose" : "get"), r.page(), r.pageSize())) {
			JsonObject c = e.getAsJsonObject();
			JsonObject o = copy(c, new JsonObject(), "credit_way", "remark");
			o.addProperty("score", s(c, "score"));
			o.addProperty("create_time", String.valueOf(epoch(s(c, "create_time"))));
			rows.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("credit_total", n(r.broker, "credit"));
		o.add("credit", rows);
		return o;
	}

	// ---- points store

	/** PresentModel of a stored present, with the caller's balance. */
	private static JsonObject present(JsonObject p, JsonObject b) {
		JsonObject o = AccountRoutes.strs(p.deepCopy(), "id", "over_exchange_num", "status", "order");
		o.addProperty("my_credit", s(b, "credit"));
		return o;
	}

	/** IntergralStoreModel: balance and one page of the presents on offer. */
	static JsonObject presents(Store st, Req r) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.page(st.find("presents", p -> n(p, "status") == 1), r.page(), r.pageSize()))
			rows.add(present(e.getAsJsonObject(), r.broker));
		JsonObject o = new JsonObject();
		o.addProperty("credit_total", n(r.broker, "credit"));
		o.add("gift_data", rows);
		return o;
	}

	static Reply presentDetail(Store st, Req r) {
		JsonObject p = st.first("presents", "id", r.p("id"));
		if (p == null)
			return Reply.fail(0, "该礼品不存在");
		JsonObject o = new JsonObject();
		o.addProperty("credit_total", n(r.broker, "credit"));
		o.add("list", present(p, r.broker));
		return Reply.ok(o);
	}

	/** Spends the present's score on it: an order and a point record; refused when points or stock are short. */
	static Reply exchange(Store st, Req r) {
		JsonObject p = st.first("presents", "id", r.p("gift_id"));
		if (p == null || n(p, "status") != 1)
			return Reply.fail(0, "该礼品已下架");
		if (n(p, "over_exchange_num") <= 0)
			return Reply.fail(0, "该礼品已兑换完");
		int score = n(p, "score");
		if (n(r.broker, "credit") < score)
			return Reply.fail(0, "您的积分不足，无法兑换该礼品");
		p.addProperty("over_exchange_num", n(p, "over_exchange_num") - 1);
		addPoints(st, r.broker, -score, "积分兑换", "兑换 " + s(p, "product_name"));
		JsonObject e = new JsonObject();
		e.addProperty("broker_id", n(r.broker, "broker_id"));
		e.addProperty("gift_id", n(p, "id"));
		e.addProperty("score", score);
		e.addProperty("create_time", Store.now());
		st.add("exchanges", "id", e);
		e.addProperty("order", "E" + Store.now().replaceAll("\\D", "").substring(0, 8) + String.format("%04d", n(e, "id")));
		return Reply.done("兑换成功");
	}

	/** MyExchangeModel: balance and a page of the caller's orders, newest first (times in seconds). */
	static JsonObject exchanges(Store st, Req r) {
		List<JsonObject> l = st.find("exchanges", e -> s(e, "broker_id").equals(r.brokerId()));
		l.sort(Store.newest("create_time"));
		JsonArray rows = new JsonArray();
		for (JsonElement x : Store.page(l, r.page(), r.pageSize())) {
			JsonObject e = x.getAsJsonObject(), p = st.first("presents", "id", s(e, "gift_id"));
			JsonObject o = copy(p, new JsonObject(), "product_name", "product_picture", "product_detail",
					"product_serial_num");
			for (String k : new String[] { "id", "broker_id", "order", "gift_id", "score" })
				o.addProperty(k, s(e, k));
			o.addProperty("score_record", s(e, "score"));
			o.addProperty("create_time", String.valueOf(epoch(s(e, "create_time"))));
			o.addProperty("manage_id", "");
			copy(r.broker, o, "truename", "phone");
			rows.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("credit_total", n(r.broker, "credit"));
		o.add("gift_data", rows);
		return o;
	}

	// ---- mortgage referrals

	/** A referral of a verified broker: every field filled; it starts at the first step, in progress. */
	static Reply applyLoan(Store st, Req r) {
		if (n(r.broker, "group_id") != 2)
			return Reply.fail(0, "该功能需要您认证资料后才能使用");
		for (String k : new String[] { "borrower", "borrower_phone", "block_name", "price" })
			if (r.p(k).isEmpty())
				return Reply.fail(0, "请填写完整的客户信息");
		JsonObject l = r.into(new JsonObject(), "borrower", "borrower_phone", "block_name", "price");
		if (Store.num(l, "price") <= 0)
			return Reply.fail(0, "请输入正确的总价");
		l.addProperty("broker_id", n(r.broker, "broker_id"));
		l.addProperty("buy_sex", r.i("buy_sex", 1));
		l.addProperty("price", Store.num(l, "price"));
		l.addProperty("first_pay", 0);
		l.addProperty("total_loan", 0);
		l.addProperty("status", 0);
		l.addProperty("reason", "");
		l.addProperty("create_time", Store.now());
		JsonObject step = new JsonObject();
		step.addProperty("status", "0");
		step.addProperty("time", Store.now());
		JsonArray progress = new JsonArray();
		progress.add(step);
		l.add("progress", progress);
		st.add("loans", "id", l);
		return Reply.done("申请成功");
	}

	/** FinanceCustomerModel of a stored referral: the current step is its last progress row. */
	private static JsonObject loan(Store st, JsonObject l) {
		JsonArray steps = st.table("mortgage_steps"), progress = l.getAsJsonArray("progress");
		JsonObject now = progress.get(progress.size() - 1).getAsJsonObject();
		JsonObject o = copy(l, new JsonObject(), "borrower", "borrower_phone", "block_name", "reason");
		o.addProperty("id", s(l, "id"));
		for (String k : new String[] { "price", "first_pay", "total_loan" })
			o.addProperty(k, Store.num(l, k));
		o.addProperty("buy_sex", n(l, "buy_sex"));
		o.addProperty("status", n(l, "status"));
		o.addProperty("status_str", n(l, "status") == 1 ? "已放款" : n(l, "status") == -1 ? "已拒绝" : "办理中");
		o.addProperty("step", String.valueOf(progress.size()));
		o.addProperty("step_str", steps.get(progress.size() - 1).getAsString());
		o.addProperty("step_score", progress.size() * 100 / steps.size());
		o.addProperty("steptime", String.valueOf(epoch(s(now, "time"))));
		o.addProperty("evaluate_cost", "");
		o.addProperty("create_dateline", String.valueOf(epoch(s(l, "create_time"))));
		o.addProperty("apnt_dateline", "");
		o.addProperty("give_money_dateline", n(l, "status") == 1 ? o.get("steptime").getAsString() : "");
		return o;
	}

	private static JsonObject myLoan(Store st, Req r) {
		JsonObject l = st.first("loans", "id", r.p("id"));
		return l != null && s(l, "broker_id").equals(r.brokerId()) ? l : null;
	}

	static JsonObject loans(Store st, Req r) {
		List<JsonObject> l = st.find("loans", x -> s(x, "broker_id").equals(r.brokerId()));
		l.sort(Store.newest("create_time"));
		JsonArray rows = new JsonArray();
		for (JsonElement x : Store.page(l, r.page(), r.pageSize()))
			rows.add(loan(st, x.getAsJsonObject()));
		return with(new JsonObject(), "list", rows);
	}

	static Reply loanInfo(Store st, Req r) {
		JsonObject l = myLoan(st, r);
		return l == null ? Reply.fail(0, "该客户不存在") : Reply.ok(loan(st, l));
	}

	/** FinanceProgressListModel: the steps reached, newest first; the newest is the current one. */
	static Reply loanProgress(Store st, Req r) {
		JsonObject l = myLoan(st, r);
		if (l == null)
			return Reply.fail(0, "该客户不存在");
		JsonArray steps = st.table("mortgage_steps"), progress = l.getAsJsonArray("progress"), rows = new JsonArray();
		for (int i = progress.size() - 1; i >= 0; i--) {
			JsonObject p = progress.get(i).getAsJsonObject(), o = new JsonObject();
			o.addProperty("step_str", steps.get(i).getAsString());
			o.addProperty("status", s(p, "status"));
			o.addProperty("steptime", String.valueOf(epoch(s(p, "time"))));
			o.addProperty("is_now", i == progress.size() - 1 ? 1 : 0);
			rows.add(o);
		}
		return Reply.ok(with(new JsonObject(), "list", rows));
	}
}
