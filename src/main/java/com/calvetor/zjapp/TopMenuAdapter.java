package com.calvetor.zjapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon-and-label grid for the top menu; the item equal to selected gets the pressed background.
 */
public final class TopMenuAdapter extends BaseAdapter
{
    private Context context;
    private Integer icons[];
    private int selected;
    private String labels[];
    private ImageView imageViews[];
    private int total;

    /**
     * titles must be at least as long as _icons, since getView indexes both by the same position.
     */
    public TopMenuAdapter(Context context1, Integer _icons[], String titles[], int _total, int _selected)
    {
        selected = 0;
        context = context1;
        icons = _icons;
        total = _total;
        selected = _selected;
        labels = titles;
        // One ImageView per icon; getView never uses these views.
        imageViews = new ImageView[_icons.length];
        for(int i = 0; i < imageViews.length; i++)
            imageViews[i] = new ImageView(context1);

    }

    public final int getCount()
    {
        // The count comes from icons alone; total is stored but not used.
        return icons.length;
    }

    public final Object getItem(int position)
    {
        return position;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates a fresh view on every call and ignores convertView, so nothing from an earlier
        // row carries over.
        View layout = LayoutInflater.from(context).inflate(R.layout.topmenu, null);
        ((ImageView) layout.findViewById(R.id.imageTopMenu)).setImageResource(icons[position]);
        // Only the selected row gets a background; other rows keep the layout default.
        if(selected == position)
            layout.setBackgroundResource(R.drawable.top_menu_pressed);
        ((TextView)layout.findViewById(R.id.txtTopMenu)).setText(labels[position]);
        return layout;
    }
}
