/*
 * Holds one line of text with layout numbers; a new line starts empty with size 15 and indent -1,
 * and its type integer marks its kind, where 3 counts as a header.
 */
package tfs.tfsgrs.rs.w.log;

public class TextLine {
    float size;
    int type;
    String text;
    int indent;
    float spacing;
    public float weight;

    public TextLine() {
        this.size = 15.0f;
        this.text = "";
        this.indent = -1;
        this.spacing = 0.0f;
        this.weight = 0.0f;
    }

    public String getText() {
        return this.text;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setText(String value) {
        this.text = value;
    }

    public int getType() {
        return this.type;
    }

    public boolean isHeader() {
        return this.type == 3;
    }
}
