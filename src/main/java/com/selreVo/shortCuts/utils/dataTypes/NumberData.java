package com.selreVo.shortCuts.utils.dataTypes;

/**
 * A phone number with its type label.
 */
public class NumberData {
	private String phone;
	private String type;

	public NumberData(String phone, String type) {
		this.phone = phone;
		this.type = type;
	}

	public String getPhone() {
		return phone;
	}

	@Override
	public String toString() {
		// For example "Mobile 5551234"; getPhone gives only the number.
		return type + " " + phone;
	}
}
