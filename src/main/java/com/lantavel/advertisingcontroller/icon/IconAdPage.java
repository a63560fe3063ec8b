/*
 * Base for icon-ad pages. The constructor adds a full-screen RelativeLayout overlay to the
 * activity and derives icon sizes from the screen scale. Subclasses place icons on the overlay and
 * may set the nend loader. The lifecycle methods resume, pause or hide that loader and overlay,
 * and are meant to be called from the activity's onResume, onPause and finish.
 */
package com.lantavel.advertisingcontroller.icon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lantavel.advertisingcontroller.ScreenSetting;

import java.lang.ref.WeakReference;

import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;

import net.nend.android.NendAdIconLoader;
import net.nend.android.NendAdIconView;

abstract public class IconAdPage implements NendAdIconLoader.OnReceiveListner {
	private static final String LOG_TAG = IconAdPage.class.getSimpleName();
	protected final int mRefreshInterval = 20;
	protected final int kBaseIconSize = 75;
	
	/**
	 * Held weakly so this page does not keep a destroyed activity alive.
	 */
	protected WeakReference<Activity> mActivity;
	
	protected RelativeLayout mRelativeLayout;
	protected float mDensity = 1.0f;
	protected float mRenderScale = 1.0f;
	
	protected NendAdIconLoader mNendLoader;
	protected int mIMIconSize;
	protected int mAstIconSize;
	protected int mNendIconSize;
	protected int mCustomButtonSize;
	/**
	 * Set once the loader reports its first ad; until then visible(false) leaves the loader
	 * unpaused.
	 */
	protected boolean mNendAdExist = false;

	/** コンストラクタ  */
	public IconAdPage(Activity activity) {
		
		mActivity = new WeakReference<Activity>(activity);
		mDensity = activity.getResources().getDisplayMetrics().density;
		
		mRelativeLayout = new RelativeLayout(activity);
		activity.addContentView(mRelativeLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

		// The sizes below scale the base sizes by the horizontal scale: with scale 1.5 the base of
		// 75 gives 112 pixels, and nend's 79 gives 118.
		mRenderScale = ScreenSetting.getScale().x;
		
		mIMIconSize = (int) (kBaseIconSize * mRenderScale);
		mAstIconSize = (int) (kBaseIconSize * mRenderScale);
		mNendIconSize = (int) (79.0f * mRenderScale);
		mCustomButtonSize = (int) (kBaseIconSize * mRenderScale);
	}
	
	/** 広告表示   */
	public void visible(boolean visible) {
		if (mNendLoader != null) {
			// Showing always resumes an existing loader, while hiding pauses it only after
			// onReceiveAd has fired.
			if (visible) {
				mNendLoader.resume();
			} else {
				if (mNendAdExist) {
					mNendLoader.pause();
				}
			}
		}
		// GONE drops the overlay from layout, and visible() reports true only for VISIBLE.
		mRelativeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** 広告がすでに表示されているか  */
	public boolean visible() {
		return (mRelativeLayout.getVisibility() == View.VISIBLE);
	}

	/** onResume   */
	public void onIconAdResume() {
		if (mNendLoader != null) {
			mNendLoader.resume();
		}
	}

	/** finish   */
	public void onIconAdDestory() {
		ImobileSdkAd.activityDestory();
	}

	/** onPause   */
	public void onIconAdPause() {
		if (mNendLoader != null) {
			mNendLoader.pause();
		}
	}

	/** Nendアイコン広告読み込み完了   */
	@Override
	public void onReceiveAd(NendAdIconView iconView) {
		mNendAdExist = true;
	}

	/** 押下時だけ背景を表示するボタン   */
	public class CustomImageButton extends ImageButton
	{
		/**
		 * Field initializers run after the ImageButton constructor returns, so this captures the
		 * style's default background before the constructor body clears it.
		 */
		protected Drawable _drawable = getBackground();

		@Override
		protected void drawableStateChanged()
		{
			if(this.isPressed())
			{
				// The saved background appears only while pressed, which gives press feedback with
				// no background at rest.
				setBackgroundDrawable(_drawable);
				setScaleType(ScaleType.FIT_CENTER);
				setPadding(0, 0, 0, 0);
			}
			else
			{
		        setBackgroundDrawable(null);
			}
			super.drawableStateChanged();
		}

		public CustomImageButton(Context context)
		{
			super(context);
			
			setBackgroundDrawable(null);
		}

		public CustomImageButton(Context context, AttributeSet attr)
		{
			super(context, attr);
			
			setBackgroundDrawable(null);
		}

		public CustomImageButton(Context context, AttributeSet attr, int defStyle)
		{
			super(context, attr, defStyle);
			
			setBackgroundDrawable(null);
		}
	}
	protected CustomImageButton mCustomButton;
	
	/** IMobileスポット広告用のパラメータ作り   */
	protected ImobileIconParams createIMIconParam(Activity activity, int nendTextColor)
	{
		ImobileIconParams iconParam = new ImobileIconParams();

		iconParam.setIconNumber(1);
		// The base of 60 is scaled and then divided by density, so scale 2.0 and density 3.0 give
		// an icon size of 40 in density-independent units.
		iconParam.setIconSize((int) (60.0f * mRenderScale / mDensity));
		iconParam.setIconViewLayoutWidth((int) (mIMIconSize / mDensity));

		// Drops the first two hex digits, which are the alpha byte of an ARGB colour: 0xFF336699
		// becomes "FF336699" and then "336699".
		String hex = Integer.toHexString(nendTextColor).toUpperCase().substring(2);
		
		iconParam.setIconTitleFontColor("#" + hex);
		iconParam.setIconTitleShadowEnable(false);

		return iconParam;
	}
}
