/*
 * Moves custom XML parts and tags between an object's custom data and related package parts.
 * Reading resolves the element's relationship ids through the context's relationship snapshot.
 * Each target part becomes a CustomXmlPart added to the collection, and the tags part is handed to
 * a TagsPartSerializer. Saving writes each custom XML part as a numbered item part with a props
 * part, or reuses one the document context already holds. It writes tags to a numbered tag part
 * and records each relationship's entry name on an element made by the factory.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class CustomDataSerializer
{
    /**
     * Does nothing when obj is null. Each custom XML reference id must resolve in the snapshot,
     * and its part must map to a CustomXmlPart through context.getPartObject, because that result
     * is cast without a check.
     */
    public static void applyCustomData(ICustomData customData, com.aspose.slides.internal.markup.CustomDataListElement obj,
            ChartContext context)
    {
        if (obj == null)
            return;

        com.aspose.slides.internal.odf.StyleSnapshot snapshot = context.getRelationshipSnapshot();

        com.aspose.slides.internal.markup.RelationshipReference[] relIdsAsArray = obj.getCustomXmlRefs();
        if (relIdsAsArray != null && relIdsAsArray.length > 0)
        {
            com.aspose.slides.internal.markup.RelationshipReference[] refs = relIdsAsArray;
            for (com.aspose.slides.internal.markup.RelationshipReference rel : refs)
            {
                ((CustomXmlPart)context.getPartObject(
                        snapshot.getById(rel.getId()).getPart())).addToCollection((CustomXmlPartCollection) customData.getCustomXmlParts());
            }
        }

        // The tags reference is used only when its id resolves in the snapshot; a resolved entry
        // with no part ends the method.
        if (obj.getTagsRef() != null && snapshot.getById(obj.getTagsRef().getId()) != null)
        {
            com.aspose.slides.internal.odf.XmlPart tagXmlPart = snapshot.getById(obj.getTagsRef().getId()).getPart();

            if (tagXmlPart == null)
                return;

            TagsPartSerializer tagsParser =
                (new TagsPartSerializer(tagXmlPart,

                        context));

            tagsParser.readTags(customData.getTags());
        }
    }

    /**
     * When there are custom XML parts, customData must also be a ChartGroupParent, because of the
     * unchecked cast below. The factory runs once, and only when there are parts or tags, so no
     * element is created when both collections are empty.
     */
    public static void saveCustomData(ICustomData customData, com.aspose.slides.internal.functional.Func<com.aspose.slides.internal.markup.CustomDataListElement> factory, final DocumentContext documentContext)
    {
        if (customData.getCustomXmlParts().size() == 0 && customData.getTags().size() == 0)
            return;

        com.aspose.slides.internal.markup.CustomDataListElement obj = factory.invoke();

        if (customData.getCustomXmlParts().size() > 0)
        {
            // True when the immediate parent is an IPresentation. In that case an already written
            // part is referenced by its entry name as it is; otherwise a new relationship to it is
            // added from the current part.
            boolean isChartDocument = com.aspose.slides.internal.types.TypeHelper.isOfType(
                    ((ChartGroupParent)customData).getParent_Immediate(), IPresentation.class );


            Iterator enumerator_CustomXmlPart = customData.getCustomXmlParts().iterator();
            try
            {
                while (enumerator_CustomXmlPart.hasNext())
                {
                    CustomXmlPart xmlPart = (CustomXmlPart) enumerator_CustomXmlPart.next();

                    // A part this document context has already written is not written again; only
                    // its reference is recorded before moving to the next part.
                    if (documentContext.getCustomXmlPartEntries().containsKey(xmlPart))
                    {
                        com.aspose.slides.internal.odf.PackageEntry entry =
                                (com.aspose.slides.internal.odf.PackageEntry) documentContext.getCustomXmlPartEntries().get_Item(xmlPart);

                        String relPath = isChartDocument ? entry.getEntryName()
                                : documentContext.getRelationships().addPart(entry.getPart()).getEntryName();

                        obj.getCustomXmlRelIds().add(relPath);
                        continue;
                    }

                    // Item and itemProps files draw numbers from separate counter methods on the
                    // document context. Each delegate id joins the context's identity hash with a
                    // fixed string, so providers from different contexts get different ids.
                    com.aspose.slides.internal.odf.XmlPart customXmlXmlPart =
                            documentContext.getPackage().createPart("/customXml/item{0}.xml", new com.aspose.slides.internal.odf.OdfPackageBase.NextNumberProvider()
                            {
                                @Override
                                public int getNext()
                                {
                                    return documentContext.getNextCustomXmlFileNumber();
                                }

                                @Override
                                public String getDelegateId()
                                {
                                    return System.identityHashCode(documentContext) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlFileNumber()";
                                }
                            }, new com.aspose.slides.internal.odf.CustomXmlPartType(),
                            xmlPart.getXmlData());

                    com.aspose.slides.internal.odf.XmlPart customXmlPropsXmlPart =
                            documentContext.getPackage().createPart("/customXml/itemProps{0}.xml", new com.aspose.slides.internal.odf.OdfPackageBase.NextNumberProvider()
                            {
                                @Override
                                public int getNext()
                                {
                                    return documentContext.getNextCustomXmlPropsFileNumber();
                                }

                                @Override
                                public String getDelegateId()
                                {
                                    return System.identityHashCode(documentContext) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()";
                                }
                            }, new com.aspose.slides.internal.odf.CustomXmlPropsPartType());


                    // The props part is filled from the part's datastore data and then linked as a
                    // related part of the item part. Only the item part gets a relationship from
                    // the current part.
                    CustomXmlDatastoreItemHandler handler = 
                            (new CustomXmlDatastoreItemHandler(customXmlPropsXmlPart, documentContext));

                    handler.saveDatastoreItems(xmlPart);

                    customXmlXmlPart.getRelatedParts().add(customXmlPropsXmlPart);

                    String relPath = documentContext.getRelationships().addPart(customXmlXmlPart).getEntryName();

                    obj.getCustomXmlRelIds().add(relPath);
                }
            }
            finally
            {
                // The iterator is disposed only if it implements IDisposable, and this happens
                // even when writing a part throws.
                if (com.aspose.slides.internal.types.TypeHelper.canCast(enumerator_CustomXmlPart, IDisposable.class))
                    ((IDisposable) enumerator_CustomXmlPart).dispose();
            }
        }

        // Tags are written only when there are any and the document context does not suppress
        // them. Otherwise the element, if created, gets no tags reference.
        if (customData.getTags().size() > 0 && !documentContext.suppressTags())
        {
            com.aspose.slides.internal.odf.XmlPart tagXmlPart = documentContext.getPackage().createPart("/ppt/tags/tag{0}.xml",new com.aspose.slides.internal.odf.OdfPackageBase.NextNumberProvider()
            {
                @Override
                public int getNext()
                {
                    return documentContext.getNextTagFileNumber();
                }

                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(documentContext) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextTagFileNumber()";
                }
            }, new com.aspose.slides.internal.odf.TagsPartType());

            TagsPartSerializer tagsWriter =
                (new TagsPartSerializer(tagXmlPart, documentContext));

            tagsWriter.writeTags(customData.getTags());

            obj.getTagsRelIds().add(documentContext.getRelationships().addPart(tagXmlPart).getEntryName());
        }

    }
}
