/*
 * Fills each row of a player list with the player's name and a formatted line of their counts,
 * reusing row views where it can.
 */
package org.android.morris;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerInfoAdapter extends ArrayAdapter<PlayerInfo>{

  private LayoutInflater li;
  private Context mAppContext;
  
  /**
   * The resource id passed to the base class is 0 because getView inflates its own row layout.
   */
  public PlayerInfoAdapter(Context context, ArrayList<PlayerInfo> infos) {
     super(context,0,infos);
     mAppContext = context;
     li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int pos, View convertView, ViewGroup parent) {
    final PlayerInfo item = getItem(pos);
    View v = convertView;
    // A recycled row is reused as is; a new row is inflated only when none is handed in.
    if(v == null) {            
      v = li.inflate(R.layout.manageplayeritem, null);
    }

    TextView nameView = (TextView) v.findViewById(R.id.nameText);
    // Each text view is filled only if the row layout has it.
    if (nameView != null) {
      nameView.setText(item.name);
    }

    TextView victoriesView = (TextView) v.findViewById(R.id.victoriesText);
    if (victoriesView != null) {
      // The playerData format string gets four numbers in this order: won, drawn, lost,
      // tournaments won.
      victoriesView.setText(String.format(mAppContext.getString(R.string.playerData), 
                                        item.gamesWon, 
                                        item.gamesDrawed,
                                        item.gamesLost,
                                        item.tournamentsWon));
    }
    return v;
  }
}
