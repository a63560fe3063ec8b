/*
 * Checks the icon-ad pages: which network views each page adds for the IDs set, and where they
 * land in px. It also checks how visibility and the lifecycle reach the nend loader and i-mobile
 * spots, and how IconAdLayoutPage inflates its layout. setUp stores a 480x320 design on a 480x320
 * dp xhdpi screen, so game coordinates scale by 2 with no offset. Positions are margins inside the
 * page's RelativeLayout, and i-mobile icons sit in FrameLayouts whose width is WRAP_CONTENT.
 */
package com.lantavel.advertisingcontroller.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavel.advertisingcontroller.ScreenSetting;
import com.lantavel.gameside.ShadowScreenSetting;

import net.nend.android.NendAdIconView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-xhdpi")
public class IconAdPageTest {
	private Activity mActivity;

	@Before
	public void setUp() {
		ShadowScreenSetting.designWidth = 480;
		ShadowScreenSetting.designHeight = 320;
		ScreenSetting.storeScreenSetting();
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Compares only the type, left and top margins, and width; height is not checked.
	 */
	private static void assertPlaced(View view, Class<?> type, int x, int y, int size) {
		assertTrue(type.isInstance(view));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(x, params.leftMargin);
		assertEquals(y, params.topMargin);
		assertEquals(size, params.width);
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-xhdpi")
	public void titlePortraitPutsTwoNendIconsIMobileAndTheButtonOnOneRow() {
		// This test overrides the screen and design to 320x480 before building the page, which
		// still gives scale 2.
		ShadowScreenSetting.designWidth = 320;
		ShadowScreenSetting.designHeight = 480;
		ScreenSetting.storeScreenSetting();
		IconAdPageTitlePortraitNI page = new IconAdPageTitlePortraitNI(mActivity);
		page.mNendSpotId = 1;
		page.mNendApiKey = "nend";
		page.mImobilePublisherId = 1;
		page.mImoblieMediaId = 2;
		page.mImoblieStopId = 3;
		final boolean[] clicked = {false};
		// The button's drawable and click listener are extra arguments that only the portrait
		// title page takes.
		page.init(mActivity, 0xFFFFFFFF, android.R.drawable.btn_star, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked[0] = true;
			}
		});

		RelativeLayout row = page.mRelativeLayout;
		assertEquals(4, row.getChildCount());
		// The two 158 px nend icons abut (8 + 158 = 166), and the second ends at 324. The i-mobile
		// frame starts 4 px later at 328, the button follows at 482, and all sit on the row at y
		// 806.
		assertPlaced(row.getChildAt(0), NendAdIconView.class, 8, 806, 158);
		assertPlaced(row.getChildAt(1), NendAdIconView.class, 166, 806, 158);
		assertPlaced(row.getChildAt(2), FrameLayout.class, 328, 806, RelativeLayout.LayoutParams.WRAP_CONTENT);
		assertPlaced(row.getChildAt(3), IconAdPage.CustomImageButton.class, 482, 806, 150);
		row.getChildAt(3).performClick();
		assertTrue(clicked[0]);
	}

	@Test
	public void titleLandscapeAddsEachNetworkOnlyWithItsIds() {
		IconAdPageTitleLandscapeNI nendOnly = new IconAdPageTitleLandscapeNI(mActivity);
		nendOnly.mNendSpotId = 1;
		nendOnly.mNendApiKey = "nend";
		nendOnly.init(mActivity, 0xFFFFFFFF);
		// With only nend IDs set, the i-mobile view is left out entirely.
		assertEquals(1, nendOnly.mRelativeLayout.getChildCount());
		assertPlaced(nendOnly.mRelativeLayout.getChildAt(0), NendAdIconView.class, 4, 436, 158);

		IconAdPageTitleLandscapeNI imobileOnly = new IconAdPageTitleLandscapeNI(mActivity);
		imobileOnly.mImobilePublisherId = 1;
		imobileOnly.mImoblieMediaId = 2;
		imobileOnly.mImoblieStopId = 3;
		imobileOnly.init(mActivity, 0xFFFFFFFF);
		assertEquals(1, imobileOnly.mRelativeLayout.getChildCount());
		// With only i-mobile IDs set, the single child is the frame, still at x 808, so positions
		// do not shift to fill the absent network.
		assertPlaced(imobileOnly.mRelativeLayout.getChildAt(0), FrameLayout.class, 808, 436, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	@Test
	public void resultLandscapeHasTwoNendAndTwoIMobileIcons() {
		IconAdPageResultLandscapeNI page = new IconAdPageResultLandscapeNI(mActivity);
		page.mNendSpotId = 1;
		page.mNendApiKey = "nend";
		page.mImobilePublisherId = 1;
		page.mImoblieMediaId = 2;
		page.mImoblieStopId1 = 3;
		page.mImoblieStopId2 = 4;
		page.init(mActivity, 0xFFFFFFFF);
		RelativeLayout layout = page.mRelativeLayout;
		// Two nend icons sit on the left edge and two i-mobile frames at x 808, in rows at y 310
		// and 480, with one frame per stop ID.
		assertEquals(4, layout.getChildCount());
		assertPlaced(layout.getChildAt(0), NendAdIconView.class, 4, 310, 158);
		assertPlaced(layout.getChildAt(1), NendAdIconView.class, 4, 480, 158);
		assertPlaced(layout.getChildAt(2), FrameLayout.class, 808, 310, RelativeLayout.LayoutParams.WRAP_CONTENT);
		assertPlaced(layout.getChildAt(3), FrameLayout.class, 808, 480, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The second frame holds one view, so the second stop ID also yields an icon.
		assertEquals(1, ((FrameLayout) layout.getChildAt(3)).getChildCount());
	}

	@Test
	public void visibleAndTheLifecycleReachTheLoaderWhichPausesOnHideOnlyAfterAnAd() {
		IconAdPageTitleLandscapeNI page = new IconAdPageTitleLandscapeNI(mActivity);
		page.mNendSpotId = 1;
		page.mNendApiKey = "nend";
		page.mImobilePublisherId = 1;
		page.mImoblieMediaId = 2;
		page.mImoblieStopId = 3;
		page.init(mActivity, 0xFFFFFFFF);

		page.visible(false);
		assertFalse(page.visible());
		// Hiding uses GONE, so the page takes no layout space, and visible() reports the value
		// last set.
		assertEquals(View.GONE, page.mRelativeLayout.getVisibility());
		// No ad has loaded yet, so hiding does not pause the nend loader.
		assertFalse(page.mNendLoader.isPaused());

		// Draining the looper lets the first nend ad arrive; after that, hiding pauses the loader.
		shadowOf(Looper.getMainLooper()).idle();
		page.visible(true);
		assertTrue(page.visible());
		page.visible(false);
		assertTrue(page.mNendLoader.isPaused());
		// Resume and pause forward to the loader whatever the page's visibility.
		page.onIconAdResume();
		assertFalse(page.mNendLoader.isPaused());
		page.onIconAdPause();
		assertTrue(page.mNendLoader.isPaused());

		assertTrue(ImobileSdkAd.isStarted("3"));
		// onIconAdDestory stops the i-mobile spot keyed by its stop ID.
		page.onIconAdDestory();
		assertFalse(ImobileSdkAd.isStarted("3"));
	}

	@Test
	public void iMobileIconsAreSizedByScaleAndDensityAndTitledInTheColourWithoutAlpha() {
		IconAdPageTitleLandscapeNI page = new IconAdPageTitleLandscapeNI(mActivity);
		page.mImobilePublisherId = 1;
		page.mImoblieMediaId = 2;
		page.mImoblieStopId = 3;
		page.init(mActivity, 0x80336699);
		TextView icon = (TextView) ((FrameLayout) page.mRelativeLayout.getChildAt(0)).getChildAt(0);
		// Size 60 dp and width 150 / 2 = 75 dp at scale 2 and density 2.
		assertEquals(150, icon.getLayoutParams().width);
		assertEquals(120, icon.getLayoutParams().height);
		// Only the alpha changes: 0x80 becomes 0xFF, while the RGB value 336699 stays.
		assertEquals(0xFF336699, icon.getCurrentTextColor());
	}

	@Test
	public void layoutPageInflatesTheOneLayoutThatIsSet() {
		RelativeLayout none = new RelativeLayout(mActivity);
		// With no layout ID set, nothing is inflated, and show(false) leaves the parent's
		// visibility alone.
		new IconAdLayoutPage(mActivity, none, new IconAdLayoutPage.IDs()).show(false);
		assertEquals(0, none.getChildCount());
		assertEquals(View.VISIBLE, none.getVisibility());

		IconAdLayoutPage.IDs ids = new IconAdLayoutPage.IDs();
		ids.imobile_layout_id = android.R.layout.simple_list_item_1;
		RelativeLayout parent = new RelativeLayout(mActivity);
		IconAdLayoutPage page = new IconAdLayoutPage(mActivity, parent, ids);
		assertEquals(1, parent.getChildCount());
		// The root TextView of simple_list_item_1 has the id text1, which shows that the i-mobile
		// layout was the one inflated.
		assertEquals(android.R.id.text1, parent.getChildAt(0).getId());
		page.show(false);
		// show toggles the parent between INVISIBLE and VISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, parent.getVisibility());
		page.show(true);
		assertEquals(View.VISIBLE, parent.getVisibility());

		ids.nend_layout_id = android.R.layout.simple_list_item_2;
		RelativeLayout both = new RelativeLayout(mActivity);
		// With both IDs set, only one layout is inflated.
		new IconAdLayoutPage(mActivity, both, ids);
		assertEquals(1, both.getChildCount());
	}
}
