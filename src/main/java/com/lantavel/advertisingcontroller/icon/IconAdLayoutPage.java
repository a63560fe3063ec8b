/*
 * Picks one of up to two ad layout resources at random and inflates it into the given parent, then
 * lets callers toggle visibility.
 */
package com.lantavel.advertisingcontroller.icon;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IconAdLayoutPage {

	static public class IDs
	{
		public int imobile_layout_id;
		public int nend_layout_id;
	}
	
	public IconAdLayoutPage(Context context, RelativeLayout parent, IDs id)
	{
		List<Integer> arrayList = new ArrayList<Integer>(10);

		// A zero ID means that network is not configured, so it is left out of the draw.
		if (id.nend_layout_id != 0) {
			arrayList.add(id.nend_layout_id);
		}

		if (id.imobile_layout_id != 0) {
			arrayList.add(id.imobile_layout_id);
		}

		if (arrayList.size() > 0) {
			// With both IDs present, each layout has an even chance of being chosen.
			Collections.shuffle(arrayList);

			mView = View.inflate(context, arrayList.get(0), parent);
		}
	}
	
	public void show(boolean show)
	{
		// If both IDs were zero nothing was inflated, and this call does nothing.
		if (mView != null) {
			mView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	protected View mView;
}
