// Replacement server for the app's backend (a stand-in): calls that several areas share: picture upload, estate search and add, brokers of a store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.MlsServer.Reply;
import stubserver.MlsServer.Req;

import static stubserver.AccountRoutes.copy;
import static stubserver.AccountRoutes.districtName;
import static stubserver.AccountRoutes.streetName;
import static stubserver.AccountRoutes.with;
import static stubserver.Store.s;

final class CommonRoutes {
	static void register(MlsServer s) {
		Store st = s.store;
		s.route("pic/upload", r -> upload(s, r));
		s.route("sell/get_cmtinfo_by_kw", r -> estates(st, r));
		s.route("community/add_cmt", r -> addEstate(st, r));
		s.route("broker/get_brokers", r -> brokers(st, r));
	}

	/** Keeps the part "file" under uploads/N.ext and answers the URL it is served at (pictures and videos alike). */
	static Reply upload(MlsServer s, Req r) {
		byte[] data = r.files.get("file");
		if (data == null || data.length == 0)
			return Reply.fail(0, "上传失败");
		String name = r.fileNames.get("file"), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String path = "uploads/" + (s.uploads.size() + 1) + ext.toLowerCase();
		s.uploads.put(path, data);
		String url = "http://mls-mobile.example/" + path;
		JsonObject o = new JsonObject();
		o.addProperty("house_image_url", url);
		o.addProperty("other_image_url", url);
		return Reply.ok(o, "上传成功");
	}

	/** SearchModel: the estates whose name holds the keyword; result 0 when none does. */
	static Reply estates(Store st, Req r) {
		List<JsonObject> l = st.find("communities", c -> !r.p("keyword").isEmpty()
				&& s(c, "cmt_name").contains(r.p("keyword")));
		if (l.isEmpty())
			return Reply.fail(0, "暂无该楼盘");
		JsonArray rows = new JsonArray();
		for (JsonObject c : l) {
			JsonObject o = copy(c, new JsonObject(), "cmt_id", "cmt_name", "dist_id", "averprice", "address", "status",
					"build_date");
			o.addProperty("streetid", s(c, "street_id"));
			o.addProperty("districtname", districtName(st, s(c, "dist_id")));
			o.addProperty("streetname", streetName(st, s(c, "street_id")));
			rows.add(AccountRoutes.strs(o, "cmt_id", "dist_id", "averprice", "status"));
		}
		return Reply.ok(with(new JsonObject(), "cmt_info", rows));
	}

	/** CmtModel of the new estate; a name already stored is refused. */
	static Reply addEstate(Store st, Req r) {
		if (r.p("cmt_name").isEmpty())
			return Reply.fail(0, "请填写楼盘名称");
		if (st.first("communities", "cmt_name", r.p("cmt_name")) != null)
			return Reply.fail(0, "该楼盘已存在");
		JsonObject c = r.into(new JsonObject(), "cmt_name", "dist_id", "street_id", "address");
		c.addProperty("averprice", 0);
		c.addProperty("build_date", "");
		c.addProperty("status", 1);
		st.add("communities", "cmt_id", c);
		JsonObject o = copy(c, new JsonObject(), "cmt_name");
		o.addProperty("cmt_id", s(c, "cmt_id"));
		return Reply.ok(o, "添加成功");
	}

	/** BrokerModel list (a bare array): the brokers of the store agency_id. */
	static Reply brokers(Store st, Req r) {
		JsonArray l = new JsonArray();
		for (JsonObject b : st.find("brokers", b -> s(b, "agency_id").equals(r.p("agency_id")))) {
			JsonObject o = new JsonObject();
			o.addProperty("id", s(b, "broker_id"));
			o.addProperty("broker_id", s(b, "broker_id"));
			o.addProperty("truename", s(b, "truename"));
			l.add(o);
		}
		return Reply.ok(l);
	}
}
