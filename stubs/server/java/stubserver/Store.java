// Replacement server for the app's backend (a stand-in): its in-memory data, seeded from data.json, with list/page/add/modify/delete helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Tables are arrays of objects under the root ("brokers", "houses", …); dictionaries are objects ("house_config"). */
public class Store {
	public final JsonObject root;

	public Store(JsonObject root) {
		this.root = root;
	}

	public static Store load(String file) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return new Store(JsonParser.parseReader(in).getAsJsonObject());
		}
	}

	/** The named dictionary object (created empty if absent). */
	public synchronized JsonObject obj(String name) {
		if (!root.has(name) || !root.get(name).isJsonObject())
			root.add(name, new JsonObject());
		return root.getAsJsonObject(name);
	}

	/** The named table (created empty if absent). */
	public synchronized JsonArray table(String name) {
		if (!root.has(name) || !root.get(name).isJsonArray())
			root.add(name, new JsonArray());
		return root.getAsJsonArray(name);
	}

	public synchronized List<JsonObject> rows(String table) {
		return find(table, o -> true);
	}

	public synchronized List<JsonObject> find(String table, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : table(table))
			if (e.isJsonObject() && p.test(e.getAsJsonObject()))
				out.add(e.getAsJsonObject());
		return out;
	}

	/** First row whose field equals value (compared as text), or null. */
	public synchronized JsonObject first(String table, String field, String value) {
		List<JsonObject> l = find(table, o -> s(o, field).equals(value));
		return l.isEmpty() ? null : l.get(0);
	}

	public synchronized long nextId(String table, String idKey) {
		long max = 0;
		for (JsonObject o : rows(table))
			max = Math.max(max, (long) num(o, idKey));
		return max + 1;
	}

	/** Appends row; when idKey is given, the row gets the next numeric id under it. */
	public synchronized JsonObject add(String table, String idKey, JsonObject row) {
		if (idKey != null)
			row.addProperty(idKey, nextId(table, idKey));
		table(table).add(row);
		return row;
	}

	/** Sets the given fields on the row with that id; null when there is none. */
	public synchronized JsonObject modify(String table, String idKey, String id, Map<String, String> fields) {
		JsonObject row = first(table, idKey, id);
		if (row != null)
			for (Map.Entry<String, String> e : fields.entrySet())
				row.addProperty(e.getKey(), e.getValue());
		return row;
	}

	public synchronized boolean delete(String table, String idKey, String id) {
		JsonObject row = first(table, idKey, id);
		return row != null && table(table).remove(row);
	}

	/** Rows of the 1-based page; empty past the end. */
	public static JsonArray page(List<? extends JsonElement> rows, int page, int size) {
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++)
			out.add(rows.get(i));
		return out;
	}

	/** Newest first by a "yyyy-MM-dd HH:mm:ss" field. */
	public static Comparator<JsonObject> newest(String field) {
		return (a, b) -> s(b, field).compareTo(s(a, field));
	}

	/** The field as text ("" when absent or null). */
	public static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static double num(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int n(JsonObject o, String k) {
		return (int) num(o, k);
	}

	/**
	 * Equality filters: each named param with a value other than "" or "0" must equal the row's field of the same
	 * name, or of the field after '=' ("district=dist_id").
	 */
	public static boolean matches(JsonObject row, MlsServer.Req r, String... params) {
		for (String p : params) {
			String[] pf = p.split("=");
			String v = r.p(pf[0]);
			if (!v.isEmpty() && !v.equals("0") && !s(row, pf[pf.length - 1]).equals(v))
				return false;
		}
		return true;
	}

	/** Range filter: key picks an entry ({key,name,min,max}) of dict; the row's numeric field must lie in it. */
	public static boolean inRange(JsonObject row, String field, String key, JsonArray dict) {
		if (key.isEmpty() || key.equals("0") || dict == null)
			return true;
		for (JsonElement e : dict) {
			JsonObject d = e.getAsJsonObject();
			if (s(d, "key").equals(key)) {
				double v = num(row, field);
				return v >= num(d, "min") && (!d.has("max") || v < num(d, "max"));
			}
		}
		return true;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static JsonObject kv(Object key, String name) {
		JsonObject o = new JsonObject();
		o.add("key", MlsServer.GSON.toJsonTree(key));
		o.addProperty("name", name);
		return o;
	}

	/** Name of the entry with that key in a {key,name} list ("" if none). */
	public static String name(JsonArray dict, String key) {
		if (dict != null)
			for (JsonElement e : dict)
				if (s(e.getAsJsonObject(), "key").equals(key))
					return s(e.getAsJsonObject(), "name");
		return "";
	}
}
