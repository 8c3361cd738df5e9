package com.elvora.ctrlplus;

/** An object that has a value associated with it */
interface Valued<T> {

	/**
	 * Used as the key by EnumMapper.buildValueMap, so values must be unique within an enum.
	 */
	T getValue();
}
