package unnamed;

/**
 * One entry of a plugin's "website" list (PluginInfo.websites), read by Gson.
 */
public class WebsiteLink {
}
