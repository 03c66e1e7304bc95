/*
 * Adapts a Java Class to the TypeInfo reflection model and answers queries for constructors,
 * methods, fields, properties, events and nested types. A primitive class is replaced by its
 * wrapper class for member, modifier, array and annotation queries, while names still come from
 * the raw class. Each member query asks a lazily built MemberCache for candidates by lookup kind
 * and name. It then filters them by access flags, parameter shape and, for a trailing-star
 * pattern, by name. The get and find methods return every match as an array, the select methods
 * reduce the matches to one result or null, and several select methods throw RenderContext with
 * "Ambiguous match found." on conflicting matches.
 */
package com.aspose.slides.pa5e0ff62.pbdb106a0.reflectproxy;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.RuntimeSupport;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException;
import com.aspose.slides.internal.system.Cached;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.internal.system.RuntimeType;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TypeInfo;
import com.aspose.slides.internal.system.UnsupportedMemberException;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.internal.util.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;

@RuntimeType
class ClassType extends TypeInfo {
    /**
     * The class as given; getName, getFullName, getNamespace and getRawClass read this one, so a
     * primitive such as int keeps its own name.
     */
    private final Class rawClass;
    /**
     * Equal to rawClass except for primitives, where it holds the wrapper class; modifiers, the
     * member cache, base type, array, generic and annotation checks all read this field.
     */
    private final Class effectiveClass;
    /**
     * For a primitive, the TypeInfo of the wrapper class; otherwise this object itself.
     */
    private final TypeInfo underlyingType;
    private final TypeInfo declaringType;
    /**
     * Flag word built once by computeModifiers and returned unchanged by getModifiersRaw.
     */
    private final int modifierBits;

    /**
     * Starts null and is filled on the first call to memberCache(); member lookups should go
     * through that method rather than read the field directly.
     */
    @Cached
    private MemberCache memberCache;

    public ClassType(Class type) {
        this.rawClass = type;
        boolean primitive = type.isPrimitive();
        if (primitive) {
            // A primitive Class exposes no members of its own, so member and modifier queries use
            // the wrapper class instead.
            effectiveClass = RuntimeSupport.getWrapperType(type);
            underlyingType = TypeHelper.toTypeInfo(effectiveClass);
        } else {
            effectiveClass = type;
            underlyingType = this;
        }
        // Must run after effectiveClass is assigned, because computeModifiers reads it; it does
        // not read declaringType, so assigning that field afterwards is fine.
        modifierBits = computeModifiers();
        // Null for a top-level class; getReflectedType returns this same value.
        declaringType = type.getDeclaringClass() != null
                ? TypeHelper.toTypeInfo(type.getDeclaringClass())
                : null;
    }

    @Override
    public TypeInfo getDeclaringType() {
        return declaringType;
    }

    @Override
    public TypeInfo getUnderlyingType() {
        return underlyingType;
    }

    // Visibility goes into the low bits (nested: 2 public, 3 private, 4 protected, 5 package),
    // then 0x20 interface, 0x80 abstract, 0x100 final.
    private int computeModifiers() {
        // Example: a public final nested class gives 2 | 0x100 = 0x102, and a top-level
        // package-private interface gives only 0x20. Interfaces never get 0x80 even though Java
        // reports them abstract, and a top-level class that is not public gets no visibility bits.
        int result = 0;
        int mods = effectiveClass.getModifiers();
        if (effectiveClass.isInterface()) result |= 0x20;
        if (Modifier.isAbstract(mods) && !effectiveClass.isInterface()) result |= 0x80;
        if (Modifier.isFinal(mods)) result |= 0x100;
        if (effectiveClass.getDeclaringClass() != null) {
            if (Modifier.isPublic(mods)) result |= 2;
            else if (Modifier.isPrivate(mods)) result |= 3;
            else if (Modifier.isProtected(mods)) result |= 4;
            else result |= 5;
        } else {
            if (Modifier.isPublic(mods)) result |= 1;
        }
        return result;
    }

    @Override
    public Class getRawClass() {
        return rawClass;
    }

    @Override
    public ModuleInfo getModule() {
        // Every ClassType reports the same default module.
        return ModuleInfo.getDefaultModule();
    }

@Override
    public TypeInfo[] getNestedTypes(int bindingFlags) {
        // Same as findNestedTypes with no name, so every cached nested type is tested against
        // bindingFlags with no name or namespace filter.
        return findNestedTypes(null, bindingFlags, false);
    }

/**
 * Returns the single nested type that passes matchesMember, returns null when none passes, and
 * throws RenderContext on a second match. Bit 8 of type is cleared before parsing and matching,
 * and the name is split at its last dot, so any part before the dot must equal the nested type's
 * namespace. Wildcards are not accepted here, so a trailing star stays part of the name.
 */
@Override
    public TypeInfo selectNestedType(String string, int type) {
        if (string == null) {
            throw new ArgumentNullException();
        }
        String[] name = {""};
        String[] namespace = {""};
        boolean[] ignoreCase = {false};
        int[] bindingFlags = {0};
        int type1 = type & ~8;
        splitFullName(string, name, namespace);
        String namespace2 = namespace[0];
        // May lower-case name[0] when bit 1 is set; string3 is read after this call, so it holds
        // the parsed form.
        parseMemberName(type1, name, ignoreCase, bindingFlags);
        int bindingFlags2 = bindingFlags[0];
        String string3 = name[0];
        MemberCache memberCache = memberCache();
        List types = memberCache.getNestedTypes(bindingFlags2, string3);
        TypeInfo selected = null;
        for (int i = 0; i < types.size(); i++) {
            ClassType nestedType = (ClassType)types.get_Item(i);
            if (matchesMember(nestedType, type1, string3, false, namespace2)) {
                if (selected != null) {
                    throw new RenderContext("Ambiguous match found.");
                }
                selected = nestedType;
            }
        }
        return selected;
    }

/**
 * Not supported; every call throws UnsupportedMemberException.
 */
@Override
    public Object invokeMember(String string, int type, Binder binder, Object object, Object[] objectArray, ParameterModifier[] parameterModifier, CultureInfo cultureInfo, String[] stringArray) {
        throw new UnsupportedMemberException();
    }

/**
 * Uses Class.getName of the raw class, so a nested class comes back with a dollar sign, such as
 * a.b.Outer$Inner.
 */
@Override
    public String getFullName() {
        return this.getRawClass().getName();
    }

/**
 * Class.getPackage can give null, as it does for primitives; the empty string is returned in that
 * case.
 */
@Override
    public String getNamespace() {
        Package pkg = this.getRawClass().getPackage();
        return pkg == null ? "" : pkg.getName();
    }

@Override
    public ModuleRef getModuleRef() {
        return null;
    }

/**
 * Class.getSimpleName, so a nested class gives just its own name and an array of int gives int[].
 */
@Override
    public String getName() {
        return this.getRawClass().getSimpleName();
    }

/**
 * Same value as getDeclaringType, so for a nested ClassType the declaring and reflected types
 * always compare equal and matchesFlags never treats it as inherited.
 */
@Override
    public TypeInfo getReflectedType() {
        return this.getDeclaringType();
    }

/**
 * Collects every member kind with no name filter and calling-convention argument 3, concatenated
 * in the fixed order methods, constructors, fields, events, properties, nested types.
 */
@Override
    public MemberInfo[] getMembers(int type) {
        MethodInfo[] methods = findMethods(null, type, 3, null, false);
        ConstructorInfo[] ctors = findConstructors(null, type, 3, null, false);
        FieldInfo[] fields = findFields(null, type, null, false);
        EventInfo[] events = findEvents(null, type, false);
        PropertyInfo[] props = findProperties(null, type, false);
        TypeInfo[] nestedTypes = findNestedTypes(null, type, false);
        // Sized to the sum of all six arrays so that each arraycopy below lands in its own slice,
        // with pos advanced past it.
        MemberInfo[] result = new MemberInfo[methods.length + ctors.length + fields.length + events.length + props.length + nestedTypes.length];
        int pos = 0;
        System.arraycopy(methods, 0, result, pos, methods.length);
        pos += methods.length;
        System.arraycopy(ctors, 0, result, pos, ctors.length);
        pos += ctors.length;
        System.arraycopy(fields, 0, result, pos, fields.length);
        pos += fields.length;
        System.arraycopy(events, 0, result, pos, events.length);
        pos += events.length;
        System.arraycopy(props, 0, result, pos, props.length);
        pos += props.length;
        System.arraycopy(nestedTypes, 0, result, pos, nestedTypes.length);
        pos += nestedTypes.length;
        return result;
    }

/**
 * type is a member-kind mask: 1 constructors, 8 methods, 16 fields, 2 events, 4 properties, 32 or
 * 128 nested types. Each selected kind is searched with wildcard support, so a name ending in a
 * star is handled by matchesName. A null name throws ArgumentNullException.
 */
@Override
    public MemberInfo[] findMembers(String string, int type, int bindingFlags) {
        if (string == null) {
            throw new ArgumentNullException();
        }
        MethodInfo[] methods = new MethodInfo[0];
        ConstructorInfo[] ctors = new ConstructorInfo[0];
        FieldInfo[] fields = new FieldInfo[0];
        EventInfo[] events = new EventInfo[0];
        PropertyInfo[] props = new PropertyInfo[0];
        TypeInfo[] nestedTypes = new TypeInfo[0];
        if ((type & 8) != 0) {
            methods = findMethods(string, bindingFlags, 3, null, true);
        }
        if ((type & 1) != 0) {
            ctors = findConstructors(string, bindingFlags, 3, null, true);
        }
        if ((type & 16) != 0) {
            fields = findFields(string, bindingFlags, null, true);
        }
        if ((type & 2) != 0) {
            events = findEvents(string, bindingFlags, true);
        }
        if ((type & 4) != 0) {
            props = findProperties(string, bindingFlags, true);
        }
        // 160 is 32 | 128, so either nested-type bit triggers the search.
        if ((type & 160) != 0) {
            nestedTypes = findNestedTypes(string, bindingFlags, true);
        }
        // A mask naming exactly one kind returns that kind's typed array, and 9 (methods plus
        // constructors) returns a MethodBase array with methods first. Any other mask, such as
        // 0x18 for methods and fields, falls to default and concatenates in the same order as
        // getMembers; unselected kinds stay empty, so a mask of 0 yields an empty array.
        switch (type) {
            case 1: {
                return ctors;
            }
            case 2: {
                return events;
            }
            case 4: {
                return props;
            }
            case 8: {
                return methods;
            }
            case 9: {
                MethodBase[] results = new MethodBase[methods.length + ctors.length];
                System.arraycopy(methods, 0, results, 0, methods.length);
                System.arraycopy(ctors, 0, results, methods.length, ctors.length);
                return results;
            }
            case 16: {
                return fields;
            }
            case 32:
            case 128: {
                return nestedTypes;
            }
            default:
                int pos = 0;
                MemberInfo[] result = new MemberInfo[methods.length + ctors.length + fields.length + events.length + props.length + nestedTypes.length];
                if (methods.length > 0) {
                    System.arraycopy(methods, 0, result, pos, methods.length);
                }
                pos += methods.length;
                if (ctors.length > 0) {
                    System.arraycopy(ctors, 0, result, pos, ctors.length);
                }
                pos += ctors.length;
                if (fields.length > 0) {
                    System.arraycopy(fields, 0, result, pos, fields.length);
                }
                pos += fields.length;
                if (events.length > 0) {
                    System.arraycopy(events, 0, result, pos, events.length);
                }
                pos += events.length;
                if (props.length > 0) {
                    System.arraycopy(props, 0, result, pos, props.length);
                }
                pos += props.length;
                if (nestedTypes.length > 0) {
                    System.arraycopy(nestedTypes, 0, result, pos, nestedTypes.length);
                }
                pos += nestedTypes.length;
                return result;
        }
    }

    /**
     * Builds a binding mask from three booleans: 16 or 32 for the access side, 2 for declared
     * only, 8 for static and 4 for instance, with 0x40 added alongside 8 only in the declared-only
     * case. Example: public, declared only and static gives 16 | 2 | 0x48 = 0x5A; public, not
     * declared only and instance gives 16 | 4 = 0x14.
     */
    static int computeBindingFlags(boolean isPublic, boolean declaredOnly, boolean isStatic) {
        int flags = isPublic ? 16 : 32;
        if (declaredOnly) {
            int declaredFlags = flags | 2;
            if (isStatic) {
                return declaredFlags | 0x48;
            }
            return declaredFlags | 4;
        }
        if (isStatic) {
            return flags | 8;
        }
        return flags | 4;
    }

    // bindingFlags2 receives the cache lookup kind: 0 all (or no name), 1 exact name, 2 lower-cased name.
    private static void parseMemberName(int bindingFlags, String[] name, boolean acceptWildcard, boolean[] isWildcard, boolean[] ignoreCase, int[] bindingFlags2) {
        // name[0] is rewritten in place: it is lower-cased under bit 1 and loses a trailing star
        // when acceptWildcard is set. A wildcard drops the lookup kind back to 0 so the cache
        // returns all candidates and matchesName filters them later. Example: "Get*" with bit 1
        // and acceptWildcard becomes "get", with ignoreCase true, isWildcard true and kind 0.
        isWildcard[0] = false;
        ignoreCase[0] = false;
        // A null name means no name filter, so callers get every candidate.
        if (name[0] == null) {
            bindingFlags2[0] = 0;
        } else {
            if ((bindingFlags & 1) != 0) {
                name[0] = StringHelper.toLower(name[0], CultureInfo.getInvariantCulture());
                ignoreCase[0] = true;
                bindingFlags2[0] = 2;
            } else {
                bindingFlags2[0] = 1;
            }
            if (acceptWildcard && StringHelper.endsWith(name[0], "*", (short) 4)) {
                name[0] = StringHelper.substring(name[0], 0, name[0].length() - 1);
                isWildcard[0] = true;
                bindingFlags2[0] = 0;
            }
        }
    }

    /**
     * Variant without wildcard support: a trailing star stays part of the name and the wildcard
     * result is discarded.
     */
    private static void parseMemberName(int bindingFlags, String[] name, boolean[] ignoreCase, int[] bindingFlags2) {
        parseMemberName(bindingFlags, name, false, new boolean[]{false}, ignoreCase, bindingFlags2);
    }

    /**
     * Called only for nested types. The candidate's isSequentialFlag or isStaticFlag is passed as
     * the public test, isUnicodeFlag as the internal test, and isStatic as false. A null namespace
     * skips the namespace comparison; otherwise getNamespace must be exactly equal to it.
     */
    private static boolean matchesMember(TypeInfo mi, int bindingFlags, String name, boolean isWildcard, String namespace) {
        if (!matchesFlags(mi, bindingFlags,
                mi.isSequentialFlag() || mi.isStaticFlag(),
                mi.isUnicodeFlag(), false, name, isWildcard))
            return false;
        if (namespace != null && !mi.getNamespace().equals(namespace))
            return false;
        return true;
    }

    /**
     * Checks run in this order: the access bit (16 when isPublic, else 32), declared-only bit 2
     * against inherited members, the static or instance bits for any member type other than 32 and
     * 128, the wildcard name, and a final rule for inherited internal instance members. A member
     * counts as inherited when its declaring and reflected types differ. Example: a public
     * instance member declared on this type, with bindingFlags 0x14, passes the access check
     * through 16 and the instance check through 4, and returns true.
     */
    private static boolean matchesFlags(MemberInfo memberInfo, int bindingFlags, boolean isPublic, boolean isInternal, boolean isStatic, String name, boolean isWildcard) {
        if (isPublic) {
            if ((bindingFlags & 16) == 0) {
                return false;
            }
        } else if ((bindingFlags & 32) == 0) {
            return false;
        }

        boolean inherited = memberInfo.getDeclaringType() != memberInfo.getReflectedType();
        if ((bindingFlags & 2) != 0 && inherited) {
            return false;
        }

        if (memberInfo.getMemberType() != 32 && memberInfo.getMemberType() != 128) {
            // Inherited statics need bit 0x40 as well as bit 8.
            if (isStatic) {
                if ((bindingFlags & 0x40) == 0 && inherited) {
                    return false;
                }
                if ((bindingFlags & 8) == 0) {
                    return false;
                }
            } else if ((bindingFlags & 4) == 0) {
                return false;
            }
        }

        // Names are compared here only for a wildcard pattern; a plain name is left to the cache
        // lookup kind chosen by parseMemberName.
        if (isWildcard && !matchesName(memberInfo, name, (bindingFlags & 1) != 0)) {
            return false;
        }

        // When members are not limited to declared ones, an inherited internal instance member
        // reached through the non-public and instance bits survives only if it is a virtual or
        // abstract method; any other member kind is rejected here.
        if ((bindingFlags & 2) == 0 && inherited && isInternal && (bindingFlags & 32) != 0 && !isStatic
                && (bindingFlags & 4) != 0) {
            MethodInfo methodInfo = TypeHelper.castTo(memberInfo, MethodInfo.class);
            if (methodInfo == null) {
                return false;
            }
            if (!methodInfo.isVirtual() && !methodInfo.isAbstract()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Filters a constructor or method by the requested argument types, and a null types array
     * accepts any parameter list. bindingFlags here is the access mask already flipped by the
     * caller. bindingFlags2 is the calling-convention value, passed as 3 by getMembers,
     * getMethods, getConstructors, findMembers and selectConstructor.
     */
    private static boolean matchesParameters(MethodBase methodBase, int bindingFlags, int bindingFlags2, TypeInfo[] types) {
        // Calling convention bits 1 and 2 are only checked when neither is requested.
        if ((bindingFlags2 & 3) == 0) {
            if ((bindingFlags2 & 2) != 0 && (methodBase.getAttributes() & 2) == 0) {
                return false;
            }

            if ((bindingFlags2 & 1) != 0 && (methodBase.getAttributes() & 1) == 0) {
                return false;
            }
        }

        if (types != null) {
            ParameterInfo[] parameters = methodBase.getParameters();
            // On a count mismatch the method fails unless one of the bits in 0x3300 is set. With
            // such a bit, more arguments than parameters need attribute bit 2 on the method, and
            // fewer arguments need bit 0x40000 plus an optional parameter at the first missing
            // position. Every path that sets fail ends in false.
            if (types.length != parameters.length) {
                if ((bindingFlags & 0x3300) == 0) {
                    return false;
                }
                boolean fail = false;
                if (types.length > parameters.length) {
                    if ((methodBase.getAttributes() & 2) == 0) {
                        fail = true;
                    }
                } else if ((bindingFlags & 0x40000) == 0) {
                    fail = true;
                } else if (!parameters[types.length].isOptional()) {
                    fail = true;
                }

                if (fail) {
                    if (parameters.length != 0) {
                        if (types.length < parameters.length - 1)
                            return false;

                        if (!parameters[parameters.length - 1].getParameterType().isGenericParameter()) {
                            return false;
                        }
                    }
                    return false;
                }
            } else {
                // With equal counts, an exact type check runs only when bit 0x10000 is set and bit
                // 0x100 is clear. A null entry in types matches any parameter; any other entry
                // must be the very same TypeInfo object as the parameter type.
                if ((bindingFlags & 0x10000) != 0 && (bindingFlags & 0x100) == 0) {
                    for (int i = 0; i < parameters.length; i++) {
                        if (types[i] == null)
                            continue;
                        if (parameters[i].getParameterType() != types[i])
                            return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Compares the whole member name with the pattern through StringHelper.equals. Under
     * ignoreCase only the member name is lower-cased with the invariant culture, because
     * parseMemberName has already lower-cased the pattern.
     */
    private static boolean matchesName(MemberInfo memberInfo, String name, boolean ignoreCase) {
        if (ignoreCase) {
            if (!StringHelper.equals(StringHelper.toLower(memberInfo.getName(), CultureInfo.getInvariantCulture()), name, (short) 4)) {
                return false;
            }
        } else {
            if (!StringHelper.equals(memberInfo.getName(), name, (short) 4)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the cache from effectiveClass, so the cache for a primitive holds its wrapper's
     * members.
     */
    private MemberCache memberCache() {
        if (memberCache == null) {
            memberCache = new MemberCache(effectiveClass);
        }
        return memberCache;
    }

    @Override
    public ConstructorInfo[] getConstructors(int bindingFlags) {
        return findConstructors(null, bindingFlags, 3, null, false);
    }

    /**
     * Candidates are already filtered by types through matchesParameters. When types is empty and
     * the only candidate has no parameters, it is returned at once. Otherwise bit 0x10000 routes
     * the choice to DefaultBinder.selectConstructor, and without it the choice goes to the given
     * binder, or to the default binder when none is passed.
     */
    @Override
    protected ConstructorInfo selectConstructor(int bindingFlags, Binder binder, int bindingFlags2, TypeInfo[] types,
                                                ParameterModifier[] parameterModifiers) {

        ConstructorInfo[] constructors = findConstructors(null, bindingFlags, 3, types, false);
        if (binder == null) {
            binder = getDefaultBinder();
        }
        if (constructors.length == 0) {
            return null;
        }

        if (types.length == 0 && constructors.length == 1) {
            ParameterInfo[] max = constructors[0].getParameters();
            if (max == null || max.length == 0) {
                return constructors[0];
            }
        }
        if ((bindingFlags & 0x10000) != 0) {
            return TypeHelper.castTo(DefaultBinder.selectConstructor(constructors, types, parameterModifiers),
                    ConstructorInfo.class);
        }

        return TypeHelper.castTo(binder.selectMember(bindingFlags, constructors, types, parameterModifiers),
                ConstructorInfo.class);
    }

    /**
     * With types null or empty and exactly one candidate, that candidate is returned directly.
     * With types null and several candidates, all must share the first one's signature or
     * RenderContext is thrown, and DefaultBinder.selectMostSpecific then picks among them. An
     * empty but non-null types array with several candidates falls through to the binder.
     */
    @Override
    protected MethodInfo selectMethod(String name, int bindingFlags, Binder binder, int bindingFlags2, TypeInfo[] types,
                                      ParameterModifier[] modifiers) {

        MethodInfo[] methods = findMethods(name, bindingFlags, bindingFlags2, types, false);
        if (methods.length == 0) {
            return null;
        }
        if (types == null || types.length == 0) {
            if (methods.length == 1) {
                return methods[0];
            } else if (types == null) {
                for (int i = 1; i < methods.length; i++) {
                    if (!DefaultBinder.isSameSignature(methods[i], methods[0])) {
                        throw new RenderContext("Ambiguous match found.");
                    }
                }
                return TypeHelper.castTo(DefaultBinder.selectMostSpecific(methods, methods.length),
                        MethodInfo.class);
            }
        }

        if (binder == null) {
            binder = TypeInfo.getDefaultBinder();
        }

        return TypeHelper.castTo(binder.selectMember(bindingFlags, methods, types, modifiers),
                MethodInfo.class);

    }

    @Override
    public MethodInfo[] getMethods(int bindingFlags) {
        return findMethods(null, bindingFlags, 3, null, false);
    }

    /**
     * Candidates outside the access mask are skipped. A second candidate from the same declaring
     * type throws at once. Otherwise a later candidate replaces the current result when its
     * declaring type is assignable from the result's declaring type, or when the result's
     * declaring type has isFinalFlag set.
     */
    @Override
    public PropertyInfo selectProperty(String name, int bindingFlags) {
        if (name == null)
            throw new ArgumentNullException();

        String[] names = {name};
        boolean[] ignoreCase = {false};
        int[] bindingFlags2 = {0};

        parseMemberName(bindingFlags, names, ignoreCase, bindingFlags2);
        String parsedName = names[0];

        List properties = this.memberCache().getProperties(bindingFlags2[0], parsedName);
        PropertyInfo result = null;
        // XOR flips bit 2, so a request with bit 2 set clears it and one without it sets it, and a
        // candidate passes only when all of its access flags lie within this mask. Example:
        // bindingFlags 0x14 gives 0x16, so flags 0x14 pass and flags 0x24 fail because 0x20 is
        // missing.
        int accessFlags = bindingFlags ^ 2;

        boolean ambiguous = false;
        for (int i = 0; i < properties.size(); i++) {
            RuntimePropertyInfo property = (RuntimePropertyInfo) properties.get_Item(i);

            // Check if the access matches the desired flags
            if ((accessFlags & property.getAccessFlags()) != property.getAccessFlags())
                continue;

            if (result != null) {
                if (property.getDeclaringType() == result.getDeclaringType()) {
                    throw new RenderContext("Ambiguous match found.");
                }

                // Two candidates whose declaring types both have isFinalFlag mark the lookup as
                // ambiguous. The error is raised only after the loop, and only if the chosen
                // result's declaring type still has that flag.
                if ((result.getDeclaringType()).isFinalFlag() && (property.getDeclaringType()).isFinalFlag()) {
                    ambiguous = true;
                }
            }

            if (result == null || (property.getDeclaringType()).isAssignableFrom(result.getDeclaringType()) ||
                    (result.getDeclaringType()).isFinalFlag())
                result = property;
        }

        if (ambiguous) {
            if (result.getDeclaringType().isFinalFlag()) {
                throw new RenderContext("Ambiguous match found.");
            }
        }

        return result;
    }

    @Override
    public PropertyInfo[] getProperties(int bindingFlags) {
        return findProperties(null, bindingFlags, false);
    }

    /**
     * When types is given, findFields keeps only fields whose getIndexTypes count equals
     * types.length. With no types, a single field is returned when type is null or is the same
     * object as its field type, and null is returned otherwise; several fields with a null type
     * throw RenderContext. Remaining cases go to DefaultBinder.selectField under bit 0x10000, or
     * else to the binder.
     */
    @Override
    protected FieldInfo selectField(String name, int bindingFlags, Binder binder, TypeInfo type, TypeInfo[] types, ParameterModifier[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException();
        }
        FieldInfo[] fields = findFields(name, bindingFlags, types, false);

        if (binder == null) {
            binder = getDefaultBinder();
        }
        if (fields.length == 0)
            return null;
        if (types == null || types.length == 0) {
            if (fields.length == 1) {
                if (type == null || type == fields[0].getFieldType()) {
                    return fields[0];
                } else {
                    return null;
                }
            } else if (type == null) {
                throw new RenderContext("Ambiguous match found.");
            }
        }

        if ((bindingFlags & 0x10000) != 0) {
            return DefaultBinder.selectField(fields, type, types, modifiers);
        }

        return binder.selectField(bindingFlags, fields, type, types, modifiers);
    }

    @Override
    public FieldInfo[] getFields(int bindingFlags) {
        return findFields(null, bindingFlags, null, false);
    }

    /**
     * Unlike selectProperty, any second event that passes the access mask throws, whatever its
     * declaring type; null is returned when none passes.
     */
    @Override
    public EventInfo selectEvent(String name, int bindingFlags) {
        if (name == null) {
            throw new ArgumentNullException();
        }
        String[] names = {name};
        boolean[] ignoreCase = {false};
        int[] bindingFlags2 = {0};
        parseMemberName(bindingFlags, names, ignoreCase, bindingFlags2);
        String parsedName = names[0];
        List events = this.memberCache().getEvents(bindingFlags2[0], parsedName);
        RuntimeEventInfo result = null;
        int accessFlags = bindingFlags ^ 2;
        for (int i = 0; i < events.size(); i++) {
            RuntimeEventInfo e = (RuntimeEventInfo) events.get_Item(i);
            if ((accessFlags & e.getAccessFlags()) == e.getAccessFlags()) {
                if (result != null) {
                    throw new RenderContext("Ambiguous match found.");
                }
                result = e;
            }
        }
        return result;
    }

    @Override
    public EventInfo[] getEvents(int bindingFlags) {
        return findEvents(null, bindingFlags, false);
    }

    /**
     * Searches with both access bits 16 and 32 and adds bit 1 for ignoreCase, so the name is
     * lower-cased. Candidates come from memberCache().getTypes rather than getNestedTypes and must
     * pass matchesMember with the namespace taken from before the last dot; a second match throws
     * RenderContext.
     */
    @Override
    public TypeInfo getNestedType(String fullName, boolean ignoreCase) {
        if (fullName == null) {
            throw new ArgumentNullException();
        }
        int bindingFlags = 0x30 & ~8;
        if (ignoreCase) bindingFlags |= 1;
        String[] name = {""};
        String[] namespace = {""};
        splitFullName(fullName, name, namespace);
        String namespace1 = namespace[0];
        int[] bindingFlags2 = {0};
        // parseMemberName overwrites this initial value and takes case handling from bit 1 alone.
        boolean[] ignoreCase2 = {ignoreCase};
        parseMemberName(bindingFlags, name, ignoreCase2, bindingFlags2);
        String parsedName = name[0];
        int bindingFlags3 = bindingFlags2[0];
        MemberCache memberCache = this.memberCache();
        List types = memberCache.getTypes(bindingFlags3, parsedName);
        TypeInfo result = null;
        for (int i = 0; i < types.size(); ++i) {
            ClassType nestedType = (ClassType)types.get_Item(i);
            if (matchesMember(nestedType, bindingFlags, parsedName, false, namespace1)) {
                if (result != null) {
                    throw new RenderContext("Ambiguous match found.");
                }
                result = nestedType;
            }
        }
        return result;
    }

    /**
     * Returns every type from getTypes with lookup kind 0 and no name, copied without any access
     * or namespace filtering.
     */
    @Override
    public TypeInfo[] getAllNestedTypes() {
        MemberCache memberCache = this.memberCache();
        List types = memberCache.getTypes(0, null);
        TypeInfo[] nestedTypes = new TypeInfo[types.size()];
        for (int i = 0; i < types.size(); ++i) {
            nestedTypes[i] = (TypeInfo)types.get_Item(i);
        }
        return nestedTypes;
    }

    /**
     * Splits at the last dot, so everything before it is the namespace: "a.b.C" gives namespace
     * "a.b". With no dot the namespace stays null and callers skip the namespace check. Null input
     * leaves both null, which lists every candidate.
     */
    private static void splitFullName(String fullName, String[] name, String[] namespace) {
        name[0] = null;
        namespace[0] = null;
        if (fullName != null) {
            int firstDot = fullName.lastIndexOf('.');
            if (firstDot != -1) {
                namespace[0] = StringHelper.substring(fullName, 0, firstDot);
                // len is the count of characters after the dot: for "a.b.C" it is 5 - 3 - 1 = 1,
                // giving name "C". A name that ends in a dot yields an empty name.
                int len = fullName.length() - namespace[0].length() - 1;
                if (len != 0) {
                    name[0] = StringHelper.substring(fullName, firstDot + 1, len);
                } else {
                    name[0] = "";
                }
            } else {
                name[0] = fullName;
            }
        }
    }

    /**
     * Parses the name, fetches candidates from the cache by lookup kind, and keeps those that fall
     * inside the access mask, whose parameters fit types and whose name fits any wildcard pattern.
     * matchesParameters receives the flipped access mask rather than the caller's bindingFlags,
     * and bindingFlags2 is passed on as the calling-convention value.
     */
    private ConstructorInfo[] findConstructors(String name, int bindingFlags, int bindingFlags2, TypeInfo[] types, boolean acceptWildcard) {
        String[] names = {name};
        boolean[] isWildcard = {false};
        boolean[] ignoreCase2 = {false};
        int[] bindingFlags3 = {0};
        parseMemberName(bindingFlags, names, acceptWildcard, isWildcard, ignoreCase2, bindingFlags3);
        String parsedName = names[0];
        boolean isWildcard2 = isWildcard[0];
        boolean ignoreCase3 = ignoreCase2[0];
        int bindingFlags4 = bindingFlags3[0];
        List result = new List();
        List constructors = this.memberCache().getConstructors(bindingFlags4, parsedName);
        int accessFlags = bindingFlags ^ 2;
        for (int i = 0; i < constructors.size(); i++) {
            RuntimeConstructorInfo constructor = (RuntimeConstructorInfo) constructors.get_Item(i);
            // Check if the access matches the desired flags
            if ((accessFlags & constructor.getAccessFlags()) != constructor.getAccessFlags())
                continue;
            if (!matchesParameters(constructor, accessFlags, bindingFlags2, types))
                continue;
            if (isWildcard2 && !matchesName(constructor, parsedName, ignoreCase3))
                continue;
            result.addItem(constructor);
        }
        ConstructorInfo[] output = (ConstructorInfo[]) result.toArray(new ConstructorInfo[0]);
        return output;
    }

    /**
     * Applies the same filtering as findConstructors to the cached methods.
     */
    private MethodInfo[] findMethods(String name, int bindingFlags, int bindingFlags2, TypeInfo[] types, boolean acceptWildcard) {
        String[] names = {name};
        boolean[] isWildcard = {false};
        boolean[] ignoreCase2 = {false};
        int[] bindingFlags3 = {0};
        parseMemberName(bindingFlags, names, acceptWildcard, isWildcard, ignoreCase2, bindingFlags3);
        String parsedName = names[0];
        boolean isWildcard2 = isWildcard[0];
        boolean ignoreCase3 = ignoreCase2[0];
        int bindingFlags4 = bindingFlags3[0];
        List result = new List();
        List methods = this.memberCache().getMethods(bindingFlags4, parsedName);
        int accessFlags = bindingFlags ^ 2;
        for (int i = 0; i < methods.size(); i++) {
            RuntimeMethodInfo method = (RuntimeMethodInfo) methods.get_Item(i);
            // Check if the access matches the desired flags
            if ((accessFlags & method.getAccessFlags()) != method.getAccessFlags())
                continue;
            if (!matchesParameters(method, accessFlags, bindingFlags2, types))
                continue;
            if (isWildcard2 && !matchesName(method, parsedName, ignoreCase3))
                continue;
            result.addItem(method);
        }
        MethodInfo[] output = (MethodInfo[]) result.toArray(new MethodInfo[0]);
        return output;
    }

    /**
     * Properties skip the parameter check; only the access mask and a wildcard name filter them.
     */
    private PropertyInfo[] findProperties(String name, int bindingFlags, boolean acceptWildcard) {
        String[] names = {name};
        boolean[] isWildcard = {false};
        boolean[] ignoreCase2 = {false};
        int[] bindingFlags2 = {0};
        parseMemberName(bindingFlags, names, acceptWildcard, isWildcard, ignoreCase2, bindingFlags2);
        String parsedName = names[0];
        boolean isWildcard2 = isWildcard[0];
        boolean ignoreCase3 = ignoreCase2[0];
        int bindingFlags3 = bindingFlags2[0];
        List result = new List();
        List properties = this.memberCache().getProperties(bindingFlags3, parsedName);
        int accessFlags = bindingFlags ^ 2;
        for (int i = 0; i < properties.size(); i++) {
            RuntimePropertyInfo property = (RuntimePropertyInfo) properties.get_Item(i);
            // Check if the access matches the desired flags
            if ((accessFlags & property.getAccessFlags()) != property.getAccessFlags())
                continue;
            if (isWildcard2 && !matchesName(property, parsedName, ignoreCase3))
                continue;
            result.addItem(property);
        }
        return (PropertyInfo[]) result.toArray(new PropertyInfo[0]);
    }

    /**
     * Works like findProperties, plus a filter on index type count when types is non-null; with a
     * types array of length 0, only fields whose getIndexTypes is empty survive.
     */
    private FieldInfo[] findFields(String name, int bindingFlags, TypeInfo[] types, boolean acceptWildcard) {
        String[] names = {name};
        boolean[] isWildcard = {false};
        boolean[] ignoreCase2 = {false};
        int[] bindingFlags2 = {0};
        parseMemberName(bindingFlags, names, acceptWildcard, isWildcard, ignoreCase2, bindingFlags2);
        String parsedName = names[0];
        boolean isWildcard2 = isWildcard[0];
        boolean ignoreCase3 = ignoreCase2[0];
        int bindingFlags3 = bindingFlags2[0];
        List result = new List();
        List fields = this.memberCache().getFields(bindingFlags3, parsedName);
        int accessFlags = bindingFlags ^ 2;
        for (int i = 0; i < fields.size(); i++) {
            RuntimeFieldInfo field = (RuntimeFieldInfo) fields.get_Item(i);
            // Check if the access matches the desired flags
            if ((accessFlags & field.getAccessFlags()) != field.getAccessFlags())
                continue;
            if (isWildcard2 && !matchesName(field, parsedName, ignoreCase3))
                continue;
            if (types != null && field.getIndexTypes().length != types.length)
                continue;
            result.addItem(field);
        }
        return (FieldInfo[]) result.toArray(new FieldInfo[0]);
    }

    /**
     * Events are filtered only by the access mask and a wildcard name.
     */
    private EventInfo[] findEvents(String name, int bindingFlags, boolean acceptWildcard) {
        String[] names = {name};
        boolean[] isWildcard = {false};
        boolean[] ignoreCase2 = {false};
        int[] bindingFlags2 = {0};
        parseMemberName(bindingFlags, names, acceptWildcard, isWildcard, ignoreCase2, bindingFlags2);
        String parsedName = names[0];
        boolean isWildcard2 = isWildcard[0];
        boolean ignoreCase3 = ignoreCase2[0];
        int bindingFlags3 = bindingFlags2[0];
        List result = new List();
        List events = this.memberCache().getEvents(bindingFlags3, parsedName);
        int accessFlags = bindingFlags ^ 2;
        for (int i = 0; i < events.size(); i++) {
            RuntimeEventInfo e = (RuntimeEventInfo) events.get_Item(i);
            // Check if the access matches the desired flags
            if ((accessFlags & e.getAccessFlags()) != e.getAccessFlags())
                continue;
            if (isWildcard2 && !matchesName(e, parsedName, ignoreCase3))
                continue;
            result.addItem(e);
        }
        return (EventInfo[]) result.toArray(new EventInfo[0]);
    }

    /**
     * Unlike the other find helpers, nested types are filtered by matchesMember, so the access,
     * declared-only and namespace checks run for each candidate in place of the access-mask subset
     * test.
     */
    private TypeInfo[] findNestedTypes(String name, int bindingFlags, boolean acceptWildcard) {
        String[] _name = {""};
        String[] namespace = {""};
        boolean[] isWildcard = {false};
        boolean[] ignoreCase2 = {false};
        int[] bindingFlags2 = {0};
        int bindingFlags3 = bindingFlags;
        // Bit 8 is cleared before parsing and matching. The name is split into namespace and
        // simple name first, so a wildcard applies only to the part after the last dot.
        bindingFlags3 &= ~8;
        splitFullName(name, _name, namespace);
        String namespace1 = namespace[0];
        parseMemberName(bindingFlags3, _name, acceptWildcard, isWildcard, ignoreCase2, bindingFlags2);
        int bindingFlags4 = bindingFlags2[0];
        String parsedName = _name[0];
        boolean isWildcard2 = isWildcard[0];
        List result = new List();
        List types = this.memberCache().getNestedTypes(bindingFlags4, parsedName);
        for (int i = 0; i < types.size(); i++) {
            ClassType nestedType = (ClassType) types.get_Item(i);

            if (matchesMember(nestedType, bindingFlags3, parsedName, isWildcard2, namespace1)) {
                result.addItem(nestedType);
            }
        }
        TypeInfo[] output = (TypeInfo[]) result.toArray(new TypeInfo[0]);
        return output;
    }

    @Override
    public TypeInfo[] getInterfaces() {
        return super.getInterfaces();
    }

    /**
     * Only Java arrays have an element type here; for int[][] the result is the TypeInfo of int[].
     */
    @Override
    public TypeInfo getElementType() {
        if (effectiveClass.isArray())
            return TypeHelper.toTypeInfo(effectiveClass.getComponentType());
        return null;
    }

    /**
     * Reads the superclass of effectiveClass, so a primitive reports its wrapper's superclass;
     * Object and interfaces give null.
     */
    @Override
    public TypeInfo getBaseType() {
        if (effectiveClass.getSuperclass() != null) {
            return TypeHelper.toTypeInfo((effectiveClass.getSuperclass()));
        } else {
            return null;
        }
    }

    /**
     * True for Java arrays and for any class assignable to DotNetArray.
     */
    @Override
    protected boolean hasGenericArguments() {
        return effectiveClass.isArray() || DotNetArray.class.isAssignableFrom(effectiveClass);
    }

    /**
     * Counts nested array levels, so int[][] gives 2. A non-array class throws CultureException.
     */
    @Override
    public int getArrayRank() {
        if (effectiveClass.isArray()) {
            Class type = effectiveClass;
            int rank = 0;
            while (type.isArray()) {
                rank++;
                type = type.getComponentType();
            }
            return rank;
        } else {
            throw new CultureException();
        }
    }

@Override
    protected int getModifiersRaw() {
        return modifierBits;
    }

/**
 * True when the class declares at least one type parameter, as a class declared with <T> does.
 */
@Override
    public boolean isGeneric() {
        return effectiveClass.getTypeParameters().length > 0;
    }

/**
 * Uses Object's TypeInfo as the attribute type passed to AttributeHelper.
 */
@Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AttributeHelper.getCustomAttributes(this,
                TypeHelper.toTypeInfo(Object.class),
                inherit);
    }

/**
 * A null argument throws ArgumentNullException first. The attribute type must then resolve through
 * getUnderlyingType to a ClassType, otherwise CultureException is thrown.
 */
@Override
    public Object[] getCustomAttributes(TypeInfo attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        ClassType effectiveType = TypeHelper.castTo(attributeType.getUnderlyingType(),
                ClassType.class);
        if (effectiveType == null) {
            throw new CultureException("Argument must be a Type", "attributeType");
        }
        return AttributeHelper.getCustomAttributes(this, effectiveType, inherit);
    }

@Override
    public Annotation[] getAnnotations() {
        return effectiveClass.getAnnotations();
    }

/**
 * True when RuntimeSupport returns structural info for the effective class.
 */
@Override
    protected boolean isStructural() {
        return RuntimeSupport.getStructuralInfo(effectiveClass) != null;
    }

/**
 * Makes the same argument checks as the typed getCustomAttributes, with a different message when
 * the type is not a ClassType.
 */
@Override
    public boolean isDefined(TypeInfo attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        ClassType effectiveType = TypeHelper.castTo(attributeType.getUnderlyingType(),
                ClassType.class);
        if (effectiveType == null) {
            throw new CultureException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeHelper.isDefined(this, effectiveType, inherit);
    }

/**
 * True for generic parameters, array-like types and interfaces, as TypeInfo's own checks report
 * them.
 */
@Override
    protected boolean isByRefLike() {
        return super.isGenericParameter() || super.isArrayLike() || super.isInterfaceType();
    }

}
