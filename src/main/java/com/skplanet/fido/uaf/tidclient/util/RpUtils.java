/*
 * Turns any object into debug text by reflection, and describes the device for error reports.
 * getClassFiled walks the class hierarchy and reads fields directly, while getClassMethod calls
 * public getters. The two can therefore differ when a getter computes or hides a value.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class RpUtils {

	private RpUtils() {
	}

	/**
	 * "ClassName{field=value, ...}" over the object's fields, its superclasses' included, static
	 * ones left out.
	 */
	public static String getClassFiled(Object object) {
		StringBuilder builder = new StringBuilder(object.getClass().getSimpleName()).append('{');
		String separator = "";
		// Stops before Object, whose fields are never listed; a class's own fields come before
		// those of its superclasses.
		for (Class<?> cls = object.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				// Skips synthetic fields, such as an inner class's outer reference, as well as
				// static fields.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				// Lets private fields be read; each value prints through its own toString.
				field.setAccessible(true);
				try {
					builder.append(separator).append(field.getName()).append('=').append(field.get(object));
				} catch (IllegalAccessException e) {
					builder.append(separator).append(field.getName()).append("=?");
				}
				separator = ", ";
			}
		}
		return builder.append('}').toString();
	}

	/**
	 * "ClassName{name=value, ...}" over the object's public no-argument getters (get... and
	 * is...), in alphabetical order.
	 */
	public static String getClassMethod(Object object) {
		StringBuilder builder = new StringBuilder(object.getClass().getSimpleName()).append('{');
		Method[] methods = object.getClass().getMethods();
		// getMethods returns methods in no fixed order, so sorting them by name keeps the output
		// the same from run to run.
		java.util.Arrays.sort(methods, new java.util.Comparator<Method>() {
			@Override
			public int compare(Method a, Method b) {
				return a.getName().compareTo(b.getName());
			}
		});
		String separator = "";
		for (Method method : methods) {
			String name = method.getName();
			// Example: "getName" gives prefix 3 and the key "name", and "isReady" gives prefix 2
			// and the key "ready"; a method named just "get" or "is" fails the length check.
			int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
			// getClass is left out because every object has it.
			if (prefix == 0 || name.length() == prefix || method.getParameterTypes().length > 0
					|| Modifier.isStatic(method.getModifiers()) || name.equals("getClass")) {
				continue;
			}
			try {
				builder.append(separator).append(Character.toLowerCase(name.charAt(prefix))).append(name.substring(prefix + 1))
						.append('=').append(method.invoke(object));
			} catch (Exception e) {
				// A getter that throws is shown under its full method name with "?".
				builder.append(separator).append(name).append("=?");
			}
			separator = ", ";
		}
		return builder.append('}').toString();
	}

	/**
	 * The head of an error report: the segment name, the device model and the Android version.
	 */
	public static String logHeaderContent(String segment) {
		return "[" + segment + "] " + Build.MANUFACTURER + " " + Build.MODEL + " / Android " + Build.VERSION.RELEASE
				+ " (API " + Build.VERSION.SDK_INT + ")";
	}
}
