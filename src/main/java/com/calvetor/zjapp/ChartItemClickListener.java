package com.calvetor.zjapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Shows a Download/Preview menu for the tapped chart song.
 */
public final class ChartItemClickListener implements AdapterView.OnItemClickListener
{
    final ChartMusicActivity activity;

    public ChartItemClickListener(ChartMusicActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) 
    {
        
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // selectedIndex must be set before the dialog opens, because the dialog listener reads
            // it.
            activity.selectedIndex = position;
            try {
                // The title lookup can fail if songNames does not cover this position; the dialog
                // still opens without a title.
                builder.setTitle(activity.songNames[position]);
            } catch (Exception ex) {
                Toast.makeText(activity, "Address can not get the song, please choose other search results or search again", 
                        Toast.LENGTH_SHORT).show();
          }
            // Item order matters: index 0 is Download and index 1 is Preview, matching the switch
            // in ChartItemDialogListener.
            builder.setItems(new CharSequence[] {"Download", "Preview"}, new ChartItemDialogListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (IllegalStateException e) {
            Toast.makeText(activity, activity.getString(R.string.search_data_falied), Toast.LENGTH_LONG).show();
        }
    }
}
