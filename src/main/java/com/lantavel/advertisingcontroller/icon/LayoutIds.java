/*
 * Holds two layout resource IDs, one for each ad network.
 */
package com.lantavel.advertisingcontroller.icon;

public class LayoutIds {
	public int imobile_layout_id;
	public int nend_layout_id;
}
