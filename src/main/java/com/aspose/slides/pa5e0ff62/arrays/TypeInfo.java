package com.aspose.slides.pa5e0ff62.arrays;

import com.aspose.slides.Collections.Generic.List;

@SerializableAttribute
public abstract class TypeInfo extends com.aspose.slides.internal.arrays.reflectproxy.MemberInfo implements com.aspose.slides.internal.arrays.reflectproxy.IReflect
{
    protected TypeInfo() {
        super();
    }
    /**
     * The Java class this descriptor wraps; isSameType, equals and getTypeCode all compare on it,
     * so it must not return null.
     */
    public abstract Class getRawClass();

    public abstract com.aspose.slides.internal.arrays.reflectproxy.Module getModule();


    public abstract String getFullName();

    public abstract String getName2();


    /**
     * Resolves with throwOnError false, so an unknown name yields null rather than an exception.
     */
    public static TypeInfo parseType(String text) {
        return TypeInfo.resolveType(text, false);
    }

    /**
     * Every flag predicate below reads the modifiers through this method, so overriding either
     * this or getModifiersRaw changes all of them at once.
     */
    public int getModifiers() {
        return getModifiersRaw();
    }

    protected abstract int getModifiersRaw();

    @Override
    public int getSize() {
        return 32;
    }


    /**
     * Returns null here, which makes hasBaseType false and ends the base-type walk in isPublic at
     * its first step unless a subclass overrides it.
     */
    @Override
    public TypeInfo getBaseType() {
        return null;
    }

    public com.aspose.slides.internal.arrays.reflectproxy.LayoutInfo getEnclosingType() {
        return null;
    }


    /**
     * Returns this, so a subclass without its own canonical form is its own canonical type.
     */
    @Override
    public TypeInfo getCanonicalType() {
        return this;
    }


    /**
     * Joins the full name and the module's full name with a comma and a space; full name 'A.B' in
     * module 'M' gives 'A.B, M'. getModule must not return null here.
     */
    public String toFullString() {
        return StringHelper.format(("{0}, {1}"), getFullName(), getModule().getFullName());
    }

    public abstract TypeInfo getDeclaringType();

    /**
     * Forwards with binding 56, calling convention 3 and the shared emptyTypeArray, so the null
     * checks in getConstructorWithConvention pass trivially and getConstructorCore receives a
     * zero-length parameter list.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.ConstructorInfo getDefaultConstructor() {
        return getConstructorWithConvention(56, null, 3, TypeInfo.emptyTypeArray, null);
    }

    public boolean hasBaseType() {
        return getBaseType() != null;
    }

    public int getNativeFlags() {
        throw new NotImplementedException();
    }

    /**
     * For a sequential-flagged type, every type up the getBaseType chain must itself carry the
     * static or the sequential flag; for any other type the answer is simply isStaticFlag.
     * Example: a sequential type whose base has low bits 0 gives false, while a base with low bits
     * 1 lets the walk move on. With getBaseType as defined in this class, a sequential type is
     * public at once.
     */
    public boolean isPublic() {
        if (isSequentialFlag()) {
            TypeInfo base = getBaseType();
            while (base != null) {
                if (!base.isStaticFlag() && !base.isSequentialFlag()) return false;
                base = base.getBaseType();
            }
            return true;
        } else {
            return isStaticFlag();
        }
    }


    /**
     * The eight predicates from here to isCustomFormatFlag each compare the low three bits of the
     * modifiers with one value from 0 to 7, so exactly one of them holds for any modifiers value.
     * For modifiers 18, 18 & 7 = 2, and only isSequentialFlag is true.
     */
    public boolean isAutoLayoutFlag() {
        return (getModifiers() & 7) == 0;
    }


    public boolean isStaticFlag() {
        return (getModifiers() & 7) == 1;
    }


    public boolean isSequentialFlag() {
        return (getModifiers() & 7) == 2;
    }


    public boolean isExplicitFlag() {
        return (getModifiers() & 7) == 3;
    }


    public boolean isAnsiFlag() {
        return (getModifiers() & 7) == 4;
    }


    public boolean isUnicodeFlag() {
        return (getModifiers() & 7) == 5;
    }


    public boolean isAutoClassFlag() {
        return (getModifiers() & 7) == 6;
    }


    public boolean isCustomFormatFlag() {
        return (getModifiers() & 7) == 7;
    }


    /**
     * These three test bits 3 and 4 (mask 24) for 0, 8 or 16; a masked value of 24 satisfies none
     * of them. Modifiers 18 gives 18 & 24 = 16, so isAbstract is true.
     */
    public boolean isPackageScope() {
        return (getModifiers() & 24) == 0;
    }

    public boolean isPrivate() {
        return (getModifiers() & 24) == 8;
    }

    public boolean isAbstract() {
        return (getModifiers() & 24) == 16;
    }

    /**
     * A clear bit 5 (mask 32) counts as virtual only when the type is not an interface; with the
     * bit set isFinalFlag holds instead. The two never hold together, and an interface with the
     * bit clear satisfies neither.
     */
    public boolean isVirtualFlag() {
        return (getModifiers() & 32) == 0 && !isInterfaceFlag();
    }


    public boolean isFinalFlag() {
        return (getModifiers() & 32) == 32;
    }


    public boolean isInterfaceFlag() {
        return computeInterface();
    }

    /**
     * True when this type is neither of the two shared descriptors genericType and secondaryType,
     * but isAssignableFrom reports one of them; since isAssignableFrom walks this type's
     * declaring-type chain, that happens when one of them encloses this type. The subclass hook
     * isStructural can also make the result true on its own.
     */
    protected boolean computeInterface() {
        TypeInfo thisType = this;
        thisType.getRawClass();
        boolean isInt =
                thisType != genericType && thisType != secondaryType
                        && (isAssignableFrom(genericType) || isAssignableFrom(secondaryType));
        return isInt || isStructuralType();
    }


    /**
     * Each of these single-bit tests reads one bit: 128, 256, 1024, and in hasFlagBit12, 1 << 12 =
     * 4096. No other bits of the modifiers affect them.
     */
    public boolean isProtected() {
        return (getModifiers() & 128) != 0;
    }
    public boolean isTransient() {
        return (getModifiers() & 256) != 0;
    }
    /**
     * Uses the same declaring-chain test as computeInterface, but against secondaryType only.
     */
    public boolean implementsInterface() {
        return isAssignableFrom(secondaryType);
    }
    public boolean isInstanceOfType() {
        throw new NotImplementedException();
    }
    public boolean isSynchronized() {
        return (getModifiers() & 1024) != 0;
    }
    public boolean hasFlagBit12() {
        return (getModifiers() & (1 << 12)) != 0;
    }


    /**
     * True for the Object descriptor itself, matched through equals and so by raw class. Otherwise
     * true when getCustomAttributes, called with the SerializableAttribute descriptor and false,
     * returns at least one entry.
     */
    public boolean isObjectOrNoBase() {
        if (equals(objectType))
            return true;
        Object[] annotations = getCustomAttributes(com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(SerializableAttribute.class), false);
        return annotations.length != 0;
    }

    /**
     * The three layout predicates read bits 16 and 17 (mask 3 << 16). For modifiers 0x20000 the
     * masked value is 2 << 16, so only isExplicitLayout holds; a value with both bits set
     * satisfies none of them.
     */
    public boolean isClassLayout() {
        return (getModifiers() & (3 << 16)) == 0;
    }


    public boolean isSequentialLayout() {
        return (getModifiers() & (3 << 16)) == (1 << 16);
    }


    public boolean isExplicitLayout() {
        return (getModifiers() & (3 << 16)) == (2 << 16);
    }


    /**
     * Delegates to the subclass hook hasGenericArguments; the generic-parameter rule in
     * isAssignableTo depends on this answer.
     */
    public boolean isGenericParameter() {
        return hasGenericArguments();
    }

    protected abstract boolean hasGenericArguments();

    public boolean isComObject() {
        return false;
    }

    public boolean isPointer() {
        return false;
    }

    public boolean isByRef() {
        return false;
    }

    public int getArrayRank() {
        throw new NotImplementedException();
    }

    public boolean isComObjectType() {
        return isComObject();
    }

    public boolean isNotInterfaceFlag() {
        return !isInterfaceFlag();
    }

    public boolean isEnum() {
        return false;
    }

    /**
     * Feeds computeInterface, so a subclass returning true from isStructural is reported as an
     * interface by isInterfaceFlag.
     */
    public boolean isStructuralType() {
        return isStructural();
    }

    protected abstract boolean isStructural();


    public boolean isNested() {
        return false;
    }

    public boolean isByRefLikeType() {
        return isByRefLike();
    }

    protected abstract boolean isByRefLike();

    public boolean getAssembly() {
        throw new NotImplementedException();
    }
    public boolean getStructLayoutAttribute() {
        throw new NotImplementedException();
    }

    @Override
    public abstract TypeInfo getUnderlyingType();


    public TypeInfo getRequiredCustomModifiers() {
        throw new NotSupportedCultureException();
    }
    public TypeInfo getOptionalCustomModifiers() {
        throw new NotSupportedCultureException();
    }
    public TypeInfo getReflectedType() {
        throw new NotSupportedCultureException();
    }
    public TypeInfo getTypeAt(int index) {
        throw new NotSupportedCultureException();
    }
    public int getGenericParameterPosition() {
        throw new InvalidOperationException("Derived classes must provide an implementation.");
    }

    /**
     * Uses binding value 20 and, through getConstructorImpl, calling convention 3. A null array or
     * any null element throws ArgumentNullException before the subclass hook is reached.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.ConstructorInfo getConstructor(TypeInfo[] types) {
        return getConstructorImpl(20, null, types, null);
    }


    /**
     * Checks its arguments the same way as getConstructorWithConvention; the only difference is
     * that the calling convention is fixed at 3.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.ConstructorInfo getConstructorImpl(int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers) {
        if (types == null)
            throw new ArgumentNullException(("types"));

        for (int i = 0; i < types.length; i++)
            if (types[i] == null)
                throw new ArgumentNullException(("types"));

        return getConstructorCore(bindingAttr, binder, 3, types, modifiers);
    }


    public com.aspose.slides.internal.arrays.reflectproxy.ConstructorInfo getConstructorWithConvention(int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, int callConvention, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers) {
        if (types == null)
            throw new ArgumentNullException(("types"));

        for (int i = 0; i < types.length; i++)
            if (types[i] == null)
                throw new ArgumentNullException(("types"));

        return getConstructorCore(bindingAttr, binder, callConvention, types, modifiers);
    }

    protected abstract com.aspose.slides.internal.arrays.reflectproxy.ConstructorInfo getConstructorCore(int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, int callConvention, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers);


    /**
     * Lists constructors with the same binding value 20 that getConstructor uses.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.ConstructorInfo[] getConstructors() {
        return getConstructorsImpl(20);
    }

    public abstract com.aspose.slides.internal.arrays.reflectproxy.ConstructorInfo[] getConstructorsImpl(int bindingAttr);

    /**
     * The name-only overloads pass null for both types and modifiers, so no parameter-type array
     * is checked. A null name throws ArgumentNullException before getMethodImpl is called.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.MethodInfo getMethod(String name) {
        if (name == null)
            throw new ArgumentNullException(("name"));
        return getMethodImpl(name, 28, null, 3, null,
                null);
    }
    @Override
    public com.aspose.slides.internal.arrays.reflectproxy.MethodInfo getMethod(String name, int bindingAttr) {
        if (name == null)
            throw new ArgumentNullException(("name"));
        return getMethodImpl(name, bindingAttr, null, 3, null,
                null);
    }

    /**
     * Default binding 28 and convention 3; each element of types is checked, so getMethodImpl
     * never receives a null entry through these overloads.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.MethodInfo getMethod(String name, TypeInfo[] types) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (types == null)
            throw new ArgumentNullException(("types"));

        for (int i = 0; i < types.length; i++)
            if (types[i] == null)
                throw new ArgumentNullException(("types"));

        return getMethodImpl(name, 28, null, 3, types, null);
    }

    public com.aspose.slides.internal.arrays.reflectproxy.MethodInfo getMethod(String name, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (types == null)
            throw new ArgumentNullException(("types"));

        for (int i = 0; i < types.length; i++)
            if (types[i] == null)
                throw new ArgumentNullException(("types"));

        return getMethodImpl(name, 28, null, 3, types, modifiers);
    }

    @Override
    public com.aspose.slides.internal.arrays.reflectproxy.MethodInfo getMethod(String name, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (types == null)
            throw new ArgumentNullException(("types"));

        for (int i = 0; i < types.length; i++)
            if (types[i] == null)
                throw new ArgumentNullException(("types"));

        return getMethodImpl(name, bindingAttr, binder, 3, types, modifiers);
    }

    /**
     * Here the caller chooses the calling convention; every other getMethod overload passes 3.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.MethodInfo getMethodWithConvention(String name, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, int callConvention, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (types == null)
            throw new ArgumentNullException(("types"));

        for (int i = 0; i < types.length; i++)
            if (types[i] == null)
                throw new ArgumentNullException(("types"));

        return getMethodImpl(name, bindingAttr, binder, callConvention, types, modifiers);
    }

    protected abstract com.aspose.slides.internal.arrays.reflectproxy.MethodInfo getMethodImpl(String name, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, int callConvention, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers);


    /**
     * The parameterless and name-only lookups getMethods, getField, getFields, getEvent,
     * getEvents, getProperties, getNestedTypesAll, getNestedTypeWithFlagsImpl2, getMember and
     * getMembers all forward with binding value 28.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.MethodInfo[] getMethods() {
        return getMethodsImpl(28);
    }

    @Override
    public abstract com.aspose.slides.internal.arrays.reflectproxy.MethodInfo[] getMethodsImpl(int bindingAttr);
    @Override
    public abstract com.aspose.slides.internal.arrays.reflectproxy.FieldInfo getFieldImpl(String name, int bindingAttr);


    /**
     * Unlike getMethod and getProperty, this overload does no null check on name; the name goes
     * straight to getFieldImpl.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.FieldInfo getField(String name) {
        return getFieldImpl(name, 28);
    }


    public com.aspose.slides.internal.arrays.reflectproxy.FieldInfo[] getFields() {
        return getFieldsImpl(28);
    }

    @Override
    public abstract com.aspose.slides.internal.arrays.reflectproxy.FieldInfo[] getFieldsImpl(int bindingAttr);

    /**
     * Case-sensitive lookup; isInstance and isAssignableTo call this on another type, passing
     * getName(), to test their final-flag rule.
     */
    public TypeInfo getNestedType(String name) {
        return getNestedType(name, false);
    }

    public abstract TypeInfo getNestedType(String name, boolean ignoreCase);

    public abstract TypeInfo[] getNestedTypeInfos();

    public com.aspose.slides.internal.arrays.reflectproxy.EventInfo getEvent(String name) {
        return getEventImpl(name, 28);
    }

    public abstract com.aspose.slides.internal.arrays.reflectproxy.EventInfo getEventImpl(String name, int bindingAttr);


    public com.aspose.slides.internal.arrays.reflectproxy.EventInfo[] getEvents() {
        return getEventsImpl(28);
    }

    public abstract com.aspose.slides.internal.arrays.reflectproxy.EventInfo[] getEventsImpl(int bindingAttr);

    /**
     * Only the name and, where given, the types array reference are checked; elements of types are
     * passed on to getPropertyImpl as they are.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo getProperty(String name) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        return getPropertyImpl(name, 28, null, null, null, null);
    }

    @Override
    public com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo getProperty(String name, int bindingAttr) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        return getPropertyImpl(name, bindingAttr, null, null, null, null);
    }

    /**
     * The only overload that rejects a null returnType. It passes null types, while the overloads
     * that take types accept a null returnType.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo getProperty(String name, TypeInfo returnType) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (returnType == null)
            throw new ArgumentNullException(("returnType"));

        return getPropertyImpl(name, 28, null, returnType, null, null);
    }

    public com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo getProperty(String name, TypeInfo[] types) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (types == null)
            throw new ArgumentNullException(("types"));

        return getPropertyImpl(name, 28, null, null, types, null);
    }

    public com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo getProperty(String name, TypeInfo returnType, TypeInfo[] types) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (types == null)
            throw new ArgumentNullException(("types"));

        return getPropertyImpl(name, 28, null, returnType, types, null);
    }

    public com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo getProperty(String name, TypeInfo returnType, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (types == null)
            throw new ArgumentNullException(("types"));

        return getPropertyImpl(name, 28, null, returnType, types, modifiers);
    }

    @Override
    public com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo getProperty(String name, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, TypeInfo returnType, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers) {
        if (name == null)
            throw new ArgumentNullException(("name"));

        if (types == null)
            throw new ArgumentNullException(("types"));

        return getPropertyImpl(name, bindingAttr, binder, returnType, types, modifiers);
    }

    protected abstract com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo getPropertyImpl(String name, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, TypeInfo returnType, TypeInfo[] types, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers);

    @Override
    public abstract com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo[] getPropertiesImpl(int bindingAttr);

    public com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo[] getProperties() {
        return getPropertiesImpl(28);
    }

    public TypeInfo[] getNestedTypesAll() {
        return getNestedTypesImpl(28);
    }

    public abstract TypeInfo[] getNestedTypesImpl(int bindingAttr);


    public TypeInfo getNestedTypeWithFlagsImpl2(String fullname) {
        return getNestedTypeWithFlagsImpl(fullname, 28);
    }

    public abstract TypeInfo getNestedTypeWithFlagsImpl(String fullname, int bindingAttr);

    public com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[] getMember(String name) {
        return getMemberWithFlags(name, 28);
    }

    /**
     * Passes the fixed member-type value 191 to getMemberCore, which throws
     * NotSupportedCultureException in this class, so getMember and this method work only where a
     * subclass overrides getMemberCore.
     */
    @Override
    public com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[] getMemberWithFlags(String name, int bindingAttr) {
        return getMemberCore(name, 191, bindingAttr);
    }

    public com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[] getMemberCore(String name, int memberType, int bindingAttr) {
        throw new NotSupportedCultureException(("Derived classes must provide an implementation."));
    }

    public com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[] getMembers() {
        return getMembersImpl(28);
    }

    @Override
    public abstract com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[] getMembersImpl(int bindingAttr);

    /**
     * Both overloads pass null modifiers and null named parameters; this one also passes a null
     * culture, while the next forwards the caller's culture.
     */
    public Object invokeMember(String name, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, Object target, Object[] args) {
        return invokeMemberCore(name, bindingAttr, binder, target, args, null, null, null);
    }

    public Object invokeMember(String name, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, Object target, Object[] args, com.aspose.slides.globalization.CultureInfo culture) {
        return invokeMemberCore(name, bindingAttr, binder, target, args, null, culture, null);
    }

    @Override
    public abstract Object invokeMemberCore(String name, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.Binder binder, Object target,
            Object[] args, com.aspose.slides.internal.arrays.reflectproxy.ParameterModifier[] modifiers,
            com.aspose.slides.globalization.CultureInfo culture, String[] namedParameters);


    public com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[] getDeclaredMembers() {
        throw new NotImplementedException();
    }

    public TypeInfo[] getGenericParameterConstraints() {
        if (!isByRef())
            throw new InvalidOperationException(("Method may only be called on a Type for which Type.IsGenericParameter is true."));
        throw new InvalidOperationException();
    }

    public TypeInfo makeGenericType(TypeInfo[] typeArguments) {
        throw new NotSupportedCultureException(("Derived classes must provide an implementation."));
    }

    public abstract TypeInfo getElementType();

    public TypeInfo[] getGenericArguments() {
        throw new NotSupportedCultureException(("Derived classes must provide an implementation."));
    }

    public TypeInfo getGenericTypeDefinition() {
        throw new NotSupportedCultureException(("Derived classes must provide an implementation."));
    }


    /**
     * A null c throws ArgumentNullException. The result is true when c has the same raw class as
     * some type in the declaring-type chain, which starts at getDeclaringType() and not at this.
     * Example: if A is declared in B and B in nothing, A.isAssignableFrom(B) is true. Failing
     * that, c being Object gives true for every type except Object itself.
     */
    public boolean isAssignableFrom(TypeInfo c) {
        if (c == null)
            throw new ArgumentNullException(("type"));

        for (TypeInfo cur = getDeclaringType(); cur != null; cur = cur.getDeclaringType()) {
            if (cur.isSameType(c))
                return true;
        }

        if (c.isSameType(com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(Object.class)) && !c.isSameType(this))
            return true;

        return false;
    }

    /**
     * o must not be null, since its getClass() is read first. For a virtual-flagged type, the
     * result is true when this type is o's type or appears in its declaring-type chain. For a
     * final-flagged type, it is true when o's type has a nested type with this type's name. A type
     * with neither flag, such as an interface with bit 32 clear, always gives false.
     */
    public boolean isInstance(Object o) {
        TypeInfo otherType = com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(o.getClass());

        if (isVirtualFlag()) {
            for (TypeInfo cur = otherType; cur != null; cur = cur.getDeclaringType()) {
                if (cur.isSameType(this))
                    return true;
            }
        } else if (isFinalFlag()) {
            return otherType.getNestedType(getName()) != null;
        }

        return false;
    }

    /**
     * Tries five rules in order: a null target gives false; then the same raw class; then
     * target.isAssignableFrom(this); then the final flag here together with a nested type of this
     * name in the target; then both being generic parameters with the same element type and the
     * same position. Reaching that last comparison calls getGenericParameterPosition, which throws
     * InvalidOperationException unless a subclass overrides it.
     */
    public boolean isAssignableTo(TypeInfo type) {
        if (type == null)
            return false;

        if (type.isSameType(this))
            return true;

        if (type.isAssignableFrom(this))
            return true;

        if (isFinalFlag() && type.getNestedType(getName()) != null)
            return true;

        if (type.isGenericParameter() && isGenericParameter()
                && type.getElementType().isSameType(getElementType())
                && type.getGenericParameterPosition() == getGenericParameterPosition())
            return true;

        return false;
    }

    @Override
    public String toString() {
        // Produces, for example, 'Name = B, FullName = A.B' from getName and getFullName.
        return StringHelper.format(("Name = {0}, FullName = {1}"), getName(), getFullName());
    }

    /**
     * A null or non-TypeInfo argument gives false; otherwise equality is the raw-class comparison
     * of isSameType.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypeInfo && isSameType((TypeInfo) obj);
    }

    /**
     * Identity is the raw class alone, so two distinct descriptors wrapping the same class count
     * as the same type. otherType must not be null.
     */
    public boolean isSameType(TypeInfo otherType) {
        return getRawClass().equals(otherType.getRawClass());
    }

    /**
     * A descriptor whose getUnderlyingType is another object takes that object's hash; otherwise
     * the hash comes from the superclass.
     */
    @Override
    public int hashCode() {
        TypeInfo underlyingType = getUnderlyingType();
        if (underlyingType != this) {
            return underlyingType.hashCode();
        } else {
            return super.hashCode();
        }
    }


    public static TypeInfo getType(String typeName, boolean throwOnError, boolean ignoreCase) {
        throw new NotImplementedException();
    }

    /**
     * First tries Class.forName on the whole text, so an exact JVM class name wins. On
     * ClassNotFoundException it retries with the mapped name, and a name ending in '[]' is looked
     * up in the array table first. If both attempts fail, throwOnError decides between throwing
     * FormatUtil with the name and returning null. Only ClassNotFoundException is caught; other
     * errors from Class.forName propagate.
     */
    public static TypeInfo resolveType(String typeName, boolean throwOnError) {
        try {
            return com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(java.lang.Class.forName(typeName));
        } catch (java.lang.ClassNotFoundException ignored) {
        }

        try {
            // Only the text before the first comma is used, so 'System.Int32, Lib' becomes
            // 'System.Int32', which mapSystemTypeName turns into 'java.lang.Integer'.
            String javaName = mapSystemTypeName(StringHelper.split(typeName, ',')[0]);
            final com.aspose.slides.internal.runtime.Holder<Class> type = new com.aspose.slides.internal.runtime.Holder<Class>(null);
            // Example: Class.forName cannot load 'int[]' under that spelling, so
            // tryResolveArrayType supplies int[].class instead; names outside its table go to
            // Class.forName unchanged.
            if (StringHelper.endsWith(javaName, "[]")) {
                if (!tryResolveArrayType(javaName, type))
                    type.value = java.lang.Class.forName(javaName);
            } else {
                type.value = java.lang.Class.forName(javaName);
            }

            return com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(type.value);
        } catch (java.lang.ClassNotFoundException ignored2) {
        }

        if (throwOnError) {
            throw new FormatUtil(StringHelper.format("Type '{0}' is not found", typeName));
        } else {
            return null;
        }
    }

    /**
     * Matches against seventeen spellings: the eight primitive arrays, their eight boxed
     * counterparts and Object[]. The class is written into the holder, which serves as an out
     * parameter, and the return value tells resolveType whether to fall back to Class.forName.
     * Qualified names such as 'java.lang.Integer[]' are not in the table.
     */
    private static boolean tryResolveArrayType(String typeName, final com.aspose.slides.internal.runtime.Holder<Class> arrayType) {
        boolean onSuccess = true;
        if (StringHelper.areEqual(typeName, ("byte[]")))
            arrayType.value = byte[].class;
        else if (StringHelper.areEqual(typeName, ("Byte[]")))
            arrayType.value = Byte[].class;
        else if (StringHelper.areEqual(typeName, ("boolean[]")))
            arrayType.value = boolean[].class;
        else if (StringHelper.areEqual(typeName, ("Boolean[]")))
            arrayType.value = Boolean[].class;
        else if (StringHelper.areEqual(typeName, ("char[]")))
            arrayType.value = char[].class;
        else if (StringHelper.areEqual(typeName, ("Character[]")))
            arrayType.value = Character[].class;
        else if (StringHelper.areEqual(typeName, ("short[]")))
            arrayType.value = short[].class;
        else if (StringHelper.areEqual(typeName, ("Short[]")))
            arrayType.value = Short[].class;
        else if (StringHelper.areEqual(typeName, ("int[]")))
            arrayType.value = int[].class;
        else if (StringHelper.areEqual(typeName, ("Integer[]")))
            arrayType.value = Integer[].class;
        else if (StringHelper.areEqual(typeName, ("long[]")))
            arrayType.value = long[].class;
        else if (StringHelper.areEqual(typeName, ("Long[]")))
            arrayType.value = Long[].class;
        else if (StringHelper.areEqual(typeName, ("float[]")))
            arrayType.value = float[].class;
        else if (StringHelper.areEqual(typeName, ("Float[]")))
            arrayType.value = Float[].class;
        else if (StringHelper.areEqual(typeName, ("double[]")))
            arrayType.value = double[].class;
        else if (StringHelper.areEqual(typeName, ("Double[]")))
            arrayType.value = Double[].class;
        else if (StringHelper.areEqual(typeName, ("Object[]")))
            arrayType.value = Object[].class;
        else
            onSuccess = false;

        return onSuccess;
    }

    // Maps .NET-style "System." type names to the matching Java class names.
    private static String mapSystemTypeName(String typeName) {
        // Byte and SByte both map to java.lang.Byte, and the other listed names map to their
        // java.lang classes. Any other name starting with 'System.' gets a fixed package prefix
        // while keeping its 'System.' part, and every remaining name is returned unchanged.
        // Example: 'System.Int64' becomes 'java.lang.Long'. A null name throws
        // NullPointerException.
        if (typeName.equals("System.String"))
            return "java.lang.String";
        else if (typeName.equals("System.Boolean"))
            return "java.lang.Boolean";
        else if (typeName.equals("System.Byte") || typeName.equals("System.SByte"))
            return "java.lang.Byte";
        else if (typeName.equals("System.Char"))
            return "java.lang.Character";
        else if (typeName.equals("System.Double"))
            return "java.lang.Double";
        else if (typeName.equals("System.Single"))
            return "java.lang.Float";
        else if (typeName.equals("System.Int32"))
            return "java.lang.Integer";
        else if (typeName.equals("System.Int64"))
            return "java.lang.Long";
        else if (typeName.equals("System.Int16"))
            return "java.lang.Short";
        else if (typeName.equals("System.Object"))
            return "java.lang.Object";
        else if (typeName.startsWith("System."))
            return "com.aspose.slides.ms." + typeName;
        else
            return typeName;
    }

    public static TypeInfo getTypeWithFlags(String typeName, boolean throwOnError, boolean ignoreCase) {
        throw new NotImplementedException();
    }

    public static TypeInfo getTypeByName(String className) {
        throw new NotImplementedException();
    }

    public static TypeInfo getTypeByNameOpt(String className, boolean ignoreCase) {
        throw new NotImplementedException();
    }

    public static TypeInfo getTypeByNameWith(String className, String moduleName) {
        throw new NotImplementedException();
    }

    public static TypeInfo getTypeWithNamespace(String assemblyName, String name, boolean throwOnError) {
        throw new NotImplementedException();
    }

    public static TypeInfo getTypeFromAssembly(Assembly assembly) {
        throw new NotImplementedException();
    }

    public static TypeInfo getTypeFromAssemblyOpt(Assembly assembly, boolean throwOnError) {
        throw new NotImplementedException();
    }

    public static TypeInfo getTypeFromAssemblyName(Assembly assembly, String name) {
        throw new NotImplementedException();
    }

    public static TypeInfo getTypeFromAssemblyFull(Assembly assembly, String name, boolean throwOnError) {
        throw new NotImplementedException();
    }

    /**
     * A null type gives 0, a code getTypeCode itself never returns, since its fallback is 1.
     */
    public static int getTypeCodeOf(TypeInfo t) {
        if (t == null)
            return 0;

        return t.getTypeCode();
    }

    // Numeric code of the boxed/primitive and string types; 1 for any other type.
    int getTypeCode() {
        // The checks run in order, and boxed and primitive classes share a code, so int.class and
        // Integer.class both give 9. UnsignedLong is tested before Long, and the MathHelper class
        // has its own code. String gives 18, while Object or any unlisted class falls through to
        // 1.
        Class rawType = getRawClass();
        if (rawType.equals(Boolean.class) || rawType.equals(boolean.class))
            return 3;
        else if (rawType.equals(Character.class) || rawType.equals(char.class))
            return 4;
        else if (rawType.equals(Byte.class) || rawType.equals(byte.class))
            return 6;
        else if (rawType.equals(Short.class) || rawType.equals(short.class))
            return 7;


        else if (rawType.equals(Integer.class) || rawType.equals(int.class))
            return 9;

        else if (rawType.equals(UnsignedLong.class))
            return 12;
        else if (rawType.equals(Long.class) || rawType.equals(long.class))
            return 11;


        else if (rawType.equals(MathHelper.class))
            return 15;
        else if (rawType.equals(Double.class) || rawType.equals(double.class))
            return 14;
        else if (rawType.equals(Float.class) || rawType.equals(float.class))
            return 13;
        else if (rawType.equals(DateTime.class))
            return 16;
        else if (rawType.equals(String.class))
            return 18;
        else
            return 1;
    }
    /**
     * Builds an index-aligned array with one descriptor per argument, using TypeResolver.typeOf. A
     * null array throws ArgumentNullException naming 'args', a null element throws one with no
     * name, and an empty array gives an empty result.
     */
    public static TypeInfo[] getTypesOf(Object[] o) {
        if (o == null)
            throw new ArgumentNullException(("args"));

        TypeInfo[] arr = new TypeInfo[o.length];

        for (int i = 0; i < arr.length; i++) {
            if (o[i] == null)
                throw new ArgumentNullException();

            arr[i] = TypeResolver.typeOf(o[i]);
        }

        return arr;
    }

    public void setBaseType(TypeInfo baseType) {
        throw new NotSupportedCultureException(("Derived classes must provide an implementation."));
    }
    /**
     * Created lazily by getDefaultBinder and then shared by all later callers.
     */
    private static com.aspose.slides.internal.arrays.reflectproxy.Binder binder;


    /**
     * The first call creates a DefaultBinder; later calls return that same instance for as long as
     * the field stays non-null.
     */
    public static com.aspose.slides.internal.arrays.reflectproxy.Binder getDefaultBinder() {
        if (binder == null)
            binder = new com.aspose.slides.internal.arrays.reflectproxy.DefaultBinder();

        return binder;
    }


    /**
     * Keeps the nested types from getNestedTypeInfos that the filter matches, in their original
     * order, and collects them first in a scratch array of full length. Example: five nested types
     * with two matches give a new two-element array. A null filter throws ArgumentNullException.
     */
    public TypeInfo[] filterMembers(com.aspose.slides.internal.arrays.reflectproxy.TypeFilter filter, Object filterCriteria) {
        if (filter == null)
            throw new ArgumentNullException(("filter"));

        TypeInfo[] members = getNestedTypeInfos();
        int count = 0;

        TypeInfo[] temp = new TypeInfo[members.length];
        for (int i = 0; i < members.length; i++) {
            if (filter.matches(members[i], filterCriteria))
                temp[count++] = members[i];
        }

        // When every element matched, the same array object that getNestedTypeInfos returned is
        // handed back instead of a copy.
        if (count == members.length)
            return members;

        TypeInfo[] result = new TypeInfo[count];
        System.arraycopy(temp, 0, result, 0, count);

        return result;

    }


    /**
     * Each bit of memberType selects one lookup, all using the same bindingAttr: 8 methods, 1
     * constructors, 4 fields, 16 properties, 2 events, 128 nested types. Results are appended in
     * that fixed order, not in bit order, and a null filter keeps everything. Example: memberType
     * 12 returns the methods followed by the fields, and memberType 0 returns an empty array.
     */
    public com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[] getMembers(int memberType, int bindingAttr, com.aspose.slides.internal.arrays.reflectproxy.MemberFilter filter, Object filterCriteria) {
        int count = 0;

        List list = new List();

        if ((memberType & 8) != 0) {
            com.aspose.slides.internal.arrays.reflectproxy.MethodInfo[] methods = getMethodsImpl(bindingAttr);
            for (int i = 0; i < methods.length; i++) {
                if (filter == null || filter.matches(methods[i], filterCriteria))
                    list.addItem(methods[i]);
            }
        }

        if ((memberType & 1) != 0) {
            com.aspose.slides.internal.arrays.reflectproxy.ConstructorInfo[] constructors = getConstructorsImpl(bindingAttr);
            for (int i = 0; i < constructors.length; i++) {
                if (filter == null || filter.matches(constructors[i], filterCriteria))
                    list.addItem(constructors[i]);
            }
        }

        if ((memberType & 4) != 0) {
            com.aspose.slides.internal.arrays.reflectproxy.FieldInfo[] fields = getFieldsImpl(bindingAttr);
            for (int i = 0; i < fields.length; i++) {
                if (filter == null || filter.matches(fields[i], filterCriteria))
                    list.addItem(fields[i]);
            }
        }

        if ((memberType & 16) != 0) {
            com.aspose.slides.internal.arrays.reflectproxy.PropertyInfo[] props = getPropertiesImpl(bindingAttr);
            for (int i = 0; i < props.length; i++) {
                if (filter == null || filter.matches(props[i], filterCriteria))
                    list.addItem(props[i]);
            }
        }

        if ((memberType & 2) != 0) {
            com.aspose.slides.internal.arrays.reflectproxy.EventInfo[] events = getEventsImpl(bindingAttr);
            for (int i = 0; i < events.length; i++) {
                if (filter == null || filter.matches(events[i], filterCriteria))
                    list.addItem(events[i]);
            }
        }

        if ((memberType & 128) != 0) {
            TypeInfo[] types = getNestedTypesImpl(bindingAttr);
            for (int i = 0; i < types.length; i++) {
                if (filter == null || filter.matches(types[i], filterCriteria))
                    list.addItem(types[i]);
            }
        }

        com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[] result = new com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[0];
        result = (com.aspose.slides.internal.arrays.reflectproxy.MemberInfo[]) list.toArray(result);

        return result;
    }


    public static Object missingValue = null;

    /**
     * genericType and secondaryType are built once at class load, and only computeInterface and
     * implementsInterface read them.
     */
    private static final TypeInfo genericType = com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(ValueType.class);

    private static final TypeInfo secondaryType = com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(ChartInfo.class);


    public static char namespaceSeparator = '.';


    /**
     * Shared zero-length array that getDefaultConstructor passes as its parameter list.
     */
    public static TypeInfo[] emptyTypeArray = new TypeInfo[0];


    /**
     * Declared as Object but holds a TypeInfo, so equals(objectType) in isObjectOrNoBase still
     * matches through the TypeInfo instanceof check and the raw-class comparison.
     */
    public static final Object objectType = com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(Object.class);

    /**
     * Like objectType, a descriptor typed as Object, here built for Class.
     */
    public static final Object classType = com.aspose.slides.internal.runtime.TypeHelper.toTypeInfo(Class.class);

}
