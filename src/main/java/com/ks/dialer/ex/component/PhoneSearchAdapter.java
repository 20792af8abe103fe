/*
 * Supplies rows for a search-index list backed by the caller's SearchItem list. A row shows the
 * item's text when that text is non-empty; otherwise it shows a triangle bitmap drawn at runtime
 * in the theme colour. Rows are recycled through a SearchViewHolder kept in the view's tag, and
 * each bind attaches a new ItemClickListener so that a tap jumps the contacts tab to the item's
 * position.
 */
package com.ks.dialer.ex.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;

import java.util.List;

public class PhoneSearchAdapter extends ArrayAdapter {

	@SuppressWarnings("unused")
	private final String logTag = "PhoneSearchListAdapter";
	private final Context context;
	private LayoutInflater inflater;
	public List<SearchItem> items;
	private int itemLayoutId;
	private int triangleSize = 25;
	
	public PhoneSearchAdapter(Context context, int resource, List<SearchItem> items) {
		super(context, resource, items);
		this.context = context;
		this.items = items;
		this.itemLayoutId = resource;
		// Converts 25 dp to pixels; for example, a density of 2.0 gives a 50-pixel square.
		triangleSize = (int) (25 * context.getResources().getDisplayMetrics().density);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	private Bitmap createTriangleBitmap() {
		int backgroundColor = 0xFFFFFFFF;
		// Theme mode 1 fills the triangle white, and any other mode fills it black.
		if (MainActivity.themeMode == 1)
			backgroundColor = 0xFFFFFFFF;
		else
			backgroundColor = 0xFF000000;
		Bitmap bitmap = Bitmap.createBitmap(triangleSize, triangleSize, Bitmap.Config.ARGB_8888);
		Canvas _canvas = new Canvas(bitmap);
		Paint _backgroundPaint = new Paint();
		Path path = new Path();

		_backgroundPaint.setColor(backgroundColor);

		// The vertices (0,0), (0,size) and (size,size) form a right triangle with its right angle
		// at the bottom-left corner.
		path.moveTo(0, 0);

		path.lineTo(0, triangleSize);

		path.lineTo(triangleSize, triangleSize);

		path.close();

		_canvas.drawPath(path, _backgroundPaint);

		_canvas.drawBitmap(bitmap, 0, 0, null);

		return bitmap;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int _position, View _convertView, ViewGroup _parent) {
		View rowView = _convertView;

		// For a position past the end of the list, the convert view is returned as it came in.
		if (_position < items.size()) {
			SearchViewHolder holder = null;
			final SearchItem item = items.get(_position);

			if (rowView == null) {
				rowView = inflater.inflate(itemLayoutId, _parent, false);
				holder = new SearchViewHolder(this);

				holder.nameText = (TextView) rowView.findViewById(R.id.tv_name);
				holder.lastImage = (ImageView) rowView.findViewById(R.id.iv_last);

				rowView.setTag(holder);
			} else {
				holder = (SearchViewHolder) rowView.getTag();
			}

			if (MainActivity.themeMode == 1)
				rowView.setBackgroundColor(0xFFF2F2F2);
			else
				rowView.setBackgroundColor(0xFF1A1A1A);

			if (item.text.length() > 0) {
				holder.nameText.setVisibility(View.VISIBLE);
				holder.lastImage.setVisibility(View.GONE);
			} else {
				holder.nameText.setVisibility(View.GONE);
				// The bitmap is rebuilt on every bind, so it follows the current themeMode.
				Bitmap bitmapBtn = createTriangleBitmap();
				holder.lastImage.setImageBitmap(bitmapBtn);
				holder.lastImage.setVisibility(View.VISIBLE);
			}

			holder.nameText.setText(item.text);

			// The listener is replaced on each bind so a recycled view always refers to the item
			// now at this position.
			holder.nameText.setOnClickListener(new ItemClickListener(this, item));
		}
		return rowView;
	}

}
