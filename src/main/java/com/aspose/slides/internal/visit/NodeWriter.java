/*
 * Turns a tree of layout nodes into element output on one writer, as a subclass of e2 with a pair
 * of overloads for each node type. For each type, the a3 overload builds an attribute set and
 * passes the node's z0 name to the writer, and the matching s1 overload passes that same name to
 * writer.a3(String). Elements are opened in one of three ways: with only an optional role
 * attribute, with the writer's result stored back on the node, or with an extra namespaced
 * attribute taken from the node's v3 value. Table cells also add a column-span attribute, and
 * graphics, text and xslfo.m3 nodes are opened and closed in a single call. The only state is the
 * writer given to the constructor, so the element output follows the order in which these
 * overloads are called.
 */
package com.aspose.slides.internal.visit;

import com.aspose.slides.internal.xslfo.b0;
import com.aspose.slides.internal.xslfo.b1;
import com.aspose.slides.internal.xslfo.d4;
import com.aspose.slides.internal.xslfo.ElementBase;
import com.aspose.slides.internal.xslfo.f7;
import com.aspose.slides.internal.xslfo.l3;
import com.aspose.slides.internal.xslfo.ExternalGraphicElement;
import com.aspose.slides.internal.xslfo.q4;
import com.aspose.slides.internal.xslfo.t6;
import com.aspose.slides.internal.xslfo.w1;
import com.aspose.slides.internal.xslfo.w3;
import com.aspose.slides.internal.xslfo.x8;
import com.aspose.slides.internal.xslfo.y1;
import com.aspose.slides.internal.v3.b3;
import com.aspose.slides.internal.v3.m3;
import com.aspose.slides.internal.v3.u1;
import com.aspose.slides.internal.markup2.e2;
import com.aspose.slides.internal.markup2.TextNode;
import com.aspose.slides.internal.tablelayout.e7;
import com.aspose.slides.internal.tablelayout.i2;
import com.aspose.slides.internal.tablelayout.TableRow;
import com.aspose.slides.internal.tablelayout.r2;
import com.aspose.slides.internal.tablelayout.TableCell;
import com.aspose.slides.internal.tablelayout.TableContext;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.IntParser;

public class NodeWriter extends e2 {
	
	/**
	 * Set once by the constructor and never replaced, so every open and close in this class goes
	 * to the same writer; it is not checked for null.
	 */
	private com.aspose.slides.internal.r2.s1 writer;

	public NodeWriter(com.aspose.slides.internal.r2.s1 writer) {
		this.writer = writer;
	}

	/**
	 * The no-argument overloads do nothing here, so the writer is reached only through the
	 * overloads that take a node.
	 */
	@Override
	public void a3() {
		
	}

	@Override
	public void s1() {
	
	}

	@Override
	public void a3(m3 node) {
		// The CultureInfo returned by w7 goes straight to the writer; s1(m3) below makes the
		// paired call writer.a3() with no arguments.
		com.aspose.slides.internal.globalization.CultureInfo state = com.aspose.slides.internal.globalization.CultureInfo.w7();
		writer.a3(state);
	}

	@Override
	public void s1(m3 node) {
		writer.a3();
	}

	@Override
	public void a3(d4 node) {
		// d4, w3, y1 and xslfo.b3 nodes open through startLinkedElement, so each of them keeps the
		// b9 result that the writer returned.
		startLinkedElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(d4 node) {
		writeEnd(node);
	}

	@Override
	public void a3(w3 node) {
		startLinkedElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(w3 node) {
		writeEnd(node);
	}

	@Override
	public void a3(y1 node) {
		startLinkedElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(y1 node) {
		writeEnd(node);
	}

	@Override
	public void a3(b3 node) {
		// Most other node types open through startElement, which adds no attribute beyond an
		// optional role, and close through writeEnd.
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(b3 node) {
		writeEnd(node);
	}

	@Override
	public void a3(w1 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(w1 node) {
		writeEnd(node);
	}

	@Override
	public void a3(com.aspose.slides.internal.xslfo.e2 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(com.aspose.slides.internal.xslfo.e2 node) {
		writeEnd(node);
	}

	@Override
	public void a3(f7 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(f7 node) {
		writeEnd(node);
	}

	@Override
	public void a3(TableContext node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(TableContext node) {
		writeEnd(node);
	}

	@Override
	public void a3(r2 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(r2 node) {
		writeEnd(node);
	}

	@Override
	public void a3(e7 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(e7 node) {
		writeEnd(node);
	}

	@Override
	public void a3(i2 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(i2 node) {
		writeEnd(node);
	}

	@Override
	public void a3(TableRow node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(TableRow node) {
		writeEnd(node);
	}

	@Override
	public void a3(TableCell node) {
		// The attribute set is filled here before buildElement runs, so for a y1 cell the role
		// attribute comes after the span attribute.
		com.aspose.slides.internal.v0.a3 attributes = new com.aspose.slides.internal.v0.a3();
		int columnSpan = node.w0();
		// The span attribute is added only for values above 1. For example, w0 returning 3 adds
		// number-columns-spanned="3", while 1 or 0 adds nothing.
		if (columnSpan > 1) {
			addAttribute(attributes, "number-columns-spanned", IntParser.s1(columnSpan));
		}

		buildElement((com.aspose.slides.internal.markup2.m3)node, attributes);
	}

	@Override
	public void s1(TableCell node) {
		writeEnd(node);
	}

	@Override
	public void a3(com.aspose.slides.internal.xslfo.t8 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(com.aspose.slides.internal.xslfo.t8 node) {
		writeEnd(node);
	}

	@Override
	public void a3(b0 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(b0 node) {
		writeEnd(node);
	}

	@Override
	public void a3(b1 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(b1 node) {
		writeEnd(node);
	}

	@Override
	public void a3(t6 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(t6 node) {
		writeEnd(node);
	}

	@Override
	public void a3(u1 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(u1 node) {
		writeEnd(node);
	}

	@Override
	public void a3(com.aspose.slides.internal.xslfo.b3 node) {
		startLinkedElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(com.aspose.slides.internal.xslfo.b3 node) {
		writeEnd(node);
	}

	@Override
	public void a3(ExternalGraphicElement node) {
		startExtensionElement((ElementBase)node);
		// The open and the close are written back to back, so nothing visited afterwards can end
		// up inside this element.
		writeEnd(node);
	}

	@Override
	public void a3(com.aspose.slides.internal.xslfo.i2 node) {
		// Unlike the external graphic above, this element stays open until the matching s1
		// overload calls writeEnd.
		startExtensionElement((ElementBase)node);
	}

	@Override
	public void s1(com.aspose.slides.internal.xslfo.i2 node) {
		writeEnd(node);
	}

	@Override
	public void a3(l3 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(l3 node) {
		writeEnd(node);
	}

	@Override
	public void a3(x8 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(x8 node) {
		writeEnd(node);
	}

	@Override
	public void a3(q4 node) {
		startElement((com.aspose.slides.internal.markup2.m3)node);
	}

	@Override
	public void s1(q4 node) {
		writeEnd(node);
	}

	@Override
	public void a3(com.aspose.slides.internal.xslfo.m3 node) {
		startLinkedElement(node);
		// As with the external graphic, the element is opened through the linked path and closed
		// at once.
		writeEnd(node);
	}

	@Override
	public void a3(TextNode node) {
		startLinkedElement(node);
		writeEnd(node);
	}

	private void startElement(com.aspose.slides.internal.markup2.m3 node) {
		// A fresh, empty attribute set is made on each call, so no attributes carry over from one
		// element to the next.
		buildElement(node, new com.aspose.slides.internal.v0.a3());
	}

	// Starts the element and hands the writer's result back to the node.
	private void startLinkedElement(com.aspose.slides.internal.markup2.m3 node) {
		com.aspose.slides.internal.v0.a3 attributes = new com.aspose.slides.internal.v0.a3();
		String name = node.z0();
		
		// Only a node that passes the TypeHelper.s1 check against y1 is cast and given a role; any
		// other node opens with no attributes.
		if (com.aspose.slides.internal.runtime.TypeHelper.s1(node, com.aspose.slides.internal.v1.y1.class)) {
			addRoleAttribute((com.aspose.slides.internal.v1.y1)node, attributes);
		}

		node.a3(writer.b9(name, attributes));
	}
	
	// Starts an element carrying an attribute in the FOP extensions namespace.
	private void startExtensionElement(ElementBase node) {
		com.aspose.slides.internal.v0.a3 fopAttributes = new com.aspose.slides.internal.v0.a3();
		String name = node.z0();
		
		// The cast to y1 is unconditional here, unlike in startLinkedElement and buildElement, so
		// every node sent down this path must be a y1.
		addRoleAttribute((com.aspose.slides.internal.v1.y1)node, fopAttributes);
		addNamespacedAttribute(fopAttributes, "http://xmlgraphics.apache.org/fop/extensions", "", "", node.v3());
		// This path uses writer.s1 rather than b9, and stores its result on the node.
		node.a3(writer.s1(name, fopAttributes));
	}
	
	private com.aspose.slides.internal.r2.a3 buildElement(com.aspose.slides.internal.markup2.m3 node, com.aspose.slides.internal.v0.a3 attributes) {
		String name = node.z0();
		if (com.aspose.slides.internal.runtime.TypeHelper.s1(node, com.aspose.slides.internal.v1.y1.class)) {
			addRoleAttribute((com.aspose.slides.internal.v1.y1)node, attributes);
		}
		
		// The writer's result is returned, but startElement and the TableCell overload do not use
		// it.
		return writer.a3(name, attributes);
	}

	private void addAttribute(com.aspose.slides.internal.v0.a3 attributes, String name, String value) {
		// The attribute has an empty namespace, uses the same name as both local and qualified
		// name, and is typed CDATA.
		attributes.a3(StringHelper.EMPTY, name, name, "CDATA", value);
	}
	
	/**
	 * Only uri, localName and value are forwarded; the qualified name comes from
	 * StringHelper.concat over an empty array.
	 */
	private void addNamespacedAttribute(com.aspose.slides.internal.v0.a3 attributes, String uri, String localName, String prefix, String value) {
		attributes.a3(uri, localName, StringHelper.concat(new String[]{}), "CDATA", value);
	}
	
	private void addRoleAttribute(com.aspose.slides.internal.v1.y1 node, com.aspose.slides.internal.v0.a3 attributes) {
		String role = node.k3().a3();
		// A null role adds nothing, so the element is written without a role attribute.
		if (role != null){
			addAttribute(attributes, "role", role);
		}
	}
		
	private void writeEnd(com.aspose.slides.internal.markup2.m3 node) {
		String name = node.z0();
		// Passes only the z0 name, which is the same name used when this node's element was
		// opened, so opens and closes pair up by name.
		writer.a3(name);
	}
}
