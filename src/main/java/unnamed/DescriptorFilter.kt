/*
 * Decides for a ClassDescriptor and ooOoOo0 pair whether to accept it. AcceptAllFilter always
 * returns true. NonAnnotatedFilter ignores the class and returns false exactly when the o0o0O0OO
 * check on DescriptorAnnotations.excludedAnnotation() is true.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ooOoOo0

interface DescriptorFilter {

    fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: ooOoOo0): Boolean

    object AcceptAllFilter : DescriptorFilter {
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: ooOoOo0): Boolean {
            return true
        }
    }

    object NonAnnotatedFilter : DescriptorFilter {
        override fun accepts(classDescriptor: ClassDescriptor, functionDescriptor: ooOoOo0): Boolean {
            return !functionDescriptor.annotations.o0o0O0OO(DescriptorAnnotations.excludedAnnotation())
        }
    }
}
