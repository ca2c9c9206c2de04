package com.talnora.os.bean;

/**
 * One country of the picker: its name and its calling code as read from the "name=code" arrays,
 * e.g. "China=+86".
 */
public class CountryBean {

	private String countryName;
	/**
	 * The calling code with its plus sign, as in "+86".
	 */
	private String code;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
