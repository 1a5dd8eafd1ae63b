/*
 * Builds the rows of a list of app campaigns in code, skipping the first offset entries of the
 * list it is given. The count, item, id and view methods all shift the row position by offset, so
 * row 0 shows campaigns[offset]. getView builds a row's views once, keeps them in a ViewHolder
 * stored as the row's tag, and fills them on every call. Each fill loads the icon asynchronously,
 * redraws five stars from the rating, and sets a click handler that reports to the listener given
 * to setOnItemClickListener.
 */
package com.mintegral.msdk.appwall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.common.image.ImageLoaderListener;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.CommonUtils;
import com.mintegral.msdk.widget.BaseClickListener;
import com.mintegral.msdk.widget.MTGImageView;

import java.util.List;

public final class AppWallAdapter extends BaseAdapter {
	private Context context;
	private List<CampaignEx> campaigns;
	/**
	 * offset is the number of leading campaigns never shown; buttonBackgroundRes stays 0 until
	 * setButtonBackground is called, and only values above 1 replace the built-in button drawable.
	 */
	private int offset, buttonBackgroundRes;
	private ItemClickListener listener;

	public AppWallAdapter(Context context, List<CampaignEx> campaigns,
	                      int offset) {
		this.context = context;
		this.campaigns = campaigns;
		this.offset = offset;
	}

	public final void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public final int getCount() {
		// With 12 campaigns and offset 3 the list shows 9 rows.
		return this.campaigns.size() - this.offset;
	}

	public final Object getItem(int position) {
		// Row position maps to list index position + offset, e.g. offset 3 and position 2 give
		// campaigns[5].
		return this.campaigns.get(position + this.offset);
	}

	public final long getItemId(int position) {
		// The id is the index into the full campaign list, not the row position.
		return position + this.offset;
	}

	public final View getView(final int position, View convertView,
	                          ViewGroup parent) {
		ViewHolder viewHolder;

		// Create view holder
		if (convertView == null) {
			viewHolder = new ViewHolder();
			final RelativeLayout itemContainer = new RelativeLayout(this.context);
			convertView = itemContainer;
			int drawbleId_wall_white_shadow = context.getResources().getIdentifier("mintegral_wall_white_shadow", "drawable", SdkController.getInstance().getPackageName());
			itemContainer.setBackgroundResource(drawbleId_wall_white_shadow);
			int padding = CommonUtils.dip2px(this.context, 10.0f);
			itemContainer.setPadding(padding, padding, padding, padding);

			// Create icon image view
			final ImageView icon_iv = new MTGImageView(this.context);
			icon_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// A generated id lets the text container's layout rules refer to the icon.
			icon_iv.setId(CommonUtils.generateViewId());
			int iconS = CommonUtils.dip2px(this.context, 58.0f);
			final LayoutParams iconParams = new LayoutParams(
					iconS, iconS);
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			// From API 17 start and end rules are used so the row mirrors in right-to-left
			// layouts; older versions fall back to left and right.
			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				iconParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
				itemContainer.addView(icon_iv, iconParams);
			} else {
				iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				if (icon_iv != null)
					itemContainer.addView(icon_iv, iconParams);
			}

			// Create download button
			final TextView download_btn = new TextView(this.context);
			download_btn.setGravity(Gravity.CENTER);
			download_btn.setTextColor(Color.WHITE);
			// The button background is read only here, when a row is first built, so a later
			// setButtonBackground call does not change rows that are already built and recycled.
			if (buttonBackgroundRes > 1) {
				download_btn.setBackgroundResource(buttonBackgroundRes);
			} else {
				int drawbleId_tn_wall_shape_btn = context.getResources().getIdentifier("mintegral_wall_shape_btn", "drawable", SdkController.getInstance().getPackageName());
				download_btn.setBackgroundResource(drawbleId_tn_wall_shape_btn);
			}
			download_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					CommonUtils.dip2px(this.context, 11.0f));
			// The button label is fixed and does not come from the campaign.
			download_btn.setText("INSTALL");
			download_btn.setId(CommonUtils.generateViewId());
			final LayoutParams btnParams = new LayoutParams(
					CommonUtils.dip2px(this.context, 80.0f),
					CommonUtils.dip2px(this.context, 27.0f));
			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				btnParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
			} else {
				btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			}
			btnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			if (download_btn != null)
				itemContainer.addView(download_btn, btnParams);

			// Create text container
			final LinearLayout textContainer = new LinearLayout(this.context);
			textContainer.setOrientation(LinearLayout.VERTICAL);

			final TextView title_tv = new TextView(this.context);
			// Use right-to-left text in RTL layouts
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration()
					.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				title_tv.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			title_tv.setTextColor(Color.BLACK);
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					CommonUtils.dip2px(this.context, 12.0f));
			title_tv.setEllipsize(TextUtils.TruncateAt.END);
			title_tv.setSingleLine();
			if (title_tv != null)
				textContainer.addView(title_tv);

			final LinearLayout star_container = new LinearLayout(this.context);
			// Use right-to-left text in RTL layouts
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration()
					.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				star_container.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			star_container.setOrientation(LinearLayout.HORIZONTAL);
			if (star_container != null)
				textContainer.addView(star_container);

			final TextView desc_tv = new TextView(this.context);
			// Use right-to-left text in RTL layouts
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration()
					.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				desc_tv.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			desc_tv.setEllipsize(TextUtils.TruncateAt.END);
			desc_tv.setTextColor(Color.GRAY);
			desc_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					CommonUtils.dip2px(this.context, 12.0f));
			desc_tv.setMaxLines(2);
			if (desc_tv != null)
				textContainer.addView(desc_tv);

			final TextView size_tv = new TextView(this.context);
			// The size view starts hidden and nothing shown here makes it visible, so the text set
			// during binding is not displayed.
			size_tv.setVisibility(View.GONE);
			size_tv.setTextColor(Color.GRAY);
			size_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					CommonUtils.dip2px(this.context, 10.0f));
			size_tv.setSingleLine();
			LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			sizeParams.gravity = Gravity.BOTTOM;
			if (size_tv != null)
				textContainer.addView(size_tv, sizeParams);

			final LayoutParams textParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					CommonUtils.dip2px(this.context, 61.0f));
			textParams.setMargins(padding, 0, padding, 0);
			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				textParams.addRule(RelativeLayout.END_OF, icon_iv.getId());
				textParams.addRule(RelativeLayout.START_OF, download_btn.getId());
			} else {
				textParams.addRule(RelativeLayout.RIGHT_OF, icon_iv.getId());
				textParams.addRule(RelativeLayout.LEFT_OF, download_btn.getId());
			}
			// Any non-zero value enables CENTER_VERTICAL, so passing the icon id centers the text
			// block vertically in the row, as the icon is.
			textParams.addRule(RelativeLayout.CENTER_VERTICAL, icon_iv.getId());
			if (textContainer != null)
				itemContainer.addView(textContainer, textParams);

			viewHolder.iconView = icon_iv;
			viewHolder.titleView = title_tv;
			viewHolder.starContainer = star_container;
			viewHolder.descView = desc_tv;
			viewHolder.sizeView = size_tv;
			viewHolder.installButton = download_btn;
			// Storing the holder as the tag lets recycled rows skip all of the construction above.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Setting data
		final CampaignEx campaign = this.campaigns.get(position + this.offset);
		final ImageView icon = viewHolder.iconView;
		// Clearing the bitmap stops a recycled row from showing the previous campaign's icon while
		// the new one loads.
		icon.setImageBitmap(null);
		// The tag records which URL this row wants now; the load callback compares against it
		// because the row may be rebound before the load finishes.
		icon.setTag(campaign.getIconUrl());
		ImageLoader.getInstance(context).load(campaign.getIconUrl(), new ImageLoaderListener() {
			@Override
			public final void onSuccessLoad(Bitmap bitmap, String url) {
				try {
					/**
					 * 确认当前为主线程，并且由于adapter的复用，确保为当前位置
					 */
					if (Looper.myLooper() == Looper.getMainLooper() && ((String) icon.getTag()).equals(url)) {
						icon.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public final void onFailedLoad(String message, String id) {
			}
		});
		viewHolder.titleView.setText(campaign.getAppName());

		// A recycled row still holds the previous campaign's stars, so they are removed before
		// five new ones are added.
		viewHolder.starContainer.removeAllViews();
		final Double star = campaign.getRating();
		for (int starIndex = 0; starIndex < 5; starIndex++) {
			StarLevelView starLevel = new StarLevelView(this.context);
			starLevel.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.dip2px(this.context, 14.0f), CommonUtils.dip2px(this.context, 14.0f)));
			// A star is filled when its index is below the rating, e.g. rating 3.5 fills indices 0
			// to 3 (four stars) and rating 3.0 fills indices 0 to 2.
			if (starIndex < star) {
				starLevel.setState(true);
			} else {
				starLevel.setState(false);
			}
			if (starLevel != null)
				viewHolder.starContainer.addView(starLevel);
		}

		viewHolder.descView.setText(campaign.getAppDesc());
		viewHolder.sizeView.setText(campaign.getSize());

		// A new handler is set on every bind so a click reports the position and campaign of the
		// current binding, not those of an earlier one.
		convertView.setOnClickListener(new BaseClickListener() {
			@Override
			protected final void onClicked() {
				if (AppWallAdapter.this.listener != null) {
					// The position passed is the row position, without the offset added.
					AppWallAdapter.this.listener.onItemClick(position, campaign);
				}
			}
		});
		return convertView;
	}

	/**
	 * Takes effect only for rows built after this call.
	 */
	public final void setButtonBackground(int resId) {
		this.buttonBackgroundRes = resId;
	}

    /*
	 * A view holder.
	 */
	private final class ViewHolder {
		ImageView iconView;
		TextView titleView;
		LinearLayout starContainer;
		TextView descView;
		TextView sizeView;
		TextView installButton;
	}

	/**
	 * Receives row clicks; the campaign passed is the one shown in that row.
	 */
	public interface ItemClickListener {
		public abstract void onItemClick(int position, CampaignEx campaign);
	}
}
