/*
 * Decodes values through a stack of pending values. Element reads that take a descriptor and an
 * index turn the element into a key through readKey and convert that key with a typed getter.
 * Reads without arguments pop a value from the stack and convert it instead. Every typed getter
 * fails with an error by default, so a subclass must override readKey and the getters it supports.
 * Nested decoding through v pushes the element key, runs the deserializer against this decoder,
 * and uses valueConsumed to tell whether the key was popped.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ValueDecoder
implements y81,
vt0 {
    /**
     * Set by every popValue and cleared at the end of v, it records whether the pushed key was
     * used.
     */
    public boolean valueConsumed;
    public final ArrayList<Object> valueStack = new ArrayList<>();

    public final Object popValue() {
        ArrayList<Object> stack = this.valueStack;
        Object value = stack.remove(xq0.e(stack));
        this.valueConsumed = true;
        return value;
    }

    @Override
    public final byte A() {
        return this.getByte(this.popValue());
    }

    public Object accept(pc3 deserializer) {
        return deserializer.d(this);
    }

    @Override
    public final char e(qn5 descriptor, int index) {
        return this.getChar(this.readKey(descriptor, index));
    }

    /**
     * Always throws, naming the runtime class of this decoder in the message.
     */
    public final void failUntyped() {
        Class type = this.getClass();
        String message = d26.a.b(type) + " can't retrieve untyped values";
        throw new yi6(message);
    }

    @Override
    public final float f(qn5 descriptor, int index) {
        return this.getFloat(this.readKey(descriptor, index));
    }

    @Override
    public final byte h(qn5 descriptor, int index) {
        return this.getByte(this.readKey(descriptor, index));
    }

    @Override
    public final String i(mi6 descriptor, int index) {
        return this.getString(this.readKey(descriptor, index));
    }

    @Override
    public final int j() {
        return this.getInt(this.popValue());
    }

    @Override
    public y81 k(mi6 inlineDescriptor) {
        // The value is popped and pushed back onto the end, which also sets valueConsumed.
        return this.pushValue(this.popValue(), inlineDescriptor);
    }

    @Override
    public final int l(mi6 enumDescriptor, int index) {
        return this.getInt(this.readKey(enumDescriptor, index));
    }

    @Override
    public final long m() {
        return this.getLong(this.popValue());
    }

    @Override
    public final short n() {
        return this.getShort(this.popValue());
    }

    @Override
    public final float o() {
        return this.getFloat(this.popValue());
    }

    @Override
    public final double p() {
        return this.getDouble(this.popValue());
    }

    @Override
    public final boolean q() {
        return this.getBoolean(this.popValue());
    }

    @Override
    public final char r() {
        return this.getChar(this.popValue());
    }

    @Override
    public ej6 c() {
        return fj6.a;
    }

    public boolean getBoolean(Object object) {
        this.failUntyped();
        // failUntyped always throws, so this line is never reached; it only meets Java's rule that
        // the method must return or throw.
        throw null;
    }

    public byte getByte(Object object) {
        this.failUntyped();
        throw null;
    }

    public char getChar(Object object) {
        this.failUntyped();
        throw null;
    }

    public double getDouble(Object object) {
        this.failUntyped();
        throw null;
    }

    public float getFloat(Object object) {
        this.failUntyped();
        throw null;
    }

    public int getInt(Object object) {
        this.failUntyped();
        throw null;
    }

    public long getLong(Object object) {
        this.failUntyped();
        throw null;
    }

    public short getShort(Object object) {
        this.failUntyped();
        throw null;
    }

    public String getString(Object object) {
        this.failUntyped();
        throw null;
    }

    @Override
    public final double t(qn5 descriptor, int index) {
        return this.getDouble(this.readKey(descriptor, index));
    }

    @Override
    public final short u(qn5 descriptor, int index) {
        return this.getShort(this.readKey(descriptor, index));
    }

    @Override
    public final Object v(mi6 descriptor, int index, pc3 deserializer, Object previousValue) {
        String key = this.readKey(descriptor, index);
        this.valueStack.add(key);
        Object result = this.accept(deserializer);
        // drop the key if decoding did not consume it
        if (!this.valueConsumed) {
            this.popValue();
        }
        // The flag is cleared for the next element whether or not this one used it.
        this.valueConsumed = false;
        return result;
    }

    @Override
    public final String w() {
        return this.getString(this.popValue());
    }

    @Override
    public boolean x() {
        // A null from gr0.F gives false; otherwise isValidValue decides, and in this class it
        // accepts any value.
        Object last = gr0.F(this.valueStack);
        if (last == null) {
            return false;
        }
        return this.isValidValue(last);
    }

    @Override
    public final long y(qn5 descriptor, int index) {
        return this.getLong(this.readKey(descriptor, index));
    }

    @Override
    public final boolean z(mi6 descriptor, int index) {
        return this.getBoolean(this.readKey(descriptor, index));
    }

    @Override
    public void a(mi6 descriptor) {
    }

    @Override
    public vt0 b(mi6 descriptor) {
        return this;
    }

    @Override
    public final y81 d(qn5 descriptor, int index) {
        // The key is pushed together with the descriptor of that element, taken from
        // descriptor.h(index).
        return this.pushValue(this.readKey(descriptor, index), descriptor.h(index));
    }

    public y81 pushValue(Object object, mi6 inlineDescriptor) {
        // The inline descriptor is ignored here; subclasses may override this method to use it.
        this.valueStack.add(object);
        return this;
    }

    public abstract String readKey(mi6 descriptor, int index);

    public boolean isValidValue(Object object) {
        return true;
    }
}
