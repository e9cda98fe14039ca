/*
 * A flipper that shows one image per banner, each opening its banner's target through IntentRouter
 * when tapped, and derives its height from its width. Flipping starts only when there is more than
 * one banner and then advances every 3000 ms.
 */
package com.lordalio.module.portlet.customview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.chineseall.gluepudding.util.ImageLoadUtil;
import com.lordalio.content.bean.portlet.AllFunctionBean;
import com.lordalio.module.common.router.IntentRouter;
import com.quanben.book.R;

import java.util.List;

public class BannerPagerView extends ViewFlipper {
	private float scale;

	public BannerPagerView(Context context) {
		super(context);
		setFlipInterval(3000);
	}

	public void setScale(float scale) {
		this.scale = scale;
		requestLayout();
	}

	public void setBanners(List<AllFunctionBean.Banner> banners) {
		// Clears the earlier banners so that a repeat call replaces them instead of appending.
		removeAllViews();
		for (final AllFunctionBean.Banner banner : banners) {
			ImageView imageView = new ImageView(getContext());
			ImageLoadUtil.forceDisplayBackgroundImage(imageView, banner.image, R.drawable.flash);
			imageView.setOnClickListener(v -> IntentRouter.open(getContext(), banner.target));
			addView(imageView);
		}
		if (banners.size() > 1) startFlipping();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is the width times scale: with a 1080 px wide spec and scale 0.4, the view is
		// measured at exactly 432 px tall. Before setScale is called, scale is 0, which gives a
		// height of zero.
		int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) * scale);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
