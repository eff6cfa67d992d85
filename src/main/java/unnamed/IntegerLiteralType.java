/*
 * Represents an integer literal type holding the literal value and a set of candidate types. It
 * reports itself as not denotable, with no parameters and no declaration descriptor. Its built-ins
 * come from the held typeConstructor, and its supertype list is computed lazily.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class IntegerLiteralType implements ErrorTypeBase {
   public final ContextHolder2 typeConstructor;
   public final TypeBase scope;
   public static final Companion companion = new Companion(null);
   public final LazyValue supertypeList$delegate;
   public final long value;
   public final Set possibleTypes;

   public IntegerLiteralType(long value, ContextHolder2 typeConstructor, Set possibleTypes, DefaultConstructorMarker marker) {
      IntKeyIndex attributes = IntKeyIndex.EMPTY;
      String[] formatArgs = {"unknown integer literal type"};
      // The scope is a simple type over an INTEGER_LITERAL_TYPE_SCOPE error scope labelled
      // "unknown integer literal type". It uses this object as its constructor and an empty
      // argument list, and is built before the other fields are set.
      this.scope = TypeFactory.createSimpleType(ErrorScopes.createScope(ErrorScopeKind.INTEGER_LITERAL_TYPE_SCOPE, true, formatArgs), attributes, this, EmptyCollections.EMPTY_LIST, false);
      // Nothing is computed until getSupertypes first reads the value.
      this.supertypeList$delegate = LazyFactory.create(new IndexedFunction(this, 13));
      this.value = value;
      this.typeConstructor = typeConstructor;
      this.possibleTypes = possibleTypes;
   }

   @Override
   public Collection getSupertypes() {
      return (List) this.supertypeList$delegate.getValue();
   }

   @Override
   public boolean isDenotable() {
      return false;
   }

   @Override
   public List getParameters() {
      return EmptyCollections.EMPTY_LIST;
   }

   @Override
   public BuiltInsProvider getBuiltIns() {
      return this.typeConstructor.getBuiltIns();
   }

   @Override
   public Route getDeclarationDescriptor() {
      return null;
   }

   @Override
   public String toString() {
      TypeToStringFunction toStringFunction = TypeToStringFunction.INSTANCE;
      // Renders each candidate type through TypeToStringFunction, comma-separated inside brackets
      // after the class name.
      return "IntegerLiteralType".concat("[" + CollectionUtils.joinToString(this.possibleTypes, ",", null, null, toStringFunction, 30) + "]");
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
