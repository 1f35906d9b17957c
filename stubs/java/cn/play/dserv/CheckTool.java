/*
 * Stand-in for the carrier SDK's more-games page, which no registry serves.
 * more(Context) only shows a toast saying that it stands in for that page.
 */
package cn.play.dserv;

import android.content.Context;
import android.widget.Toast;

public class CheckTool{

	public static void more(Context context)
	{
		Toast.makeText(context, "More games: stand-in for the more-games page", Toast.LENGTH_SHORT).show();
	}
}
