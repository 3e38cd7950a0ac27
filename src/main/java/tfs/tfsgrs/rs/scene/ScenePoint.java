/*
 * Defines a small point record with kind, value and index fields, which can be built from a
 * character or from an index, compared with another point, and packed into a TreeNode.
 */
package tfs.tfsgrs.rs.scene;

import game.entity.EntityTypes;
import game.entity.TreeNode;

public class ScenePoint {

    public int kind;
    public int value;
    public int index;

    /**
     * Stores the character's code as value, with kind 2 and index left at 0.
     */
    public static ScenePoint ofChar(char ch) {

        ScenePoint output = new ScenePoint();
        output.kind = 2;
        output.value = ch;

        return output;
    }

    /**
     * A value of 65500 is at least 200, so isCharacter is false for these points and sameAs
     * compares them by index.
     */
    public static ScenePoint ofIndex(int index) {

        ScenePoint pair =  new ScenePoint();
        pair.kind = 2;
        pair.value = 65500;
        pair.index = index;

        return pair;
    }

    /**
     * For example, ofChar('A') stores 65 and counts as a character, while any ofChar code of 200
     * or more does not, so such points are compared by their index, which is 0.
     */
    public boolean isCharacter() {
        return value < 200;
    }

    public static TreeNode toNative(ScenePoint p) {

        TreeNode pt = new TreeNode();
        // The ints are packed in the order value, index, kind.
        pt.createChild(EntityTypes.POINT_DATA).ints = new int[] {p.value, p.index, p.kind };
        return pt;

    }

    public boolean sameAs(ScenePoint other) {

        // A point's kind must match before anything else; after that, this point's own value
        // decides whether values or indices are compared.
        boolean sameKind = kind == other.kind;

        if (!sameKind) return false;

        if(isCharacter())

        return value == other.value;

        else

            return index == other.index;

    }



}
