/*
 * Holds one purchase key and one purchase id, both null until set; DiabloLOL's lookups match on
 * one of them and return the other.
 */
package com.JalroNex.DiabloLOL.baidu;

public class PurchaseItemData {
	private String m_purchaseKey = null;
	private String m_purchaseId = null;
	
	PurchaseItemData(){
		this.m_purchaseKey = null;
		this.m_purchaseId = null;
		
		System.out.println("### now create Purchase ###");
	}

	public String getPurchaseId() {
		return m_purchaseId;
	}

	public String getPurchaseKey() {
		return m_purchaseKey;
	}

	public void setPurchaseId(String purchaseId) {
		this.m_purchaseId = purchaseId;
	}

	public void setPurchaseKey(String purchaseKey) {
		this.m_purchaseKey = purchaseKey;
	}
}
