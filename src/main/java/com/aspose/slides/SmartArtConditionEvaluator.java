/*
 * Evaluates a SmartArt layout if condition for one node. evaluate asks resolveOperand for the left
 * operand as a string, then compares it with the element's value using the operator code,
 * numerically when the operand parses as an integer. resolveOperand chooses by function code among
 * several values: a count of the nodes selected from the node, the node's position, reverse
 * position or depth, a parity flag, a depth span, or a value from a FormulaResolver taken from the
 * service registry. The object passes itself as the selector to node.selectNodes, built from the
 * IfElement through its SelectorListReader base.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SmartArtConditionEvaluator extends SelectorListReader {
    /**
     * Index of the element's argument among propertyNames, fixed at construction and used only by
     * function code 6.
     */
    private int propertyIndex;
    private com.aspose.slides.internal.markup.IfElement ifElement;
    private ServiceRegistry services;

    public SmartArtConditionEvaluator(com.aspose.slides.internal.markup.IfElement ifElement, ServiceRegistry services) {
        super(ifElement);
        this.ifElement = ifElement;
        this.propertyIndex = propertyNames.indexOf(this.ifElement.getArgument());
        this.services = services;
    }

    final boolean evaluate(SmartArtNode node, NodeContext context) {
        String arg1 = resolveOperand(node, context);
        int arg2 = 0;
        boolean isInt1 = false;
        int value1 = 0;
        int value2 = 0;

        int[] refInt = new int[]{0};
        // The element's value is parsed only when the operand is an integer; otherwise value2
        // stays 0 and is not read.
        isInt1 = com.aspose.slides.ms.System.IntHelper.tryParse(arg1, refInt);
        value1 = refInt[0];

        if (isInt1) {
            int[] refInt1 = new int[]{0};
            com.aspose.slides.ms.System.IntHelper.tryParse(ifElement.getValue(), refInt1);
            value2 = refInt1[0];
        }

        boolean result = false;
        // Codes 3–6 are the ordered comparisons >, <, >= and <=, and they throw PptxException for
        // a non-integer operand. Codes 1 and 2 fall back to string equality. For example, operand
        // "3", value "2" and code 3 give true. Any other code returns false.
        switch (ifElement.getOperator()) {
            case 6:
                if (isInt1) {
                    result = value1 <= value2;
                } else {
                    throw new PptxException("operator \"if\" expression is invalid");
                }
                break;
            case 5:
                if (isInt1) {
                    result = value1 >= value2;
                } else {
                    throw new PptxException("operator \"if\" expression is invalid");
                }
                break;
            case 4:
                if (isInt1) {
                    result = value1 < value2;
                } else {
                    throw new PptxException("operator \"if\" expression is invalid");
                }
                break;
            case 3:
                if (isInt1) {
                    result = value1 > value2;
                } else {
                    throw new PptxException("operator \"if\" expression is invalid");
                }
                break;
            case 2:
                if (isInt1) {
                    result = value1 != value2;
                } else {
                    result = !com.aspose.slides.ms.System.StringHelper.equals(arg1, ifElement.getValue());
                }
                break;
            case 1:
                if (isInt1) {
                    result = value1 == value2;
                } else {
                    result = com.aspose.slides.ms.System.StringHelper.equals(arg1, ifElement.getValue());
                }
                break;
        }

        return result;
    }

    private String resolveOperand(SmartArtNode node, NodeContext context) {
        String result = com.aspose.slides.ms.System.StringHelper.EMPTY;
        List nodeSet = null;
        // Special nodes are hidden only when settings exist and ask for it. nodeSet is selected
        // once here and used by codes 1, 4 and 5.
        boolean hideSpecialNodes = context.getSettings() != null ? context.getSettings().getHideSpecialNodes() : false;
        nodeSet = node.selectNodes(this, hideSpecialNodes);

        switch (ifElement.getFunction()) {
            case 1:
                // Numbers are formatted with the invariant culture so that evaluate can parse them
                // back.
                result = com.aspose.slides.ms.System.IntHelper.toString(nodeSet.size(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture());
                break;
            case 2:
                result = com.aspose.slides.ms.System.IntHelper.toString(node.getPosition(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture());
                break;
            case 3:
                int numB = 0;
                numB = node.getReversePosition();

                // Node type 6 counts one less, so reverse position 4 gives "3".
                if (node.getNodeType() == 6) {
                    numB--;
                }
                result = com.aspose.slides.ms.System.IntHelper.toString(numB, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture());
                break;
            case 4:
                // Returns "1" only for an even position of a node that is in the selected set.
                // Position 2 in the set gives "1" here and "0" in case 5.
                result = (node.getPosition() % 2 == 0) && nodeSet.containsItem(node) ? "1" : "0";
                break;
            case 5:
                result = (node.getPosition() % 2 != 0) && nodeSet.containsItem(node) ? "1" : "0";
                break;
            case 6:
                // Needs a FormulaResolver registered in services.
                result = services.getService(FormulaResolver.class).resolve(propertyIndex, context);
                break;
            case 7:
                result = com.aspose.slides.ms.System.IntHelper.toString(node.getDepth(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture());
                break;
            case 8:
                int maxLevel = 0;
                // Selects again without hiding special nodes. maxLevel starts at 0, so depths
                // below 0 never raise it.
                Iterator iterator = node.selectNodes(this, false).iterator();
                try {
                    while (iterator.hasNext()) {
                        SmartArtNode sameAxisNode = (SmartArtNode) iterator.next();
                        if (sameAxisNode.getDepth() > maxLevel) {
                            maxLevel = sameAxisNode.getDepth();
                        }
                    }
                } finally {
                    // The iterator is disposed when it implements IDisposable, even if the loop
                    // throws.
                    if (com.aspose.slides.internal.runtime.TypeHelper.isType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                SmartArtNode level0node;
                level0node = node;
                // With more than one axis, the reference depth comes from the first node selected
                // at level 0, falling back to the node itself when that selection is empty. For
                // example, a max depth of 3 and a reference depth of 1 give "2".
                if (getAxes().size() > 1) {
                    nodeSet = node.selectNodesAtLevel(this, false, 0, false);
                    if (nodeSet.size() > 0) {
                        level0node = (SmartArtNode) nodeSet.get_Item(0);
                    }
                }
                int levelDiff = maxLevel - level0node.getDepth();
                result = com.aspose.slides.ms.System.IntHelper.toString(levelDiff, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture());
                break;

        }

        // An unmatched function code leaves the initial StringHelper.EMPTY.
        return result;
    }

    /**
     * Fixed name list searched by the constructor to set propertyIndex.
     */
    private static final com.aspose.slides.internal.helpers.StringIndexMap propertyNames = new com.aspose.slides.internal.helpers.StringIndexMap(
            (new String[]{"none", "animLvl", "animOne", "bulEnabled", "chMax", "chPref", "dir", "hierBranch", "orgChart", "resizeHandles"}));

}
