package com.elvora.ctrlplus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to build mappings between enum constants and their values
 */
class EnumMapper {

	/**
	 * Maps each constant's getValue() to the constant. If two constants share a value, the later
	 * one wins. The returned map is read-only.
	 */
	public static <T, E extends Enum<E> & Valued<T>> Map<T, E> buildValueMap(
			Class<E> enumClass) {
		Map<T, E> map = new HashMap<T, E>();
		for (E e : enumClass.getEnumConstants())
			map.put(e.getValue(), e);
		return Collections.unmodifiableMap(map);
	}
}
