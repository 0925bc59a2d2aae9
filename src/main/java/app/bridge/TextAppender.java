/*
 * Holds one object that serves either as metadata for a player listener event or as a
 * StringBuilder that a node traversal fills with text.
 */
package app.bridge;

import app.common.Metadata;
import app.common.Player;
import app.html.CommentNode;
import app.html.DataNode;
import app.html.Node;
import app.html.TextNode;
import app.traversal.NodeVisitor;
import app.util.ListenerSet;

public final class TextAppender implements ListenerSet.Event, NodeVisitor {
    public final Object builder;

    public TextAppender(Object builder) {
        this.builder = builder;
    }

    @Override
    public void invoke(Object object) {
        ((Player.Listener) object).onMetadata((Metadata) builder);
    }

    /**
     * Appends the raw content of text, data and comment nodes in visit order. Any other node type
     * adds nothing.
     */
    @Override
    public void visit(int depth, Node node) {
        StringBuilder b = (StringBuilder) builder;
        if (node instanceof TextNode) {
            b.append(((TextNode) node).getContent());
        } else if (node instanceof DataNode) {
            b.append(((DataNode) node).getContent());
        } else if (node instanceof CommentNode) {
            b.append(((CommentNode) node).getContent());
        }
    }
}
