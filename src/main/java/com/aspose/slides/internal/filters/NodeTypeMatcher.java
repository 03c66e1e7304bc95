/*
 * Decides whether a node's type is among those selected by a whatToShow bit mask; both traversal
 * classes use it.
 */
package com.aspose.slides.internal.filters;

import com.aspose.slides.internal.dom.Node;
import com.aspose.slides.internal.traversal.NodeFilterConstants;

class NodeTypeMatcher {
    // Bit n of whatToShow selects node type n + 1.
    static boolean matchesNodeType(Node node, int whatToShow) {
        // When whatToShow contains every bit of SHOW_ALL, any node type passes without further
        // checks.
        if ((whatToShow & NodeFilterConstants.SHOW_ALL) == NodeFilterConstants.SHOW_ALL) {
            return true;
        }

        if ((whatToShow & 1) == 1 && node.getNodeType() == 1) {
            return true;
        } else if ((whatToShow & 2) == 2 && node.getNodeType() == 2) {
            return true;
        } else if ((whatToShow & 4) == 4 && node.getNodeType() == 3) {
            return true;
        } else if ((whatToShow & 8) == 8 && node.getNodeType() == 4) {
            return true;
        } else if ((whatToShow & 16) == 16 && node.getNodeType() == 5) {
            return true;
        } else if ((whatToShow & 32) == 32 && node.getNodeType() == 6) {
            return true;
        } else if ((whatToShow & 64) == 64 && node.getNodeType() == 7) {
            return true;
        } else if ((whatToShow & 128) == 128 && node.getNodeType() == 8) {
            return true;
        } else if ((whatToShow & 256) == 256 && node.getNodeType() == 9) {
            return true;
        } else if ((whatToShow & 512) == 512 && node.getNodeType() == 10) {
            return true;
        } else if ((whatToShow & 1024) == 1024 && node.getNodeType() == 11) {
            return true;
        } else {
            // Example: whatToShow 5 (bits 1 and 4) passes node types 1 and 3 and nothing else.
            // Type 12 needs bit 2048, and types outside 1 to 12 pass only through SHOW_ALL.
            return (whatToShow & 2048) == 2048 && node.getNodeType() == 12;
        }
    }
}
