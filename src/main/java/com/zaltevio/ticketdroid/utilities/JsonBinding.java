package com.zaltevio.ticketdroid.utilities;

/**
 * One JSON key bound to a field: the type its value is cast by, its default, whether it goes into
 * a status update (statusTrigger) and whether only an activated ticket sends it (setAtGen).
 */
public final class JsonBinding {

	private final String key;
	private final Class<?> castType;
	private final Object defaultValue;
	private final boolean statusTrigger;
	private final boolean setAtGen;

	public JsonBinding(String key, Class<?> castType, Object defaultValue, boolean statusTrigger, boolean setAtGen) {
		this.key = key;
		this.castType = castType;
		this.defaultValue = defaultValue;
		this.statusTrigger = statusTrigger;
		this.setAtGen = setAtGen;
	}

	public String getKey() {
		return key;
	}

	public Class<?> getCastType() {
		return castType;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public boolean getIncludeInStatusUpdate() {
		return statusTrigger;
	}

	public boolean getIncludeOnlyIfActivated() {
		return setAtGen;
	}
}
