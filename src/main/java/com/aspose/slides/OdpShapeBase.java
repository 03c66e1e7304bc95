/*
 * Narrows the generic node, part and context of OdpElement to the typed forms that ODP shapes use.
 * One constructor serves loading with a load context, and the other serves serialization.
 */
package com.aspose.slides;

abstract class OdpShapeBase extends com.aspose.slides.internal.odp.OdpElement
{
	protected final LoadContext getPresentationPart()
	{
		// Calls super.getPart rather than the override below, so the override that routes here
		// does not recurse. The cast fails for a part that is not a LoadContext.
		return (LoadContext)super.getPart();
	}
	protected final OdpSerializationContext getSerializationContext()
	{
		return (OdpSerializationContext)super.getContext();
	}

	protected final com.aspose.slides.internal.odp.OdpNode getOwnerNode()
	{
		return (com.aspose.slides.internal.odp.OdpNode)super.getNode();
	}

	OdpShapeBase(com.aspose.slides.internal.odp.OdpNode node, com.aspose.slides.internal.odp.LoadContextBase presentationPart)
	{
		super(node, presentationPart);
	}

	//#region Serialization
	OdpShapeBase(com.aspose.slides.internal.odp.OdpNode node, OdpSerializationContext context)
	{
		super(node, context);
	}

	@Override
	protected void declareNamespaces(String... namespaces)
	{
		// The remaining options are passed as null and false.
		applyNamespaces(com.aspose.slides.internal.odp.NamespaceSet.of(namespaces), null, null, false, false);
	}
	//#endregion

	//#region OdpElement overrides
	@Override
	protected com.aspose.slides.internal.odp.NodeBase getNode()
	{
		return getOwnerNode();
	}

	@Override
	protected com.aspose.slides.internal.odp.SerializationContextBase getContext()
	{
		return getSerializationContext();
	}

	@Override
	protected com.aspose.slides.internal.odp.LoadContextBase getPart()
	{
		return getPresentationPart();
	}
	//#endregion
}
