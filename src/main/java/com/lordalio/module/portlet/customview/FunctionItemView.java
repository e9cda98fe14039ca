/*
 * A row built in code from a square 48 dp image followed by a text. Callers fill it with bind and
 * lay it out with setImageOrientation. setData binds a navigation item's icon and name and routes
 * taps to its target through IntentRouter.
 */
package com.lordalio.module.portlet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chineseall.gluepudding.util.ImageLoadUtil;
import com.lordalio.content.bean.portlet.AllFunctionBean;
import com.lordalio.module.common.router.IntentRouter;
import com.quanben.book.R;

public class FunctionItemView extends LinearLayout {
	private final ImageView imageView;
	private final TextView textView;

	public FunctionItemView(Context context) {
		// Instances made in code go through the attribute constructor with null attrs, so both
		// paths build the same children.
		this(context, null);
	}

	public FunctionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		// Converts dp to px: at density 3.0 the image is 144 px square, and rounding keeps the
		// size a whole number.
		int size = Math.round(48 * getResources().getDisplayMetrics().density);
		imageView = new ImageView(context);
		addView(imageView, size, size);
		textView = new TextView(context);
		addView(textView);
	}

	public void bind(String image, String text) {
		// R.mipmap.ic_app_launcher is passed as the fallback resource for the image.
		ImageLoadUtil.forceDisplayBackgroundImage(imageView, image, R.mipmap.ic_app_launcher);
		textView.setText(text);
	}

	/** "vertical" puts the text under the image, anything else beside it. */
	public void setImageOrientation(String orientation) {
		setOrientation("vertical".equals(orientation) ? VERTICAL : HORIZONTAL);
	}

	public void setData(final AllFunctionBean.NavigationItem item) {
		bind(item.icon, item.name);
		setOnClickListener(v -> IntentRouter.open(getContext(), item.target));
	}
}
