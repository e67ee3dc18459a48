package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

public open class AnnotationProtoExtensions(
    /**

     * The extension registry.
     */
    public val extensionRegistry: ExtensionRegistryLite,

    /**

     * Extension for the package FQ name.
     */
    public val packageFqName: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Int>,

    /**

     * Extension for constructor-level annotations.
     */
    public val constructorAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>>,

    /**

     * Extension for class-level annotations.
     */
    public val classAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>>,

    /**

     * Extension for function-level annotations.
     */
    public val functionAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>>,

    /**

     * Extension for property-level annotations.
     */
    public val propertyAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,

    /**

     * Extension for property getter-level annotations.
     */
    public val propertyGetterAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,

    /**

     * Extension for property setter-level annotations.
     */
    public val propertySetterAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,

    /**

     * Extension for enum entry-level annotations.
     */
    public val enumEntryAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>>,

    /**

     * Extension for compile-time const values.
     */
    public val compileTimeValue: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>,

    /**

     * Extension for parameter-level annotations.
     */
    public val parameterAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>>,

    /**

     * Extension for type-level annotations.
     */
    public val typeAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>>,

    /**

     * Extension for type parameter-level annotations.
     */
    public val typeParameterAnnotation: GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>>,

    )
