package com.calvetor.zjapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.calvetor.zjapp.config.Constants;

/**
 * Lists the charts; a row opens ChartMusicActivity.
 */
public final class ChartsActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charts);
		ListView charts = (ListView) findViewById(R.id.chartsList);
		// Rows follow the order of Constants.chartNames, the array ChartMusicActivity indexes with
		// "chartnum".
		charts.setAdapter(new ChartsAdapter(this, Constants.chartNames));
		charts.setOnItemClickListener(new ChartsItemClickListener(this));
	}
}
