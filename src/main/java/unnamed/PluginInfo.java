package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The Gson keys come from SerializedName. remark has no annotation, so it maps by its own field
 * name.
 */
public class PluginInfo {
	@FieldName(name = "ver")
	@SerializedName("ver")
	String version;
	@FieldName(name ="name")
	@SerializedName("name")
	String appName;
	@FieldName(name ="res")
	@SerializedName("res")
	String resolution;
	@FieldName(name ="type")
	@SerializedName("type")
	String type;
	@FieldName(name ="date")
	@SerializedName("date")
	String date;
	@FieldName(name ="txt")
	@SerializedName("txt")
	String text;
	@FieldName(name ="author")
	@SerializedName("author")
	String author;
	@FieldName(name ="website")
	@SerializedName("website")
	List<WebsiteLink> websites;
	@FieldName(name ="mod_ver")
	@SerializedName("mod_ver")
	String modVersion;
	@FieldName(name ="img")
	@SerializedName("img")
	List<ImageInfo> images;
	public String remark;

	/**
	 * A null author is stored as "", so later calls return the same value without a null check.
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
	 * The new empty list is stored in the field, so items added to the returned list are kept.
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
