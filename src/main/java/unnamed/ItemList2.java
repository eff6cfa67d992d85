/*
 * Gson-mapped holder for an items list that getItems creates lazily, so callers never receive
 * null.
 */
package unnamed;

import serialization.ExportKey;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemList2
{

	@SerializedName("items")
	@ExportKey(name="items")
	private ArrayList<MusicList> items;


	public final ArrayList getItems() {

		if(items==null)
		{
			items=new ArrayList<>();
		}
		return items;
	}


}
