/*
 * Feeds a list with rows built from two parallel arrays, holding a title and an icon resource for
 * each position.
 */
package com.fenrivia.msiaps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {
    Context context;
    String judul[];
    int icon[];
    LayoutInflater inflater;

    public CustomAdapter(Context applicationContext, String[] judul, int[] icon) {
        this.context = applicationContext;
        this.judul = judul;
        this.icon = icon;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The row count follows judul alone, so icon needs at least as many entries or getView
        // goes out of range.
        return judul.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed, so callers work by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the passed-in view is not reused.
        view = inflater.inflate(R.layout.listitem, null);
        TextView txt_judul = (TextView) view.findViewById(R.id.textView);
        ImageView img_icon = (ImageView) view.findViewById(R.id.icon);
        txt_judul.setText(judul[i]);
        img_icon.setImageResource(icon[i]);
        return view;
    }
}
