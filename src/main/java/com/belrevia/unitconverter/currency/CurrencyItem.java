/*
 * Holds one currency's display data: a flag drawable resource id, a localized name, an English
 * name, a code and a symbol. All fields are set once in the constructor and afterwards only read
 * through the getters.
 */
package com.belrevia.unitconverter.currency;

public class CurrencyItem {

	private final String name;
	private final String englishName;
	private final String symbol, code;
	private final int flagResId;

	public CurrencyItem(int flagResId, String name, String englishName, String code, String symbol) {
		this.flagResId = flagResId;
		this.name = name;
		this.englishName = englishName;
		this.code = code;
		this.symbol = symbol;
	}

	public int getFlagResId() {
		return flagResId;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getEnglishName() {
		return englishName;
	}

}
