/*
 * Backs a grid of theme names. The ArrayAdapter parent inflates each cell and writes its name, and
 * this class adds the drawable resource found at the same index.
 */
package com.fenvazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.funapp.multiwindows.R;

/**
 * One grid cell per theme: its thumbnail above its name. names and thumbnails share positions.
 */
public class ThemeAdapter extends ArrayAdapter<String> {

	private final int[] thumbnails;

	public ThemeAdapter(Context context, String[] names, int[] thumbnails) {
		// Passing theme_name as the text view id makes the base adapter write names[position] into
		// that view of the theme_cell layout.
		super(context, R.layout.theme_cell, R.id.theme_name, names);
		this.thumbnails = thumbnails;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// thumbnails must have an entry for every name; a shorter array throws
		// ArrayIndexOutOfBoundsException here.
		View cell = super.getView(position, convertView, parent);
		((ImageView) cell.findViewById(R.id.theme_thumbnail)).setImageResource(thumbnails[position]);
		return cell;
	}
}
