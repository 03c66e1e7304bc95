package com.aspose.slides.internal.runtime;

/**
 * The base of the classes that stand for .NET value types, under the name some files use.
 */
public abstract class Struct extends StructBase
{
}
