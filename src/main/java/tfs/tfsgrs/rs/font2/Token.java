/*
 * Holds no state or behaviour; Visitor has a visit overload taking it.
 */
package tfs.tfsgrs.rs.font2;

public class Token {
}
