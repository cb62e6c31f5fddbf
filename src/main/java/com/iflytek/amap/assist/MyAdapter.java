/*
 * Supplies list rows straight from the shared App.mListAddr and reads it on every call, so entries
 * added there show up when the list next asks for rows. getView reuses a recycled row when it is
 * given one, inflates listitem only otherwise, and fills the two text views from the entry's
 * ItemName and ItemDetail keys.
 */
package com.iflytek.amap.assist;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.app.App;

/**
 * Rows of App.mListAddr: the numbered name and the detail line of each entry.
 */
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	public MyAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return App.getApp().mListAddr.size();
	}

	@Override
	public Object getItem(int position) {
		return App.getApp().mListAddr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem, parent, false);
		}
		SparseArray<String> item = App.getApp().mListAddr.get(position);
		((TextView) convertView.findViewById(R.id.ItemName)).setText(item.get(AmapAssist.ItemName));
		((TextView) convertView.findViewById(R.id.ItemDetail)).setText(item.get(AmapAssist.ItemDetail));
		return convertView;
	}
}
