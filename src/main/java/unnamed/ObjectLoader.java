package unnamed;

import java.lang.reflect.Constructor;

/** Makes the empty model objects that rows are read into, through their no-argument constructor. */
public final class ObjectLoader {
    public final DatabaseSettings settings;

    public ObjectLoader(DatabaseSettings settings) {
        this.settings = settings;
    }

    public Object newInstance(Class modelClass) throws ReflectiveOperationException {
        Constructor constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
