// Replacement server for the app's backend (a stand-in): messages of the logged-in broker (lists by category, company notices, detail that marks it read, delete) and contacts from brokers and cooperations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.copy;
import static stubserver.AccountRoutes.strs;
import static stubserver.AccountRoutes.with;
import static stubserver.Store.n;
import static stubserver.Store.s;

final class MessageRoutes {
	static void register(MlsServer s) {
		Store st = s.store;
		s.route("message/smessage_new", r -> list(st, r, r.i("type", 0)));
		s.route("message/notice", r -> list(st, r, 6));
		s.route("message/details_new", r -> details(st, r));
		s.route("message/del", r -> delete(st, r));
		s.route("message/contacts", r -> contacts(st, r));
	}

	/** MessageModel rows of the broker's messages of one category (0 = all but company notices), newest first. */
	static Reply list(Store st, Req r, int type) {
		List<JsonObject> l = st.find("messages", m -> s(m, "broker_id").equals(r.brokerId())
				&& (type == 0 ? n(m, "type") != 6 : n(m, "type") == type));
		l.sort(Store.newest("createtime"));
		JsonArray rows = new JsonArray();
		for (JsonElement m : Store.page(l, r.page(), r.pageSize()))
			rows.add(strs(copy(m.getAsJsonObject(), new JsonObject(), "message_id", "type", "title", "message",
					"contents", "url", "createtime", "is_read"), "message_id", "type", "is_read"));
		return Reply.ok(with(new JsonObject(), "list", rows));
	}

	/** MessageDetialsModel of one of the broker's messages; reading it marks it read. */
	static Reply details(Store st, Req r) {
		JsonObject m = mine(st, r, r.p("id"));
		if (m == null)
			return Reply.fail(0, "该消息不存在或已删除");
		m.addProperty("is_read", 1);
		JsonObject o = copy(m, new JsonObject(), "title", "createtime", "message", "contents", "url", "cid");
		o.addProperty("type", s(m, m.has("link_type") ? "link_type" : "type"));
		o.addProperty("mothod", n(m, "mothod"));
		return Reply.ok(strs(o, "cid"));
	}

	/** Deletes the listed messages of the broker (id = "3,7,9"). */
	static Reply delete(Store st, Req r) {
		int done = 0;
		for (String id : r.p("id").split(","))
			if (mine(st, r, id.trim()) != null && st.delete("messages", "message_id", id.trim()))
				done++;
		return done == 0 ? Reply.fail(0, "请选择要删除的消息") : Reply.done("删除成功");
	}

	private static JsonObject mine(Store st, Req r, String id) {
		JsonObject m = st.first("messages", "message_id", id);
		return m != null && s(m, "broker_id").equals(r.brokerId()) ? m : null;
	}

	/** Two LianXiRenModel groups (a bare array): colleagues of the broker's company, partners of its cooperations. */
	static Reply contacts(Store st, Req r) {
		String me = r.brokerId();
		JsonObject a = AccountRoutes.agency(st, r.broker);
		Set<String> colleagues = new LinkedHashSet<>(), partners = new LinkedHashSet<>();
		for (JsonObject b : st.rows("brokers")) {
			JsonObject ba = AccountRoutes.agency(st, b);
			if (a != null && ba != null && s(ba, "company_id").equals(s(a, "company_id")))
				colleagues.add(s(b, "broker_id"));
		}
		for (JsonObject c : st.rows("cooperations"))
			for (String[] pair : Arrays.asList(new String[] { "broker_a", "broker_b" }, new String[] { "broker_b", "broker_a" }))
				if (s(c, pair[0]).equals(me))
					partners.add(s(c, pair[1]));
		colleagues.remove(me);
		partners.remove(me);
		JsonArray groups = new JsonArray();
		groups.add(group(st, "我的同事", colleagues));
		groups.add(group(st, "合作伙伴", partners));
		return Reply.ok(groups);
	}

	private static JsonObject group(Store st, String name, Set<String> ids) {
		JsonArray list = new JsonArray();
		for (String id : ids) {
			JsonObject b = st.first("brokers", "broker_id", id);
			if (b != null)
				list.add(strs(copy(b, new JsonObject(), "broker_id", "truename", "photo"), "broker_id"));
		}
		JsonObject g = new JsonObject();
		g.addProperty("name", name);
		g.add("list", list);
		return g;
	}
}
