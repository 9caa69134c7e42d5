/*
 * Supplies list rows built from three parallel string arrays. Each row inflates activity_lv_gaji
 * and shows judul, tengah and isi at the same index.
 */
package com.fenrivia.msiaps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class GajiAdapter extends BaseAdapter {
    Context context;
    String[] judul;
    String isi[];
    String tengah[];
    LayoutInflater inflater;

    public GajiAdapter(Context applicationContext, String[] judul, String[] tengah, String[] isi) {
        this.context = applicationContext;
        this.judul = judul;
        this.tengah = tengah;
        this.isi = isi;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The count comes from judul alone, so tengah and isi must be at least as long, or getView
        // throws for the extra positions.
        return judul.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers can only
        // work with positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view that is passed in is replaced
        // rather than reused.
        view = inflater.inflate(R.layout.activity_lv_gaji, null);
        TextView txt_judul = (TextView) view.findViewById(R.id.txt_lv_gaji_net_judul);
        TextView txt_isi = (TextView) view.findViewById(R.id.txt_lv_gaji_akhir);
        TextView txt_tengah = (TextView) view.findViewById(R.id.txt_lv_gaji_tengah);
        txt_judul.setText(judul[i]);
        txt_tengah.setText(tengah[i]);
        txt_isi.setText(isi[i]);
        return view;
    }
}
