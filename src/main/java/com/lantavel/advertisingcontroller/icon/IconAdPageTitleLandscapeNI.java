/*
 * Builds the landscape title-screen ads: one nend icon on the left and one i-mobile icon on the
 * right, both at y 218 on the base-class overlay. Each network is set up only when its IDs are
 * filled in, so either can be left out. Set the public fields, then call init once.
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

public class IconAdPageTitleLandscapeNI extends IconAdPage {

	public int mNendSpotId;
	public String mNendApiKey;
	public int mImobilePublisherId;
	public int mImoblieMediaId;
	public int mImoblieStopId;
	
	public IconAdPageTitleLandscapeNI(Activity activity) {
		super(activity);
	}
	
	public void init(Activity activity, int nendTextColor)
	{
		// nendアイコン広告生成
		if (mNendApiKey != null && mNendSpotId != 0) {
			mNendLoader = new NendAdIconLoader(activity, mNendSpotId, mNendApiKey);
			mNendLoader.setOnReceiveLisner(this); // 広告取得結果を取得する
			{
				NendAdIconView iconView = new NendAdIconView(activity);
				mNendLoader.addIconView(iconView); // 追加
				iconView.setTitleColor(nendTextColor);

				// アイコンの位置を変える
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mNendIconSize, mNendIconSize);
				Point pt = ScreenSetting.convertPoint(2, 218);
				layout.leftMargin = pt.x;
				layout.topMargin = pt.y;
				mRelativeLayout.addView(iconView, layout);
			}

			// 読み込み開始
			mNendLoader.loadAd();
		}

		// IMobileアイコン広告生成
		if (mImobilePublisherId != 0 && mImoblieMediaId != 0 && mImoblieStopId != 0) {
			// All three i-mobile IDs must be non-zero, and registration and start come before
			// showAd into the frame.
			ImobileSdkAd.registerSpotInline(activity, String.valueOf(mImobilePublisherId),
					String.valueOf(mImoblieMediaId), String.valueOf(mImoblieStopId));
			ImobileSdkAd.start(String.valueOf(mImoblieStopId));

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			Point pt = ScreenSetting.convertPoint(404, 218);
			layout.leftMargin = pt.x;
			layout.topMargin = pt.y;
			
			FrameLayout iconImobile = new FrameLayout(activity);
			mRelativeLayout.addView(iconImobile, layout);
			// The i-mobile title colour comes from nendTextColor, so it matches the nend title.
			ImobileSdkAd.showAd(activity, String.valueOf(mImoblieStopId), iconImobile, createIMIconParam(activity, nendTextColor));
		}
	}
}
