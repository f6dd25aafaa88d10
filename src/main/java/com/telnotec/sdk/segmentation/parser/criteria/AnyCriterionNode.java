/*
 * Parse-tree criterion node that holds a fixed list of value nodes and hands itself to a visitor's
 * visitAnyCriterionNode method.
 */
package com.telnotec.sdk.segmentation.parser.criteria;

import com.telnotec.sdk.segmentation.parser.ASTCriterionNode;
import com.telnotec.sdk.segmentation.parser.ASTCriterionVisitor;
import com.telnotec.sdk.segmentation.parser.ASTValueNode;
import com.telnotec.sdk.segmentation.parser.ParsingContext;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public class AnyCriterionNode extends ASTCriterionNode {
    public final List<ASTValueNode<Object>> values;
    public AnyCriterionNode(ParsingContext context, List<ASTValueNode<Object>> values) {
        super(context);
        // The copy detaches the node from the caller's list and the wrapper blocks mutation
        // through the public field; a null list throws here.
        this.values = DesugarCollections.unmodifiableList(new ArrayList<>(values));
    }

    @Override
    public <T> T accept(ASTCriterionVisitor<T> visitor) {
        // Double dispatch: the visitor chooses the handling and the result type T.
        return visitor.visitAnyCriterionNode(this);
    }
}
