/*
 * Moves table style data in both directions between a PresentationChildComponent and a
 * TableStyleDefinition markup object. writeStyleBorders pulls the fill, the borders and font of
 * each part, and the style attributes out of a parsed definition into the component.
 * writeTableStyleElements fills a definition from the component. Both walk the same thirteen table
 * parts in the same sequence. On the export side, every markup element is reached through a Func,
 * so a part's add call runs only when the receiving writer invokes it, and writeTablePartStyle
 * decides for each part whether that happens at all.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.TableBackground;
import com.aspose.slides.internal.markup.TableCellStyle;
import com.aspose.slides.internal.markup.TableCellTextStyle;
import com.aspose.slides.internal.markup.TablePartStyle;
import com.aspose.slides.internal.markup.TableStyleDefinition;

class TableStyleWriter {
	/**
	 * Copies a parsed definition into the component. A null definition returns at once and changes
	 * nothing. Otherwise the fill goes to the shape container first, and each part present in the
	 * definition overwrites its matching cell style and text style pair. Parts that are null in
	 * the definition leave the component's existing values for that part as they are.
	 */
	public static void writeStyleBorders(final PresentationChildComponent obj, TableStyleDefinition value,
			final ChartContext chartContext) {
		if (value == null)
			return;

		final PresentationChildComponent tableElement = obj;
		final TableStyleDefinition style = value;

		FillStyleWriter.read(tableElement.getShapeContainer(), style.getFill(), chartContext);
		// Every part follows the same two steps: the part's borders go through StyleElementWriter
		// into the cell style, with the chart context, and its font goes through
		// FontElementSerializer into the text style, which gets no context.
		if (style.getWholeTable() != null) {
			StyleElementWriter.read(obj.getWholeTableCellStyle(), style.getWholeTable().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getWholeTableTextStyle(), style.getWholeTable().getFont());
		}
		if (style.getBand1H() != null) {
			StyleElementWriter.read(obj.getBand1HCellStyle(), style.getBand1H().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getBand1HTextStyle(), style.getBand1H().getFont());
		}
		if (style.getBand2H() != null) {
			StyleElementWriter.read(obj.getBand2HCellStyle(), style.getBand2H().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getBand2HTextStyle(), style.getBand2H().getFont());
		}
		if (style.getBand1V() != null) {
			StyleElementWriter.read(obj.getBand1VCellStyle(), style.getBand1V().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getBand1VTextStyle(), style.getBand1V().getFont());
		}
		if (style.getBand2V() != null) {
			StyleElementWriter.read(obj.getBand2VCellStyle(), style.getBand2V().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getBand2VTextStyle(), style.getBand2V().getFont());
		}
		// LastCol is handled before FirstCol here, and writeTableStyleElements uses the same
		// order, so the two directions stay easy to compare part by part.
		if (style.getLastCol() != null) {
			StyleElementWriter.read(obj.getLastColCellStyle(), style.getLastCol().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getLastColTextStyle(), style.getLastCol().getFont());
		}
		if (style.getFirstCol() != null) {
			StyleElementWriter.read(obj.getFirstColCellStyle(), style.getFirstCol().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getFirstColTextStyle(), style.getFirstCol().getFont());
		}
		if (style.getLastRow() != null) {
			StyleElementWriter.read(obj.getLastRowCellStyle(), style.getLastRow().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getLastRowTextStyle(), style.getLastRow().getFont());
		}
		// The sequence SeCell, SwCell, FirstRow, NeCell, NwCell matches the tail of the export
		// method; a new part has to be added to both methods to round-trip.
		if (style.getSeCell() != null) {
			StyleElementWriter.read(obj.getSeCellCellStyle(), style.getSeCell().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getSeCellTextStyle(), style.getSeCell().getFont());
		}
		if (style.getSwCell() != null) {
			StyleElementWriter.read(obj.getSwCellCellStyle(), style.getSwCell().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getSwCellTextStyle(), style.getSwCell().getFont());
		}
		if (style.getFirstRow() != null) {
			StyleElementWriter.read(obj.getFirstRowCellStyle(), style.getFirstRow().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getFirstRowTextStyle(), style.getFirstRow().getFont());
		}
		if (style.getNeCell() != null) {
			StyleElementWriter.read(obj.getNeCellCellStyle(), style.getNeCell().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getNeCellTextStyle(), style.getNeCell().getFont());
		}
		if (style.getNwCell() != null) {
			StyleElementWriter.read(obj.getNwCellCellStyle(), style.getNwCell().getBorders(), chartContext);
			FontElementSerializer.readFontData(obj.getNwCellTextStyle(), style.getNwCell().getFont());
		}
		// This runs even when every part was null, so a non-null definition always replaces the
		// component's style attributes.
		obj.getAttributes().setStyleAttributes(style.getStyleAttributes());
	}

	/**
	 * Fills the given definition from the component: id and name first, then the background, then
	 * the thirteen parts through writeTablePartStyle, and the style attributes last. There is no
	 * null check here, so a null component or definition fails on the first line.
	 */
	public static void writeTableStyleElements(final PresentationChildComponent tableElement, final TableStyleDefinition style, ExportContext documentContext) {
		style.setStyleId(tableElement.getAttributes().getStyleId().copy());
		style.setStyleName(tableElement.getAttributes().getStyleName());
		// FillStyleWriter.write decides whether to call invoke. The delegate only reads the
		// background the definition currently holds and creates nothing itself.
		FillStyleWriter.write(tableElement.getShapeContainer(), new Func<TableBackground>() {
			@Override
			public TableBackground invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				// The id joins the identity hash of this definition object with a fixed label, so
				// delegates for different labels always differ, and delegates over different
				// definition objects differ except on an identity hash collision.
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddTblBg()";
			}

			public TableBackground get() {
				return style.getBackground();
			};
		}, documentContext);
		// Each part passes its text style as the section and its cell style as the holder. The
		// part element is reached only through the Func's add call, so a part that
		// writeTablePartStyle skips is never requested from the definition.
		writeTablePartStyle(tableElement.getWholeTableTextStyle(), tableElement.getWholeTableCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddWholeTbl()";
			}

			public TablePartStyle get() {
				return style.addWholeTable();
			};
		}, documentContext);
		// The remaining parts repeat this pattern with their own getters, add methods and labels.
		// Keeping the label in step with the add method is what keeps each delegate id distinct.
		writeTablePartStyle(tableElement.getBand1HTextStyle(), tableElement.getBand1HCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand1H()";
			}

			public TablePartStyle get() {
				return style.addBand1H();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getBand2HTextStyle(), tableElement.getBand2HCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand2H()";
			}

			public TablePartStyle get() {
				return style.addBand2H();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getBand1VTextStyle(), tableElement.getBand1VCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand1V()";
			}

			public TablePartStyle get() {
				return style.addBand1V();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getBand2VTextStyle(), tableElement.getBand2VCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand2V()";
			}

			public TablePartStyle get() {
				return style.addBand2V();
			};
		}, documentContext);
		// LastCol comes before FirstCol, in the same order writeStyleBorders reads them.
		writeTablePartStyle(tableElement.getLastColTextStyle(), tableElement.getLastColCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddLastCol()";
			}

			public TablePartStyle get() {
				return style.addLastCol();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getFirstColTextStyle(), tableElement.getFirstColCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddFirstCol()";
			}

			public TablePartStyle get() {
				return style.addFirstCol();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getLastRowTextStyle(), tableElement.getLastRowCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddLastRow()";
			}

			public TablePartStyle get() {
				return style.addLastRow();
			};
		}, documentContext);
		// From here on, the corner parts and FirstRow follow in the order SeCell, SwCell,
		// FirstRow, NeCell, NwCell, again matching the reading method.
		writeTablePartStyle(tableElement.getSeCellTextStyle(), tableElement.getSeCellCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddSeCell()";
			}

			public TablePartStyle get() {
				return style.addSeCell();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getSwCellTextStyle(), tableElement.getSwCellCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddSwCell()";
			}

			public TablePartStyle get() {
				return style.addSwCell();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getFirstRowTextStyle(), tableElement.getFirstRowCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddFirstRow()";
			}

			public TablePartStyle get() {
				return style.addFirstRow();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getNeCellTextStyle(), tableElement.getNeCellCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddNeCell()";
			}

			public TablePartStyle get() {
				return style.addNeCell();
			};
		}, documentContext);
		writeTablePartStyle(tableElement.getNwCellTextStyle(), tableElement.getNwCellCellStyle(), new Func<TablePartStyle>() {
			@Override
			public TablePartStyle invoke() {
				return get();
			}

			@Override
			public String getDelegateId() {
				return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddNwCell()";
			}

			public TablePartStyle get() {
				return style.addNwCell();
			};
		}, documentContext);
		// Style attributes are copied only after every part has been handled.
		style.setStyleAttributes(tableElement.getAttributes().getStyleAttributes());
	}

	// A part is written only when it is visible or carries cell style data.
	private static void writeTablePartStyle(final TableStyleSection section, final StyleSectionHolder holder,
			final Func<TablePartStyle> partSupplier, ExportContext documentContext) {
		// If a part is not visible and its holder has no style data, the Func is never invoked, so
		// no element for that part is requested and no empty entry for it reaches the definition.
		if (section.isVisible() || holder.hasStyleData()) {
			// The part is fetched once and captured, so the cell style and the text style are both
			// written into that same part element.
			final TablePartStyle tablePartStyle = partSupplier.invoke();
			// StyleElementWriter receives a further Func and decides itself whether to pull the
			// part's tcStyle. The delegate id is keyed to the part object, not to the whole
			// definition.
			StyleElementWriter.write(holder, new Func<TableCellStyle>() {
				@Override
				public TableCellStyle invoke() {
					return get();
				}

				@Override
				public String getDelegateId() {
					return System.identityHashCode(tablePartStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.AddTcStyle()";
				}

				public TableCellStyle get() {
					return tablePartStyle.getTcStyle();
				};
			}, documentContext);
			// Text style goes through FontElementSerializer, which takes no export context, unlike
			// the cell style writer above.
			FontElementSerializer.writeFontData(section, new Func<TableCellTextStyle>() {
				@Override
				public TableCellTextStyle invoke() {
					return get();
				}

				@Override
				public String getDelegateId() {
					return System.identityHashCode(tablePartStyle) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.AddTcTxStyle()";
				}

				public TableCellTextStyle get() {
					return tablePartStyle.getTcTxStyle();
				}
			});
		}
	}
}
