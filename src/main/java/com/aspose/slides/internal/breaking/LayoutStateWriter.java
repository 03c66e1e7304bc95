package com.aspose.slides.internal.breaking;

import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.NodeStyles;
import com.aspose.slides.internal.nodes.BlockNode;
import com.aspose.slides.internal.nodes.ContainerNode;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.text.CharArrays;
import com.aspose.slides.internal.textmodel.TextSource;
import com.aspose.slides.internal.tree.ContentStore;
import com.aspose.slides.internal.flow.Node2;
import com.aspose.slides.internal.flow.TextStyle;

/**
 * Works as a paragraph layout that builds BlockNode containers and passes each node it builds
 * through applyFormatting, using its font source and layout context.
 */
public class LayoutStateWriter extends ParagraphLayout {
    public LayoutStateWriter(TextSource context) {
        super(context);
    }

    @Override
    protected LayoutNode buildNode(boolean final_) {
        LayoutNode owner = super.buildNode(final_);
        applyFormatting(owner, (TextSource) fontSource, getLayoutContext());
        return owner;
    }

    /**
     * The run format is always applied. A styled source resolves a named TextStyle against the
     * context's style of that name; when the result is not empty, it is stored back under that
     * name and attached to block nodes. An unstyled text source stores its characters as property
     * 2, flagged when the case mode is 190, and empty text is not stored.
     */
    public static void applyFormatting(Node2 node, TextSource source, LayoutContext lines) {
        NodeStyles.applyFormat(node, source.getTextFormat());
        if (source.isStyled()) {
            String name = source.getStyleName();

            TextStyle style = new TextStyle(name, node);
            style.resolve(name, lines.getStyle(name));

            // only a non-empty style is registered and attached to the node
            if (!style.isEmpty()) {
                lines.putStyle(name, style);

                if (Operators.is(node, BlockNode.class))
                    ((BlockNode) node).setStyle(style);
            }
        }
        else if (source.isText()) {
            String text = CharArrays.toText(source.getChars());
            boolean isSmallCaps = source.getCaseMode() == 190;
            if (text.length() > 0) node.setProperty(2, new ContentStore.TextItem(text, isSmallCaps));
        }
        return;
    }

    @Override
    protected ContainerNode createContainer() {
        return new BlockNode();
    }
}
