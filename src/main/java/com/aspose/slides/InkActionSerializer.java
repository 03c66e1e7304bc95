/*
 * Ink actions are read from and written to PPTX content parts. On load, writeInkContentPart
 * resolves the content part's relationship id to an XML part, and InkActionsSerializer reads the
 * actions from it. The method then applies non-visual properties, black/white mode and, if there
 * is one, the transform. On save, writeAlternateContent adds an AlternateContent element to the
 * shape tree. Its choice holds a contentPart filled by writeInkContentPartWithContext, which
 * creates a new ink part, writes the actions into it and links it through a relationship. The
 * fallback is always added, but writePicLocks fills it only in save mode 0, with a fully locked
 * picture rendered from the ink.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.odf.OdfPackageBase;
import com.aspose.slides.internal.odf.PartCreationOptions;
import com.aspose.slides.internal.odf.XmlPart;
import com.aspose.slides.internal.xmlmodel.AlternateContentElement;
import com.aspose.slides.internal.xmlmodel.ChoiceElement;
import com.aspose.slides.internal.xmlmodel.ContentPartElement;
import com.aspose.slides.internal.xmlmodel.FallbackElement;
import com.aspose.slides.internal.xmlmodel.NonVisualContentPartElement;
import com.aspose.slides.internal.xmlmodel.NonVisualPictureElement;
import com.aspose.slides.internal.xmlmodel.NonVisualPicturePropertiesElement;
import com.aspose.slides.internal.xmlmodel.PicLocksElement;
import com.aspose.slides.internal.xmlmodel.PictureElement;
import com.aspose.slides.internal.xmlmodel.PresetGeometryElement;
import com.aspose.slides.internal.xmlmodel.ShapeTreeElement;
import com.aspose.slides.ms.System.StringHelper;

/**
 * 
 * Provides utility methods for reading and writing an instance of the InkActions class from and to an ink part in the *.pptx package.
 * 
 *
 */
class InkActionSerializer {
	/**
	 * Loads the ink action from an ink content part in the *.pptx package.
	 * @param inkActions The ink action to be filled.
	 * @param contentPart The corresponding ink content part.
	 * @param controlFlags The loading context.
	 */
	public static void writeInkContentPart(InkActions inkActions, ContentPartElement contentPart, ControlFlags controlFlags) {
		// A null content part leaves inkActions untouched, and no relationship lookup is
		// attempted.
		if (contentPart == null) {
			return;
		}
		String id = contentPart.getRelationshipId();
		// The content part holds only a relationship id; the ink data lives in the target part,
		// found through the owner's relationships.
		XmlPart part = controlFlags.getOwner().getRelationships().getById(id).getTargetPart();
		InkActionsSerializer serializer = new InkActionsSerializer(part, controlFlags.getOwner());
		// readActions fills inkActions from the part's XML, and the steps after it only set
		// properties on top of that.
		serializer.readActions(inkActions);
		ShapeFormatHelper2.applyNonVisualProperties(inkActions, contentPart.getNonVisualElement().getNonVisualProperties(), controlFlags);
		ShapeFormatHelper2.applyNonVisualDrawingProperties(inkActions, contentPart.getNonVisualElement().getDrawingProperties(), controlFlags);
		inkActions.setBlackWhiteMode(contentPart.getBlackWhiteMode());
		// Without a transform, position, extent and offset keep whatever values inkActions already
		// has.
		if (contentPart.getTransform() != null) {
			Coordinate inkCoordinate1 = new Coordinate();
			Coordinate inkCoordinate2 = new Coordinate();
			Offset offset = new Offset();
			// The single-element arrays act as out parameters: copyCoordinates fills the slots,
			// and copyTo then moves each result back into its local.
			Coordinate[] inkCoordinates1 = { inkCoordinate1 };
			Coordinate[] inkCoordinates2 = { inkCoordinate2 };
			Offset[] offsets = { offset };
			ShapeTransformUtil.copyCoordinates(contentPart.getTransform(), inkCoordinates1,
				inkCoordinates2, offsets);
			inkCoordinates1[0].copyTo(inkCoordinate1);
			inkCoordinates2[0].copyTo(inkCoordinate2);
			offsets[0].copyTo(offset);
			// The first coordinate and the offset go into the 3D format state, while the second
			// coordinate becomes the extent of inkActions itself.
			ThreeDFormatState threeDFormatState = inkActions.getThreeDFormatState();
			threeDFormatState.setPosition(inkCoordinate1.getValue());
			inkActions.setExtent(inkCoordinate2.getValue());
			threeDFormatState.setOffset(offset.copy());
		}
	}

	/**
	 * Saves the ink action as alternate content that can be used in the *.pptx package.
	 * @param inkActions The ink action to be saved.
	 * @param shapeTree The shape tree to add the alternate content to.
	 * @param styleOptions The export options holding the serialization context.
	 */
	public static void writeAlternateContent(InkActions inkActions, ShapeTreeElement shapeTree,
		ControlStyleOptions styleOptions) {
		// Markup-compatibility AlternateContent lets a reader that understands the required
		// prefixes use the choice, and any other reader use the fallback.
		AlternateContentElement alternateContent =
			(AlternateContentElement)shapeTree.addChild("AlternateContent").getElement();
	
		ExportContext context = styleOptions.getContext();
		
		alternateContent.addNamespace("", "http://schemas.microsoft.com/office/powerpoint/2010/main");
		alternateContent.addNamespace("", "http://schemas.openxmlformats.org/markup-compatibility/2006");
		alternateContent.addNamespace("iact", "http://schemas.microsoft.com/office/powerpoint/2014/inkAction");

		// The choice requires the "p14 iact" prefixes, and the contentPart under it receives the
		// full ink serialization.
		ChoiceElement fallback = alternateContent.addChoice();
		fallback.setRequires("p14 iact");
		ContentPartElement contentPart =
			(ContentPartElement)fallback.addChild("contentPart").getElement();

		InkActionSerializer.writeInkContentPartWithContext(inkActions, contentPart, context);
			FallbackElement nonVisualProperties = alternateContent.addFallback();
		// The fallback element exists in every save mode but is filled only when the save mode is
		// 0.
		if (styleOptions.getContext().getSaveMode()==0) {
			InkActionSerializer.writePicLocks(inkActions, nonVisualProperties, context);
		}
	}

	/**
	 * Writes the ink action to a new ink part and fills the content part element that refers to it.
	 * @param inkActions The ink action to be saved.
	 * @param contentPart The content part element to be filled.
	 * @param context The serialization context.
	 */

	public static void writeInkContentPartWithContext(InkActions inkActions,
			ContentPartElement contentPart, ExportContext context) {
			String inkPartName = context.isStrict() ? "" : "";
			// The delegate draws the part's file number from context.getNextInkFileNumber, and its
			// id ties the delegate to this context instance through identityHashCode.
			XmlPart xmlPart = context.getPackage().createPart(StringHelper.concat(new String[]{}),
				new OdfPackageBase.DelegateSource()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(context)
						+ "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextInkFileNumber()";
				}
			
				@Override
				public int getFileNumber()
				{
					return context.getNextInkFileNumber();
				}
			
			}, new PartCreationOptions());
			InkActionsSerializer serializer = new InkActionsSerializer(xmlPart, context);
			// Actions are written into the new part first. The part is then registered in the
			// context's relationships, and its id is stored on contentPart, which is the id load
			// resolves through getRelationshipId.
			serializer.writeActions(inkActions, contentPart, context);
			contentPart.setRelationshipId(context.getRelationships().add(xmlPart).getId());
			contentPart.setBlackWhiteMode(inkActions.getBlackWhiteMode());
			NonVisualContentPartElement properties =
				contentPart.addNonVisualElement();
			 // These writes mirror the applyNonVisualProperties and
			 // applyNonVisualDrawingProperties calls on load, and the frame geometry goes into a
			 // newly added transform element.
			 ShapeFormatHelper2.writePlaceholderProperties(inkActions, properties.getNonVisualProperties(), context);
			 ShapeFormatHelper2.writeNonVisualDrawingProperties(inkActions, properties.getDrawingProperties(), context);
			 ShapeTransformUtil.applyFrameGeometry(inkActions.getFrame(), contentPart.addTransform());
			} 
	
	/**
	 * Builds the fallback picture in the given fallback element: it copies the non-visual
	 * properties, locks the picture frame, writes shape properties with preset geometry 5, and
	 * saves a blip fill taken from a picture rendered from the ink actions.
	 */
	private static void writePicLocks(InkActions picture,
		FallbackElement nonVisualProperties, ExportContext context) {
	
		PictureElement blipNonVisualProperties = (PictureElement)nonVisualProperties.addChild("").getElement();

		NonVisualPictureElement pictureLocks =
			blipNonVisualProperties.getNonVisualPicture();
		ShapeFormatHelper2.writePlaceholderProperties(picture, pictureLocks.getNonVisualProperties(), context);
		ShapeFormatHelper2.writeNonVisualDrawingProperties(picture, pictureLocks.getDrawingProperties(), context);
		// All ten lock flags are set to true, so the fallback picture is locked against moving,
		// resizing, grouping, selection and every other listed edit.
		final PictureFrameLock pictureFrameLock = new PictureFrameLock();
		pictureFrameLock.setAdjustHandlesLocked(true);
		pictureFrameLock.setArrowheadsLocked(true);
		pictureFrameLock.setAspectRatioLocked(true);
		pictureFrameLock.setEditPointsLocked(true);
		pictureFrameLock.setGroupingLocked(true);
		pictureFrameLock.setPositionLocked(true);
		pictureFrameLock.setRotationLocked(true);
		pictureFrameLock.setSelectLocked(true);
		pictureFrameLock.setShapeTypeLocked(true);
		pictureFrameLock.setSizeLocked(true);

		final NonVisualPicturePropertiesElement picLocks = pictureLocks.getPictureProperties();

		// PicLocksWriter gets the target element through a Func whose invoke adds a picLocks child
		// to picLocks, and the delegate id pairs it with that picLocks instance.
		PicLocksWriter.write(pictureFrameLock,
			new Func() {
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(picLocks)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualPicturePropertiesElementData.AddPicLocks()";
				}

				public PicLocksElement getPicLocks() {
					return picLocks.addPicLocks();
				}

				@Override
				public Object invoke() {
					return getPicLocks();
				}
			});

		// Shape properties are written before the preset geometry is added under the same shape
		// properties element.
		ShapeFormatHelper2.writeShapeProperties(picture, blipNonVisualProperties.getShapeProperties(), context);
		PresetGeometryElement blipFill =
			(PresetGeometryElement)blipNonVisualProperties.getShapeProperties()
				.addGeometry("").getElement();

		blipFill.setPreset(5);
		blipFill.addAdjustValues();

		// The fill format of the picture returned by renderShapeToPicture is what gets saved into
		// the fallback's blip fill.
		PictureFillConverter.savePictureFill(
			(PictureFillFormat)PictureRenderer.renderShapeToPicture(picture,
				true).getPictureFormat(),
			blipNonVisualProperties.getBlipFill(),
			context);
	}
}
