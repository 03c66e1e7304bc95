/*
 * Wraps a form object's stream, stamps its subtype with the name from getTypeName, and reads the
 * form's resources back as PageResources.
 */
package com.aspose.slides.internal.imagecodec;

import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosStream;
import com.aspose.slides.internal.document.FormOptions;
import com.aspose.slides.internal.pdf.PageResources;

public class FormXObject extends ImageBase
{
    public static String getTypeName()
    {
        return "Form";
    }

    private final FormOptions formOptions;

    public FormXObject(CosStream properties)
    {
        super(properties);
        // The subtype is set on the object returned by getProperties rather than on the argument
        // itself.
        properties = getProperties();
        properties.set(CosName.subtype, getTypeName());
        this.formOptions = null;
    }

    /**
     * Works like the other constructor but also keeps the given form options.
     */
    public FormXObject(CosStream properties, FormOptions formOptions)
    {
        super(properties);
        properties = getProperties();
        properties.set(CosName.subtype, getTypeName());
        this.formOptions = formOptions;
    }

    /**
     * Gets the form resources, or null when the form has none.
     */
    public final PageResources getFormData()
    {
        CosStream properties = getProperties();
        CosDictionary resources = properties.getDictionary(CosName.resources);
        // A resources entry that is present but not read as a dictionary still gives an empty
        // PageResources; only a missing key gives null.
        if (resources != null)
            return new PageResources(resources);
        else if (properties.containsKey(CosName.resources))
            return new PageResources();
        return null;
    }
}
