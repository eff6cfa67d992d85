/*
 * Lists three image modes, Still, GIF and Blend, with no other data.
 */
package unnamed;

public enum ImageMode {
    Still,
    GIF,
    Blend
}
