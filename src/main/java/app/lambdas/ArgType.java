package app.lambdas;

import android.os.Bundle;

/**
 * Type of a value that can be parsed from a string and stored in a {@link Bundle}.
 */
public abstract class ArgType {

	/**
	 * Shared instances created once when ArgType is initialized, so they can be compared by
	 * reference.
	 */
	public static final ValueType INT_TYPE;
	public static final ValueType LONG_TYPE;
	public static final ValueType FLOAT_TYPE;
	public static final ValueType BOOL_TYPE;
	public static final ValueType STRING_TYPE;
	public static final ValueType INT_ARRAY_TYPE;
	public static final ValueType FLOAT_ARRAY_TYPE;
	public static final ValueType BOOL_ARRAY_TYPE;
	public static final ValueType REFERENCE_TYPE;
	public static final ValueType STRING_ARRAY_TYPE;
	public static final ValueType INT_LIST_TYPE;

	static {
		INT_TYPE = new ValueType(5, 0);
		LONG_TYPE = new ValueType(8, 0);
		FLOAT_TYPE = new ValueType(4);
		BOOL_TYPE = new ValueType(7, 0);
		STRING_TYPE = new ValueType(6);
		INT_ARRAY_TYPE = new ValueType(3, 0);
		FLOAT_ARRAY_TYPE = new ValueType(2);
		BOOL_ARRAY_TYPE = new ValueType(1, 0);
		REFERENCE_TYPE = new ValueType(0);
		STRING_ARRAY_TYPE = new ValueType(10);
		INT_LIST_TYPE = new ValueType(9);
	}

	public final boolean nullable;

	public ArgType(boolean nullable) {
		this.nullable = nullable;
	}

	/**
	 * Reads the value stored under {@code key} in {@code bundle}.
	 *
	 * @param key    The key within the bundle.
	 * @param bundle The bundle to retrieve the value from.
	 */
	public abstract Object getValue(String key, Bundle bundle);

	/**
	 * Puts a value into a bundle.
	 */
	public abstract void putValue(Bundle bundle, String key, Object value);

	/**
	 * Parses a value of this type from a string.
	 */
	public abstract Object parseValue(String value);

	/**
	 * Parses a value given a previous one; by default the previous value is ignored.
	 */
	public Object parseValueOrDefault(String value, Object defaultValue) {
		return parseValue(value);
	}

	/**
	 * Returns the name of this type.
	 */
	public abstract String getTypeName();

	/**
	 * Prints as getTypeName(), so a subclass's name shows up in logs and in string concatenation.
	 */
	@Override
	public final String toString() {
		return getTypeName();
	}
}
