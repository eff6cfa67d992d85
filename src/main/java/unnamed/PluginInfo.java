/*
 * Describes one plugin entry as read from JSON, each mapped field bound to a short key through
 * both SerializedName and ExportKey; remark carries neither, so Gson uses its field name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import serialization.ExportKey;

import java.util.ArrayList;
import java.util.List;

public class PluginInfo {
	@ExportKey(name = "ver")
	@SerializedName("ver")
	String version;
	@ExportKey(name ="name")
	@SerializedName("name")
	String appName;
	@ExportKey(name ="res")
	@SerializedName("res")
	String resolution;
	@ExportKey(name ="type")
	@SerializedName("type")
	String type;
	@ExportKey(name ="date")
	@SerializedName("date")
	String date;
	@ExportKey(name ="txt")
	@SerializedName("txt")
	String text;
	@ExportKey(name ="author")
	@SerializedName("author")
	String author;
	@ExportKey(name ="website")
	@SerializedName("website")
	List<WebsiteLink> websites;
	@ExportKey(name ="mod_ver")
	@SerializedName("mod_ver")
	String modVersion;
	@ExportKey(name ="img")
	@SerializedName("img")
	List<ImageInfo> images;
	public String remark;

	/**
	 * A null author is replaced by an empty string and kept, so later calls return it without the
	 * check.
	 */
	public final String getAuthor() {
		String str = author;
		if (str == null) {
			str = "";
			author = "";
		}
		return str;
	}

	/**
	 * Same lazy default for images: the new empty list is stored, so items added to the returned
	 * list stay in the object.
	 */
	public final List getImages() {
		List<ImageInfo> list = images;
		if (list == null) {
			list = new ArrayList<>();
			images = list;
		}
		return list;
	}
}
