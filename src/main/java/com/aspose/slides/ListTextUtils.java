/*
 * Detects and flattens list-wrapped text boxes in OpenOffice markup. isListTextBox accepts a frame
 * only when the generator names the 680m build and every element is a list holding one item with
 * one child. flattenListElements replaces each such list with that single child. Both methods
 * check the same list structure, but detection returns false where flattening throws.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Implements common methods used when handling list texts.
 */
class ListTextUtils
{
    /**
     * Checks the source file generator.
     * 
     * @param generator Source file generator.
     * 
     * @return `true` if the generator is empty or names OpenOffice 4; otherwise `false`.
     */
    public static boolean isLegacyOpenOffice(String generator)
    {
        // A null or empty generator counts as legacy, so isListTextBox rejects frames without
        // generator data.
        if (com.aspose.slides.ms.System.StringUtils.isNullOrEmpty(generator))
            {
                return true;
            }

        // Either the OpenOffice/4 or the OpenOffice.org_project/4 marker counts as legacy.
        if (!com.aspose.slides.ms.System.StringUtils.contains(generator, "OpenOffice/4") && !com.aspose.slides.ms.System.StringUtils.contains(generator, "OpenOffice.org_project/4"))
            {
                return false;
            }

        return true;
    }

    public static boolean isOffice680(String generator)
    {
        // A plain substring match, so the marker may appear anywhere in the generator string.
        if (com.aspose.slides.ms.System.StringUtils.contains(generator, "OpenOffice.org_project/680m"))
            {
                return true;
            }

        return false;
    }

    /**
     * Checks whether specified model elements represent list text box.
     * 
     * @param frameElementData Frame element.
     * 
     * @param textBoxElement Text box element.
     * 
     * @param generator Source file generator.
     * 
     * @return `true` if specified model elements represent list text box; otherwise `false`.
     */

    public static boolean isListTextBox(com.aspose.slides.internal.markup.FrameElementData frameElementData, com.aspose.slides.internal.markup.TextBoxElement textBoxElement, String generator)
    {
        // Null elements throw, while every other mismatch below returns false.
        if (frameElementData == null)
            throw new ArgumentNullException("frameElementData");

        if (textBoxElement == null)
            throw new ArgumentNullException("textBoxElement");

        // Only frame type 1 with content type 2 qualifies.
        if (frameElementData.getFrameType() != (byte)1)
            {
                return false;
            }

        if (frameElementData.getContentType() != (byte)2)
            {
                return false;
            }

        // The legacy check runs first, so a null or empty generator returns false before
        // isOffice680 sees it.
        if (isLegacyOpenOffice(generator))
            {
                return false;
            }

        if (!isOffice680(generator))
            {
                return false;
            }

        // An empty text box is not a list box.
        if (textBoxElement.getElements().size() == 0)
            {
                return false;
            }

        for (com.aspose.slides.internal.markup.ChildEntry element : textBoxElement.getElements())
        {
            // A single non-list element rejects the whole box.
            if (!"list".equals(element.getName()))
                {
                    return false;
                }

            com.aspose.slides.internal.markup.ListElement listElement = (com.aspose.slides.internal.markup.ListElement)element.getData();

            if (listElement.getItems().length != 1)
                {
                    return false;
                }

            com.aspose.slides.internal.markup.ListItem listItem = listElement.getItems()[0];

            if (listItem.getElements().size() != 1)
                {
                    return false;
                }

            // When the item's only child is named "" and its text run's first child is named
            // _TEXT, the box is rejected.
            if ("".equals(listItem.getElements().get_Item(0).getName()))
                {
                    com.aspose.slides.internal.markup.TextRun text = (com.aspose.slides.internal.markup.TextRun)listItem.getElements().get_Item(0).getData();
                    if (text.getChildren().size() >= 1 && "_TEXT".equals(text.getChildren().get_Item(0).getName()))
                        {
                            return false;
                        }
                }
        }

        return true;
    }

    /**
     * Flattens list elements by replacing each list with its single item content
     * and returns the result as a new list.
     * 
     * @param elementsList List elements to flatten.
     * 
     * @return A new list containing the flattened list content.
     */

    public static List<com.aspose.slides.internal.markup.ChildEntry> flattenListElements(IGenericList<com.aspose.slides.internal.markup.ChildEntry> elementsList)
    {
        // Null input throws ArgumentNullException and an empty list throws ArgumentException, so a
        // returned list is never empty.
        if (elementsList == null)
        {
            throw new ArgumentNullException("elementsList");
        }
        if (elementsList.size() == 0)
        {
            throw new ArgumentException("elementsList");
        }

        // The capacity matches the input because each list yields exactly one entry.
        List<com.aspose.slides.internal.markup.ChildEntry> flatList = new List<com.aspose.slides.internal.markup.ChildEntry>(elementsList.size());

        for (com.aspose.slides.internal.markup.ChildEntry element : elementsList)
        {
            // The structure checks match isListTextBox, but here any mismatch throws
            // InvalidOperationException.
            if (!"list".equals(element.getName()))
            {
                throw new InvalidOperationException();
            }

            com.aspose.slides.internal.markup.ListElement listElement =
                (com.aspose.slides.internal.markup.ListElement)element.getData();

            if (listElement.getItems().length != 1)
                {
                    throw new InvalidOperationException();
                }

            com.aspose.slides.internal.markup.ListItem listItem = listElement.getItems()[0];

            if (listItem.getElements().size() != 1)
                {
                    throw new InvalidOperationException();
                }

            if (listItem.getElements().size() != 1)
                {
                    throw new InvalidOperationException();
                }
            // The single child must be named either "" or "list".
            if (!"".equals(listItem.getElements().get_Item(0).getName()) && !"list".equals(listItem.getElements().get_Item(0).getName()))
                {
                    throw new InvalidOperationException();
                }

            // A nested list takes over the outer list's style, so removing the wrapper keeps its
            // style.
            if ("list".equals(listItem.getElements().get_Item(0).getName()))
                {
                    ((com.aspose.slides.internal.markup.ListElement)listItem.getElements().get_Item(0).getData()).setStyle(listElement.getStyle());
                }

            // The child entry itself is added, not a copy, so the result shares objects with the
            // input markup.
            flatList.addItem(listItem.getElements().get_Item(0));
        }

        return flatList;
    }
}
