/*
 * Builds a bean from a JSON object by reflection. copy wraps any failure, toBean creates the
 * instance and fills fields up the class hierarchy, and convert turns each JSON value into the
 * field's declared generic type. convert calls back into toBean for nested beans and into itself
 * for list elements and map values. A private SKIP marker passed back from convert means the value
 * does not fit, so the field keeps its default.
 */
package com.jalrarix.core.reflect;

import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies a JSON object into a new bean: each key fills the non-static field of the same name
 * declared anywhere in the class hierarchy. String fields take any value as text (objects and
 * arrays as their JSON text, JSON null as "null"); numbers and booleans convert both ways; nested
 * beans, List and Map fields follow their declared generic types. A value that does not fit its
 * field leaves it unset.
 */
public final class ReflectUtil {

	/**
	 * Marker for "does not fit", compared by identity only.
	 */
	private static final Object SKIP = new Object();

	private ReflectUtil() {
	}

	/**
	 * Every exception from construction, field access or conversion comes out as ReflectException
	 * naming the class, a missing no-argument constructor included.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T copy(Class<T> clazz, JSONObject json) throws ReflectException {
		try {
			return (T) toBean(clazz, json);
		} catch (Exception e) {
			throw new ReflectException("cannot copy JSON into " + clazz.getName(), e);
		}
	}

	private static Object toBean(Class<?> clazz, JSONObject json) throws Exception {
		Constructor<?> c = clazz.getDeclaredConstructor();
		c.setAccessible(true);
		Object bean = c.newInstance();
		// Stops before Object so inherited fields are filled too; a name declared in both a
		// subclass and a superclass is set in each.
		for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !json.has(f.getName())) {
					continue;
				}
				Object v = convert(json.opt(f.getName()), f.getGenericType());
				// A JSON null converts to null, which cannot go into a primitive, so such a field
				// keeps its 0 or false instead of failing.
				if (v != SKIP && (v != null || !f.getType().isPrimitive())) {
					f.setAccessible(true);
					f.set(bean, v);
				}
			}
		}
		return bean;
	}

	private static Object convert(Object v, Type type) throws Exception {
		// A wildcard counts as its first upper bound, and an unbounded one as Object.
		if (type instanceof WildcardType) {
			type = ((WildcardType) type).getUpperBounds()[0];
		}
		Class<?> raw = type instanceof Class ? (Class<?>) type
				: type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
		if (v == null) {
			return raw == String.class ? "null" : null;
		}
		if (raw == String.class || raw == CharSequence.class) {
			return v.toString();
		}
		if (raw == Object.class) {
			// Untyped targets get plain Java collections: a JSON object becomes a LinkedHashMap
			// and an array an ArrayList, converted entry by entry.
			return v instanceof JSONObject ? convert(v, Map.class) : v instanceof JSONArray ? convert(v, List.class) : v;
		}
		if (raw == boolean.class || raw == Boolean.class) {
			if (v instanceof Boolean) {
				return v;
			}
			String s = v.toString().trim();
			// A number is true when its int part is nonzero, so 0.5 gives false; text is true only
			// for "true" in any case or "1".
			return v instanceof Number ? ((Number) v).intValue() != 0 : "true".equalsIgnoreCase(s) || "1".equals(s);
		}
		if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
			// Text goes through number: "12.9" into an int gives 12, blank text gives 0, and
			// unparsable text leaves the field unset.
			Number n = number(v);
			if (n == null) {
				return SKIP;
			}
			if (raw == int.class || raw == Integer.class) return n.intValue();
			if (raw == long.class || raw == Long.class) return n.longValue();
			if (raw == double.class || raw == Double.class) return n.doubleValue();
			if (raw == float.class || raw == Float.class) return n.floatValue();
			if (raw == short.class || raw == Short.class) return n.shortValue();
			if (raw == byte.class || raw == Byte.class) return n.byteValue();
			if (raw == BigDecimal.class) return n instanceof BigDecimal ? n : new BigDecimal(n.toString());
			if (raw == BigInteger.class) return n instanceof BigInteger ? n : new BigDecimal(n.toString()).toBigInteger();
			if (raw == Number.class) return n;
			return SKIP;
		}
		Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
		if (Collection.class.isAssignableFrom(raw)) {
			if (!(v instanceof JSONArray)) {
				return SKIP;
			}
			JSONArray a = (JSONArray) v;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++) {
				Object e = convert(a.opt(i), args == null ? Object.class : args[0]);
				// An element that does not fit becomes null rather than being dropped, so
				// positions match the array.
				list.add(e == SKIP ? null : e);
			}
			return list;
		}
		if (!(v instanceof JSONObject)) {
			return SKIP;
		}
		JSONObject o = (JSONObject) v;
		if (Map.class.isAssignableFrom(raw)) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String key = it.next();
				Object e = convert(o.opt(key), args == null ? Object.class : args[1]);
				map.put(key, e == SKIP ? null : e);
			}
			return map;
		}
		// Any other class is built as a nested bean, so it too needs a no-argument constructor.
		return toBean(raw, o);
	}

	/** A number from a JSON number, boolean or numeric text (blank reads 0); null for anything else. */
	private static Number number(Object v) {
		if (v instanceof Number) {
			return (Number) v;
		}
		if (v instanceof Boolean) {
			return ((Boolean) v) ? 1 : 0;
		}
		String s = v.toString().trim();
		try {
			return s.length() == 0 ? 0 : new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
