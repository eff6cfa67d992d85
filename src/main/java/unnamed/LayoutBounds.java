/*
 * Walks a graph of dependency nodes to find the smallest start and the largest end position
 * reachable from a node, the two walks mirroring each other. Each step to another widget's node
 * adds that node's margin, and crossing a widget from end to start or from start to end subtracts
 * or adds the widget's length.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutBounds {

    public ArrayList<WidgetRun> children;
    public WidgetRun rootNode;

    /**
     * Recurses only into dependent nodes of other widgets; a node whose widget is a terminal stops
     * the walk at its position. Example: at 100 on an end node with length 30 and start margin 5,
     * it also considers 70 and 65.
     */
    public static long computeMinStart(DependencyNode node, long startMaxPosition) {
        WidgetRun widgetRun = node.widget;
        ArrayList<Dependency> dependencies = node.dependencies;
        if (widgetRun instanceof TimelineTerminal) {
            return startMaxPosition;
        }
        long min = startMaxPosition;
        int size = dependencies.size();
        for (int i = 0; i < size; i++) {
            Dependency dependency = dependencies.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode nextNode = (DependencyNode) dependency;
                if (nextNode.widget != widgetRun) {
                    min = Math.min(min, computeMinStart(nextNode, ((long) nextNode.margin) + startMaxPosition));
                }
            }
        }
        DependencyNode endNode = widgetRun.end;
        DependencyNode startNode = widgetRun.start;
        if (node == endNode) {
            long length = startMaxPosition - widgetRun.getLength();
            return Math.min(Math.min(min, computeMinStart(startNode, length)), length - ((long) startNode.margin));
        }
        return min;
    }

    /**
     * Mirror of computeMinStart taking maxima; from a start node at 0 with length 40 and end
     * margin 8 it weighs 40, the walk from the end node at 40, and 32.
     */
    public static long computeMaxEnd(DependencyNode node, long startMaxPosition) {
        WidgetRun widgetRun = node.widget;
        ArrayList<Dependency> dependencies = node.dependencies;
        if (widgetRun instanceof TimelineTerminal) {
            return startMaxPosition;
        }
        long max = startMaxPosition;
        int size = dependencies.size();
        for (int i = 0; i < size; i++) {
            Dependency dependency = dependencies.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode nextNode = (DependencyNode) dependency;
                if (nextNode.widget != widgetRun) {
                    max = Math.max(max, computeMaxEnd(nextNode, ((long) nextNode.margin) + startMaxPosition));
                }
            }
        }
        DependencyNode startNode = widgetRun.start;
        DependencyNode endNode = widgetRun.end;
        if (node == startNode) {
            long length = startMaxPosition + widgetRun.getLength();
            return Math.max(Math.max(max, computeMaxEnd(endNode, length)), length - ((long) endNode.margin));
        }
        return max;
    }

}
