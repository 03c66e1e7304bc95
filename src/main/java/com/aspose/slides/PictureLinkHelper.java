/*
 * Moves picture image references between a Picture and its blip markup in both directions. On
 * load, applyImageSource resolves the blip's embed and link relationships into the picture's
 * image, link path and ImageStateTracker. applyBlipRelations then reads image-layer data and a
 * source URL from the blip's extension XML. On save, exportImageSource chooses a link, an embedded
 * image, a recorded missing part or the default image, and writes effects and extensions.
 * exportBlipRelations writes the layer part and source URL relationships back into the same
 * extension elements. The tracker carries state from the load direction to the save direction.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.packaging.PackagePart;
import com.aspose.slides.internal.packaging.PartFactory;
import com.aspose.slides.internal.packaging.PartRelationship;
import com.aspose.slides.internal.packaging.PartRelationships;
import com.aspose.slides.internal.packaging.RelationshipTypes;
import com.aspose.slides.internal.packaging.WdpImagePartType;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.util.CommonUtils;
import com.aspose.slides.internal.markup.Blip;
import com.aspose.slides.internal.markup.ChartPartHost;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ExtensionList2;
import com.aspose.slides.internal.markup.NamespaceLookup;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.UriInfo;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlElement;

class PictureLinkHelper {

    static void applyImageSource(ISlidesPicture picture, Blip blip, ChartContext chartContext) {
        if (blip == null) {
            return;
        }

        // The cast accepts only Picture instances; any other ISlidesPicture fails here with a
        // ClassCastException.
        ImageStateTracker imgStateTracker = ((Picture) picture).getImageStateTracker();
        PartRelationships part = chartContext.getRelationships();


        if (blip.getEmbed() != null && blip.getEmbed().length() > 0) {
            PartRelationship rel = part.getById(blip.getEmbed());
            if (rel != null) {
                PackagePart picPart = rel.getTargetPart();

                picture.setImage(chartContext.loadImage(picPart));
                // The flag is set even when loading yields null, so the link branch below and the
                // export path still treat the image as embedded.
                imgStateTracker.setEmbeddedImageLoaded(true);

                // A missing non-SVG image keeps its part URI, so export can point back at the same
                // part. SVG parts are left out of this.
                if (picture.getImage() == null && picPart != null && !StringHelper.endsWith(StringHelper.toLowerInvariant(picPart.getUri()), ".svg")) {
                    imgStateTracker.setMissingImageUri(picPart.getUri());
                }
            }
        }

        if(!StringHelper.isNullOrEmpty(blip.getLink())) {
            ((Picture)picture).setLinkPathLongInternal(blip.getLink());
            // The raw link is a relationship id, and it is stored first because getLinkPathLong is
            // then used to look up that relationship. Its target replaces the id: a local path for
            // file URIs, the original string otherwise. If parsing throws, the unparsed target is
            // kept and the exception goes to handleException.
            try {
                UriInfo uri = new UriInfo(part.getById(picture.getLinkPathLong()).getTarget());
                ((Picture) picture).setLinkPathLongInternal(uri.isFile() ? uri.getLocalPath() : uri.getOriginalString());
            } catch (RuntimeException ex) {
                ((Picture) picture).setLinkPathLongInternal(part.getById(picture.getLinkPathLong()).getTarget());
                CommonUtils.handleException(ex);
            }
            // When an embedded image was loaded, a preloaded image for the resolved link path
            // replaces it, unless that image is the presentation's default image.
            if (imgStateTracker.isEmbeddedImageLoaded()) {
                IPPImage preloadedImg = chartContext.getPreloadedImage(picture.getLinkPathLong());
                if (preloadedImg != null && preloadedImg != ((ImageCollection) picture.getPresentation().getImages()).getDefaultImage()) {
                    picture.setImage(preloadedImg);
                }
            }
        }

        ImageTransformSerializer.readEffects(picture.getImageTransform(), blip.getEffects(), chartContext);

        // The raw extension list is kept so that export can rewrite the same extension elements.
        imgStateTracker.setExtensionList(blip.getExtensionList());
        applyBlipRelations(picture, blip.getExtensionList(), chartContext);
    }

    static void applyBlipRelations(ISlidesPicture picture, ChartPartHost owner, ChartContext chartContext)
    {
        PictureExtensionSerializer.readExtensions(picture, owner, chartContext);

        // The embed attribute on imgLayer names the part that holds the layer data. Its bytes are
        // stored on the tracker and the part is marked used.
        XmlElement imgLayer = findImgPropsElement(owner);
        if (imgLayer != null && imgLayer.hasAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
            String rId = imgLayer.getAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            if (!StringHelper.isNullOrEmpty(rId)) {
                final PartRelationship rel = chartContext.getRelationships().getById(rId);
                if (rel != null && rel.getTargetPart() != null) {
                    ((Picture)picture).getImageStateTracker().setImageLayerData(rel.getTargetPart().getData());
                    rel.getTargetPart().setUsed(true);
                }
            }
        }

        // The picAttrSrcUrl id points to a relationship whose target string is stored as the
        // source URL; an empty target is ignored.
        XmlElement picAttrSrcUrl = findPicAttrSrcUrlElement(owner);
        if (picAttrSrcUrl != null && picAttrSrcUrl.hasAttributeNs("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
            String rId = picAttrSrcUrl.getAttributeNs("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            if (!StringHelper.isNullOrEmpty(rId))
            {
                final PartRelationship rel = chartContext.getRelationships().getById(rId);
                if (rel != null && !StringHelper.isNullOrEmpty(rel.getTarget())) {
                    ((Picture)picture).getImageStateTracker().setSourceUrl(rel.getTarget());
                }
            }
        }
    }

    static void applyImageSourceLazy(ISlidesPicture picture, Func<Blip> getBlip, DocumentContext documentContext) {
        if (picture == null) {
            return;
        }

        // The blip is produced only for a non-null picture, so the supplier is not invoked
        // otherwise.
        Blip blip = getBlip.invoke();
        exportImageSource(picture, blip, documentContext);
    }

    static void exportImageSource(ISlidesPicture picture, Blip blip, DocumentContext chartContext) {
        if (picture == null) {
            return;
        }

        // The blip must be non-null from here on, because each branch below dereferences it.
        final ImageStateTracker imageState = ((Picture)picture).getImageStateTracker();

        // A linked picture writes a relationship to the link target after converting it with
        // toUriString. It also embeds its image when one was loaded from an embed on read, so both
        // references are kept.
        if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong())) {
            blip.setLink(chartContext.getRelationships()
                    .addRelationship(RelationshipTypes.image.getUri(),
                            CommonUtils.toUriString(picture.getLinkPathLong()), (byte) 1).getId());

            if (imageState.isEmbeddedImageLoaded() && picture.getImage() != null) {
                final PackagePart img = chartContext.getImagePart(picture.getImage());

                blip.setEmbed(chartContext.getRelationships().addPartRelationship(img).getId());
            }
        } else if (picture.getImage() != null) {
            PackagePart image;
            // SVG-backed images are written through getSvgImagePart, which receives the whole
            // picture; raster images go through getImagePart.
            if (picture.getImage().getSvgImage() != null) {
                image = chartContext.getSvgImagePart(picture);
            } else {
                image = chartContext.getImagePart(picture.getImage());
            }

            blip.setEmbed(chartContext.getRelationships().addPartRelationship(image).getId());
        } else {
            // With no image at all, the part URI recorded as missing on load is reused when the
            // package still has that part.
            if (!StringHelper.isNullOrEmpty(imageState.getMissingImageUri())) {

                final PackagePart img = chartContext.getPackage().getPartByUri(imageState.getMissingImageUri());
                if (img != null) {
                    blip.setEmbed(chartContext.getRelationships().addPartRelationship(img).getId());
                }
            }

            if (StringHelper.isNullOrEmpty(blip.getEmbed())){
                // If no embed was set, the default image is embedded, except for document type 1,
                // which leaves the blip without an embed.
                if(chartContext.getDocumentType() != 1) {
                    blip.setEmbed(chartContext.getRelationships()
                            .addPartRelationship(chartContext.getOrCreateImagePart(((ImageCollection) picture.getPresentation().getImages()).getDefaultImage()))
                            .getId());
                }
            }
        }

        final Blip finalBlip = blip;
        // The resolver lets writeEffects add each effect element to this blip by name.
        // getDelegateId returns an identity built from the blip's identity hash plus a fixed text.
        ImageTransformSerializer.writeEffects(picture.getImageTransform(), new ChildEntry.Resolver() {
            @Override
            public ChildEntry resolve(String entriesName) {
                return finalBlip.addEffect(entriesName);
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(finalBlip) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipElementData.AddEffect(System.String)";
            }
        }, chartContext);

        ExtensionList2 extList = new ExtensionList2();
        PictureExtensionSerializer.writeExtensions(picture, ((Picture)picture).getImageStateTracker(), extList, chartContext);

        exportBlipRelations(picture, ((Picture)picture).getImageStateTracker().getExtensionList(), extList, chartContext);

        // An empty extension list is not attached, so the blip gains no extension element when
        // nothing was written.
        if (extList.getExtensions().length > 0) {
            blip.setExtensionList(extList);
        }
    }

    static void exportBlipRelations(ISlidesPicture progImgProps, ChartPartHost owner, ExtensionList2 extList, DocumentContext chartContext) {
        XmlElement imgLayer = findImgPropsElement(owner);
        if (imgLayer != null) {
            byte[] imgContent = ((Picture)progImgProps).getImageStateTracker().getImageLayerData();
            if (imgContent != null) {
                // This part type object serves both as the type of any new part and as the source
                // of the relationship type written below.
                WdpImagePartType outputImageFileNumber = new WdpImagePartType();

                String tgtUri = null;
                for (PackagePart part : chartContext.getPackage().getParts()) {
                    if (TypeHelper.isInstanceOf(part.getPartType(), WdpImagePartType.class)) {
                        byte[] partContent = part.getData();
                        // Parts are matched by array identity, not by content. Only the exact
                        // array read on load reuses its part; equal bytes held in another array
                        // create a new part.
                        if (partContent == imgContent) {
                            tgtUri = part.getUri();
                            break;
                        }
                    }
                }
                if (tgtUri == null) {
                    // The new part is named from the pattern, using the number returned by the
                    // context's getNextImageFileNumber.
                    PackagePart part = chartContext.getPackage().createPart(
                            "/ppt/media/image{0}.wdp",
                            new PartFactory.NumberProvider() {
                                @Override
                                public String getDelegateId() {
                                    return System.identityHashCode(chartContext) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
                                }

                                @Override
                                public int getNextNumber() {
                                    return chartContext.getNextImageFileNumber();
                                }
                            },
                            outputImageFileNumber
                    );

                    part.setData(imgContent);
                    tgtUri = part.getUri();
                }

                imgLayer.setAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                        chartContext.getRelationships()
                                .addInternalRelationship(outputImageFileNumber.getRelationshipType().getUri(), tgtUri)
                                .getId());
            } else {
                // Without layer data, the attribute is set to an empty string rather than removed.
                imgLayer.setAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                        StringHelper.EMPTY);
            }


            NamespaceLookup.addExtension(owner, extList, "{BEBA8EAE-BF5A-486C-A8C5-ECC9F3942E4B}");
        }

        XmlElement picAttrSrcUrl = findPicAttrSrcUrlElement(owner);
        if (picAttrSrcUrl != null) {
            // A source URL becomes an external hyperlink relationship; an empty one sets the id
            // attribute to an empty string.
            String id = ((Picture)progImgProps).getImageStateTracker().getSourceUrl();
            if (!StringHelper.isNullOrEmpty(id)) {
                picAttrSrcUrl.setAttributeNs("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                        chartContext.getRelationships()
                                .addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", id, (byte) 1)
                                .getId());
            } else {
                picAttrSrcUrl.setAttributeNs("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                        StringHelper.EMPTY);
            }

            NamespaceLookup.addExtension(owner, extList, "{837473B0-CC2E-450A-ABE3-18F120FF3D39}");
        }

        // A third extension id is passed for any non-null owner, even when neither element above
        // was found.
        if (owner != null) {
            NamespaceLookup.addExtension(owner, extList, "{28A0092B-C50C-407E-A947-70E740481C1C}");
        }
    }

    /**
     * imgLayer is looked up as a child of imgProps, so a missing imgProps returns null before the
     * child search.
     */
    private static XmlElement findImgPropsElement(ChartPartHost owner) {
        XmlElement imgProps = findElement(owner, "imgProps", "{BEBA8EAE-BF5A-486C-A8C5-ECC9F3942E4B}", "http://schemas.microsoft.com/office/drawing/2010/main");
        if (imgProps == null) {
            return null;
        }

        return (XmlElement) XmlNodeHelper.findChild(imgProps, "imgLayer", "http://schemas.microsoft.com/office/drawing/2010/main");
    }

    private static XmlElement findPicAttrSrcUrlElement(ChartPartHost owner) {
        return findElement(owner, "picAttrSrcUrl", "{837473B0-CC2E-450A-ABE3-18F120FF3D39}", "http://schemas.microsoft.com/office/drawing/2016/11/main");
    }

    private static XmlElement findElement(ChartPartHost owner, String localName, String extensionId, String extensionNamespace) {
        // Null is returned for a null owner, for an owner with no extensions, or when the
        // extension's document or root element is missing.
        if (owner == null || owner.getExtensions().length == 0) {
            return null;
        }

        XmlDocument extensionDocument = NamespaceLookup.findDocument(owner, extensionId);
        if (extensionDocument == null || extensionDocument.getDocumentElement() == null) {
            return null;
        }

        return (XmlElement) XmlNodeHelper.findChild(extensionDocument.getDocumentElement(), localName, extensionNamespace);
    }
}
