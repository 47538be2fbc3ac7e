/*
 * Holds one shared Gson whose Integer and int fields are read through LENIENT_INT; getGson returns
 * that same instance on every call.
 */
package com.jalrarix.HouseMls.housebutler.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The Gson the housebutler replies are read with. Ints are read leniently, as
 * ui.cooperation.SoapService.getGson() does: true/false give 1/0, numeric strings their value,
 * other strings their digits (0 when none), null gives 0.
 */
public class GsonUtil {

	private static final TypeAdapter<Integer> LENIENT_INT = new TypeAdapter<Integer>() {
		@Override
		public void write(JsonWriter out, Integer value) throws IOException {
			out.value(value);
		}

		@Override
		public Integer read(JsonReader in) throws IOException {
			switch (in.peek()) {
			case BOOLEAN:
				return in.nextBoolean() ? 1 : 0;
			case NUMBER:
				// nextInt throws NumberFormatException for a number that is no whole int, such as
				// 1.5 or one past the int range.
				return in.nextInt();
			case NULL:
				in.nextNull();
				return 0;
			case STRING:
				String s = in.nextString();
				if ("true".equals(s)) {
					return 1;
				}
				if ("false".equals(s)) {
					return 0;
				}
				try {
					return Integer.parseInt(s);
				} catch (NumberFormatException e) {
					try {
						// Strips every non-digit, so "12元" gives 12, "-5" gives 5 and "1.5" gives
						// 15; "abc" leaves "", which fails to parse and falls to 0.
						return Integer.parseInt(s.replaceAll("[^0-9]", ""));
					} catch (NumberFormatException e1) {
						return 0;
					}
				}
			// Arrays and objects reach here and throw, failing the whole parse.
			default:
				throw new IllegalStateException("Expected BOOLEAN, NUMBER or STRING but was " + in.peek());
			}
		}
	};

	/**
	 * Registered for both the boxed and the primitive type, so Integer fields and int fields are
	 * both read leniently.
	 */
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Integer.class, LENIENT_INT)
			.registerTypeAdapter(Integer.TYPE, LENIENT_INT)
			.create();

	public static Gson getGson() {
		return GSON;
	}
}
