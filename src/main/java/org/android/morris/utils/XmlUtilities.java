/*
 * Reads and writes the saved player list as an XML file in app-private storage, named by the
 * playersxmlfile string resource. The format is a players root holding player elements, each with
 * name, gamesWon, gamesDrawed, gamesLost and tournamentsWon children. Both save overloads write
 * exactly what parsePlayerInfo reads. Reading uses android.sax listeners that fill one shared
 * scratch object and copy it into the result at each player end tag.
 */
package org.android.morris.utils;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.android.morris.PlayerInfo;
import org.android.morris.PlayerInfoAdapter;
import org.android.morris.R;
import org.xmlpull.v1.XmlSerializer;

public class XmlUtilities {

    /* ------------------------------------------------------------------------------------- */
	/* Opens the player xml file and extracts all the players found there.					 */
    /* ------------------------------------------------------------------------------------- */
    public static ArrayList<PlayerInfo> parsePlayerInfo(Context context)
    {	
	    // One scratch object is filled by the child listeners during parsing; it is final so the
	    // anonymous listeners can capture it.
	    final PlayerInfo currentPlayerInfo = new PlayerInfo();
	    RootElement root = new RootElement("players");
	    final ArrayList<PlayerInfo> infos = new ArrayList<PlayerInfo>();
	    Element player = root.getChild("player");
	    player.setEndElementListener(new EndElementListener()
	 	{
		  public void end() {
			  // Copying is required, because adding the scratch object itself would make every
			  // list entry the same object holding the last player's values.
			  infos.add(currentPlayerInfo.copy());
			  }
		});
	    player.getChild("name").setEndTextElementListener(new EndTextElementListener()
	    {
		public void end(String body) {
			currentPlayerInfo.name = body;
		}
	    });
	    player.getChild("gamesWon").setEndTextElementListener(new EndTextElementListener()
	    {
		public void end(String body) {
			// Integer.parseInt throws on empty or non-numeric text, which aborts the whole parse
			// and makes the method return null.
			currentPlayerInfo.gamesWon = Integer.parseInt(body);
		}
	    });
	    player.getChild("gamesDrawed").setEndTextElementListener(new EndTextElementListener()
	    {
		public void end(String body) {
			currentPlayerInfo.gamesDrawed = Integer.parseInt(body);
		}
	    });
	    player.getChild("gamesLost").setEndTextElementListener(new EndTextElementListener()
	    {
		public void end(String body) {
			currentPlayerInfo.gamesLost = Integer.parseInt(body);
		}
	    });	    
	    player.getChild("tournamentsWon").setEndTextElementListener(new EndTextElementListener()
	    {
		public void end(String body) {
			currentPlayerInfo.tournamentsWon = Integer.parseInt(body);
		}
	    });

	    ArrayList<PlayerInfo> list=null;

	    try {
	    	String playerInfoFileName = context.getString(R.string.playersxmlfile);
	    	FileInputStream fis = context.openFileInput(playerInfoFileName);
	    	// Parsing is synchronous, so every listener has run by the time this returns.
	    	try {
	    		Xml.parse(fis,Xml.Encoding.UTF_8, root.getContentHandler());
	    	} finally {
	    		fis.close();
	    	}
	    	// infos is handed out only after a complete parse, so a file that fails halfway yields
	    	// null rather than a partial list. A players root with no player elements yields an
	    	// empty list.
	    	list = infos;		    
	    } catch (Exception e) {
	    	// Any failure, including a missing file on first launch, becomes null; callers read
	    	// null as no saved players.
	    	list=null;
	    }

	    return list;
    }
    
    /* ------------------------------------------------------------------------------------- */
	/* Player saving code to a xml file. Called when the player list is an adapter			 */
    /* ------------------------------------------------------------------------------------- */
    public static void savePlayerInfo(Context context, PlayerInfoAdapter playerAdapter)
    {
        String playerInfoFileName = context.getString(R.string.playersxmlfile);
    	try	{
    		XmlSerializer serializer = Xml.newSerializer();
            // The whole document is built in memory first and the file is opened only after that
            // succeeds, so a failure while building leaves the previous file untouched.
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "players");
            // An adapter with no rows still writes an empty players element, which later parses as
            // an empty list.
            for (int i = 0; i < playerAdapter.getCount(); i++)
            {
                serializer.startTag("", "player");
                
                serializer.startTag("", "name");
                // XmlSerializer.text escapes markup characters, so a name such as "A&B" survives
                // the round trip.
                serializer.text(playerAdapter.getItem(i).name);
                serializer.endTag("", "name");
                
                serializer.startTag("", "gamesWon");
                serializer.text(Integer.toString(playerAdapter.getItem(i).gamesWon));
                serializer.endTag("", "gamesWon");
                
                serializer.startTag("", "gamesDrawed");
                serializer.text(Integer.toString(playerAdapter.getItem(i).gamesDrawed));
                serializer.endTag("", "gamesDrawed");
                
                serializer.startTag("", "gamesLost");
                serializer.text(Integer.toString(playerAdapter.getItem(i).gamesLost));
                serializer.endTag("", "gamesLost");
                
                serializer.startTag("", "tournamentsWon");
                serializer.text(Integer.toString(playerAdapter.getItem(i).tournamentsWon));
                serializer.endTag("", "tournamentsWon");
                
                serializer.endTag("", "player");
            }
            serializer.endTag("", "players");
            serializer.endDocument();
            // MODE_PRIVATE replaces any existing file with this content.
            FileOutputStream fos = context.openFileOutput(playerInfoFileName, Context.MODE_PRIVATE);
            try {
                fos.write(writer.toString().getBytes());
            } finally {
                fos.close();
            }
    	} catch (Exception e) {
    		// Wrapping the checked exceptions means callers such as onPause need no handler, but a
    		// failure still propagates as an unchecked exception.
    		throw new RuntimeException(e);
    	}
    }

    /* ------------------------------------------------------------------------------------- */
	/* Player saving code to a xml file. Called when the player list is an array list		*/
    /* ------------------------------------------------------------------------------------- */
    public static void savePlayerInfo(Context context, ArrayList<PlayerInfo> players)
    {
        // Same output format as the adapter overload, taking players from a list instead of
        // adapter rows.
        String playerInfoFileName = context.getString(R.string.playersxmlfile);
    	try	{
    		XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "players");
            
            for (PlayerInfo pi : players)
            {
                serializer.startTag("", "player");
                
                serializer.startTag("", "name");
                serializer.text(pi.name);
                serializer.endTag("", "name");

                serializer.startTag("", "gamesWon");
                serializer.text(Integer.toString(pi.gamesWon));
                serializer.endTag("", "gamesWon");

                serializer.startTag("", "gamesDrawed");
                serializer.text(Integer.toString(pi.gamesDrawed));
                serializer.endTag("", "gamesDrawed");
                
                serializer.startTag("", "gamesLost");
                serializer.text(Integer.toString(pi.gamesLost));
                serializer.endTag("", "gamesLost");

                serializer.startTag("", "tournamentsWon");
                serializer.text(Integer.toString(pi.tournamentsWon));
                serializer.endTag("", "tournamentsWon");
                
                serializer.endTag("", "player");
            }
            serializer.endTag("", "players");
            serializer.endDocument();

            FileOutputStream fos = context.openFileOutput(playerInfoFileName, Context.MODE_PRIVATE);
            try {
                fos.write(writer.toString().getBytes());
            } finally {
                fos.close();
            }
    	} catch (Exception e) {
    		throw new RuntimeException(e);
    	}
    }
}
