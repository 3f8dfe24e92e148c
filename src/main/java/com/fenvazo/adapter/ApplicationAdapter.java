/*
 * Feeds an ApplicationInfo list into rows built from the layout id passed in. ArrayAdapter holds
 * the list, and getView fills each row with the app's label and icon, both read through one
 * PackageManager.
 */
package com.fenvazo.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.funapp.multiwindows.R;

import java.util.List;

/**
 * One row per app, with its label and icon from the PackageManager.
 */
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {

	private final int rowLayout;
	/**
	 * Taken once from the constructor's context and used for every row.
	 */
	private final PackageManager packageManager;

	public ApplicationAdapter(Context context, int rowLayout, List<ApplicationInfo> appsList) {
		super(context, rowLayout, appsList);
		this.rowLayout = rowLayout;
		packageManager = context.getPackageManager();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as it is. Only a missing one is inflated, and it is not
		// attached to parent because the list view adds it itself.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		}
		// Label and icon are loaded again each time a row is bound, with no caching. The row
		// layout must contain app_label and app_icon, or findViewById gives null.
		ApplicationInfo app = getItem(position);
		((TextView) row.findViewById(R.id.app_label)).setText(app.loadLabel(packageManager));
		((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
		return row;
	}
}
