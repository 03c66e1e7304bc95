/*
 * Converts an Ink object's child collections to and from the named child elements of its ink
 * element data. Reading walks the element's children in document order and dispatches on each name
 * through a lookup table. It builds the matching ink object with that object's own serializer and
 * appends it to the corresponding collection on the ink. Writing visits the ink's collections in a
 * fixed order and wraps each item in a new named element appended to the data. Both directions
 * dispose any iterator that implements IDisposable once iteration ends.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class InkTreeSerializer
{

	/**
	 * Positions in this table are the case numbers used in readInkChildren, from "definitions" at
	 * 0 to "annotationXML" at 6. Reordering the names changes which branch runs.
	 */
	private static final com.aspose.slides.internal.common.StringSwitchMap inkElementNames = new com.aspose.slides.internal.common.StringSwitchMap("definitions", "context", "trace", "traceGroup", "traceView", "annotation", "annotationXML");

	public static void readInkChildren(Ink ink, com.aspose.slides.internal.xmldata.InkElementData data)
	{
		// Null data is treated as having no children and leaves the ink unchanged.
		if (data == null)
			return;

		Iterator<com.aspose.slides.internal.xmldata.NamedElement> iterator = data.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				com.aspose.slides.internal.xmldata.NamedElement child = iterator.next();
				// Children are appended in the order they appear, so each of the ink's collections
				// keeps document order within its own kind.
				switch (InkTreeSerializer.inkElementNames.indexOf(child.getName()))
				{
						case 0:
							InkDefinition definition = new InkDefinition();
							// The child's element data is cast to the type this branch expects
							// through TypeHelper.tryCast, then handed to the serializer together
							// with the owning ink.
							InkDefinitionSerializer.read(ink, definition, com.aspose.slides.internal.common.TypeHelper.tryCast(child.getElementData(), com.aspose.slides.internal.xmldata.DefinitionsElementData.class));
							ink.getDefinitions().addItem(definition);
							break;
						case 1:
							// A "context" child is not read: it aborts the whole read with
							// NotImplementedException, as does any name missing from the table.
							// Items added before that point stay on the ink.
							throw new NotImplementedException("context");
						case 2:
							// Unlike the other items, a trace is constructed with a reference to
							// its ink.
							InkTrace trace = new InkTrace(ink);
							InkTraceSerializer.loadTraceFromData(ink, trace, com.aspose.slides.internal.common.TypeHelper.tryCast(child.getElementData(), com.aspose.slides.internal.xmldata.TraceElementData.class));
							ink.getTraces().addItem(trace);
							break;
						case 3:
							InkTraceGroup traceGroup = new InkTraceGroup();
							InkTraceGroupSerializer.read(ink, traceGroup, com.aspose.slides.internal.common.TypeHelper.tryCast(child.getElementData(), com.aspose.slides.internal.xmldata.TraceGroupElementData.class));
							ink.getTraceGroups().addItem(traceGroup);
							break;
						case 4:
							InkTraceView traceView = new InkTraceView();
							InkTraceViewSerializer.read(ink, traceView, com.aspose.slides.internal.common.TypeHelper.tryCast(child.getElementData(), com.aspose.slides.internal.xmldata.TraceViewElementData.class));
							ink.getTraceViews().addItem(traceView);
							break;
						case 5:
							InkAnnotation annotation = new InkAnnotation();
							InkAnnotationSerializer.read(ink, annotation, com.aspose.slides.internal.common.TypeHelper.tryCast(child.getElementData(), com.aspose.slides.internal.xmldata.AnnotationElementData.class));
							// annotations without text are skipped
							if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(annotation.getText()))
							{
								ink.getAnnotations().addItem(annotation);
							}
							break;
						case 6:
							InkAnnotationXml annotationXml = new InkAnnotationXml();
							InkAnnotationXmlSerializer.read(ink, annotationXml, com.aspose.slides.internal.common.TypeHelper.tryCast(child.getElementData(), com.aspose.slides.internal.xmldata.AnnotationXmlElementData.class));
							ink.getAnnotationXmls().addItem(annotationXml);
							break;
						default:
							throw new NotImplementedException();
				}
			}
		}
		finally
		{
			// This runs even when a branch throws, so a disposable iterator is also released on
			// the NotImplementedException paths.
			if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
				 ((IDisposable) iterator).dispose();
		}
	}

	/**
	 * Output order is fixed: annotations, definitions, context, traces, trace groups, trace views,
	 * then annotation XML, whatever order the children were read in. Empty collections and a null
	 * context add nothing.
	 */
	public static void writeInkChildren(Ink ink, com.aspose.slides.internal.xmldata.InkElementData data, DocumentContext context)
	{
		// The size check avoids creating an iterator for an empty collection.
		if (ink.getAnnotations().size() > 0)
		{
			Iterator<InkAnnotation> iterator = ink.getAnnotations().iterator();
			try
			{
				while (iterator.hasNext())
				{
					InkAnnotation annotation = iterator.next();

					// Each annotation gets a fresh element data object, so no two items share an
					// output node.
					com.aspose.slides.internal.xmldata.AnnotationElementData childData = new com.aspose.slides.internal.xmldata.AnnotationElementData();
					InkAnnotationSerializer.write(annotation, childData);
					data.addChild(new com.aspose.slides.internal.xmldata.NamedElement("annotation", childData));
				}
			}
			finally
			{
				if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
					 ((IDisposable) iterator).dispose();
			}
		}
		if (ink.getDefinitions().size() > 0)
		{
			Iterator<InkDefinition> iterator = ink.getDefinitions().iterator();
			try
			{
				while (iterator.hasNext())
				{
					InkDefinition definition = iterator.next();

					com.aspose.slides.internal.xmldata.DefinitionsElementData childData = new com.aspose.slides.internal.xmldata.DefinitionsElementData();
					// The definitions serializer also receives the parent data, unlike the other
					// writers, which see only their own child element.
					InkDefinitionSerializer.write(data, definition, childData);
					data.addChild(new com.aspose.slides.internal.xmldata.NamedElement("definitions", childData));
				}
			}
			finally
			{
				if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
					 ((IDisposable) iterator).dispose();
			}
		}
		// The context is a single optional object rather than a collection, so it yields at most
		// one "context" element, filled by copying its format.
		if (ink.getContext() != null)
		{
			com.aspose.slides.internal.xmldata.ContextElementData tData = new com.aspose.slides.internal.xmldata.ContextElementData();
			ShapeFormatCopier.copyFormatTo(ink.getContext(), tData);
			data.addChild(new com.aspose.slides.internal.xmldata.NamedElement("context", tData));
		}
		if (ink.getTraces().size() > 0)
		{
			Iterator<InkTrace> iterator = ink.getTraces().iterator();
			try
			{
				while (iterator.hasNext())
				{
					InkTrace trace = iterator.next();

					com.aspose.slides.internal.xmldata.TraceElementData childData = new com.aspose.slides.internal.xmldata.TraceElementData();
					InkTraceSerializer.saveTraceToData(trace, childData);
					data.addChild(new com.aspose.slides.internal.xmldata.NamedElement("trace", childData));
				}
			}
			finally
			{
				if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
					 ((IDisposable) iterator).dispose();
			}
		}
		if (ink.getTraceGroups().size() > 0)
		{
			Iterator<InkTraceGroup> iterator = ink.getTraceGroups().iterator();
			try
			{
				while (iterator.hasNext())
				{
					InkTraceGroup traceGroup = iterator.next();

					com.aspose.slides.internal.xmldata.TraceGroupElementData childData = new com.aspose.slides.internal.xmldata.TraceGroupElementData();
					InkTraceGroupSerializer.write(traceGroup, childData);
					data.addChild(new com.aspose.slides.internal.xmldata.NamedElement("traceGroup", childData));
				}
			}
			finally
			{
				if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
					 ((IDisposable) iterator).dispose();
			}
		}
		if (ink.getTraceViews().size() > 0)
		{
			Iterator<InkTraceView> iterator = ink.getTraceViews().iterator();
			try
			{
				while (iterator.hasNext())
				{
					InkTraceView traceView = iterator.next();

					com.aspose.slides.internal.xmldata.TraceViewElementData childData = new com.aspose.slides.internal.xmldata.TraceViewElementData();
					InkTraceViewSerializer.write(traceView, childData);
					data.addChild(new com.aspose.slides.internal.xmldata.NamedElement("traceView", childData));
				}
			}
			finally
			{
				if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
					 ((IDisposable) iterator).dispose();
			}
		}
		if (ink.getAnnotationXmls().size() > 0)
		{
			Iterator<InkAnnotationXml> iterator = ink.getAnnotationXmls().iterator();
			try
			{
				while (iterator.hasNext())
				{
					InkAnnotationXml annotationXml = iterator.next();

					com.aspose.slides.internal.xmldata.AnnotationXmlElementData childData = new com.aspose.slides.internal.xmldata.AnnotationXmlElementData();
					InkAnnotationXmlSerializer.write(annotationXml, childData);
					data.addChild(new com.aspose.slides.internal.xmldata.NamedElement("annotationXML", childData));
				}
			}
			finally
			{
				if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
					 ((IDisposable) iterator).dispose();
			}
		}
	}
}
