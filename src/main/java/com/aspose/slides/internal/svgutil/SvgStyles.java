/*
 * Reads CSS from every style element in an SvgNode tree, gathered depth-first by styleText, and
 * splits it with parseRules into selector and declaration pairs. Four consumers use the result:
 * office theme styles, class-node pairs, per-class declaration maps and an imported style sheet.
 * @import addresses found in that text are read through a ResourceLoader as UTF-8. The remove flag
 * strips style elements as their text is read, so any reader that still needs the styles must run
 * before a call with remove set, since later calls find none.
 */
package com.aspose.slides.internal.svgutil;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.b9.CssRule;
import com.aspose.slides.internal.i6t.SvgNode;
import com.aspose.slides.internal.resource.ResolvedResource;
import com.aspose.slides.internal.resource.ResourceReference;
import com.aspose.slides.internal.x5s.LinkedStyleSheet;
import com.aspose.slides.internal.x5s.OfficeThemeStyles;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reading the styles of an SVG document: its style elements, the style sheets they import, and
 * which nodes are drawn.
 */
public final class SvgStyles
{
	/**
	 * Elements that define or describe content but are never drawn themselves.
	 */
	private static final Set<String> NOT_DRAWN = new HashSet<String>(Arrays.asList("defs", "symbol", "clipPath", "mask",
			"pattern", "marker", "linearGradient", "radialGradient", "filter", "style", "title", "desc", "metadata", "script"));
	private static final Pattern IMPORT = Pattern.compile("@import\\s+(?:url\\()?\\s*['\"]?([^'\")\\s;]+)['\"]?\\s*\\)?[^;]*;");
	/**
	 * Finds each class in a selector: "rect.big, .small > g" gives big and small.
	 */
	private static final Pattern CLASS = Pattern.compile("\\.([A-Za-z_][\\w-]*)");

	private SvgStyles()
	{
	}

	/**
	 * Whether the node is an element that is drawn: not text, not a definition-only element (defs,
	 * clipPath, gradients, style, ...), and, for a use element, one whose reference is found.
	 */
	public static boolean isDrawn(SvgNode node)
	{
		if (node instanceof com.aspose.slides.internal.y5t.SvgTextNode || NOT_DRAWN.contains(node.tagName))
			return false;
		if ("use".equals(node.tagName))
		{
			// xlink:href wins over href when both are present.
			String href = node.attributes.hasAttribute("xlink:href") ? node.attributes.getAttribute("xlink:href") : node.attributes.getAttribute("href");
			// Only a same-document '#id' that the root can find counts; an external or dangling
			// reference is not drawn.
			return href != null && href.startsWith("#") && node.getRoot().findById(href.substring(1)) != null;
		}
		return true;
	}

	/**
	 * Adds the office theme rules of the document's style elements to the styles; with remove set
	 * the style elements are then taken out of the document.
	 */
	public static void readOfficeThemeStyles(SvgNode root, OfficeThemeStyles msStyles, boolean remove)
	{
		msStyles.addRules(styleText(root, remove));
	}

	/**
	 * Pairs each class that a rule of the document's style elements (or of the sheets they import
	 * through the loader) names with each node of that class.
	 */
	public static void readClassRules(SvgNode root, SvgClassRules rules, ResourceLoader loader)
	{
		// The text is read without removal, so the style elements stay in place for later readers.
		StringBuilder css = new StringBuilder(styleText(root, false));
		for (String imported : importedSheets(root, loader))
			css.append('\n').append(imported);
		// LinkedHashSet drops repeats and keeps first-seen order; every class named anywhere in a
		// selector counts, so ".a .b" gives both a and b.
		Set<String> classes = new LinkedHashSet<String>();
		for (String[] rule : parseRules(css.toString()))
		{
			Matcher m = CLASS.matcher(rule[0]);
			while (m.find())
				classes.add(m.group(1));
		}
		// The whole tree is walked once per class, so the pairs come grouped by class in
		// first-seen order, and in document order within each class.
		for (String name : classes)
			pairNodes(root, name, rules.getPairs());
	}

	/**
	 * Maps each class that a rule of the style elements selects alone (".name { ... }") to its
	 * declarations, later rules overriding earlier ones; with remove set the style elements are
	 * then taken out of the document.
	 */
	public static void readClassStyles(SvgNode root, boolean remove, Dictionary<String, IGenericDictionary<String, String>> classStyles)
	{
		for (String[] rule : parseRules(styleText(root, remove)))
		{
			for (String selector : rule[0].split(","))
			{
				String s = selector.trim();
				// Only a lone class selector counts: "rect.big" and ".a .b" are skipped, while
				// ".a, .b" sets both a and b.
				if (!s.matches("\\.[A-Za-z_][\\w-]*"))
					continue;
				String name = s.substring(1);
				if (!classStyles.containsKey(name))
					classStyles.set_Item(name, new Dictionary<String, String>());
				// The cast needs every value already in classStyles to be a Dictionary, or it
				// throws ClassCastException; each class keeps one map across rules, so a later
				// rule overwrites a repeated property.
				Dictionary<String, String> declarations = (Dictionary<String, String>) classStyles.get_Item(name);
				for (String declaration : rule[1].split(";"))
				{
					// Splits at the first colon, so "fill: url(#g)" maps fill to "url(#g)"; a part
					// with nothing before its colon, or with no colon, is skipped.
					int colon = declaration.indexOf(':');
					if (colon > 0)
						declarations.set_Item(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
				}
			}
		}
	}

	/**
	 * Adds the rules of the style sheets that the style elements import to the sheet, reading them
	 * through the loader; a sheet it cannot give is skipped.
	 */
	public static void readImportedSheets(SvgNode root, ResourceLoader loader, LinkedStyleSheet sheet)
	{
		// Each rule is rebuilt as "selector {declarations}" text for CssRule.
		for (String css : importedSheets(root, loader))
			for (String[] rule : parseRules(css))
				sheet.getRules().addItem(new CssRule(rule[0] + " {" + rule[1] + "}"));
	}

	/**
	 * The rules of CSS text as pairs of selector and declarations, comments and at-rules left out.
	 */
	public static java.util.List<String[]> parseRules(String css)
	{
		java.util.List<String[]> rules = new java.util.ArrayList<String[]>();
		// Comments are removed before @import statements, and the text is then split at each '}'.
		String text = css.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("@import[^;]*;", "");
		for (String block : text.split("}"))
		{
			int open = block.indexOf('{');
			if (open < 0)
				continue;
			String selector = block.substring(0, open).trim();
			// Blocks with no selector or with an at-rule header are skipped.
			if (selector.isEmpty() || selector.startsWith("@"))
				continue;
			rules.add(new String[] {selector, block.substring(open + 1).trim()});
		}
		return rules;
	}

	private static java.util.List<String> importedSheets(SvgNode root, ResourceLoader loader)
	{
		java.util.List<String> sheets = new java.util.ArrayList<String>();
		// With no loader there are no sheets, so every import is ignored.
		if (loader == null)
			return sheets;
		// Only the document's own style text is scanned; @import lines inside a fetched sheet are
		// not followed.
		Matcher m = IMPORT.matcher(styleText(root, false));
		while (m.find())
		{
			// The root node is passed to the loader as the context.
			ResolvedResource resource = loader.resolve(root, new ResourceReference(m.group(1)));
			if (resource != null && resource.getData() != null)
				sheets.add(new String(resource.getData(), StandardCharsets.UTF_8));
		}
		return sheets;
	}

	private static String styleText(SvgNode node, boolean remove)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < node.getChildren().size(); i++)
		{
			SvgNode child = node.getChildren().get(i);
			if ("style".equals(child.tagName))
			{
				// Only the direct text children of a style element are read, each followed by
				// '\n'.
				for (int j = 0; j < child.getChildren().size(); j++)
					if (child.getChildren().get(j) instanceof com.aspose.slides.internal.y5t.SvgTextNode)
						sb.append(((com.aspose.slides.internal.y5t.SvgTextNode) child.getChildren().get(j)).getText()).append('\n');
				// Decrementing i after the removal makes the loop visit the child that moved into
				// the freed slot.
				if (remove)
					node.getChildren().removeAt(i--);
			}
			else
			{
				// Other children are searched recursively, so style elements at any depth are
				// found in document order; a style element's own children are not searched for
				// more.
				sb.append(styleText(child, remove));
			}
		}
		return sb.toString();
	}

	private static void pairNodes(SvgNode node, String className, List<KeyValuePair<String, SvgNode>> pairs)
	{
		String classes = node.attributes.getAttribute("class");
		// Classes are separated by whitespace after trimming; a node that names the class twice
		// still gets only one pair.
		if (classes != null && Arrays.asList(classes.trim().split("\\s+")).contains(className))
			pairs.addItem(new KeyValuePair<String, SvgNode>(className, node));
		for (int i = 0; i < node.getChildren().size(); i++)
			pairNodes(node.getChildren().get(i), className, pairs);
	}
}
