/*
 * Converts math content between markup child entries and the math element model.
 * addConvertedElement looks up the entry's tag name in a string map, and the index it gets picks
 * the converter. It then adds the converted element to the destination collection. A run entry can
 * add several MathematicalText elements, one for each string part. toMathNode goes the other way:
 * it pairs an element's OMML tag with the XML written for it.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class MathElementFactory
{
    /**
     * The position of each name here is the case number in the switch below, so reordering or
     * inserting names changes which converter runs for a tag.
     */
    private static final com.aspose.slides.internal.lang.StringSwitchMap tagNames =
            new com.aspose.slides.internal.lang.StringSwitchMap("r", "f", "d", "sSub", "sSup", "sSubSup", "sPre", "rad", "eqArr", "func", "nary", "limLow", "limUpp", "acc", "bar", "box", "groupChr", "borderBox", "m");

    public static void addConvertedElement(com.aspose.slides.internal.markup.ChildEntry entry, IMathElementCollection destination, ChartContext context, MathPortion mathPortion)
    {
        // Any name that matches no case, such as one missing from the map, falls to the default
        // branch and throws.
        switch (tagNames.indexOf(entry.getName()))
        {
            case 0: // "r"
            {
                // Only the run converter receives mathPortion; all the other cases pass just the
                // element and the context.
                MathTextElement mathTextElement = MathRunConverter.readRun((com.aspose.slides.internal.markup.MathRunElement)entry.getElement(), context, mathPortion);

                Iterator iterator = mathTextElement.getText().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        // Parts that are not MathStringNode come back null and are skipped. Each
                        // string node becomes its own MathematicalText, and all of them share the
                        // run's portion format and layout.
                        final MathStringNode mathStringNode = com.aspose.slides.internal.lang.Operators.castOrNull((MathTextPart)iterator.next(), MathStringNode.class);
                        if (mathStringNode != null)
                        {
                            // The run's portion format is cast to PortionFormat, so that is the
                            // concrete type it must have.
                            MathematicalText mathText = new MathematicalText(mathStringNode.getText(), (PortionFormat)mathTextElement.getPortionFormat());
                            if (mathTextElement.getLayout() != null)
                            {
                                // Each text gets its own FormatSettings built from the run layout.
                                // A run without layout adds texts with no layout info.
                                mathText.setLayoutInfo(new FormatSettings(mathTextElement.getLayout()));
                            }

                            destination.add(mathText);
                        }
                    }
                }
                finally
                {
                    // The iterator is disposed in the finally block even if a conversion or an add
                    // throws midway. Texts added before the failure stay in destination.
                    if (com.aspose.slides.internal.lang.Operators.isInstance(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }

                break;
            }

            // Each case casts the entry's element to the markup type for its tag; a tag paired
            // with a different element type throws ClassCastException.
            case 1: // "f"
                destination.add(FractionConverter.readFraction((com.aspose.slides.internal.markup.FractionElement)entry.getElement(), context));
                break;

            case 2: // "d"
                destination.add(MathDelimiterConverter.readDelimiter((com.aspose.slides.internal.markup.DelimiterElement)entry.getElement(), context));
                break;

            case 3: // "sSub"
                destination.add(MathScriptConverter.readSubscript((com.aspose.slides.internal.markup.SubscriptElement)entry.getElement(), context));
                break;

            case 4: // "sSup"
                destination.add(MathScriptConverter.readSuperscript((com.aspose.slides.internal.markup.SuperscriptElement)entry.getElement(), context));
                break;

            case 5: // "sSubSup"
                destination.add(MathScriptConverter.readSubSuperscript((com.aspose.slides.internal.markup.SubSuperscriptElement)entry.getElement(), context));
                break;

            case 6: // "sPre"
                destination.add(MathScriptConverter.readPreSubSuperscript((com.aspose.slides.internal.markup.PreSubSuperscriptElement)entry.getElement(), context));
                break;

            case 7: // "rad"
                destination.add(MathRadicalConverter.readRadical((com.aspose.slides.internal.markup.RadicalElement)entry.getElement(), context));
                break;

            case 8: // "eqArr"
                destination.add(MathArrayConverter.fromNative((com.aspose.slides.internal.markup.EquationArrayElement)entry.getElement(), context));
                break;

            case 9: // "func"
                destination.add(MathFunctionConverter.readFunction((com.aspose.slides.internal.markup.FunctionElement)entry.getElement(), context));
                break;

            case 10: // "nary"
                destination.add(MathNaryConverter.readNary((com.aspose.slides.internal.markup.NaryElement)entry.getElement(), context));
                break;

            case 11: // "limLow"
                destination.add(MathLimitConverter.toMathLimit((com.aspose.slides.internal.markup.LowerLimitElement)entry.getElement(), context));
                break;

            case 12: // "limUpp"
                destination.add(MathLimitConverter2.readLimit((com.aspose.slides.internal.markup.UpperLimitElement)entry.getElement(), context));
                break;

            case 13: // "acc"
                destination.add(MathAccentConverter.readAccent((com.aspose.slides.internal.markup.AccentElement)entry.getElement(), context));
                break;

            case 14: // "bar"
                destination.add(MathBarConverter.createMathBar((com.aspose.slides.internal.markup.BarElement)entry.getElement(), context));
                break;

            case 15: // "box"
                destination.add(MathBoxConverter.readBox((com.aspose.slides.internal.markup.BoxElement)entry.getElement(), context));
                break;

            case 16: // "groupChr"
                destination.add(MathGroupingCharacterConverter.readCharacter((com.aspose.slides.internal.markup.GroupCharacterElement)entry.getElement(), context));
                break;

            case 17: // "borderBox"
                destination.add(MathBorderBoxConverter.readBorderBox((com.aspose.slides.internal.markup.BorderBoxElement)entry.getElement(), context));
                break;

            case 18: // "m"
                destination.add(MathMatrixConverter.readMatrix((com.aspose.slides.internal.markup.MatrixElement)entry.getElement(), context));
                break;

            default:
                // The exception message includes the unmatched tag name.
                throw new NotSupportedException(com.aspose.slides.ms.System.StringHelper.format("The type {0} not yet supported", new Object[]{entry.getName()}));
        }
    }

    public static com.aspose.slides.internal.markup.ChildEntry toMathNode(IMathElement element, DocumentContext context)
    {
        // The tag and the XML body are both derived from the same element, so the returned entry
        // can be fed back into addConvertedElement by name.
        String tagName = OmmlTags.getOmmlTag(element);
        com.aspose.slides.internal.markup.XmlElement xElement = MathXmlWriter.write(element, context);
        return new com.aspose.slides.internal.markup.ChildEntry(tagName, xElement);
    }
}
