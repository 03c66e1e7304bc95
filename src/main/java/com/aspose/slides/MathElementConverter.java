package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.internal.mathml.MathJustification;
import com.aspose.slides.internal.mathml.MathNode;
import com.aspose.slides.internal.mathml.MathParagraph;
import com.aspose.slides.internal.mathml.MathParagraphProperties;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Nullable;

import java.util.Iterator;

/**
 * Converts math elements between the public element model and the internal math paragraph tree, in
 * both directions.
 */
class MathElementConverter
{

    /**
     Converts the internal math tree to the opened math element.

     @param tree The internal tree of the math element.
     @param parentChart The context used to read the internal tree.
     @return The opened math element, or null when the tree is empty.*/
    public static IMathElement toMathElement(MathParagraph tree, ChartContext parentChart)
    {
        // A null tree, a null element list or an empty element list all give null.
        if (tree == null || tree.getElements() == null || tree.getElements().size() == 0)
            return null;

        MathElementList list = new MathElementList(tree.getElements().size());
        Iterator iterator = tree.getElements().iterator();
        try
        {
            while (iterator.hasNext())
            {
                MathElementFactory.readElement((MathNode) iterator.next(), list, parentChart, null);
            }
        }
        finally
        {
            // Iterators that are disposable are disposed even when reading an element throws.
            if (Operators.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // No elements read gives null, one gives that element alone, and more are wrapped in a
        // math block.
        if (list.getCount() == 0)
        {
            return null;
        }
        else if (list.getCount() == 1)
        {
            return list.get_Item(0);
        }
        else
        {
            return new MathBlock(list);
        }
    }

    /**
     Converts the internal math tree to the opened math element and reports the
     justification value of the tree's properties.

     @param tree The internal tree of the math element.
     @param anml Receives the justification value, or an empty value when none is set.
     @param parentChart The context used to read the internal tree.
     @return The opened math element.*/
    public static IMathElement toMathElementWithKind(MathParagraph tree, Nullable<Byte>[] anml, ChartContext parentChart)
    {
        // Requires a non-null tree; a missing property set or justification gives an empty value
        // rather than null.
        if (tree.getProperties() == null || tree.getProperties().getJustification() == null)
            anml[0] = new Nullable<Byte>();
        else
            anml[0] = new Nullable<Byte>(Byte.valueOf(tree.getProperties().getJustification().getValue()));

        return MathElementConverter.toMathElement(tree, parentChart);
    }

    /**
     Converts the opened math element to the internal math tree.

     @param mathElement The opened math element.
     @param parentDocument The parent document for the created internal tree.
     @return The internal math tree.*/
    public static MathParagraph toInternalTree(IMathElement mathElement, DocumentContext parentDocument)
    {
        return toInternalTreeFromNode(InternalMathNode.fromElement(mathElement), parentDocument);
    }

    public static MathParagraph toInternalTreeFromNode(InternalMathNode internalNode, DocumentContext parentDocument)
    {
        // A null node gives null instead of an empty tree.
        if (internalNode == null)
            return null;

        MathParagraph tree = new MathParagraph();

        fillInternalTreeNode(tree, internalNode, parentDocument);

        return tree;
    }

    /**
     Converts the opened math element to the internal math tree.

     @param tree A place where the created tree will be put.
     @param mathElement The opened math element.
     @param parentDocument The parent document for the created internal tree.
     @return A place where the created tree was put.*/
    public static MathParagraph fillInternalTree(MathParagraph tree, IMathElement mathElement, DocumentContext parentDocument)
    {
        return fillInternalTreeNode(tree, InternalMathNode.fromElement(mathElement), parentDocument);
    }

    public static MathParagraph fillInternalTreeNode(MathParagraph tree, InternalMathNode internalNode, DocumentContext parentDocument)
    {
        // A node with no element leaves the tree as passed in, properties included.
        if (internalNode.getElement() != null)
        {
            // A container's children become separate top-level elements of the tree rather than
            // one nested element.
            if (((MathElementBase) internalNode.getElement()).isContainer())
            {
                Iterator iterator = Operators.cast(internalNode.getElement(), IGenericEnumerable.class).iterator();
                try
                {
                    while (iterator.hasNext())
                        tree.addElement(MathElementFactory.writeElement((IMathElement) iterator.next(), parentDocument));
                }
                finally
                {
                    if (Operators.isInstance(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
            else
                tree.addElement(MathElementFactory.writeElement(internalNode.getElement(), parentDocument));

            byte algn = internalNode.getAlignment();
            // Alignment 0 clears the properties; any other value is stored as the justification.
            if (algn == 0)
                tree.setProperties((MathParagraphProperties)null);
            else
            {
                MathParagraphProperties xml = new MathParagraphProperties();
                MathJustification pr = new MathJustification();
                pr.setValue(algn);
                xml.setJustification(pr);
                tree.setProperties(xml);
            }
        }

        return tree;
    }
}
