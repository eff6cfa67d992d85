/*
 * Wraps a permission name, and toString prefixes it with "Permission name: ".
 */
package unnamed;

public final class PermissionName {
    public final String permissionName;

    public PermissionName(String str) {
        this.permissionName = str;
    }

    @Override
    public final String toString() {
        return "Permission name: " + this.permissionName;
    }
}
