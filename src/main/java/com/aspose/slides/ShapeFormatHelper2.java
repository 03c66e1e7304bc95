/*
 * Moves shape data in both directions between markup objects and a shape: the apply methods read
 * ShapeProperties, AppNonVisualProperties and NonVisualDrawingProperties into the shape on load,
 * and the write methods fill them from the shape on save. Formatting is delegated to converters
 * such as FillFormats, LineConverter and EffectConverter; on save they get small factories that
 * create a markup child only when called. Extension lists read on load are kept in the shape's
 * serialization data and handed back on save, with hidden fill, hidden effects and the decorative
 * flag rewritten into them. The unique id travels as a temporary AS_UNIQUEID custom tag.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.delegates.FuncDelegate;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.io.TextBufferWriter;
import com.aspose.slides.internal.markup.AppNonVisualProperties;
import com.aspose.slides.internal.markup.BlipFill;
import com.aspose.slides.internal.markup.ChartPartHost;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.CustomDataList;
import com.aspose.slides.internal.markup.DiagramUtils;
import com.aspose.slides.internal.markup.EffectList;
import com.aspose.slides.internal.markup.EmptyFill;
import com.aspose.slides.internal.markup.ExtensionItem;
import com.aspose.slides.internal.markup.ExtensionList2;
import com.aspose.slides.internal.markup.GradientFill;
import com.aspose.slides.internal.markup.HyperlinkProperties;
import com.aspose.slides.internal.markup.LineProperties;
import com.aspose.slides.internal.markup.NamespaceLookup;
import com.aspose.slides.internal.markup.NoFill;
import com.aspose.slides.internal.markup.NonVisualDrawingProperties;
import com.aspose.slides.internal.markup.PatternFill;
import com.aspose.slides.internal.markup.PlaceholderProperties;
import com.aspose.slides.internal.markup.Scene3dProperties;
import com.aspose.slides.internal.markup.Shape3dProperties;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.markup.SolidFill;
import com.aspose.slides.internal.markup.TransformProperties;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int64;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlTextWriter;

import java.util.Iterator;

class ShapeFormatHelper2 {
	/**
	 * Returns at once on null props, so in that case nothing, not even the extension list, is
	 * recorded in the serialization data. Otherwise it reads fill, line, effects, 3D,
	 * black-and-white mode and transform, then hidden formats from the extension list.
	 */
	public static void applyShapeProperties(final IShape shape, final ShapeProperties props, final ChartContext chartContext) {
		if (props == null) {
			return;
		}

		FillFormats.readFill(shape.getFillFormat(), props.getFill(), chartContext);

		if (props.getLine() != null) {
			// The line is read into a fresh LineFormat, then passed in a one-element array so the
			// theme's format scheme can resolve it and swap in another object; element 0 is read
			// back and installed before updateLineFormat runs.
			LineFormat shapeLineFormat = new LineFormat((Shape) shape);
			LineConverter.readLine(shapeLineFormat, props.getLine());

			ILineFormat[] shapeBackgroundLineFormat = new ILineFormat[]{shapeLineFormat};
			chartContext.getDocument().getTheme().getFormatScheme().resolveLineFormats(shapeBackgroundLineFormat);
			((Shape) shape).setLineFormat((LineFormat) shapeBackgroundLineFormat[0]);

			((Shape) shape).updateLineFormat();
		}

		// The providers hand the converters the shape's effect and 3D format objects only when
		// asked for them.
		EffectConverter.readEffects(new EffectConverter.Provider() {
			@Override
			public IEffectFormat getEffectFormat() {
				return shape.getEffectFormat();
			}
		}, props.getEffects(), chartContext);
		Effect3DConverter.readThreeD(new Effect3DConverter.Provider() {
			@Override
			public IThreeDFormat getThreeDFormat() {
				return shape.getThreeDFormat();
			}
		}, props.getScene3d(), props.getShape3d(), null);
		shape.setBlackWhiteMode(props.getBlackWhiteMode());
		if (props.getXfrm() != null)
        {
			CoordinateValue geometry1 = new CoordinateValue();
			CoordinateValue geometry2 = new CoordinateValue();
			TransformValue transform1 = new TransformValue();
			// One-element arrays act as out parameters: copyCoordinates may replace each element,
			// so the locals are reassigned from index 0 after the call.
			CoordinateValue[] geometryRef1 = new CoordinateValue[]{geometry1};
			CoordinateValue[] geometryRef2 = new CoordinateValue[]{geometry2};
			TransformValue[] transformRef = new TransformValue[]{transform1};
			ShapeTransformUtil.copyCoordinates(props.getXfrm(), geometryRef1, geometryRef2, transformRef);
			geometry1 = geometryRef1[0];
			geometry2 = geometryRef2[0];
			transform1 = transformRef[0];
			ShapeTransform shapeTransform = ((Shape) shape).getShapeTransform();
			shapeTransform.setGeometry(geometry1.getValue());
			((Shape) shape).setFrameGeometry(geometry2.getValue());
			shapeTransform.setTransform(transform1.getValue());
		}

		// Runs even when no transform was given.
		applyAutoShapeFills(shape, props.getExtensionList(), chartContext);
	}

	/**
	 * Always records the extension list, null or not, on the serialization data, where
	 * writeShapeProperties later finds it. Hidden fill and effects are read only when the context
	 * enables hidden formats, the list exists and the shape is an AutoShape; each gets a new empty
	 * format object before reading, and is left untouched when its entry is not found.
	 */
	private static void applyAutoShapeFills(final IShape shape, com.aspose.slides.internal.markup.ChartPartHost chartPart, ChartContext chartContext) {
		((Shape) shape).getSerializationData().setShapePropertiesExtensions(chartPart);

		if(chartContext.isHiddenFormatsEnabled() && chartPart != null && com.aspose.slides.internal.util.TypeHelper.is(shape, AutoShape.class)) {
			ChildEntry fillEntry = DiagramUtils.findHiddenFill(chartPart);
			if (fillEntry != null) {
				((AutoShape) shape).getHiddenFormats().setFill(new FillFormat(null));
				FillFormats.readFill(((AutoShape) shape).getHiddenFormats().getFill(), fillEntry, chartContext);
			}
			ChildEntry effectEntry = DiagramUtils.findHiddenEffects(chartPart);
			if (effectEntry != null) {
				((AutoShape) shape).getHiddenFormats().setEffects(new EffectFormat(null));
				EffectConverter.readEffectFormat(((AutoShape) shape).getHiddenFormats().getEffects(), effectEntry, chartContext);
			}
		}
	}

	/**
	 * Reads the placeholder, then custom data; an AS_UNIQUEID tag, written by
	 * writePlaceholderProperties when unique ids are preserved, becomes the shape's unique id and
	 * is removed so it does not stay as a user tag. A null placeholder skips all of this, leaving
	 * photo, userDrawn and app extensions unset.
	 */
	public static void applyNonVisualProperties(final IShape shape, final AppNonVisualProperties placeholder, final RenderContext2 renderContext) {
		if (placeholder == null) {
			return;
		}

		PlaceholderWriter.readPlaceholder(shape, placeholder.getPlaceholder(), renderContext);
		com.aspose.slides.ShapeSerializationData props = ((Shape) shape).getSerializationData();
		CustomDataSerializer.applyCustomData(shape.getCustomData(), placeholder.getCustomDataList(), renderContext.getOwner());

        if (shape.getCustomData().getTags().contains("AS_UNIQUEID"))
        {
            ((Shape) shape).setUniqueId(shape.getCustomData().getTags().get_Item("AS_UNIQUEID"));
            shape.getCustomData().getTags().remove("AS_UNIQUEID");
        }

		props.setPhoto(placeholder.getPhoto());
		props.setUserDrawn(placeholder.getUserDrawn());
		props.setAppExtensions(placeholder.getExtensionList());
	}

	public static void applyNonVisualDrawingProperties(final IShape shape, final NonVisualDrawingProperties drawingProps, final RenderContext2 renderContext) {
		if (drawingProps == null) {
			return;
		}

		HyperlinkFormatter.readHyperlinks(shape, drawingProps.getHyperlinkClick(), drawingProps.getHyperlinkHover(), renderContext.getOwner());
		shape.setHidden(drawingProps.getHidden());

		shape.setAlternativeText(drawingProps.getDescription());
		shape.setAlternativeTextTitle(drawingProps.getTitle());
		shape.setName(drawingProps.getName());
		shape.setDecorative(readDecorativeFlag(drawingProps));

		com.aspose.slides.ShapeSerializationData props = ((Shape) shape).getSerializationData();

		// Id modes 0, 1 and 3 register the shape under its id string; when addComponent returns
		// false the shape id becomes 0 instead of the markup id. Mode 2 leaves the shape id as it
		// is, and any other mode throws before the shape is added to the owner's list.
		switch (renderContext.getOwner().getIdMode()) {
			case 0:
            case 1:
			case 3:

				if (renderContext.addComponent(com.aspose.slides.ms.System.Xml.XmlConvert.toString(drawingProps.getId()), shape)) {
					((Shape) shape).setShapeId(drawingProps.getId());
				} else {
					((Shape) shape).setShapeId(0);
				}

				break;

			case 2:

                break;

			default:
				throw new ArgumentOutOfRangeException();
		}

		// Reached for every accepted id mode, so the shape is listed by the owner even when its id
		// was set to 0.
		renderContext.getOwner().getShapes().addItem(shape);
		props.setDrawingExtensions(drawingProps.getExtensionList());
	}

	public static void emptyShapeHook(Shape shape) {
	}

	/**
	 * The save counterpart of applyShapeProperties. Each converter receives a factory whose add or
	 * invoke call creates the matching child in props, so a child appears only if the converter
	 * requests it. getDelegateId joins the identity hash of props with a fixed method name, so ids
	 * differ between props instances.
	 */
	public static void writeShapeProperties(final IShape shape, final ShapeProperties props, final ExportContext exportContext) {
		FillFormats.writeFill(
			shape.getFillFormat(),
			new ChildEntry.Provider() {
                public final String getDelegateId() {
                    return Integer.toString(System.identityHashCode(props)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
                }

                @Override
                public ChildEntry add(String name) {
                    return props.addFill(name);
                }
			},
			exportContext
		);

		LineConverter.writeLine(
			shape.getLineFormat(),
			new FuncDelegate() {
                public final String getDelegateId() {
                    return Integer.toString(System.identityHashCode(props)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                }

                public LineProperties invoke() {
                    return props.addLine();
                }
			}
		);

		EffectConverter.writeEffects(
			shape.getEffectFormat(),
			new ChildEntry.Provider() {
                public final String getDelegateId() {
                    return Integer.toString(System.identityHashCode(props)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
                }

                @Override
                public ChildEntry add(String name) {
                    return props.addEffects(name);
                }
			},
			exportContext);

		Effect3DConverter.writeThreeD(
			shape.getThreeDFormat(),
			new FuncDelegate() {
                public final String getDelegateId() {
                    return Integer.toString(System.identityHashCode(props)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
                }

                public Scene3dProperties invoke() {
                    return props.addScene3d();
                }
			},
			new FuncDelegate() {
                public final String getDelegateId() {
                    return Integer.toString(System.identityHashCode(props)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
                }

                public Shape3dProperties invoke() {
                    return props.addShape3d();
                }
			},
			null);

		props.setBlackWhiteMode(shape.getBlackWhiteMode());
		ShapeTransformUtil.applyShapeFrame(
			(Shape) shape,
			new FuncDelegate() {
                public final String getDelegateId() {
                    return Integer.toString(System.identityHashCode(props)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddXfrm()";
                }

                public TransformProperties invoke() {
                    return props.addXfrm();
                }
			}, exportContext.getFrameContext());

		// Uses the extension list stored by applyAutoShapeFills on load; writeHiddenFillEffects
		// sets it on props as the last step.
		writeHiddenFillEffects(shape, (((Shape) shape).getSerializationData()).getShapePropertiesExtensions(), props, exportContext);
	}

	/**
	 * For an AutoShape with a stored extension list, each non-null hidden format is serialized to
	 * XML text and becomes the inner XML of the hiddenFill or hiddenEffects element inside the
	 * extension with the matching uri. The list is then set on shapeProps in every case, including
	 * null or a shape that is not an AutoShape.
	 */
	private static void writeHiddenFillEffects(IShape shape, ChartPartHost chartPart, ShapeProperties shapeProps, ExportContext exportContext) {
		if(chartPart != null && com.aspose.slides.internal.util.TypeHelper.is(shape, AutoShape.class)) {
			if (((AutoShape) shape).getHiddenFormats().getFill() != null) {
				IFillFormat format = ((AutoShape) shape).getHiddenFormats().getFill();
				com.aspose.slides.ms.System.Xml.XmlElement xmlElement = (com.aspose.slides.ms.System.Xml.XmlElement) XmlNodeUtil.getChildNode(
						(com.aspose.slides.ms.System.Xml.XmlNode) DiagramUtils.getExtension(chartPart, "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}").getXmlDocument().getDocumentElement(),
						"hiddenFill", "http://schemas.microsoft.com/office/drawing/2010/main");

				// Text goes into a CharBuffer through a TextBufferWriter wrapped by a
				// SignatureStream that uses the writer's namespace table. The SignatureStream is
				// disposed first and the buffer writer flushed before sb is read, so all written
				// text reaches sb.
				CharBuffer sb = new CharBuffer();
				TextBufferWriter sw = new TextBufferWriter(sb);
				try {
					SignatureStream ss = new SignatureStream(sw, exportContext.getWriterSettings().getNamespaceTable());
					try {
						// Fill types 1 to 5 write solidFill, gradFill, pattFill, blipFill and
						// grpFill respectively; any other value writes noFill, so every type
						// produces exactly one child element.
						switch (format.getFillType()) {
							case 1:
								final SolidFill solidFill = new SolidFill();
								ShadowColorHelper.writeColor(format.getSolidFillColor(), new ChildEntry.Provider() {
									@Override
									public String getDelegateId() {
										return Integer.toString(System.identityHashCode(solidFill)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColor(System.String)";
									}

									@Override
									public ChildEntry add(String name) {
										return solidFill.addColor(name);
									}
								});
								solidFill.write("a", ss, "solidFill");
								break;
							case 2:
								final GradientFill grFill = new GradientFill();
								grFill.setRotateWithShape(format.getRotateWithShape());
								GradientFillWriter.writeGradient(format.getGradientFormat(), grFill);
								grFill.write("a", ss, "gradFill");
								break;
							case 3:
								PatternFill pattFill = new PatternFill();
								PatternFillHelper.writePattern(format.getPatternFormat(), pattFill);
								pattFill.write("a", ss, "pattFill");
								break;
							case 4:
								BlipFill blipFill = new BlipFill();
								blipFill.setRotateWithShape(format.getRotateWithShape());
								PictureFillConverter.savePictureFill((PictureFillFormat) format.getPictureFillFormat(), blipFill, exportContext);
								blipFill.write("a", ss, "blipFill");
								break;
							case 5:
								new EmptyFill().write("a", ss, "grpFill");
								break;
							default:
								new NoFill().write("a", ss, "noFill");
								break;
						}
					} finally {
						if (ss != null)
							ss.dispose();
					}
					sw.flush();
				} finally {
					if (sw != null)
						sw.dispose();
				}
				// Replaces whatever the hiddenFill element held before with the single fill
				// element written above.
				xmlElement.setInnerXml(sb.toString());
			}
			if (((AutoShape) shape).getHiddenFormats().getEffects() != null) {
				IEffectFormat format = ((AutoShape) shape).getHiddenFormats().getEffects();
				com.aspose.slides.ms.System.Xml.XmlElement xmlElement = (com.aspose.slides.ms.System.Xml.XmlElement) XmlNodeUtil.getChildNode(
						(com.aspose.slides.ms.System.Xml.XmlNode) DiagramUtils.getExtension(chartPart, "{AF507438-7753-43E0-B8FC-AC1667EBCBE1}").getXmlDocument().getDocumentElement(),
						"hiddenEffects", "http://schemas.microsoft.com/office/drawing/2010/main");

				CharBuffer sb = new CharBuffer();
				TextBufferWriter sw = new TextBufferWriter(sb);
				try {
					SignatureStream ss = new SignatureStream(sw, exportContext.getWriterSettings().getNamespaceTable());
					try {
                        // Effects are first converted into an EffectList markup object, then
                        // written as one effectLst element.
                        EffectList hiddenEffects = new EffectList();
                        EffectConverter.writeEffectList(format, hiddenEffects, exportContext);
						hiddenEffects.write("a", ss, "effectLst");
					} finally {
						if (ss != null)
							ss.dispose();
					}
					sw.flush();
				} finally {
					if (sw != null)
						sw.dispose();
				}
				xmlElement.setInnerXml(sb.toString());
			}
		}

		shapeProps.setExtensionList(chartPart);
	}

	/**
	 * Returns on a null placeholder before any tag is added. When the presentation preserves
	 * unique ids, the id is added as an AS_UNIQUEID tag formatted with the invariant culture,
	 * saved with the other custom data, then removed so the shape's tags are unchanged after
	 * saving; applyNonVisualProperties reverses this on load.
	 */
	public static void writePlaceholderProperties(final IShape shape, final AppNonVisualProperties placeholder, final ExportContext exportContext) {
        if (placeholder == null) {
            return;
        }

        PlaceholderWriter.writePlaceholder(shape, new FuncDelegate() {
            public final String getDelegateId() {
                return Integer.toString(System.identityHashCode(placeholder)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddPh()";
            }

            public PlaceholderProperties invoke() {
                return placeholder.addPlaceholder();
            }
        });

        com.aspose.slides.ShapeSerializationData props = ((Shape) shape).getSerializationData();

        if (((Presentation) shape.getPresentation()).preservesUniqueIds())
        {
        	shape.getCustomData().getTags().add("AS_UNIQUEID", Int64.toString(shape.getUniqueId(), CultureInfo.getInvariantCulture()));
        }

        CustomDataSerializer.saveCustomData(shape.getCustomData(), new FuncDelegate() {
            public final String getDelegateId() {
                return Integer.toString(System.identityHashCode(placeholder)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddCustDataLst()";
            }

            public CustomDataList invoke() {
                return placeholder.addCustomDataList();
            }
        }, exportContext);

        if (((Presentation) shape.getPresentation()).preservesUniqueIds())
        {
            shape.getCustomData().getTags().remove("AS_UNIQUEID");
        }

        placeholder.setPhoto(props.getPhoto());
        placeholder.setUserDrawn(props.getUserDrawn());
        placeholder.setExtensionList(props.getAppExtensions());
	}

	/**
	 * Writes the drawing id from the serialization data, not the shape id. The decorative flag is
	 * set last because it edits the extension list just copied from the serialization data; set
	 * earlier, that copy would overwrite it.
	 */
	public static void writeNonVisualDrawingProperties(final IShape shape, final NonVisualDrawingProperties drawingProps, final ExportContext exportContext) {
		HyperlinkFormatter.writeHyperlinks(shape,
				new FuncDelegate() {
                    public final String getDelegateId() {
                        return Integer.toString(System.identityHashCode(drawingProps)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkClick()";
                    }
                    public HyperlinkProperties invoke()
                    {
                        return drawingProps.addHyperlinkClick();
                    }
				},
				new FuncDelegate() {
                    public final String getDelegateId() {
                        return Integer.toString(System.identityHashCode(drawingProps)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkHover()";
                    }
                    public HyperlinkProperties invoke()
                    {
                        return drawingProps.addHyperlinkHover();
                    }
				},
				exportContext
		);

		drawingProps.setHidden(shape.getHidden());
		drawingProps.setDescription(shape.getAlternativeText());
		drawingProps.setTitle(shape.getAlternativeTextTitle());
		drawingProps.setName(shape.getName());

		com.aspose.slides.ShapeSerializationData props = ((Shape) shape).getSerializationData();
		drawingProps.setId(props.getDrawingId());
		drawingProps.setExtensionList(props.getDrawingExtensions());
		setDecorativeFlag(drawingProps, shape.isDecorative());
	}

	/**
	 * Returns true only when the extension list is an ExtensionList2 with at least one item, the
	 * decorative-uri extension has a document with a root element, that root has a decorative
	 * child in the 2017 decorative namespace, and its val attribute is exactly "1". A val of "0"
	 * or "true", or no val, gives false.
	 */
	private static boolean readDecorativeFlag(NonVisualDrawingProperties drawingProps) {
		ExtensionList2 extLst = com.aspose.slides.internal.util.TypeHelper.as(drawingProps.getExtensionList(), ExtensionList2.class);
		if (extLst != null && extLst.getItems().length > 0) {
			XmlDocument xDoc = NamespaceLookup.findDocument(extLst, "{C183D7F6-B498-43B3-948B-1728B52AA6E4}");
			if (xDoc != null) {
				com.aspose.slides.ms.System.Xml.XmlElement xElem = xDoc.getDocumentElement();

				if (xElem != null) {
					xElem = (com.aspose.slides.ms.System.Xml.XmlElement)XmlNodeUtil.getChildNode(xElem, "decorative", "http://schemas.microsoft.com/office/drawing/2017/decorative");
					if (xElem != null && xElem.hasAttribute("val")) {
						return "1".equals(xElem.getAttribute("val"));
					}
				}
			}
		}

		return false;
	}

	/**
	 * Setting true on a null or empty list builds a new list holding only the decorative
	 * extension. Setting true on a non-empty list sets val on the decorative extension if one is
	 * there, and otherwise adds one after the existing extensions. Setting false drops that
	 * extension and keeps the rest. Setting false on a null or
	 * empty list changes nothing.
	 */
	private static void setDecorativeFlag(NonVisualDrawingProperties drawingProps, boolean isDecorative) {
		if(isDecorative) {
			// The rebuild path covers a missing list, or a list with items none of which carries
			// the decorative uri; otherwise the decorative extension exists and only its value
			// changes.
			if (drawingProps.getExtensionList() == null
					|| drawingProps.getExtensionList() != null && drawingProps.getExtensionList().getItems() != null && !hasDecorativeExtension(drawingProps.getExtensionList().getItems())) {
				MemoryStream ms = new MemoryStream();

				try {
					// The new list is written as XML into a memory stream: an extLst holding each
					// existing non-null item's content in order, then an ext with the decorative
					// uri and a decorative child with val 1. The stream is then parsed back into
					// an ExtensionList2.
					XmlTextWriter xw = new XmlTextWriter(ms, CharsetInfo.getEncoding());
					try {
						xw.writeStartElement("extLst", "a");
						if (drawingProps.getExtensionList() != null) {
							for (ExtensionItem item : drawingProps.getExtensionList().getItems()) {
								if (item != null) {
									xw.writeNode(item.getContent());
								}
							}
						}
						xw.writePrefixedStartElement("a", "ext", "http://schemas.openxmlformats.org/drawingml/2006/main");
						xw.writeAttributeString("uri", "{C183D7F6-B498-43B3-948B-1728B52AA6E4}");
						xw.writePrefixedStartElement("adec", "decorative", "http://schemas.microsoft.com/office/drawing/2017/decorative");
						xw.writeAttributeString("val", "1");
						xw.writeEndElement(); // adec:decorative
						xw.writeEndElement(); // a:ext
						xw.writeEndElement(); // a:extLst
						xw.flush();

						// The rewind is needed: otherwise the reader would begin after the written
						// XML, find no extLst element, and readExtLst would throw.
						ms.seek(0, 0);
						drawingProps.setExtensionList(readExtLst(ms));
					} finally {
						if (xw != null)
							xw.dispose();
					}
				} finally {
					if (ms != null)
						ms.dispose();
				}
			} else {
				// setExtensionValue changes the existing extension node in place, and buildExtLst
				// then reserializes all items into a new list object.
				drawingProps.setExtensionList(buildExtLst(
					setExtensionValue(drawingProps.getExtensionList().getItems(), "1")));
			}
		} else if (drawingProps.getExtensionList() != null && drawingProps.getExtensionList().getItems() != null && drawingProps.getExtensionList().getItems().length > 0) { // decorative flag is false
			drawingProps.setExtensionList(
				buildExtLst(removeDecorativeExtension(drawingProps.getExtensionList().getItems())));
		}
	}
	
	/**
	 * Matches on the uri attribute of each non-null item's root element; an empty array yields
	 * false.
	 */
	private static boolean hasDecorativeExtension(ExtensionItem[] nodes) {
		for (ExtensionItem node : nodes) {
			if (node != null && "{C183D7F6-B498-43B3-948B-1728B52AA6E4}".equals(node.getXmlDocument().getDocumentElement().getAttribute("uri"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns an array of the same length holding the same node objects. For each node with the
	 * decorative uri, the val attribute of every element child of its root is set to newValue,
	 * changing the node itself. Non-element children are skipped, and the iterator is disposed
	 * when it implements IDisposable.
	 */
	private static ExtensionItem[] setExtensionValue(ExtensionItem[] nodes, String newValue)
    {
        ExtensionItem[] newNodes = new ExtensionItem[nodes.length];
        for (int i = 0; i < nodes.length; i++)
        {
            ExtensionItem node = nodes[i];
            if (node != null)
            {
                if ("{C183D7F6-B498-43B3-948B-1728B52AA6E4}".equals(node.getXmlDocument().getDocumentElement().getAttribute("uri")))
                {
                    Iterator iterator =  node.getXmlDocument().getDocumentElement().getChildNodes().iterator();
                    try {
                        while (iterator.hasNext())
                        {
                            Object obj = iterator.next();
                            if (com.aspose.slides.internal.util.TypeHelper.is(obj, com.aspose.slides.ms.System.Xml.XmlElement.class)) {
                                com.aspose.slides.internal.util.TypeHelper.as(obj, com.aspose.slides.ms.System.Xml.XmlElement.class).setAttribute("val", newValue);
                            }
                        }
                    } finally {
                        if(com.aspose.slides.internal.util.TypeHelper.isInstance(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                        }
                    }
                }
            }
            newNodes[i] = node;
        }

        return newNodes;
    }

	/**
	 * Keeps each non-null node without the decorative uri at its index and leaves null in the
	 * other slots, which buildExtLst skips. For example, [A, D, B] with D decorative gives [A,
	 * null, B], rebuilt as an extLst holding A then B; if every slot is null, the result is an
	 * empty extLst.
	 */
	private static ExtensionItem[] removeDecorativeExtension(ExtensionItem[] nodes)
	{
		ExtensionItem[] newNodes = new  ExtensionItem[nodes.length];

		for (int i = 0; i < nodes.length; i++) {
			ExtensionItem node = nodes[i];
			if (node != null && !"{C183D7F6-B498-43B3-948B-1728B52AA6E4}".equals(node.getXmlDocument().getDocumentElement().getAttribute("uri"))) {
				newNodes[i] = node;
			}
		}

		return newNodes;
	}

	/**
	 * Writes each non-null item's content inside a new extLst element into a memory stream,
	 * rewinds it and parses it back, so the result is a newly built list object.
	 */
	private static ChartPartHost buildExtLst(ExtensionItem[] exts)
	{
		ExtensionList2 extLst;

		MemoryStream ms = new MemoryStream();

		try {
			XmlTextWriter xw = new XmlTextWriter(ms, CharsetInfo.getEncoding());

			try {
				xw.writeStartElement("extLst", "a");

				for (int i = 0; i < exts.length; i++) {
					if (exts[i] != null) {
						xw.writeNode(exts[i].getContent());
					}
				}

				xw.writeEndElement(); // a:extLst

				xw.flush();

				ms.seek(0, 0);
				extLst = readExtLst(ms);
			} finally {
				if (xw != null)
					xw.dispose();
			}
		} finally {
			if (ms != null)
				ms.dispose();
		}

		return extLst;
	}

	/**
	 * Accepts the stream only if its first node has the local name extLst; otherwise, including an
	 * empty stream, it throws ArgumentException. The reader is disposed on both paths.
	 */
	private static ExtensionList2 readExtLst(Stream stream) {
		final XmlReaderBase reader = XmlReaderBase.create(stream);

		try {
			if (reader.read() && "extLst".equals(reader.getLocalName())) {
				return new ExtensionList2(reader);
			} else {
				throw new ArgumentException();
			}
		} finally {
			if (reader != null)
				reader.dispose();
		}
	}
}
