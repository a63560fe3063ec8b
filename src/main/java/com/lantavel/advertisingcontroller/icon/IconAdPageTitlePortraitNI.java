/*
 * Builds the portrait title-screen row at y 403: two nend icons, one i-mobile icon and an optional
 * app button, laid out left to right at x 4, 83, 164 and 241. An ad network is skipped when its
 * IDs are missing; its slot stays empty and the other items keep their positions. Set the public
 * fields, then call init once.
 */
package com.lantavel.advertisingcontroller.icon;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavel.advertisingcontroller.ScreenSetting;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import net.nend.android.NendAdIconLoader;
import net.nend.android.NendAdIconView;

public class IconAdPageTitlePortraitNI extends IconAdPage {

	public int mNendSpotId;
	public String mNendApiKey;
	public int mImobilePublisherId;
	public int mImoblieMediaId;
	public int mImoblieStopId;
	
	public IconAdPageTitlePortraitNI(Activity activity) {
		super(activity);
	}
	
	public void init(Activity activity, int nendTextColor, int buttonResId, View.OnClickListener listener)
	{
		// nendアイコン広告生成
		if (mNendApiKey != null && mNendSpotId != 0) {
			mNendLoader = new NendAdIconLoader(activity, mNendSpotId, mNendApiKey);
			mNendLoader.setOnReceiveLisner(this); // 広告取得結果を取得する
			{
				NendAdIconView iconView = new NendAdIconView(activity); // 左
				mNendLoader.addIconView(iconView); // 追加
				iconView.setTitleColor(nendTextColor);

				// アイコンの位置を変える
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mNendIconSize, mNendIconSize);
				Point pt = ScreenSetting.convertPoint(4, 403);
				layout.leftMargin = pt.x;
				layout.topMargin = pt.y;
				mRelativeLayout.addView(iconView, layout);
			}

			{
				NendAdIconView iconView = new NendAdIconView(activity);
				mNendLoader.addIconView(iconView); // 追加
				iconView.setTitleColor(nendTextColor);

				// アイコンの位置を変える
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mNendIconSize, mNendIconSize);
				Point pt = ScreenSetting.convertPoint(83, 403);
				layout.leftMargin = pt.x;
				layout.topMargin = pt.y;
				mRelativeLayout.addView(iconView, layout);
			}

			// 読み込み開始
			mNendLoader.loadAd();
		}

		// IMobileアイコン広告生成
		if (mImobilePublisherId != 0 && mImoblieMediaId != 0 && mImoblieStopId != 0) {
			ImobileSdkAd.registerSpotInline(activity, String.valueOf(mImobilePublisherId),
					String.valueOf(mImoblieMediaId), String.valueOf(mImoblieStopId));
			ImobileSdkAd.start(String.valueOf(mImoblieStopId));

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			Point pt = ScreenSetting.convertPoint(164, 403);
			layout.leftMargin = pt.x;
			layout.topMargin = pt.y;
			
			FrameLayout iconImobile = new FrameLayout(activity);
			mRelativeLayout.addView(iconImobile, layout);
			ImobileSdkAd.showAd(activity, String.valueOf(mImoblieStopId), iconImobile, createIMIconParam(activity, nendTextColor));

		}

		// 独自ボタン生成
		if (listener != null)
		{
			{
				CustomImageButton btn = new CustomImageButton(activity);
				// Sized like the ad icons: the base of 75 scaled by the screen's x scale.
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mCustomButtonSize, mCustomButtonSize);
				Point pt = ScreenSetting.convertPoint(241, 403);
				layout.leftMargin = pt.x;
				layout.topMargin = pt.y;
				btn.setImageResource(buttonResId);
				// Scale type and zero padding are set here for the resting state, and
				// CustomImageButton applies them again on press.
				btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
				btn.setPadding(0, 0, 0, 0);
				btn.setOnClickListener(listener);
				mRelativeLayout.addView(btn, layout);
			}
		}
	}

}
