/*
 * Lists three rendering modes; the enum holds no other state.
 */
package unnamed;

public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;

    private RenderMode() {
    }
}
