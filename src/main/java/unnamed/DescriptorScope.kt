/*
 * Lookup contract keyed by o00oO0O0 and oOOO00o0 names; getClassifier's nullable result lets
 * callers handle a missing classifier.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.o00oO0O0
import kotlin.reflect.jvm.internal.impl.name.oOOO00o0
import kotlin.reflect.jvm.internal.impl.name.oo0OOo00

interface DescriptorScope {
    fun getFunctions(name: o00oO0O0): Collection<ClassDescriptor>
    fun hasFunction(name: o00oO0O0, methodSignature: oo0OOo00): Boolean
    fun getClassifier(name: oOOO00o0): ClassDescriptor?
}
