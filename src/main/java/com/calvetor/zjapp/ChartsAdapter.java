package com.calvetor.zjapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Plain list of chart names.
 */
public final class ChartsAdapter extends BaseAdapter
{
    private Context context;
    private String chartNames[];

    public ChartsAdapter(Context context, String chartNameList[])
    {
    	this.context = context;
    	chartNames = chartNameList;
    }

    public final int getCount()
    {
    	return chartNames.length;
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
    	// Inflates each row fresh and ignores convertView.
    	View chartView = LayoutInflater.from(context).inflate(R.layout.charts_adapter, null);
    	TextView txtView = (TextView)chartView.findViewById(R.id.txtChartName);
    	txtView.setText(chartNames[position]);
    	return chartView;
    }
}
