package com.jalrarix.HouseMls.ui.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a Date from the server's forms: epoch seconds (number or numeric text, milliseconds when
 * the value is that large), "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". Empty text reads as null.
 */
public class GsonDateDeserializer implements JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		String s = json.getAsString().trim();
		if (s.length() == 0) {
			return null;
		}
		if (s.matches("-?\\d+")) {
			long t = Long.parseLong(s);
			return new Date(Math.abs(t) >= 100000000000L ? t : t * 1000);
		}
		for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" }) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
			} catch (ParseException e) {
				// try the next form
			}
		}
		throw new JsonParseException("Unparseable date: " + s);
	}
}
