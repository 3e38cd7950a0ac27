/*
 * Splits text into TextLine entries, adding a type-1 break line after each piece, and joins
 * parsers; every call adds to one list and returns the parser for chaining.
 */
package tfs.tfsgrs.rs.w.log;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.Vector3;

public class TextParser {
    private final List lines;
    private int firstLine;
    private Vector3 cursor;

    public TextParser() {
        this.lines = new ArrayList();
        this.firstLine = 0;
        this.cursor = new Vector3();
    }

    public int getFirstLine() {
        return this.firstLine;
    }

    public TextParser parse(String text) {
        // String.split drops trailing empty pieces, so a text ending in two newlines after "a"
        // yields only "a", while "a" newline "b" yields a, break, b, break.
        String[] pieces = text.split("\n");
        for (int idx = 0; idx < pieces.length; idx++) {
            TextLine line = new TextLine();
            line.setText(pieces[idx]);
            this.lines.add(line);
            addBreak();
        }
        return this;
    }

    public TextParser append(TextParser other) {
        // Shares the other parser's TextLine instances rather than making new ones.
        this.lines.addAll(other.lines);
        return this;
    }

    public TextParser addBreak() {
        TextLine line = new TextLine();
        line.setType(1);
        this.lines.add(line);
        return this;
    }

    public List getLines() {
        return this.lines;
    }
}
