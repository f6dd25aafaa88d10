/*
 * Parse-tree criterion node grouping child criterion nodes, not value nodes, and routing visitors
 * to visitAndCriterionNode.
 */
package com.telnotec.sdk.segmentation.parser.criteria;

import com.telnotec.sdk.segmentation.parser.ASTCriterionNode;
import com.telnotec.sdk.segmentation.parser.ASTCriterionVisitor;
import com.telnotec.sdk.segmentation.parser.ParsingContext;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public class AndCriterionNode extends ASTCriterionNode {
    public final List<ASTCriterionNode> children;
    public AndCriterionNode(ParsingContext context, List<ASTCriterionNode> children) {
        super(context);
        // Defensive copy plus read-only wrapper, so the child list is fixed at construction even
        // if the caller later edits its own list.
        this.children = DesugarCollections.unmodifiableList(new ArrayList<>(children));
    }
    @Override
    public <T> T accept(ASTCriterionVisitor<T> visitor) {
        return visitor.visitAndCriterionNode(this);
    }
}
