/*
 * A provider that builds one of two objects, chosen by kind. Kind 0 loads the class named by arg
 * through reflection and creates it as a ComponentRegistrar with its no-argument constructor. Any
 * other kind builds an IidStore for the FirebaseApp held in arg. Each get call creates a new
 * instance.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.InvalidRegistrarException;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.local.IidStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class RegistrarProvider implements Provider {
    public final int kind;
    public final Object arg;

    public RegistrarProvider(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                String className = (String) this.arg;
                ComponentRegistrar componentRegistrar = null;
                try {
                    Class<?> cls = Class.forName(className);
                    // The type is checked before construction, so a class that is not a registrar
                    // fails with InvalidRegistrarException rather than a ClassCastException.
                    if (!ComponentRegistrar.class.isAssignableFrom(cls)) {
                        throw new InvalidRegistrarException("Class " + className + " is not an instance of com.google.firebase.components.ComponentRegistrar");
                    }
                    Constructor<?> declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
                    return (ComponentRegistrar) declaredConstructor.newInstance(new Object[0]);
                } catch (ClassNotFoundException e) {
                    return componentRegistrar;
                } catch (IllegalAccessException e) {
                    // Failures while constructing are wrapped in InvalidRegistrarException with
                    // the class name and the cause.
                    throw new InvalidRegistrarException(ChartStyler.concat("Could not instantiate ", className, "."), e);
                } catch (InstantiationException e) {
                    throw new InvalidRegistrarException(ChartStyler.concat("Could not instantiate ", className, "."), e);
                } catch (NoSuchMethodException e) {
                    throw new InvalidRegistrarException(StringUtils2.concat("Could not instantiate ", className), e);
                } catch (InvocationTargetException e) {
                    throw new InvalidRegistrarException(StringUtils2.concat("Could not instantiate ", className), e);
                }
            default:
                return new IidStore((FirebaseApp) this.arg);
        }
    }
}
