package unnamed;

/**
 * Names a class by its package and its name relative to the package ("Outer.Inner"). A local
 * class is marked so.
 */
public final class ClassId {
    public final CacheKey packageFqName;
    public final CacheKey relativeClassName;
    public final boolean local;

    public ClassId(CacheKey packageFqName, CacheKey relativeClassName, boolean local) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
        this.local = local;
    }

    public ClassId(CacheKey packageFqName, EntryKey topLevelName) {
        this(packageFqName, new CacheKey(topLevelName.asString()), false);
    }

    /**
     * For example "kotlin/collections/Map.Entry": the package before the last '/', with its parts
     * joined by '.', and the class name after it.
     */
    public static ClassId fromName(String name, boolean local) {
        int slash = name.lastIndexOf('/');
        String packageName = slash < 0 ? "" : name.substring(0, slash).replace('/', '.');
        return new ClassId(new CacheKey(packageName), new CacheKey(name.substring(slash + 1)), local);
    }

    public CacheKey packageName() {
        return packageFqName;
    }

    public CacheKey relativeName() {
        return relativeClassName;
    }

    /** The class that contains this one, or null for a top-level class. */
    public ClassId getOuterClassId() {
        String relative = relativeClassName.text();
        int dot = relative.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return new ClassId(packageFqName, new CacheKey(relative.substring(0, dot)), local);
    }

    public String asString() {
        if (packageFqName.isRoot()) {
            return relativeClassName.text();
        }
        return packageFqName.text().replace('.', '/') + "/" + relativeClassName.text();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassId)) {
            return false;
        }
        ClassId other = (ClassId) o;
        return packageFqName.equals(other.packageFqName) && relativeClassName.equals(other.relativeClassName) && local == other.local;
    }

    @Override
    public int hashCode() {
        return (packageFqName.hashCode() * 31 + relativeClassName.hashCode()) * 31 + Boolean.hashCode(local);
    }

    @Override
    public String toString() {
        return local ? "/" + asString() : asString();
    }
}
