/*
 * Builds the member scope of a package view when invoked. An empty view yields EmptyScope.
 * Otherwise each fragment's member scope and a subpackage scope are joined into one composite
 * scope, named after the package and module.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class ScopeProvider extends ArityLambda implements Function0 {
    public final LazyPackageView owner;

    public ScopeProvider(LazyPackageView owner) {
        super(0);
        this.owner = owner;
    }

    @Override // Function0
    public final Object invoke() {
        LazyPackageView view = this.owner;
        // delegatedProperties[1] pairs with emptyValue and [0] with fragmentsValue. The emptiness
        // check returns before the fragments are read.
        if (((Boolean) MiscUtils.invokeAction(view.emptyValue, LazyPackageView.delegatedProperties[1])).booleanValue()) {
            return EmptyScope.INSTANCE;
        }
        Iterable iterable = (Iterable) MiscUtils.invokeAction(view.fragmentsValue, LazyPackageView.delegatedProperties[0]);
        ArrayList list = new ArrayList(CollectionUtils2.sizeOrDefault(10, iterable));
        for (PackageFragment fragment : (Iterable<PackageFragment>) iterable) {
            list.add(fragment.getMemberScope());
        }
        SubpackageScope subpackageScope = new SubpackageScope(view.module, view.fqName);
        ArrayList scopes = CollectionJoin.withElement(subpackageScope, list);
        String message = "package view scope for " + view.fqName + " in " + view.module.getName();
        return CompositeScope.Companion.create(message, scopes);
    }
}
