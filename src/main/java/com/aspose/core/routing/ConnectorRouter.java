/*
 * Turns a group of diagram shapes into routing commands. Widely spaced single-line connector text
 * is first split into one connector per item; then each unvisited reference in the group is routed
 * as a connector, marker or route marker. While a connector is routed, its command is the current
 * target and each non-marker path item goes through a nested RouteStore as its own child
 * connector. Markers found in its paths are added only after the previous target is restored.
 */
package com.aspose.core.routing;

import com.aspose.core.commands.Command;
import com.aspose.core.commands.ConnectorCommand;
import com.aspose.core.commands.MarkerCommand;
import com.aspose.core.commands.PathCommand;
import com.aspose.core.math.PointMath;
import com.aspose.diagram.shapes.ConnectorMarker;
import com.aspose.diagram.shapes.ConnectorPath;
import com.aspose.diagram.shapes.ConnectorShape;
import com.aspose.diagram.shapes.PointShape;
import com.aspose.diagram.shapes.RouteMarker;
import com.aspose.diagram.shapes.Shape2;
import com.aspose.diagram.shapes.ShapeGroup2;
import com.aspose.diagram.shapes.ShapeList;
import com.aspose.diagram.shapes.ShapeRef;
import com.aspose.diagram.shapes.TextLine;
import com.aspose.diagram.shapes.VisitedSet;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.compat.arrays.InvalidOperationException;
import com.aspose.slides.compat.runtime.TypeHelper;
import com.aspose.slides.drawing.TextMeasurer;

public class ConnectorRouter extends RouteVisitor {

    public ConnectorRouter(RouteContext context) {
        super(context);

        // The nested store routes the path items that addConnector splits off from each connector.
        routerHelper = new RouteStore(context);
        routerHelper.setNested(true);
    }

    private RouteStore routerHelper;

    @Override
    protected boolean routeChildren(ShapeGroup2 grp, VisitedSet visited) {
        // Stays true: a failed item visit in addConnector throws instead of returning false.
        boolean retVal = true;

        // Splitting runs before the loop, so the connectors it appends are routed by this loop.
        mergeCollinear(grp);

        for (ShapeRef refShape : (Iterable<ShapeRef>) grp) {
            // The three casts are tested independently, so a shape matching several types is
            // handled once per match.
            if (!visited.contains(refShape)) {
                ConnectorShape connector = TypeHelper.tryCast(refShape.getShape(), ConnectorShape.class);

                if (connector != null) {
                    addConnector(connector);
                }

                ConnectorMarker marker = TypeHelper.tryCast(refShape.getShape(), ConnectorMarker.class);
                if (marker != null) {
                    addMarker(marker);
                }

                RouteMarker routeMarker = TypeHelper.tryCast(refShape.getShape(), RouteMarker.class);
                if (routeMarker != null) {
                    addRouteMarker(routeMarker);
                }
            }
        }
        return retVal;
    }

    // Single-line text whose items lie at least a space width apart is split into one connector per item.
    private static void mergeCollinear(ShapeGroup2 grp) {
        ShapeList shapes = new ShapeList();
        TextMeasurer tmr = new TextMeasurer();

        for (ShapeRef refShape : (Iterable<ShapeRef>) grp) {
            ConnectorShape simpleConnector = TypeHelper.tryCast(refShape.getShape(), ConnectorShape.class);
            // Only unrotated, single-path connectors whose first item is a TextLine with more
            // than one item are candidates.
            if (simpleConnector != null && simpleConnector.getPathCount() == 1) {
                TextLine textShape = TypeHelper.tryCast(simpleConnector.getPath(0).getItem(0), TextLine.class);
                if (textShape != null && textShape.getItemCount() > 1 && !textShape.isRotated()) {
                    // Example: a space 4 wide with a spacing factor of 1.5 gives a threshold of 6,
                    // so any adjacent items 6 or more apart trigger the split.
                    float width = tmr.measureString(" ", ((PointShape) textShape.getItem(0)).getFont()).getWidth();
                    float space = width * simpleConnector.getSpacingFactor();
                    boolean separate = false;
                    for (int j = 1; j < textShape.getItemCount(); j++) {
                        if (PointMath.distance(
                                (PointShape) textShape.getItem(j - 1),
                                (PointShape) textShape.getItem(j)) >= space) {
                            separate = true;
                            break;
                        }
                    }

                    if (separate) {
                        // New connectors, one per item of the line and then one per item of its
                        // tail, are collected and appended after the loop, so the group is not
                        // grown while it is iterated.
                        for (ShapeRef textPart : (Iterable<ShapeRef>) textShape) {
                            ConnectorShape current = new ConnectorShape();
                            current.addShape(textPart.getShape());
                            shapes.add(current);
                        }

                        for (ShapeRef textPart : (Iterable<ShapeRef>) textShape.getTail()) {
                            ConnectorShape current = new ConnectorShape();
                            current.addShape(textPart.getShape());
                            shapes.add(current);
                        }
                        refShape.markRemoved();
                    }
                }
            }
        }
        tmr.dispose();

        grp.compact();
        grp.addAll(shapes);
    }

    private void addConnector(ConnectorShape connector) {
        Command prevNode = this.current.getTarget();
        PathCommand pathCommand = createPath(connector);

        ConnectorCommand connectorCommand = new ConnectorCommand(pathCommand);

        // The connector command is added under the saved target, then becomes the target while the
        // path items are routed.
        this.current.getTarget().add(connectorCommand);
        this.current.setTarget(connectorCommand);

        ArrayList markers = new ArrayList();
        for (int i = 0; i < connector.getPathCount(); i++) {
            ConnectorPath path = connector.getPath(i);
            for (int j = 0; j < path.getItemCount(); j++) {
                Shape2 shape = path.getItem(j);
                // Markers are deferred; every other item is wrapped in a new connector that
                // inherits from the outer one.
                ConnectorMarker marker = shape instanceof ConnectorMarker ? (ConnectorMarker) shape : null;
                if (marker != null) {
                    markers.addItem(marker);
                } else {
                    ConnectorShape child = new ConnectorShape();
                    child.addShape(shape);
                    child.inheritFrom(connector);

                    if (!routerHelper.visitNode(child)) {
                        throw new InvalidOperationException("Please report exception.");
                    }
                }
            }
        }

        // Restoring the target first places the deferred markers beside the connector command, not
        // inside it.
        this.current.setTarget(prevNode);

        // Attribute 7 of the path command, read as a Float, plus the connector height gives the
        // next position; for example, 10 plus 20 gives 30.
        this.current.setPosition(
                (Float) pathCommand.getAttribute(7) + connector.getBounds().getHeight());

        for (Object marker : markers) {
            addMarker((ConnectorMarker) marker);
        }
    }

    private void addRouteMarker(RouteMarker marker) {
        // Adds one command without changing the target or the position.
        this.current.getTarget().add(new MarkerCommand(marker));
    }

}
