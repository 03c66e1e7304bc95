/*
 * Checks the math element builders. join gathers items into a block, while divide, enclose,
 * function, the scripts, radicals, limits, n-ary operators and wrappers each build one element
 * whose children are the given parts in a fixed order. An element may belong to only one parent at
 * a time. The tree helper prints any element as its class name without "Math" followed by its
 * children, and every result is compared in that form.
 */
package com.aspose.slides;

import org.junit.jupiter.api.Test;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MathExpressionTest
{
	/** The tree as text: a text is its value, any other element its kind and its children. */
	static String tree(IMathElement e)
	{
		if (e instanceof IMathematicalText)
			return ((IMathematicalText) e).getValue();
		// MathFraction prints as Fraction, for example, while a text prints only as its value.
		StringBuilder sb = new StringBuilder(e.getClass().getSimpleName().replace("Math", "")).append('[');
		IMathElement[] children = e.getChildren();
		for (int i = 0; i < children.length; i++)
			sb.append(i > 0 ? "," : "").append(tree(children[i]));
		return sb.append(']').toString();
	}

	static MathematicalText t(String s)
	{
		return new MathematicalText(s);
	}

	@Test
	void joinFlattensBlocksAndDivideKeepsNumeratorDenominatorAndType()
	{
		// Joining a block adds its items rather than the block itself, so a, +, b and c end up in
		// one flat block, which becomes the numerator over d.
		IMathFraction f = t("a").join("+").join(t("b").join("c")).divide("d");
		assertEquals("Fraction[Block[a,+,b,c],d]", tree(f));
		// divide without a type gives fraction type 1, while the three-argument form keeps the
		// type it is given, here 3.
		assertEquals(1, f.getFractionType());
		assertEquals(3, t("a").divide(t("b"), 3).getFractionType());
	}

	@Test
	void joiningABlockMovesItsItems()
	{
		IMathBlock from = t("c").join("d");
		assertEquals("Block[a,b,c,d]", tree(t("a").join("b").join(from)));
		// The items are moved, not copied, which leaves the source block empty.
		assertEquals(0, from.getCount());
	}

	@Test
	void aBlockBecomesAnArrayOfItsItems()
	{
		assertEquals("Array[a,b]", tree(t("a").join("b").toMathArray()));
	}

	@Test
	void anElementBelongsToOneBlockAtATime()
	{
		MathematicalText x = t("x");
		IMathBlock block = x.join("1");
		// x already sits in the block from the first join, so a second join would give it two
		// parents and throws PptxEditException; after remove it may join again.
		assertThrows(PptxEditException.class, () -> x.join("2"));
		block.remove(x);
		assertEquals("Block[x,2]", tree(x.join("2")));
	}

	@Test
	void encloseSplitsABlockIntoArgumentsAndReusesAnEmptyDelimiter()
	{
		// A two-item block becomes two delimiter arguments, and since no separator was given it
		// stays '\0'.
		IMathDelimiter d = t("a").join("b").enclose('[', ']');
		assertEquals("Delimiter[a,b]", tree(d));
		assertEquals('[', d.getBeginningCharacter());
		assertEquals('\0', d.getSeparatorCharacter());
		IMathDelimiter bare = t("a").enclose('\0', '\0');
		// A delimiter whose characters are both '\0' is returned unchanged by enclose() and takes
		// '(' as its opening character; a delimiter that has characters gets wrapped in a new one,
		// as the last line shows.
		assertSame(bare, bare.enclose());
		assertEquals('(', bare.getBeginningCharacter());
		assertEquals("Delimiter[Delimiter[a]]", tree(t("a").enclose().enclose()));
	}

	@Test
	void functionsByNameAndByPredefinedType()
	{
		assertEquals("Function[f,x]", tree(t("f").function("x")));
		// Predefined one-argument functions become a plain text name, and the inverse ones become
		// a name carrying a "-1" superscript.
		assertEquals("Function[cos,x]", tree(t("x").asArgumentOfFunction(MathFunctionsOfOneArgument.Cos)));
		assertEquals("Function[ln,x]", tree(t("x").asArgumentOfFunction(MathFunctionsOfOneArgument.Ln)));
		assertEquals("Function[SuperscriptElement[sin,-1],x]",
				tree(t("x").asArgumentOfFunction(MathFunctionsOfOneArgument.ArcSin)));
		assertEquals("Function[SuperscriptElement[coth,-1],x]",
				tree(t("x").asArgumentOfFunction(MathFunctionsOfOneArgument.ArcCoth)));
		assertEquals("Function[SubscriptElement[log,2],x]",
				tree(t("x").asArgumentOfFunction(MathFunctionsOfTwoArguments.Log, "2")));
		assertEquals("Function[Limit[max,k],x]",
				tree(t("x").asArgumentOfFunction(MathFunctionsOfTwoArguments.Max, "k")));
		// A type outside the known function set is refused with InvalidOperationException.
		assertThrows(InvalidOperationException.class, () -> t("x").asArgumentOfFunction(26));
	}

	@Test
	void eachInverseFunctionHasItsOwnMinusOne()
	{
		IMathFunction sin = t("x").asArgumentOfFunction(MathFunctionsOfOneArgument.ArcSin);
		((IMathematicalText) ((IMathSuperscriptElement) sin.getName()).getSuperscript()).setValue("-2");
		assertEquals("Function[SuperscriptElement[tan,-1],y]",
				tree(t("y").asArgumentOfFunction(MathFunctionsOfOneArgument.ArcTan)));
	}

	@Test
	void scriptsRadicalsAndLimitsKeepTheirPartsInOrder()
	{
		// The subscript is applied first, so it ends up inside the superscript element.
		assertEquals("SuperscriptElement[SubscriptElement[x,i],2]", tree(t("x").setSubscript("i").setSuperscript("2")));
		IMathRightSubSuperscriptElement right = t("x").setSubSuperscriptOnTheRight("i", "2");
		assertEquals("RightSubSuperscriptElement[x,i,2]", tree(right));
		assertEquals("2", ((IMathematicalText) right.getSuperscript()).getValue());
		// Right scripts list the base, then the subscript, then the superscript; left scripts put
		// both scripts before the base.
		assertEquals("LeftSubSuperscriptElement[i,2,x]", tree(t("x").setSubSuperscriptOnTheLeft("i", "2")));
		IMathRadical root = t("x").radical("3");
		assertEquals("Radical[x,3]", tree(root));
		assertEquals("3", ((IMathematicalText) root.getDegree()).getValue());
		// setUpperLimit and setLowerLimit build the same Limit kind, told apart only by
		// getUpperLimit.
		assertTrue(t("a").setUpperLimit("b").getUpperLimit());
		assertFalse(t("a").setLowerLimit("b").getUpperLimit());
		assertEquals("Limit[lim,n]", tree(t("lim").setLowerLimit("n")));
	}

	@Test
	void naryOperatorsAndIntegrals()
	{
		IMathNaryOperator sum = t("i").nary(MathNaryOperatorTypes.Sum, "i=1", "n");
		// The children are the base and then the two limits in argument order, and the operator
		// character is chosen by the type.
		assertEquals("NaryOperator[i,i=1,n]", tree(sum));
		assertEquals('\u2211', sum.getOperator());
		assertFalse(sum.getHideSubscript());
		IMathNaryOperator contour = t("f").integral(MathIntegralTypes.Closed, "0", "1", 1);
		assertEquals('\u222E', contour.getOperator());
		assertEquals(1, contour.getLimitLocation());
		IMathNaryOperator bare = t("f").integral(MathIntegralTypes.Double);
		assertEquals("NaryOperator[f]", tree(bare));
		// When no limits are given, both scripts are hidden and no limit children exist.
		assertTrue(bare.getHideSubscript() && bare.getHideSuperscript());
		// Values beyond the known operator and integral types are refused.
		assertThrows(InvalidOperationException.class, () -> t("f").nary(7, "a", "b"));
		assertThrows(InvalidOperationException.class, () -> t("f").integral(6));
	}

	@Test
	void bothLimitsOfAnOperatorBelongToIt()
	{
		MathematicalText n = t("n");
		t("i").nary(MathNaryOperatorTypes.Sum, t("i=1"), n);
		// n became one of the operator's limits, so it already has a parent and cannot join a
		// block.
		assertThrows(PptxEditException.class, () -> n.join("z"));
	}

	@Test
	void singleBaseWrappers()
	{
		assertEquals("Accent[a]", tree(t("a").accent('\u0303')));
		// overbar and underbar build the same element, differing only in position, 1 and 2.
		assertEquals(1, t("a").overbar().getPosition());
		assertEquals(2, t("a").underbar().getPosition());
		assertEquals("GroupingCharacter[a]", tree(t("a").group('\u23DE', 1, 2)));
		IMathBorderBox box = t("a").toBorderBox(true, false, false, true, false, true, false, false);
		assertEquals("BorderBox[a]", tree(box));
		assertTrue(box.getHideTop() && box.getHideRight() && box.getStrikethroughVertical());
		assertFalse(box.getHideBottom() || box.getStrikethroughHorizontal());
		assertEquals("Box[a]", tree(t("a").toBox()));
		// A box built by toBox cannot break by default.
		assertTrue(t("a").toBox().getNoBreak());
		assertEquals("Array[a]", tree(t("a").toMathArray()));
		// Building an array directly from a block is refused; toMathArray is the way to turn a
		// block into an array of its items.
		assertThrows(InvalidOperationException.class, () -> new MathArray((IMathElement) t("a").join("b")));
	}

	@Test
	void mathPortionHoldsItsParagraph()
	{
		MathPortion portion = new MathPortion();
		IMathBlock line = t("E").join("=").join("mc");
		// The paragraph holds blocks, one per line, in the order they were added.
		portion.getMathParagraph().add(line);
		java.util.Iterator<IMathBlock> blocks = portion.getMathParagraph().iterator();
		assertSame(line, blocks.next());
		assertFalse(blocks.hasNext());
		// The paragraph's immediate parent is the portion that created it, so a second portion
		// cannot take it over.
		assertSame(portion, ((MathParagraph) portion.getMathParagraph()).getParent_Immediate());
		assertThrows(PptxEditException.class, () -> new MathPortion((MathParagraph) portion.getMathParagraph()));
	}

	@Test
	void textRejectsNull()
	{
		assertThrows(ArgumentNullException.class, () -> new MathematicalText((String) null));
		// A text has no children, so getChildren gives an empty array rather than null.
		assertArrayEquals(new IMathElement[0], t("a").getChildren());
	}
}
