/*
 * Builds the landscape result-screen ads: two nend icons stacked on the left and up to two
 * i-mobile icon spots on the right, all on the base-class overlay. Callers set the public IDs and
 * API key first, then call init once. The nend loader starts loading after both of its views are
 * attached. Each i-mobile spot is registered and started, then shown into its own frame.
 */
package com.lantavel.advertisingcontroller.icon;

import android.app.Activity;
import android.graphics.Point;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lantavel.advertisingcontroller.ScreenSetting;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import net.nend.android.NendAdIconLoader;
import net.nend.android.NendAdIconView;

public class IconAdPageResultLandscapeNI extends IconAdPage {

	public int mNendSpotId;
	public String mNendApiKey = "";
	public int mImobilePublisherId;
	public int mImoblieMediaId;
	public int mImoblieStopId1;
	public int mImoblieStopId2;

	public IconAdPageResultLandscapeNI(Activity activity) {
		super(activity);
	}
	
	public void init(Activity activity, int nendTextColor)
	{
		// These asserts run only when assertions are enabled; otherwise missing IDs reach the
		// checks further down.
		assert(mNendApiKey != ""); // nendアイコン広告が必要
		assert(mNendSpotId != 0);
		assert(mImoblieMediaId != 0);  // IMobileアイコン広告が必要
		assert(mImoblieStopId1 != 0);
		assert(mImoblieStopId2 != 0);

		// nendアイコン広告生成
		mNendLoader = new NendAdIconLoader(activity, mNendSpotId, mNendApiKey);
		// Registering this page lets onReceiveAd set the flag that controls pausing in
		// visible(false).
		mNendLoader.setOnReceiveLisner(this); // 広告取得結果を取得する
		
		{
			NendAdIconView iconView = new NendAdIconView(activity); // 左
			mNendLoader.addIconView(iconView); // 追加
			iconView.setTitleColor(nendTextColor);

			// アイコンの位置を変える
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mNendIconSize, mNendIconSize);
			// Both nend icons use x 2, this one at y 155 and the second at y 240, so they stack
			// vertically.
			Point pt = ScreenSetting.convertPoint(2, 155);
			layout.leftMargin = pt.x;
			layout.topMargin = pt.y;
			mRelativeLayout.addView(iconView, layout);
		}

		{
			NendAdIconView iconView = new NendAdIconView(activity); // 左
			mNendLoader.addIconView(iconView); // 追加
			iconView.setTitleColor(nendTextColor);

			// アイコンの位置を変える
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mNendIconSize, mNendIconSize);
			Point pt = ScreenSetting.convertPoint(2, 240);
			layout.leftMargin = pt.x;
			layout.topMargin = pt.y;
			mRelativeLayout.addView(iconView, layout);
		}

		// 読み込み開始
		mNendLoader.loadAd();

		// IMobileアイコン広告生成
		if (mImobilePublisherId == 0 || mImoblieMediaId == 0)
			return;

		if (mImoblieStopId1 != 0) {
			ImobileSdkAd.registerSpotInline(activity, String.valueOf(mImobilePublisherId),
					String.valueOf(mImoblieMediaId), String.valueOf(mImoblieStopId1));
			ImobileSdkAd.start(String.valueOf(mImoblieStopId1));

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			Point pt = ScreenSetting.convertPoint(404, 155);
			layout.leftMargin = pt.x;
			layout.topMargin = pt.y;
			
			FrameLayout iconImobile = new FrameLayout(activity);
			mRelativeLayout.addView(iconImobile, layout);
			// The frame is added to the overlay before showAd renders into it, and the params
			// reuse the nend text colour for icon titles.
			ImobileSdkAd.showAd(activity, String.valueOf(mImoblieStopId1), iconImobile, createIMIconParam(activity, nendTextColor));
		}

		// The second spot mirrors the first at y 240, so each i-mobile icon sits level with a nend
		// icon.
		if (mImoblieStopId2 != 0) {
			ImobileSdkAd.registerSpotInline(activity, String.valueOf(mImobilePublisherId),
					String.valueOf(mImoblieMediaId), String.valueOf(mImoblieStopId2));
			ImobileSdkAd.start(String.valueOf(mImoblieStopId2));

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			Point pt = ScreenSetting.convertPoint(404, 240);
			layout.leftMargin = pt.x;
			layout.topMargin = pt.y;
			
			FrameLayout iconImobile = new FrameLayout(activity);
			mRelativeLayout.addView(iconImobile, layout);
			ImobileSdkAd.showAd(activity, String.valueOf(mImoblieStopId2), iconImobile, createIMIconParam(activity, nendTextColor));
		}
	}
}
