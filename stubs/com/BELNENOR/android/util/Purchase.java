// Stand-in for the in-app billing helper: the Play Store's billing is not here (see IabHelper).
package com.BELNENOR.android.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
